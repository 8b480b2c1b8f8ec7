package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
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

import unnamed.TradeAbortException;

public class CardAppTradeImpl implements CardAppTrade {

	public FMLog logger = null;

	private final String logTag = CardAppTradeImpl.class.getName();

	private CardBusinessBasic cardBusiness;

	private String appId;

	private final BusinessOrder queryBusinessOrder2(byte[] businessOrder, IMessageHandler messageHandler, String logOrder)
			throws BusinessException {

		IMessage order = messageHandler.createMessage(1121);
		byte[] body = null;
		try {
			ITag v = messageHandler.createTag((byte) 17);
			v.addValue(businessOrder);

			order.addTag(v);

			body = order.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, FM_Long.regionMatches("", 198) + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(
					FM_Exception.indexOf(172, 7, ""),
					BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			body = null;
		}

		byte[] response = cardBusiness.interaction(body, FM_CN.endsWith("", 238), false, logOrder);

		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, Arrays.copyOf(response, 2))) {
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

}
