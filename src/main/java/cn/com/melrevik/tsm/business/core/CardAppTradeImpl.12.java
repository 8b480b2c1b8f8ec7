package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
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

/**
 * Card application trade calls against the platform: platform check, login with and without a
 * company code, and logout. Each call checks its collaborators first, then looks up a server
 * entry, sends one request and reads a 2-byte response code from the reply.
 */
public class CardAppTradeImpl implements CardAppTrade {

	private CardBusinessBasic cardBusiness;// 业务处理对象
	/**
	 * Created lazily through LogFactory and may stay null, so every log call is guarded by a null
	 * check.
	 */
	public FMLog logger = null;
	private final String logTag = CardAppTradeImpl.class.getName();
	/**
	 * Set only when a login reply is exactly the 2-byte success code. Every other reply leaves it
	 * unchanged.
	 */
	private String appId; // 当前登录账号

	/**
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#isRun4plateform()
	 */
	@Override
	public boolean isRun4plateform() throws BusinessException {
		// The same prefix goes on both the log text and the exception text, so the two can be
		// matched.
		final String ex_prefix = FM_CN.endsWith("\u7cbf\u7e86\u5461\u756b\u72ae\u600c\u67e7\u8bf5", 106);
		if (this.cardBusiness == null) {
			if (logger == null) {
				logger = LogFactory.getInstance().getLog();
			}
			if (logger != null) {
				logger.warn(this.logTag, ex_prefix+FM_CN.endsWith("\u65fa\uff0d\u4e0c\u52aa\u5904\u7453\u5bb3\u8c3e\u4e6e\u7a33", 178)); 
			}
			throw new BusinessException(ex_prefix+FM_Int.insert(118, "\u65a9\uff56\u4e4f\u52f1\u594f\u7440\u5629\u5241\u599c\u5344\u597c\u8d6d"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
		if(messageHandler == null){
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Long.regionMatches("\u65ee\uff11\u6d8a\u6068\u5908\u7417\u567e\u4e21\u7a3a", 292)); 
			}
			throw new BusinessException(ex_prefix+FM_Int.insert(222, "\u65b1\uff4e\u6dd5\u6037\u5957\u7448\u5621\u4e7e\u7a65"), BusinessException.ErrorMessage.local_message_load_config_fail);
		}
		
		Configration cfg = this.cardBusiness.getConfigration();
		// Stays 0 when no configuration exists. The tag is still sent with 0 in that case; a 0
		// from the configuration is only logged, not rejected.
		byte orderSource = 0;
		if (cfg != null) {
			orderSource = cfg.getOrderSource();
			if(orderSource == 0){
				if (this.logger != null) {
					this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(152, "\u65f7\uff10\u8bb5\u5347\u6768\u6e98\u572b\u9113\u7f37\u65d3\u4eb9\u4e67\u676f\u5bda\u4e12")); 
				}
			}
		} else {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(182, "\u65e9\uff16\u673f\u626e\u523b\u914b\u7f6f\u659b\u4ee1")); 
			}
		}

		// The server entry is looked up with 1211, but the request message is built as 1221.
		String serverConfig = this.cardBusiness.getServer4Business(1211);
		if (serverConfig == null) {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Long.regionMatches("\u65b6\uff49\u83fd\u5399\u5950\u745f\u76da\u5e70\u53f8\u593c\u8d37", 108)); 
			}
			throw new BusinessException(ex_prefix+FM_Exception.indexOf(118, 91, "\u65a8\uff55\u83a3\u53d9\u594e\u7443\u7684\u5e28\u53a6\u5920\u8d29"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		// businessReady runs only after every local check has passed, so a failed check throws
		// before any session work starts.
		this.cardBusiness.businessReady(ex_prefix, serverConfig);	
		
		final int reqData = 1221;
		
		// Stays null unless toBytes succeeds.
		byte[] request = null;
		IMessage message = messageHandler.createMessage(reqData);
		try {
			 ITag tag = messageHandler.createTag((byte)30);
			 tag.addValue(orderSource);
			 message.addTag(tag);
			 request = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(this.logTag, ex_prefix+FM_Int.insert(150, "\u65e9\uff16\u6791\u9030\u5e78\u53f6\u8bf6\u6c1e\u6527\u633c\u51b7\u73f8\u5f41\u5e66\uff43")+Util4Java.getExceptionInfo(e)); 
			}
			this.cardBusiness.throwExceptionAndClose(ex_prefix + FM_Long.regionMatches("\u65fa\uff1d\u6792\u903b\u5e73\u53f5\u8bfd\u6c4d\u6564\u6377\u51e4\u73f3\u5f4a\u5e75", 152), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
		}

		byte[] responseBytes = this.cardBusiness.interaction(request, ex_prefix, false, serverConfig);
		
		byte[] cmdId = new byte[2];
		// The first two bytes of every reply are the response code. A reply shorter than 2 bytes
		// makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(responseBytes, 0, cmdId, 0, 2);
		
		if(!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, cmdId)){
			
			if(logger != null)
				this.logger.warn(logTag, ex_prefix+CRCUtil.subSequence(162, "\u65ea\uff19\u5e7d\u53f7\u5904\u745f\u5963\u8d6e~")+FM_Bytes.bytesToHexString(responseBytes));
			
			// A non-success code returns false here, before businessFinish is called.
			return false;
		}
		
		this.cardBusiness.businessFinish(false);
		return true;
	}
	
	/**
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#login(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public LoginInfo login(String userId, String passWord) throws BusinessException {

		final String ex_prefix = FM_CN.endsWith("\u7526\u6234\u7663\u5f58", 52);
		
			
		if(logger == null){
			logger = LogFactory.getInstance().getLog();
		}
		if(this.logger != null)
			this.logger.info(this.logTag, FM_Long.regionMatches("\u7568\u6272\u7631\u5f1azwp", 108));

		// An empty string is rejected the same as null, so no request is sent without both
		// credentials.
		if(userId == null || "".equals(userId)|| passWord == null || "".equals(passWord))
			throw new BusinessException(FM_CN.endsWith("\u7532\u6238\u767f\u5f4c\u65f8\uff0f\u4f78\u5128\u76c6\u5395\u653c\u5f43\u5e2e", 64), BusinessException.ErrorMessage.local_business_para_error);
		
		if(this.cardBusiness == null){

			if(logger != null)
				this.logger.warn(this.logTag, CRCUtil.subSequence(108, "\u756e\u6268\u7623\u5f04\u65bc\uff4f\u4e06\u52b4\u590a\u7401\u5bf9\u8c78\u4e28\u7a71"));
				
			throw new BusinessException(FM_Int.insert(62, "\u756f\u6275\u7666\u5f4d\u65e5\uff02\u4e13\u52a5\u591b\u741c\u567d\u520d\u59c0\u5310\u5930\u8d79"), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
	 	IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
	 	if(messageHandler == null){
	 		if(logger != null)
	 			this.logger.warn(this.logTag, FM_Int.insert(194, "\u7563\u6271\u763a\u5f49\u65e1\uff1e\u6d85\u6067\u5907\u7418\u5671\u4e2e\u7a75"));
	 		throw new BusinessException(BCCUtil.startsWith("\u7537\u6231\u7676\u5f41\u65ed\uff4e\u6dc1\u603f\u5953\u7458\u562d\u4e76\u7a29", 296, 7), BusinessException.ErrorMessage.local_message_load_config_fail);
	 	}

		final int reqData = 1021;
		
		// 查询平台url地址
		String serverConfig = this.cardBusiness.getServer4Business(reqData);
		
		if (serverConfig == null) {
			if(logger != null)
				this.logger.warn(this.logTag, ex_prefix+CRCUtil.subSequence(244, "\u65b8\uff4b\u83f7\u538f\u5956\u744d\u76c0\u5e6e\u53e6\u593e\u8d2d"));
			
			throw new BusinessException(ex_prefix + CRCUtil.subSequence(142, "\u65fe\uff0d\u83ed\u5385\u5948\u7443\u76da\u5e24\u53a0\u5978\u8d67"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		this.cardBusiness.businessReady(ex_prefix, serverConfig);
		
		byte[] request = null;

		IMessage message = messageHandler.createMessage(reqData);
		try {
			 ITag tag = messageHandler.createTag((byte)2);
			 tag.addValue(userId);
			 message.addTag(tag);
			 
			 tag = messageHandler.createTag((byte)3);
			 tag.addValue(passWord);
			 message.addTag(tag);
			 
			 request = message.toBytes();
			} catch (FMCommunicationMessageException e) {

				if(logger != null)
					this.logger.warn(this.logTag, FM_CN.endsWith("\u7528\u6222\u7671\u5f0a\u65a2\uff45\u67da\u9073\u5e3b\u53ed\u8be5\u6c45\u656c\u637f\u51fc\u73eb\u5f52\u5e7d\uff40", 294)+Util4Java.getExceptionInfo(e));
				
				// 命令包组装出错
				this.cardBusiness.throwExceptionAndClose(FM_CN.endsWith("\u757a\u6270\u7627\u5f04\u65b0\uff17\u6794\u9025\u5e69\u53ff\u8bf3\u6c1b\u653e\u632d\u51a2\u73fd\u5f40\u5e2f", 248), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
			}

		
		byte[] responseBytes = this.cardBusiness.interaction(request, FM_Int.insert(218, "\u756b\u6269\u7622\u5f01"), false, serverConfig);

		
		byte[] cmd = new byte[2];
		System.arraycopy(responseBytes, 0, cmd, 0, cmd.length);

		LoginInfo loginInfo = new LoginInfo();
		
		/*
		 * 检查是否是响应码
		 * 1. 正确
		 * 2. 其它错误 响应码[2] + 消息体
		 * 
		 */
		
		if(responseBytes.length == 2){

			if(Arrays.equals(cn.com.melrevik.tsm.business.constants.Constants.RespCodeonse4Platform.SUCESS, cmd)){
				// appId changes only on this branch, so a failed login keeps the previous account.
				this.appId = userId;
				
				loginInfo.setResult(0);
			} else {
				// A non-success bare code is stored as its BCD value. For example, bytes 0x10 0x03
				// give 1003.
				loginInfo.setResult(FM_CN.bcdBytesToInt(cmd));
			}
		} else {

			
			// If parsing the body throws, the exception is only logged. The result, failure count
			// and lock time then keep whatever LoginInfo starts with.
			try {
				/*
				 * 过滤返回码
				 * 得到对应的错误码
				 */

				IMessage msgModel = messageHandler.createMessage(1021, Arrays.copyOfRange(responseBytes, 2, responseBytes.length));

				// The result is set only after the body has parsed without error.
				loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(cmd), 1001));

				/*
				 * 返回失败次数
				 */
				
				ITag tag = msgModel.getTag4Id(36);
				// Tags 36 (failure count) and 43 (lock time) are optional. When one is missing,
				// its setter is not called.
				if(tag != null)
					loginInfo.setFailureNum(tag.getIntVal());

				
				/*
				 * 返回用户锁定时间
				 */
				tag = msgModel.getTag4Id(43);
				if(tag != null)
					loginInfo.setUserLockTime(tag.getIntVal());
				
			} catch (FMCommunicationMessageException e) {
				if(logger != null)
					this.logger.warn(this.logTag, FM_Exception.indexOf(270, 17, "\u753e\u6230\u7663\u5f1c\u65ac\uff47\u89bf\u679d\u5e6d\u53ff\u548d\u5ec5\u6532\u633d\u51fe\u73a5\u5f04\u5e2fr")+Util4Java.getExceptionInfo(e));
			}
			
		}
		
		// Reached on every reply path, including an unparseable body, because the parse exception
		// is caught above.
		this.cardBusiness.businessFinish(false);
		
		return loginInfo;
	}

	/**
	 * 登陆（带企业编码）
	 * 
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#loginVer2(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public LoginInfo loginVer2(String userId, String passWord)
			throws BusinessException {
		final String ex_prefix = FM_CN.endsWith("\u7568\u6262\u7631\u5f4a", 230);
			
			if(logger == null){
				logger = LogFactory.getInstance().getLog();
			}
			if(this.logger != null)
				this.logger.info(this.logTag, FM_Int.insert(268, "\u753d\u6227\u7670\u5f53\uff09\n2 \u007f\uff41mpw"));

			if(userId == null || "".equals(userId)|| passWord == null || "".equals(passWord))
				throw new BusinessException(FM_Long.regionMatches("\u753c\u622e\u7665\u5f56\u65fe\uff01\u4f32\u5172\u7698\u7569\u6271\u5446\u6246\u8050\u5b9c\u785e\u4e7e\u7a33", 160), BusinessException.ErrorMessage.local_business_para_error);
			
			if(this.cardBusiness == null){
				
				if(logger != null)
					this.logger.warn(this.logTag, BCCUtil.startsWith("\u7561\u6272\u767a\u5f48\u65ef\uff59\u4e4b\u52ac\u590d\u7443\u5bb8\u8c3c\u4e23\u7a6f", 82, 28));
				
				throw new BusinessException(FM_Long.regionMatches("\u7524\u6226\u766d\u5f4e\u65f6\uff09\u4e10\u52ae\u5910\u741f\u5676\u525e\u5983\u535b\u5963\u8d72", 280), BusinessException.ErrorMessage.local_business_init_fail);
			}
			
		 	IMessageHandler messageHandler = this.cardBusiness.getMessageHandler();
		 	if(messageHandler == null){
		 		if(logger != null)
		 			this.logger.warn(this.logTag, BCCUtil.startsWith("\u7573\u6279\u767a\u5f41\u65f1\uff16\u6dc5\u602f\u5957\u7400\u5671\u4e36\u7a65", 356, 19));
		 		throw new BusinessException(FM_Int.insert(174, "\u753f\u6225\u7676\u5f5d\u65f5\uff12\u6d91\u607b\u590b\u740c\u566d\u4e3a\u7a21"), BusinessException.ErrorMessage.local_message_load_config_fail);
		 	}
			
		 	Configration cfg = this.cardBusiness.getConfigration();
		 	// A missing configuration leaves companyCode null, so it fails the same way as a
		 	// missing company code below.
		 	String companyCode = null;
			if(cfg != null)				
				companyCode = cfg.getCompanyCode();
			else{
				if(logger != null)
					this.logger.warn(this.logTag, FM_Long.regionMatches("\u7528\u6232\u7671\u5f5a\u65e2\uff15]lfk{pn 2\"?;z\u4e65\u7a3e", 140));
			}
			if(null == companyCode){
				if(logger != null)
					this.logger.warn(this.logTag, FM_CN.endsWith("\u753e\u623c\u767b\u5f40\u65fc\uff53\u757c\u627e\u621e\u5c0d\u550e\u622a\u4e28\u7a7d", 188));
				
				throw new BusinessException(FM_Long.regionMatches("\u7562\u6278\u762f\u5f0c\u65a8\uff0f\u7520\u623a\u6252\u5c49\u555a\u6236\u4e3c\u7a71", 246), BusinessException.ErrorMessage.local_business_para_error);
			}
		 	
			// Requests for this variant use id 1022, but the reply body below is parsed with the
			// 1021 layout, the same as plain login.
			final int reqData = 1022;
			
			// 查询平台url地址
			String serverConfig = this.cardBusiness.getServer4Business(reqData);
			
			if (serverConfig == null) {
				if(logger != null)
					this.logger.warn(this.logTag, ex_prefix+BCCUtil.startsWith("\u65b3\uff02\u83a0\u5396\u590d\u7414\u76df\u5e77\u53fd\u5967\u8d7a", 110, 41));
				
				throw new BusinessException(ex_prefix + FM_Long.regionMatches("\u65a6\uff59\u83ed\u5389\u5900\u740f\u768a\u5e60\u53e8\u592c\u8d27", 252), BusinessException.ErrorMessage.local_app_query_server_fail);
			}
			
			this.cardBusiness.businessReady(ex_prefix, serverConfig);		
			
			byte[] request = null;

			IMessage message = messageHandler.createMessage(reqData);
			try {
				 ITag tag = messageHandler.createTag((byte)2);
				 tag.addValue(userId);
				 message.addTag(tag);
				 
				 tag = messageHandler.createTag((byte)3);
				 tag.addValue(passWord);
				 message.addTag(tag);
				 
				 // 0x89 does not fit in a signed byte, so the cast gives -119. The tag id is
				 // carried in the low 8 bits.
				 tag = messageHandler.createTag((byte)0x89);
				 tag.addValue(companyCode);
				 message.addTag(tag);
				 
				 request = message.toBytes();
				} catch (FMCommunicationMessageException e) {
					if(logger != null)
						this.logger.warn(this.logTag, FM_Long.regionMatches("\u7526\u6224\u7663\u5f48\u65f4\uff0b\u6788\u9031\u5e65\u53eb\u8bb7\u6c07\u653a\u6321\u51ae\u73e9\u5f5c\u5e7b\uff52", 282)+Util4Java.getExceptionInfo(e));
		
					// 命令包组装出错
					this.cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(206, 91, "\u757e\u6226\u7677\u5f12\u65b4\uff11\u67dc\u9073\u5e7d\u53f9\u8bb3\u6c5d\u656a\u633b\u51aa\u73bb\u5f04\u5e79"), BusinessException.ErrorMessage.local_message_message_handle_exception, false);
				}

			
			byte[] responseBytes = this.cardBusiness.interaction(request, FM_CN.endsWith("\u7526\u6234\u7623\u5f18", 276), false, serverConfig);

			
			byte[] cmd = new byte[2];
			System.arraycopy(responseBytes, 0, cmd, 0, cmd.length);

			LoginInfo loginInfo = new LoginInfo();
			
			/*
			 * 检查是否是响应码
			 * 1. 正确
			 * 2. 其它错误  响应码[2] + 消息体
			 * 
			 */
			
			if(responseBytes.length == 2){
				if(Arrays.equals(cn.com.melrevik.tsm.business.constants.Constants.RespCodeonse4Platform.SUCESS, cmd)){
					this.appId = userId;
					loginInfo.setResult(0);
				} else {
					loginInfo.setResult(FM_CN.bcdBytesToInt(cmd));
				}
			} else {
				try {
					/*
					 * 过滤返回码
					 * 得到对应的错误码
					 */

					IMessage msgModel = messageHandler.createMessage(1021, Arrays.copyOfRange(responseBytes, 2, responseBytes.length));

					loginInfo.setResult(Util4Java.String2Int(FM_CN.bcdBytesToString(cmd), 1001));

					/*
					 * 返回失败次数
					 */
					ITag tag = msgModel.getTag4Id(36);
					if(tag != null)
						loginInfo.setFailureNum(tag.getIntVal());


					/*
					 * 返回用户锁定时间
					 */
					tag = msgModel.getTag4Id(43);
					if(tag != null)
						loginInfo.setUserLockTime(tag.getIntVal());
				} catch (FMCommunicationMessageException e) {
					if(logger != null)
						this.logger.warn(this.logTag, FM_CN.endsWith("\u7576\u6264\u7633\u5f08\u65a4\uff4b\u89ff\u6781\u5e75\u53eb\u54dd\u5e91\u652a\u6321\u51be\u73e9\u5f4c\u5e7b\"", 132)+Util4Java.getExceptionInfo(e));
				}
				
			}
			
		this.cardBusiness.businessFinish(false);

		return loginInfo;

	}
	
	/*
	 * 登出
	 * @see cn.com.melrevik.tsm.business.CardAppTrade#logout()
	 */
	@Override
	public int logout() throws BusinessException {
		if(logger == null){
			logger = LogFactory.getInstance().getLog();
		}
		
		if(this.logger != null)
			this.logger.info(this.logTag, FM_CN.endsWith("\u7536\u6224\u7673\u51a7|ir", 164));
		
		if(this.cardBusiness == null){
			if(this.logger != null)
				this.logger.warn(this.logTag, BCCUtil.startsWith("\u7579\u623d\u9003\u51e6\u65a3\uff42\u4e1d\u52a1\u591d\u7454\u5bb2\u8c65\u4e27\u7a6c", 250, 25));
			throw new BusinessException(BCCUtil.startsWith("\u7579\u622a\u9049\u51af\u65f7\uff41\u4e43\u52a4\u5955\u745b\u5661\u5248\u59ca\u531b\u5968\u8d20", 250, 44), BusinessException.ErrorMessage.local_business_init_fail);
		}
		
		// The APDU handler is closed first, so it is closed even when the server lookup below
		// throws.
		if(this.cardBusiness.getApduHandler() != null)
			this.cardBusiness.getApduHandler().close();
		
		// Logout looks up the same server entry, 1022, as loginVer2.
		String serverConfig = this.cardBusiness.getServer4Business(1022);
		if (serverConfig == null) {
			if(logger != null)
				this.logger.warn(this.logTag, FM_CN.endsWith("\u7530\u623a\u9002\u51ad\u65ba\uff4d\u83e1\u539d\u5e33\u53e5\u4feb\u6070\u5925\u8d2c", 286));
			
			throw new BusinessException(CRCUtil.subSequence(228, "\u7576\u6260\u9050\u51b3\u65b4\uff17\u83a3\u53db\u5e75\u53ef\u4ff9\u607e\u593b\u8d26"), BusinessException.ErrorMessage.local_app_query_server_fail);
		}
		
		// 0 means the server accepted the logout. Any other outcome disconnects from the server
		// and returns -1.
		if(this.cardBusiness.logoutServer(serverConfig)){
			return 0;
		}
		
		if(this.logger != null){
			this.logger.warn(this.logTag, CRCUtil.subSequence(250, "\u757c\u627a\u9046\u51a5\u65ae\u5955\u744c\u5972\u8d39"));
		}
		
		// Only reached when logoutServer returned false. appId is not cleared on either path.
		this.cardBusiness.disconnect(serverConfig);
		
		return -1;
	}

}
