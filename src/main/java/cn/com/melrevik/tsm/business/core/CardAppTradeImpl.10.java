package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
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
 * 卡片应用交易功能的实现
 *
 */
public class CardAppTradeImpl implements CardAppTrade{
    public FMLog logger = null;
    private final String logTag = CardAppTradeImpl.class.getName();//取得日志文件写入时需要传入的日志TAG，一般为当前类名
    private CardBusinessBasic cardBusiness;//实际处理与平台交互的实现类

    /**
     * 从平台取得发票令牌
     * @param applyPriInfo
     *            申请信息
     * @return 发票令牌
     * @throws BusinessException
     *             业务异常
     */
    @Override
    public String getInvoiceToken(byte[] applyPriInfo) throws BusinessException {
        if (logger == null) {//取得Log对象
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){//进入方法前，记录日志
            logger.info(logTag, FM_CN.endsWith("", 248));
        }
        String busiId = FM_Int.insert(270, "");

        //参数校验
        if(applyPriInfo == null || applyPriInfo.length < 1){
            if(logger != null){
                logger.warn(logTag, FM_CN.endsWith("", 202));
            }
            throw new BusinessException(FM_Int.insert(136, ""), BusinessException.ErrorMessage.local_business_para_error);
        }

        //检测业务处理实现类是否存在
        if(cardBusiness == null){
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(164, ""));
            }
            throw new BusinessException(CRCUtil.subSequence(166, ""), BusinessException.ErrorMessage.local_business_init_fail);
        }

        //检测本地消息处理器是否存在
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if(messageHandler == null){
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(292, ""));
            }
            throw new BusinessException(FM_Int.insert(206, ""), BusinessException.ErrorMessage.local_message_load_config_fail);
        }

        String serverCode = cardBusiness.getServer4Business(3062);//取得该业务及服务对应的服务器
        if(serverCode == null){//业务不存在对应的服务器
            if(logger != null){
                logger.warn(logTag, busiId + FM_Int.insert(202, ""));
            }
            throw new BusinessException(busiId + BCCUtil.startsWith("", 76, 70), BusinessException.ErrorMessage.local_app_query_server_fail);
        }

        cardBusiness.businessReady(busiId, serverCode);//业务准备

        //构建与服务端交互的请求指令
        byte[] mi = null;
        IMessage m = messageHandler.createMessage(3062);//新建将要发送服务器的消息对象
        try {
            ITag t = messageHandler.createTag((byte) 105);//新建申请信息的标签
            t.addValue(applyPriInfo);//申请信息加入到标签中
            m.addTag(t);//标签加入到消息对象
            mi = m.toBytes();//把消息对象转换成对应的byte[]
        } catch (FMCommunicationMessageException e) {
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(242, "") + Util4Java.getExceptionInfo(e));
            }
            cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(280, ""), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        //发送指令
        byte[] response = cardBusiness.interaction(mi, busiId, false, serverCode);
        if(response == null || response.length < 2){//与平台交互失败
            if(logger != null){
                logger.warn(logTag, CRCUtil.subSequence(84, ""));
            }
            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 186), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        //取得返回码
        byte[] code = new byte[2];//获取返回码
        System.arraycopy(response, 0, code, 0, code.length);

        if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {//判断平台返回码是否为成功
            if(logger != null){
                logger.warn(logTag, FM_CN.endsWith("", 242) + FM_Bytes.bytesToHexString(response));
            }
            cardBusiness.throwExceptionAndClose(FM_Int.insert(228, ""), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), false);
        }

        String invocieToken = null;//要返回的Token
        try {
            IMessage responseMsg = messageHandler.createMessage(3062, Arrays.copyOfRange(response, 2, response.length));
            ITag resposeTag = responseMsg.getTag4Id(66);
            if (resposeTag != null) {
                invocieToken = FM_Bytes.bytesToHexString(resposeTag.getBytesVal());//取得返回的Token
            }
        } catch (FMCommunicationMessageException e) {
            if(logger != null){
                logger.warn(logTag, FM_Long.regionMatches("", 350) + FM_Bytes.bytesToHexString(response));
            }
            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 134), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        cardBusiness.businessFinish(false);//业务结束

        return invocieToken;
    }

    @Override
    public String getMOC(EnumCardAppType enumCardAppType) throws BusinessException {
        if (logger == null) {//取得Log对象
            logger = LogFactory.getInstance().getLog();
        }
        if(logger != null){//进入方法前，记录日志
            logger.info(logTag, FM_Exception.indexOf(312, 112, ""));
        }

        //获取本地卡管理对象
        CardManager cardManager = CardManagerFactory.instance().getCardManager(enumCardAppType);
        if(cardManager == null){//不支持此种卡片应用操作
            if(logger != null){
                logger.warn(logTag, CRCUtil.subSequence(152, ""));
            }
            return null;
        }
        //取apdu
        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null){
            if (logger != null) {
                logger.error(logTag, CRCUtil.subSequence(84, ""));
            }
            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 110), BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        //检查apdu是否正忙
        if (apduHandler.isConnect()){//已被占用
            if(logger != null){
                logger.error(logTag, BCCUtil.startsWith("", 152, 35));
            }
            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 36), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        }else {
            if (!apduHandler.connect()) {//连接通道
                if (logger != null) {
                    logger.error(logTag, CRCUtil.subSequence(320, ""));
                }
                cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 246), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        //本地卡管理获取moc
        cardManager.setApduHandler(apduHandler);
        String moc =null;
        try {
            moc =  cardManager.getMOC();
        } catch (BusinessException e) {
            if (logger != null) {
                logger.error(logTag, CRCUtil.subSequence(344, ""));
            }
            cardBusiness.throwExceptionAndClose(FM_Int.insert(150, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }
        apduHandler.close();//最后释放apdu
        return moc;
    }

}
