package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardBusinessStatus;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumAppActivationStatus;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderStatus;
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
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;
import java.util.Arrays;
import java.util.List;

import unnamed.OrderQueryException;

/**
 * Implements the card application queries. Every public query follows the same order: require
 * cardBusiness, require its message handler, resolve the server host for the business code, call
 * businessReady, exchange the request, then call businessFinish(false). Each missing prerequisite
 * is logged and raised as a different BusinessException error code.
 */
public class CardAppTradeImpl implements CardAppTrade{

	private String appId;
	public FMLog logger = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	private CardBusinessBasic cardBusiness;

    /***********************************************************************************
	 *
	 *
	 * 以下部分为查询类
	 *
	 *
	 ***********************************************************************************/

    /**
     * 查询卡商务状态
     * @return CardBusinessStatus 卡商务状态
     * @throws BusinessException 异常
     */
    @Override
    public CardBusinessStatus queryCardBusinessStatus(String cardNum) throws  BusinessException{
        // logPre is prepended to every log line and exception text in this method, so all failures
        // from this query share one prefix.
        String logPre 	= CRCUtil.subSequence(278, "\u83a7\u53df\u5363\u4e51\u5ec0\u7565\u76c2\u72e9\u6059");
        if(logger == null)
        {
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, BCCUtil.startsWith("\u83ec\u5388\u5360\u4e4e\u5ed3\u7522\u7689\u72e6\u605287r", 228, 35));
        }
        if (cardBusiness == null) {
            if (logger == null) {
                logger = LogFactory.getInstance().getLog();
            }
            if (logger != null) {
                logger.warn(logTag, logPre + FM_CN.endsWith("\uff0c\u4e0f\u52ab\u595b\u7452\u5bb0\u8c3f\u4e69\u7a32", 294));
            }
            throw new BusinessException(
                    logPre + FM_Long.regionMatches("\uff46\u4e55\u52f5\u595d\u7458\u566b\u5215\u59c6\u5304\u5926\u8d39", 118),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }
        //更新消息处理器
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, logPre + FM_Long.regionMatches("\uff1c\u6d9d\u6075\u591b\u7442\u5621\u4e74\u7a29", 188));
            }
            throw new BusinessException(
                    logPre + FM_Long.regionMatches("\uff16\u6d97\u602b\u594d\u7448\u563b\u4e62\u7a27", 198),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        // The same business code selects the server here and the message type at createMessage
        // below. Changing one without the other sends the request to a different server than the
        // one it was built for.
        String host = cardBusiness.getServer4Business(3051);
        if (host == null) {
            if (logger != null) {
                logger.warn(logTag, logPre + FM_CN.endsWith("\u65ba\uff4d\u83e1\u539d\u5944\u7413\u768e\u5e6c\u53e4\u5938\u8d7b", 114));
            }
            throw new BusinessException(
                    logPre + FM_CN.endsWith("\u65ba\uff4d\u83e1\u539d\u5944\u7413\u768e\u5e6c\u53e4\u5938\u8d7b", 242),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        // businessReady is called before the request is built and only after all three
        // prerequisites pass, so none of the early throws happens after it.
        cardBusiness.businessReady(logPre, host);
        byte[] result = null;
        //追加消息tag信息
        //构造交易请求的消息
        IMessage message = messageHandler.createMessage(3051);
        try {
            // Tag 15 carries the card number exactly as the caller passed it. The request holds no
            // other tag.
            ITag tagCardNumber = messageHandler.createTag((byte) 15);
            tagCardNumber.addValue(cardNum);
            message.addTag(tagCardNumber);
            result = message.toBytes();
        } catch (FMCommunicationMessageException e) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Int.insert(118, "\uff53\u67de\u9075\u5e23\u53bb\u8bb1\u6c03\u652c\u6339\u51a8\u73fd\u5f4a\u5e7b\uff04") + Util4Java.getExceptionInfo(e));
            }
            cardBusiness.throwExceptionAndClose(
                    logPre + FM_CN.endsWith("\uff50\u67d5\u9066\u5e28\u53a0\u8bb2\u6c58\u657f\u636a\u51e3\u73be\u5f01\u5e60", 258),
                    BusinessException.ErrorMessage.local_message_message_handle_exception,
                    false);
        }
        // The reply starts with a two-byte platform response code and the message body follows.
        // The copy below needs at least those two bytes, because System.arraycopy throws
        // IndexOutOfBoundsException on a shorter array.
        result = cardBusiness.interaction(result, logPre, false, host);
        byte[] respCode = new byte[2];
        System.arraycopy(result, 0, respCode, 0, 2);
        CardBusinessStatus cardbusiness = new CardBusinessStatus();
        // Any code other than SUCESS is logged with the full reply in hex. The error code given to
        // throwExceptionAndClose is built from the hex of the two code bytes.
        if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)){
            if(logger != null){
                logger.warn(logTag,logPre + FM_Long.regionMatches("p\u5e32\u53b6\u594f\u7456\u5964\u8d7fe", 232) + FM_Bytes.bytesToHexString(result));
            }
            cardBusiness.throwExceptionAndClose(
                    logPre + BCCUtil.startsWith("\uff1f\u5e3b\u53ed\u5916\u7441\u592d\u8d34", 156, 85),
                    BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),
                    false);
        }
        try{
            // The body after the response code is parsed as a message of the same type as the
            // request.
            IMessage messageNew = messageHandler.createMessage(3051,
                    Arrays.copyOfRange(result, 2, result.length));
            // Tag 62 holds the business order status and tag 63 the activation status. Only the
            // first byte of each is read. If a tag is absent, or its id maps to no enum value,
            // that field of the result stays unset, so callers can get a partly filled
            // CardBusinessStatus.
            ITag statusTag = messageNew.getTag4Id(62);
            if (statusTag != null) {
                EnumBusinessOrderStatus enu1 = EnumBusinessOrderStatus.getBusinessOrderStatus4ID(statusTag.getBytesVal()[0]);
                if(enu1 != null){
                    cardbusiness.setBusinessOrderStatus(enu1);
                }
            }
            ITag activeTag = messageNew.getTag4Id(63);
            if(activeTag != null){
                EnumAppActivationStatus enu2 = EnumAppActivationStatus.getActivationStatus4ID(activeTag.getBytesVal()[0]);
                if (enu2 != null) {
                    cardbusiness.setActivationStatus(enu2);
                }
            }
        }catch (FMCommunicationMessageException e){
            if(logger != null){
                logger.warn(logTag, CRCUtil.subSequence(202, "\u83f3\u53cb\u6716\u65bf\u5baa\u6236\u7af5\u725b\u6720\u4fe4\u6031\uff5b\u89b3\u67d9\u5e31\u53ab\u5499\u5ed9\u6536\u6371\u5f1a\u5e29\uff10") + FM_Bytes.bytesToHexString(result));
            }
            // Unlike the other failures in this method, this message carries no logPre.
            cardBusiness.throwExceptionAndClose(
                    FM_Int.insert(198, "\u83f8\u539c\u6745\u65f0\u5bb9\u6221\u7afe\u7244\u672b\u4fe3\u6072\uff14\u7edb\u7ae1\u63ac\u6532\u526f\u65ba\u651d\u76d4\u5e38\u53b6\u548c\u5ec8\u6527\u633c"),
                    BusinessException.ErrorMessage.local_message_command_data_invaild,
                    false);
        }

        // businessFinish is reached only after the reply is parsed. The returned object is built
        // entirely from the reply.
        cardBusiness.businessFinish(false);
        return cardbusiness;
    }

    @Override
    public List<BusinessOrder> queryConfirmDoubtOrder(EnumCardAppType cardAppType) throws BusinessException {
        try {
        String logPre 	= CRCUtil.subSequence(174, "(\u786f\u8bbe\u53fc\u759d\u8ba7\u530b\u67b2\u8bb2");
        if (cardBusiness == null) {
            if(logger == null)
            {
                // The logger is looked up here only when cardBusiness is missing. On the other
                // paths of this method it may still be null, and then nothing is logged.
                logger = LogFactory.getInstance().getLog();
            }
            if(logger != null){
                logger.warn(logTag, FM_Long.regionMatches("\u786c\u8ba3\u53e3\u7580\u8bb4\u534e\u67a5\u8ba7\uff46\u4e55\u52f5\u595d\u7458\u5bba\u8c29\u4e77\u7a28", 302));
            }
            throw new BusinessException(
                    BCCUtil.startsWith("\u7827\u8baf\u53a2\u759e\u8bf3\u5346\u67b0\u8bf5\uff55\u4e01\u52fc\u591b\u7407\u562b\u5218\u598c\u531f\u597a\u8d28", 242, 66),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }
        //更新消息处理器
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if(logger != null){
                logger.warn(logTag,FM_Long.regionMatches("\u7826\u8be9\u53bd\u75c6\u8bfe\u5354\u67e3\u8be9\uff1c\u6d9d\u6075\u591b\u7402\u5661\u4e34\u7a69", 244));
            }
            throw new BusinessException(
                    FM_Int.insert(206, "\u7839\u8bf6\u53a2\u75d9\u8be1\u534b\u67fc\u8bf6\uff03\u6d82\u606a\u5904\u741d\u567e\u4e2b\u7a76"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        String host 	= cardBusiness.getServer4Business(1132);
        if (host == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Int.insert(172, "\u65e3\uff1c\u83bc\u53d0\u5905\u741a\u7693\u5e61\u53fd\u5939\u8d26"));
            }
            throw new BusinessException(
                    logPre + FM_CN.endsWith("\u65a2\uff45\u83e9\u5385\u594c\u741b\u7696\u5e74\u53ec\u5920\u8d23", 122),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(logPre, host);
        List<BusinessOrder> list;
            // An OrderQueryException from this call goes to the catch below. The method then
            // returns null rather than throwing, and businessFinish is not called on that path.
            list = this.queryBusinessOrders3(EnumOrderStatus.dubious, 10, cardAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, messageHandler, host);
        cardBusiness.businessFinish(false);
        return list;
        } catch (OrderQueryException ex) {
            return null;
        }
    }



    @Override
    public MainOrder queryMainOrder(byte[] orderID) throws BusinessException {
        if(logger == null)
        {
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_Int.insert(322, "\u4e70\u8be4\u5314\u8bfa\u7ed1\u67f7\u8bef&-0"));
        }
        String logPre 	= FM_Int.insert(210, "\u4e60\u8bf4\u5304\u4fad\u6028\u67a7\u8bff");
        if (cardBusiness == null) {
            if(logger != null){
                logger.warn(logTag, logPre + FM_Exception.indexOf(150, 9, "\uff12\u4e1d\u52b1\u591d\u7444\u5bb2\u8c35\u4e67\u7a3c"));
            }
            throw new BusinessException(
                    logPre + FM_Int.insert(132, "\uff01\u4e12\u52a2\u595a\u745f\u563c\u5252\u5981\u5353\u5971\u8d7e"),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }
        //更新消息处理器
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if(logger != null){
                logger.warn(logTag,logPre + CRCUtil.subSequence(276, "\uff02\u6d8f\u606f\u595d\u7454\u5623\u4e7e\u7a27"));
            }
            throw new BusinessException(
                    logPre + CRCUtil.subSequence(202, "\uff48\u6d95\u6079\u590b\u740e\u5669\u4e20\u7a69"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        String host 	= cardBusiness.getServer4Business(1122);
        if (host == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Exception.indexOf(104, 77, "\u65a6\uff11\u83bd\u5381\u5900\u7457\u769a\u5e78\u53a8\u5934\u8d77"));
            }
            throw new BusinessException(
                    logPre + FM_CN.endsWith("\u65e6\uff09\u83ad\u53d9\u5900\u745f\u76ca\u5e30\u53a8\u597c\u8d67", 54),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(logPre, host);
        MainOrder mainOrder;
            mainOrder = this.queryMainOrder2(orderID, messageHandler, host);
        cardBusiness.businessFinish(false);
        return mainOrder;
    }

    @Override
    public List<MainOrder> queryMainOrders(int offset, int count, EnumOrderStatus status, EnumCardAppType cardAppType) throws BusinessException {
        try {
        if(logger == null)
        {
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, FM_Long.regionMatches("\u4e3b\u8ba7\u535f\u4fee\u607b\u67fc\u8bfc-&#", 140));
        }
        // A null status is sent as unknown, so the server never receives a missing status.
        if (status == null) {
            status = EnumOrderStatus.unknown;
        }
        String logPre 	= FM_Exception.indexOf(82, 3, "\u4e61\u8bff\u5315\u4fa2\u6029\u67ac\u8bae");
        if (cardBusiness == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_CN.endsWith("\uff58\u4e53\u52ff\u5957\u744e\u5be4\u8c73\u4e3d\u7a66", 250));
            }
            throw new BusinessException(
                    logPre + FM_Long.regionMatches("\uff44\u4e57\u52f3\u5953\u745a\u5669\u521b\u59c0\u5306\u5924\u8d3f", 116),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }
        //更新消息处理器
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if(logger != null){
                logger.warn(logTag,logPre + BCCUtil.startsWith("\uff5d\u6d8a\u603c\u5940\u7413\u562e\u4e2d\u7a72", 218, 81));
            }
            throw new BusinessException(
                    logPre + BCCUtil.startsWith("\uff57\u6ddd\u6020\u594d\u7445\u5635\u4e6d\u7a2b", 132, 122),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        // This uses the same business code as queryConfirmDoubtOrder but a different one from
        // queryMainOrdersVer4.
        String host 	= cardBusiness.getServer4Business(1132);
        if (host == null) {
            if(logger != null){
                logger.warn(logTag,logPre + CRCUtil.subSequence(184, "\u65e4\uff07\u83b3\u53cb\u5912\u7409\u768c\u5e72\u53aa\u5962\u8d69"));
            }
            throw new BusinessException(
                    logPre + BCCUtil.startsWith("\u65e5\uff0c\u83fa\u538c\u5943\u7412\u7685\u5e7d\u53ab\u5979\u8d70", 156, 109),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(logPre, host);
        List<MainOrder> mainOrders;
            mainOrders = this.queryMainOrders3(status, count + offset, cardAppType, messageHandler, host);
        cardBusiness.businessFinish(false);
        return mainOrders;
        }catch (OrderQueryException ex) {
            return null;
        }
    }


    @Override
    public List<MainOrder> queryMainOrdersVer4(int offset, int count, List<EnumOrderStatus> statuses, EnumCardAppType cardAppType) throws BusinessException {
        if(logger == null)
        {
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){
            logger.info(logTag, CRCUtil.subSequence(224, "\u4e61\u8bf1\u5319\u4fa4\u6071\u67f2\u8bf2!T~f9/qv\u007f"));
        }
        String logPre 	= FM_Exception.indexOf(118, 36, "\u4e65\u8ba0\u5313\u4fab\u6061\u67f7\u8bb4");
        if (cardBusiness == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Int.insert(208, "\uff55\u4e4e\u52ee\u594e\u7443\u5bb9\u8c7a\u4e2c\u7a6b"));
            }
            throw new BusinessException(
                    logPre + FM_CN.endsWith("\uff54\u4e57\u52e3\u5953\u744a\u5629\u520b\u59c0\u5316\u5924\u8d2f", 254),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }
        //更新消息处理器
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Long.regionMatches("\uff4a\u6dc3\u603f\u5951\u745c\u5637\u4e7e\u7a33", 210));
            }
            throw new BusinessException(
                    logPre + CRCUtil.subSequence(96, "\uff56\u6ddb\u6023\u5941\u7418\u567f\u4e2a\u7a73"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        String host 	= cardBusiness.getServer4Business(1134);
        if (host == null) {
            if(logger != null){
                logger.warn(logTag,logPre + FM_Exception.indexOf(152, 125, "\u65f6\uff11\u83ad\u53c1\u5910\u7417\u768a\u5e78\u53f8\u5934\u8d27"));
            }
            throw new BusinessException(
                    logPre + CRCUtil.subSequence(272, "\u65fc\uff0f\u83eb\u5383\u594a\u7441\u76c4\u5e2a\u53a2\u597a\u8d61"),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(logPre, host);
        List<MainOrder> mainOrders;

        // As in queryMainOrders, offset + count is requested as a single limit. For example,
        // offset 0 with count 5 requests 5 orders.
        mainOrders = this.queryMainOrders2(statuses, count + offset, cardAppType, messageHandler, host);

        cardBusiness.businessFinish(false);
        return mainOrders;
    }


}
