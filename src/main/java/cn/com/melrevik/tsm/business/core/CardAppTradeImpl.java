package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.constants.Constants;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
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

public class CardAppTradeImpl implements CardAppTrade{
	
	public FMLog logger=null;
	
	private final String logTag=CardAppTradeImpl.class.getName();
	
	public CardAppTradeImpl(CardBusinessBasic cardBusiness){
		this.cardBusiness=cardBusiness;
		this.logger=LogFactory.getInstance().getLog();
	}
	
	
	private String appId;
	private CardBusinessBasic cardBusiness;

	
	private final  MainOrder exchangeMainOrder(final int txnType, int amount, int singleTxnLimit, int orderPriority,byte[] orderInfo, final IMessageHandler handlerId,
			ApduHandler apduHandler,String extendInfo) throws BusinessException {
		
		String tag=CRCUtil.subSequence(68, "\u8bbc\u5342\u7523\u8bfe"); 
		
		IMessage message = handlerId.createMessage(1112);
		byte[] request;
		try {
			ITag tag30 = handlerId.createTag((byte) 30);
			tag30.addValue(txnType);
			message.addTag(tag30);
			
			ITag tag13 = handlerId.createTag((byte) 13);
			tag13.addValue(singleTxnLimit);
			message.addTag(tag13);
			
			ITag tag14 = handlerId.createTag((byte) 14);
			tag14.addValue(orderPriority);
			message.addTag(tag14);
			
			if (orderInfo!=null && orderInfo.length > 0) {
				ITag tag15 = handlerId.createTag((byte) 15);
				tag15.addValue(FM_Bytes.bytesToHexString(orderInfo));
				message.addTag(tag15);
			}
			
			ITag tag16 = handlerId.createTag((byte) 16);
			tag16.addValue(FM_Bytes.intToBytes(amount, 4));
			message.addTag(tag16);
			
			ITag tag2f = handlerId.createTag((byte) 47);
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
				logger.warn(logTag, tag + FM_Int.insert(184,
						"\u65b7\uff10\u6d9f\u607d\u5909\u740e\u566b\u51e4\u73a9\u5f16\u5e37\uff10") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(tag + FM_CN.endsWith("\u65a0\uff47\u6dc8\u603a\u594e\u7419\u567c\u51f3\u73ae\u5f11\u5e30", 252),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
			request = null;
		}
		byte[] res = cardBusiness.interaction(request, tag, false, extendInfo);
	    byte[] sta = new byte[2];
	    System.arraycopy(res, 0, sta, 0, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, sta)) {
			if (logger != null)
				logger.error(logTag, tag + FM_CN.endsWith("\u65b2\uff15\u5e7d\u53f3\u591c\u740b\u5933\u8d72va", 202) + FM_Bytes.bytesToHexString(res));
			cardBusiness.throwExceptionAndClose(tag + CRCUtil.subSequence(166, "\u65f6\uff15\u5e61\u53fb\u5900\u745b\u5967\u8d6a"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(sta)),false);
		}
		MainOrder item = null;
		try{
			IMessage retMessage = handlerId.createMessage(1112, Arrays.copyOfRange(res, 2, res.length));
			ITag tag60 = retMessage.getTag4Id(96);
			if (tag60 != null) {
				item = MainOrder.fromTag(tag60);
			}
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.error(logTag, tag + FM_CN.endsWith("\u65fa\uff0d\u89b5\u67db\u5e33\u53a5\u5487\u5e8b\u51ee\u73b9\u5f1c\u5e2b2}", 146)
						+ Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(tag + FM_Int.insert(242, "\u65ad\uff5a\u89b2\u67dc\u5e34\u53b2\u5490\u5ecc\u5962\u8d6b"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		return item;
	}
	
	private final  MainOrder submitMainOrder( int txnType,int singleTxnLimit,byte[] orderKey, byte[] payToken,
			IMessageHandler handlerId,ApduHandler apduHandler,String extendInfo) throws BusinessException {
		String tag=FM_Int.insert(96, "\u6d72\u52ec\u8bfd\u530f\u7566\u8ba7");
		IMessage message = handlerId.createMessage(1142);
		byte[] request;
		try {
			ITag tag30 = handlerId.createTag((byte) 30);
			tag30.addValue(txnType);
			message.addTag(tag30);

			ITag tag14 = handlerId.createTag((byte) 14);
			tag14.addValue(singleTxnLimit);
			message.addTag(tag14);
			
			if (orderKey!=null && orderKey.length > 0) {
				ITag tag47 = handlerId.createTag((byte) 71);
				tag47.addValue(orderKey);
				message.addTag(tag47);
			}

			ITag tagb4 = handlerId.createTag((byte) -76);
			tagb4.addValue(payToken);
			message.addTag(tagb4);
			
			request = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (logger != null)
				logger.warn(logTag, tag + FM_Int.insert(254,
						"\u65f1\uff0e\u6dd5\u6037\u5957\u7448\u5621\u51be\u73ef\u5f58\u5e6d\uff4a") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(tag + FM_CN.endsWith("\u65a8\uff5f\u6dc0\u6032\u5956\u7441\u5674\u51eb\u73b6\u5f19\u5e28", 260),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
			request = null;
		}
		byte[] res = cardBusiness.interaction(request, tag, false, extendInfo);
		byte[] sta = new byte[2];
		System.arraycopy(res, 0, sta, 0, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, sta)) {
			if (logger != null)
				logger.error(logTag, tag + FM_Int.insert(336, "\u65af\uff58\u5e3c\u53ba\u5941\u7446\u592a\u8d33+,") + FM_Bytes.bytesToHexString(res));
			cardBusiness.throwExceptionAndClose(tag + FM_Long.regionMatches("\u65e0\uff17\u5e73\u53f5\u590e\u7409\u5925\u8d3c", 34),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(sta)),false);
		}
		MainOrder item = null;
		try{
			IMessage retMessage = handlerId.createMessage(1112, Arrays.copyOfRange(res, 2, res.length));
			ITag tag60 = retMessage.getTag4Id(96);
			if (tag60 != null) {
				item = MainOrder.fromTag(tag60);
			}
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.error(logTag, tag + CRCUtil.subSequence(148,
						"\u65f8\uff0b\u89e3\u67c9\u5e21\u53bb\u5489\u5ec9\u51ac\u73ff\u5f4a\u5e79 3") + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(tag + FM_Int.insert(82, "\u65ad\uff5a\u89b2\u67dc\u5e34\u53b2\u54d0\u5e8c\u5922\u8d2b"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		return item;

	}

	
	private final  MainOrder queryMainOrder2(byte al[],IMessageHandler handlerId,String extendInfo) throws BusinessException {
		IMessage message=null;
		MainOrder item = null;
		byte[] request;
		try{
			message = handlerId.createMessage(1122);
			ITag tagKey = handlerId.createTag((byte) 105);
			tagKey.addValue(al);
			message.addTag(tagKey);
			
			ITag tagType = handlerId.createTag((byte) 101);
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
		
		byte[] bytes = cardBusiness.interaction(request, FM_CN.endsWith("\u4e21\u8bad\u5351\u4ff8\u6061\u67e6\u8bba\u65bb", 192),false, extendInfo);
		byte[] sta = Arrays.copyOf(bytes, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, sta)) {
			if (logger != null)
				logger.error(logTag, FM_Int.insert(196,
						"\u4e76\u8bea\u5316\u4fff\u6076\u67f1\u8bed\u65fc\uff09\u5e73\u53eb\u54db\u5e85\u9515\u8be8\u54cf\u5ec9\u7859in")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u4e39\u8bb5\u5359\u4fe0\u6039\u67ae\u8ba2\u65a3\uff46\u5e6c\u53e4\u590d\u7418\u5922\u8d2d", 168),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(sta)),true);
		}
		try{
			IMessage retMessage = handlerId.createMessage(1132,Arrays.copyOfRange(bytes, 2, bytes.length));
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
	
	
	private final List<PayOrder>  queryPayOrders3(int orderIndex, int value,EnumCardAppType type,IMessageHandler handlerId,String extendInfo ) throws BusinessException {
		IMessage message = null;
		byte[] requst = null;
		try{
			message = handlerId.createMessage(1132);
			ITag tagIndex = handlerId.createTag((byte) 92);
			tagIndex.addValue(orderIndex); 
			message.addTag(tagIndex);
			
			ITag tagValue = handlerId.createTag((byte) 38);
			tagValue.addValue(value); 
			message.addTag(tagValue);
			
			if (type != null) {
				ITag tagType = handlerId.createTag((byte) 14);
				tagType.addValue(type.getId());
				message.addTag(tagType);
			}
			
			ITag tagOrderType = handlerId.createTag((byte) 101);
			tagOrderType.addValue(EnumOrderType.PAY.getId());
			message.addTag(tagOrderType);
			requst = message.toBytes();
		}catch(FMCommunicationMessageException e){
			if (logger != null)
				logger.warn(logTag, FM_CN.endsWith("\u653d\u4edf\u8bfe\u5304\u67a3\u8bb9\u65a6i\u679e\u902f\u5e77\u53e9\u8bf9\u6c41\u6528\u6323\u51b8\u73e7\u5f4e\u5e79\uff0c",
						152) + Util4Java.getExceptionInfo(e));
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(112,
					"\u6565\u4e9b\u8bfe\u5300\u67ab\u8ba5\u65b65\u6796\u902b\u5e77\u53ed\u8be1\u6c4d\u6578\u636f\u51a0\u73e3\u597d\u8d60"),
					BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}
		byte[] bytes = cardBusiness.interaction(requst, CRCUtil.subSequence(52, "\u6521\u4edf\u8ba2\u534c\u67f7\u8be9\u65f2"),false, extendInfo);
		byte[] sta = Arrays.copyOf(bytes, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, sta)) {
			if (logger != null)
				logger.error(logTag, FM_Int.insert(148,
						"\u6532\u4ec0\u8bb1\u535b\u67ec\u8be6\u65a9\uff56\u5e26\u53a0\u5486\u5ed2\u9558\u8bb3\u549a\u5ec6\u784crc")
						+ FM_Bytes.bytesToHexString(bytes));
			cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(42,
					"\u652b\u4ec5\u8bb4\u535a\u67ed\u8be3\u65ac\uff5f\u5e3f\u53b5\u595a\u7451\u5961\u8d6c"),
					BusinessException.ErrorMessage.instance(FM_Bytes.bytesToHexString(sta)),true);
		}
		List<PayOrder> resList = new ArrayList<PayOrder>();
		try{
			IMessage retMessage = handlerId.createMessage(1132,Arrays.copyOfRange(bytes, 2, bytes.length));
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
	
}
