package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.Notice;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardAppTradeImpl implements CardAppTrade {
	public FMLog logger = null;
	private final String logTag = CardAppTradeImpl.class.getName();

	private CardBusinessBasic cardBusiness;

	@Override
	public List<Notice> getNotices(int noticeType) throws BusinessException {
		String logExplain = FM_Long.regionMatches("", 250);
		if (cardBusiness == null) {
			if (this.logger == null) {
				this.logger = LogFactory.getInstance().getLog();
			}
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Exception.indexOf(86, 107, ""));
			}
			throw new BusinessException(BCCUtil.startsWith("", 254, 11), BusinessException.ErrorMessage.local_business_init_fail);
		}
		IMessageHandler messageHandler = cardBusiness.getMessageHandler();
		if (messageHandler == null) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						CRCUtil.subSequence(112, ""));
			}
			throw new BusinessException(BCCUtil.startsWith("", 136, 104), BusinessException.ErrorMessage.local_message_load_config_fail);
		}

		String ip = cardBusiness
				.getServer4Business(1311);

		if (ip == null) {// 当前无可用服务器
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						logExplain
								+ FM_Int.insert(154, ""));
			}
			throw new BusinessException(logExplain
					+ BCCUtil.startsWith("", 226, 34), BusinessException.ErrorMessage.local_app_query_server_fail);
		} else {
			cardBusiness.businessReady(logExplain, ip);
		}
		byte[] command = null;

		IMessage message = messageHandler.createMessage(1311);
		try {
			ITag t1 = messageHandler.createTag((byte) 49);
			byte[] clientType = FM_Bytes.intToBytes(noticeType, 8);
			t1.addValue(clientType);
			message.addTag(t1);
			command = message.toBytes();
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						CRCUtil.subSequence(152, "")
								+ Util4Java.getExceptionInfo(e));
			}			
			cardBusiness.throwExceptionAndClose(FM_Int.insert(114, ""), BusinessException.ErrorMessage.local_message_message_handle_exception,false);
		}

		byte[] response = cardBusiness.interaction(command, logExplain,
				false, ip);
		
		if (response == null || response.length < 2) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						BCCUtil.startsWith("", 186, 91));
			}			
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 170, 90), BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		byte[] resultBytes = new byte[2];
		System.arraycopy(response, 0, resultBytes, 0, 2);
		if (!Arrays.equals(Constants.RespCodeonse4Platform.SUCESS, resultBytes)) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Long.regionMatches("", 112)
								+ FM_Bytes.bytesToHexString(response));
			}
			cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(242, 44, ""), BusinessException.ErrorMessage
					.instance(FM_Bytes.bytesToHexString(resultBytes)), false);
		}
		List<Notice> result = new ArrayList<Notice>();
		try {
			IMessage response_message = messageHandler
					.createMessage(1311, Arrays.copyOfRange(
							response, 2, response.length));
			ITag protocolCon = response_message.getTag4Id(-109);
			if (protocolCon != null) {
				ITag[] notices = protocolCon.getItemTags();
				if (notices != null) {
					for (ITag ITag : notices) {
						if (ITag != null) {
							Notice n = new Notice();
							switch (ITag.getId()) {
							case -110:{
								ITag[] no = ITag.getItemTags();
								n.setType(Notice.NOTICE_TXT);
								for (ITag i : no) {
									switch (i.getId()) {
									case 49: {
										n.setNo(FM_Bytes.bytesToInt(i
												.getBytesVal()));
										break;
									}
									case 50: {
										n.setTitle(i.getStringVal());
										break;
									}
									case 52: {
										n.setContent(i.getStringVal());
										break;
									}
									case 54: {
										n.setStartDate(i.getStringVal());
										break;
									}
									case 55: {
										n.setEndDate(i.getStringVal());
										break;
									}
									}
								}
								break;
							}
							case -108:{
								ITag[] no = ITag.getItemTags();
								n.setType(Notice.NOTICE_UNSOLVED);
								for (ITag i : no) {
									if(i != null && i.getId() == 17){
										n.setOrder(i.getBytesVal());
									}
								}
								break;
							}
							default:{
								// other tags are not notices
								continue;
							}
							}
							result.add(n);
						}
					}
				}
			}
		} catch (FMCommunicationMessageException e) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						FM_Int.insert(126, "")
								+ FM_Bytes.bytesToHexString(response));
			}
			cardBusiness.throwExceptionAndClose(FM_Long.regionMatches("", 286), BusinessException.ErrorMessage.local_message_command_data_invaild,false);
		}
		//正常结束
		cardBusiness.businessFinish(false);
		return result;
	}

	@Override
	public String getTime4Validity(EnumCardAppType appType)
			throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 272));
		}
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);
		if (cm == null) {
			return null;
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						FM_Long.regionMatches("", 178));
			}			
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 32, 71), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						BCCUtil.startsWith("", 186, 24));
			}			
		    cardBusiness.throwExceptionAndClose(FM_Int.insert(340, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			boolean conn = apduHandler.connect();
			if (!conn) {
				if (this.logger != null) {
					this.logger.error(logTag,
							CRCUtil.subSequence(112, ""));
				}
			    cardBusiness.throwExceptionAndClose(FM_Exception.indexOf(134, 73, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		String data = null;
		try {
			data = cm.getTime4Validity(); 
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						FM_CN.endsWith("", 266));
			}				
			cardBusiness.throwExceptionAndClose(BCCUtil.startsWith("", 98, 76), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return data;
	}
	
	@Override
	public boolean isLock4Consume(EnumCardAppType appType) throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 146));
		}
		String logExplain = FM_Int.insert(258, "");
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);

		if (cm == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain			
								+ CRCUtil.subSequence(260, ""));
			}
			cardBusiness.throwExceptionAndClose(
					logExplain + CRCUtil.subSequence(104, ""),
					BusinessException.ErrorMessage.local_business_no_card_app_type, false);
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ CRCUtil.subSequence(168, ""));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Exception.indexOf(196, 39, ""), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 188));
			}
			cardBusiness.throwExceptionAndClose(logExplain
					+ CRCUtil.subSequence(132, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			boolean conn = apduHandler.connect();
			if (!conn) {
				if (this.logger != null) {
					this.logger.error(logTag,
							logExplain + FM_Int.insert(54, ""));
				}
				cardBusiness.throwExceptionAndClose(logExplain
						+ CRCUtil.subSequence(264, ""),
						BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		boolean lock = false;
		try {
			lock = 	cm.isLock4Consume();
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_Long.regionMatches("", 216));
			}			
			cardBusiness.throwExceptionAndClose(logExplain + FM_Int.insert(118, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return lock;
	}
	@Override
	public boolean isLock4Load(EnumCardAppType appType) throws BusinessException {
		if (this.logger == null) {
			this.logger = LogFactory.getInstance().getLog();
		}
		if (this.logger != null) {
			this.logger.info(logTag, FM_Long.regionMatches("", 272));
		}
		String logExplain = FM_CN.endsWith("", 194);
		CardManager cm = CardManagerFactory.instance().getCardManager(appType);

		if (cm == null) {
			if (this.logger != null) {
				this.logger.warn(
						logTag,
						logExplain			
								+ FM_Long.regionMatches("", 174));
			}
			cardBusiness.throwExceptionAndClose(logExplain + BCCUtil.startsWith("", 312, 45), BusinessException.ErrorMessage.local_business_no_card_app_type,false);
		}
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 280));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Long.regionMatches("", 66), BusinessException.ErrorMessage.local_business_apdu_handler_null,false);
		}
		
		if (apduHandler.isConnect()) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_Int.insert(112, ""));
			}			
			cardBusiness.throwExceptionAndClose(logExplain
					+ FM_Int.insert(234, ""), BusinessException.ErrorMessage.local_business_apdu_handler_busying, false);
		} else {
			// 连接手机卡
			boolean conn = apduHandler.connect();
			if (!conn) {
				if (this.logger != null) {
					this.logger.error(logTag,
							logExplain + CRCUtil.subSequence(234, ""));
				}
				cardBusiness.throwExceptionAndClose(logExplain
				+ FM_Exception.indexOf(278, 123, ""), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
			}
		}
		cm.setApduHandler(apduHandler);
		boolean lock = false;
		try {
			lock = cm.isLock4Load();
		} catch (BusinessException e) {
			if (this.logger != null) {
				this.logger.error(
						logTag,
						logExplain
								+ FM_CN.endsWith("", 234));
			}			
			cardBusiness.throwExceptionAndClose(logExplain + FM_Long.regionMatches("", 100), BusinessException.ErrorMessage.local_message_apdu_execute_exception, true);
		}
		apduHandler.close();
		return lock;
	}
}
