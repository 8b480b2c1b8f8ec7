package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.bean.PreDepositInfo;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {
	public FMLog logger = null;
	private final String logTag =CardAppTradeImpl.class.getName();
	private CardBusinessBasic cardBusiness;

	/**
	 * 获取业务订单
	 *
	 * @param orderno
	 *            订单编号
	 */
	private final BusinessOrder fetchBusinessOrder(byte[] orderno, IMessageHandler messageHandler, String logPreztag)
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
				BCCUtil.startsWith("\u4e5b\u52ae\u8bbf\u535e\u8bbf\u7e81\u67b0\u8ba1\u65e7", 202, 110), false, logPreztag);
		//获取响应码
		byte[] respCode = Arrays.copyOf(returnData4Platform, 2);
		//判断当前是否成功
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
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
			IMessageHandler messageHandler, final String tag) throws BusinessException {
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
		byte[] returnStream = cardBusiness.interaction(writeStream, logPreztag, false, tag);

		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnStream, 2);
		// 检查响应码，是否成功
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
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
				preDepositInfo.setBlance(blance);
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
	private final List<PayOrder> queryPayOrders2(EnumOrderStatus orderstatus, int start, EnumCardAppType appType, IMessageHandler messageHandler, final String tag) throws BusinessException {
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
				tag);
		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnStream, 2);
		// 检查响应码，是否成功
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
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
	private final PayOrder fetchPayOrder(byte[] orderno, IMessageHandler messageHandler, String logPreztag) throws BusinessException {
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
				logPreztag);
		// 检查报文结果
		byte[] respCode = Arrays.copyOf(returnData4Platform, 2);
		// 检查响应码，是否成功
		if (!Arrays
				.equals(Constants.RespCodeonse4Platform.SUCESS, respCode)) {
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
}
