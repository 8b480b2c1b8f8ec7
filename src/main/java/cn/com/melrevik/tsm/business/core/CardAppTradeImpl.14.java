package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Activity;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.List;

/**
 * Class <code>CardAppTradeImpl</code>卡应用交易类
 */
public class CardAppTradeImpl implements CardAppTrade{

    private String appId;
    /**日志模块*/
    public FMLog logger = null;
    /**日志TAG*/
    private final String logTag = CardAppTradeImpl.class.getName();
    /**持有CardBusinessBasic对象*/
    private CardBusinessBasic cardBusiness;


    /**
     * 查询活动列表
     * @param  appType 应用类型
     * @return 活动列表<code>List<Activity> <code>
     * @throws BusinessException
     */
    @Override
    public List<Activity> queryActivities(EnumCardAppType appType) throws BusinessException
    {
        // 未系统提供日志模块, 则使用内置日志模块
        String methodName = BCCUtil.startsWith("\u6d24\u52fe\u4fac\u606b\u67be\u8bb0", 296, 87);
        if(logger == null){
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag,BCCUtil.startsWith("\u6d60\u52a9\u4fa6\u6062\u67b6\u8bfbqk%", 228, 70));
        }

        // 验证本地业务初始化状态
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, methodName + FM_Int.insert(54, "\uff13\u4e00\u52b4\u5914\u740d\u5bff\u8c60\u4e26\u7a6d"));
            }
            throw new BusinessException(methodName + FM_Exception.indexOf(110, 116, "\uff5a\u4e50\u52ff\u5956\u7440\u5672\u5213\u59c9\u5300\u593b\u8d7b"), BusinessException.ErrorMessage.local_business_init_fail);
        }

        // 验证消息处理器状态
        IMessageHandler msgHandler =  cardBusiness.getMessageHandler();
        if(msgHandler == null){
            if(logger != null){
                logger.warn(logTag, methodName + BCCUtil.startsWith("\uff0d\u6d86\u6074\u594c\u7453\u562a\u4e75\u7a26", 170, 13));
            }
            throw new BusinessException(methodName + BCCUtil.startsWith("\uff43\u6d96\u6062\u5958\u740d\u5632\u4e73\u7a62", 248, 79), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        // 应用类型
        if(appType == null){
            if(logger != null){
                logger.warn(logTag, methodName + BCCUtil.startsWith("\uff4f\u6caa\u675a\u4f3b\u5166\u532a\u4e19\u5ecf\u752b\u76cf\u7c68\u57d0", 236, 72));
            }
            throw new BusinessException(methodName + FM_Long.regionMatches("\uff14\u6cbc\u674b\u4f67\u5129\u5330\u4e5c\u5ecf\u7568\u76c1\u7c31\u57c4", 324), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        // 公司代码
        String corpCode = null;
        Configration sysConfig =  cardBusiness.getConfigration();
        if(sysConfig != null){
            corpCode = sysConfig.getCompanyCode();
        }
        else{
            if(logger != null){
                logger.warn(logTag, methodName + FM_Exception.indexOf(176, 45, "\uff14\u0006}q*p!!a93h:!\u4e34\u7a21"));
            }
        }

        // 服务器地址
        String srvAddr = cardBusiness.getServer4Business(1151);
        if(srvAddr == null){
            if(logger != null){
                logger.warn(logTag, methodName + BCCUtil.startsWith("\u65e9\uff06\u83e2\u5396\u594f\u7410\u7685\u5e7f\u53a7\u5973\u8d68", 168, 107));
            }
            throw new BusinessException(methodName + BCCUtil.startsWith("\u65f3\uff01\u83e2\u538b\u5941\u740b\u7691\u5e2e\u53b5\u597c\u8d30", 302, 104), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // 初始化本地业务
        cardBusiness.businessReady(methodName, srvAddr);

        // 查询活动列表
        List<Activity> acts = fetchActivities(appType, corpCode, msgHandler, srvAddr);

        // 收尾本地业务
        cardBusiness.businessFinish(false);

        return acts;
    }

    /**
     * 查询业务单信息
     * @param  orderNo 业务单号
     * @return
     * @throws BusinessException
     */
    @Override
    public BusinessOrder queryBusinessOrder(byte[] orderNo) throws BusinessException
    {
        // 未系统提供日志模块, 则使用内置日志模块
        String methodName = CRCUtil.subSequence(190, "\u4e02\u52b0\u8ba8\u5356\u8bfa\u7ed3\u67eb\u8be5\u65f6");
        if(logger == null){
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_Int.insert(198, "\u4e55\u52eb\u8be7\u5315@") + FM_Bytes.bytesToHexString(orderNo) + BCCUtil.startsWith("R\u8bf1\u7e99\u4fa6\u6020\u67f2\u8bfd)ay", 312, 104));
        }

        // 验证本地业务初始化状态
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, BCCUtil.startsWith("\u4e57\u52ab\u8ba5\u5311\u8ba7\u7ed8\u67be\u8bba\u65e3\uff1e\u4e55\u52ed\u590d\u7400\u5bba\u8c21\u4e27\u7a20", 86, 93));
            }
            throw new BusinessException(FM_Long.regionMatches("\u4e12\u52ac\u8bb0\u5342\u8bfa\u7ec7\u67e3\u8be9\u65e6\uff19\u4e00\u52be\u5940\u744f\u5626\u524e\u5993\u534b\u5973\u8d62", 148), BusinessException.ErrorMessage.local_business_init_fail);
        }

        // 验证消息处理器状态
        IMessageHandler msgHandler =  cardBusiness.getMessageHandler();
        if(msgHandler == null){
            if(logger != null){
                logger.warn(logTag, FM_Exception.indexOf(138, 118, "\u4e08\u52a9\u8bfc\u5301\u8bac\u7e86\u67b3\u8bae\u65b4\uff14\u6d86\u606b\u591e\u7416\u566e\u4e66\u7a28"));
            }
            throw new BusinessException(FM_Int.insert(60, "\u4e5f\u52e1\u8bb9\u5343\u67f4\u8bee\u65f1\uff0e\u6d95\u6077\u5917\u7408\u5661\u4e3e\u7a25"), BusinessException.ErrorMessage.local_message_load_config_fail);
        }


        // 服务器地址
        String srvAddr = cardBusiness.getServer4Business(1122);
        if(srvAddr == null){
            if(logger != null){
                logger.warn(logTag, methodName + FM_Exception.indexOf(176, 4, "\u65ee\uff10\u83f7\u5392\u594c\u744a\u76d4\u5e27\u53a8\u596d\u8d65"));
            }
            throw new BusinessException(methodName + FM_Int.insert(170, "\u65e5\uff02\u83be\u53d2\u591b\u741c\u7691\u5e63\u53fb\u5937\u8d24"), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // 初始化本地业务
        cardBusiness.businessReady(methodName, srvAddr);

        // 查询业务单详细信息
        BusinessOrder order = fetchBusinessOrder(orderNo, msgHandler, srvAddr);

        // 收尾本地业务
        cardBusiness.businessFinish(false);

        return order;
    }


    /**
     * 卡应用分发-查询历史单
     * @param offset
     * @param count
     * @param appType
     * @param businessType
     * @param status
     * @return 订单列表
     * @throws BusinessException
     */
    @Override
    public List<BusinessOrder> queryBusinessOrders(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, EnumOrderStatus status) throws BusinessException {
        // 未系统提供日志模块, 则使用内置日志模块
        String methodName = FM_Long.regionMatches("\u4e58\u52e6\u8bee\u5304\u67b3\u8bb9", 110);
        if(logger == null){
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_CN.endsWith("\u4e18\u52b6\u8bae\u5354\u67b3\u8ba9n{d", 168));
        }

        // 验证本地业务初始化状态
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, FM_Exception.indexOf(60, 45, "\u4e5e\u52f0\u8bbc\u531e\u67bd\u8be7\uff5e\u4e45\u52ad\u595d\u7400\u5bea\u8c21\u4e37\u7a60"));
            }
            throw new BusinessException(FM_Int.insert(216, "\u4e5b\u52fd\u8bf5\u5307\u67a8\u8baa\uff4f\u4e04\u52b8\u5910\u7409\u5662\u5218\u59cb\u530d\u5927\u8d34"), BusinessException.ErrorMessage.local_business_init_fail);
        }

        // 验证消息处理器状态
        IMessageHandler msgHandler =  cardBusiness.getMessageHandler();
        if(msgHandler == null){
            if(logger != null){
                logger.warn(logTag, FM_Long.regionMatches("\u4e1c\u52aa\u8bb2\u5340\u67ff\u8bfd\uff48\u6dc1\u6021\u5957\u745e\u5635\u4e78\u7a3d", 50));
            }
            throw new BusinessException(FM_Int.insert(236, "\u4e4f\u52f1\u8be9\u5313\u67a4\u8bbe\uff5b\u6dda\u6022\u594c\u7445\u5676\u4e23\u7a6e"), BusinessException.ErrorMessage.local_message_load_config_fail);
        }


        // 服务器地址
        String srvAddr = cardBusiness.getServer4Business(1132);
        if(srvAddr == null){
            if(logger != null){
                logger.warn(logTag, methodName + BCCUtil.startsWith("\u65e5\uff1b\u83ec\u5389\u5907\u7441\u76cf\u5e7c\u53e3\u5966\u8d7e", 284, 36));
            }
            throw new BusinessException(methodName + FM_Exception.indexOf(62, 84, "\u65b0\uff16\u83f9\u5394\u5912\u744c\u769a\u5e61\u53b6\u592b\u8d2b"), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // 初始化本地业务
        cardBusiness.businessReady(methodName, srvAddr);

        // 查询订单列表
        List<BusinessOrder> list = fetchBusinessOrders(status, offset+count, appType, businessType, msgHandler, srvAddr);

        // 收尾本地业务
        cardBusiness.businessFinish(false);

        return list;
    }

    /**
     * 查询卡应用订单列表
     * @param offset 偏移
     * @param count 记录条数
     * @param appType  应用类型
     * @param filter 查询条件
     * @return 业务订单结果集
     * @throws BusinessException
     */
    @Override
    public List<BusinessOrder> queryBusinessOrdersVer3(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, EnumOrderStatus status, byte[] filter) throws BusinessException {
        // 未系统提供日志模块, 则使用内置日志模块
        if(logger == null){
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_Int.insert(178, "\u4e01\u52b7\u8bb3\u5359\u67e2\u8be05Nv|:-qt{"));
        }
        String methodName = CRCUtil.subSequence(72, "\u4e58\u52ba\u8bb6\u5358\u67e3\u8bfd");


        // 验证本地业务初始化状态
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(290, "\u4e11\u52a7\u8ba3\u5349\u67f2\u8bf0\uff01\u4e12\u52a2\u595a\u745f\u5bad\u8c2e\u4e70\u7a3f"));
            }
            throw new BusinessException(CRCUtil.subSequence(190, "\u4e02\u52b0\u8ba8\u5356\u67f9\u8bf7\uff02\u4e1d\u52a1\u595d\u7454\u5623\u5259\u5996\u5340\u597e\u8d6d"), BusinessException.ErrorMessage.local_business_init_fail);
        }

        // 验证消息处理器状态
        IMessageHandler msgHandler =  cardBusiness.getMessageHandler();
        if(msgHandler == null){
            if(logger != null){
                logger.warn(logTag, BCCUtil.startsWith("\u4e19\u52a3\u8be3\u5315\u67ba\u8bfc\uff11\u6dd4\u6034\u591e\u741f\u5630\u4e6d\u7a6c", 268, 31));
            }
            throw new BusinessException(FM_Long.regionMatches("\u4e5a\u52e4\u8be8\u531a\u67b1\u8bbb\uff52\u6d8b\u6067\u5909\u7414\u567f\u4e26\u7a7b", 236), BusinessException.ErrorMessage.local_message_load_config_fail);
        }


        // 服务器地址
        String srvAddr = cardBusiness.getServer4Business(1133);
        if(srvAddr == null){
            if(logger != null){
                logger.warn(logTag, methodName + CRCUtil.subSequence(34, "\u65ea\uff19\u83b9\u53d1\u5904\u745f\u76d6\u5e38\u53b4\u596c\u8d73"));
            }
            throw new BusinessException(methodName + FM_Exception.indexOf(182, 46, "\u65e8\uff40\u83ad\u539e\u5952\u7402\u76d6\u5e73\u53fe\u596d\u8d2f"), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // 初始化本地业务
        cardBusiness.businessReady(methodName, srvAddr);

        // 查询订单列表
        List<BusinessOrder> list = fetchBusinessOrdersFiltered(status, offset+count, appType, businessType, msgHandler, filter, srvAddr);

        // 收尾本地业务
        cardBusiness.businessFinish(false);

        return list;
    }

    /**
     * 查询卡应用订单列表
     * @param offset 偏移
     * @param count 记录条数
     * @param appType  应用类型
     * @param filter 查询条件
     * @return 业务订单结果集
     * @throws BusinessException
     */
    @Override
    public List<BusinessOrder> queryBusinessOrdersVer4(int offset, int count, EnumCardAppType appType, EnumBusinessOrderType businessType, List<EnumOrderStatus> status, byte[] filter) throws BusinessException {
        // 未系统提供日志模块, 则使用内置日志模块
        if(logger == null){
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_Exception.indexOf(130, 16, "\u4e10\u52bb\u8ba8\u534f\u67af\u8bb8b\foh>3dtd"));
        }
        String methodName = BCCUtil.startsWith("\u4e07\u52a1\u8ba1\u5313\u67ac\u8bee", 198, 99);


        // 验证本地业务初始化状态
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(354, "\u4e51\u52e7\u8be3\u5309\u67b2\u8bb0\uff41\u4e52\u52e2\u591a\u741f\u5bed\u8c6e\u4e30\u7a7f"));
            }
            throw new BusinessException(FM_CN.endsWith("\u4e4e\u52e8\u8bbc\u5346\u67ed\u8bff\uff1e\u4e1d\u52fd\u5955\u7440\u5633\u524d\u598e\u530c\u593e\u8d21", 218), BusinessException.ErrorMessage.local_business_init_fail);
        }

        // 验证消息处理器状态
        IMessageHandler msgHandler =  cardBusiness.getMessageHandler();
        if(msgHandler == null){
            if(logger != null){
                logger.warn(logTag, CRCUtil.subSequence(102, "\u4e5a\u52f8\u8bf0\u531e\u67a1\u8bff\uff1a\u6d87\u6067\u5905\u741c\u567b\u4e36\u7a7f"));
            }
            throw new BusinessException(FM_Int.insert(88, "\u4e5b\u52fd\u8bf5\u5307\u67a8\u8baa\uff4f\u6d96\u6076\u5910\u7409\u5662\u4e3f\u7a7a"), BusinessException.ErrorMessage.local_message_load_config_fail);
        }


        // 服务器地址
        String srvAddr = cardBusiness.getServer4Business(1134);
        if(srvAddr == null){
            if(logger != null){
                logger.warn(logTag, methodName + FM_CN.endsWith("\u65a6\uff49\u83ed\u5399\u5940\u741f\u768a\u5e70\u53e8\u593c\u8d27", 118));
            }
            throw new BusinessException(methodName + FM_Long.regionMatches("\u65ee\uff11\u83b5\u53d1\u5908\u7417\u7692\u5e68\u53b0\u5974\u8d6f", 36), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        // 初始化本地业务
        cardBusiness.businessReady(methodName, srvAddr);

        // 查询订单列表
        List<BusinessOrder> list = queryBusinessOrdersByStatuses(status, offset+count, appType, businessType, msgHandler, filter, srvAddr);

        // 收尾本地业务
        cardBusiness.businessFinish(false);

        return list;
    }


}
