package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.bean.UserInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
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

/**
 * Client for card application queries against the platform. Each query checks its input, gets the
 * message handler from cardBusiness, looks up a server address by business code, calls
 * businessReady, sends one or more messages through interaction, then calls businessFinish(false).
 */
public class CardAppTradeImpl implements CardAppTrade{

	
	private String appId;
	private CardBusinessBasic cardBusiness;
	
	/**
	 * Fetched lazily from LogFactory and may still be null afterwards, so every log call is
	 * guarded.
	 */
	public FMLog logger = null ;
	private final String logTag =  CardAppTradeImpl.class.getName();

	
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
		
		byte[] quertLocalCmd = null;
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

			quertLocalCmd = message.toBytes();
			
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
		byte[] resp = cardBusiness.interaction(quertLocalCmd, logHeader, false, serverURL);
		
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
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS , respCode)){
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

}
