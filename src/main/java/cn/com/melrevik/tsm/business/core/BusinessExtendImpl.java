/*
 * Implements the electronic take-up operations of BusinessExtend by exchanging tagged messages
 * with a platform server through an injected CardBusinessBasic. The five public methods share one
 * path: obtain a logger if none is held, check that the card business, its message handler and the
 * required arguments are present, look up the server with getServer4Business(1151), call
 * businessReady, build a request with the message handler, send it with interaction, and compare
 * the first two reply bytes with Constants.Response4Platform.SUCESS. Where a result is returned,
 * the bytes after that two-byte code are parsed as a second message and mapped to beans. The only
 * state the methods share is the CardBusinessBasic reference and the log field.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.BusinessExtend;
import cn.com.melrevik.tsm.business.bean.ElectronicTakeUp;
import cn.com.melrevik.tsm.business.bean.IdentifyingCode;
import cn.com.melrevik.tsm.business.bean.MainOrder;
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
import cn.com.melrevik.util.log.LogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless apart from the injected CardBusinessBasic and the logger, so every call repeats its
 * own validation and server lookup and relies on nothing left over from an earlier call.
 */
public class BusinessExtendImpl implements BusinessExtend{

	/**
	 * Public and possibly null; each method tries LogFactory again when it is null and guards
	 * every log call, so a missing logger only suppresses logging and never stops an operation.
	 */
	public FMLog log = null;
	/**
	 * Log entries are tagged with CardAppTradeImpl's class name rather than this class's name.
	 */
	private final String logTag = CardAppTradeImpl.class.getName();

	/**
	 * Gives access to the message handler, server lookup, businessReady, interaction and
	 * throwExceptionAndClose; every method checks it for null before use.
	 */
	private CardBusinessBasic cardBusiness;

	/**
	 * The logger is taken here, but because the field may still be null the methods fetch it again
	 * on each call.
	 */
	public BusinessExtendImpl(CardBusinessBasic cardBusiness) {
		super();
		this.cardBusiness = cardBusiness;
		this.log = LogFactory.getInstance().getLog();
	}

	/**
	 * Sends an apply request (message type 4611) carrying the user id and order id, and reports
	 * the outcome as an int instead of throwing on a platform refusal: 0 when the reply code
	 * equals SUCESS, otherwise the two code bytes converted by FM_CN.bcdBytesToInt. Null arguments
	 * or a missing card business, message handler or server end in a BusinessException before
	 * anything is sent.
	 */
	@Override
	public int applyForElectronicTakeUp(byte[] userId, byte[] orderId) throws BusinessException{
		// The prefix starts every warning and exception message in this method, so log lines and
		// errors from this operation can be told apart from the others.
		String prefix = CRCUtil.subSequence(222, "\u756d\u5b01\u5272\u7570\u989a");
		if (this.log==null) this.log = LogFactory.getInstance().getLog();
		if (this.log!=null)this.log.info(logTag, FM_CN.endsWith("\u7531\u5b49\u5236\u7530\u98decly", 170));
		// A local copy is checked and then used for getMessageHandler; later steps read the field
		// again, which holds the same reference since the constructor is the only place it is set.
		CardBusinessBasic cardBusiness = this.cardBusiness;
		if (null==cardBusiness) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\uff44\u4e57\u52f3\u5953\u745a\u5bb8\u8c27\u4e71\u7a2a", 84));
			throw new BusinessException(prefix + CRCUtil.subSequence(290, "\uff10\u4e0f\u52af\u5903\u7406\u5631\u524f\u5980\u5352\u596c\u8d73"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (null==messageHandler) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(84, "\uff42\u6dcf\u602f\u591d\u7414\u5663\u4e3e\u7a67"));
			throw new BusinessException(prefix + BCCUtil.startsWith("\uff13\u6d86\u6072\u5948\u745d\u5622\u4e63\u7a72", 296, 15), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// Both ids are required; an empty array passes this check and is sent as an empty tag
		// value.
		if (null == userId) {
			if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\uff1f\u6ca2\u675a\u4f23\u5136\u7576\u5b43\u527b\u6814\u8bc5", 188, 80));
			throw new BusinessException(prefix + BCCUtil.startsWith("\uff4b\u6cb1\u6710\u4f62\u516e\u7521\u5b0d\u523e\u6808\u8b9e", 112, 41), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		if (null == orderId) {
			if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\uff47\u6ca8\u674e\u4f25\u5126\u7534\u5b0f\u5225\u7c20\u5792", 244, 62));
			throw new BusinessException(prefix + FM_Exception.indexOf(30, 75, "\uff0a\u6cf0\u6715\u4f27\u5137\u7528\u5b18\u522b\u7c25\u57c2"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// All five operations use the same server key 1151, so they all go to the same configured
		// server.
		String server = this.cardBusiness.getServer4Business(1151);
		if (null==server) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(230, 4, "\u65b8\uff5e\u83e1\u538c\u595a\u7404\u7682\u5e79\u53fe\u5923\u8d33"));
			throw new BusinessException(prefix + BCCUtil.startsWith("\u65b7\uff5a\u83fc\u53d6\u5911\u740c\u769b\u5e27\u53b9\u596f\u8d36", 202, 21), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// businessReady must run after the server is known and before interaction, which sends
		// to that same server.
		this.cardBusiness.businessReady(prefix, server);

		IMessage message4Cdd = null;
		byte[] bytes4MessageCdd = null;
		// The message is created outside the try block; only tag creation, adding values and
		// serialising are covered by the FMCommunicationMessageException handler.
		message4Cdd = messageHandler.createMessage(4611);
		try {
			// Tag 112 carries the user id and tag 113 the order id, the same tag pair that
			// queryElectronicTakeUp and useElectronicTakeUp use for their code and order id.
			ITag tagUserId = messageHandler.createTag((byte) 112);
			tagUserId.addValue(userId);
			message4Cdd.addTag(tagUserId);
			
			ITag tagOrderId = messageHandler.createTag((byte) 113);
			tagOrderId.addValue(orderId);
			message4Cdd.addTag(tagOrderId);
			
			bytes4MessageCdd = message4Cdd.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\u65be\uff41\u67d6\u9077\u5e2f\u53f1\u8bf1\u6c49\u6560\u637b\u51e0\u73af\u5f06\u5e31\uff14", 116) + Util4Java.getExceptionInfo(e));
			// The final false is passed on every message-building failure in this class; the
			// platform-refusal paths pass true in obtainIdentifyingCode, queryElectronicTakeUp and
			// queryElectronicTakeUps.
			this.cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65ac\uff43\u67c0\u9039\u5e7d\u53f3\u8bef\u6c4f\u6572\u6339\u51b6\u73f1\u5f54\u5e73", 352), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		// interaction is called with the serialised request, the prefix and the server chosen
		// above; the reply is treated as a two-byte response code followed by an optional message
		// body.
		byte[] response = this.cardBusiness.interaction(bytes4MessageCdd, prefix, false, server);
		byte[] respCode = new byte[2];
		// System.arraycopy throws ArrayIndexOutOfBoundsException when the reply is shorter than
		// two bytes, whereas the other methods use Arrays.copyOf, which pads a short reply with
		// zero bytes.
		System.arraycopy(response, 0, respCode, 0, 2);
		if (Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			return 0;
		}
		// The full reply is logged in hex before the code is returned, so a refused application
		// can be diagnosed from the log even though no exception is raised.
		if (this.log!=null)this.log.warn(logTag, FM_Exception.indexOf(92, 27, "\u756c\u6268\u4ffb\u607a\u4fbe\u6572<") + FM_Bytes.bytesToHexString(response));
		// Only the two code bytes are converted; any body the platform sent with a refusal is
		// ignored.
		return FM_CN.bcdBytesToInt(respCode);
	}

	/**
	 * Requests an identifying code (message type 1061) valid for effectiveTime, optionally tied to
	 * an order number, and returns it with its serial. Unlike applyForElectronicTakeUp, a refusal
	 * by the platform goes to throwExceptionAndClose rather than being returned as a value.
	 */
	@Override
	public IdentifyingCode obtainIdentifyingCode(int effectiveTime,
			String orderNumber) throws BusinessException {
		String prefix = FM_Exception.indexOf(202, 45, "\u83e5\u5389\u9a80\u8b98\u7807\u4ff2\u602f");
		if (this.log==null) this.log = LogFactory.getInstance().getLog();
		if (this.log!=null)this.log.info(logTag, FM_Int.insert(186, "\u83f4\u53c8\u9a95\u8bd5\u780e\u4feb\u606a.58"));
		// Checked before the card business, so a negative time is rejected first; zero is accepted
		// and sent as is.
		if (effectiveTime < 0) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\uff40\u6cf0\u675f\u8fc8\u5165\u83b2\u53dc\u9a83\u8bd5\u7818\u769a\u7c78\u5783", 248));
			throw new BusinessException(prefix + FM_CN.endsWith("\uff40\u6ce0\u675f\u8fd8\u5125\u83a2\u53dc\u9a93\u8bd5\u7808\u76da\u7c28\u57c3", 242), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		CardBusinessBasic cardBusiness = this.cardBusiness;
		if (null==cardBusiness) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(146, "\uff17\u4e0c\u52b0\u5908\u7401\u5bfb\u8c3c\u4e62\u7a29"));
			throw new BusinessException(prefix + FM_Long.regionMatches("\uff02\u4e09\u52b9\u5919\u7444\u562f\u5251\u599a\u5340\u596a\u8d65", 314), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (null==messageHandler) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(174, "\uff1b\u6d9a\u6062\u590c\u7405\u5676\u4e23\u7a6e"));
			throw new BusinessException(prefix + FM_CN.endsWith("\uff0a\u6dd3\u603f\u5941\u745c\u5627\u4e7e\u7a63", 140), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		String server = this.cardBusiness.getServer4Business(1151);
		if (null==server) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(234, "\u65b2\uff51\u83e1\u5399\u594c\u7447\u769e\u5e60\u53fc\u5934\u8d3b"));
			throw new BusinessException(prefix + CRCUtil.subSequence(354, "\u65aa\uff59\u83f9\u5391\u5944\u741f\u7696\u5e78\u53f4\u592c\u8d33"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		this.cardBusiness.businessReady(prefix, server);

		IMessage message4Cdd = null;
		byte[] bytes4MessageCdd = null;
		message4Cdd = messageHandler.createMessage(1061);
		try {
			// The order number is optional: when null, tag 5 is omitted from the request and only
			// the time is sent.
			if (null!=orderNumber) {
				ITag tagOrderNumberTag = messageHandler.createTag((byte) 5);
				tagOrderNumberTag.addValue(orderNumber);
				message4Cdd.addTag(tagOrderNumberTag);
			}
			// The time goes under tag 11 as an int, and the reply's code is read back from tag 11
			// of the parsed response.
			ITag tagEffectiveTimeTag = messageHandler.createTag((byte) 11);
			tagEffectiveTimeTag.addValue(effectiveTime);
			message4Cdd.addTag(tagEffectiveTimeTag);
			
			bytes4MessageCdd = message4Cdd.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\u65f7\uff51\u679d\u9075\u5e62\u53bd\u8bfe\u6c07\u6571\u6373\u51a3\u73a5\u5f53\u5e35\uff53", 170, 60) + Util4Java.getExceptionInfo(e));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Exception.indexOf(186, 11, "\u65b4\uff41\u67dc\u9063\u5e3d\u53a9\u8bf3\u6c4d\u656a\u636b\u51ea\u73ab\u5f44\u5e69"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		byte[] response = this.cardBusiness.interaction(bytes4MessageCdd, prefix, false, server);
		// Arrays.copyOf pads with zeros, so a one-byte reply {x} becomes {x, 0} and is then
		// compared with SUCESS; a null reply throws NullPointerException here.
		byte[] respCode = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (this.log!=null)this.log.error(logTag, prefix + BCCUtil.startsWith("\u65f1\uff46\u5e3e\u53e0\u54de\u5ec2\u9540\u8bf3\u54d2\u5ed6\u78042k", 304, 35) + FM_Bytes.bytesToHexString(response));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Long.regionMatches("\u65f4\uff0b\u5e7f\u53e1\u5912\u741d\u5931\u8d20", 142), BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		// Created before parsing so that fields missing from the reply stay at the bean's defaults
		// instead of making the call fail.
		IdentifyingCode identifyingCode = new IdentifyingCode();
		try {
			// For a reply of n bytes this takes bytes 2 to n-1; a reply of exactly two bytes gives
			// an empty body.
			byte[] messageContent4Cdd = Arrays.copyOfRange(response, 2, response.length);
			// The body is parsed as message type 4631, the same type queryElectronicTakeUp uses
			// both to build its request and to parse its reply.
			IMessage message4CddRtn = messageHandler.createMessage(4631, messageContent4Cdd);
			
			// Tag 11 holds the code and tag 64 the serial; each is copied only when present, so a
			// reply lacking both still returns a non-null, empty IdentifyingCode.
			ITag identifyingCode4CddRtn = message4CddRtn.getTag4Id(11);
			if (null!=identifyingCode4CddRtn) {
				identifyingCode.setCode(identifyingCode4CddRtn.getStringVal());
			}
			ITag identifyingCodeId4CddRtn = message4CddRtn.getTag4Id(64);
			if (null!=identifyingCodeId4CddRtn) {
				identifyingCode.setSerial(identifyingCodeId4CddRtn.getStringVal());
			}
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\u65ba}\u89b5\u67cb\u5e73\u53f5\u54c7\u5e9b\u6564\u6377\u5f1c\u5e3b\uff12", 248) + FM_Bytes.bytesToHexString(response));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Exception.indexOf(92, 108, "\u65b2|\u89ff\u6798\u5e67\u53f0\u5481\u5ecc\u6534\u637e\u592d\u8d2d"), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return identifyingCode;
	}

	/**
	 * Looks up a single take-up by its electronic code and order id, sending message type 4631 and
	 * reading the record from tag 107 of the reply. Unlike obtainIdentifyingCode, a reply without
	 * that tag is treated as invalid data rather than producing an empty result.
	 */
	@Override
	public ElectronicTakeUp queryElectronicTakeUp(byte[] electronicCode,
			byte[] orderId) throws BusinessException {
		String prefix = FM_Long.regionMatches("\u753b\u5b43\u5220\u8bfb\u7e84\u4fa6\u6023\u67b4\u8bb4", 58);
		if (this.log==null) this.log = LogFactory.getInstance().getLog();
		if (this.log!=null)this.log.info(logTag, FM_Int.insert(154, "\u7536\u5b4e\u5221\u8bf2\u7ec9\u4feb\u606a\u67e5\u8bb9x\u007fb"));
		CardBusinessBasic cardBusiness = this.cardBusiness;
		if (null==cardBusiness) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(308, 56, "\uff10\u4e4e\u52ad\u5940\u741a\u5bad\u8c6d\u4e7e\u7a26"));
			throw new BusinessException(prefix + BCCUtil.startsWith("\uff03\u4e57\u52ea\u590d\u7401\u562d\u525e\u59ca\u5349\u596c\u8d3e", 152, 94), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (null==messageHandler) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(234, "\uff5f\u6dc6\u6026\u5940\u7459\u5632\u4e6f\u7a2a"));
			throw new BusinessException(prefix + FM_Exception.indexOf(208, 24, "\uff54\u6dd8\u6067\u5904\u741e\u5638\u4e72\u7a7a"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// Both inputs are required and checked after the card business and handler, so a missing
		// handler is reported before a missing argument.
		if (null == electronicCode) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_CN.endsWith("\uff4c\u6cb4\u6703\u4f3f\u5171\u753c\u5b0e\u526b\u684f\u8b9b", 70));
			throw new BusinessException(prefix + FM_Int.insert(322, "\uff47\u6ce7\u6748\u4f3c\u5172\u7527\u5b5d\u5230\u6804\u8bd8"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		if (null == orderId) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(246, "\uff53\u6cfb\u675c\u4f70\u512e\u7573\u5b11\u5264\u7c2c\u57d9"));
			throw new BusinessException(prefix + FM_Int.insert(54, "\uff13\u6cbb\u671c\u4f30\u516e\u7533\u5b51\u5224\u7c6c\u5799"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		String server = this.cardBusiness.getServer4Business(1151);
		if (null==server) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(360, "\u65a7\uff40\u83f0\u5394\u5959\u745e\u76d7\u5e3d\u53b9\u5975\u8d3a"));
			throw new BusinessException(prefix + BCCUtil.startsWith("\u65ff\uff10\u83b8\u53d4\u5951\u744e\u76df\u5e3d\u53b1\u5925\u8d22", 178, 115), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		this.cardBusiness.businessReady(prefix, server);

		// Stays null unless parsing reaches ElectronicTakeUp.fromTag.
		ElectronicTakeUp electronicTakeUp = null;
		IMessage message4Cdio = null;
		byte[] bytes4MessageCdio = null;
		message4Cdio = messageHandler.createMessage(4631);
		try {
			// The electronic code goes under tag 112, the tag applyForElectronicTakeUp uses for
			// the user id.
			ITag tagUserId = messageHandler.createTag((byte) 112);
			tagUserId.addValue(electronicCode);
			message4Cdio.addTag(tagUserId);
			
			ITag tagOrderId = messageHandler.createTag((byte) 113);
			tagOrderId.addValue(orderId);
			message4Cdio.addTag(tagOrderId);
			
			bytes4MessageCdio = message4Cdio.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(222, "\u65b1\uff4e\u67d9\u9078\u5e20\u53be\u8bbe\u6c06\u656f\u6374\u51ef\u73a0\u5f09\u5e3e\uff1b") + Util4Java.getExceptionInfo(e));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Long.regionMatches("\u65ac\uff53\u67c0\u9069\u5e3d\u53a3\u8baf\u6c1f\u6572\u6369\u51f6\u73a1\u5f14\u5e23", 102), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		byte[] response = this.cardBusiness.interaction(bytes4MessageCdio, prefix, false, server);
		// Same zero padding as in obtainIdentifyingCode: a reply shorter than two bytes is
		// compared as its bytes followed by zeros.
		byte[] respCode = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (this.log!=null)this.log.error(logTag, prefix + BCCUtil.startsWith("\u65fd\uff5d\u5e64\u53ad\u54ce\u5edd\u9516\u8bba\u54d6\u5e95\u78467s", 276, 70) + FM_Bytes.bytesToHexString(response));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65fa\uff0d\u5e65\u53fb\u5904\u7453\u597b\u8d7a", 178), BusinessException.ErrorMessage.local_message_platform_business_handle_fail, true);
		}
		try {
			byte[] messageContent4Cdio = Arrays.copyOfRange(response, 2, response.length);
			IMessage message4CdioRtn = messageHandler.createMessage(4631, messageContent4Cdio);
			
			ITag electronicTakeUp4CdioRtn = message4CdioRtn.getTag4Id(107);
			// A missing tag 107 is reported as invalid command data, with false as the final
			// argument.
			if (null==electronicTakeUp4CdioRtn) {
				if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(112, "\u65bco\u5e2f\u53a5\u5483\u5ed3\u6530\u6377\u6cb3\u6702\u5301\u5436\u7523\u5b5f\u5230\u4fe0\u6035"));
				this.cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65b4{\u5e3f\u53b1\u54db\u5e9f\u6570\u637b\u6cab\u6756\u5351\u5462\u756b\u5b03\u5270\u4ffc\u607d", 232), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
			}
			// Builds the bean from the whole tag 107; its fields are read by
			// ElectronicTakeUp.fromTag.
			electronicTakeUp = ElectronicTakeUp.fromTag(electronicTakeUp4CdioRtn);
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(280, 123, "\u65f67\u89f5\u6781\u5e7f\u53f7\u54cf\u5ec9\u6528\u633d\u5f4c\u5e71\uff5e") + FM_Bytes.bytesToHexString(response));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_CN.endsWith("\u65e0'\u89e3\u6785\u5e79\u53af\u5499\u5edd\u652e\u633d\u5979\u8d38", 60), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return electronicTakeUp;
	}

	/**
	 * Pages through a user's take-ups filtered by status: sends message type 4641, parses the
	 * reply as type 1132 and turns each item of tag 108 into an ElectronicTakeUp. The user id is
	 * optional here, and an empty reply gives an empty list instead of an error.
	 */
	@Override
	public List<ElectronicTakeUp> queryElectronicTakeUps(byte[] userId,
			byte status, int pageSize) throws BusinessException {
		String prefix = BCCUtil.startsWith("\u756e\u5b02\u5271\u5257\u883f\u4faf\u602a\u67f9\u8bf1", 132, 119);
		if (this.log==null) this.log = LogFactory.getInstance().getLog();
		if (this.log!=null)this.log.info(logTag, FM_CN.endsWith("\u7575\u5b45\u5232\u5208\u887c\u4fe8\u6031\u67b6\u8baas|i", 198));
		CardBusinessBasic cardBusiness = this.cardBusiness;
		if (null==cardBusiness) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\uff40\u4e4b\u52f7\u595f\u7446\u5bbc\u8c2b\u4e75\u7a2e", 344));
			throw new BusinessException(prefix + BCCUtil.startsWith("\uff5b\u4e47\u52e2\u594d\u7449\u563d\u5246\u59ca\u5311\u593c\u8d36", 224, 6), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (null==messageHandler) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(218, "\uff58\u6dc5\u6029\u591b\u741e\u5679\u4e30\u7a79"));
			throw new BusinessException(prefix + FM_Exception.indexOf(304, 103, "\uff14\u6d97\u6069\u5949\u7452\u5673\u4e38\u7a73"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// Zero is allowed; only negative sizes are refused.
		if (pageSize < 0) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\uff40\u4f71\u5133\u76df\u7575\u5b15\u5272\u67aa\u8bb6\u6738\u652e\u4e0e\u5400\u6cd8", 344));
			throw new BusinessException(prefix + BCCUtil.startsWith("\uff45\u4f6c\u512a\u76d6\u7560\u5b08\u5263\u67bb\u8be3\u6765\u6577\u4e07\u5405\u6cc5", 242, 3), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// status is a signed byte, so this accepts values 0 to 127 and rejects, for example,
		// (byte) 0x80, which is -128.
		if (status < 0) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(176, "\uff06\u4f23\u5179\u7691\u753b\u5b57\u5238\u72ef\u6053\u4e46\u544c\u6c88"));
			throw new BusinessException(prefix + FM_Exception.indexOf(156, 85, "\uff08\u4f79\u512b\u7687\u756d\u5b1d\u523a\u72e1\u604d\u4e0c\u545e\u6c9e"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		String server = this.cardBusiness.getServer4Business(1151);
		if (null==server) {
			if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\u65f9\uff50\u83fe\u53c0\u5947\u7416\u76d9\u5e39\u53e7\u5975\u8d34", 184, 77));
			throw new BusinessException(prefix + FM_CN.endsWith("\u65b2\uff55\u83f9\u5395\u591c\u740b\u7686\u5e64\u53fc\u5930\u8d73", 234), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		this.cardBusiness.businessReady(prefix, server);
		IMessage message4Cdog = null;
		byte[] bytes4MessageCdog = null;
		message4Cdog = messageHandler.createMessage(4641);
		try {
			// A null or zero-length user id leaves the user tag out entirely instead of sending an
			// empty value.
			if (null!=userId && userId.length > 0) {
				ITag tagUserId = messageHandler.createTag((byte) 113);
				tagUserId.addValue(userId);
				message4Cdog.addTag(tagUserId);
			}
			
			// Status is sent under tag 121 and page size under tag 38; both are always present in
			// the request.
			ITag tagStatus = messageHandler.createTag((byte) 121);
			tagStatus.addValue(status);
			message4Cdog.addTag(tagStatus);
			
			ITag tagPageSize = messageHandler.createTag((byte) 38);
			tagPageSize.addValue(pageSize);
			message4Cdog.addTag(tagPageSize);
			
			bytes4MessageCdog = message4Cdog.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(254, "\u65ae\uff5d\u67ce\u9063\u5e2f\u53a5\u8bb9\u6c05\u6530\u6377\u51e8\u73bb\u5f06\u5e25\uff0c") + Util4Java.getExceptionInfo(e));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Long.regionMatches("\u65ae\uff51\u6786\u9027\u5e7f\u53e1\u8be1\u6c59\u6570\u636b\u51f0\u73bf\u5f16\u5e21", 132), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		byte[] response = this.cardBusiness.interaction(bytes4MessageCdog, prefix, false, server);
		byte[] respCode = Arrays.copyOf(response, 2);
		if (!Arrays.equals(Constants.Response4Platform.SUCESS, respCode)) {
			if (this.log!=null)this.log.error(logTag, prefix + FM_Long.regionMatches("\u65fe\uff01\u5e61\u53e7\u54d1\u5e95\u951f\u8be4\u54dd\u5e81\u781b%d", 148) + FM_Bytes.bytesToHexString(response));
			// The error is built from the reply code itself through ErrorMessage.instance, using
			// its hex form such as "1234" for bytes 0x12 0x34, instead of a fixed error constant.
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Int.insert(120, "\u65f7\uff50\u5e24\u53a2\u5949\u744e\u5972\u8d7b"), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(respCode)), true);
		}
		// Created before parsing so every non-exception exit, including the two early returns
		// below, hands back a non-null list.
		List<ElectronicTakeUp> electronicTakeUps = new ArrayList<ElectronicTakeUp>();
		try {
			byte[] messageContent4Cdio = Arrays.copyOfRange(response, 2, response.length);
			IMessage message4CdogRtn = messageHandler.createMessage(1132, messageContent4Cdio);
			
			// A reply without tag 108, or with a tag 108 that has no item tags, returns the empty
			// list after a warning.
			ITag electronicTakeUps4CdogRtn = message4CdogRtn.getTag4Id(108);
			if (null==electronicTakeUps4CdogRtn) {
				if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\u65af\uff42\u5e70\u53e8\u6cac\u674b\u7562\u5b1c\u5239\u4ff7\u6064", 226, 21));
				return electronicTakeUps;
			}
			ITag[] subTags4Cdog = electronicTakeUps4CdogRtn.getItemTags();
			if (null==subTags4Cdog || subTags4Cdog.length < 1) {
				if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(50, 30, "\u65ect\u5e25\u53e4\u6cb3\u6759\u757b\u5b5c\u5232\u4fa9\u6029\u96c2\u540a\u4fa1\u6031\u4e66\u7a60"));
				return electronicTakeUps;
			}
			// Null item tags and items for which fromTag returns null are skipped, so the list can
			// hold fewer entries than the reply had items.
			for (ITag subElectronicTakeUpTag4Cdog : subTags4Cdog) {
				if (null==subElectronicTakeUpTag4Cdog) continue;
				ElectronicTakeUp electronicTakeUp = ElectronicTakeUp.fromTag(subElectronicTakeUpTag4Cdog);
				if (null!=electronicTakeUp) electronicTakeUps.add(electronicTakeUp);
			}
		} catch (FMCommunicationMessageException e) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(148, 111, "\u65ea'\u89b9\u67d9\u5e2b\u53b7\u54db\u5e91\u6564\u636d\u5f50\u5e79\uff4a") + FM_Bytes.bytesToHexString(response));
			this.cardBusiness.throwExceptionAndClose(prefix + FM_Exception.indexOf(90, 38, "\u65b4$\u89ed\u67c4\u5e29\u53f0\u548b\u5ed8\u6562\u6376\u596f\u8d21"), BusinessException.ErrorMessage.local_message_command_data_invaild, false);
		}
		return electronicTakeUps;
	}

	/**
	 * Spends a take-up: when consumptionRegionId is non-empty, sends message type 4621 with the
	 * code, order id, region and supported card IO type, and returns the MainOrder from tag 96 of
	 * the reply, or null if that tag is absent. When the region id is null or empty, no server is
	 * contacted and a BusinessException is thrown after the other checks.
	 */
	@Override
	public MainOrder useElectronicTakeUp(byte[] electronicCode,
			byte[] orderId, byte[] consumptionRegionId,
			EnumCardIoType supportEnumCardIoType) throws BusinessException {
		String prefix = FM_Int.insert(112, "\u756c\u5b04\u5277\u4f35\u756d");
		if (this.log==null) this.log = LogFactory.getInstance().getLog();
		if (this.log!=null)this.log.info(logTag, CRCUtil.subSequence(140, "\u7533\u5b0f\u5260\u4f2e\u7562mr{"));
		CardBusinessBasic cardBusiness = this.cardBusiness;
		if (null==cardBusiness) {
			if (this.log!=null)this.log.warn(logTag, prefix + BCCUtil.startsWith("\uff5f\u4e03\u52be\u5941\u740d\u5be8\u8c36\u4e67\u7a79", 124, 38));
			throw new BusinessException(prefix + FM_Exception.indexOf(180, 15, "\uff10\u4e51\u52fb\u594d\u745e\u566f\u520b\u59ce\u5302\u5972\u8d77"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (null==messageHandler) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(180, "\uff11\u6d90\u607c\u590a\u740f\u566c\u4e25\u7a60"));
			throw new BusinessException(prefix + FM_Long.regionMatches("\uff5a\u6dd3\u602f\u5941\u744c\u5627\u4e6e\u7a23", 226), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		if (null == electronicCode) {
			if (this.log!=null)this.log.warn(logTag, prefix + FM_Exception.indexOf(190, 80, "\uff4a\u6cb7\u674f\u4f36\u5163\u7563\u5b56\u526e\u6841\u8bd0"));
			throw new BusinessException(prefix + FM_Exception.indexOf(236, 81, "\uff58\u6ce4\u671f\u4f67\u517d\u753c\u5b0a\u5233\u685b\u8b8b"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		if (null == orderId) {
			if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(226, "\uff50\u6cf4\u6747\u4f67\u5125\u752c\u5b42\u5233\u7c7f\u5796"));
			throw new BusinessException(prefix + FM_Int.insert(122, "\uff0f\u6cff\u6750\u4f74\u512a\u757f\u5b15\u5278\u7c20\u57dd"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		// All server work sits inside this branch; a null or zero-length region id falls through
		// to the exception at the end of the method.
		if (null != consumptionRegionId && consumptionRegionId.length >= 1) {
			String server = this.cardBusiness.getServer4Business(1151);
			if (null==server) {
				if (this.log!=null)this.log.warn(logTag, prefix + FM_Int.insert(136, "\u65e7\uff00\u83b0\u53d4\u5959\u745e\u76d7\u5e3d\u53b9\u5975\u8d7a"));
				throw new BusinessException(prefix + FM_Int.insert(162, "\u65fd\uff0a\u83b6\u53ca\u5913\u7414\u7689\u5e7b\u53f3\u596f\u8d7c"), BusinessException.ErrorMessage.local_app_query_server_fail);
			}
			this.cardBusiness.businessReady(prefix, server);
			IMessage message = null;
			byte[] bytes = null;
			message = messageHandler.createMessage(4621);
			try {
				ITag userIdTag = messageHandler.createTag((byte) 112);
				userIdTag.addValue(electronicCode);
				message.addTag(userIdTag);
				
				ITag orderIdTag = messageHandler.createTag((byte) 113);
				orderIdTag.addValue(orderId);
				message.addTag(orderIdTag);
				
				// The region id is sent as a hex string, e.g. bytes 0x01 0x2A become "012A", under
				// tag 15.
				ITag consumptionCodeTag = messageHandler.createTag((byte) 15);
				consumptionCodeTag.addValue(FM_Bytes.bytesToHexString(consumptionRegionId));
				message.addTag(consumptionCodeTag);
				
				// supportEnumCardIoType is not null-checked; a null value throws
				// NullPointerException here, which the FMCommunicationMessageException handler
				// does not catch.
				ITag supportEnumCardIoTypeTag = messageHandler.createTag((byte) 47);
				supportEnumCardIoTypeTag.addValue(supportEnumCardIoType.getId());
				message.addTag(supportEnumCardIoTypeTag);
				
				bytes = message.toBytes();
			} catch (FMCommunicationMessageException e) {
				if (this.log!=null)this.log.warn(logTag, prefix + CRCUtil.subSequence(116, "\u65b8\uff4b\u67c4\u9079\u5e21\u53bb\u8bb3\u6c5f\u6566\u6361\u51f2\u73b1\u5f18\u5e2b\uff16") + Util4Java.getExceptionInfo(e));
				this.cardBusiness.throwExceptionAndClose(prefix + FM_Long.regionMatches("\u65e6\uff19\u679e\u903f\u5e37\u53b9\u8bb9\u6c11\u6528\u6333\u51b8\u73f7\u5f4e\u5e69", 188), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			}
			byte[] response = this.cardBusiness.interaction(bytes, prefix, false, server);
			byte[] responseCode = new byte[2];
			// Like applyForElectronicTakeUp, this copy throws when the reply is shorter than two
			// bytes instead of zero-padding.
			System.arraycopy(response, 0, responseCode, 0, 2);
			if (!Arrays.equals(Constants.Response4Platform.SUCESS, responseCode)) {
				if (this.log!=null)this.log.error(logTag, prefix + BCCUtil.startsWith("\u65fb\uff40\u5e78\u53ba\u590d\u744e\u5936\u8d63?d", 182, 63) + FM_Bytes.bytesToHexString(response));
				// The error comes from the reply code through ErrorMessage.instance, as in
				// queryElectronicTakeUps, but the final argument here is false.
				this.cardBusiness.throwExceptionAndClose(prefix + CRCUtil.subSequence(86, "\u65a6\uff45\u5e31\u53eb\u5910\u740b\u5937\u8d3a"), BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(responseCode)), false);
			}
			try {
				byte[] data = Arrays.copyOfRange(response, 2, response.length);
				// The reply body is parsed as message type 1112, and the main order is read from
				// its tag 96.
				IMessage rtnMessage = messageHandler.createMessage(1112, data);
				ITag mainOrderTag = rtnMessage.getTag4Id(96);
				MainOrder mainOrder = null;
				if (null!=mainOrderTag) {
					mainOrder = MainOrder.fromTag(mainOrderTag);
				}
				// Returning inside the try gives the parsed order, or null when tag 96 is missing,
				// to the caller.
				return mainOrder;
			} catch (FMCommunicationMessageException e) {
				if (this.log!=null)this.log.error(logTag, prefix + FM_Long.regionMatches("\u65a6\uff59\u89b9\u67cf\u5e77\u53f9\u54c3\u5e87\u51e2\u73ad\u5f00\u5e3f61", 124) + Util4Java.getExceptionInfo(e));
				this.cardBusiness.throwExceptionAndClose(prefix + CRCUtil.subSequence(170, "\u65f2\uff11\u89f5\u679f\u5e7b\u53f1\u5497\u5ec7\u597d\u8d60"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			}
			// Reached only when parsing fails and throwExceptionAndClose returns instead of
			// throwing.
			return null;
		}
		// Both the warning and the exception use the load-config error, the same one used for the
		// missing-argument checks above.
		if (this.log!=null)this.log.warn(logTag, prefix + FM_Long.regionMatches("\uff00\u4f31\u5173\u769f\u5361\u53f2\u65ea\u6547", 152));
		throw new BusinessException(prefix + FM_CN.endsWith("\uff06\u4f7f\u5131\u76cd\u533f\u53a4\u65a8\u6555", 144), BusinessException.ErrorMessage.local_message_load_config_fail);
	}
}
