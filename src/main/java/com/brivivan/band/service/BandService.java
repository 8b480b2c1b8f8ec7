/*
 * Drives a connected finance device: it checks the link, powers the reader, reads two card kinds,
 * tops one up and queries orders and card records. init must run first, because it takes the
 * device and log from Protocol and builds the shared gv board and devcard objects that readCard0
 * uses. Card reads and top-ups fill a BeanUpdata request, send it through sendRev0 and accept the
 * reply only when its two-character return code is "00". Order queries build the SptCard once
 * through checkSPTCC and log in before each call. cur_readCard records which card kind was read
 * last.
 */
package com.brivivan.band.service;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumRechargeMode;
import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.finance.FinanceSptc;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.ralsarix.utils.StringUtil;
import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardError;
import com.brivivan.board.RXSandBoardForRbandByJinKaJAR;
import com.brivivan.devcard.RXSandDevcardForRwatch;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.DeviceUtil;
import com.oblalor.server.WatchProtocol;
import com.xys.core.LogPrint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BandService {

	private FinanceDevice financeDevice;

	public LogPrint logprtCat;

	private static BandService service;
	private Activity act;

	private SptCard sptcc;

	/**
	 * Sent in every request's 卡类型 field and used in checkSPTCC as the key for getBaseFinance.
	 */
	private String rlCardType = "RS";

	/**
	 * -1 means no card read, 0 is set by a successful readCard0 and 1 by a successful
	 * rl_readCard0.
	 */
	private int cur_readCard = -1;

	/**
	 * Timeout in milliseconds handed to transSendRecv for every exchange.
	 */
	private int iTimeout = 15 * 1000;

	/**
	 * Set through setCurrentOrders; reCharegeOrder reads only its first element.
	 */
	private List<BusinessOrder> businessOrderList;

	private BandService() {

	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static BandService ins() {
		if (service == null)
			service = new BandService();
		return service;
	}

	/**
	 * Overwrites the shared gv.board, gv.devcard and gv.IMEI_15C, and sets
	 * RXSandBoard.financeDevice, so a second call replaces the objects for all their users.
	 */
	public void init(Activity act) {
		this.act = act;
		financeDevice = Protocol.financeDevice;
		logprtCat = Protocol.sps.log;

		gv.board = new RXSandBoardForRbandByJinKaJAR(act,
				new BoardCallBack_ForRwatch(), logprtCat);
		gv.devcard = new RXSandDevcardForRwatch(logprtCat);
		RXSandBoard.financeDevice = financeDevice;

		gv.IMEI_15C = DeviceUtil.getDeviceID(act);

		gv.devcard.ConfigInitData();
	}

	//将钱文本转换为用户可识别的 分，元
	private String SettoBanla(String str) {
		String fResult = "";

		// Null or empty input returns "", and unparsable input returns the fallback text. The
		// minus sign is stripped before Long.valueOf and put back afterwards, e.g. "-250" formats
		// "250" and prefixes "-".
		if (!TextUtils.isEmpty(str)) {
			try {
				if (str.startsWith("-")) {
					str = str.substring(1);
					str = "-" + Util.amountFormat(Long.valueOf(str));
				} else {
					str = Util.amountFormat(Long.valueOf(str));
				}
				fResult += str;
			} catch (Exception e) {
				fResult = "暂未获取";
			}
		}

		return fResult;
	}

	// 将用户提供的 数值金额（如：18.00，20.55）转换为金额格式（000000001800）
	private String getAmount(String amt, int bytesCount) {
		String payAmount = null;
		if (amt != null) {
			// Only the dot is removed, so the digit count depends on the caller's decimals:
			// "18.00" gives "1800", but "18.5" gives "185". Null input returns null.
			payAmount = amt.toString().replace(".", "");
			int padLength = bytesCount - payAmount.length();
			// Left-pads with zeros to bytesCount digits, e.g. "1800" with 12 bytes gives
			// "000000001800". If the digits are longer than bytesCount, padLength is negative and
			// append throws.
			payAmount = new StringBuilder(bytesCount).append("000000000000", 0,
					padLength).append(payAmount).toString();
		}
		return payAmount;
	}

	// 连接：状态,监听是否断开，是否断电
	public boolean normalState() {
		// Every failed check clears cur_readCard, so cur_read_oblalor and cur_read_rlcard report
		// false after a disconnect until the next successful read.
		if (financeDevice == null
				|| (Protocol.btAdapter == null || !Protocol.btAdapter
						.isEnabled()) || !isConnected()) {
			cur_readCard = -1;
			return false;
		}
		return true;
	}

	/**
	 * Stores each successful answer in Protocol.isConn, which connStatus reports. If the call
	 * throws, the method returns false and leaves the stored value as it was.
	 */
	private boolean isConnected() {
		boolean isOpen = false;
		try {
			isOpen = financeDevice.isConnected();
			Protocol.isConn = isOpen;
		} catch (Exception e) {
		}
		return isOpen;
	}

	/**
	 * Reads the stored flag without asking the device, so the value is only as current as the last
	 * isConnected call.
	 */
	public boolean connStatus() {
		return Protocol.isConn;
	}

	/**
	 * Does nothing unless the stored connection flag is true; on behaves the same way.
	 */
	public void off() {
		if (connStatus()) {
			financeDevice.getBaseDevice().powerOff();
		}
	}

	public void on() {
		if (connStatus()) {
			financeDevice.getBaseDevice().powerOn();
		}
	}

	// 当前读取的是粉色还是白色卡的状况
	public boolean cur_read_oblalor() {
		return cur_readCard == 0;
	}

	public boolean cur_read_rlcard() {
		return cur_readCard == 1;
	}

	/**
	 * FindCard and ReadCard fill the gv card fields that are logged below. cur_readCard becomes 0
	 * only after both succeed and SetCard returns; any exception is swallowed and the state stays
	 * as it was.
	 */
	public void readCard0() {
		try {
			logprtCat.Show("读卡开始");
			// Cleared first so that a failed find or read leaves no card number from an earlier
			// card.
			gv.CardNo_8B = "";
			if (!gv.devcard.FindCard())
				return;

			if (!gv.devcard.ReadCard())
				return;
			logprtCat.Show("CardMedia\t\t= " + gv.CardMedia_1B);
			logprtCat.Show("CardSerial\t\t= " + gv.CardSerial_4B);
			logprtCat.Show("CardIssuer\t\t= " + gv.CardIssuer_3B);
			logprtCat.Show("CardPlat\t\t= " + gv.CardPlat_1B);
			logprtCat.Show("CardNo\t\t\t= " + gv.CardNo_8B);
			logprtCat.Show("CardExpiry\t\t= " + gv.CardExpiry_4B);
			logprtCat.Show("CardRechargeSN\t= " + gv.CardRechargeSN_8B);
			// The balance is divided by 100.0 for the log, e.g. 1234 prints 12.34.
			logprtCat.Show("CardBalance\t= "
					+ Double.toString(gv.CardBalance / 100.0));

			gv.devcard.SetCard();
			cur_readCard = 0;

			logprtCat.Show("读卡结束");

		} catch (Exception ex) {
			;
		}
	}

	public void readCard() {
		// 打开NFC电源
		on();
		// 读取白卡
		readCard0();
	}

	/**
	 * 当前处理的订单
	 * 
	 * @param businessOrderList
	 */
	public void setCurrentOrders(List<BusinessOrder> businessOrderList) {
		this.businessOrderList = businessOrderList;
	}

	private int sendRev0(BeanUpdata req, BeanDowndata resp) {
		return financeDevice.transSendRecv(req, resp, iTimeout);
	}

	// 读取人*卡*信息
	public String rl_readCard0() {
		BeanUpdata req;
		BeanDowndata resp;
		// A transport or return-code failure gives "error", and so does any exception. On success
		// the reply is "yyyy-mm&&balance&&cardNo", and MyProtocol.busCardNo and busBalance are
		// updated as well.
		try {
			req = new BeanUpdata();
			resp = new BeanDowndata();

			StringUtil.memcpy(req.卡类型, rlCardType);
			StringUtil.memcpy(req.操作类型, "A0");
			StringUtil.memcpy(req.交易类型, "80");

			req.printStruct();
			int iRet = sendRev0(req, resp);

			resp.printStruct();

			if (!(iRet == 0 && resp.交易返回码[0] == '0' && resp.交易返回码[1] == '0')) {
				// 交易失败
				return "error";

			} else {
				cur_readCard = 1;

				String YXQ = StringUtil.bytesToAscString(resp.卡有效期);
				// The first four expiry characters are taken as year and month, e.g. "2512"
				// becomes "2025-12".
				String YXQR = "20" + YXQ.substring(0, 2) + "-"
						+ YXQ.substring(2, 4);
				String YE = SettoBanla(StringUtil.bytesToAscString(resp.交易金额));
				String CARDNO = MyProtocol.busCardNo = StringUtil
						.bytesToAscString(resp.卡号);
				MyProtocol.busBalance = YE;// 保存卡余额
				StringBuilder sb = new StringBuilder(YXQR);
				sb.append("&&").append(YE).append("&&").append(CARDNO);
				return sb.toString();
			}

		} catch (Exception e) {
		}
		return "error";
	}

	public String rl_readCard() {
		on();
		return rl_readCard0();
	}

	/**
	 * Unlike rl_readCard, it does not call on() first. It returns "ok" when the send returns 0 and
	 * the code is "00"; otherwise it returns the device's 交易返回信息 text.
	 */
	public String rl_trans_amt(String amount) {
		// 向人卡写钱
		BeanUpdata rd_transamt_req = new BeanUpdata();
		BeanDowndata rd_transamt_resp = new BeanDowndata();
		StringUtil.memcpy(rd_transamt_req.卡类型, rlCardType);
		StringUtil.memcpy(rd_transamt_req.操作类型, "A0");
		StringUtil.memcpy(rd_transamt_req.交易类型, "36");// 向人卡加钱

		String tl;
		// The amount is zero-padded to the full width of the 交易金额 field.
		tl = getAmount(amount, rd_transamt_req.交易金额.length);

		StringUtil.memcpy(rd_transamt_req.交易金额, tl);// 加钱6000表示加60块
		// 发送加钱命令

		rd_transamt_req.printStruct();
		int iRet = sendRev0(rd_transamt_req, rd_transamt_resp);

		rd_transamt_resp.printStruct();

		if (iRet != 0 || rd_transamt_resp.交易返回码[0] != '0'
				|| rd_transamt_resp.交易返回码[1] != '0') {
			// 交易失败
			return StringUtil
					.bytesToAscString(rd_transamt_resp.交易返回信息, true);
		}
		return "ok";
	}

	/**
	 * 回盘
	 */
	public String reCharegeOrder() {
		// With no current order it returns "" without touching the device.
		if (null != businessOrderList && businessOrderList.size() > 0
				&& businessOrderList.get(0) != null) {
			// 打开读卡电源
			on();

			// 向人卡写钱
			BeanUpdata rd_transamt_req = new BeanUpdata();
			BeanDowndata rd_transamt_resp = new BeanDowndata();
			StringUtil.memcpy(rd_transamt_req.卡类型, rlCardType);
			StringUtil.memcpy(rd_transamt_req.操作类型, "A0");
			StringUtil.memcpy(rd_transamt_req.交易类型, "36");// 向人卡加钱

			// The amount field gets a fixed run of dashes, and the first order's number goes into
			// 保留字段.
			StringUtil.memcpy(rd_transamt_req.交易金额, "------------");
			// 保留字段 写入订单号
			StringUtil.memcpy(rd_transamt_req.保留字段, businessOrderList.get(0)
					.getOrder());
			// 发送加钱命令
			rd_transamt_req.printStruct();
			sendRev0(rd_transamt_req, rd_transamt_resp);

			rd_transamt_resp.printStruct();

			// Only the reply's return code is checked here. The "卡内余额超限" message gets the shorter
			// text, and every other message gets the longer text.
			if (!(rd_transamt_resp.交易返回码[0] == '0' && rd_transamt_resp.交易返回码[1] == '0')) {
				// 交易失败
				String message = StringUtil
						.bytesToAscString(rd_transamt_resp.交易返回信息, true);
				if ("卡内余额超限".equals(message)){
					return "处理失败\n" + message;
				} else {
					return "该笔订单处理失败\n交易返回信息：" + message + "\n请至充值记录查看订单详情并处理";
				}

			}

			return "ok";
		}
		return "";
	}

	// 若订单成功，查询发票token
	public String getInvoiceToken(BusinessOrder order) {
		// Only successful orders paid through the UNIONPAY channel reach the device; every other
		// order returns null.
		if(order.getTradeState() == EnumOrderStatus.success && order.getPayChannel() == EnumRechargeMode.UNIONPAY.getId()){
			checkSPTCC();
			on();
			loginSPTCC();

			return sptcc.getInvoiceToken(order);
		}
		return null;
	}
	
	

	// 获取所有需要回盘的数据
	public List<BusinessOrder> queryReOrders() {
		List<EnumOrderStatus> list = new ArrayList<>();
		list.add(EnumOrderStatus.hasPaid);// 已支付，上送回盘中的订单
		list.add(EnumOrderStatus.failure);// 失败
		list.add(EnumOrderStatus.unsettled);// 未清算
		checkSPTCC();

		loginSPTCC();

		return sptcc.queryBusinessOrders(0, list);
	}

	// 获取支付成功的订单
	public List<BusinessOrder> querySuccessOrders() {
		List<EnumOrderStatus> list = new ArrayList<>();
		list.add(EnumOrderStatus.success);// 成功

		checkSPTCC();

		loginSPTCC();

		return sptcc.queryBusinessOrders(0, list);
	}

	public List<BusinessOrder> queryAllOrders(int status) {
		List<EnumOrderStatus> list = new ArrayList<>();

		checkSPTCC();

		loginSPTCC();

		return sptcc.queryBusinessOrders(status, list);
	}

	// 读取卡片交易记录
	public List<CardAppRecord> queryRecords() {

		checkSPTCC();

		on();

		return sptcc.getCardAppRecords();

	}

	/**
	 * Builds the SptCard once and reuses it. When WatchProtocol.typeUrl is true, debug mode is
	 * turned off; otherwise it is turned on.
	 */
	public void checkSPTCC() {
		if (sptcc == null) {
			FinanceSptc finance = (FinanceSptc) financeDevice
					.getBaseFinance(rlCardType);
			finance.setContext(act);
			// 默认是正式环境，设置true为测试环境
			if (WatchProtocol.typeUrl) {
				finance.enableDebugMode(false);
			} else {
				finance.enableDebugMode(true);
			}

			sptcc = finance.getSptCard();
		}
	}

	private void loginSPTCC() {
		// If login returns null, this throws a NullPointerException with this message, so the
		// query that follows never runs.
		Objects.requireNonNull(sptcc.login(), "公交卡登录异常");
	}

	/**
	 * Open results are only logged, and the waited-card event is ignored.
	 */
	private class BoardCallBack_ForRwatch implements RXSandBoard.CallBack {

		@Override
		public void OnOpenSuccess(Object arg0) {
			logprtCat.Show("{OnOpenSuccess}");
		}

		@Override
		public void OnOpenFailure(Object arg0) {

			logprtCat.Show("{OnOpenFailure}" + ((RXSandBoardError) arg0).GetMessage());
		}

		@Override
		public void OnWaitedCard(Object arg0) {

		}
	}

}
