package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.script.bean.ApduReponseList;
import cn.com.melrevik.script.bean.ApduRequestList;
import cn.com.melrevik.script.exception.FMScriptHandleException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Activity;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppInfo;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.bean.CardBusinessStatus;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.bean.Notice;
import cn.com.melrevik.tsm.business.bean.PasswordPrompt;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.bean.PreDepositInfo;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.bean.VersionInfo;
import cn.com.melrevik.tsm.business.card.CardManagerFactory;
import cn.com.melrevik.tsm.business.card.base.CardManager;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumAppActivationStatus;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.enums.EnumResultsSortType;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OrderQueryException;
import unnamed.TradeAbortException;

// Private helpers that build card application requests, send them through the card business
// layer, and turn the replies into lists of activities, main orders and business orders.
// Card application trade operations. Among them, private helpers build order query messages,
// send them to the platform, check the response code and parse the returned order tags.
/**
 * 卡应用 相关操作
 * 卡片应用交易功能的实现
 *
 * Card application trade calls against the platform: platform check, login with and without a
 * company code, and logout. Each call checks its collaborators first, then looks up a server
 * entry, sends one request and reads a 2-byte response code from the reply.
 * Implements the card-app trade calls. Each call builds a tagged request, sends it to the server
 * registered for its business code, and reduces the reply to its first two bytes: 0 on success, or
 * the platform response code otherwise.
 * Class <code>CardAppTradeImpl</code>卡应用交易类
 * Implements the card application queries. Every public query follows the same order: require
 * cardBusiness, require its message handler, resolve the server host for the business code, call
 * businessReady, exchange the request, then call businessFinish(false). Each missing prerequisite
 * is logged and raised as a different BusinessException error code.
 * Every query here runs the same steps in the same order. It gets the logger lazily, checks
 * cardBusiness, gets the message handler, resolves the server for the operation's code, calls
 * businessReady, runs the query, then calls businessFinish(false). Any failed check throws
 * BusinessException before businessReady is reached.
 * Client for card application queries against the platform. Each query checks its input, gets the
 * message handler from cardBusiness, looks up a server address by business code, calls
 * businessReady, sends one or more messages through interaction, then calls businessFinish(false).
 * @see cn.com.melrevik.tsm.business.CardAppTrade
 * Implements CardAppTrade. Each call builds one tagged request, sends it to the server looked up
 * for its message code, and returns 0 on success or the platform response code otherwise.
 */
public class CardAppTradeImpl implements CardAppTrade{
	
	/**
	 * Created lazily through LogFactory and may stay null, so every log call is guarded by a null
	 * check.
	 * Fetched lazily on the first call. Every use is guarded, so a null from LogFactory only
	 * disables logging.
	 * 日志模块
	 * 日志工具
	 * Fetched lazily from LogFactory and may still be null afterwards, so every log call is
	 * guarded.
	 * Stays null until one of the methods obtains a log from LogFactory; every log call checks for
	 * null first.
	 */
	public FMLog logger=null;
	
	/**
	 * 取得日志文件写入时需要传入的日志TAG，一般为当前类名
	 * 日志TAG
	 * 日志工作TAG
	 * The class name is used as the log tag for every message written here.
	 * 日志显示TAG
	 */
	private final String logTag=CardAppTradeImpl.class.getName();
	
	public CardAppTradeImpl(CardBusinessBasic cardBusiness){
		this.cardBusiness=cardBusiness;
		this.logger=LogFactory.getInstance().getLog();
	}
	
	
	/**
	 * Set only when a login reply is exactly the 2-byte success code. Every other reply leaves it
	 * unchanged.
	 * 当前登录账号
	 * 应用ID
	 */
	@SuppressWarnings("unused")
	private String appId;
	/**
	 * 通信交互模块实例
	 * 实际处理与平台交互的实现类
	 * 业务处理对象
	 * 持有CardBusinessBasic对象
	 * 商户卡基类
	 * Every method fails with local_business_init_fail while this is null.
	 * 基本业务操作服务接口实例
	 */
	private CardBusinessBasic cardBusiness;

	
	private final  MainOrder exchangeMainOrder(final int txnType, int amount, int singleTxnLimit, int orderPriority,byte[] orderInfo, final IMessageHandler messageHandler,
			ApduHandler apduHandler,String server) throws BusinessException {
		
		String prefix=CRCUtil.subSequence(68, "\u8bbc\u5342\u7523\u8bfe"); 
		
		IMessage message = messageHandler.createMessage(1112);
		byte[] request;
		try {
			ITag tag30 = messageHandler.createTag((byte) 30);
			tag30.addValue(txnType);
			message.addTag(tag30);
			
			ITag tag13 = messageHandler.createTag((byte) 13);
			tag13.addValue(singleTxnLimit);
			message.addTag(tag13);
			
			ITag tag14 = messageHandler.createTag((byte) 14);
			tag14.addValue(orderPriority);
			message.addTag(tag14);
			
			if (orderInfo!=null && orderInfo.length > 0) {
				ITag tag15 = messageHandler.createTag((byte) 15);
				tag15.addValue(FM_Bytes.bytesToHexString(orderInfo));
				message.addTag(tag15);
			}
			
			ITag tag16 = messageHandler.createTag((byte) 16);
			tag16.addValue(FM_Bytes.intToBytes(amount, 4));
			message.addTag(tag16);
			
			ITag tag2f = messageHandler.createTag((byte) 47);
			tag2f.addValue(
					ApduHandler.ApduHandlerType.NFC == apduHandler.getApduHandlerType() ?
							EnumCardIoType.CARD_IO_TYPE_OUT.getId()
							:(ApduHandler.ApduHandlerType.BLUETOOTH == apduHandler.getApduHandlerType() ? 
									EnumCardIoType.CARD_IO_TYPE_OUT.getId()
									:EnumCardIoType.CARD_IO_TYPE_IN.getId())
							
			);
			message.addTag(tag2f);

			request = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, prefix + FM_Int.insert(184,
						"\u65b7\uff10\u6d9f\u607d\u5909\u740e\u566b\u51e4\u73a9\u5f16\u5e37\uff10") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65a0\uff47\u6dc8\u603a\u594e\u7419\u567c\u51f3\u73ae\u5f11\u5e30", 252),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
			request = null;
		}
		byte[] res = cardBusiness.interaction(request, prefix, false, server);
	    byte[] respCode = new byte[2];
	    System.arraycopy(res, 0, respCode, 0, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null)
				logger.error(logTag, prefix + FM_CN.endsWith("\u65b2\uff15\u5e7d\u53f3\u591c\u740b\u5933\u8d72va", 202) + FM_Bytes.bytesToHexString(res));
			cardBusiness.throwExceptionAndClose(prefix + CRCUtil.subSequence(166, "\u65f6\uff15\u5e61\u53fb\u5900\u745b\u5967\u8d6a"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),false);
		}
		MainOrder item = null;
		try{
			IMessage retMessage = messageHandler.createMessage(1112, Arrays.copyOfRange(res, 2, res.length));
			ITag tag60 = retMessage.getTag4Id(96);
			if (tag60 != null) {
				item = MainOrder.fromTag(tag60);
			}
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.error(logTag, prefix + FM_CN.endsWith("\u65fa\uff0d\u89b5\u67db\u5e33\u53a5\u5487\u5e8b\u51ee\u73b9\u5f1c\u5e2b2}", 146)
						+ Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(prefix + FM_Int.insert(242, "\u65ad\uff5a\u89b2\u67dc\u5e34\u53b2\u5490\u5ecc\u5962\u8d6b"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		return item;
	}
	
	private final  MainOrder submitMainOrder( int txnType,int singleTxnLimit,byte[] orderKey, byte[] payToken,
			IMessageHandler messageHandler,ApduHandler apduHandler,String server) throws BusinessException {
		String prefix=FM_Int.insert(96, "\u6d72\u52ec\u8bfd\u530f\u7566\u8ba7");
		IMessage message = messageHandler.createMessage(1142);
		byte[] request;
		try {
			ITag tag30 = messageHandler.createTag((byte) 30);
			tag30.addValue(txnType);
			message.addTag(tag30);

			ITag tag14 = messageHandler.createTag((byte) 14);
			tag14.addValue(singleTxnLimit);
			message.addTag(tag14);
			
			if (orderKey!=null && orderKey.length > 0) {
				ITag tag47 = messageHandler.createTag((byte) 71);
				tag47.addValue(orderKey);
				message.addTag(tag47);
			}

			ITag tagb4 = messageHandler.createTag((byte) -76);
			tagb4.addValue(payToken);
			message.addTag(tagb4);
			
			request = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, prefix + FM_Int.insert(254,
						"\u65f1\uff0e\u6dd5\u6037\u5957\u7448\u5621\u51be\u73ef\u5f58\u5e6d\uff4a") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65a8\uff5f\u6dc0\u6032\u5956\u7441\u5674\u51eb\u73b6\u5f19\u5e28", 260),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
			request = null;
		}
		byte[] res = cardBusiness.interaction(request, prefix, false, server);
		byte[] respCode = new byte[2];
		System.arraycopy(res, 0, respCode, 0, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null)
				logger.error(logTag, prefix + FM_Int.insert(336, "\u65af\uff58\u5e3c\u53ba\u5941\u7446\u592a\u8d33+,") + FM_Bytes.bytesToHexString(res));
			cardBusiness.throwExceptionAndClose(prefix + FM_Long.regionMatches("\u65e0\uff17\u5e73\u53f5\u590e\u7409\u5925\u8d3c", 34),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),false);
		}
		MainOrder item = null;
		try{
			IMessage retMessage = messageHandler.createMessage(1112, Arrays.copyOfRange(res, 2, res.length));
			ITag tag60 = retMessage.getTag4Id(96);
			if (tag60 != null) {
				item = MainOrder.fromTag(tag60);
			}
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.error(logTag, prefix + CRCUtil.subSequence(148,
						"\u65f8\uff0b\u89e3\u67c9\u5e21\u53bb\u5489\u5ec9\u51ac\u73ff\u5f4a\u5e79 3") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(prefix + FM_Int.insert(82, "\u65ad\uff5a\u89b2\u67dc\u5e34\u53b2\u54d0\u5e8c\u5922\u8d2b"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		return item;

	}

	
	private final  MainOrder queryMainOrder2(byte orderId[],IMessageHandler messageHandler,String server) throws BusinessException {
		IMessage message=null;
		MainOrder item = null;
		byte[] request;
		try{
			message = messageHandler.createMessage(1122);
			ITag tagKey = messageHandler.createTag((byte) 105);
			tagKey.addValue(orderId);
			message.addTag(tagKey);
			
			ITag tagType = messageHandler.createTag((byte) 101);
			tagType.addValue(EnumOrderType.MAIN.getId());
			message.addTag(tagType);
			request = message.toBytes();
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.warn(logTag, FM_Int.insert(112,
						"\u4e62\u8bf6\u531a\u4fab\u602a\u67a5\u8bb9\u65a0}\u67c8\u9067\u5e31\u53ed\u8bef\u6c51\u657e\u6367\u51fe\u73af\u5f18\u5e2d\uff0a")
						+ Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(82, 1,
					"\u4e61\u8bf9\u5309\u4fbc\u6031\u67ba\u67a5\u8ba3\u65b4o\u67c0\u9065\u5e35\u53b7\u8bbf\u6c0b\u653a\u6325\u51b6\u73fd\u597f\u8d6a"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
			request = null;
		}
		
		byte[] bytes = cardBusiness.interaction(request, FM_CN.endsWith("\u4e21\u8bad\u5351\u4ff8\u6061\u67e6\u8bba\u65bb", 192),false, server);
		byte[] respCode = Arrays.copyOf(bytes, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null)
				logger.error(logTag, FM_Int.insert(196,
						"\u4e76\u8bea\u5316\u4fff\u6076\u67f1\u8bed\u65fc\uff09\u5e73\u53eb\u54db\u5e85\u9515\u8be8\u54cf\u5ec9\u7859in")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u4e39\u8bb5\u5359\u4fe0\u6039\u67ae\u8ba2\u65a3\uff46\u5e6c\u53e4\u590d\u7418\u5922\u8d2d", 168),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),true);
		}
		try{
			IMessage retMessage = messageHandler.createMessage(1132,Arrays.copyOfRange(bytes, 2, bytes.length));
			ITag tag60 = retMessage.getTag4Id(96);
			if(tag60==null){
				if (logger != null)
					logger.warn(logTag, FM_CN.endsWith("\u4e7b\u8bb7\u535f\u4ffe\u607b\u67ec\u8bbc\u65a5d\u5e2e\u53a2\u548a\u5e88\u6561\u6368\u6cba\u6719\u5300\u5471\u6848\u7b3a\u0002xrE!\u5371\u5e64\u53fc\u6ca0\u675f\u4e70\u8be2\u5300\u8bfa\u5f4a",
							198));
				return null;
			}
			item = MainOrder.fromTag(tag60);
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.warn(logTag, FM_Exception.indexOf(212, 53,
						"\u4e67\u8bb3\u5313\u4fba\u607f\u67a0\u8bf8\u65b9\uff08\u89fa\u67de\u5e70\u53a8\u54c0\u5ed6\u6527\u6362\u5f43\u5e2e\uff51")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u4e7b\u8bb7\u535f\u4ffe\u607b\u67ec\u8bbc\u65a5\uff44\u89be\u67c2\u5e34\u53ec\u54dc\u5e92\u656b\u637e\u5934\u8d7f", 198),
					BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		
		return item;
		
	}
	
	
	private final List<PayOrder>  queryPayOrders3(int orderIndex, int value,EnumCardAppType type,IMessageHandler messageHandler,String server ) throws BusinessException {
		IMessage message = null;
		byte[] request = null;
		try{
			message = messageHandler.createMessage(1132);
			ITag tagIndex = messageHandler.createTag((byte) 92);
			tagIndex.addValue(orderIndex); 
			message.addTag(tagIndex);
			
			ITag tagValue = messageHandler.createTag((byte) 38);
			tagValue.addValue(value); 
			message.addTag(tagValue);
			
			if (type != null) {
				ITag tagType = messageHandler.createTag((byte) 14);
				tagType.addValue(type.getId());
				message.addTag(tagType);
			}
			
			ITag tagOrderType = messageHandler.createTag((byte) 101);
			tagOrderType.addValue(EnumOrderType.PAY.getId());
			message.addTag(tagOrderType);
			request = message.toBytes();
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.warn(logTag, FM_CN.endsWith("\u653d\u4edf\u8bfe\u5304\u67a3\u8bb9\u65a6i\u679e\u902f\u5e77\u53e9\u8bf9\u6c41\u6528\u6323\u51b8\u73e7\u5f4e\u5e79\uff0c",
						152) + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(112,
					"\u6565\u4e9b\u8bfe\u5300\u67ab\u8ba5\u65b65\u6796\u902b\u5e77\u53ed\u8be1\u6c4d\u6578\u636f\u51a0\u73e3\u597d\u8d60"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		byte[] bytes = cardBusiness.interaction(request, CRCUtil.subSequence(52, "\u6521\u4edf\u8ba2\u534c\u67f7\u8be9\u65f2"),false, server);
		byte[] respCode = Arrays.copyOf(bytes, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null)
				logger.error(logTag, FM_Int.insert(148,
						"\u6532\u4ec0\u8bb1\u535b\u67ec\u8be6\u65a9\uff56\u5e26\u53a0\u5486\u5ed2\u9558\u8bb3\u549a\u5ec6\u784crc")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(42,
					"\u652b\u4ec5\u8bb4\u535a\u67ed\u8be3\u65ac\uff5f\u5e3f\u53b5\u595a\u7451\u5961\u8d6c"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),true);
		}
		List<PayOrder> resList = new ArrayList<PayOrder>();
		try{
			IMessage retMessage = messageHandler.createMessage(1132,Arrays.copyOfRange(bytes, 2, bytes.length));
			ITag tag64 = retMessage.getTag4Id(100);
			if(tag64==null){
				if (logger != null)
					logger.warn(logTag, CRCUtil.subSequence(250,
							"\u657b\u4e95\u8be4\u530a\u67bd\u8bb3\u65bco\u5e6f\u53e5\u6caf\u670e\u652f\u4ec1\u8bb0\u535e\u8bb4\u5f08"));
				return resList;
			}
			ITag[] items=tag64.getItemTags();
			if(items==null||items.length<1){
				if (logger != null)
					logger.warn(logTag, FM_CN.endsWith("\u656d\u4ecf\u8bae\u5354\u67f3\u8be9\u65f6y\u5e39\u53af\u5499\u5edd\u4e24\u7a69",
							200));
				return resList;
			}
			PayOrder item=null;
			for(ITag itemTag:items){
				if(itemTag==null) continue;
				item=PayOrder.fromTag(itemTag);
				if(item!=null) resList.add(item);
			}
			return resList;
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.warn(logTag, CRCUtil.subSequence(202,
						"\u656b\u4ec5\u8bb4\u535a\u67ed\u8be3\u65ec\uff1f\u89ef\u6795\u5e2d\u53a7\u549d\u5edd\u6532\u6335\u5f56\u5e75\uff5c")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("\u6539\u4ec3\u8be2\u5310\u67af\u8bad\u65a2\uff55\u89bd\u67d3\u5e3b\u53bd\u549f\u5ec3\u652c\u636f\u5937\u8d2e",
					194),BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		return resList;
		
	}

	/**
	 * Sends one activity query for the given card application type and activity id, and returns
	 * the activities in the reply. A reply with no activity list or an empty list gives an empty
	 * result, not an error.
	 */
	private final List<Activity> queryActivities2(EnumCardAppType cardAppType,
			String activityId, IMessageHandler handler, String server) throws BusinessException {

		// This label is put in front of every log line here and is also passed to the card
		// business call as its name.
		String prefix = BCCUtil.startsWith("\u6d3e\u52af\u4fa8\u6024\u67e8\u8bed", 142, 34);

		byte[] array = null;
		try {
			IMessage queryActivitiesCmd = handler.createMessage(1151);
			ITag cardAppType_cmd_rq_11 = handler.createTag((byte) 14);
			cardAppType_cmd_rq_11.addValue(cardAppType.getId());
			queryActivitiesCmd.addTag(cardAppType_cmd_rq_11);

			ITag activityId_cmd_rq_11 = handler.createTag((byte) -119);
			activityId_cmd_rq_11.addValue(activityId);
			queryActivitiesCmd.addTag(activityId_cmd_rq_11);
			array = queryActivitiesCmd.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (this.logger != null)
				this.logger.warn(logTag, prefix
						+ CRCUtil.subSequence(106, "h\u67d9\u9076\u5e3c\u53b8\u8bb6\u6c58\u6563\u6362\u51ff\u73ae\u5f15\u5e28\uff13")
						+ Util4Java.getExceptionInfo(e1));
			// A request that cannot be encoded is reported as a local message-handling error. The
			// last flag is false here and true only when the platform returns a non-success code.
			cardBusiness.throwExceptionAndClose(
					prefix + FM_Long.regionMatches("f\u67cb\u9074\u5e2a\u53ae\u8bb4\u6c0a\u653d\u633c\u51ad\u73ec\u5930\u8d23", 86),
					BusinessException.ErrorMessage.local_message_message_handle_exception,
					false);
		}

		byte[] response = cardBusiness.interaction(array, prefix, false, server);

		// the first two bytes of the reply hold the platform response code
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		// The first two bytes are compared as a pair. Arrays.copyOf pads a shorter reply with zero
		// bytes, so a one-byte reply is compared as that byte followed by zero.
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, rpcodeBytes)) {
			if (this.logger != null)
				this.logger.error(logTag, prefix
						+ FM_Int.insert(292, "\uff01\u5e7b\u53f3\u54d3\u5e8d\u950d\u8be0\u54c7\u5e91\u7801av")
						+ FM_Bytes.bytesToHexString(response));
			// The hex form of the two code bytes becomes the error message, for example bytes 0x12
			// 0x34 give "1234".
			cardBusiness.throwExceptionAndClose(
					prefix + FM_Int.insert(150, "\uff13\u5e69\u53e5\u5914\u740d\u5937\u8d24"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(rpcodeBytes)), true);
		}
		List<Activity> rst = new ArrayList<Activity>();
		try {
			// The code bytes are dropped, so the message is parsed only from byte 2 on. A reply of
			// exactly two bytes leaves an empty array.
			byte[] rData = Arrays.copyOfRange(response, 2, response.length);
			// The reply body is parsed as message 1132, not as the 1151 used for the request.
			IMessage msg = handler.createMessage(1132, rData);
			ITag activities_cmd_rs = msg.getTag4Id(-128);
			if (activities_cmd_rs == null) {
				if (this.logger != null)
					this.logger.debug(logTag, prefix
							+ CRCUtil.subSequence(220, "z\u5e3c\u53b8\u548c\u5e8e\u7697\u6d37\u52ad\u4fff\u6078\u96d6\u5401\u4e38\u7a21"));
				return rst;
			}
			ITag[] activity_cmd_rs_s = activities_cmd_rs.getItemTags();
			if (activity_cmd_rs_s == null || activity_cmd_rs_s.length < 1) {
				if (this.logger != null)
					this.logger.debug(logTag, prefix
							+ CRCUtil.subSequence(234, "h\u5e2e\u53a6\u5482\u5edc\u76c5\u6d21\u52bb\u4fed\u606a\u96d8\u541f\u4e2a\u7a73"));
				return rst;
			}
			for (ITag tag : activity_cmd_rs_s) {
				// Null items are skipped, and so is any item that Activity.fromTag turns into
				// null. The result then holds only parsed activities.
				if (tag == null)
					continue;
				Activity activity = Activity.fromTag(tag);
				if (activity != null)
					rst.add(activity);
			}
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null)
				this.logger.warn(logTag, prefix
						+ FM_Long.regionMatches("\uff12\u89a0\u67d8\u5e3e\u53a2\u549a\u5ec8\u6531\u6328\u5f49\u5e68\uff4f", 330)
						+ FM_Bytes.bytesToHexString(response));
			cardBusiness.throwExceptionAndClose(prefix
					+ CRCUtil.subSequence(144, "&\u89e0\u67cc\u5e26\u53be\u548a\u5ed4\u6529\u633c\u597a\u8d61"),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return rst;
	}

	/**
	 * Queries main orders before the given time for one card application type. The order type tag
	 * is always MAIN. The status tag is sent only when orderStatus is not null, so a null status
	 * puts no status filter on the request.
	 */
	private final List<MainOrder> queryMainOrders3(EnumOrderStatus orderStatus,
			int befortTime, EnumCardAppType cardAppType,
			IMessageHandler handler, String server) throws BusinessException {
		String prefix = CRCUtil.subSequence(178, "\u4e37\u8ba7\u534b\u4ff6\u607f\u67ec\u8be0");
		byte[] array = null;
		try {
			IMessage queryOrders_cmd_rq = handler.createMessage(1132);
			ITag beforeTime_cmd_rq = handler.createTag((byte) 38);
			beforeTime_cmd_rq.addValue(befortTime);
			queryOrders_cmd_rq.addTag(beforeTime_cmd_rq);
			ITag cardAppType_cmd_rq = handler.createTag((byte) 14);
			cardAppType_cmd_rq.addValue(cardAppType.getId());
			queryOrders_cmd_rq.addTag(cardAppType_cmd_rq);
			ITag enumOrderType_cmd_rq = handler.createTag((byte) 101);
			enumOrderType_cmd_rq.addValue(EnumOrderType.MAIN.getId());
			queryOrders_cmd_rq.addTag(enumOrderType_cmd_rq);
			// Leaving out tag 21 means the request carries no status filter.
			if (orderStatus != null) {
				ITag orderStatus_cmd_rq = handler.createTag((byte) 21);
				orderStatus_cmd_rq.addValue(orderStatus.getId());
				queryOrders_cmd_rq.addTag(orderStatus_cmd_rq);
			}
			array = queryOrders_cmd_rq.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null)
				this.logger.warn(logTag, prefix
						+ FM_CN.endsWith("\u65fa-\u67d2\u906b\u5e33\u53a5\u8bbd\u6c5d\u6564\u6367\u51e4\u73a3\u5f0a\u5e65\uff48", 146)
						+ Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(
					prefix + FM_Long.regionMatches("\u65b2e\u67ca\u9073\u5e2b\u53ad\u8bf5\u6c45\u657c\u637f\u51ec\u73ab\u5931\u8d20", 240),
					BusinessException.ErrorMessage.local_message_message_handle_exception,
					false);
		}
		byte[] response = cardBusiness.interaction(array, prefix, false, server);
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, rpcodeBytes)) {
			if (this.logger != null)
				this.logger.error(logTag, prefix
						+ CRCUtil.subSequence(344, "\u65a4\uff47\u5e37\u53ed\u54db\u5e9b\u9511\u8bee\u54d7\u5e87\u780d?~")
						+ FM_Bytes.bytesToHexString(response));
			cardBusiness.throwExceptionAndClose(
					prefix + FM_Exception.indexOf(186, 119, "\u65b4\uff15\u5e63\u53f7\u591a\u7413\u593d\u8d26"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(rpcodeBytes)), true);
		}
		List<MainOrder> rst = new ArrayList<MainOrder>();
		try {
			byte[] rData = Arrays.copyOfRange(response, 2, response.length);
			IMessage msg = handler.createMessage(1132, rData);
			// Main orders are read from tag 97 of the reply. A missing tag or an empty item list
			// returns an empty list.
			ITag orders_cmd_rs = msg.getTag4Id(97);
			if (orders_cmd_rs == null) {
				if (this.logger != null)
					this.logger.warn(logTag, prefix
							+ CRCUtil.subSequence(204, "\u65b0\uff13\u5e6b\u53e1\u54c7\u5e97\u656c\u637b\u6caf\u670e\u5305\u5472\u6855\u7b35\u001fkg\u0012d\u5332\u5e69\u53e3\u6cad\u670c\u4e25\u8bb5\u5345\u8bb9\u5f57"));
				return rst;
			}
			ITag[] orders_cmd_rs_s = orders_cmd_rs.getItemTags();
			if (orders_cmd_rs_s == null || orders_cmd_rs_s.length < 1) {
				if (this.logger != null)
					this.logger.warn(logTag, prefix
							+ FM_CN.endsWith("\u65f2\uff55\u5e3d\u53b3\u5495\u5ed9\u6532\u6379\u6cad\u6708\u5313\u5420\u6807\u7b2b\u0011id\u0014>Giz>\u5374\u5e2f\u53a1\u6ce7\u6752\u8bf2\u5310\u8baa\u5f5a", 138));
				return rst;
			}
			// Every item is added exactly as MainOrder.fromTag returns it, without the null
			// filtering the other two queries do.
			for (ITag tag : orders_cmd_rs_s)
				rst.add(MainOrder.fromTag(tag));
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null)
				this.logger.warn(logTag, prefix
						+ FM_Int.insert(116, "\u65ab\uff54\u89b0\u67de\u5e3a\u53b4\u5492\u5ece\u6525\u633e\u5f49\u5e7e\uff5b")
						+ FM_Bytes.bytesToHexString(response));
			cardBusiness.throwExceptionAndClose(prefix
					+ CRCUtil.subSequence(116, "\u65b8\uff4b\u89a3\u67c9\u5e21\u53bb\u5489\u5e89\u6566\u6361\u5939\u8d24"),
					BusinessException.ErrorMessage.local_message_command_data_invaild,
					false);
		}
		return rst;
	}

	/**
	 * Queries business orders. Only the time tag and the order type BUSINESS are always sent.
	 * Status, card application type and business type are each added only when not null, so null
	 * widens the query on that field.
	 */
	private final List<BusinessOrder> queryBusinessOrders3(EnumOrderStatus orderStatus,
			int befortTime, EnumCardAppType cardAppType,
			EnumBusinessOrderType businessType,
			IMessageHandler handler, String server)
			throws BusinessException {
		byte[] array = null;
		try {
			IMessage queryOrders_cmd_rq = handler.createMessage(1132);
			if (orderStatus != null) {
				ITag orderStatus_cmd_rq = handler.createTag((byte) 21);
				orderStatus_cmd_rq.addValue(orderStatus.getId());
				queryOrders_cmd_rq.addTag(orderStatus_cmd_rq);
			}
			ITag beforeTime_cmd_rq = handler.createTag((byte) 38);
			beforeTime_cmd_rq.addValue(befortTime);
			queryOrders_cmd_rq.addTag(beforeTime_cmd_rq);
			// Unlike the main order query, a null card application type is allowed here and just
			// omits tag 14.
			if (cardAppType != null) {
				ITag cardAppType_cmd_rq = handler.createTag((byte) 14);
				cardAppType_cmd_rq.addValue(cardAppType.getId());
				queryOrders_cmd_rq.addTag(cardAppType_cmd_rq);
			}
			ITag enumOrderType_cmd_rq = handler.createTag((byte) 101);
			enumOrderType_cmd_rq.addValue(EnumOrderType.BUSINESS.getId());
			queryOrders_cmd_rq.addTag(enumOrderType_cmd_rq);
			if (businessType != null) {
				ITag businessType_cmd_rq = handler.createTag((byte) 72);
				businessType_cmd_rq.addValue(businessType.getId());
				queryOrders_cmd_rq.addTag(businessType_cmd_rq);
			}
			array = queryOrders_cmd_rq.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null)
				this.logger.warn(logTag,
						BCCUtil.startsWith("\u4e0f\u52a2\u8bf3\u530a\u67a8\u8bf9\u65ff;\u6781\u9073\u5e32\u53bf\u8bea\u6c49\u6569\u6369\u51af\u73f3\u5f53\u5e27\uff17", 158, 110)
						+ Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(
					FM_CN.endsWith("\u4e58\u52b6\u8bae\u5354\u67f3\u8be9\u65f6y\u67ce\u907f\u5e27\u53b9\u8be9\u6c51\u6578\u6373\u51e8\u73b7\u596d\u8d74", 200),
					BusinessException.ErrorMessage.local_message_message_handle_exception,
					false);
		}
		// This method keeps no label variable, so a separate literal is passed as the name for the
		// exchange.
		byte[] response = cardBusiness.interaction(array,
				FM_Long.regionMatches("\u4e58\u52e6\u8bee\u5304\u67b3\u8bb9\u65b6", 206), false, server);
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, rpcodeBytes)) {
			if (this.logger != null)
				this.logger.error(logTag,
						FM_CN.endsWith("\u4e5c\u52ba\u8bb2\u5350\u67ff\u8bed\u65f2\uff55\u5e3d\u53b3\u5495\u5ed9\u955b\u8bf8\u54c1\u5e95\u78171 ", 76)
						+ FM_Bytes.bytesToHexString(response));
			cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(234, 6, "\u4e48\u52f9\u8bfc\u5351\u67ef\u8bf2\u65e0\uff10\u5e71\u53f8\u590a\u7412\u592b\u8d65"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(rpcodeBytes)), true);
		}
		List<BusinessOrder> rst = new ArrayList<BusinessOrder>();
		try {
			byte[] rData = Arrays.copyOfRange(response, 2, response.length);
			IMessage msg = handler.createMessage(1132, rData);
			// Business orders are read from tag 27 of the reply. A missing tag or an empty list
			// gives an empty result.
			ITag orders_cmd_rs = msg.getTag4Id(27);
			if (orders_cmd_rs == null) {
				if (this.logger != null)
					this.logger.warn(logTag,
							BCCUtil.startsWith("\u4e01\u52f5\u8baf\u5313\u67ba\u8bfa\u65a7&\u5e30\u53ec\u6cf4\u6707\u4e5d\u52a1\u8bbb\u5307\u8bbb\u5f11", 164, 57));
				return rst;
			}
			ITag[] orders_cmd_rs_s = orders_cmd_rs.getItemTags();
			if (orders_cmd_rs_s == null || orders_cmd_rs_s.length < 1) {
				if (this.logger != null)
					this.logger.warn(logTag,
							CRCUtil.subSequence(274, "\u4e16\u52a4\u8bfc\u5302\u67b5\u8bab\u65b4w\u5e27\u53bd\u4e5c\u52be\u8bba\u5221\u96cc\u540b\u4e26\u7a6f"));
				return rst;
			}
			for (ITag tag : orders_cmd_rs_s) {
				// Null items and items that BusinessOrder.fromTag turns into null are left out of
				// the result.
				if (tag == null)
					continue;
				BusinessOrder order = BusinessOrder.fromTag(tag);
				if (order != null)
					rst.add(order);
			}
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null)
				this.logger.warn(logTag,
						CRCUtil.subSequence(284, "\u4e0c\u52ae\u8baa\u5354\u67bf\u8bb1\u65ba\uff49\u89bd\u67c7\u5e23\u53b9\u548f\u5e8f\u6564\u6363\u5f04\u5e27\uff02")
						+ FM_Bytes.bytesToHexString(response));
			// A body that cannot be parsed is reported as invalid command data, with the flag
			// false, after the full reply hex has been logged.
			cardBusiness.throwExceptionAndClose(
					FM_Long.regionMatches("\u4e40\u52fe\u8ba6\u535c\u67eb\u8bf1\u65ee\uff11\u89e1\u6797\u5e7f\u53e1\u54db\u5e8f\u6530\u632b\u597b\u8d6a", 262),
					BusinessException.ErrorMessage.local_message_command_data_invaild,
					false);
		}
		return rst;
	}

	/**
	 * 查询业务订单
	 * 
	 * @param status
	 *            订单状态
	 * @param pageIndex
	 *            页码
	 * @param cardAppType
	 *            卡片类型
	 * @param businessOrderType
	 *            查询订单的类型
	 * @param messageHandler
	 *            信息处理器
	 * @param server
	 *            平台地址
	 * @throws BusinessException
	 */ 	
	@SuppressWarnings("unused")
	private final List<BusinessOrder> queryBusinessOrders2(EnumOrderStatus status, int pageIndex,
			EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType, IMessageHandler messageHandler,
			byte[] sfz, String server) throws BusinessException {
		byte[] data = null;
		try {
			// 打包要发送的信息
			IMessage msg = messageHandler.createMessage(1133);
			// 订单状态
			if (status != null) {
				ITag statusTag = messageHandler.createTag((byte) 21);
				statusTag.addValue(status.getId());
				msg.addTag(statusTag);
			} else {
				// A null status does not drop the tag. Tag 21 is still sent, carrying the id of
				// EnumOrderStatus.unknown.
				ITag statusTag = messageHandler.createTag((byte) 21);
				statusTag.addValue(EnumOrderStatus.unknown.getId());
				msg.addTag(statusTag);
			}

			// 页码是必填的
			ITag pageTag = messageHandler.createTag((byte) 38);
			pageTag.addValue(pageIndex);
			msg.addTag(pageTag);

			// 是否存在卡片类型项
			if (cardAppType != null) {
				ITag cardAppTypeTag = messageHandler.createTag((byte) 14);
				cardAppTypeTag.addValue(cardAppType.getId());
				msg.addTag(cardAppTypeTag);
			}
			// 获取订单类型
			ITag orderTypeTag = messageHandler.createTag((byte) 101);
			orderTypeTag.addValue(EnumOrderType.BUSINESS.getId());
			msg.addTag(orderTypeTag);

			ITag extra = null;
			ITag extra2 = null;
			if (businessOrderType != null) { // 是否存在业务类型项
				ITag typeTag = messageHandler.createTag((byte) 72);
				typeTag.addValue(businessOrderType.getId());
				msg.addTag(typeTag);

				// The same sfz bytes serve two roles. For ORDER_TYPE_ISSUE they go into tag 0xB1,
				// and for ORDER_TYPE_RECHARGE into tag 15. The order type holds only one value, so
				// at most one of extra and extra2 is set. For any other type, or when sfz is null
				// or empty, no extra tag is sent.
				if (sfz != null && sfz.length > 0) {
					// 如果当前获取的是签约订单且身份证号码非空,则设置身份证号码
					if (businessOrderType == EnumBusinessOrderType.ORDER_TYPE_ISSUE) {
						// 身份证号上传
						extra = messageHandler.createTag((byte) 0xB1);
						extra.addValue(sfz);
					} else {
						extra = null;
					}

					// 如果当前获取的是充值订单且参数非空,则设置交易流水号
					if (businessOrderType == EnumBusinessOrderType.ORDER_TYPE_RECHARGE) {
						// 交易流水号上传
						extra2 = messageHandler.createTag((byte) 15);
						extra2.addValue(sfz);
					}
				}
			} else {
				extra = null;
			}
			ITag ext = (extra != null) ? extra : extra2;// 判断extra 和extra2
														// 是否有值，如果有就将它设置在输入参数里，并且只会存在其中一个

			if (ext != null) {
				// 打包extra
				ITag extraTag = messageHandler.createTag((byte) 0xB4);
				// The chosen inner tag is nested inside tag 0xB4 instead of being added to the
				// message directly.
				extraTag.addValue(ext);
				msg.addTag(extraTag);
			}
			data = msg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, CRCUtil.subSequence(162,
						"\u4e06\u52b4\u8bac\u5352\u67e5\u8bbb\u65a4g\u67c0\u907d\u5e25\u53bf\u8bbf\u6c03\u656a\u637d\u51f6\u73b5\u5f1c\u5e2f\uff0a")
						+ Util4Java.getExceptionInfo(e));
			}
			// A failure while building the request is reported as
			// local_message_message_handle_exception.
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(218, 63,
					"\u4e58\u52a0\u8be2\u534a\u67bb\u8bff\u65aa7\u67de\u9039\u5e2b\u53e7\u8ba1\u6c57\u6524\u637d\u51a8\u73a1\u5961\u8d2a"),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		// The request bytes are sent to server unchanged. The reply is checked and parsed
		// below.
		byte[] orderQueryResponseData = cardBusiness.interaction(data,
				FM_Int.insert(332, "\u4e4f\u52f1\u8be9\u5313\u67a4\u8bfe\u65e1"), false, server);

		// The first two response bytes are the platform result code, and everything after them is
		// the message body. A response shorter than two bytes is padded with zeros by
		// Arrays.copyOf instead of throwing.
		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, code)) {
			if (logger != null) {
				logger.error(logTag, FM_Long.regionMatches(
						"\u4e44\u52a2\u8baa\u5358\u67f7\u8bf5\u65ea\uff0d\u5e75\u53fb\u54dd\u5e81\u9503\u8bf0\u5489\u5edd\u784fix",
						138) + FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			// The hex text of the two code bytes becomes the error message, so the caller sees the
			// code the platform returned.
			cardBusiness.throwExceptionAndClose(FM_Long.regionMatches(
					"\u4e06\u52a0\u8ba4\u535e\u67f5\u8bf7\u65ec\uff13\u5e37\u53b9\u594a\u7455\u5969\u8d78", 168),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}

		List<BusinessOrder> businessOrders = new ArrayList<BusinessOrder>();
		try {
			// The body after the two code bytes is parsed as message 1132, and business orders are
			// read from its tag 27.
			IMessage msg = messageHandler.createMessage(1132,
					Arrays.copyOfRange(orderQueryResponseData, 2, orderQueryResponseData.length));
			// 获取订单列表数据
			ITag ordersTag = msg.getTag4Id(27);
			if (ordersTag == null) {
				if (logger != null) {
					logger.warn(logTag, FM_Int.insert(224,
							"\u4e53\u52e5\u8bfd\u530f\u67b0\u8bb2\u65bdj\u5e32\u53ec\u6cb6\u671b\u4e17\u52a9\u8ba1\u534b\u8ba9\u5f41"));
				}
				// A missing list tag is not treated as an error. Only a warning is logged, and an
				// empty, non-null list is returned.
				return businessOrders;
			}

			// 获取订单列表内容
			ITag[] orderListTags = ordersTag.getItemTags();
			// 如果节点内容为空，则直接返回
			if (orderListTags == null || orderListTags.length < 1) {
				if (logger != null) {
					logger.warn(logTag, FM_Long.regionMatches(
							"\u4e12\u52ac\u8bb0\u5342\u67f9\u8be3\u65f0'\u5e63\u53e5\u4e00\u52be\u8be6\u5279\u9688\u545b\u4e62\u7a27",
							276));
				}
				// An order list with no items is handled the same way: a warning and an empty
				// list.
				return businessOrders;
			}

			// 打包订单数据
			BusinessOrder order;
			// Null item tags are skipped, and so are items that BusinessOrder.fromTag returns as
			// null. The result can therefore hold fewer orders than the tag has items.
			for (ITag tag : orderListTags) {
				if (tag != null) {
					order = BusinessOrder.fromTag(tag);
					if (order != null) {						
						businessOrders.add(order);
					}
				}
			}

		} catch (FMCommunicationMessageException e) {
			// A body that cannot be parsed is reported as local_message_command_data_invaild,
			// after the whole response has been logged in hex.
			if (logger != null) {
				logger.warn(logTag, FM_Int.insert(172,
						"\u4e0f\u52b1\u8ba9\u5353\u67e4\u8bfe\u65e1\uff1e\u89ee\u6798\u5e70\u53ae\u5494\u5ec0\u653f\u6324\u5f47\u5e78\uff41")
						+ FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			cardBusiness.throwExceptionAndClose(FM_Int.insert(166,
					"\u4e15\u52ab\u8ba7\u5355\u67fe\u8bf4\u65e7\uff00\u89e4\u6792\u5e2e\u53a8\u549e\u5eda\u6539\u632a\u596e\u8d7f"),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}

		return businessOrders;
	}

	/**
	 * Queries one page of main orders for a card application type, optionally filtered by a list
	 * of statuses in tag 92. It sends message 1134 with EnumOrderType.MAIN in tag 101. When the
	 * response holds no order list, it returns an empty list.
	 */
	private final List<MainOrder> queryMainOrders2(List<EnumOrderStatus> statuses, int pageIndex,
			EnumCardAppType cardAppType, IMessageHandler messageHandler, String server) throws BusinessException {

		// This label names the interaction call and prefixes every log line of this method.
		String message = FM_Exception.indexOf(130, 49, "\u4e31\u8bb9\u5319\u4ffc\u6021\u67ba\u8bf2");
		byte[] data = null;
		try {
			IMessage msg = messageHandler.createMessage(1134);

			// 页码是必填的
			ITag pageTag = messageHandler.createTag((byte) 38);
			pageTag.addValue(pageIndex);
			msg.addTag(pageTag);

			// cardAppType is dereferenced here without a check, so this query needs a non-null
			// card type. The business order queries leave tag 14 out when it is null.
			ITag cardAppTypeTag = messageHandler.createTag((byte) 14);
			cardAppTypeTag.addValue(cardAppType.getId());
			msg.addTag(cardAppTypeTag);

			ITag orderTypeTag = messageHandler.createTag((byte) 101);
			orderTypeTag.addValue(EnumOrderType.MAIN.getId());
			msg.addTag(orderTypeTag);

			// 订单状态
			if (statuses != null && statuses.size() > 0) {
				// One byte is written per status, in list order. A null entry keeps its slot as 0,
				// so the byte count always equals statuses.size(). Each id is cast to byte, so
				// only its low 8 bits are sent. For example, three statuses with the middle one
				// null give three bytes, the middle one 0.
				byte[] statusBytes = new byte[statuses.size()];
				for (int i = 0; i < statuses.size(); i++) {
					EnumOrderStatus item = statuses.get(i);
					if (item != null) {
						statusBytes[i] = (byte) item.getId();
					}
				}
				ITag statusesTag = messageHandler.createTag((byte) 92);
				statusesTag.addValue(statusBytes);
				msg.addTag(statusesTag);
			}

			data = msg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, message + FM_Long.regionMatches(
						"\u65f2%\u678a\u9033\u5e6b\u53ed\u8bf5\u6c45\u657c\u637f\u51ec\u73ab\u5f42\u5e7d\uff50", 144)
						+ Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(message + FM_CN.endsWith(
					"\u65fe1\u6796\u9027\u5e2f\u53a1\u8bb1\u6c19\u6520\u632b\u51e0\u73bf\u5935\u8d3c", 174),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);

		}

		byte[] orderQueryResponseData = cardBusiness.interaction(data, message,
				false, server);

		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, code)) {
			if (logger != null) {
				logger.error(logTag, message
						+ FM_Exception.indexOf(148, 53,
								"\u65ea}\u5e75\u53eb\u549d\u5e91\u9543\u8be0\u5489\u5ecd\u780fy8")
						+ FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith(
					"\u4e24\u8bb2\u5354\u8be2\u5f16\u67b1\u8ba7\u65e0\uff0b\u5e6b\u53f9\u595e\u744d\u596d\u8d68", 168, 113),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}

		List<MainOrder> mainOrders = new ArrayList<MainOrder>();
		try {
			// The same 1132 response layout is used here, but main orders are read from tag 97.
			IMessage msg = messageHandler.createMessage(1132,
					Arrays.copyOfRange(orderQueryResponseData, 2, orderQueryResponseData.length));
			// 获取订单列表数据
			ITag ordersTag = msg.getTag4Id(97);
			if (ordersTag == null) {
				if (logger != null) {
					logger.warn(logTag, FM_CN.endsWith(
							"\u4e27\u8bb3\u5353\u8beb\u5f05\u67a0\u8bb8\u65b9h\u5e6a\u53fe\u54ce\u5e8c\u657d\u636c\u6cf6\u6745\u5344\u547d\u684c\u7b3eN<.I%\u532d\u5e20\u53b8\u6cfc\u675b\u4e7c\u8bbe\u5344\u8bb6\u5f4e",
							290));
				}
				return mainOrders;
			}

			// 获取订单列表内容
			ITag[] orderListTags = ordersTag.getItemTags();
			// 如果节点内容为空，则直接返回
			if (orderListTags == null || orderListTags.length < 1) {
				if (logger != null) {
					logger.warn(logTag, FM_CN.endsWith(
							"\u4e75\u8be1\u534d\u8bbd\u5f57\u67f2\u8bee\u65f7z\u5e38\u53b0\u5498\u5ede\u656f\u637a\u6ca8\u6717\u5316\u5423\u685a\u7b2c\u001cja\u001b;Dd}#\u5377\u5e2a\u53be\u6ce2\u6751\u8bef\u5317\u8ba7\u5f59",
							84));
				}

				return mainOrders;
			}

			// 打包订单数据
			MainOrder order;
			for (ITag tag : orderListTags) {
				order = MainOrder.fromTag(tag);
				mainOrders.add(order);
			}

		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, FM_Exception.indexOf(118, 22,
						"\u4e65\u8bb6\u535f\u8bf0\u5f03\u67a9\u8be0\u65ee\uff02\u89a7\u67ca\u5e23\u53f6\u54d1\u5e86\u6538\u6330\u5f56\u5e32\uff1a")
						+ FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(156,
					"\u4e2d\u8bad\u535d\u8bb1\u5f0f\u67b6\u8bae\u65b3\uff52\u89b4\u67c0\u5e3a\u53b2\u54d6\u5e80\u657d\u6368\u592e\u8d3d"),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}

		return mainOrders;
	}

	/**
	 * Queries one page of business orders filtered by several statuses at once. It uses message
	 * 1134 with tag 92, where queryBusinessOrders2 uses message 1133 with a single status in tag
	 * 21. Main orders are also queried with 1134 and are told apart by the order type in tag 101.
	 */
	private final List<BusinessOrder> queryBusinessOrdersByStatuses(List<EnumOrderStatus> statuses, int pageIndex,
																	EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType, IMessageHandler messageHandler,
																	byte[] sfz, String server) throws BusinessException {
		byte[] data = null;
		try {
			// 打包要发送的信息
			IMessage msg = messageHandler.createMessage(1134);
			// 订单状态
			if (statuses != null && statuses.size() > 0) {
				byte[] statusBytes = new byte[statuses.size()];
				for (int i = 0; i < statuses.size(); i++) {
					EnumOrderStatus item = statuses.get(i);
					if (item != null) {
						statusBytes[i] = (byte) item.getId();
					}
				}
				ITag statusesTag = messageHandler.createTag((byte) 92);
				statusesTag.addValue(statusBytes);
				msg.addTag(statusesTag);
			}

			// 页码是必填的
			ITag pageTag = messageHandler.createTag((byte) 38);
			pageTag.addValue(pageIndex);
			msg.addTag(pageTag);

			// 是否存在卡片类型项
			if (cardAppType != null) {
				ITag cardAppTypeTag = messageHandler.createTag((byte) 14);
				cardAppTypeTag.addValue(cardAppType.getId());
				msg.addTag(cardAppTypeTag);
			}

			ITag orderTypeTag = messageHandler.createTag((byte) 101);
			orderTypeTag.addValue(EnumOrderType.BUSINESS.getId());
			msg.addTag(orderTypeTag);

			// 是否存在业务类型项
			if (businessOrderType != null) {
				ITag typeTag = messageHandler.createTag((byte) 72);
				typeTag.addValue(businessOrderType.getId());
				msg.addTag(typeTag);
			}

			if (sfz != null && sfz.length > 0) {
				// 打包extra
				ITag extraTag = messageHandler.createTag((byte) 0xB4);
				// Unlike queryBusinessOrders2, sfz goes into tag 0xB4 as raw bytes for every
				// business order type, with no inner tag around it.
				extraTag.addValue(sfz);
				msg.addTag(extraTag);
			}

			data = msg.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, BCCUtil.startsWith(
						"\u4e47\u52bc\u8bff\u5348\u67b8\u8bff\u65ab1\u67d9\u903d\u5e2e\u53ed\u8baa\u6c5f\u652d\u6373\u51a7\u73ad\u5f5f\u5e25\uff47",
						134, 64) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(346, 30,
					"\u4e58\u52a1\u8bbc\u5349\u67bf\u8bba\u65e08\u67d6\u9070\u5e7d\u53fc\u8bbd\u6c0a\u6576\u636a\u51b8\u73f0\u596f\u8d39"),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		byte[] orderQueryResponseData = cardBusiness.interaction(data,
				FM_Exception.indexOf(60, 14, "\u4e5e\u52f3\u8be2\u531b\u67b9\u8be8\u65ee"),
				false, server);

		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, code)) {
			if (logger != null) {
				logger.error(logTag, FM_CN.endsWith(
						"\u4e16\u52a0\u8bb4\u535e\u67e5\u8bb7\u65bc\uff53\u5e27\u53b9\u54d3\u5e87\u9511\u8bf2\u54df\u5e93\u785dkf",
						178) + FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith(
					"\u4e41\u52a2\u8be9\u5306\u67fe\u8ba1\u65bd\uff1f\u5e68\u53b3\u590f\u7415\u596a\u8d26", 132, 40),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), true);
		}

		List<BusinessOrder> businessOrders = new ArrayList<BusinessOrder>();
		try {
			IMessage msg = messageHandler.createMessage(1132,
					Arrays.copyOfRange(orderQueryResponseData, 2, orderQueryResponseData.length));
			// 获取订单列表数据
			ITag ordersTag = msg.getTag4Id(27);
			if (ordersTag == null) {
				if (logger != null) {
					logger.warn(logTag, FM_Int.insert(234,
							"\u4e49\u52ef\u8beb\u5311\u67ba\u8bb8\u65a3|\u5e38\u53b6\u6ce0\u6715\u4e0d\u52b3\u8baf\u535d\u8bb3\u5f4b"));
				}
				return businessOrders;
			}

			// 获取订单列表内容
			ITag[] orderListTags = ordersTag.getItemTags();
			// 如果节点内容为空，则直接返回
			if (orderListTags == null || orderListTags.length < 1) {
				if (logger != null) {
					logger.warn(logTag, CRCUtil.subSequence(234,
							"\u4e5e\u52fc\u8bf4\u531a\u67ad\u8ba3\u65ec?\u5e7f\u53f5\u4e04\u52b6\u8bb2\u5239\u96c4\u5453\u4e6e\u7a37"));
				}
				return businessOrders;
			}

			// 打包订单数据
			BusinessOrder order;
			for (ITag tag : orderListTags) {
				if (tag != null) {
					order = BusinessOrder.fromTag(tag);
					if (order != null) {
						businessOrders.add(order);
					}
				}
			}

		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, CRCUtil.subSequence(224,
						"\u4e40\u52f2\u8bee\u5310\u67fb\u8bf5\u65e6\uff05\u89e1\u678b\u5e67\u53fd\u54cb\u5ecb\u6528\u633f\u5f48\u5e7b\uff46")
						+ FM_Bytes.bytesToHexString(orderQueryResponseData));
			}
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith(
					"\u4e1d\u52b2\u8bbd\u531e\u67b2\u8ba1\u65b9\uff57\u89e4\u6783\u5e6c\u53fb\u54da\u5ed7\u653f\u6335\u5976\u8d76",
					48, 12), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}

		return businessOrders;
	}

	/**
	 * 与平台交互执行卡应用交易：发送请求后，按平台返回的指令最多执行三轮卡片脚本
	 */
	private final boolean executeCardAppTrade(byte[] applicationAid, byte[] businessCode, IMessageHandler requestHandler, String server) throws BusinessException{
		String commKey = FM_CN.endsWith("", 124);
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (logger != null) {
				logger.error(logTag,commKey + CRCUtil.subSequence(134, ""));
			}
			cardBusiness.throwExceptionAndClose(commKey + CRCUtil.subSequence(294, ""),
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}
		if (apduHandler.isConnect()) {
			if (logger != null) {
				logger.error(logTag,commKey + CRCUtil.subSequence(320, ""));
			}
			cardBusiness.throwExceptionAndClose(commKey + FM_Long.regionMatches("", 268),
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		}else{
			if (!apduHandler.connect()) {
				if (logger != null) {
					logger.error(logTag,commKey + FM_CN.endsWith("", 66));
				}
				cardBusiness.throwExceptionAndClose(commKey + FM_Int.insert(148, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		byte[] requestBytes = null;
		IMessage requestMessage = requestHandler.createMessage(3011);
		try {
			ITag tagApplicationAid = requestHandler.createTag((byte) 17);
			tagApplicationAid.addValue(applicationAid);
			requestMessage.addTag(tagApplicationAid);

			// 未提供时以8字节全零代替
			ITag tagBusinessCode = requestHandler.createTag((byte) 15);
			tagBusinessCode.addValue(FM_Bytes.bytesToHexString(businessCode == null || businessCode.length < 1 ? new byte[8] : businessCode));
			requestMessage.addTag(tagBusinessCode);

			//添加联机方式
			ITag tag4ChannelType = requestHandler.createTag((byte) 47);
			tag4ChannelType.addValue(ApduHandler.ApduHandlerType.NFC == apduHandler.getApduHandlerType()
					? EnumCardIoType.CARD_IO_TYPE_OUT.getId() : ApduHandler.ApduHandlerType.BLUETOOTH == apduHandler.getApduHandlerType()
					? EnumCardIoType.CARD_IO_TYPE_OUT.getId() : EnumCardIoType.CARD_IO_TYPE_IN.getId());
			requestMessage.addTag(tag4ChannelType);

			requestBytes = requestMessage.toBytes();
		} catch (FMCommunicationMessageException e) {

			if (logger != null) {
				logger.warn(logTag,commKey + BCCUtil.startsWith("", 48, 119) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(commKey + BCCUtil.startsWith("", 168, 111),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			requestBytes = null;
		}
		byte[] receivedData = cardBusiness.interaction(requestBytes,commKey,true,server);
		byte[] receivedReturnCode = Arrays.copyOf(receivedData, 2);
		if (Arrays.equals(Constants.Response4Platform.SUCESS,receivedReturnCode)) {
			cardBusiness.businessFinish(true);
			return true;
		}else if (!Arrays.equals(Constants.Response4Platform.CARD_REQUEST, receivedReturnCode)) {
			if (logger != null) {
				logger.error(logTag,commKey + FM_CN.endsWith("", 50) +FM_Bytes.bytesToHexString(receivedReturnCode));
			}
			cardBusiness.throwExceptionAndClose(commKey + FM_CN.endsWith("", 228),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(receivedReturnCode)), true);
		}
		ITag tag95 = null;
		ITag tagAmount = null;
		ITag tagTransTime = null;
		IMessage receivedMessage = null;
		try {
			receivedMessage = requestHandler.createMessage(receivedData);
			tagAmount = receivedMessage.getTag4Id(-90);
			tagTransTime = receivedMessage.getTag4Id(-89);
			tag95 = receivedMessage.getTag4Id(-95);
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.error(logTag,FM_Int.insert(198, "") + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 198, 31),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			tag95 = null;
		}

		if (tag95 == null) {
			if (logger != null) {
				logger.error(logTag,BCCUtil.startsWith("", 278, 110));
			}
			cardBusiness.throwExceptionAndClose(FM_Int.insert(220, ""),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		}

		ApduRequestList reqList = new ApduRequestList();

		try {
			reqList.fromTag(tag95);
			ApduReponseList reponseList = cardBusiness.getScriptHandler().execute(reqList);
			if (reponseList == null || reponseList.size() < 1) {
				if (logger != null) {
					logger.error(logTag, FM_CN.endsWith("", 220));
				}
				cardBusiness.throwExceptionAndClose(FM_Int.insert(196, ""),
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}

			IMessage message9001 = requestHandler.createMessage(9001);
			message9001.addTag(tagAmount);
			message9001.addTag(tagTransTime);

			message9001.addTag(reponseList.toTag4A3());

			requestBytes = message9001.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.error(logTag,FM_CN.endsWith("", 132) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 206),
						BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		} catch (FMScriptHandleException e) {
			if (logger != null) {
				logger.error(logTag,CRCUtil.subSequence(238, "") + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(346, 101, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}

		receivedData = cardBusiness.interaction(requestBytes,FM_CN.endsWith("", 112),true,server);

		receivedReturnCode = Arrays.copyOf(receivedData, 2);
		if (!Arrays.equals(Constants.Response4Platform.CARD_REQUEST, receivedReturnCode)) {

			if (logger != null) {
				logger.error(logTag,FM_Int.insert(188, "") +FM_Bytes.bytesToHexString(receivedReturnCode));
			}
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 164),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(receivedReturnCode)), true);
		}
		receivedMessage = null;
		try {
			receivedMessage = requestHandler.createMessage(receivedData);
			tagAmount = receivedMessage.getTag4Id(-90);
			tagTransTime = receivedMessage.getTag4Id(-89);
			tag95 = receivedMessage.getTag4Id(-95);
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.error(logTag,FM_Long.regionMatches("", 44) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_Int.insert(172, ""),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		}

		if (tag95 == null) {
			if (logger != null) {
				logger.error(logTag,CRCUtil.subSequence(96, ""));
			}
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 290),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		}

		reqList = new ApduRequestList();

		try {
			reqList.fromTag(tag95);
			ApduReponseList reponseList = cardBusiness.getScriptHandler().execute(reqList);
			if (reponseList == null || reponseList.size() < 1) {
				if (logger != null) {
					logger.error(logTag, FM_Int.insert(58, ""));
				}
				cardBusiness.throwExceptionAndClose(FM_Int.insert(222, ""),
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}

			IMessage message9001 = requestHandler.createMessage(9001);
			message9001.addTag(tagAmount);
			message9001.addTag(tagTransTime);

			message9001.addTag(reponseList.toTag4A3());

			requestBytes = message9001.toBytes();
		} catch (FMCommunicationMessageException e) {

			if (logger != null) {
				logger.error(logTag,FM_Int.insert(232, "") + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 192),
						BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		} catch (FMScriptHandleException e) {

			if (logger != null) {
				logger.error(logTag,FM_Int.insert(150, "") + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(FM_Int.insert(126, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}

		receivedData = cardBusiness.interaction(requestBytes,BCCUtil.startsWith("", 180, 83),true,server);

		receivedReturnCode = Arrays.copyOf(receivedData, 2);

		if (Arrays.equals(Constants.Response4Platform.SUCESS,receivedReturnCode)) {
			cardBusiness.businessFinish(true);
			return true;
		}else if(!Arrays.equals(Constants.Response4Platform.CARD_REQUEST, receivedReturnCode)){
			if (logger != null) {
				logger.error(logTag,CRCUtil.subSequence(280, "") + FM_Bytes.bytesToHexString(receivedReturnCode));
			}
			cardBusiness.businessFinish(true);
			return false;
		}

		if (logger != null) {
			logger.debug(logTag, FM_Exception.indexOf(260, 42, ""));
		}
		receivedMessage = null;
		try {
			receivedMessage = requestHandler.createMessage(receivedData);
			tagAmount = receivedMessage.getTag4Id(-90);
			tagTransTime = receivedMessage.getTag4Id(-89);
			tag95 = receivedMessage.getTag4Id(-95);
		} catch (FMCommunicationMessageException e) {

			if (logger != null) {
				logger.error(logTag,FM_CN.endsWith("", 214) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(254, ""),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
			return true;
		}

		if (tag95 == null) {

			if (logger != null) {
				logger.error(logTag,FM_Int.insert(102, ""));
			}
			cardBusiness.businessFinish(true);
			return true;
		}

		reqList = new ApduRequestList();

		// 最后一轮脚本执行失败只记录日志，结果仍提交平台
		try {
			reqList.fromTag(tag95);
			ApduReponseList reponseList = cardBusiness.getScriptHandler().execute(reqList);
			if (reponseList == null || reponseList.size() < 1) {
				if (logger != null) {
					logger.error(logTag, FM_Exception.indexOf(196, 116, ""));
				}
				cardBusiness.businessFinish(true);
				return true;
			}

			IMessage message9001 = requestHandler.createMessage(9001);
			message9001.addTag(tagAmount);
			message9001.addTag(tagTransTime);

			message9001.addTag(reponseList.toTag4A3());

			requestBytes = message9001.toBytes();
		} catch (FMCommunicationMessageException e) {

			if (logger != null) {
				logger.error(logTag,FM_Exception.indexOf(188, 12, "") + Util4Java.getExceptionInfo(e));
			}

		} catch (FMScriptHandleException e) {

			if (logger != null) {
				logger.error(logTag,FM_CN.endsWith("", 196) + Util4Java.getExceptionInfo(e));
			}
		} finally{
			cardBusiness.businessFinish(true);
		}

		receivedReturnCode = Arrays.copyOf(cardBusiness.interaction(requestBytes,BCCUtil.startsWith("", 120, 99),false,server), 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, receivedReturnCode)) {
			if (logger != null) {
				logger.warn(logTag,FM_Long.regionMatches("", 162) + FM_Bytes.bytesToHexString(receivedReturnCode));
			}
			BusinessException.ErrorMessage _lastMessage = BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(receivedReturnCode));
			if (_lastMessage == null) {
				_lastMessage = BusinessException.ErrorMessage.trade_fail;
			}
			cardBusiness.throwExceptionAndClose(receivedMessage + FM_Long.regionMatches("", 178),
					_lastMessage, false);
		}else{
			if (logger != null) {
				logger.debug(logTag,FM_Long.regionMatches("", 96));
			}
		}
		return true;
	}

	/**
	 * 获取业务订单
	 *
	 * @param orderno
	 *            订单编号
	 */
	private final BusinessOrder fetchBusinessOrder(byte[] orderno, IMessageHandler messageHandler, String server)
			throws BusinessException {
		IMessage message = messageHandler.createMessage(1122);
		byte[] writeStream = null;
		try {
			ITag orderNoTag = messageHandler.createTag((byte) 17);
			orderNoTag.addValue(orderno);
			message.addTag(orderNoTag);

			ITag orderTypeTag = messageHandler.createTag((byte) 101);
			orderTypeTag.addValue(EnumOrderType.BUSINESS.getId());
			message.addTag(orderTypeTag);

			writeStream = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag, BCCUtil.startsWith("\u4e15\u52b6\u8bfd\u5312\u8ba9\u7ed1\u67fa\u8be5\u65b9\uff5b\u679b\u9027\u5e7c\u53a7\u8ba8\u6c05\u657f\u6379\u51a5\u73f7\u5f4d\u5e2f%", 184, 104)
						+ Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(
					FM_Long.regionMatches("\u4e0c\u52ba\u8ba2\u5350\u8bec\u7ec9\u67f1\u8bfb\u65e8\uff4f\u67cc\u906d\u5e21\u53a7\u8bab\u6c03\u6536\u6325\u5961\u8d70", 162),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		//发送消息
		byte[] returnData4Platform = cardBusiness.interaction(writeStream,
				BCCUtil.startsWith("\u4e5b\u52ae\u8bbf\u535e\u8bbf\u7e81\u67b0\u8ba1\u65e7", 202, 110), false, server);
		//获取响应码
		byte[] respCode = Arrays.copyOf(returnData4Platform, 2);
		//判断当前是否成功
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null) {
				logger.error(logTag,
						FM_Long.regionMatches("\u4e14\u52b2\u8bba\u5348\u8ba4\u7e81\u67a9\u8bb3\u65a0\uff57\u5e33\u53b5\u5487\u5edb\u954d\u8bb6\u5493\u5e97\u780972",
						58) + FM_Bytes.bytesToHexString(returnData4Platform));
			}
			cardBusiness.throwExceptionAndClose(
					FM_Int.insert(304,
							"\u4e03\u52b5\u8bad\u535f\u8be3\u7ec6\u67fe\u8bf4\u65e7\uff00\u5e74\u53f2\u5959\u745e\u5962\u8d6b"),
					BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		BusinessOrder businessOrder = null;
		try {
			IMessage returnMessage = messageHandler.createMessage(1122,
					Arrays.copyOfRange(returnData4Platform, 2, returnData4Platform.length));
			ITag orderTag = returnMessage.getTag4Id(26);
			if (orderTag == null) {
				if (logger != null) {
					logger.warn(logTag,
							FM_Int.insert(28,
							"\u5350\u7b14\u8bb9\u5343\u67f4\u8bee\u65f1.\u5e2e\u53a8\u549e\u5eda\u6539\u632a\u6cfe\u6753\u5350\u547bz\u0007aHvu"));
				}

				cardBusiness.throwExceptionAndClose(
						CRCUtil.subSequence(296, "\u5357\u7b0f\u8bb6\u5358\u67e3\u8bbd\u65ae}\u5e39\u53b3\u5491\u5ec1\u653e\u6329\u65a0\u6551"),
						BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}

			businessOrder = BusinessOrder.fromTag(orderTag);

		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						CRCUtil.subSequence(180,
								"\u535b\u6766\u8bb0\u5f4c\u67f7\u8be9\u65f2\uff51\u89b5\u67df\u5e3b\u53b1\u5497\u5ec7\u653c\u632b\u5f1c\u5e2f\uff0a")
								+ FM_Bytes.bytesToHexString(returnData4Platform));
			}
			cardBusiness.throwExceptionAndClose(
					FM_Long.regionMatches("\u5345\u6774\u8baa\u5f4a\u67a1\u8bab\u65b8\uff5f\u89bb\u67cd\u5e31\u53b7\u5481\u5ec5\u6526\u6335\u5931\u8d20", 188),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return businessOrder;
	}

	/**
	 * 查询预存款余额
	 */
	private final PreDepositInfo queryPreDeposit2(EnumCardAppType cardAppType, String paihao,
			IMessageHandler messageHandler, final String server) throws BusinessException {
		final String logPreztag = BCCUtil.startsWith("\u989f\u7f65\u91ca\u4faa\u6034\u67ae\u8bb9", 292, 16);

		PreDepositInfo preDepositInfo = new PreDepositInfo();
		byte[] writeStream = null;
		try {
			// 组装报文
			IMessage psamQueryBalanceIMessage = messageHandler
					.createMessage(1161);

			ITag psamDebitTypeITag = messageHandler
					.createTag((byte) 14);
			psamDebitTypeITag.addValue(cardAppType.getId());
			psamQueryBalanceIMessage.addTag(psamDebitTypeITag);

			ITag customer_index_ITag = messageHandler
					.createTag((byte) -119);
			customer_index_ITag.addValue(paihao);
			psamQueryBalanceIMessage.addTag(customer_index_ITag);

			writeStream = psamQueryBalanceIMessage.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						logPreztag
								+ CRCUtil.subSequence(284,
										":\u678b\u9028\u5e72\u53aa\u8ba4\u6c0e\u6535\u6330\u51ad\u73e0\u5f4b\u5e7a\uff01")
								+ Util4Java.getExceptionInfo(e));
			}

			cardBusiness.throwExceptionAndClose(new StringBuilder(String.valueOf(logPreztag))
					.append(FM_Exception.indexOf(114, 53,
							"v\u678b\u9064\u5e6a\u53be\u8bf4\u6c5a\u653d\u636c\u51ad\u73bc\u5970\u8d73")).toString(),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		// 发送报文
		byte[] returnStream = cardBusiness.interaction(writeStream, logPreztag, false, server);

		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnStream, 2);
		// 检查响应码，是否成功
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null) {
				logger.error(logTag,
						logPreztag + FM_Exception.indexOf(96, 53,
								"\uff44\u5e6e\u53a2\u54ca\u5e88\u9548\u8be9\u5496\u5e84\u7844`/")
								+ FM_Bytes.bytesToHexString(returnStream));
			}
			cardBusiness.throwExceptionAndClose(
					new StringBuilder(String.valueOf(logPreztag)).append(
							BCCUtil.startsWith("\uff11\u5e3f\u53ab\u594e\u745f\u5939\u8d32", 198, 15))
							.toString(),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), true);
		}
		// 解析结果
		try {
			IMessage psamQueryBalanceIMessage = messageHandler.createMessage(1161,
					Arrays.copyOfRange(returnStream, 2, returnStream.length));
			// 提取金额
			ITag sumITag = psamQueryBalanceIMessage
					.getTag4Id(90);
			if (sumITag != null) {
				int total = FM_Bytes.bytesToInt(sumITag.getBytesVal());
				preDepositInfo.setTotal(total);
			} else {
				if (logger != null) {
					logger.warn(logTag,
							logPreztag + FM_Long.regionMatches(" \u65e7\uff1a\u6731\u5305\u542e\u988e\u7f61\u91c5\u6022\u9883",
									152));
				}
			}
			// 提取余额
			ITag blanceITag = psamQueryBalanceIMessage
					.getTag4Id(91);
			if (blanceITag != null) {
				int blance = FM_Bytes.bytesToInt(blanceITag.getBytesVal());
				preDepositInfo.setBalance(blance);
			} else {
				if (logger != null) {
					logger.warn(logTag,
							logPreztag + FM_Long.regionMatches("n\u65b1\uff40\u677b\u5353\u5470\u98c4\u7f2b\u919b\u4f16\u98c9",
									78));
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						logPreztag + CRCUtil.subSequence(340,
								"\uff42\u89a4\u67d0\u5e6a\u53e2\u54c6\u5e90\u656d\u6378\u5f0d\u5e30\uff1b")
								+ FM_Bytes.bytesToHexString(returnStream));
			}

			cardBusiness.throwExceptionAndClose(
					new StringBuilder(String.valueOf(logPreztag)).append(
							FM_Int.insert(110, "{\u89b1\u67dd\u5e3b\u53b3\u5493\u5ecd\u6524\u6321\u597b\u8d60"))
							.toString(),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return preDepositInfo;
	}

	/**
	 * 查询支付订单列表
	 *
	 * @param orderstatus
	 *            订单状态
	 */
	private final List<PayOrder> queryPayOrders2(EnumOrderStatus orderstatus, int start, EnumCardAppType appType, IMessageHandler messageHandler, final String server) throws BusinessException {
		byte[] writeStream = null;
		try {
			// 组装报文
			IMessage requestsQueryPayOrderIMessage = messageHandler
					.createMessage(1134);

			if (orderstatus != null) {
				ITag statusTag = messageHandler
						.createTag((byte) 92);
				statusTag.addValue(new byte[]{(byte) orderstatus.getId()});
				requestsQueryPayOrderIMessage.addTag(statusTag);
			}

			ITag staDex = messageHandler
					.createTag((byte) 38);
			staDex.addValue(start);
			requestsQueryPayOrderIMessage.addTag(staDex);

			if (appType != null) {
				ITag typeTag = messageHandler
						.createTag((byte) 14);
				typeTag.addValue(appType.getId());
				requestsQueryPayOrderIMessage.addTag(typeTag);
			}

			ITag orderTypeTag = messageHandler
					.createTag((byte) 101);
			orderTypeTag.addValue(EnumOrderType.PAY.getId());
			requestsQueryPayOrderIMessage.addTag(orderTypeTag);

			writeStream = requestsQueryPayOrderIMessage.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						FM_Long.regionMatches("\u6537\u4ec5\u8be0\u5312\u67a9\u8bb3\u65a0w\u67c4\u9065\u5e39\u53bf\u8ba3\u6c1b\u652e\u636d\u51f2\u73bd\u5f10\u5e2f\uff06",
								196) + Util4Java.getExceptionInfo(e));
			}

			cardBusiness.throwExceptionAndClose(
					CRCUtil.subSequence(134, "\u652f\u4e81\u8bf0\u531e\u67a1\u8bbf\u65a0c\u67cc\u9061\u5e69\u53e3\u8bfb\u6c47\u656e\u6379\u51ea\u73b9\u5933\u8d7e"),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		// 发送报文
		byte[] returnStream = cardBusiness.interaction(writeStream, FM_CN.endsWith("\u656f\u4ecd\u8ba8\u534a\u67f1\u8beb\u65a8", 198), false,
				server);
		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnStream, 2);
		// 检查响应码，是否成功
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null) {
				logger.error(logTag,
						BCCUtil.startsWith("\u6576\u4e9a\u8be9\u5301\u67b8\u8be4\u65f9\uff14\u5e72\u53fa\u54de\u5e88\u955c\u8ba1\u549a\u5ed4\u7848h{",
								226, 9) + FM_Bytes.bytesToHexString(returnStream));
			}
			cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(138, 25,
							"\u653d\u4ed3\u8be6\u5308\u67b3\u8bed\u65fe\uff4d\u5e29\u53a3\u5908\u7403\u592f\u8d72"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), true);
		}
		// 解析结果
		List<PayOrder> payOrders = new ArrayList<PayOrder>();
		try {
			IMessage psamQueryPayOrderIMessage = messageHandler
					.createMessage(1132,
							Arrays.copyOfRange(returnStream, 2,
									returnStream.length));
			// 提取订单列表
			ITag orderListITag = psamQueryPayOrderIMessage
					.getTag4Id(100);
			if (orderListITag != null) {
				ITag[] items = orderListITag.getItemTags();
				if (items == null || items.length < 1) {
					if (logger != null) {
						logger.warn(logTag, FM_Exception.indexOf(164, 75,
								"\u6523\u4e8f\u8be0\u5358\u67bd\u8be1\u65b85\u5e77\u53bf\u54d7\u5ed1\u4e2a\u7a21"));
					}
				} else {
					for (ITag item : items) {
						if (item != null) {
							PayOrder orderInfo = PayOrder
									.fromTag(item);
							if (orderInfo != null)
								payOrders.add(orderInfo);
						}
					}
					return payOrders;
				}
			} else {
				if (logger != null) {
					logger.warn(logTag,
							FM_CN.endsWith("\u6571\u4e8b\u8bea\u5348\u67f7\u8be5\u65ea=\u5e75\u53ab\u6cf1\u674c\u6575\u4e97\u8be6\u534c\u8bbe\u5f56",
									356));
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						FM_CN.endsWith("\u6521\u4edb\u8bfa\u5318\u67a7\u8bb5\u65ba\uff4d\u89f5\u679b\u5e73\u53e5\u54c7\u5ecb\u6524\u6327\u5f5c\u5e6b\uff52",
								148)
								+ FM_Bytes.bytesToHexString(returnStream));
			}
			cardBusiness.throwExceptionAndClose(
					BCCUtil.startsWith("\u656a\u4ece\u8ba5\u530d\u67ec\u8bb8\u65bd\uff10\u89ae\u678e\u5e7c\u53b0\u54dc\u5e96\u6523\u636a\u5964\u8d63", 238, 81),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return payOrders;
	}

	/**
	 * 获取支付订单
	 *
	 * @param orderno
	 *            订单编号
	 */
	private final PayOrder fetchPayOrder(byte[] orderno, IMessageHandler messageHandler, String server) throws BusinessException {
		byte[] writeStream = null;
		IMessage message = messageHandler.createMessage(
				1122);
		try {
			ITag orderNoTag = messageHandler.createTag(
					(byte) 106);
			orderNoTag.addValue(orderno);
			message.addTag(orderNoTag);

			ITag orderTypeTag = messageHandler.createTag(
					(byte) 101);
			orderTypeTag.addValue(EnumOrderType.PAY.getId());
			message.addTag(orderTypeTag);

			writeStream = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						BCCUtil.startsWith("\u6570\u4e81\u8bb1\u5358\u8ba1\u7e87\u67fe\u8bb7\u65b9\uff05\u6787\u907d\u5e64\u53e1\u8bbc\u6c07\u656f\u6337\u51a9\u73bd\u5f05\u5e79!",
						136, 90) + Util4Java.getExceptionInfo(e));
			}
			cardBusiness.throwExceptionAndClose(
					FM_Long.regionMatches("\u6535\u4ec7\u8be6\u531c\u8ba8\u7e95\u67bd\u8bbf\u65b4\uff4b\u67c8\u9071\u5e25\u53ab\u8bf7\u6c47\u657a\u6361\u5925\u8d3c",
					326), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		// 发送报文
		byte[] returnData4Platform = cardBusiness.interaction(writeStream,
				FM_Long.regionMatches("\u6565\u4e97\u8bf6\u530c\u8bb8\u7ec5\u67ed\u8bef\u65e4",
				246), false,
				server);
		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnData4Platform, 2);
		// 检查响应码，是否成功
		if (!Arrays
				.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (logger != null) {
				logger.error(logTag,
						FM_Int.insert(212,
								"\u6572\u4e80\u8bf1\u531b\u8baf\u7e82\u67fa\u8bf8\u65e3\uff1c\u5e78\u53f6\u54cc\u5e88\u950e\u8bfd\u54c0\u5e9c\u7802dy")
								+ FM_Bytes.bytesToHexString(returnData4Platform));
			}
			cardBusiness.throwExceptionAndClose(
							FM_Long.regionMatches("\u656d\u4e9f\u8bee\u5304\u8bb0\u7e9d\u67e5\u8be7\u65fc\uff03\u5e67\u53e9\u591a\u7405\u5939\u8d28",
							238),
					BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		// 解析结果
		PayOrder paymentOrderInfo = null;
		try {
			IMessage returnMessage = messageHandler
					.createMessage(
							1122,
							Arrays.copyOfRange(returnData4Platform, 2,
									returnData4Platform.length));
			// 提取订单信息
			ITag orderITag = returnMessage
					.getTag4Id(99);
			if (orderITag == null) {
				if (logger != null) {
					logger.warn(logTag, FM_Long.regionMatches("\u534b\u7b57\u8bea\u5318\u67b7\u8bb5\u65aam\u5e35\u53bb\u549d\u5ec1\u652a\u6331\u6ca5\u6700\u530b\u5438..\"Smv", 202));
				}
				cardBusiness.throwExceptionAndClose(
						FM_Long.regionMatches("\u531f\u7b5b\u8bf6\u530c\u67bb\u8ba1\u65bea\u5e21\u53a7\u5491\u5e95\u6576\u6365\u65f0\u655d", 214),
						BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}
			paymentOrderInfo = PayOrder.fromTag(orderITag);
		} catch (FMCommunicationMessageException e) {
			if (logger != null) {
				logger.warn(logTag,
						FM_Long.regionMatches("\u5343\u677a\u8bb0\u5f50\u67ef\u8bed\u65e2\uff15\u89fd\u67d3\u5e3b\u53bd\u549f\u5ec3\u652c\u632f\u5f44\u5e73\uff4a",
						162) + FM_Bytes.bytesToHexString(returnData4Platform));
			}
			cardBusiness.throwExceptionAndClose(
					CRCUtil.subSequence(158, "\u534d\u6770\u8bba\u5f56\u67b9\u8bb7\u65b8\uff4b\u89a3\u67c9\u5e21\u53bb\u5489\u5e89\u6566\u6361\u5939\u8d24"),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return paymentOrderInfo;
	}

	private final BusinessOrder queryBusinessOrder2(byte[] businessOrder, IMessageHandler messageHandler, String server)
			throws BusinessException {

		IMessage requestMessage = messageHandler.createMessage(1121);
		byte[] body = null;
		try {
			ITag orderNoTag = messageHandler.createTag((byte) 17);
			orderNoTag.addValue(businessOrder);

			requestMessage.addTag(orderNoTag);

			body = requestMessage.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, FM_Long.regionMatches("", 198) + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(172, 7, ""),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			body = null;
		}

		byte[] response = cardBusiness.interaction(body, FM_CN.endsWith("", 238), false, server);

		if (!Arrays.equals(Constants.Response4Platform.SUCESS, Arrays.copyOf(response, 2))) {
			if (logger != null)
				logger.error(logTag,
						FM_Long.regionMatches("", 112) + FM_Bytes.bytesToHexString(response));
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 142),
					BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}

		BusinessOrder bOrder = null;

		try {
			IMessage msg = messageHandler.createMessage(1121,
					Arrays.copyOfRange(response, 2, response.length));

			ITag orderTag = msg.getTag4Id(26);

			if (orderTag == null) {
				if (logger != null)
					logger.warn(logTag, CRCUtil.subSequence(218, ""));
				cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 346),
						BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}

			ITag[] items = orderTag.getItemTags();

			if (items == null || items.length < 1) {
				if (logger != null)
					logger.warn(logTag, FM_Long.regionMatches("", 236));
				cardBusiness.throwExceptionAndClose(FM_Int.insert(108, ""),
						BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}

			bOrder = new BusinessOrder();

			for (ITag item : items) {

				if (item == null)
					continue;

				switch (item.getId()) {
				case 15:
					bOrder.setCardNo(FM_Bytes.hexStringToBytes(item.getStringVal()));
					break;
				case 16:
					bOrder.setAmount(FM_Bytes.bytesToInt(item.getBytesVal()));
					break;
				case 47:
					bOrder.setCardIoType(EnumCardIoType.getCardIoType(item.getIntVal()));
					break;
				case 13:
					bOrder.setPayChannel(item.getIntVal());
					break;
				case 17:
					bOrder.setOrder(item.getBytesVal());
					break;
				case 22:
					bOrder.setSerialNo(FM_Bytes.bytesToInt(item.getBytesVal()));
					break;
				case 21:
					bOrder.setTradeState(EnumOrderStatus.getOrderStatus4ID(item.getIntVal()));
					break;
				case 23:
					bOrder.setTerminalNo(FM_Bytes.hexStringToBytes(item.getStringVal()));
					break;
				case 19:
					bOrder.setTradeDate(item.getStringVal());
					break;
				case 20:
					bOrder.setTradeTime(item.getStringVal());
					break;
				case 24:
					bOrder.setInvoiceStatus(item.getIntVal());
					break;
				}

			}

		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, CRCUtil.subSequence(266, "")
						+ FM_Bytes.bytesToHexString(response));

			cardBusiness.throwExceptionAndClose(FM_Int.insert(278, ""),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}

		return bOrder;

	}

	@Override
	public MainOrder apply4Pay(int orderSource, int paySource, byte[] payCardNo, EnumCardAppType appType)
			throws BusinessException {

		MainOrder order = null;

		try {
			/************* parameter check *********/

			String sid = FM_Long.regionMatches("", 74);

			if (logger == null) {
				logger = LogFactory.getInstance().getLog();
			}

			if (logger != null) {
				logger.debug(logTag, CRCUtil.subSequence(76, ""));
			}

			if (orderSource < 0 || paySource < 0 ||
					appType == null) {
				if (logger != null) {
					logger.warn(logTag, sid + FM_CN.endsWith("", 80));
				}
				throw new BusinessException(sid + CRCUtil.subSequence(310, ""),
						BusinessException.ErrorMessage.local_business_para_error);
			}

			CardBusinessBasic cardBusiness = this.cardBusiness;

			if (cardBusiness == null) {
				if (logger != null) {
					logger.warn(logTag, sid + FM_Int.insert(264, ""));
				}
				throw new BusinessException(sid + CRCUtil.subSequence(334, ""),
						BusinessException.ErrorMessage.local_business_init_fail);
			}

			ApduHandler apduHandler = cardBusiness.getApduHandler();

			if (apduHandler == null) {
				if (logger != null)
					logger.error(logTag, sid + FM_Long.regionMatches("", 52));
				cardBusiness.throwExceptionAndClose(sid + FM_Long.regionMatches("", 124),
						BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
			}

			/********** configration ready *********/

			IMessageHandler messageHandler = cardBusiness.getMessageHandler();
			if (messageHandler == null) {
				if (logger != null)
					logger.warn(logTag, sid + FM_CN.endsWith("", 162));
				throw new BusinessException(sid + BCCUtil.startsWith("", 340, 31),
						BusinessException.ErrorMessage.local_message_load_config_fail);
			}

			/************* configration **********/

			Configration config = cardBusiness.getConfigration();

			byte orderSrcFlag;
			if (config != null) {
				orderSrcFlag = config.getOrderSource();
				if (orderSrcFlag == 0) {
					if (logger != null)
						logger.warn(logTag, sid + FM_CN.endsWith("", 116));
				}
			} else {
				if (logger != null)
					logger.warn(logTag, sid + FM_Int.insert(182, ""));
				orderSrcFlag = 0;
			}

			/*************** server **********/

			String server = cardBusiness.getServer4Business(1112);

			if (server == null) {
				if (logger != null)
					logger.warn(logTag, sid + CRCUtil.subSequence(206, ""));
				throw new BusinessException(sid + CRCUtil.subSequence(178, ""),
						BusinessException.ErrorMessage.local_app_query_server_fail);
			}

			cardBusiness.businessReady(sid, server);

			order = exchangeMainOrder(orderSrcFlag, orderSource, paySource, appType.getId(), payCardNo, messageHandler,
					apduHandler, server);

			cardBusiness.businessFinish(false);
			return order;
		} catch (TradeAbortException e) {
			// an aborted trade yields no order
			return null;
		}

	}

	@Override
	public MainOrder applyAct4Pay(byte[] mainOrderNo, EnumCardAppType appType, byte[] srcSequence)
			throws BusinessException {
		MainOrder order = null;

		/************* parameter check *********/

		String sid = CRCUtil.subSequence(334, "");

		if (logger == null) {
			logger = LogFactory.getInstance().getLog();
		}

		if (logger != null) {
			logger.info(logTag, BCCUtil.startsWith("", 290, 41));
		}

		if (mainOrderNo == null || mainOrderNo.length < 1) {
			if (logger != null) {
				logger.warn(logTag, sid + FM_Int.insert(340, ""));
			}
			throw new BusinessException(sid + CRCUtil.subSequence(328, ""),
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (srcSequence == null || srcSequence.length < 1) {
			if (logger != null) {
				logger.warn(logTag, sid + FM_Int.insert(294, ""));
			}
			throw new BusinessException(sid + FM_Long.regionMatches("", 276),
					BusinessException.ErrorMessage.local_business_para_error);

		}

		CardBusinessBasic cardBusiness = this.cardBusiness;

		if (cardBusiness == null) {
			if (logger != null) {
				logger.warn(logTag, sid + FM_CN.endsWith("", 190));
			}
			throw new BusinessException(sid + FM_Long.regionMatches("", 174),
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		ApduHandler apduHandler = cardBusiness.getApduHandler();

		if (apduHandler == null) {
			if (logger != null)
				logger.error(logTag, sid + FM_Int.insert(214, ""));
			cardBusiness.throwExceptionAndClose(sid + FM_Long.regionMatches("", 260),
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}

		/********** configration ready *********/

		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (messageHandler == null) {
			if (logger != null)
				logger.warn(logTag, sid + FM_Long.regionMatches("", 182));
			throw new BusinessException(sid + FM_Long.regionMatches("", 212),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		/************* configration **********/

		Configration config = cardBusiness.getConfigration();

		if (config == null) {
			if (logger != null)
				logger.warn(logTag, sid + FM_CN.endsWith("", 198));
			throw new BusinessException(sid + FM_Long.regionMatches("", 176),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		byte orderSrcFlag = config.getOrderSource();
		if (orderSrcFlag == 0) {
			if (logger != null)
				logger.warn(logTag, sid + FM_Long.regionMatches("", 38));
		}
		/*************** server *********/

		String server = cardBusiness.getServer4Business(1142);

		if (server == null) {
			if (logger != null)
				logger.warn(logTag, sid + FM_Exception.indexOf(176, 87, ""));
			throw new BusinessException(sid + FM_CN.endsWith("", 152),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		cardBusiness.businessReady(sid, server);

		order = submitMainOrder(orderSrcFlag, appType.getId(), mainOrderNo, srcSequence, messageHandler, apduHandler,
				server);

		cardBusiness.businessFinish(false);

		return order;
	}
	
	/**
	 * Sends data to the server under message 4021 in tag 0x51. Returns 0 on success, otherwise the
	 * two-byte platform result code converted by bcdBytesToInt. Throws BusinessException if data,
	 * cardBusiness, the message handler or the server code is null.
	 */
	@Override
	public int deleteTerminalInfoBack(byte[] data) throws BusinessException {
		String opName=CRCUtil.subSequence(156, "\u5236\u966b\u7ec0\u7aee\u5397\u99db\u4fad\u602a");
		// The logger is fetched lazily and may still be null, so every log call below checks it
		// first.
		if(this.logger==null){
			this.logger = LogFactory.getInstance().getLog();
		}
		if(logger!=null){
			logger.info(logTag, opName);
		}
		//参数合法性校验
		if(data==null){
			if(logger!=null){
				logger.warn(logTag, opName+CRCUtil.subSequence(204, "\u65b03\u7ed0\u7afe\u53c7\u998b\u4ffd\u607a\u6809\u8bc1\u4e3a\u7a23"));
			}
			throw new BusinessException(opName+FM_Int.insert(336, "\u65af\uff58\u7e87\u7aa5\u5388\u99c8\u4ffa\u6079\u6816\u8bca\u4e3d\u7a78"), BusinessException.ErrorMessage.local_business_para_error);
		}
		//业务初始化
		if(this.cardBusiness==null){
			if(this.logger==null){
				this.logger = LogFactory.getInstance().getLog();
			}
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\uff48\u4e43\u52ef\u5947\u741e\u5bf4\u8c63\u4e2d\u7a76", 234));
			}
			throw new BusinessException(opName+FM_CN.endsWith("\uff1a\u4e11\u52a1\u5951\u744c\u5637\u5249\u5982\u5308\u5922\u8d2d", 284), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler msgHandler=this.cardBusiness.getMessageHandler();
		if(msgHandler==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\uff06\u6dd7\u603b\u594d\u7458\u563b\u4e72\u7a67", 272));
			}
			throw new BusinessException(opName+CRCUtil.subSequence(206, "\uff44\u6dc9\u6075\u5917\u740a\u566d\u4e24\u7a6d"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		int msgTag=4021;
		
		// the server is looked up for business 2122, while the message itself uses msgTag
		String server=this.cardBusiness.getServer4Business(2122);
		if(server==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_Exception.indexOf(282, 23, "\u65f4\uff15\u83e7\u5391\u595a\u7413\u7688\u5e30\u53aa\u5960\u8d2d"));
			}
			throw new BusinessException(opName+BCCUtil.startsWith("\u65a3\uff13\u83fe\u5385\u5919\u7441\u76d5\u5e68\u53b5\u597e\u8d3c", 126, 42), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// The session must be readied with this server code before the message is built and
		// exchanged.
		this.cardBusiness.businessReady(opName, server);
		
		byte[] msg=null;
		//创建报文
		IMessage msgCreate=msgHandler.createMessage(msgTag);
		ITag tagCreate=null;
		try {
			// The caller's bytes go into the tag unchanged; this method does not inspect their
			// content.
			tagCreate=msgHandler.createTag((byte) 0x51);
			tagCreate.addValue(data);
			msgCreate.addTag(tagCreate);
			msg=msgCreate.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(logger!=null){
				logger.warn(logTag, opName+FM_Int.insert(232, "\u65a7`\u67c3\u9062\u5e2e\u53a8\u8ba4\u6c0c\u6539\u632a\u5f1d\u5e22/")+Util4Java.getExceptionInfo(e));
			}
			this.cardBusiness.throwExceptionAndClose(opName+FM_Long.regionMatches("6\u679b\u9024\u5e7a\u53fe\u8be4\u6c5a\u656d\u632c\u5976\u8d69", 294), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		//与服务器交换数据
		byte[] resp=this.cardBusiness.interaction(msg,opName, false, server);
		
		// The first two bytes of the response carry the platform result code. Arrays.copyOf pads
		// with zero bytes if the response is shorter than two.
		byte[] erroBytes=Arrays.copyOf(resp, 2);
		//业务结束
		this.cardBusiness.businessFinish(false);
		if(!Arrays.equals(Constants.Response4Platform.SUCESS, erroBytes)){
			if(logger!=null){
				logger.error(logTag, opName+FM_CN.endsWith("\u65f2\uff55\u5e3d\u53b3\u5495\u5ed9\u955b\u8bf8\u54c1\u5e95\u78171 ", 138)+FM_Bytes.bytesToHexString(resp));
			}
			// Any code other than SUCESS is returned to the caller rather than thrown, so callers
			// must test for non-zero.
			return FM_CN.bcdBytesToInt(erroBytes);
		}
			
		return 0;//成功
	}
	
	/**
	 * Sends data to the server as a refund under message 2122 in tag 0x69. Returns 0 on success,
	 * or the converted two-byte platform result code.
	 */
	@Override
	public int doRefund(byte[] data) throws BusinessException {
		String opName=FM_Exception.indexOf(216, 89, "\u9040\u6b27\u7521\u8bbc");
		if(this.logger==null){
			this.logger = LogFactory.getInstance().getLog();
		}
		if(logger!=null){
			logger.info(logTag, FM_Long.regionMatches("\u9048\u6b73\u7561\u8ba0roh", 340));
		}
		
		//业务初始化
		if(this.cardBusiness==null){
			if(this.logger==null){
				this.logger = LogFactory.getInstance().getLog();
			}
			if(logger!=null){
				logger.warn(logTag, FM_CN.endsWith("\u9046\u6b65\u7563\u8bb2\u65ec\uff03\u4e1e\u52b8\u590a\u7405\u5ba1\u8c2c\u4e78\u7a2d", 236));
			}
			throw new BusinessException(FM_Int.insert(228, "\u904d\u6b76\u7570\u8ba9\u65af\uff58\u4e55\u52eb\u5941\u7446\u5673\u520b\u59da\u531a\u5936\u8d27"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler msgHandler= this.cardBusiness.getMessageHandler();
		if(msgHandler==null){
			if(logger!=null){
				logger.warn(logTag, FM_Long.regionMatches("\u9012\u6b29\u752f\u8bb6\u65b0\uff47\u6dd8\u603a\u595e\u7459\u562c\u4e73\u7a34", 62));
			}
			throw new BusinessException(FM_CN.endsWith("\u904e\u6b7d\u752b\u8bfa\u65f4\uff1b\u6d84\u606e\u5952\u744d\u5628\u4e6f\u7a30", 212), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		// Here the same value serves as both the business code for the server lookup and the
		// message tag.
		int msgTag=2122;
		
		String server=this.cardBusiness.getServer4Business(msgTag);
		if(server==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\u65f4\uff5b\u83fb\u5397\u5952\u744d\u76c4\u5e66\u53fa\u592e\u8d31", 136));
			}
			throw new BusinessException(opName+FM_Int.insert(268, "\u65e3\uff1c\u83bc\u53d0\u5905\u745a\u76d3\u5e21\u53bd\u5979\u8d66"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		this.cardBusiness.businessReady(opName, server);
		
		byte[] msg=null;
		//创建报文
		IMessage msgCreate=msgHandler.createMessage(msgTag);
		ITag tagCreate=null;
		try {
			tagCreate=msgHandler.createTag((byte) 0x69);
			tagCreate.addValue(data);
			msgCreate.addTag(tagCreate);
			msg=msgCreate.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(logger!=null){
				logger.warn(logTag, FM_Exception.indexOf(106, 83, "\u9052\u6b7b\u752b\u8bbc\u65e8=\u67c0\u9037\u5e79\u53ad\u8be7\u6c41\u6526\u6367\u5f5e\u5e778")+Util4Java.getExceptionInfo(e));
			}
			this.cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(88, "\u9052\u6b75\u7577\u8bea\u65e0#\u678c\u9021\u5e69\u53e3\u8bfb\u6c47\u652e\u6339\u5961\u8d6c"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		//与服务器交换数据
		byte[] resp=this.cardBusiness.interaction(msg,FM_CN.endsWith("\u9014\u6b37\u752d\u8be4", 186), false,server);
		
		// The response is read the same way as in deleteTerminalInfoBack: two leading result
		// bytes, zero-padded if short.
		byte[] erroBytes=Arrays.copyOf(resp, 2);
		
		//业务结束
		this.cardBusiness.businessFinish(false);
		if(!Arrays.equals(Constants.Response4Platform.SUCESS, erroBytes)){
			if(logger!=null){
				logger.error(logTag, FM_Long.regionMatches("\u9048\u6b73\u7561\u8ba0\u65aa\uff4d\u5e35\u53bb\u549d\u5ec1\u9543\u8bb0\u54c9\u5e9d\u780f)8", 212)+FM_Bytes.bytesToHexString(resp));
			}
			return FM_CN.bcdBytesToInt(erroBytes);
		}	
		return 0;//成功
	}
	
	/**
	 * 处理未完成订单
	 */
	@Override
	public int doUnsolvedOrder(byte[] cardNo, byte[] orderNo)
			throws BusinessException {
		if (null != this.logger) {
			this.logger.warn(logTag, FM_Exception.indexOf(210, 103, ""));
		}

		// - 获取业务日志ID
		String businessLogID = FM_Exception.indexOf(250, 11, "");
		// - 初始化日志
		if (null == logger) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (null != this.logger) {
			this.logger.info(logTag, FM_Long.regionMatches("", 214));
		}
		if (null == cardBusiness) {
			if (null != logger) {
				logger.warn(logTag, FM_CN.endsWith("", 150));
			}
			throw new BusinessException(BCCUtil.startsWith("", 198, 99),
					BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		// - 获取消息格式管理对象
		IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
		if (null == messageHandler) {
			if (null != this.logger) {
				this.logger.warn(logTag, FM_Long.regionMatches("", 164));
			}
			throw new BusinessException(CRCUtil.subSequence(266, ""),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// - 初始化通信器
		ApduHandler apduHandler = this.cardBusiness.getApduHandler();
		if (null == apduHandler) {
			if (null != this.logger) {
				this.logger.warn(logTag, CRCUtil.subSequence(182, ""));
			}
			throw new BusinessException(FM_Long.regionMatches("", 236),
					BusinessException.ErrorMessage.local_business_apdu_handler_null);
		}
		if (apduHandler.isConnect()) {
			if (null != this.logger) {
				this.logger.error(logTag, FM_Long.regionMatches("", 248));
			}
			this.cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(282, ""),
					BusinessException.ErrorMessage.local_business_apdu_handler_busying,
					false);
		} else {
			if (!apduHandler.connect()) {
				if (null != this.logger) {
					this.logger.error(logTag, FM_Exception.indexOf(228, 7, ""));
				}
				this.cardBusiness.throwExceptionAndClose(
						FM_CN.endsWith("", 236),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception,
						true);
			}
		}
		
		// - 查询类型为3021对应的服务域名
		String serverHost = this.cardBusiness.getServer4Business(3021);
		if (null == serverHost) {
			if (null != this.logger) {
				this.logger.warn(
						logTag,
						businessLogID
								+ FM_CN.endsWith("", 174));
			}
			throw new BusinessException(
					businessLogID
							+ FM_Exception.indexOf(342, 97, ""),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// - 业务准备
		this.cardBusiness.businessReady(businessLogID, serverHost);

		// - 创建3021消息
		IMessage message3021 = messageHandler
				.createMessage(3021);
		byte[] platform3021Request = null;
		try {
			// - 创建Card_No的TAG，并创建消息
			ITag cardNoTag = messageHandler
					.createTag((byte) 17);
			cardNoTag.addValue(cardNo);
			message3021.addTag(cardNoTag);

			platform3021Request = message3021.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (null != this.logger) {
				this.logger.warn(logTag,
						BCCUtil.startsWith("", 206, 2)
								+ Util4Java.getExceptionInfo(e));
			}
			this.cardBusiness.throwExceptionAndClose(
					BCCUtil.startsWith("", 308, 24),
					BusinessException.ErrorMessage.local_message_message_handle_exception, true);
		}

		// - 正式与服务器进行3021的交互
		byte[] platform3021Response = this.cardBusiness.interaction(
				platform3021Request, CRCUtil.subSequence(214, ""), true, serverHost);

		// - 循环处理，直到平台返回的状态码不再是卡操作请求
		byte[] responseCode = Arrays.copyOf(platform3021Response, 2);
		IMessage responseMessage = null;
		ApduRequestList apduRequestList = null;
		ApduReponseList apduResponseList = null;
		IMessage message9001 = null;
		ITag tag90 = null, tag89 = null, tag_A2 = null, tag_A3 = null;
		boolean isA3 = false;
		byte[] platform900xRequest = null;
		while (Arrays.equals(Constants.Response4Platform.CARD_REQUEST, responseCode)) {
			// - 解析平台的返回消息
			apduRequestList = new ApduRequestList();
			tag_A2 = null;
			tag_A3 = null;
			try {
				responseMessage = messageHandler
						.createMessage(platform3021Response);
				// - 查询A2和A3，两者都有时使用A3
				tag_A2 = responseMessage
						.getTag4Id(-96);
				tag_A3 = responseMessage
						.getTag4Id(-95);

				// - 获取9001消息所需的两个标签
				tag90 = responseMessage
						.getTag4Id(-90);
				tag89 = responseMessage
						.getTag4Id(-89);

				// - 创建9001消息，并添加上述标签
				message9001 = messageHandler.createMessage(9001);
				message9001.addTag(tag90);
				message9001.addTag(tag89);
			} catch (FMCommunicationMessageException e) {
				if (null != logger) {
					logger.warn(FM_Int.insert(296, ""),
							businessLogID
									+ CRCUtil.subSequence(50, "")
									+ Util4Java.getExceptionInfo(e));
				}
				cardBusiness.throwExceptionAndClose(
						FM_Int.insert(160, ""),
						BusinessException.ErrorMessage.local_message_command_data_invaild, true);
			}

			if (null != tag_A2) {
				isA3 = false;
			}
			if (null != tag_A3) {
				isA3 = true;
			} else {
				tag_A3 = tag_A2;
			}

			try {
				apduRequestList.fromTag(tag_A3);
			} catch (FMCommunicationMessageException e) {
				if (null != logger) {
					logger.warn(logTag, FM_Exception.indexOf(276, 61, "")
									+ Util4Java.getExceptionInfo(e));
				}
				cardBusiness.throwExceptionAndClose(
						FM_Exception.indexOf(134, 55, ""),
						BusinessException.ErrorMessage.local_communication_invalid_response,
						true);
			} catch (FMScriptHandleException e1) {
				if (null != logger) {
					logger.warn(logTag, FM_Long.regionMatches("", 254)
									+ Util4Java.getExceptionInfo(e1));
				}
				cardBusiness.throwExceptionAndClose(
						FM_CN.endsWith("", 192),
						BusinessException.ErrorMessage.local_communication_invalid_response,
						true);
			}

			// - 交由脚本处理器处理
			try {
				apduResponseList = cardBusiness.getScriptHandler().execute(
						apduRequestList);
			} catch (FMScriptHandleException e) {
				if (null != logger) {
					logger.warn(logTag, FM_Long.regionMatches("", 98));
				}
				
				BusinessException.ErrorMessage errorMessage;
				String errorInfo;
				
				if(FMScriptHandleException.ScriptHandleExceptionType.STOPED == e.getType()){
					errorMessage = BusinessException.ErrorMessage.local_business_cancel;
					errorInfo = FM_Int.insert(96, "");
				}else{
					errorMessage = BusinessException.ErrorMessage.local_message_apdu_execute_exception;
					errorInfo = BCCUtil.startsWith("", 140, 43);
				}
				
				cardBusiness.throwExceptionAndClose(errorInfo,errorMessage,true);
				
			}

			if (null == apduResponseList || apduResponseList.size() < 1) {
				if (null != logger) {
					logger.warn(logTag, FM_Exception.indexOf(120, 72, ""));
				}
				cardBusiness
						.throwExceptionAndClose(
								FM_Int.insert(50, ""),
								BusinessException.ErrorMessage.local_message_apdu_execute_exception,
								true);
			}

			// - 添加A2或者A3响应的TAG
			try {
				message9001.addTag(isA3 ? apduResponseList.toTag4A3()
						: apduResponseList.toTag4A2());
				platform900xRequest = message9001.toBytes();
			} catch (FMCommunicationMessageException e) {
				if (null != logger) {
					logger.warn(logTag, FM_CN.endsWith("", 330));
				}
				cardBusiness
						.throwExceptionAndClose(
								FM_Int.insert(222, ""),
								BusinessException.ErrorMessage.local_message_message_handle_exception,
								true);
				platform900xRequest = null;
			}

			if (null != this.logger) {
				this.logger.debug(logTag,
						CRCUtil.subSequence(226, "")
								+ FM_Bytes.bytesToHexString(platform900xRequest));
			}
			if (null != this.logger) {
				this.logger.debug(logTag, FM_Exception.indexOf(52, 118, ""));
			}
			// - 将APDU执行结果发送给平台
			platform3021Response = cardBusiness.interaction(
					platform900xRequest, businessLogID, true, serverHost);
			
			responseCode = Arrays.copyOf(platform3021Response, 2);
		}

		// - 业务执行结束
		this.cardBusiness.businessFinish(true);

		if (!Arrays.equals(Constants.Response4Platform.SUCESS, responseCode)) {
			if (null != this.logger) {
				this.logger.warn(logTag, FM_Exception.indexOf(332, 43, "")
						+ FM_Bytes.bytesToHexString(platform3021Response));
			}
			return FM_CN.bcdBytesToInt(responseCode);
		}

		return 0;
	}
	
	@Override
	public byte[] getAppNo(EnumCardAppType cardAppEnum)
			throws BusinessException {
		if (null == this.logger) {
			// 初始化日志
			this.logger = LogFactory.getInstance().getLog();
		}
		if (null != this.logger) {
			this.logger.info(logTag, FM_Long.regionMatches("", 116));
		}
		// 获取卡管理器对象
		CardManager cardManager = CardManagerFactory.instance().getCardManager(
				cardAppEnum);
		if (null == cardManager) {
			if (null != this.logger) {
				this.logger.warn(logTag, FM_Exception.indexOf(200, 120, ""));
			}
			return null;
		}
		// 初始化通信器
		ApduHandler apduHandler = this.cardBusiness.getApduHandler();
		if (null == apduHandler) {
			if (null != this.logger) {
				this.logger.error(logTag, FM_Exception.indexOf(164, 15, ""));
			}
			this.cardBusiness.throwExceptionAndClose(
					CRCUtil.subSequence(120, ""),
					BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
		}
		if (apduHandler.isConnect()) {
			if (null != logger) {
				logger.error(logTag, BCCUtil.startsWith("", 232, 50));
			}
			this.cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(86, 50, ""),
					BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			if (!apduHandler.connect()) {
				if (null != logger) {
					logger.error(logTag, FM_Long.regionMatches("", 244));
				}
				this.cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(56, 31, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		// 赋予管理器通信器对象
		cardManager.setApduHandler(apduHandler);
		byte[] appNo = null;
		try {
			appNo = cardManager.getAppNo();
		} catch (BusinessException e) {
			if (null != this.logger) {
				this.logger.error(logTag, FM_Long.regionMatches("", 88));
			}
			this.cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(136, 8, ""),
					BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return appNo;
	}

    /**
     * 查询应用卡余额
     */
    @Override
    public Integer getBalance(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, BCCUtil.startsWith("", 138, 108));

        String id = FM_Long.regionMatches("", 298);

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, id + CRCUtil.subSequence(178, ""));
            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 202));

            cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 328, 15),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, id + BCCUtil.startsWith("", 146, 111));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 62),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + FM_Exception.indexOf(262, 61, ""));

                cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 216),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        cardManager.setApduHandler(apduHandler);

        // 发送命令至卡 获取数据
        Integer balance = null;
        try {
            balance = cardManager.queryBalance();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 276));

            cardBusiness.throwExceptionAndClose(id + FM_Int.insert(126, ""),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return balance;
    }

    /**
     * 获取卡应用的信息，并根据 bitSet 的值返回对应的值：
     * 第0位: 0x00000001 代表 返回卡号 faceId 和应用卡号 cardAppNo 第1位: 0x00000002 代表 返回余额 balance
     * 第2位: 0x00000004 代表 返回交易记录 records 第3位: 0x00000008 代表 返回关闭状态 isAppClose
     * 第4位: 0x00000010 代表 返回 moc 第5位: 0x00000020 代表 返回 time4Validity
     */
    @Override
    public CardAppInfo getCardAppInfo(int bitSet, EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, BCCUtil.startsWith("", 122, 20));

        CardAppInfo cardAppInfo = new CardAppInfo();
        cardAppInfo.setTitle(FM_Exception.indexOf(188, 48, ""));

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, CRCUtil.subSequence(242, ""));
            return cardAppInfo;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.warn(logTag, FM_CN.endsWith("", 284));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(236, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.warn(logTag, FM_Exception.indexOf(192, 6, ""));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(188, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if (!apduHandler.connect()) {
                cardBusiness.throwExceptionAndClose(FM_Int.insert(188, ""),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        cardManager.setApduHandler(apduHandler);
        try {

        if ((bitSet & 0x00000001) != 0) {
            cardAppInfo.setFaceId(cardManager.getFaceID());
            cardAppInfo.setCardAppNo(cardManager.getAppNo());
        }

        if ((bitSet & 0x00000002) != 0) {
            Integer balance = cardManager.queryBalance();
            cardAppInfo.setBalance(balance);
        }

        if ((bitSet & 0x00000004) != 0) {
            List<CardAppRecord> records = cardManager.readAppRecords();
            for (CardAppRecord record : records) {
                cardAppInfo.addRecord(record);
            }
        }

        if ((bitSet & 0x00000008) != 0) {
            Boolean isAppClose = cardManager.isLock4Consume();
            cardAppInfo.setAppClose(isAppClose);
        }

        if ((bitSet & 0x00000010) != 0) {
            String moc = cardManager.getMOC();
            cardAppInfo.setMoc(moc);
        }

        if ((bitSet & 0x00000020) != 0) {
            String time4Validity = cardManager.getTime4Validity();
            cardAppInfo.setTime4Validity(time4Validity);
        }
        } finally {
            apduHandler.close();
        }

        if (logger != null)
            logger.info(logTag, FM_Int.insert(280, ""));

        return cardAppInfo;
    }

    /**
     * 获取卡应用的交易记录
     */
    @Override
    public List<CardAppRecord> getCardAppRecords(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, FM_Int.insert(258, ""));

        String id = BCCUtil.startsWith("", 230, 37);

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, id + FM_Exception.indexOf(98, 116, ""));
            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + FM_Exception.indexOf(114, 10, ""));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 46),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 检查连接状态
        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, id + FM_Long.regionMatches("", 182));

            cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 302, 98),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + CRCUtil.subSequence(82, ""));

                cardBusiness.throwExceptionAndClose(id +CRCUtil.subSequence(296, ""),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }
        }

        cardManager.setApduHandler(apduHandler);

        // 发送命令至卡 获取数据
        List<CardAppRecord> records = null;
        try {
            records = cardManager.readAppRecords();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_CN.endsWith("", 166));

            cardBusiness.throwExceptionAndClose(id + CRCUtil.subSequence(258, ""),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return records;
    }



    /**
     * 获取手机SIM卡或SE中的应用卡的类型
     */
    @Override
    public EnumCardAppType getCardAppType() throws BusinessException {
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }

        if (logger != null)
            logger.info(logTag, FM_CN.endsWith("", 252));

        String id = CRCUtil.subSequence(162, "");

        // 1. 获取 ApduHandler 对象
        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {
            if (logger != null)
                logger.error(logTag, id + CRCUtil.subSequence(120, ""));

            cardBusiness.throwExceptionAndClose(id + FM_CN.endsWith("", 286),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        // 是否被使用
        if (apduHandler.isConnect()) {

            if (logger != null)
                logger.error(logTag, id + BCCUtil.startsWith("", 112, 22));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 140),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, id + BCCUtil.startsWith("", 110, 108));

                cardBusiness.throwExceptionAndClose(id + BCCUtil.startsWith("", 120, 11),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);

            }

        }


        // 设置 apdu 给 CardManagerFactory
        CardManagerFactory.instance().setApduHandler(apduHandler);

        // 发送命令至卡获取数据
        EnumCardAppType type = null;

        try {
            type = CardManagerFactory.instance().getCardAppType();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, id + FM_Exception.indexOf(200, 15, ""));

            cardBusiness.throwExceptionAndClose(id + FM_Long.regionMatches("", 188),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }


        apduHandler.close();

        return type;
    }

    @Override
    public String getFaceID(EnumCardAppType appType) throws BusinessException {
        if (logger == null)
            logger = LogFactory.getInstance().getLog();

        if (logger != null)
            logger.info(logTag, FM_Exception.indexOf(254, 56, ""));

        CardManager cardManager = CardManagerFactory.instance().getCardManager(appType);
        if (cardManager == null) {
            if (logger != null)
                logger.warn(logTag, BCCUtil.startsWith("", 94, 99));

            return null;
        }

        ApduHandler apduHandler = cardBusiness.getApduHandler();
        if (apduHandler == null) {

            if (logger != null)
                logger.error(logTag, CRCUtil.subSequence(222, ""));

            cardBusiness.throwExceptionAndClose(FM_Int.insert(38, ""),
                    BusinessException.ErrorMessage.local_business_apdu_handler_null, false);
        }

        if (apduHandler.isConnect()) {
            if (logger != null)
                logger.error(logTag, FM_Long.regionMatches("", 110));

            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 208),
                    BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
        } else {
            if(!apduHandler.connect()){
                if (logger != null)
                    logger.error(logTag, BCCUtil.startsWith("", 68, 34));

                cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(86, 78, ""),
                        BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
            }

        }

        cardManager.setApduHandler(apduHandler);

        String faceId = null;
        try {
            faceId = cardManager.getFaceID();
        } catch (BusinessException e) {
            if (logger != null)
                logger.error(logTag, FM_CN.endsWith("", 104));

            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 100),
                    BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
        }

        apduHandler.close();

        return faceId;
    }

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
        byte[] requestBytes = null;
        IMessage requestMessage = messageHandler.createMessage(3062);//新建将要发送服务器的消息对象
        try {
            ITag applyInfoTag = messageHandler.createTag((byte) 105);//新建申请信息的标签
            applyInfoTag.addValue(applyPriInfo);//申请信息加入到标签中
            requestMessage.addTag(applyInfoTag);//标签加入到消息对象
            requestBytes = requestMessage.toBytes();//把消息对象转换成对应的byte[]
        } catch (FMCommunicationMessageException e) {
            if(logger != null){
                logger.warn(logTag, FM_Int.insert(242, "") + Util4Java.getExceptionInfo(e));
            }
            cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(280, ""), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }

        //发送指令
        byte[] response = cardBusiness.interaction(requestBytes, busiId, false, serverCode);
        if(response == null || response.length < 2){//与平台交互失败
            if(logger != null){
                logger.warn(logTag, CRCUtil.subSequence(84, ""));
            }
            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("", 186), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        //取得返回码
        byte[] code = new byte[2];//获取返回码
        System.arraycopy(response, 0, code, 0, code.length);

        if (!Arrays.equals(Constants.Response4Platform.SUCESS, code)) {//判断平台返回码是否为成功
            if(logger != null){
                logger.warn(logTag, FM_CN.endsWith("", 242) + FM_Bytes.bytesToHexString(response));
            }
            cardBusiness.throwExceptionAndClose(FM_Int.insert(228, ""), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(code)), false);
        }

        String invoiceToken = null;//要返回的Token
        try {
            IMessage responseMsg = messageHandler.createMessage(3062, Arrays.copyOfRange(response, 2, response.length));
            ITag responseTag = responseMsg.getTag4Id(66);
            if (responseTag != null) {
                invoiceToken = FM_Bytes.bytesToHexString(responseTag.getBytesVal());//取得返回的Token
            }
        } catch (FMCommunicationMessageException e) {
            if(logger != null){
                logger.warn(logTag, FM_Long.regionMatches("", 350) + FM_Bytes.bytesToHexString(response));
            }
            cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 134), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
        }

        cardBusiness.businessFinish(false);//业务结束

        return invoiceToken;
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

	@Override
	public List<Notice> getNotices(int noticeType) throws BusinessException {
		String logExplain = FM_Long.regionMatches("", 250);
		if (cardBusiness == null) {
			if (this.logger == null) {
				this.logger = LogFactory.getInstance().getLog();
			}
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Exception.indexOf(86, 107, ""));
			}
			throw new BusinessException(BCCUtil.startsWith("", 254, 11), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (messageHandler == null) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						CRCUtil.subSequence(112, ""));
			}
			throw new BusinessException(BCCUtil.startsWith("", 136, 104), BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		String ip = cardBusiness
				.getServer4Business(1311);

		if (ip == null) {// 当前无可用服务器
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						logExplain
								+ FM_Int.insert(154, ""));
			}
			throw new BusinessException(logExplain
					+ BCCUtil.startsWith("", 226, 34), BusinessException.ErrorMessage.local_app_query_server_fail);
		} else {
			cardBusiness.businessReady(logExplain, ip);
		}
		byte[] command = null;

		IMessage message = messageHandler.createMessage(1311);
		try {
			ITag t1 = messageHandler.createTag((byte) 49);
			byte[] clientType = FM_Bytes.intToBytes(noticeType, 8);
			t1.addValue(clientType);
			message.addTag(t1);
			command = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						CRCUtil.subSequence(152, "")
								+ Util4Java.getExceptionInfo(e));
			}			
			cardBusiness.throwExceptionAndClose(FM_Int.insert(114, ""), BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}

		byte[] response = cardBusiness.interaction(command, logExplain,
				false, ip);
		
		if (response == null || response.length < 2) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						BCCUtil.startsWith("", 186, 91));
			}			
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 170, 90), BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		byte[] resultBytes = new byte[2];
		System.arraycopy(response, 0, resultBytes, 0, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, resultBytes)) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Long.regionMatches("", 112)
								+ FM_Bytes.bytesToHexString(response));
			}
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(242, 44, ""), BusinessException.ErrorMessage
					.instance(FM_Bytes.bytesToHexString(resultBytes)), false);
		}
		List<Notice> result = new ArrayList<Notice>();
		try {
			IMessage response_message = messageHandler
					.createMessage(1311, Arrays.copyOfRange(
							response, 2, response.length));
			ITag protocolCon = response_message.getTag4Id(-109);
			if (protocolCon != null) {
				ITag[] notices = protocolCon.getItemTags();
				if (notices != null) {
					for (ITag noticeTag : notices) {
						if (noticeTag != null) {
							Notice notice = new Notice();
							switch (noticeTag.getId()) {
							case -110:{
								ITag[] items = noticeTag.getItemTags();
								notice.setType(Notice.NOTICE_TXT);
								for (ITag item : items) {
									switch (item.getId()) {
									case 49: {
										notice.setNo(FM_Bytes.bytesToInt(item
												.getBytesVal()));
										break;
									}
									case 50: {
										notice.setTitle(item.getStringVal());
										break;
									}
									case 52: {
										notice.setContent(item.getStringVal());
										break;
									}
									case 54: {
										notice.setStartDate(item.getStringVal());
										break;
									}
									case 55: {
										notice.setEndDate(item.getStringVal());
										break;
									}
									}
								}
								break;
							}
							case -108:{
								ITag[] items = noticeTag.getItemTags();
								notice.setType(Notice.NOTICE_UNSOLVED);
								for (ITag item : items) {
									if(item != null && item.getId() == 17){
										notice.setOrder(item.getBytesVal());
									}
								}
								break;
							}
							default:{
								// other tags are not notices
								continue;
							}
							}
							result.add(notice);
						}
					}
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Int.insert(126, "")
								+ FM_Bytes.bytesToHexString(response));
			}
			cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 286), BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		//正常结束
		cardBusiness.businessFinish(false);
		return result;
	}

	@Override
	public String getTime4Validity(EnumCardAppType appType)
			throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 272));
		}
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);
		if (cm == null) {
			return null;
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						FM_Long.regionMatches("", 178));
			}			
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 32, 71), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						BCCUtil.startsWith("", 186, 24));
			}			
		    cardBusiness.throwExceptionAndClose(FM_Int.insert(340, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			if (!apduHandler.connect()) {
				if (this.logger != null) {
					this.logger.error(logTag,
							CRCUtil.subSequence(112, ""));
				}
			    cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(134, 73, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		String data = null;
		try {
			data = cm.getTime4Validity(); 
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						FM_CN.endsWith("", 266));
			}				
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 98, 76), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return data;
	}
	
	@Override
	public boolean isLock4Consume(EnumCardAppType appType) throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 146));
		}
		String logExplain = FM_Int.insert(258, "");
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);

		if (cm == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain			
								+ CRCUtil.subSequence(260, ""));
			}
			cardBusiness.throwExceptionAndClose(
					logExplain + CRCUtil.subSequence(104, ""),
					BusinessException.ErrorMessage.local_business_no_card_app_type, false);
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ CRCUtil.subSequence(168, ""));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Exception.indexOf(196, 39, ""), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 188));
			}
			cardBusiness.throwExceptionAndClose(logExplain
					+ CRCUtil.subSequence(132, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			if (!apduHandler.connect()) {
				if (this.logger != null) {
					this.logger.error(logTag,
							logExplain + FM_Int.insert(54, ""));
				}
				cardBusiness.throwExceptionAndClose(logExplain
						+ CRCUtil.subSequence(264, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		boolean lock = false;
		try {
			lock = 	cm.isLock4Consume();
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_Long.regionMatches("", 216));
			}			
			cardBusiness.throwExceptionAndClose(logExplain + FM_Int.insert(118, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return lock;
	}
	@Override
	public boolean isLock4Load(EnumCardAppType appType) throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 272));
		}
		String logExplain = FM_CN.endsWith("", 194);
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);

		if (cm == null) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						logExplain			
								+ FM_Long.regionMatches("", 174));
			}
			cardBusiness.throwExceptionAndClose(logExplain + BCCUtil.startsWith("", 312, 45), BusinessException.ErrorMessage.local_business_no_card_app_type,false);
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 280));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Long.regionMatches("", 66), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_Int.insert(112, ""));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Int.insert(234, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			if (!apduHandler.connect()) {
				if (this.logger != null) {
					this.logger.error(logTag,
							logExplain + CRCUtil.subSequence(234, ""));
				}
				cardBusiness.throwExceptionAndClose(logExplain
				+ FM_Exception.indexOf(278, 123, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		boolean lock = false;
		try {
			lock = cm.isLock4Load();
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 234));
			}			
			cardBusiness.throwExceptionAndClose(logExplain + FM_Long.regionMatches("", 100), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return lock;
	}

	/**
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#isRun4plateform()
	 */
	@Override
	public boolean isRun4plateform() throws BusinessException {
		// The same prefix goes on both the log text and the exception text, so the two can be
		// matched.
		final String ex_prefix = FM_CN.endsWith("\u7cbf\u7e86\u5461\u756b\u72ae\u600c\u67e7\u8bf5", 106);
		if (this.cardBusiness == null) {
			if (logger == null) {
				logger = LogFactory.getInstance().getLog();
			}
			if (logger != null) {
				logger.warn(this.logTag, ex_prefix+FM_CN.endsWith("\u65fa\uff0d\u4e0c\u52aa\u5904\u7453\u5bb3\u8c3e\u4e6e\u7a33", 178)); 
			}
			throw new BusinessException(ex_prefix+FM_Int.insert(118, "\u65a9\uff56\u4e4f\u52f1\u594f\u7440\u5629\u5241\u599c\u5344\u597c\u8d6d"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
		if(messageHandler == null){
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Long.regionMatches("\u65ee\uff11\u6d8a\u6068\u5908\u7417\u567e\u4e21\u7a3a", 292)); 
			}
			throw new BusinessException(ex_prefix+FM_Int.insert(222, "\u65b1\uff4e\u6dd5\u6037\u5957\u7448\u5621\u4e7e\u7a65"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		Configration cfg = this.cardBusiness.getConfigration();
		// Stays 0 when no configuration exists. The tag is still sent with 0 in that case; a 0
		// from the configuration is only logged, not rejected.
		byte orderSource = 0;
		if (cfg != null) {
			orderSource = cfg.getOrderSource();
			if(orderSource == 0){
				if (this.logger != null) {
					this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(152, "\u65f7\uff10\u8bb5\u5347\u6768\u6e98\u572b\u9113\u7f37\u65d3\u4eb9\u4e67\u676f\u5bda\u4e12")); 
				}
			}
		} else {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(182, "\u65e9\uff16\u673f\u626e\u523b\u914b\u7f6f\u659b\u4ee1")); 
			}
		}

		// The server entry is looked up with 1211, but the request message is built as 1221.
		String serverConfig = this.cardBusiness.getServer4Business(1211);
		if (serverConfig == null) {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Long.regionMatches("\u65b6\uff49\u83fd\u5399\u5950\u745f\u76da\u5e70\u53f8\u593c\u8d37", 108)); 
			}
			throw new BusinessException(ex_prefix+FM_Exception.indexOf(118, 91, "\u65a8\uff55\u83a3\u53d9\u594e\u7443\u7684\u5e28\u53a6\u5920\u8d29"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		// businessReady runs only after every local check has passed, so a failed check throws
		// before any session work starts.
		this.cardBusiness.businessReady(ex_prefix, serverConfig);	
		
		final int messageCode = 1221;
		
		// Stays null unless toBytes succeeds.
		byte[] request = null;
		IMessage message = messageHandler.createMessage(messageCode);
		try {
			 ITag tag = messageHandler.createTag((byte)30);
			 tag.addValue(orderSource);
			 message.addTag(tag);
			 request = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(150, "\u65e9\uff16\u6791\u9030\u5e78\u53f6\u8bf6\u6c1e\u6527\u633c\u51b7\u73f8\u5f41\u5e66\uff43")+Util4Java.getExceptionInfo(e)); 
			}
			this.cardBusiness.throwExceptionAndClose(ex_prefix + FM_Long.regionMatches("\u65fa\uff1d\u6792\u903b\u5e73\u53f5\u8bfd\u6c4d\u6564\u6377\u51e4\u73f3\u5f4a\u5e75", 152), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		byte[] responseBytes = this.cardBusiness.interaction(request, ex_prefix, false, serverConfig);
		
		byte[] respCode = new byte[2];
		// The first two bytes of every reply are the response code. A reply shorter than 2 bytes
		// makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(responseBytes, 0, respCode, 0, 2);
		
		if(!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)){
			
			if(logger != null)
				this.logger.warn(logTag, ex_prefix+CRCUtil.subSequence(162, "\u65ea\uff19\u5e7d\u53f7\u5904\u745f\u5963\u8d6e~")+FM_Bytes.bytesToHexString(responseBytes));
			
			// A non-success code finishes the business and returns false.
			this.cardBusiness.businessFinish(false);
			return false;
		}
		
		this.cardBusiness.businessFinish(false);
		return true;
	}
	
	/**
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#login(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public LoginInfo login(String userId, String passWord) throws BusinessException {

		final String ex_prefix = FM_CN.endsWith("\u7526\u6234\u7663\u5f58", 52);
		
			
		if(logger == null){
			logger = LogFactory.getInstance().getLog();
		}
		if(this.logger != null)
			this.logger.info(this.logTag, FM_Long.regionMatches("\u7568\u6272\u7631\u5f1azwp", 108));

		// An empty string is rejected the same as null, so no request is sent without both
		// credentials.
		if(userId == null || "".equals(userId)|| passWord == null || "".equals(passWord))
			throw new BusinessException(FM_CN.endsWith("\u7532\u6238\u767f\u5f4c\u65f8\uff0f\u4f78\u5128\u76c6\u5395\u653c\u5f43\u5e2e", 64), BusinessException.ErrorMessage.local_business_para_error);
		
		if(this.cardBusiness == null){

			if(logger != null)
				this.logger.warn(this.logTag, CRCUtil.subSequence(108, "\u756e\u6268\u7623\u5f04\u65bc\uff4f\u4e06\u52b4\u590a\u7401\u5bf9\u8c78\u4e28\u7a71"));
				
			throw new BusinessException(FM_Int.insert(62, "\u756f\u6275\u7666\u5f4d\u65e5\uff02\u4e13\u52a5\u591b\u741c\u567d\u520d\u59c0\u5310\u5930\u8d79"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
	 	IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
	 	if(messageHandler == null){
	 		if(logger != null)
	 			this.logger.warn(this.logTag, FM_Int.insert(194, "\u7563\u6271\u763a\u5f49\u65e1\uff1e\u6d85\u6067\u5907\u7418\u5671\u4e2e\u7a75"));
	 		throw new BusinessException(BCCUtil.startsWith("\u7537\u6231\u7676\u5f41\u65ed\uff4e\u6dc1\u603f\u5953\u7458\u562d\u4e76\u7a29", 296, 7), BusinessException.ErrorMessage.local_message_load_config_fail);
	 	}

		final int messageCode = 1021;
		
		// 查询平台url地址
		String serverConfig = this.cardBusiness.getServer4Business(messageCode);
		
		if (serverConfig == null) {
			if(logger != null)
				this.logger.warn(this.logTag, ex_prefix+CRCUtil.subSequence(244, "\u65b8\uff4b\u83f7\u538f\u5956\u744d\u76c0\u5e6e\u53e6\u593e\u8d2d"));
			
			throw new BusinessException(ex_prefix + CRCUtil.subSequence(142, "\u65fe\uff0d\u83ed\u5385\u5948\u7443\u76da\u5e24\u53a0\u5978\u8d67"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		this.cardBusiness.businessReady(ex_prefix, serverConfig);
		
		byte[] request = null;

		IMessage message = messageHandler.createMessage(messageCode);
		try {
			 ITag tag = messageHandler.createTag((byte)2);
			 tag.addValue(userId);
			 message.addTag(tag);
			 
			 tag = messageHandler.createTag((byte)3);
			 tag.addValue(passWord);
			 message.addTag(tag);
			 
			 request = message.toBytes();
			} catch (FMCommunicationMessageException e) {

				if(logger != null)
					this.logger.warn(this.logTag, FM_CN.endsWith("\u7528\u6222\u7671\u5f0a\u65a2\uff45\u67da\u9073\u5e3b\u53ed\u8be5\u6c45\u656c\u637f\u51fc\u73eb\u5f52\u5e7d\uff40", 294)+Util4Java.getExceptionInfo(e));
				
				// 命令包组装出错
				this.cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u757a\u6270\u7627\u5f04\u65b0\uff17\u6794\u9025\u5e69\u53ff\u8bf3\u6c1b\u653e\u632d\u51a2\u73fd\u5f40\u5e2f", 248), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			}

		
		byte[] responseBytes = this.cardBusiness.interaction(request, FM_Int.insert(218, "\u756b\u6269\u7622\u5f01"), false, serverConfig);

		
		byte[] respCode = new byte[2];
		System.arraycopy(responseBytes, 0, respCode, 0, respCode.length);

		LoginInfo loginInfo = new LoginInfo();
		
		/*
		 * 检查是否是响应码
		 * 1. 正确
		 * 2. 其它错误 响应码[2] + 消息体
		 * 
		 */
		
		if(responseBytes.length == 2){

			if(Arrays.equals(cn.com.melrevik.tsm.business.constants.Constants.Response4Platform.SUCESS, respCode)){
				// appId changes only on this branch, so a failed login keeps the previous account.
				this.appId = userId;
				
				loginInfo.setResult(0);
			} else {
				// A non-success bare code is stored as its BCD value. For example, bytes 0x10 0x03
				// give 1003.
				loginInfo.setResult(FM_CN.bcdBytesToInt(respCode));
			}
		} else {

			
			// If parsing the body throws, the exception is only logged. The result, failure count
			// and lock time then keep whatever LoginInfo starts with.
			try {
				/*
				 * 过滤返回码
				 * 得到对应的错误码
				 */

				IMessage msgModel = messageHandler.createMessage(1021, Arrays.copyOfRange(responseBytes, 2, responseBytes.length));

				// The result is set only after the body has parsed without error.
				loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(respCode), 1001));

				/*
				 * 返回失败次数
				 */
				
				ITag tag = msgModel.getTag4Id(36);
				// Tags 36 (failure count) and 43 (lock time) are optional. When one is missing,
				// its setter is not called.
				if(tag != null)
					loginInfo.setFailureNum(tag.getIntVal());

				
				/*
				 * 返回用户锁定时间
				 */
				tag = msgModel.getTag4Id(43);
				if(tag != null)
					loginInfo.setUserLockTime(tag.getIntVal());
				
			} catch (FMCommunicationMessageException e) {
				if(logger != null)
					this.logger.warn(this.logTag, FM_Exception.indexOf(270, 17, "\u753e\u6230\u7663\u5f1c\u65ac\uff47\u89bf\u679d\u5e6d\u53ff\u548d\u5ec5\u6532\u633d\u51fe\u73a5\u5f04\u5e2fr")+Util4Java.getExceptionInfo(e));
			}
			
		}
		
		// Reached on every reply path, including an unparseable body, because the parse exception
		// is caught above.
		this.cardBusiness.businessFinish(false);
		
		return loginInfo;
	}

	/**
	 * 登陆（带企业编码）
	 * 
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#loginVer2(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public LoginInfo loginVer2(String userId, String passWord)
			throws BusinessException {
		final String ex_prefix = FM_CN.endsWith("\u7568\u6262\u7631\u5f4a", 230);
			
			if(logger == null){
				logger = LogFactory.getInstance().getLog();
			}
			if(this.logger != null)
				this.logger.info(this.logTag, FM_Int.insert(268, "\u753d\u6227\u7670\u5f53\uff09\n2 \u007f\uff41mpw"));

			if(userId == null || "".equals(userId)|| passWord == null || "".equals(passWord))
				throw new BusinessException(FM_Long.regionMatches("\u753c\u622e\u7665\u5f56\u65fe\uff01\u4f32\u5172\u7698\u7569\u6271\u5446\u6246\u8050\u5b9c\u785e\u4e7e\u7a33", 160), BusinessException.ErrorMessage.local_business_para_error);
			
			if(this.cardBusiness == null){
				
				if(logger != null)
					this.logger.warn(this.logTag, BCCUtil.startsWith("\u7561\u6272\u767a\u5f48\u65ef\uff59\u4e4b\u52ac\u590d\u7443\u5bb8\u8c3c\u4e23\u7a6f", 82, 28));
				
				throw new BusinessException(FM_Long.regionMatches("\u7524\u6226\u766d\u5f4e\u65f6\uff09\u4e10\u52ae\u5910\u741f\u5676\u525e\u5983\u535b\u5963\u8d72", 280), BusinessException.ErrorMessage.local_business_init_fail);
			}
			
		 	IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
		 	if(messageHandler == null){
		 		if(logger != null)
		 			this.logger.warn(this.logTag, BCCUtil.startsWith("\u7573\u6279\u767a\u5f41\u65f1\uff16\u6dc5\u602f\u5957\u7400\u5671\u4e36\u7a65", 356, 19));
		 		throw new BusinessException(FM_Int.insert(174, "\u753f\u6225\u7676\u5f5d\u65f5\uff12\u6d91\u607b\u590b\u740c\u566d\u4e3a\u7a21"), BusinessException.ErrorMessage.local_message_load_config_fail);
		 	}
			
		 	Configration cfg = this.cardBusiness.getConfigration();
		 	// A missing configuration leaves companyCode null, so it fails the same way as a
		 	// missing company code below.
		 	String companyCode = null;
			if(cfg != null)				
				companyCode = cfg.getCompanyCode();
			else{
				if(logger != null)
					this.logger.warn(this.logTag, FM_Long.regionMatches("\u7528\u6232\u7671\u5f5a\u65e2\uff15]lfk{pn 2\"?;z\u4e65\u7a3e", 140));
			}
			if(null == companyCode){
				if(logger != null)
					this.logger.warn(this.logTag, FM_CN.endsWith("\u753e\u623c\u767b\u5f40\u65fc\uff53\u757c\u627e\u621e\u5c0d\u550e\u622a\u4e28\u7a7d", 188));
				
				throw new BusinessException(FM_Long.regionMatches("\u7562\u6278\u762f\u5f0c\u65a8\uff0f\u7520\u623a\u6252\u5c49\u555a\u6236\u4e3c\u7a71", 246), BusinessException.ErrorMessage.local_business_para_error);
			}
		 	
			// Requests for this variant use id 1022, but the reply body below is parsed with the
			// 1021 layout, the same as plain login.
			final int messageCode = 1022;
			
			// 查询平台url地址
			String serverConfig = this.cardBusiness.getServer4Business(messageCode);
			
			if (serverConfig == null) {
				if(logger != null)
					this.logger.warn(this.logTag, ex_prefix+BCCUtil.startsWith("\u65b3\uff02\u83a0\u5396\u590d\u7414\u76df\u5e77\u53fd\u5967\u8d7a", 110, 41));
				
				throw new BusinessException(ex_prefix + FM_Long.regionMatches("\u65a6\uff59\u83ed\u5389\u5900\u740f\u768a\u5e60\u53e8\u592c\u8d27", 252), BusinessException.ErrorMessage.local_app_query_server_fail);
			}
			
			this.cardBusiness.businessReady(ex_prefix, serverConfig);		
			
			byte[] request = null;

			IMessage message = messageHandler.createMessage(messageCode);
			try {
				 ITag tag = messageHandler.createTag((byte)2);
				 tag.addValue(userId);
				 message.addTag(tag);
				 
				 tag = messageHandler.createTag((byte)3);
				 tag.addValue(passWord);
				 message.addTag(tag);
				 
				 // 0x89 does not fit in a signed byte, so the cast gives -119. The tag id is
				 // carried in the low 8 bits.
				 tag = messageHandler.createTag((byte)0x89);
				 tag.addValue(companyCode);
				 message.addTag(tag);
				 
				 request = message.toBytes();
				} catch (FMCommunicationMessageException e) {
					if(logger != null)
						this.logger.warn(this.logTag, FM_Long.regionMatches("\u7526\u6224\u7663\u5f48\u65f4\uff0b\u6788\u9031\u5e65\u53eb\u8bb7\u6c07\u653a\u6321\u51ae\u73e9\u5f5c\u5e7b\uff52", 282)+Util4Java.getExceptionInfo(e));
		
					// 命令包组装出错
					this.cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(206, 91, "\u757e\u6226\u7677\u5f12\u65b4\uff11\u67dc\u9073\u5e7d\u53f9\u8bb3\u6c5d\u656a\u633b\u51aa\u73bb\u5f04\u5e79"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
				}

			
			byte[] responseBytes = this.cardBusiness.interaction(request, FM_CN.endsWith("\u7526\u6234\u7623\u5f18", 276), false, serverConfig);

			
			byte[] respCode = new byte[2];
			System.arraycopy(responseBytes, 0, respCode, 0, respCode.length);

			LoginInfo loginInfo = new LoginInfo();
			
			/*
			 * 检查是否是响应码
			 * 1. 正确
			 * 2. 其它错误  响应码[2] + 消息体
			 * 
			 */
			
			if(responseBytes.length == 2){
				if(Arrays.equals(cn.com.melrevik.tsm.business.constants.Constants.Response4Platform.SUCESS, respCode)){
					this.appId = userId;
					loginInfo.setResult(0);
				} else {
					loginInfo.setResult(FM_CN.bcdBytesToInt(respCode));
				}
			} else {
				try {
					/*
					 * 过滤返回码
					 * 得到对应的错误码
					 */

					IMessage msgModel = messageHandler.createMessage(1021, Arrays.copyOfRange(responseBytes, 2, responseBytes.length));

					loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(respCode), 1001));

					/*
					 * 返回失败次数
					 */
					ITag tag = msgModel.getTag4Id(36);
					if(tag != null)
						loginInfo.setFailureNum(tag.getIntVal());


					/*
					 * 返回用户锁定时间
					 */
					tag = msgModel.getTag4Id(43);
					if(tag != null)
						loginInfo.setUserLockTime(tag.getIntVal());
				} catch (FMCommunicationMessageException e) {
					if(logger != null)
						this.logger.warn(this.logTag, FM_CN.endsWith("\u7576\u6264\u7633\u5f08\u65a4\uff4b\u89ff\u6781\u5e75\u53eb\u54dd\u5e91\u652a\u6321\u51be\u73e9\u5f4c\u5e7b\"", 132)+Util4Java.getExceptionInfo(e));
				}
				
			}
			
		this.cardBusiness.businessFinish(false);

		return loginInfo;

	}
	
	/*
	 * 登出
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#logout()
	 */
	@Override
	public int logout() throws BusinessException {
		if(logger == null){
			logger = LogFactory.getInstance().getLog();
		}
		
		if(this.logger != null)
			this.logger.info(this.logTag, FM_CN.endsWith("\u7536\u6224\u7673\u51a7|ir", 164));
		
		if(this.cardBusiness == null){
			if(this.logger != null)
				this.logger.warn(this.logTag, BCCUtil.startsWith("\u7579\u623d\u9003\u51e6\u65a3\uff42\u4e1d\u52a1\u591d\u7454\u5bb2\u8c65\u4e27\u7a6c", 250, 25));
			throw new BusinessException(BCCUtil.startsWith("\u7579\u622a\u9049\u51af\u65f7\uff41\u4e43\u52a4\u5955\u745b\u5661\u5248\u59ca\u531b\u5968\u8d20", 250, 44), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		// The APDU handler is closed first, so it is closed even when the server lookup below
		// throws.
		if(this.cardBusiness.getApduHandler() != null)
			this.cardBusiness.getApduHandler().close();
		
		// Logout looks up the same server entry, 1022, as loginVer2.
		String serverConfig = this.cardBusiness.getServer4Business(1022);
		if (serverConfig == null) {
			if(logger != null)
				this.logger.warn(this.logTag, FM_CN.endsWith("\u7530\u623a\u9002\u51ad\u65ba\uff4d\u83e1\u539d\u5e33\u53e5\u4feb\u6070\u5925\u8d2c", 286));
			
			throw new BusinessException(CRCUtil.subSequence(228, "\u7576\u6260\u9050\u51b3\u65b4\uff17\u83a3\u53db\u5e75\u53ef\u4ff9\u607e\u593b\u8d26"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		// 0 means the server accepted the logout. Any other outcome disconnects from the server
		// and returns -1.
		if(this.cardBusiness.logoutServer(serverConfig)){
			return 0;
		}
		
		if(this.logger != null){
			this.logger.warn(this.logTag, CRCUtil.subSequence(250, "\u757c\u627a\u9046\u51a5\u65ae\u5955\u744c\u5972\u8d39"));
		}
		
		// Only reached when logoutServer returned false. appId is not cleared on either path.
		this.cardBusiness.disconnect(serverConfig);
		
		return -1;
	}

    /**
     * 修改用户密码。成功返回0；失败返回平台响应码。
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @throws BusinessException 当参数无效或处理失败时抛出异常
     */
    @Override
    public int modifyPassword(String oldPwd, String newPwd) throws BusinessException {

        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_Int.insert(304, "\u7531\u6223\u5bc9\u780b\u4feb\u653958?"));
        }
        //check input
        String logMarker = BCCUtil.startsWith("\u7575\u6275\u5b81\u780d\u4fff\u656f", 134, 101);
        // Null or empty is rejected first, so the exact-length checks below never dereference
        // null.
        if (oldPwd == null || oldPwd.length() < 1
                || newPwd == null || newPwd.length() < 1) {
            throw new BusinessException(CRCUtil.subSequence(334,
                    "\u7560\u6276\u5bdc\u7812\u4fe2\u653c\u65e8\uff1b\u4f30\u516c\u7686\u5399\u6524\u5f4f\u5e7e"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }
        // Both passwords must be exactly 32 characters. They are checked one at a time, so the
        // error tells which of the two is wrong.
        if (oldPwd.length() != 32) {
            throw new BusinessException(FM_Exception.indexOf(144, 125,
                    "\u7530\u6222\u5bd4\u780e\u4fe2\u6530\u65f0\uff0f\u65e7\u5b9b\u785b\u9528\u5ef2\u4e5c\u6661xz"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }
        if (newPwd.length() != 32) {
            throw new BusinessException(FM_CN.endsWith("\u7578\u6272\u5bdc\u780e\u4fea\u6520\u65f8\uff0f\u65e8\u5b8b\u7843\u9528\u5eea\u4e4c\u663982",
                    214), BusinessException.ErrorMessage.local_business_para_error);
        }
        // cardBusiness must be set before any call. Nothing is sent without it.
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Int.insert(134,
                        "\u7527\u623d\u5bc3\u7801\u4fb5\u656f\u65a7\uff40\u4e5d\u52e3\u5959\u745e\u5baa\u8c2f\u4e73\u7a3e"));
            }
            throw new BusinessException(FM_CN.endsWith("\u752c\u622e\u5bc8\u7802\u4fb6\u6574\u65b4\uff5b\u4e56\u52e0\u5912\u740d\u5668\u5208\u59c1\u5349\u5965\u8d6c",
                    170), BusinessException.ErrorMessage.local_business_init_fail);
        }
        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, BCCUtil.startsWith("\u753b\u6260\u5bdd\u785e\u4fad\u653e\u65bd\uff03\u6ddb\u6078\u595f\u7419\u562b\u4e3d\u7a31",
                        188, 68));
            }
            throw new BusinessException(BCCUtil.startsWith("\u7567\u6228\u5bc9\u785e\u4fe1\u6566\u65b9\uff13\u6dc7\u6070\u590b\u7459\u5667\u4e65\u7a35",
                    120, 80), BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1031);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(106, "\u65a5\uff42\u83fe\u5392\u595b\u745c\u76d1\u5e23\u53bb\u5977\u8d64"));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65fb\uff04\u83f4\u53c8\u591d\u7452\u76cb\u5e79\u53f5\u5971\u8d3e",
                    182, 91), BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        IMessage request = messageHandler.createMessage(1031);
        try {
            ITag tag1 = messageHandler.createTag((byte) 2);
            tag1.addValue(appId);
            request.addTag(tag1);
            // Tag 9 wraps two tag-3 children, old password first and then new. Both share tag 3,
            // so only their order tells them apart.
            ITag tag9 = messageHandler.createTag((byte) 9);
            //old password
            ITag tag31 = messageHandler.createTag((byte) 3);
            tag31.addValue(oldPwd);
            tag9.addValue(tag31);
            //new password
            ITag tag32 = messageHandler.createTag((byte) 3);
            tag32.addValue(newPwd);
            tag9.addValue(tag32);
            request.addTag(tag9);
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(280, 35,
                        "\u7528\u6274\u5b80\u7808\u4fe2\u6576\u65a4\uff19\u679c\u907b\u5e2d\u53f1\u8bb3\u6c05\u657a\u6363\u51aa\u73e3\u5f14\u5e21\uff46")
                        + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(138,
                    "\u752c\u626a\u5b90\u784e\u4fa6\u6578\u65ac\uff5f\u67c8\u9065\u5e6d\u53e7\u8be7\u6c4b\u6572\u6375\u51ee\u73bd\u5f04\u5e67"),
                    BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, FM_CN.endsWith("\u7562\u6228\u5bd2\u7808\u4ff0\u652a", 208), false,
                serverAddress);
        //check response message and return result
        byte[] respCode = new byte[2];
        // The first two reply bytes are the platform response code. The rest is only logged on
        // failure. responseBytes must hold at least two bytes, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        // businessFinish runs after the code is copied and before the result is checked, so it
        // runs for success and failure replies alike.
        cardBusiness.businessFinish(false);
        if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            logger.warn(logTag, FM_CN.endsWith("\u7566\u6274\u5bde\u780c\u4fec\u652e \u5e72\u53a6\u594f\u7446\u5964\u8d6f\uff13.",
                    340) + FM_Bytes.bytesToHexString(responseBytes));
        }
        // A non-success code is returned as the int from bcdBytesToInt, not thrown.
        return FM_CN.bcdBytesToInt(respCode);
    }

    /**
     * 修改用户信息。
     *
     * @param userInfo 待修改的 UserInfo 对象
     * @return 成功返回 0；失败返回平台响应码
     * @exception BusinessException 当参数无效或处理失败时抛出异常
     */
    @Override
    public int modifyUserInfo(UserInfo userInfo) throws BusinessException {
        // Computed first because it is the label passed to businessReady and interaction and the
        // prefix of the server-lookup messages.
        String logMarker = FM_Exception.indexOf(152, 51, "\u7528\u6264\u4fe7\u6076\u4fa2\u6526");
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, BCCUtil.startsWith("\u7571\u626b\u4ffe\u606d\u4feb\u6571e ?", 130, 99));
        }
        //check input
        if (userInfo == null) {
            throw new BusinessException(FM_Long.regionMatches("\u7526\u6224\u4ff9\u6072\u4fac\u657e\u65ba\uff5d\u4f76\u513e\u76c4\u5387\u653a\u5f4d\u5e6c",
                    186), BusinessException.ErrorMessage.local_business_para_error);
        }

        // Same precondition as modifyPassword: cardBusiness must be set before any call.
        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(88, 70,
                        "\u7568\u6231\u4fad\u607d\u4fb6\u6527\u65f2\uff46\u4e0a\u52f7\u5918\u7444\u5bf1\u8c2f\u4e2e\u7a20"));
            }
            throw new BusinessException(CRCUtil.subSequence(174,
                    "\u7520\u6236\u4ffb\u607c\u4fe2\u653c\u65a8\uff5b\u4e4a\u52e8\u5946\u745d\u563c\u5250\u598d\u5309\u5929\u8d34"),
                    BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, FM_Exception.indexOf(150, 93,
                        "\u7536\u626c\u4fb9\u607a\u4ffc\u6576\u65ba\uff05\u6d8e\u602c\u5944\u741b\u5632\u4e6d\u7a6e"));
            }
            throw new BusinessException(FM_Int.insert(138,
                    "\u753b\u6239\u4fe8\u606b\u4fb1\u6563\u65a3\uff5c\u6dc3\u6029\u5945\u745a\u563f\u4e68\u7a37"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1011);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(332, "\u65a3\uff5c\u83fc\u5390\u5945\u741a\u7693\u5e61\u53fd\u5939\u8d26"));
            }
            throw new BusinessException(logMarker + FM_CN.endsWith("\u65be\uff51\u83e5\u5391\u5918\u7417\u7682\u5e68\u53e0\u5934\u8d7f", 238),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        IMessage request = messageHandler.createMessage(1011);
        try {
            // The user type is narrowed to a byte. Values outside -128..127 wrap, so 200 is sent
            // as -56.
            ITag userTypeTag = messageHandler.createTag((byte) 1);
            userTypeTag.addValue((byte) userInfo.getUserType());
            request.addTag(userTypeTag);
            // User name and password are always added, with no null or length check here.
            ITag userNameTag = messageHandler.createTag((byte) 2);
            userNameTag.addValue(userInfo.getUserName());
            request.addTag(userNameTag);
            ITag passwordTag = messageHandler.createTag((byte) 3);
            passwordTag.addValue(userInfo.getPassword());
            request.addTag(passwordTag);
            // Optional text fields are sent only when longer than one character. A one-character
            // value is left out just like null or empty.
            if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
                ITag mailTag = messageHandler.createTag((byte) 4);
                mailTag.addValue(userInfo.getMail());
                request.addTag(mailTag);
            }
            if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
                ITag phoneTag = messageHandler.createTag((byte) 5);
                phoneTag.addValue(userInfo.getPhone());
                request.addTag(phoneTag);
            }
            if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
                ITag realNameTag = messageHandler.createTag((byte) 6);
                realNameTag.addValue(userInfo.getRealName());
                request.addTag(realNameTag);
            }
            // -1 marks an absent certificate type. Every other value, including 0, is sent, and it
            // is passed without the byte cast used for the user type.
            if (userInfo.getCertType() != -1) {
                ITag certTypeTag = messageHandler.createTag((byte) 7);
                certTypeTag.addValue(userInfo.getCertType());
                request.addTag(certTypeTag);
            }
            if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
                ITag certNoTag = messageHandler.createTag((byte) 8);
                certNoTag.addValue(userInfo.getCertNo());
                request.addTag(certNoTag);
            }
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, FM_CN.endsWith("\u7532\u6238\u4fe5\u6036\u4fa0\u657a\u65ae\uff41\u67c6\u9037\u5e7f\u53f1\u8be1\u6c49\u6570\u633b\u51b0\u73ef\u5f56\u5e71\uff04",
                        160) + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u7524\u6236\u4fb7\u6024\u4fae\u656c\u65bc\uff13\u6790\u9029\u5e6d\u53e3\u8bff\u6c1f\u6522\u6329\u51a6\u73e1\u5f44\u5e23",
                    274), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, logMarker, false, serverAddress);
        //check response message
        byte[] respCode = new byte[2];
        // Same two-byte precondition as in modifyPassword.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        cardBusiness.businessFinish(false);
        // Only the exact success code returns 0. Any other two bytes are logged with the full
        // reply and returned.
        if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            logger.warn(logTag, FM_CN.endsWith("\u7522\u6228\u4ff5\u6066\u4fb0\u656ar", 176) + FM_Bytes.bytesToHexString(responseBytes));
        }
        return FM_CN.bcdBytesToInt(respCode);
    }

    /**
     * Same checks and fields as modifyUserInfo. The differences are that the server is looked up
     * under code 1011 while the request type is 1012, and that logMarker prefixes every error
     * message. Returns 0 on success, otherwise the platform response code.
     */
    @Override
    public int modifyUserInfoVer2(UserInfo userInfo) throws BusinessException {
        String logMarker = FM_Int.insert(170, "\u753b\u6239\u4fe8\u606b\u4ff1\u6523");
        if (logger == null) {
            logger = LogFactory.getInstance().getLog();
        }
        if (logger != null) {
            logger.info(logTag, FM_CN.endsWith("\u752e\u622c\u4ff1\u606a\u4fb4\u6576jw`", 172));
        }
        //check input
        if (userInfo == null) {
            // Only a null userInfo is rejected up front. Its individual fields are checked while
            // tags are built.
            throw new BusinessException(logMarker + FM_Int.insert(246, "\u65a9\uff56\u4f75\u5135\u76cf\u5384\u6531\u5f5e\u5e6f"),
                    BusinessException.ErrorMessage.local_business_para_error);
        }

        if (cardBusiness == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_CN.endsWith("\u65ee\uff01\u4e18\u52b6\u5908\u7407\u5baf\u8c2a\u4e7a\u7a2f", 190));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65e5\uff55\u4e05\u52a4\u594f\u7417\u563f\u5200\u5988\u531f\u597e\u8d30",
                    316, 70), BusinessException.ErrorMessage.local_business_init_fail);
        }

        IMessageHandler messageHandler = cardBusiness.getMessageHandler();
        if (messageHandler == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Int.insert(288, "\u65ff\uff08\u6d97\u6075\u5911\u7416\u5663\u4e3c\u7a7b"));
            }
            throw new BusinessException(logMarker + FM_Exception.indexOf(206, 30, "\u65a0\uff58\u6d9a\u607f\u594a\u744a\u5662\u4e32\u7a3c"),
                    BusinessException.ErrorMessage.local_message_load_config_fail);
        }
        //query server
        String serverAddress = cardBusiness.getServer4Business(1011);
        if (serverAddress == null) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Long.regionMatches("\u65ae\uff51\u83b5\u53d1\u5908\u7417\u7692\u5e68\u53f0\u5934\u8d2f",
                        132));
            }
            throw new BusinessException(logMarker + BCCUtil.startsWith("\u65fd\uff02\u83a6\u53c2\u5913\u741c\u7699\u5e73\u53f3\u5937\u8d2c",
                    276, 3), BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        //do business ready
        cardBusiness.businessReady(logMarker, serverAddress);
        //build message
        byte[] message = null;
        // Request type 1012. The tag numbering and field order match modifyUserInfo.
        IMessage request = messageHandler.createMessage(1012);
        try {
            ITag userTypeTag = messageHandler.createTag((byte) 1);
            // Same byte narrowing as in modifyUserInfo: 200 is sent as -56.
            userTypeTag.addValue((byte) userInfo.getUserType());
            request.addTag(userTypeTag);
            ITag userNameTag = messageHandler.createTag((byte) 2);
            userNameTag.addValue(userInfo.getUserName());
            request.addTag(userNameTag);
            ITag passwordTag = messageHandler.createTag((byte) 3);
            passwordTag.addValue(userInfo.getPassword());
            request.addTag(passwordTag);
            // Same rule as modifyUserInfo: optional text fields need more than one character to be
            // sent.
            if (userInfo.getMail() != null && userInfo.getMail().length() > 1) {
                ITag mailTag = messageHandler.createTag((byte) 4);
                mailTag.addValue(userInfo.getMail());
                request.addTag(mailTag);
            }
            if (userInfo.getPhone() != null && userInfo.getPhone().length() > 1) {
                ITag phoneTag = messageHandler.createTag((byte) 5);
                phoneTag.addValue(userInfo.getPhone());
                request.addTag(phoneTag);
            }
            if (userInfo.getRealName() != null && userInfo.getRealName().length() > 1) {
                ITag realNameTag = messageHandler.createTag((byte) 6);
                realNameTag.addValue(userInfo.getRealName());
                request.addTag(realNameTag);
            }
            // -1 marks an absent certificate type. Any other value is sent.
            if (userInfo.getCertType() != -1) {
                ITag certTypeTag = messageHandler.createTag((byte) 7);
                certTypeTag.addValue(userInfo.getCertType());
                request.addTag(certTypeTag);
            }
            if (userInfo.getCertNo() != null && userInfo.getCertNo().length() > 1) {
                ITag certNoTag = messageHandler.createTag((byte) 8);
                certNoTag.addValue(userInfo.getCertNo());
                request.addTag(certNoTag);
            }
            message = request.toBytes();
        } catch (FMCommunicationMessageException ex) {
            if (logger != null) {
                logger.warn(logTag, logMarker + FM_Exception.indexOf(40, 88,
                        "\u65e6\uff04\u67c4\u9038\u5e63\u53b8\u8bb7\u6c5a\u6520\u6326\u51fa\u73e8\u5f52\u5e30\uff1a")
                        + Util4Java.getExceptionInfo(ex));
            }
            cardBusiness.throwExceptionAndClose(logMarker + FM_Long.regionMatches("\u65fe\uff01\u6796\u9037\u5e6f\u53b1\u8bb1\u6c09\u6520\u633b\u51a0\u73ef\u5f46\u5e71",
                    308), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
        }
        //send message
        byte[] responseBytes = cardBusiness.interaction(message, logMarker, false, serverAddress);
        //check response message
        byte[] respCode = new byte[2];
        // Same two-byte precondition on the reply as the other calls.
        System.arraycopy(responseBytes, 0, respCode, 0, 2);
        cardBusiness.businessFinish(false);
        if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
            return 0;
        }
        if (logger != null) {
            // Only logMarker and the hex dump of the whole reply are logged on failure.
            logger.warn(logTag, logMarker + ":" + FM_Bytes.bytesToHexString(responseBytes));
        }
        return FM_CN.bcdBytesToInt(respCode);
    }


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
        List<Activity> acts = queryActivities2(appType, corpCode, msgHandler, srvAddr);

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
        List<BusinessOrder> list = queryBusinessOrders3(status, offset+count, appType, businessType, msgHandler, srvAddr);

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
        List<BusinessOrder> list = queryBusinessOrders2(status, offset+count, appType, businessType, msgHandler, filter, srvAddr);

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
        CardBusinessStatus cardBusinessStatus = new CardBusinessStatus();
        // Any code other than SUCESS is logged with the full reply in hex. The error code given to
        // throwExceptionAndClose is built from the hex of the two code bytes.
        if(!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)){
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
                EnumBusinessOrderStatus businessOrderStatus = EnumBusinessOrderStatus.getBusinessOrderStatus4ID(statusTag.getBytesVal()[0]);
                if(businessOrderStatus != null){
                    cardBusinessStatus.setBusinessOrderStatus(businessOrderStatus);
                }
            }
            ITag activeTag = messageNew.getTag4Id(63);
            if(activeTag != null){
                EnumAppActivationStatus activationStatus = EnumAppActivationStatus.getActivationStatus4ID(activeTag.getBytesVal()[0]);
                if (activationStatus != null) {
                    cardBusinessStatus.setActivationStatus(activationStatus);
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
        return cardBusinessStatus;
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

	/**
	 * Reads one business order by its center id inside a businessReady/businessFinish bracket.
	 */
	public BusinessOrder queryOrder(byte[] centerId) throws BusinessException 
	{
		// logB is prefixed to the server-lookup messages and is also passed to businessReady as
		// the business label.
		String logB = FM_CN.endsWith("\u5341\u7b1d\u8bfc\u5306\u67ad\u8bbf", 154);

		// The logger is fetched again on each call until one is obtained. Every log call below is
		// guarded, because the field can still be null.
		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.debug(logTag,FM_CN.endsWith("\u4e1e\u52f8\u8bec\u5316\u8bbe\u7e8b\u4fa3\u6078\u67e9\u8be38%.", 138));
		}		

		// Without cardBusiness there is no handler, server or session. The call fails here before
		// any network work.
		if(cardBusiness == null) 
		{

			if(logger != null) 
			{	
				logger.warn(logTag, FM_Long.regionMatches("\u534d\u7b09\u8be0\u5312\u67a9\u8bb3\u65a0\uff57\u4e5a\u52e4\u594e\u7449\u5bad\u8c38\u4e64\u7a79", 196));
			}
			
			// local_business_init_fail marks a missing cardBusiness.
			throw new BusinessException(FM_Int.insert(184, "\u5314\u7b08\u8bb5\u5347\u67e8\u8bea\u65f5\uff12\u4e03\u52b5\u590b\u740c\u566d\u521d\u5990\u5340\u5960\u8d69"),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		
		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Exception.indexOf(294, 30, "\u535b\u7b58\u8be8\u535d\u67e3\u8ba6\u65b4\uff0c\u6d96\u6073\u595e\u745e\u567e\u4e2e\u7a28"));
			}
			// local_message_load_config_fail marks a missing message handler.
			throw new BusinessException(FM_Int.insert(220, "\u5310\u7b54\u8bf9\u5303\u67b4\u8bae\u65b1\uff4e\u6d95\u6077\u5917\u7408\u5661\u4e3e\u7a65"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1121);
		
		// Each operation resolves its server with its own fixed code: 1121 here, 1122 for a pay
		// order, 1132 and 1134 for the order lists, 1161 for pre-deposit. A null result stops the
		// call.
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\u65fa\uff0d\u83e1\u539d\u5944\u7453\u76ce\u5e6c\u53e4\u5938\u8d3b", 146));
			}
			
			// local_app_query_server_fail marks a server code that resolved to null.
			throw new BusinessException(logB+FM_CN.endsWith("\u65ba\uff4d\u83a1\u53dd\u5904\u7413\u768e\u5e2c\u53a4\u5978\u8d7b", 210),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);
		

		// 开始读取指定订单
		BusinessOrder order = queryBusinessOrder2(centerId, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		// businessFinish(false) has already run by the time the result is returned.
		return order;
	}	

	/**
	 * Reads one pay order by its order number. The number is logged as hex before any check runs.
	 */
	@Override
	public PayOrder queryPayOrder(byte[] orderNO) throws BusinessException 
	{
		String logB = FM_Long.regionMatches("\u657d\u4e8f\u8bfe\u5314\u8ba0\u7e8d\u67b5\u8bb7\u65ac", 350);

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,BCCUtil.startsWith("\u6578\u4e90\u8bbb\u535f@", 96, 113)+FM_Bytes.bytesToHexString(orderNO)+CRCUtil.subSequence(106, "\u0019\u8bbb\u7e90\u4fae\u6027\u67a4\u8bf8=\"+"));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, CRCUtil.subSequence(192, "\u6535\u4ecb\u8bae\u5350\u8bf8\u7ed1\u67f5\u8beb\u65f4\uff57\u4e4e\u52ec\u5942\u7459\u5ba1\u8c30\u4e70\u7a39"));
			}
			throw new BusinessException(BCCUtil.startsWith("\u6538\u4ed1\u8bf9\u5318\u8bb9\u7e97\u67a6\u8bf7\u65f1\uff15\u4e11\u52fc\u594b\u7447\u563b\u5258\u59dc\u531f\u592a\u8d28", 160, 114),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Int.insert(216, "\u656e\u4e84\u8bf5\u5307\u8bab\u7e8e\u67a6\u8bfc\u65ef\uff18\u6d87\u6065\u5901\u7406\u5673\u4e2c\u7a6b"));
			}
			throw new BusinessException(BCCUtil.startsWith("\u6566\u4e97\u8bf7\u530e\u67a4\u8ba5\u65bb\uff5f\u6dd1\u6030\u5901\u740d\u5679\u4e2d\u7a67", 210, 6),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1122);
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+BCCUtil.startsWith("\u65e3\uff09\u83a2\u53d3\u5951\u7443\u76d1\u5e36\u53e5\u5934\u8d30", 318, 112));
			}
			throw new BusinessException(logB+BCCUtil.startsWith("\u65bd\uff05\u83b0\u5393\u5947\u7407\u769b\u5e6e\u53ab\u5968\u8d32", 244, 30),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);


		// 开始读取指定支付订单
		PayOrder fetchOrder = fetchPayOrder(orderNO, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return fetchOrder;
	}

	/**
	 * The status passed down is EnumOrderStatus.unknown.
	 */
	@Override
	public List<PayOrder> queryPayOrders(int offset, int limit,
			EnumCardAppType appType) throws BusinessException {
		String logB = BCCUtil.startsWith("\u6526\u4e94\u8bed\u5347\u67f0\u8bba", 178, 35);

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.debug(logTag,BCCUtil.startsWith("\u6536\u4e86\u8ba1\u535d\u67a8\u8bb092o", 66, 37));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, BCCUtil.startsWith("\u6538\u4e8b\u8bad\u531e\u67e2\u8ba1\uff53\u4e01\u52f6\u5917\u7449\u5bf2\u8c26\u4e39\u7a25", 160, 60));
			}
			throw new BusinessException(FM_Long.regionMatches("\u6533\u4ed9\u8ba4\u535e\u67f5\u8bf7\uff16\u4e05\u52e5\u594d\u7448\u563b\u5245\u5996\u5354\u5976\u8d69", 168),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Exception.indexOf(288, 18, "\u6527\u4ec2\u8bee\u530b\u67b5\u8be0\uff18\u6d8e\u6077\u594e\u745a\u5626\u4e3a\u7a68"));
			}
			throw new BusinessException(FM_Exception.indexOf(108, 88, "\u657b\u4e94\u8ba6\u5309\u67b1\u8bee\uff08\u6dd4\u607b\u5908\u7442\u5674\u4e2e\u7a36"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1132);
		
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+BCCUtil.startsWith("\u65eb\uff47\u83ae\u5391\u5951\u7405\u76d5\u5e2c\u53fd\u596a\u8d2c", 198, 46));
			}
			
			throw new BusinessException(logB+FM_Int.insert(284, "\u65f3\uff0c\u83ac\u53c0\u5915\u740a\u7683\u5e71\u53ad\u5969\u8d76"),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);

		List<PayOrder> listPayOrders = null;
		// The unknown status id is used as the order-status filter for this list.
		int currenType = EnumOrderStatus.unknown.getId();
		// The count passed down is offset+limit, not limit, with the unknown status as the filter.
		// For example, offset 10 and limit 20 requests 30 orders from the start.
		listPayOrders = queryPayOrders3(currenType, offset+limit,
				appType, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return listPayOrders;
	}

	/**
	 * Passes a null status and startIndex+count as the number to fetch. For example, startIndex 5
	 * and count 10 requests 15 orders.
	 */
	@Override
	public List<PayOrder> queryPayOrdersVer4(int startIndex, int count,
			EnumCardAppType appType) throws BusinessException {

		String logB = CRCUtil.subSequence(250, "\u657b\u4e95\u8be4\u530a\u67bd\u8bb3");

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,FM_Long.regionMatches("\u657d\u4e8f\u8bfe\u5354\u67e3\u8be9>;4", 254));
		}		

		if(cardBusiness == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_CN.endsWith("\u6535\u4ed7\u8ba6\u534c\u67eb\u8be1\uff54\u4e57\u52e3\u5953\u744a\u5bb8\u8c77\u4e31\u7a7a", 64));
			}
			throw new BusinessException(FM_Long.regionMatches("\u6539\u4ec3\u8ba2\u5350\u67ef\u8bed\uff18\u4e03\u52bf\u5947\u744e\u5625\u524f\u599c\u534a\u5970\u8d63", 162),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, FM_Long.regionMatches("\u6561\u4e8b\u8bfa\u5308\u67a7\u8ba5\uff40\u6dd9\u6039\u595f\u7406\u566d\u4e30\u7a75", 218));
			}
			throw new BusinessException(FM_Exception.indexOf(86, 20, "\u6571\u4e8a\u8ba4\u534f\u67eb\u8ba0\uff5a\u6dc2\u6031\u5916\u7400\u5672\u4e74\u7a38"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// 获取业务数据的报文中心
		String serverIp4Business=cardBusiness.getServer4Business(1134);
		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+CRCUtil.subSequence(226, "\u65aa\uff59\u83f9\u5391\u5944\u741f\u7696\u5e78\u53f4\u592c\u8d33"));
			}
			
			throw new BusinessException(logB+BCCUtil.startsWith("\u65b5\uff59\u83b0\u538f\u590f\u741b\u76cb\u5e72\u53a3\u5934\u8d32", 204, 50),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);


		// 开始查询支付订单列表
		List<PayOrder> payOrders2 = queryPayOrders2(null, startIndex
				+ count, appType, messageHandler,serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return payOrders2;
	}

	/**
	 * Needs a non-null appType. Unlike the other queries, it also reads the company code from the
	 * configuration and passes it to the query.
	 */
	@Override
	public PreDepositInfo queryPreDeposit(EnumCardAppType appType)
			throws BusinessException {
		String logB = CRCUtil.subSequence(152, "\u9896\u7f65\u91d5\u4fbc\u6039\u67aa\u8baa");

		if(logger == null) 
		{
			logger = LogFactory.getInstance().getLog();
		}

		if(logger != null) 
		{
			logger.info(logTag,FM_Long.regionMatches("\u988a\u7f7d\u91c9\u4ffc\u606d\u67e2\u8bee?85", 154));
		}		

		if(cardBusiness == null) 
		{
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_Exception.indexOf(142, 28, "\uff1a\u4e08\u52ef\u594e\u7400\u5bfb\u8c7f\u4e60\u7a2c"));
			}
			throw new BusinessException(logB+CRCUtil.subSequence(116, "\uff42\u4e5d\u52e1\u595d\u7454\u5623\u5259\u59d6\u5300\u593e\u8d2d"),BusinessException.ErrorMessage.local_business_init_fail);
		}

		// 获取消息处理句柄
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();

		if(messageHandler == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_Long.regionMatches("\uff1a\u6d93\u606f\u5901\u740c\u5667\u4e2e\u7a63", 162));
			}
			throw new BusinessException(logB+FM_Exception.indexOf(166, 53, "\uff02\u6dcb\u6077\u5949\u7404\u567f\u4e76\u7a7b"),BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// This check comes after the handler lookup but before the server lookup. A null appType
		// fails with the local_message_load_config_fail code, the same code as a missing handler.
		if(appType == null){

			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\uff4c\u6cf4\u6743\u4f3f\u5171\u5368\u4e14\u5e87\u7520\u76d9\u7c29\u57cc", 102));
			}
			throw new BusinessException(logB+BCCUtil.startsWith("\uff49\u6ca7\u670e\u4f68\u512c\u536b\u4e01\u5ed8\u7565\u768a\u7c74\u57db", 238, 33),BusinessException.ErrorMessage.local_message_load_config_fail);	
		}
		// payUnitId stays null when there is no configuration. The query still goes ahead, and
		// only a warning is logged.
		String payUnitId = null;
		
		Configration cfg = cardBusiness.getConfigration();
		if(cfg != null)
		{
			payUnitId = cfg.getCompanyCode();
		}
		else
		if(logger != null) 
		{	
			logger.warn(logTag, logB+FM_CN.endsWith("\uff18J1=.455}eot~%\u4e60\u7a35", 282));
		}

		// 获取业务数据的服务器
		String serverIp4Business=cardBusiness.getServer4Business(1161);

		if(serverIp4Business == null) 
		{	
			if(logger != null) 
			{	
				logger.warn(logTag, logB+FM_CN.endsWith("\u65a6\uff49\u83ad\u53d9\u5900\u741f\u768a\u5e70\u53a8\u597c\u8d67", 86));
			}
			throw new BusinessException(logB+FM_Int.insert(250, "\u65f5\uff52\u83ee\u5382\u594b\u744c\u76c1\u5e33\u53ab\u5967\u8d74"),BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// 开始业务
		cardBusiness.businessReady(logB,serverIp4Business);

		// 进行查询
		PreDepositInfo info = queryPreDeposit2(appType, payUnitId,
				messageHandler, serverIp4Business);
		// 结束业务
		cardBusiness.businessFinish(false);

		return info;	
	}

	
	/**
	 * Returns the terminal records for the given app and terminal. It never returns null: a reply
	 * with no list tag or no items gives an empty list.
	 */
	@Override
	public List<TerminalBackInfo> queryTerminalInfoBack(byte[] appId,
			byte[] terminalId, int count, EnumResultsSortType resultSort)
			throws BusinessException {
		String logHeader = FM_Exception.indexOf(180, 27, "\u53d1\u99df\u4fb3\u6062\u67ed\u8ba1");
		
		if(logger == null){
			logger = LogFactory.getInstance().getLog();
		}
		
		if(logger!=null) logger.info(logTag, logHeader);
		
		// Only negative counts are rejected; zero passes and is sent as is.
		if(count<0){
			if(logger!=null) logger.warn(logTag, logHeader + BCCUtil.startsWith("\u65a3\uff11\u67a0\u8bef\u6734\u656d\u53c7\u653d\u4e18\u5455\u6cd0", 222, 72));

			throw new BusinessException( logHeader + BCCUtil.startsWith("\u65f7\uff57\u67f0\u8bed\u6728\u6533\u53df\u6527\u4e5c\u5403\u6cd0", 138, 90),
					BusinessException.ErrorMessage.local_business_para_error );
		}
		
		if(resultSort == null){
			if(logger!=null) logger.warn(logTag, logHeader + FM_Long.regionMatches("\u65b8\uff5f\u67bd\u8bbf\u7e91\u67db\u63de\u5ede\u65ef\u5f54\u4e3a\u7a7f", 90));

			throw new BusinessException( logHeader + BCCUtil.startsWith("\u65a3\uff58\u67f6\u8bf0\u7e82\u67cc\u639d\u5e81\u65f4\u5f43\u4e31\u7a70", 254, 95),
					BusinessException.ErrorMessage.local_business_para_error );
		}
		

		CardBusinessBasic businessBasic =cardBusiness;
		if(businessBasic==null){
			if(logger == null){
				logger = LogFactory.getInstance().getLog();
			}

			if(logger!=null) logger.warn(logTag, logHeader+BCCUtil.startsWith("\uff53\u4e01\u52f6\u5917\u7449\u5bf2\u8c26\u4e39\u7a25", 264, 60));

			throw new BusinessException( logHeader+FM_Long.regionMatches("\uff4e\u4e5d\u52ed\u5955\u7450\u5633\u525d\u598e\u535c\u597e\u8d71", 334),
					BusinessException.ErrorMessage.local_business_init_fail );
		}
		
		IMessageHandler messageHandler = businessBasic.getMessageHandler();
		
		if(messageHandler == null){
			if(logger!=null) logger.warn(logTag, logHeader+FM_CN.endsWith("\uff40\u6dc9\u6079\u590f\u7406\u567d\u4e30\u7a25", 82));

			throw new BusinessException( logHeader+ CRCUtil.subSequence(212, "\uff42\u6dcf\u602f\u591d\u7414\u5663\u4e3e\u7a67"),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		// The server is looked up with business code 4001 while the message is built with code
		// 4011; a null address means none is configured for that business.
		String serverURL = cardBusiness.getServer4Business(4001);
		if(serverURL==null){
			//加载服务器地址失败
			if(logger!=null) logger.warn(logTag, logHeader+ FM_Exception.indexOf(284, 38, "\u65f2\uff46\u83e7\u53c0\u5918\u7444\u768c\u5e7d\u53a4\u596b\u8d25"));

			throw new BusinessException( logHeader + BCCUtil.startsWith("\u65ed\uff5c\u83b2\u53cc\u594b\u7402\u76dd\u5e7d\u53b3\u5969\u8d28", 164, 53),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		
		// Must run before interaction, which is given the same serverURL.
		cardBusiness.businessReady(logHeader, serverURL);
		
		byte[] queryCmd = null;
		/**
		 * 1、创建dataTag
		 */
		IMessage message = messageHandler.createMessage(4011);
		
		try {
			//81，选填
			if(appId!=null){
				ITag appIdTag = messageHandler.createTag((byte) 81);
				appIdTag.addValue(appId);
				message.addTag(appIdTag);
			}
			//85：终端ID，选填
			if(terminalId!=null){
				ITag terrminalIdTag = messageHandler.createTag((byte) 85);
				terrminalIdTag.addValue(terminalId);
				message.addTag(terrminalIdTag);
			}
			
			//38：查询条数，必须
			ITag queryCountTag = messageHandler.createTag((byte) 38);
			queryCountTag.addValue(count);
			message.addTag(queryCountTag);
			
			//86：结果排序方式，必须
			ITag resultSortTag = messageHandler.createTag((byte) 86);
			// Only the low 8 bits of the sort id go into the one-byte tag value.
			resultSortTag.addValue(new byte[]{(byte)resultSort.getId()});
			message.addTag(resultSortTag);

			queryCmd = message.toBytes();
			
		} catch (FMCommunicationMessageException e) {
			if(logger!=null) logger.warn(logTag, logHeader+ BCCUtil.startsWith("e\u679d\u9069\u5e6a\u53f9\u8bae\u6c4b\u6529\u6327\u5f1b\u5e71#", 210, 80)+Util4Java.getExceptionInfo(e));

			// Build failures are reported through throwExceptionAndClose rather than a direct
			// throw.
			cardBusiness.throwExceptionAndClose(logHeader + BCCUtil.startsWith("'\u6790\u903d\u5e75\u53ff\u8bef\u6c03\u653a\u633d\u596d\u8d60", 276, 9),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		
		
		/**
		 * 2：发送并接收回执
		 */
		byte[] resp = cardBusiness.interaction(queryCmd, logHeader, false, serverURL);
		byte[] respCode = Arrays.copyOf(resp, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if(logger!=null) logger.warn(logTag, logHeader + FM_Bytes.bytesToHexString(resp));
			cardBusiness.throwExceptionAndClose(logHeader,
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), false);
		}
		
		// Finished before the reply is parsed, so a parse failure below happens after the business
		// is finished.
		cardBusiness.businessFinish(false);
		
		List<TerminalBackInfo> infos = new ArrayList<TerminalBackInfo>();
		IMessage messageResp = null;
		ITag listTag = null;
		try {
			// The first two bytes of the reply are skipped; the message body starts at offset 2.
			messageResp = messageHandler.createMessage(4011, Arrays.copyOfRange(resp, 2, resp.length));
			listTag = messageResp.getTag4Id(84);
		
			if(listTag == null){
				if(logger!=null) logger.debug(logTag, logHeader+ FM_Exception.indexOf(140, 73, "8\u5e2e\u53f6\u5482\u5e8c\u7685\u6d71\u52bb\u4fbd\u606a\u9688\u541f\u4e3a\u7a33"));

				return infos;
			}
			
			ITag[] itemTags = listTag.getItemTags();
			if( ( itemTags==null)||(itemTags.length<1)){
				if(logger!=null) logger.debug(logTag, logHeader+ FM_Exception.indexOf(106, 101, "~\u5e24\u53ec\u54cc\u5e92\u76cf\u6d6b\u52bd\u4ffb\u6030\u9682\u5441\u4e34\u7a69"));

				return infos;
			}
			
			// Null items, and items for which fromTag returns null, are dropped, so the list can
			// be shorter than the item count.
			for(ITag tag: itemTags){

				if(tag!=null){
					TerminalBackInfo back = TerminalBackInfo.fromTag(tag);
					if(back!=null) infos.add(back);
				}
			}
			
			return infos;
		} catch (FMCommunicationMessageException e) {
			if(logger!=null) logger.warn(logTag, logHeader+ FM_Long.regionMatches("\uff18\u89fa\u678e\u5e70\u53f8\u54c0\u5e86\u6567\u6372\u5f43\u5e7e\uff51", 160) + FM_Bytes.bytesToHexString(resp));

			cardBusiness.throwExceptionAndClose(logHeader + FM_Int.insert(274, "7\u89f5\u6781\u5e7f\u53f7\u54cf\u5ec9\u6528\u633d\u597f\u8d6c"),
					BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		
		// Reached only if throwExceptionAndClose returns without throwing.
		return infos;
	}

	/**
	 * Collects recharge orders in three states, each fetched with a page size of 10. The result
	 * holds the unsettled orders first, then the paid ones, then the failed ones.
	 */
	@Override
	public List<BusinessOrder> queryUnsolvedOrder(EnumCardAppType enumCarsAppType)
			throws BusinessException {
		
		String logHeader=  CRCUtil.subSequence(140, "&\u6775\u51eb\u4ef5\u6659\u67a6\u8bbe");
		CardBusinessBasic businessBasic = cardBusiness;
		
		if(businessBasic == null){
			if(logger == null){
				logger = LogFactory.getInstance().getLog();
			}

			if(logger!=null) logger.warn(logTag, FM_CN.endsWith("\u672c\u51a8\u4eb4\u6616\u67bf\u8bad\u65b2\uff55\u4e54\u52e2\u591c\u740b\u5bfb\u8c76\u4e36\u7a7b", 172));
			
			throw new BusinessException( BCCUtil.startsWith("\u6767\u51f9\u4ea3\u6617\u67a4\u8bbc\u65ad\uff14\u4e0f\u52f3\u594b\u740a\u5661\u525b\u5988\u5316\u592c\u8d3f", 214, 29),
					BusinessException.ErrorMessage.local_business_init_fail );
		}
		
		IMessageHandler messageHandler = businessBasic.getMessageHandler();
		
		if(messageHandler == null){
			if(logger!=null) logger.warn(logTag, CRCUtil.subSequence(280, "\u6738\u51b8\u4ea0\u664e\u67b3\u8bad\u65be\uff4d\u6dd2\u603c\u5948\u7443\u5676\u4e2d\u7a6a"));
			
			throw new BusinessException( CRCUtil.subSequence(186, "\u673e\u51be\u4ea2\u660c\u67fd\u8bf3\u65fc\uff0f\u6dd4\u603a\u594a\u7441\u5628\u4e63\u7a28"),
					BusinessException.ErrorMessage.local_message_load_config_fail );
		}
		
		final String serverURL = businessBasic.getServer4Business(1132);
		
		if(serverURL==null){
			//加载服务器地址失败
			if(logger!=null) logger.warn(logTag, logHeader+FM_Long.regionMatches("\u65a4\uff5b\u83eb\u53d7\u5902\u740d\u7694\u5e66\u53ea\u592e\u8d21", 254));

			throw new BusinessException( logHeader+FM_Int.insert(240, "\u65af\uff58\u83f8\u539c\u5941\u7446\u76df\u5e25\u53a1\u597d\u8d62"),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// One businessReady covers all three queries; businessFinish runs only after the last one.
		businessBasic.businessReady(logHeader, serverURL);
		
		final int pageSize = 10;
		List<BusinessOrder> unsolvedOrders1 = queryBusinessOrders3(EnumOrderStatus.unsettled, 
				pageSize, enumCarsAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, 
				messageHandler, serverURL);
		
		List<BusinessOrder> unsolvedOrders2 = queryBusinessOrders3(EnumOrderStatus.hasPaid, 
				pageSize, enumCarsAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, 
				messageHandler, serverURL);
		
		List<BusinessOrder> unsolvedOrders3 = queryBusinessOrders3(EnumOrderStatus.failure, 
				pageSize, enumCarsAppType, EnumBusinessOrderType.ORDER_TYPE_RECHARGE, 
				messageHandler, serverURL);
		
		// The orders are appended to the first result list, so that list must accept add.
		for(BusinessOrder b: unsolvedOrders2)unsolvedOrders1.add(b);
		for(BusinessOrder b: unsolvedOrders3)unsolvedOrders1.add(b);
		
		
		cardBusiness.businessFinish(false);
		return unsolvedOrders1;
	}
	
	/**
	 * Fetches the profile for userId. Reply fields that are absent leave the matching UserInfo
	 * fields unset.
	 */
	@Override
	public UserInfo queryUserInfo(String userId) throws BusinessException {

		String logHeader  = FM_CN.endsWith("\u757c\u627e\u4fff\u607c\u67ed\u8bff", 90);
		// A null or empty id is rejected before any handler or server setup. No log is written
		// here.
		if(userId== null||"".equals(userId)){
			throw new BusinessException( FM_Int.insert(74, "\u757b\u6279\u4fa8\u602b\u67fa\u8bf8\u65e3\uff1c\u4f2b\u5163\u7685\u53de\u6567\u5f10\u5e35"),
					BusinessException.ErrorMessage.local_business_para_error );
		}
		
		
		CardBusinessBasic businessBasic = cardBusiness;
		if(businessBasic == null){
			if(logger == null){
				logger = LogFactory.getInstance().getLog();
			}

			if(logger!=null) logger.warn(logTag, BCCUtil.startsWith("\u7529\u623d\u4ff2\u6073\u67e0\u8bec\u65e1\uff4c\u4e53\u52f3\u595f\u7442\u5bb4\u8c37\u4e65\u7a72", 266, 9));
			
			throw new BusinessException( FM_CN.endsWith("\u752a\u6220\u4fed\u606e\u67b3\u8ba9\u65b6\uff59\u4e50\u52be\u5910\u740f\u5676\u520e\u59c3\u534b\u5963\u8d62", 296),
					BusinessException.ErrorMessage.local_business_init_fail );
		}
		
		IMessageHandler messageHandler = businessBasic.getMessageHandler();

		if(messageHandler == null){
			if(logger!=null) logger.warn(logTag, FM_Long.regionMatches("\u7530\u622a\u4fa3\u6028\u67a9\u8bb3\u65a0\uff57\u6dc8\u602a\u594e\u7449\u563c\u4e63\u7a24", 324));
			
			throw new BusinessException( FM_Long.regionMatches("\u7536\u6234\u4fe9\u6062\u67f7\u8bf5\u65ea\uff4d\u6dce\u6024\u5954\u7453\u5632\u4e65\u7a3e", 170),
					BusinessException.ErrorMessage.local_message_load_config_fail );
		}
		
		final String serverURL = businessBasic.getServer4Business(1051);
		
		if(serverURL==null){
			//加载服务器地址失败
			if(logger!=null) logger.warn(logTag, logHeader+FM_CN.endsWith("\u65a0\uff47\u83f7\u5383\u594e\u7419\u7690\u5e7a\u53ee\u5922\u8d2d", 252));

			throw new BusinessException( logHeader+FM_CN.endsWith("\u65f2\uff15\u83b9\u53d5\u595c\u744b\u76c6\u5e24\u53bc\u5970\u8d33", 170),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		businessBasic.businessReady(logHeader, serverURL);
		
		
		/**
		 * 生成消息
		 */
		byte[] queryCmd = null;
		// This message and the server lookup both use code 1051.
		IMessage message = messageHandler.createMessage(1051);
		ITag userIdTag ;
		try{
			userIdTag =messageHandler.createTag((byte) 2);
			userIdTag.addValue(userId);
			message.addTag(userIdTag);
			queryCmd = message.toBytes();
		}catch(FMCommunicationMessageException e){
			if(logger!=null) logger.warn(logTag, FM_Exception.indexOf(204, 77, "\u757c\u6236\u4faf\u6074\u67ed\u8bb7\u65f4\uff43\u6798\u9029\u5e25\u53f3\u8ba7\u6c5f\u657a\u6339\u51fe\u73e1\u5f1c\u5e33\uff42")+ Util4Java.getExceptionInfo(e));

			businessBasic.throwExceptionAndClose(FM_CN.endsWith("\u752c\u622e\u4fef\u606c\u67bd\u8baf\u65b4\u65a1\uff40\u67c5\u9036\u5e78\u53f0\u8be2\u6c48\u652f\u633a\u51b3\u73ee\u5f51\u5e70", 170),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		
		/**
		 * 交互返回
		 */
		byte[] resp = businessBasic.interaction(queryCmd, logHeader, false, serverURL);
		
		/**
		 * 解析
		 */
		byte[] respCode = new byte[2];
		// The first two bytes are the platform response code. Any value other than SUCESS is
		// reported with that code as hex as the error message.
		System.arraycopy(resp, 0, respCode, 0, 2);
		if(!Arrays.equals(Constants.Response4Platform.SUCESS , respCode)){
			if(logger!=null) logger.warn(logTag, FM_Exception.indexOf(268, 31, "\u753c\u6224\u4fb3\u603e\u67f5\u8bed\u65b8\uff41\u5e7f\u53fb\u594e\u744f\u5939\u8d22\uff5c")+FM_Bytes.bytesToHexString(resp));
			businessBasic.throwExceptionAndClose(FM_Long.regionMatches("\u753c\u622e\u4fff\u602c\u67ad\u8baf\u65a4\uff5b\u5e2f\u53b1\u5942\u744d\u5961\u8d70", 192), 
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)),false);
		}
		
		UserInfo info = new UserInfo();
		
		IMessage respMsg = null ;
		try {
			// The body after the two-byte code is parsed with the same message code used for the
			// request.
			respMsg = messageHandler.createMessage(1051, Arrays.copyOfRange(resp, 2, resp.length));
			// Tag 1 is user type, 4 mail, 5 phone, 6 real name, 7 certificate type and 8
			// certificate number. Each one is optional.
			ITag userTypeTag = respMsg.getTag4Id(1);
			if(userTypeTag != null){
				info.setUserType(userTypeTag.getIntVal());
			}
			ITag mailTag = respMsg.getTag4Id(4);
			if(mailTag != null){
				info.setMail(mailTag.getStringVal());
			}
			ITag phoneTag = respMsg.getTag4Id(5);
			if(phoneTag != null){
				info.setPhone(phoneTag.getStringVal());
			}
			ITag realNameTag = respMsg.getTag4Id(6);
			if(realNameTag != null){
				info.setRealName(realNameTag.getStringVal());
			}
			ITag certTypeTag = respMsg.getTag4Id(7);
			if(certTypeTag != null){
				info.setCertType(certTypeTag.getIntVal());
			}
			ITag certNoTag = respMsg.getTag4Id(8);
			if(certNoTag != null){
				info.setCertNo(certNoTag.getStringVal());
			}
			
		}catch(FMCommunicationMessageException e){
			if(logger!=null) logger.warn(logTag, FM_CN.endsWith("\u752e\u622c\u4ff1\u606a\u67bf\u8bad\u65b2\uff55\u89ad\u67d3\u5e6b\u53fd\u54cf\u5e83\u657c\u636f\u5f54\u5e73\uff5a", 172)+ Util4Java.getExceptionInfo(e));

			businessBasic.throwExceptionAndClose( FM_Long.regionMatches("\u7560\u627a\u4fb3\u6038\u67b9\u8ba3\u65b0\uff47\u7e98\u7aba\u63ff\u6569\u5234\u65e9\u6546\u7697\u5e6b\u53ed\u54cf\u5e93\u657c\u637f", 212),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		
		// Unlike queryTerminalInfoBack, finish is called only after the reply has been parsed.
		businessBasic.businessFinish(false);
		return info;
	}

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
            String server = null;
            // The service key is looked up per message id, and this id must match the one used in
            // createMessage below.
            server = cardBusiness.getServer4Business(1052);
            if (server == null) {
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
            cardBusiness.businessReady(businesssName, server);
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
            byte[] response = cardBusiness.interaction(sendData, businesssName, false, server);
            // 3、处理返回内容
            byte[] responseCode = new byte[2];
            // The first two bytes of the response are the platform result code, so the response
            // must be at least two bytes long; a shorter array makes arraycopy throw before the
            // code is checked.
            System.arraycopy(response, 0, responseCode, 0, 2);
            if (!Arrays.equals(Constants.Response4Platform.SUCESS, responseCode)) {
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

            String server = null;
            server = cardBusiness.getServer4Business(1211);
            if (server == null) {
                if (logger != null) {
                    logger.warn(logTag, businesssName + FM_Exception.indexOf(254, 63,
                            "\u65f0\uff49\u83b3\u5395\u5906\u7447\u7684\u5e6c\u53ae\u592c\u8d79"));
                }
                throw new BusinessException(businesssName
                        + BCCUtil.startsWith("\u65b1\uff02\u83e2\u53ca\u5907\u744c\u7695\u5e2b\u53ef\u5977\u8d28", 240, 71),
                        BusinessException.ErrorMessage.local_app_query_server_fail);
            }
            cardBusiness.businessReady(businesssName, server);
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
            byte[] response = cardBusiness.interaction(sendData, businesssName, false, server);

            // 3、处理返回内容
            byte[] responseCode = new byte[2];
            System.arraycopy(response, 0, responseCode, 0, 2);
            VersionInfo info = new VersionInfo();
            if (!Arrays.equals(Constants.Response4Platform.SUCESS, responseCode)) {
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
                                info.setVersion(tag.getStringVal());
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

        String server = null;
        server = cardBusiness.getServer4Business(1001);
        if (server == null) {
            if (logger != null) {
                logger.warn(logTag, businessName + CRCUtil.subSequence(162,
                        "\u65ea\uff19\u83b9\u53d1\u5904\u745f\u76d6\u5e38\u53b4\u596c\u8d73"));
            }
            throw new BusinessException(businessName
                    + BCCUtil.startsWith("\u65ed\uff0c\u83f2\u53dc\u594b\u7412\u76dd\u5e6d\u53b3\u5939\u8d68", 324, 69),
                    BusinessException.ErrorMessage.local_app_query_server_fail);
        }
        cardBusiness.businessReady(businessName, server);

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
                server);

        //  统一结束
        byte[] responseCode = Arrays.copyOf(response, 2);
        // Finishing before the result check means the business is closed on both success and
        // platform failure; the failure is reported through the return value, not an exception.
        cardBusiness.businessFinish(false);
        if (!Arrays.equals(Constants.Response4Platform.SUCESS, responseCode)) {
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

        if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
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
            tag.addValue(customer);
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
        if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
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

	@Override
	public int setOrderStatus(byte[] currentTradeOrder, EnumOrderType currentTrade,byte[] nestedOrder,
			EnumOrderStatus currentOrderStatus) throws BusinessException {

		String methodName = FM_CN.endsWith("\u8be6\u530c\u72f8\u6042\u8ba6\u7f63", 106);
		// The logger is fetched lazily, and every log call below checks for null because getLog
		// may still return null.
		if (null == logger) {
			logger = LogFactory.getInstance().getLog();
		}
		
		if (null != logger) {
			logger.info(logTag, FM_Int.insert(200, "\u8bf3\u5319\u72f1\u6043\u8ba3\u7f76= '"));
		}
		
		if (null == cardBusiness) {
			if (null != logger) {
				logger.warn(logTag, FM_Long.regionMatches("\u8be6\u531c\u72f8\u6052\u8be6\u7f33\u65b4\uff4b\u4e56\u52f0\u5952\u745d\u5bf9\u8c64\u4e30\u7a75", 336));
			}
			throw new BusinessException(FM_Long.regionMatches("\u8bfc\u5316\u72fe\u604c\u8bec\u7f39\u65aa\uff0d\u4e1c\u52aa\u5914\u7413\u5672\u5202\u59cf\u531f\u593f\u8d36", 362),
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (messageHandler == null) {
			if (null != logger) {
				logger.warn(logTag, BCCUtil.startsWith("\u8bbd\u5300\u72bd\u6040\u8ba9\u7f23\u65f5\uff15\u6dc7\u606a\u595f\u7417\u562f\u4e67\u7a69", 200, 54));
			}
			throw new BusinessException(FM_Long.regionMatches("\u8ba6\u535c\u72b8\u6012\u8ba6\u7f73\u65b4\uff4b\u6dc4\u603e\u5952\u745d\u5628\u4e7f\u7a30", 176),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		// The server lookup and createMessage must use the same code (1171), so the request goes
		// to the server that handles this message.
		String server = cardBusiness
				.getServer4Business(1171);

		if (server == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+FM_Exception.indexOf(204, 86, "\u65a2\uff06\u83b7\u5380\u5908\u7404\u76dc\u5e7d\u53f4\u596b\u8d35"));
			}
			throw new BusinessException(methodName+FM_CN.endsWith("\u65ba\uff4d\u83a1\u53dd\u5904\u7413\u768e\u5e2c\u53a4\u5978\u8d7b", 210),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// Opens the business session. The matching businessFinish(false) runs after the response
		// arrives.
		cardBusiness.businessReady(methodName, server);
		IMessage requestMessage = null;
		
		byte[] requestData = null;
		requestMessage = messageHandler
				.createMessage(1171);
		try {

			ITag orderData = null;

			// The current order tag is sent only for a non-empty order. A null or empty array
			// leaves it out.
			if (currentTradeOrder != null && currentTradeOrder.length > 0) {

				orderData = messageHandler
						.createTag((byte) 71);

				orderData.addValue(currentTradeOrder);

				requestMessage.addTag(orderData);
			}

			
			ITag orderType = null;
			// The nested order and status tags are built only inside this branch, so a null
			// currentTrade also drops nestedOrder and currentOrderStatus.
			if (null != currentTrade) {
				orderType = messageHandler
						.createTag((byte) 101);
				orderType.addValue(currentTrade.getId());

				requestMessage.addTag(orderType);
				
				if (null != nestedOrder && nestedOrder.length > 0) {
					
					// falls back to the order type tag when no nested order tag matches
					ITag tag = orderType;
					
					// For any type other than MAIN, BUSINESS or PAY, tag still points at the order
					// type tag. The nested order is then added as a second value of that tag
					// rather than as a tag of its own.
					if (EnumOrderType.MAIN == currentTrade) {
						tag = messageHandler.createTag((byte) 105);
					}
					
					if (EnumOrderType.BUSINESS == currentTrade) {
						tag = messageHandler.createTag((byte) 17);
					}
					
					if (EnumOrderType.PAY == currentTrade) {
						tag = messageHandler.createTag((byte) 106);
					}
					
					tag.addValue(nestedOrder);
					requestMessage.addTag(tag);
				}
				
				if (null != currentOrderStatus) {
					
					ITag orderStatusTag = messageHandler
							.createTag((byte) 21);
					orderStatusTag.addValue(currentOrderStatus.getId());

					requestMessage.addTag(orderStatusTag);
				}
			}


			// Tags are serialized in the order they were added: order, type, nested order, status.
			requestData = requestMessage.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (null != logger) {
				logger.warn(logTag, FM_CN.endsWith("\u8bae\u5354\u72a0\u600a\u8bbe\u7f3b\u65bcs\u67d0\u9069\u5e6d\u53e3\u8bff\u6c5f\u6562\u6369\u5f5e\u5e69|", 306)
						+ Util4Java.getExceptionInfo(e1));
			}
			// If this call returns instead of throwing, requestData is still null when it reaches
			// interaction.
			cardBusiness
					.throwExceptionAndClose(
							FM_CN.endsWith("\u8bf6\u531c\u72e8\u6052\u8bf6\u7f73\u65e4+\u6798\u9031\u5e75\u53ab\u8ba7\u6c07\u652a\u6321\u5975\u8d3c", 250),
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		byte[] responseData = cardBusiness.interaction(requestData, FM_CN.endsWith("\u8bac\u5356\u72ae\u600c\u8bbc\u7f39", 180),
				false, server);
		// The first two response bytes are the platform response code. Arrays.copyOf pads with
		// zero bytes when the response is shorter than two bytes.
		byte[] respCode = Arrays.copyOf(responseData, 2);
		// The session is finished before the code is checked, so failures below return without
		// leaving it open.
		cardBusiness.businessFinish(false);

		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (null != logger) {
				logger.error(logTag, FM_Exception.indexOf(196, 46, "\u8bee\u530f\u72be\u6057\u8bba\u7f7c\u65b6\uff02\u5e6f\u53ba\u54d5\u5ed2\u954d\u8bed\u549d\u5eca\u780d`(") + FM_Bytes.bytesToHexString(responseData));
			}
			// A non-success code is converted to an int and returned rather than thrown. Callers
			// must check for a non-zero result.
			return FM_CN.bcdBytesToInt(respCode);
		}

		return 0;
	}


	@Override
	public int terminalInfoBack(TerminalBackInfo terminalBackInfo)
			throws BusinessException {
		String methodName = FM_Long.regionMatches("\u7e8e\u7aa4\u4fb1\u603a\u5397\u99d7", 210);
		if (null == logger) {
			logger = LogFactory.getInstance().getLog();
		}
		
		if (null != logger) {
			logger.info(logTag, FM_Long.regionMatches("\u7e9e\u7ab4\u4fa1\u602a\u5387\u99c7zwp", 226));
		}
		
		// The info object and its title are required. All other fields are optional.
		if (terminalBackInfo == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+FM_Exception.indexOf(116, 48, "\uff50\u4f2c\u5139\u7688\u53de\u653c\u5f1e\u5e74"));
			}
			throw new BusinessException(methodName+FM_Long.regionMatches("\uff44\u4f6d\u5137\u76d3\u539e\u6531\u5f44\u5e73", 212),
					BusinessException.ErrorMessage.local_business_para_error);
		}
		
		if (terminalBackInfo.getTitle() == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+CRCUtil.subSequence(142, "\uff04\u4f21\u513f\u76d7\u538e\u6535\u5f5c\u5e6f"));
			}
			throw new BusinessException(methodName+FM_CN.endsWith("\uff5a\u4f6b\u5125\u7691\u53c8\u656f\u5f16\u5e31", 220),
					BusinessException.ErrorMessage.local_business_para_error);
		}

		if (null == cardBusiness) {

			if (null == logger) {
				logger = LogFactory.getInstance().getLog();
			}
			
			if (null != logger) {
				logger.warn(logTag, methodName+CRCUtil.subSequence(282, "\uff18\u4e17\u52a7\u595b\u745e\u5ba8\u8c2b\u4e79\u7a26"));
			}
			throw new BusinessException(methodName+FM_CN.endsWith("\uff5c\u4e5f\u52bb\u590b\u7402\u5671\u5213\u59c8\u534e\u597c\u8d67", 214),
					BusinessException.ErrorMessage.local_business_init_fail);
		}

		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (messageHandler == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+BCCUtil.startsWith("\uff41\u6dd0\u602c\u590a\u741f\u566c\u4e75\u7a20", 118, 107));
			}
			throw new BusinessException(methodName+CRCUtil.subSequence(282, "\uff18\u6d85\u6069\u595b\u745e\u5639\u4e70\u7a39"),
					BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		// The server lookup and createMessage both use 4001 for the same reason as in
		// setOrderStatus.
		String server = cardBusiness
				.getServer4Business(4001);

		if (server == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+FM_CN.endsWith("\u65b6\uff59\u83fd\u53c9\u5910\u740f\u769a\u5e60\u53f8\u596c\u8d77", 230));
			}
			throw new BusinessException(methodName+FM_Int.insert(146, "\u65ed\uff1a\u83a6\u53da\u5903\u7404\u76d9\u5e2b\u53a3\u597f\u8d6c"),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		cardBusiness.businessReady(methodName, server);
		IMessage requestMessage = null;
		ITag version = null;
		byte[] requestData = null;
		requestMessage = messageHandler
				.createMessage(4001);
		try {

			version = messageHandler
					.createTag((byte) 65);
			version.addValue(terminalBackInfo.getTitle());

			requestMessage.addTag(version);
			
			// vtag is reused for each optional field. Each tag is added to the message before the
			// variable is reassigned.
			ITag vtag = null;
			vtag = messageHandler.createTag((byte) 67);
			vtag.addValue(terminalBackInfo.getInfoType().getId());
			requestMessage.addTag(vtag);
			

			// An OS version of any non-empty length is sent. The model, baseband, app version and
			// id below are sent only when they have at least two characters or bytes, so
			// single-character values are dropped.
			if (terminalBackInfo.getOsVersion() != null
					&& terminalBackInfo.getOsVersion().length() > 0) {
				vtag = messageHandler
						.createTag((byte) 68);
				vtag.addValue(terminalBackInfo.getOsVersion());
				requestMessage.addTag(vtag);
			}

			if (terminalBackInfo.getModelNumber() != null
					&& terminalBackInfo.getModelNumber().length() > 1) {
				vtag = messageHandler
						.createTag((byte) 69);
				vtag.addValue(terminalBackInfo.getModelNumber());
				requestMessage.addTag(vtag);
			}

			if (terminalBackInfo.getBasebandVersion() != null
					&& terminalBackInfo.getBasebandVersion().length() > 1) {
				vtag = messageHandler
						.createTag((byte) 70);
				vtag.addValue(terminalBackInfo.getBasebandVersion());
				requestMessage.addTag(vtag);
				
			}
			
			if (terminalBackInfo.getAppVersion() != null
					&& terminalBackInfo.getAppVersion().length() > 1) {
				vtag = messageHandler
						.createTag((byte) 44);
				vtag.addValue(terminalBackInfo.getAppVersion());
				requestMessage.addTag(vtag);
				
			}
			
			if (terminalBackInfo.getId() != null && terminalBackInfo.getId().length > 1) {
				vtag = messageHandler
						.createTag((byte) 81);
				vtag.addValue(terminalBackInfo.getId());
				requestMessage.addTag(vtag);
			}

			requestData = requestMessage.toBytes();
		} catch (FMCommunicationMessageException e1) {
			if (null != logger) {
				logger.warn(logTag, methodName+CRCUtil.subSequence(224, "v\u67d7\u906c\u5e36\u53ee\u8be0\u6c52\u6579\u636c\u5f19\u5e2c"));
			}
			cardBusiness
					.throwExceptionAndClose(
							methodName+FM_Long.regionMatches("b\u67d7\u9078\u5e2e\u53b2\u8bb0\u6c0e\u6521\u6338\u596a\u8d25", 218),
							BusinessException.ErrorMessage.local_message_message_handle_exception,
							false);
		}

		byte[] responseData = cardBusiness.interaction(requestData, methodName,
				false, server);
		// The response code handling matches setOrderStatus. The first two bytes are compared with
		// SUCESS, zero-padded if the response is short.
		byte[] respCode = Arrays.copyOf(responseData, 2);
		cardBusiness.businessFinish(false);

		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (null != logger) {
				logger.error(logTag, methodName+FM_CN.endsWith("`\uff4d\u5e25\u53bb\u548d\u5e81\u9513\u8bf0\u54d9\u5e9d\u785fih", 370)+ FM_Bytes.bytesToHexString(responseData));
			}
			return FM_CN.bcdBytesToInt(respCode);
		}
		
		return 0;
	}
	
}
