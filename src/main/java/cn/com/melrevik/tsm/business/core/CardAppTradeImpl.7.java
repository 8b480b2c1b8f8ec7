package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.constants.Constants;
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
	private CardBusinessBasic cardBusiness;
	
	/**
	 * Sends data to the server under message 4021 in tag 0x51. Returns 0 on success, otherwise the
	 * two-byte platform result code converted by bcdBytesToInt. Throws BusinessException if data,
	 * cardBusiness, the message handler or the server code is null.
	 */
	@Override
	public int deleteTerminalInfoBack(byte[] data) throws BusinessException {
		String opName=CRCUtil.subSequence(156, "\u5236\u966b\u7ec0\u7aee\u5397\u99db\u4fad\u602a");
		// The logger is fetched lazily and may still be null, so every log call below checks it
		// first.
		if(this.logger==null){
			this.logger = LogFactory.getInstance().getLog();
		}
		if(logger!=null){
			logger.info(logTag, opName);
		}
		//参数合法性校验
		if(data==null){
			if(logger!=null){
				logger.warn(logTag, opName+CRCUtil.subSequence(204, "\u65b03\u7ed0\u7afe\u53c7\u998b\u4ffd\u607a\u6809\u8bc1\u4e3a\u7a23"));
			}
			throw new BusinessException(opName+FM_Int.insert(336, "\u65af\uff58\u7e87\u7aa5\u5388\u99c8\u4ffa\u6079\u6816\u8bca\u4e3d\u7a78"), BusinessException.ErrorMessage.local_business_para_error);
		}
		//业务初始化
		if(this.cardBusiness==null){
			if(this.logger==null){
				this.logger = LogFactory.getInstance().getLog();
			}
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\uff48\u4e43\u52ef\u5947\u741e\u5bf4\u8c63\u4e2d\u7a76", 234));
			}
			throw new BusinessException(opName+FM_CN.endsWith("\uff1a\u4e11\u52a1\u5951\u744c\u5637\u5249\u5982\u5308\u5922\u8d2d", 284), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler msgHandler=this.cardBusiness.getMessageHandler();
		if(msgHandler==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\uff06\u6dd7\u603b\u594d\u7458\u563b\u4e72\u7a67", 272));
			}
			throw new BusinessException(opName+CRCUtil.subSequence(206, "\uff44\u6dc9\u6075\u5917\u740a\u566d\u4e24\u7a6d"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		int msgTag=4021;
		
		// the server is looked up for business 2122, while the message itself uses msgTag
		String hGCode=this.cardBusiness.getServer4Business(2122);
		if(hGCode==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_Exception.indexOf(282, 23, "\u65f4\uff15\u83e7\u5391\u595a\u7413\u7688\u5e30\u53aa\u5960\u8d2d"));
			}
			throw new BusinessException(opName+BCCUtil.startsWith("\u65a3\uff13\u83fe\u5385\u5919\u7441\u76d5\u5e68\u53b5\u597e\u8d3c", 126, 42), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		// The session must be readied with this server code before the message is built and
		// exchanged.
		this.cardBusiness.businessReady(opName, hGCode);
		
		byte[] msg=null;
		//创建报文
		IMessage msgCreate=msgHandler.createMessage(msgTag);
		ITag tagCreate=null;
		try {
			// The caller's bytes go into the tag unchanged; this method does not inspect their
			// content.
			tagCreate=msgHandler.createTag((byte) 0x51);
			tagCreate.addValue(data);
			msgCreate.addTag(tagCreate);
			msg=msgCreate.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(logger!=null){
				logger.warn(logTag, opName+FM_Int.insert(232, "\u65a7`\u67c3\u9062\u5e2e\u53a8\u8ba4\u6c0c\u6539\u632a\u5f1d\u5e22/")+Util4Java.getExceptionInfo(e));
			}
			this.cardBusiness.throwExceptionAndClose(opName+FM_Long.regionMatches("6\u679b\u9024\u5e7a\u53fe\u8be4\u6c5a\u656d\u632c\u5976\u8d69", 294), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		//与服务器交换数据
		byte[] resp=this.cardBusiness.interaction(msg,opName, false, hGCode);
		
		// The first two bytes of the response carry the platform result code. Arrays.copyOf pads
		// with zero bytes if the response is shorter than two.
		byte[] erroBytes=Arrays.copyOf(resp, 2);
		//业务结束
		this.cardBusiness.businessFinish(false);
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, erroBytes)){
			if(logger!=null){
				logger.error(logTag, opName+FM_CN.endsWith("\u65f2\uff55\u5e3d\u53b3\u5495\u5ed9\u955b\u8bf8\u54c1\u5e95\u78171 ", 138)+FM_Bytes.bytesToHexString(resp));
			}
			// Any code other than SUCESS is returned to the caller rather than thrown, so callers
			// must test for non-zero.
			return FM_CN.bcdBytesToInt(erroBytes);
		}
			
		return 0;//成功
	}
	
	/**
	 * Sends data to the server as a refund under message 2122 in tag 0x69. Returns 0 on success,
	 * or the converted two-byte platform result code.
	 */
	@Override
	public int doRefund(byte[] data) throws BusinessException {
		String opName=FM_Exception.indexOf(216, 89, "\u9040\u6b27\u7521\u8bbc");
		if(this.logger==null){
			this.logger = LogFactory.getInstance().getLog();
		}
		if(logger!=null){
			logger.info(logTag, FM_Long.regionMatches("\u9048\u6b73\u7561\u8ba0roh", 340));
		}
		
		//业务初始化
		if(this.cardBusiness==null){
			if(this.logger==null){
				this.logger = LogFactory.getInstance().getLog();
			}
			if(logger!=null){
				logger.warn(logTag, FM_CN.endsWith("\u9046\u6b65\u7563\u8bb2\u65ec\uff03\u4e1e\u52b8\u590a\u7405\u5ba1\u8c2c\u4e78\u7a2d", 236));
			}
			throw new BusinessException(FM_Int.insert(228, "\u904d\u6b76\u7570\u8ba9\u65af\uff58\u4e55\u52eb\u5941\u7446\u5673\u520b\u59da\u531a\u5936\u8d27"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler msgHandler= this.cardBusiness.getMessageHandler();
		if(msgHandler==null){
			if(logger!=null){
				logger.warn(logTag, FM_Long.regionMatches("\u9012\u6b29\u752f\u8bb6\u65b0\uff47\u6dd8\u603a\u595e\u7459\u562c\u4e73\u7a34", 62));
			}
			throw new BusinessException(FM_CN.endsWith("\u904e\u6b7d\u752b\u8bfa\u65f4\uff1b\u6d84\u606e\u5952\u744d\u5628\u4e6f\u7a30", 212), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		// Here the same value serves as both the business code for the server lookup and the
		// message tag.
		int msgTag=2122;
		
		String hGCode=this.cardBusiness.getServer4Business(msgTag);
		if(hGCode==null){
			if(logger!=null){
				logger.warn(logTag, opName+FM_CN.endsWith("\u65f4\uff5b\u83fb\u5397\u5952\u744d\u76c4\u5e66\u53fa\u592e\u8d31", 136));
			}
			throw new BusinessException(opName+FM_Int.insert(268, "\u65e3\uff1c\u83bc\u53d0\u5905\u745a\u76d3\u5e21\u53bd\u5979\u8d66"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		this.cardBusiness.businessReady(opName, hGCode);
		
		byte[] msg=null;
		//创建报文
		IMessage msgCreate=msgHandler.createMessage(msgTag);
		ITag tagCreate=null;
		try {
			tagCreate=msgHandler.createTag((byte) 0x69);
			tagCreate.addValue(data);
			msgCreate.addTag(tagCreate);
			msg=msgCreate.toBytes();
		} catch (FMCommunicationMessageException e) {
			if(logger!=null){
				logger.warn(logTag, FM_Exception.indexOf(106, 83, "\u9052\u6b7b\u752b\u8bbc\u65e8=\u67c0\u9037\u5e79\u53ad\u8be7\u6c41\u6526\u6367\u5f5e\u5e778")+Util4Java.getExceptionInfo(e));
			}
			this.cardBusiness.throwExceptionAndClose(CRCUtil.subSequence(88, "\u9052\u6b75\u7577\u8bea\u65e0#\u678c\u9021\u5e69\u53e3\u8bfb\u6c47\u652e\u6339\u5961\u8d6c"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}
		
		//与服务器交换数据
		byte[] resp=this.cardBusiness.interaction(msg,FM_CN.endsWith("\u9014\u6b37\u752d\u8be4", 186), false,hGCode);
		
		// The response is read the same way as in deleteTerminalInfoBack: two leading result
		// bytes, zero-padded if short.
		byte[] erroBytes=Arrays.copyOf(resp, 2);
		
		//业务结束
		this.cardBusiness.businessFinish(false);
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, erroBytes)){
			if(logger!=null){
				logger.error(logTag, FM_Long.regionMatches("\u9048\u6b73\u7561\u8ba0\u65aa\uff4d\u5e35\u53bb\u549d\u5ec1\u9543\u8bb0\u54c9\u5e9d\u780f)8", 212)+FM_Bytes.bytesToHexString(resp));
			}
			return FM_CN.bcdBytesToInt(erroBytes);
		}	
		return 0;//成功
	}
}
