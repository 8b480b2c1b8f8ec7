package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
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

// Card application trade operations. Among them, private helpers build order query messages,
// send them to the platform, check the response code and parse the returned order tags.
public class CardAppTradeImpl implements CardAppTrade {

	private String appId;

	public FMLog logger = null;
	
	private final String logTag = CardAppTradeImpl.class.getName();


	private CardBusinessBasic cardBusiness;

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
	 * @param sno
	 *            产商流水的唯一编号
	 * @throws BusinessException
	 */ 	
	@SuppressWarnings("unused")
	private final List<BusinessOrder> queryBusinessOrders2(EnumOrderStatus status, int pageIndex,
			EnumCardAppType cardAppType, EnumBusinessOrderType businessOrderType, IMessageHandler messageHandler,
			byte[] sfz, String sno) throws BusinessException {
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

		// The request bytes are sent with sno passed through unchanged. The reply is checked and
		// parsed below.
		byte[] orderQueryResponseData = cardBusiness.interaction(data,
				FM_Int.insert(332, "\u4e4f\u52f1\u8be9\u5313\u67a4\u8bfe\u65e1"), false, sno);

		// The first two response bytes are the platform result code, and everything after them is
		// the message body. A response shorter than two bytes is padded with zeros by
		// Arrays.copyOf instead of throwing.
		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {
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
			EnumCardAppType cardAppType, IMessageHandler messageHandler, String sno) throws BusinessException {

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
				false, sno);

		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {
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
																	byte[] sfz, String sno) throws BusinessException {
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
				false, sno);

		byte[] code = Arrays.copyOf(orderQueryResponseData, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, code)) {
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


}
