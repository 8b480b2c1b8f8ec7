package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.PasswordPrompt;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade {

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 日志工具
     */
    public FMLog logger = null;

    /**
     * 日志显示TAG
     */
    private final String logTag = CardAppTradeImpl.class.getName();

    /**
     * 基本业务操作服务接口实例
     */
    private CardBusinessBasic cardBusiness;

    @Override
    public int registerVer2(UserInfo user) throws BusinessException {
        //方法描述和跟踪
        final String methodDesc = BCCUtil.startsWith("", 116, 28);
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_Int.insert(268, ""));
        }

        /**
         * 入参检查
         */
        if (user == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(76, 46, ""));
            }
            throw new BusinessException(BCCUtil.startsWith("", 104, 87), BusinessException.ErrorMessage.local_business_para_error);
        }
        if (user.getUserName() == null || user.getUserName().length() < 1) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(216, 119, ""));
            }
            throw new BusinessException(FM_CN.endsWith("", 148), BusinessException.ErrorMessage.local_business_para_error);
        }
        if (user.getPassword() == null || user.getPassword().length() < 1) {
            if (logger != null) {
                logger.warn(logTag, FM_CN.endsWith("", 294));
            }
            throw new BusinessException(FM_Exception.indexOf(284, 64, ""), BusinessException.ErrorMessage.local_business_para_error);

        }
        if (cardBusiness == null) {
            if (logger == null) {
                logger = LogFactory.getInstance().getLog();
            }
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(258, 21, ""));
            }
            throw new BusinessException(FM_Int.insert(214, ""), BusinessException.ErrorMessage.local_business_init_fail);
        }

        /**
         * 获取公共参数
         */
        Configration config = null;
        String companyCode = null;
        if ((config = cardBusiness.getConfigration()) != null) {
            companyCode = config.getCompanyCode();
        } else {
            if (logger != null) {
                logger.warn(logTag, BCCUtil.startsWith("", 174, 44));
            }
        }
        if (companyCode == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Long.regionMatches("", 130));
            }
            throw new BusinessException(CRCUtil.subSequence(144, ""), BusinessException.ErrorMessage.local_business_para_error);
        }

        /**
         * 获取消息处理实例
         */
        IMessageHandler messageHandler = null;
        if ((messageHandler = cardBusiness.getMessageHandler()) == null) {
            if (logger != null) {
                logger.warn(logTag, BCCUtil.startsWith("", 196, 31));
            }
            throw new BusinessException(CRCUtil.subSequence(222, ""), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        /**
         * 获取注册平台地址
         */
        String ip = null;
        if ((ip = cardBusiness.getServer4Business(1002)) == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_CN.endsWith("", 222));
            }
            throw new BusinessException(methodDesc + FM_Exception.indexOf(40, 91, ""), BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        /**
         * 业务准备
         */
        cardBusiness.businessReady(methodDesc, ip);

        IMessage message = messageHandler.createMessage(1002);
        /**
         * 业务数据封装
         */
        byte[] messageData = null;
        try {
            ITag tag = messageHandler.createTag((byte) 1);
            tag.addValue(user.getUserType());
            message.addTag(tag);

            tag = messageHandler.createTag((byte) 2);
            tag.addValue(user.getUserName());
            message.addTag(tag);

            tag = messageHandler.createTag((byte) 3);
            tag.addValue(user.getPassword());
            message.addTag(tag);

            if (user.getMail() != null && user.getMail().length() > 1) {
                tag = messageHandler.createTag((byte) 4);
                tag.addValue(user.getMail());
                message.addTag(tag);
            }

            if (user.getPhone() != null && user.getPhone().length() > 1) {
                tag = messageHandler.createTag((byte) 5);
                tag.addValue(user.getPhone());
                message.addTag(tag);
            }
            if (user.getRealName() != null && user.getRealName().length() > 1) {
                tag = messageHandler.createTag((byte) 6);
                tag.addValue(user.getRealName());
                message.addTag(tag);
            }
            if (user.getCertType() != -1) {
                tag = messageHandler.createTag((byte) 7);
                tag.addValue(user.getCertType());
                message.addTag(tag);
            }
            if (user.getCertNo() != null && user.getCertNo().length() > 1) {
                tag = messageHandler.createTag((byte) 8);
                tag.addValue(user.getCertNo());
                message.addTag(tag);
            }

            tag = messageHandler.createTag((byte) -119);
            tag.addValue(companyCode);
            message.addTag(tag);

            messageData = message.toBytes();
        } catch (FMCommunicationMessageException e1) {
            if (logger != null) {
                logger.warn(logTag, BCCUtil.startsWith("", 118, 103) + Util4Java.getExceptionInfo(e1));
            }
            this.cardBusiness.throwExceptionAndClose(FM_Int.insert(300, ""), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        /**
         * 核心交互处理
         */
        byte[] res = cardBusiness.interaction(messageData, FM_Exception.indexOf(230, 64, ""), false, ip);
        //响应参数解析，获取平台响应码
        byte[] respCode = Arrays.copyOf(res, 2);

        cardBusiness.businessFinish(false);

        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            return 0;
        } else {
            if (logger != null) {
                logger.error(logTag, BCCUtil.startsWith("", 88, 95) + FM_Bytes.bytesToHexString(res));
            }
            return FM_CN.bcdBytesToInt(respCode);
        }
    }

    @Override
    public boolean remoteRecharge(byte[] info, byte[] key) throws BusinessException {
        //方法描述和跟踪
        final String methodDesc = CRCUtil.subSequence(40, "");
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_Long.regionMatches("", 178));
        }
        /**
         * 参数检查
         */
        if (info == null || info.length < 1) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + CRCUtil.subSequence(268, ""));
            }
            throw new BusinessException(methodDesc + FM_Int.insert(170, ""), BusinessException.ErrorMessage.local_business_para_error);
        }
        if (key == null || key.length < 1) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_CN.endsWith("", 104));
            }
            throw new BusinessException(methodDesc + CRCUtil.subSequence(350, ""), BusinessException.ErrorMessage.local_business_para_error);
        }
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_Exception.indexOf(174, 81, ""));
            }
            throw new BusinessException(methodDesc + FM_Int.insert(64, ""), BusinessException.ErrorMessage.local_business_init_fail);
        }

        /**
         * 获取消息处理实例
         */
        IMessageHandler messageHandler = null;
        if ((messageHandler = cardBusiness.getMessageHandler()) == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_CN.endsWith("", 268));
            }
            throw new BusinessException(methodDesc + FM_CN.endsWith("", 186), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        /**
         * 获取平台地址
         */
        String ip = null;
        if ((ip = cardBusiness.getServer4Business(3011)) == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_Long.regionMatches("", 164));
            }
            throw new BusinessException(methodDesc + FM_Long.regionMatches("", 208), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        /**
         * 业务准备
         */
        cardBusiness.businessReady(methodDesc, ip);


        return executeCardAppTrade(info, key, messageHandler, ip);
    }

    @Override
    public PasswordPrompt retrievePassword(String customer) throws BusinessException {
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_Exception.indexOf(76, 109, ""));
        }
        //方法描述和跟踪
        final String methodDesc = FM_Long.regionMatches("", 124);
        /**
         * 入参检查
         */
        if (customer == null || customer.length() < 1) {
            throw new BusinessException(methodDesc + FM_Long.regionMatches("", 236), BusinessException.ErrorMessage.local_business_para_error);
        }

        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_Int.insert(108, ""));
            }
            throw new BusinessException(methodDesc + FM_Int.insert(270, ""), BusinessException.ErrorMessage.local_business_init_fail);
        }

        /**
         * 获取消息处理实例
         */
        IMessageHandler messageHandler = null;
        if ((messageHandler = cardBusiness.getMessageHandler()) == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_CN.endsWith("", 150));
            }
            throw new BusinessException(methodDesc + FM_Exception.indexOf(238, 3, ""), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        /**
         * 获取平台地址
         */
        String ip = null;
        if ((ip = cardBusiness.getServer4Business(1041)) == null) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + BCCUtil.startsWith("", 234, 18));
            }
            throw new BusinessException(methodDesc + FM_Int.insert(254, ""), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        /**
         * 业务准备
         */
        cardBusiness.businessReady(methodDesc, ip);

        byte[] message = null;
        /**
         * 业务数据封装
         */
        IMessage messageData = messageHandler.createMessage(1041);
        try {
            ITag tag = messageHandler.createTag((byte) 2);
            tag.addValue(appId);
            messageData.addTag(tag);
            message = messageData.toBytes();
        } catch (FMCommunicationMessageException e1) {
            if (logger != null) {
                logger.warn(logTag, methodDesc + FM_Int.insert(198, "") + Util4Java.getExceptionInfo(e1));
            }
            cardBusiness.throwExceptionAndClose(methodDesc + FM_Exception.indexOf(106, 112, ""), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        /**
         * 核心交互处理
         */
        byte[] response = cardBusiness.interaction(message, methodDesc, false, ip);

        byte[] respCode = new byte[2];
        System.arraycopy(response, 0, respCode, 0, 2);
        PasswordPrompt passwordPromt = null;
        if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
            try {
                IMessage res = messageHandler.createMessage(1041, Arrays.copyOfRange(response, 2, response.length));
                ITag tag = res.getTag4Id(10);
                if (tag != null) {
                    //构造响应参数
                    passwordPromt = PasswordPrompt.fromTag(tag);
                }
            } catch (FMCommunicationMessageException e) {
                if (logger != null) {
                    logger.warn(logTag, BCCUtil.startsWith("", 182, 121) + Util4Java.getExceptionInfo(e));
                }
            }
        } else {
            if (logger != null) {
                logger.warn(logTag, methodDesc + BCCUtil.startsWith("", 88, 105) + FM_Bytes.bytesToHexString(response));
            }
            cardBusiness.throwExceptionAndClose(methodDesc + CRCUtil.subSequence(202, ""), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        cardBusiness.businessFinish(false);
        return passwordPromt;
    }

}
