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

public class CardAppTradeImpl implements CardAppTrade {

	public FMLog logger = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	
	/**
	 * 通信交互模块实例
	 */
	private CardBusinessBasic cardBusiness;
	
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
			ITag tag_8f = messageHandler
					.createTag((byte) 17);
			tag_8f.addValue(cardNo);
			message3021.addTag(tag_8f);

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
		while (Arrays.equals(Constants.RespCodeonse4Platform.CARD_REQUEST, responseCode)) {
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

		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, responseCode)) {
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
}
