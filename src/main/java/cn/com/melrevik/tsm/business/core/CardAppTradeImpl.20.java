package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.TerminalBackInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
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
 * Implements CardAppTrade. Each call builds one tagged request, sends it to the server looked up
 * for its message code, and returns 0 on success or the platform response code otherwise.
 */
public class CardAppTradeImpl implements CardAppTrade {

	public FMLog logger = null;

	private final String logTag = CardAppTradeImpl.class.getName();

	private CardBusinessBasic cardBusiness;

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
		String sId = cardBusiness
				.getServer4Business(1171);

		if (sId == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+FM_Exception.indexOf(204, 86, "\u65a2\uff06\u83b7\u5380\u5908\u7404\u76dc\u5e7d\u53f4\u596b\u8d35"));
			}
			throw new BusinessException(methodName+FM_CN.endsWith("\u65ba\uff4d\u83a1\u53dd\u5904\u7413\u768e\u5e2c\u53a4\u5978\u8d7b", 210),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		// Opens the business session. The matching businessFinish(false) runs after the response
		// arrives.
		cardBusiness.businessReady(methodName, sId);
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
					
					ITag ods = messageHandler
							.createTag((byte) 21);
					ods.addValue(currentOrderStatus.getId());

					requestMessage.addTag(ods);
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
				false, sId);
		// The first two response bytes are the platform response code. Arrays.copyOf pads with
		// zero bytes when the response is shorter than two bytes.
		byte[] respCode = Arrays.copyOf(responseData, 2);
		// The session is finished before the code is checked, so failures below return without
		// leaving it open.
		cardBusiness.businessFinish(false);

		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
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
		String sId = cardBusiness
				.getServer4Business(4001);

		if (sId == null) {
			if (null != logger) {
				logger.warn(logTag, methodName+FM_CN.endsWith("\u65b6\uff59\u83fd\u53c9\u5910\u740f\u769a\u5e60\u53f8\u596c\u8d77", 230));
			}
			throw new BusinessException(methodName+FM_Int.insert(146, "\u65ed\uff1a\u83a6\u53da\u5903\u7404\u76d9\u5e2b\u53a3\u597f\u8d6c"),
					BusinessException.ErrorMessage.local_app_query_server_fail);
		}

		cardBusiness.businessReady(methodName, sId);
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
				false, sId);
		// The response code handling matches setOrderStatus. The first two bytes are compared with
		// SUCESS, zero-padded if the response is short.
		byte[] respCode = Arrays.copyOf(responseData, 2);
		cardBusiness.businessFinish(false);

		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
			if (null != logger) {
				logger.error(logTag, methodName+FM_CN.endsWith("`\uff4d\u5e25\u53bb\u548d\u5e81\u9513\u8bf0\u54d9\u5e9d\u785fih", 370)+ FM_Bytes.bytesToHexString(responseData));
			}
			return FM_CN.bcdBytesToInt(respCode);
		}
		
		return 0;
	}

}
