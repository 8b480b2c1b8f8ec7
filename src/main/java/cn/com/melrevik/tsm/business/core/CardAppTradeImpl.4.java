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
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.FM_Int;
import cn.com.melrevik.util.FM_Long;
import cn.com.melrevik.util.Util4Java;
import cn.com.melrevik.util.log.FMLog;
import java.util.Arrays;

public class CardAppTradeImpl implements CardAppTrade{

	private String appId;
	private CardBusinessBasic cardBusiness;

	public FMLog logger = null;
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * 与平台交互执行卡应用交易：发送请求后，按平台返回的指令最多执行三轮卡片脚本
	 */
	private final boolean executeCardAppTrade(byte[] applicationAid, byte[] businessCode, IMessageHandler requestHandler, String interactionKey) throws BusinessException{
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
		byte[] receivedData = cardBusiness.interaction(requestBytes,commKey,true,interactionKey);
		byte[] receivedReturnCode = Arrays.copyOf(receivedData, 2);
		if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS,receivedReturnCode)) {
			return true;
		}else if (!Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST, receivedReturnCode)) {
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

		receivedData = cardBusiness.interaction(requestBytes,FM_CN.endsWith("", 112),true,interactionKey);

		receivedReturnCode = Arrays.copyOf(receivedData, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST, receivedReturnCode)) {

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

		receivedData = cardBusiness.interaction(requestBytes,BCCUtil.startsWith("", 180, 83),true,interactionKey);

		receivedReturnCode = Arrays.copyOf(receivedData, 2);

		if (Arrays.equals(Constants.RespCodeonse4Platform.SUCESS,receivedReturnCode)) {
			cardBusiness.businessFinish(true);
			return true;
		}else if(!Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST, receivedReturnCode)){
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

		receivedReturnCode = Arrays.copyOf(cardBusiness.interaction(requestBytes,BCCUtil.startsWith("", 120, 99),false,interactionKey), 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, receivedReturnCode)) {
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
}
