/*
 * Exposes account, balance, order and recharge calls as thin pass-throughs to a CardAppTradeImpl
 * built around the same CardBusinessBasic as this class. The card channel given to
 * setApduExternalHandler is stored on that shared CardBusinessBasic. getSeid4FmshChip is the one
 * method here that talks to the card itself. It opens the channel, sends one command, closes it,
 * checks the status word and strips the status and any leading tag header from the reply.
 */
package cn.com.melrevik.nfcos.client.libs.general;

import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.CardAppTrade;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.core.CardAppTradeImpl;
import cn.com.melrevik.tsm.business.core.CardBusinessBasic;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;

import java.util.Arrays;
import java.util.List;

/**
 * 应用使用的客户端：账户、订单和充值业务经 CardAppTrade 与平台交互，卡片经应用提供的外部通道访问
 */
public class NfcosClientManager {

	/**
	 * The same instance is handed to CardAppTradeImpl on the next line. Field initialisers run in
	 * textual order, so this field must come first.
	 */
	private final CardBusinessBasic cardBusiness = new CardBusinessBasic();
	private final CardAppTrade cardAppTrade = new CardAppTradeImpl(cardBusiness);

	/**
	 * Package-private; the single instance comes from NfcosClientManagerFactory.
	 */
	NfcosClientManager() {
	}

	/**
	 * 设置卡片通道（应用的蓝牙设备）
	 */
	public void setApduExternalHandler(ApduExternalHandler handler) {
		// Wraps the app's handler as a BLUETOOTH channel. Passing null clears it, and
		// getSeid4FmshChip then fails with local_business_apdu_handler_null.
		cardBusiness.setApduHandler(handler == null ? null : new ApduHandler(handler, ApduHandler.ApduHandlerType.BLUETOOTH));
	}

	public LoginInfo login(String userId, String passWord) throws BusinessException {
		return cardAppTrade.login(userId, passWord);
	}

	public int logout() throws BusinessException {
		return cardAppTrade.logout();
	}

	public Integer getBalance(EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.getBalance(appType);
	}

	public String getFaceID(EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.getFaceID(appType);
	}

	public String getTimeValidity(EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.getTime4Validity(appType);
	}

	public List<CardAppRecord> getCardAppRecords(EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.getCardAppRecords(appType);
	}

	public byte[] getAppNo(EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.getAppNo(appType);
	}

	public String getInvoiceToken(byte[] mainOrderId) throws BusinessException {
		return cardAppTrade.getInvoiceToken(mainOrderId);
	}

	/**
	 * 申请充值订单
	 * @param amount 金额（分）
	 * @param payChannel 支付渠道
	 * @param appNo 待充值的卡应用序列号
	 */
	public MainOrder applyPay(int amount, int payChannel, byte[] appNo, EnumCardAppType appType) throws BusinessException {
		return cardAppTrade.apply4Pay(amount, payChannel, appNo, appType);
	}

	/**
	 * 为已付款的业务订单向卡片圈存
	 */
	public boolean recharge(byte[] businessOrder, byte[] appNo) throws BusinessException {
		return cardAppTrade.remoteRecharge(businessOrder, appNo);
	}

	public int doUnsolvedOrder(byte[] businessOrder, byte[] appNo) throws BusinessException {
		return cardAppTrade.doUnsolvedOrder(businessOrder, appNo);
	}

	public BusinessOrder queryBusinessOrder(byte[] orderNo) throws BusinessException {
		return cardAppTrade.queryBusinessOrder(orderNo);
	}

	public List<BusinessOrder> queryBusinessOrders(int offset, int count, EnumCardAppType appType,
			EnumBusinessOrderType businessType, List<EnumOrderStatus> statuses) throws BusinessException {
		// The last argument is always passed as null.
		return cardAppTrade.queryBusinessOrdersVer4(offset, count, appType, businessType, statuses, null);
	}

	public MainOrder queryMainOrder(byte[] orderId) throws BusinessException {
		return cardAppTrade.queryMainOrder(orderId);
	}

	/**
	 * 安全芯片标识：GET DATA 读取的 CPLC 数据
	 */
	public byte[] getSeid4FmshChip() throws BusinessException {
		ApduHandler apduHandler = cardBusiness.getApduHandler();
		if (apduHandler == null) {
			throw new BusinessException("getSeid4FmshChip", BusinessException.ErrorMessage.local_business_apdu_handler_null);
		}
		// isConnect returning true means the channel is in use elsewhere, so the call refuses
		// instead of sharing it.
		if (apduHandler.isConnect()) {
			throw new BusinessException("getSeid4FmshChip", BusinessException.ErrorMessage.local_business_apdu_handler_busying);
		}
		// A failed open is reported as an APDU execution error.
		if (!apduHandler.connect()) {
			throw new BusinessException("getSeid4FmshChip", BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		// transmit returns null for a missing reply or one shorter than two bytes, so a non-null
		// response has at least its two status bytes.
		byte[] response = apduHandler.transmit(FM_Bytes.hexStringToBytes("80CA9F7F00"));
		// Closed before the status check, so the channel is released whether the reply is accepted
		// or not.
		apduHandler.close();
		if (response == null || response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0) {
			throw new BusinessException("getSeid4FmshChip: " + FM_Bytes.bytesToHexString(response),
					BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		// 响应为 9F7F + 长度 + CPLC 数据
		int start = response.length > 5 && response[0] == (byte) 0x9F && response[1] == 0x7F ? 3 : 0;
		return Arrays.copyOfRange(response, start, response.length - 2);
	}
}
