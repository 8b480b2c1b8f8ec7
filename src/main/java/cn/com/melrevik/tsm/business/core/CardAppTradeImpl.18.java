package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.bean.VersionInfo;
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

/**
 * @see cn.com.melrevik.tsm.business.CardAppTrade
 */
public class CardAppTradeImpl implements CardAppTrade {
    /**
     * Stays null until one of the methods obtains a log from LogFactory; every log call checks for
     * null first.
     */
    public FMLog logger = null;

    /**
     * The class name is used as the log tag for every message written here.
     */
    private final String logTag = CardAppTradeImpl.class.getName();

    /**
     * Every method fails with local_business_init_fail while this is null.
     */
    private CardBusinessBasic cardBusiness;

    /**
     * Sends a user-info query for the given user name and the configured company code and maps the
     * reply tags onto a new UserInfo.
     */
    @Override
    public UserInfo queryUserInfoVer2(String userName) throws BusinessException {
        String businesssName = FM_Int.insert(210, "\u7573\u6261\u4fb0\u6023\u67a2\u8ba0");
        // A null or empty user name is rejected before the card business is touched, so nothing is
        // opened.
        if (userName == null || "".equals(userName)) {
            throw new BusinessException(BCCUtil.startsWith("\u753f\u626d\u4ffc\u606f\u67a6\u8be4\u65bf\uff00\u4f6f\u5177\u76d1\u53da\u652b\u5f1c\u5e79",
                    320, 67), BusinessException.ErrorMessage.local_business_para_error);
        }
        if (cardBusiness == null) {
            // The logger is fetched lazily here so this failure can be logged even on the first
            // call; on other paths it stays null until set, and warnings are then skipped.
            if (logger == null) {
                logger = LogFactory.getInstance().getLog();
            }
            if (logger != null) {
                logger.warn(logTag, CRCUtil.subSequence(286,
                        "\u7530\u6226\u4feb\u606c\u67b9\u8bb7\u65b8\uff4b\u4e5a\u52f8\u5956\u744d\u5bbd\u8c7c\u4e2c\u7a75"));
            }
            throw new BusinessException(BCCUtil.startsWith("\u757b\u6234\u4ff2\u606c\u67f6\u8ba1\u65a5\uff4f\u4e49\u52a2\u5917\u7405\u567b\u525e\u5998\u5355\u5962\u8d26",
                    124, 16), BusinessException.ErrorMessage.local_business_init_fail);
        } else {
            // The company code comes from the configuration; a missing configuration leaves it
            // null and ends in the same parameter error as a missing code.
            String companyCode = null;
            Configration configration = cardBusiness.getConfigration();
            if (configration != null) {
                companyCode = configration.getCompanyCode();
            } else {
                if (logger != null) {
                    logger.warn(logTag, CRCUtil.subSequence(336, "\u7562\u6274\u6cf4\u5199\u65f8\uff0bCv|mm:$.<(5=l\u4e7f\u7a64"));
                }
            }

            if (companyCode == null) {
                if (logger != null) {
                    logger.warn(logTag, CRCUtil.subSequence(152,
                            "\u753a\u623c\u6cec\u51d1\u65a0\uff43\u9105\u7f2f\u65dd\u4ea5\u4e61\u676f\u531b\u543c\u5392\u554f\u7f14\u781a"));
                }
                throw new BusinessException(FM_CN.endsWith("\u7530\u623a\u6cea\u51db\u65ba\uff4d\u757e\u627c\u6200\u5c4b\u554c\u6228\u4e2e\u7a73",
                        286), BusinessException.ErrorMessage.local_business_para_error);
            }

            IMessageHandler handler = cardBusiness.getMessageHandler();
            if (handler == null) {
                if (logger != null) {
                    logger.warn(logTag, BCCUtil.startsWith("\u7563\u6275\u4ff8\u603f\u67a2\u8bfc\u65a3\uff40\u6d8b\u6035\u5955\u740e\u5637\u4e6c\u7a77",
                            116, 87));
                }
                throw new BusinessException(FM_Exception.indexOf(278, 74,
                        "\u7536\u627f\u4ff3\u6033\u67a3\u8bf2\u65ac\uff08\u6dc6\u6077\u5906\u744a\u567e\u4e7a\u7a70"),
                        BusinessException.ErrorMessage.local_message_load_config_fail);
            }
            String servicePK = null;
            // The service key is looked up per message id, and this id must match the one used in
            // createMessage below.
            servicePK = cardBusiness.getServer4Business(1052);
            if (servicePK == null) {
                if (logger != null) {
                    logger.warn(logTag, businesssName + FM_Exception.indexOf(178, 126,
                            "\u65ec\uff14\u83a1\u53c2\u5916\u7416\u768a\u5e7f\u53fa\u5939\u8d23"));
                }
                throw new BusinessException(businesssName
                        + FM_Int.insert(186, "\u65b5\uff12\u83ae\u53c2\u590b\u740c\u7681\u5e73\u53eb\u5927\u8d34"),
                        BusinessException.ErrorMessage.local_app_query_server_fail);
            }
            // Every check above throws before businessReady, so a local failure leaves no business
            // open; failures after this point go through throwExceptionAndClose instead.
            cardBusiness.businessReady(businesssName, servicePK);
            // 构造数据信息
            IMessage message = handler.createMessage(1052);
            byte[] sendData = null;
            try {
                // 添加用户名
                ITag cidTag = handler.createTag((byte) 2);
                cidTag.addValue(userName);
                message.addTag(cidTag);


                // 添加公司ID
                ITag appCIDTag = handler.createTag((byte) -119);
                appCIDTag.addValue(companyCode);
                message.addTag(appCIDTag);
                // Serialization happens inside the try so that a tag or encoding failure is
                // reported as a message-handling error.
                sendData = message.toBytes();
            } catch (FMCommunicationMessageException e) {
                if (logger != null) {
                    logger.warn(logTag,
                            FM_Long.regionMatches("\u7568\u6272\u4fab\u6020\u67b1\u8bbb\u65a8\uff0f\u678c\u902d\u5e61\u53e7\u8beb\u6c43\u6576\u6365\u51ea\u73a5\u5f18\u5e27\uff5e",
                            108) + Util4Java.getExceptionInfo(e));
                }
                cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("\u757a\u6260\u4fbd\u606e\u67e3\u8be9\u65e6\u65e3\uff16\u679b\u9024\u5e7a\u53fe\u8be4\u6c5a\u656d\u632c\u51bd\u73fc\u5f53\u5e6e",
                        254), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
            }
            // 数据交互
            byte[] response = cardBusiness.interaction(sendData, businesssName, false, servicePK);
            // 3、处理返回内容
            byte[] responseCode = new byte[2];
            // The first two bytes of the response are the platform result code, so the response
            // must be at least two bytes long; a shorter array makes arraycopy throw before the
            // code is checked.
            System.arraycopy(response, 0, responseCode, 0, 2);
            if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {
                if (logger != null) {
                    logger.warn(logTag, FM_Exception.indexOf(308, 112,
                            "\u7534\u623b\u4ffd\u6063\u67b9\u8bae\u65aa\uff40\u5e6f\u53fc\u5918\u740a\u596d\u8d69\uff46")
                            + FM_Bytes.bytesToHexString(response));
                }
                cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u757e\u627c\u4fa1\u603a\u67af\u8bfd\u65e2\uff05\u5e6d\u53e3\u590c\u745b\u5963\u8d62",
                        252), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)), false);
            }
            // 4、处理响应数据
            UserInfo userInfo = new UserInfo();
            try {
                // The reply is parsed as message 1051 although the request was 1052, and parsing
                // starts after the two-byte result code.
                IMessage _message = handler.createMessage(1051,
                        Arrays.copyOfRange(response, 2, response.length));
                // 用户类型
                ITag _tag = _message.getTag4Id(1);
                if (_tag != null) {
                    userInfo.setUserType(_tag.getIntVal());
                }
                // 邮箱
                _tag = _message.getTag4Id(4);
                if (_tag != null) {
                    userInfo.setMail(_tag.getStringVal());
                }
                // 电话
                _tag = _message.getTag4Id(5);
                if (_tag != null) {
                    userInfo.setPhone(_tag.getStringVal());
                }
                // 真实姓名
                _tag = _message.getTag4Id(6);
                if (_tag != null) {
                    userInfo.setRealName(_tag.getStringVal());
                }
                // 证件类型
                _tag = _message.getTag4Id(7);
                if (_tag != null) {
                    userInfo.setCertType(_tag.getIntVal());
                }
                // 证件号码
                _tag = _message.getTag4Id(8);
                if (_tag != null) {
                    userInfo.setCertNo(_tag.getStringVal());
                }
            } catch (FMCommunicationMessageException e) {
                if (logger != null) {
                    logger.warn(logTag,
                            BCCUtil.startsWith("\u7567\u622b\u4fa8\u6039\u67e6\u8bb2\u65ab\uff06\u89b4\u6794\u5e62\u53ae\u54c6\u5e8c\u6535\u637c\u5f1d\u5e74\uff03",
                            248, 45) + Util4Java.getExceptionInfo(e));
                }
                cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(220, 39,
                        "\u756c\u623c\u4ff3\u6036\u67e5\u8be5\u65b8\uff59\u7ed4\u7aac\u63ef\u6527\u5228\u65bf\u654e\u7689\u5e27\u53ab\u54cf\u5edd\u6520\u6379"),
                        BusinessException.ErrorMessage.local_message_message_handle_exception, false);
            }
            // The business is finished only after the reply has been parsed, so a parse failure
            // closes it through throwExceptionAndClose instead.
            cardBusiness.businessFinish(false);
            return userInfo;
        }
    }

    /**
     * Asks the platform for the latest version, its download URL and whether an update applies.
     */
    @Override
    public VersionInfo queryVersion() throws BusinessException {
        String businesssName = CRCUtil.subSequence(132, "\u83e9\u5381\u6750\u65f9\u5be0\u626c\u7abb\u7205\u676a\u4ffe\u6077");
        if (cardBusiness == null) {
            if (logger == null) {
                logger = LogFactory.getInstance().getLog();
            }
            if (logger != null) {
                logger.warn(logTag, FM_Int.insert(40,
                        "\u83a6\u53da\u6707\u65b2\u5bbf\u622f\u7afc\u7246\u6725\u4fe5\u6030\uff56\u4e4f\u52f1\u594f\u7440\u5bb8\u8c3d\u4e6d\u7a28"));
            }
            throw new BusinessException(FM_Long.regionMatches("\u83b3\u53df\u670e\u65a3\u5bba\u622a\u7aed\u724f\u6720\u4ff0\u6079\u65ed\uff4c\u4e5f\u52eb\u594b\u7452\u5631\u5243\u5988\u535e\u597c\u8d77",
                    272), BusinessException.ErrorMessage.local_business_init_fail);
        } else {
            IMessageHandler handler = cardBusiness.getMessageHandler();
            if (handler == null) {
                if (logger != null) {
                    logger.warn(logTag, FM_Int.insert(280,
                            "\u83b6\u53ca\u6717\u65a2\u5baf\u623f\u7aec\u7216\u6775\u4fb5\u6020\uff46\u6dcd\u602f\u595f\u7450\u5639\u4e76\u7a3d"));
                }
                throw new BusinessException(CRCUtil.subSequence(168,
                        "\u83b5\u53cd\u6714\u65bd\u5ba4\u6268\u7ab7\u7219\u6766\u4fa2\u6033\uff59\u6dc6\u6028\u5944\u741f\u567a\u4e31\u7a7e"),
                        BusinessException.ErrorMessage.local_message_load_config_fail);
            }

            String servicePK = null;
            servicePK = cardBusiness.getServer4Business(1211);
            if (servicePK == null) {
                if (logger != null) {
                    logger.warn(logTag, businesssName + FM_Exception.indexOf(254, 63,
                            "\u65f0\uff49\u83b3\u5395\u5906\u7447\u7684\u5e6c\u53ae\u592c\u8d79"));
                }
                throw new BusinessException(businesssName
                        + BCCUtil.startsWith("\u65b1\uff02\u83e2\u53ca\u5907\u744c\u7695\u5e2b\u53ef\u5977\u8d28", 240, 71),
                        BusinessException.ErrorMessage.local_app_query_server_fail);
            }
            cardBusiness.businessReady(businesssName, servicePK);
            // 构造数据信息
            byte[] sendData = null;
            // The version request carries no tags; message id 1211 alone identifies it.
            IMessage message = handler.createMessage(1211);
            try {
                sendData = message.toBytes();
            } catch (FMCommunicationMessageException e) {
                if (logger != null) {
                    logger.warn(logTag, FM_Int.insert(260,
                            "\u83ba\u53de\u6703\u65ee\u5bfb\u6263\u7aa0\u7202\u6769\u4fa1\u6034\uff5a\u67d5\u906c\u5e34\u53b2\u8bea\u6c5a\u6563\u6360\u51f3\u73b4\u5f1d\u5e22\uff0f")
                            + Util4Java.getExceptionInfo(e));
                }
                cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u83bf\u53cb\u6712\u65b7\u5bfe\u6266\u7aa9\u7213\u677c\u4fa4\u6075\uff03\u6780\u9039\u5e7d\u53f3\u8baf\u6c0f\u6532\u6339\u51b6\u73f1\u5f14\u5e33",
                        174), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
            }
            // 数据交互
            byte[] response = cardBusiness.interaction(sendData, businesssName, false, servicePK);

            // 3、处理返回内容
            byte[] responseCode = new byte[2];
            System.arraycopy(response, 0, responseCode, 0, 2);
            VersionInfo info = new VersionInfo();
            if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {
                if (logger != null) {
                    logger.warn(logTag, BCCUtil.startsWith("\u83a8\u53c2\u6749\u65ae\u5bb1\u627f\u7af2\u725a\u676b\u4ffd\u607ej\u5e68\u53e0\u5941\u741c\u593e\u8d61#",
                            328, 85) + FM_Bytes.bytesToHexString(response));
                }
                cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("\u83b3\u53df\u670e\u65a3\u5bba\u622a\u7aed\u724f\u6720\u4ff0\u6079\uff17\u5e33\u53b5\u594e\u7449\u5965\u8d7c",
                        272), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)), false);
            }

            // 4、解析返回的版本信息
            try {
                // The reply is parsed with the same message id 1211 as the request, skipping the
                // two-byte result code.
                IMessage _message = handler.createMessage(1211,
                        Arrays.copyOfRange(response, 2, response.length));
                // All version fields arrive as item tags inside tag -112.
                ITag _tagApp = _message.getTag4Id(-112);
                for (ITag tag : _tagApp.getItemTags()) {
                    if (tag != null) {
                        // Tags with other ids are ignored, so any field that is not sent keeps its
                        // VersionInfo default.
                        switch (tag.getId()) {
                            case 44:// 最新版本
                                info.setViersion(tag.getStringVal());
                                break;
                            case 28:// 版本URL
                                info.setUrl(tag.getStringVal());
                                break;
                            case 45:// 是否更新
                                // Only the exact value 1 marks an update as available; every other
                                // value reads as no update.
                                info.setUpdate(tag.getIntVal() == 1);
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (FMCommunicationMessageException e) {
                if (logger != null) {
                    logger.warn(logTag,
                            FM_Long.regionMatches("\u83a3\u53cf\u671e\u65b3\u5baa\u623a\u7afd\u725f\u6730\u4fa0\u6029\uff47\u89b3\u67c5\u5e29\u53af\u5489\u5edd\u653e\u633d\u5f5a\u5e65\uff18",
                            160) + FM_Bytes.bytesToHexString(response));
                }
                cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("\u83a9\u53d5\u6708\u65bd\u5bb0\u6220\u7af3\u7209\u676a\u4faa\u603f\uff59\u7e92\u7ab0\u63e1\u657f\u527e\u65b3\u6510\u76d9\u5e71\u53f7\u54c1\u5e85\u6566\u6375",
                        298), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
            }
            cardBusiness.businessFinish(false);
            return info;
        }
    }

    /**
     * Registers a user and returns 0 on success or the platform result code on failure; local
     * errors are still thrown as BusinessException.
     */
    @Override
    public int register(UserInfo userInfo) throws BusinessException {
        String businessName = FM_Exception.indexOf(194, 55, "\u7562\u6236\u6cf0\u51c3");
        // Unlike the query methods, register always tries to obtain the logger before any check.
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }

        if (logger != null) {
            logger.info(logTag, BCCUtil.startsWith("\u7529\u6230\u6ca5\u51df71k", 266, 38));
        }
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, FM_CN.endsWith("\u7570\u627a\u6caa\u51db\u65ba\uff4d\u4e0c\u52aa\u5904\u7413\u5bf3\u8c3e\u4e6e\u7a33",
                        254));
            }
            throw new BusinessException(FM_Exception.indexOf(286, 90,
                    "\u752e\u6237\u6cb2\u5198\u65f8\uff44\u4e58\u52bd\u5952\u7456\u5662\u5219\u5995\u530e\u5923\u8d69"),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler handler = cardBusiness.getMessageHandler();
        if (handler == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Int.insert(192,
                        "\u7561\u6273\u6cf7\u5196\u65e3\uff1c\u6d83\u6069\u5905\u741a\u567f\u4e28\u7a77"));
            }
            throw new BusinessException(CRCUtil.subSequence(338,
                    "\u5948\u7443\u6734\u51a4\u4eb4\u661a\u65f4\uff17\u6d9c\u6062\u5902\u7459\u5630\u4e6b\u7a30"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        String servicePK = null;
        servicePK = cardBusiness.getServer4Business(1001);
        if (servicePK == null) {
            if (logger != null) {
                logger.warn(logTag, businessName + CRCUtil.subSequence(162,
                        "\u65ea\uff19\u83b9\u53d1\u5904\u745f\u76d6\u5e38\u53b4\u596c\u8d73"));
            }
            throw new BusinessException(businessName
                    + BCCUtil.startsWith("\u65ed\uff0c\u83f2\u53dc\u594b\u7412\u76dd\u5e6d\u53b3\u5939\u8d68", 324, 69),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(businessName, servicePK);

        // 构造数据
        IMessage message = handler.createMessage(1001);
        byte[] sendData = null;
        try {
            // 添加用户类型 必填
            ITag contentTag = handler.createTag((byte) 1);
            contentTag.addValue(userInfo.getUserType());
            message.addTag(contentTag);

            // 用户名 必填
            contentTag = handler.createTag((byte) 2);
            contentTag.addValue(userInfo.getUserName());
            message.addTag(contentTag);

            // 添加用户密码 必填
            contentTag = handler.createTag((byte) 3);
            contentTag.addValue(userInfo.getPassword());
            message.addTag(contentTag);

            // 添加邮箱
            if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
                contentTag = handler.createTag((byte) 4);
                contentTag.addValue(userInfo.getMail());
                message.addTag(contentTag);
            }
            // 添加电话
            if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
                contentTag = handler.createTag((byte) 5);
                contentTag.addValue(userInfo.getPhone());
                message.addTag(contentTag);
            }
            // 添加用户真实姓名
            if (userInfo.getRealName() != null
                    && userInfo.getRealName().length() > 1) {
                contentTag = handler.createTag((byte) 6);
                contentTag.addValue(userInfo.getRealName());
                message.addTag(contentTag);
            }
            // 添加证件类型
            if (userInfo.getCertType() != -1) {
                contentTag = handler.createTag((byte) 7);
                contentTag.addValue(userInfo.getCertType());
                message.addTag(contentTag);
            }
            // 证件号码
            if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
                contentTag = handler.createTag((byte) 8);
                contentTag.addValue(userInfo.getCertNo());
                message.addTag(contentTag);
            }

            sendData = message.toBytes();
        } catch (FMCommunicationMessageException e) {
            if (logger != null) {
                logger.warn(logTag, FM_CN.endsWith("\u7576\u6264\u6ca0\u51d1~\u67c3\u903c\u5e62\u53f6\u8bec\u6c52\u6575\u6334\u5f4d\u5e7cc",
                        260) + Util4Java.getExceptionInfo(e));
            }
            cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(166, 12,
                    "\u7526\u622d\u6cae\u51der\u67ce\u9076\u5e71\u53fe\u8bed\u6c44\u6562\u6370\u597b\u8d73"),
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        // 数据交互
        byte[] response = cardBusiness.interaction(sendData, FM_Long.regionMatches("\u756c\u627e\u6ca6\u51df", 80), false,
                servicePK);

        //  统一结束
        byte[] responseCode = Arrays.copyOf(response, 2);
        // Finishing before the result check means the business is closed on both success and
        // platform failure; the failure is reported through the return value, not an exception.
        cardBusiness.businessFinish(false);
        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {
            if (logger != null) {
                logger.error(logTag, FM_CN.endsWith("\u752e\u622c\u6cf8\u5189\uff56\u5e3c\u53b4\u5494\u5eda\u955a\u8bf7\u54c0\u5e96\u78166!",
                        172) + FM_Bytes.bytesToHexString(response));
            }
            // A platform failure returns the result code converted by FM_CN.bcdBytesToInt; a
            // success returns 0, so callers must treat any nonzero value as failure.
            return FM_CN.bcdBytesToInt(responseCode);
        } else {
            return 0;
        }
    }
}
