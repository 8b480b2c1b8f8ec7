package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Activity;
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

// Private helpers that build card application requests, send them through the card business
// layer, and turn the replies into lists of activities, main orders and business orders.
public class CardAppTradeImpl implements CardAppTrade {

	private String appId;

	private CardBusinessBasic cardBusiness;

	public FMLog logger = null;

	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Sends one activity query for the given card application type and activity id, and returns
	 * the activities in the reply. A reply with no activity list or an empty list gives an empty
	 * result, not an error.
	 */
	private final List<Activity> queryActivities2(EnumCardAppType cardAppType,
			String activityId, IMessageHandler handler, String businessName) throws BusinessException {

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

		byte[] response = cardBusiness.interaction(array, prefix, false, businessName);

		// the first two bytes of the reply hold the platform response code
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		// The first two bytes are compared as a pair. Arrays.copyOf pads a shorter reply with zero
		// bytes, so a one-byte reply is compared as that byte followed by zero.
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, rpcodeBytes)) {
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
			IMessageHandler handler, String businessName) throws BusinessException {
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
		byte[] response = cardBusiness.interaction(array, prefix, false, businessName);
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, rpcodeBytes)) {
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
			IMessageHandler handler, String businessName)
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
				FM_Long.regionMatches("\u4e58\u52e6\u8bee\u5304\u67b3\u8bb9\u65b6", 206), false, businessName);
		byte[] rpcodeBytes = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, rpcodeBytes)) {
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
}
