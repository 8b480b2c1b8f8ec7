/*
 * Bridges a card-transaction request/response bean pair to a card-service client manager, and
 * drives logins, card reads, top-ups and order recovery. trans() decodes the request's operation
 * and transaction codes and runs one branch. It then always calls fillResult() to write the
 * response. The cardAppInfo field is shared state: getCardAppInfo() refreshes it, and fillResult()
 * later reads it. A top-up runs from credit() or an existing order into recharge(). recharge()
 * loops over the order's trade state, paying through UPPay, recharging or resolving the order, and
 * asking the user through blocking dialogs whether to retry.
 */
package cn.com.brivivan.sanddll.rwatch;

import android.content.Context;
import android.content.Intent;

import cn.com.melrevik.nfcos.client.libs.general.NfcosClientManager;
import cn.com.melrevik.nfcos.client.libs.general.NfcosClientManagerFactory;
import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppInfo;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.bean.PayOrder;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumRechargeMode;
import cn.com.melrevik.tsm.business.enums.EnumTradeType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.brivivan.sanddll.api.ErrorCode;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.bean.BeanTransType;

import com.ralsarix.algorithm.MD5;
import com.ralsarix.debug.Log;
import com.ralsarix.dialog.SyncAlertDialog;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SptCard {

	private static final String logTag = SptCard.class.getSimpleName();
	/**
	 * Upper limit for the card balance after a top-up; trans() rejects a top-up when the current
	 * balance plus the amount exceeds it.
	 */
	private static final int maxBalance = 100000;

	/**
	 * Client manager obtained from the factory. It carries every card and order call, and its APDU
	 * handler is set through setApduExternalHandler().
	 */
	public NfcosClientManager msgr;
	private ApduExternalHandler apduHandler;
	private Context context;
	private UPPay upPay;
	private EnumCardAppType cardAppType;
	/**
	 * Last result of getCardAppInfo(), or null if that read failed or it was never called;
	 * fillResult() reports from whatever value is here.
	 */
	private CardAppInfo cardAppInfo;

	/**
	 * The card app type defaults to CARD_APP_TYPE_SH_TOUR until setCardAppType() changes it, and
	 * every card call below passes it.
	 */
	public SptCard(Context ctx, ApduExternalHandler handler) {
		context = ctx;
		apduHandler = handler;
		msgr = NfcosClientManagerFactory.getNfcosClientManager();
		setApduExternalHandler(apduHandler);
		upPay = new UPPay(context);
		cardAppType = EnumCardAppType.CARD_APP_TYPE_SH_TOUR;
	}

	/**
	 * Replaces the UPPay instance, so a mode set earlier through setMode() applies to the old
	 * instance; call setMode() again after this.
	 */
	public void setContext(Context ctx) {
		context = ctx;
		upPay = new UPPay(context);
	}

	public void setApduExternalHandler(ApduExternalHandler handler) {
		msgr.setApduExternalHandler(handler);
	}

	/**
	 * 设置银联支付环境
	 * 
	 * @param mode
	 */
	public void setMode(String mode) {
		upPay.setMode(mode);
	}

	public void setCardAppType(EnumCardAppType type) {
		cardAppType = type;
	}

	/**
	 * 回调。需要在Activity里，重写onActivityResult，并在里面调用此函数。
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (upPay != null)
			upPay.onActivityResult(requestCode, resultCode, data);
	}

	public LoginInfo login(String phoneNum, String pwd) {

		if (phoneNum == null || pwd == null) {
			return null;
		}

		try {
			return msgr.login(phoneNum, pwd);
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The password is not supplied: it is the MD5 digest of the phone number bytes, turned into a
	 * string by StringUtil.bytesToAscString, so the same input always yields the same password.
	 */
	public LoginInfo login(String phoneNum) {

		if (phoneNum == null)
			return null;

		byte[] md5psw = MD5.md5(phoneNum.getBytes());
		String psw = StringUtil.bytesToAscString(md5psw, false);

		Log.i(logTag, "用户名：" + phoneNum);

		return login(phoneNum, psw);
	}

	public LoginInfo login(byte[] phoneNum) {
		if (phoneNum == null) {
			return null;
		} else {
			return login(StringUtil.bytesToAscString(phoneNum, false));
		}
	}

	/**
	 * Uses the chip's SEID bytes as the user name, which login(byte[]) converts to a string; the
	 * password is then derived from it as in login(String).
	 */
	public LoginInfo login() {

		try {
			return login(msgr.getSeid4FmshChip());
		} catch (BusinessException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the manager's result, or -1 when the manager throws.
	 */
	public int logout() {

		try {
			return msgr.logout();
		} catch (BusinessException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Builds the response from the request and the result code; fields with no data keep the dash
	 * placeholders set below.
	 */
	private void fillResult(BeanTransStart req, BeanTransResult rsp, int ret) {

		String faceID = "-----------";
		String time4Validity = "--------";
		String sBalance1 = "------------";
		String sBalance2 = "------------";
		String amount = "------------";

		// Card number, validity and the pre-transaction balance come from cardAppInfo for every
		// transaction type except 91 and 93. For those two, the placeholders stay.
		if (StringUtil.memcmp(req.包体.交易类型, "91".getBytes()) != 0
				&& StringUtil.memcmp(req.包体.交易类型, "93".getBytes()) != 0) {
			if (cardAppInfo != null) {
				faceID = cardAppInfo.getFaceId();
				time4Validity = cardAppInfo.getTime4Validity();
				sBalance1 = MathUtil.intToString(cardAppInfo.getBalance(), 12);
			}
		}

		// For types other than 91, 93 and 80, the amount comes from the request, and a second
		// balance read is made after the transaction. For 80, both amount and second balance equal
		// the balance from cardAppInfo. For 91 and 93, all three stay dashes.
		if (StringUtil.memcmp(req.包体.交易类型, "91".getBytes()) != 0
				&& StringUtil.memcmp(req.包体.交易类型, "93".getBytes()) != 0
				&& StringUtil.memcmp(req.包体.交易类型, "80".getBytes()) != 0) {
			int balance = 0;
			amount = StringUtil.bytesToAscString(req.包体.交易金额, true);
			try {
				balance = msgr.getBalance(cardAppType);
				sBalance2 = MathUtil.intToString(balance, 12);
			} catch (BusinessException e) {
				e.printStackTrace();
			}
		} else {
			amount = sBalance1;
			sBalance2 = amount;
		}

		rsp.包头 = req.包头;
		StringUtil.memcpy(rsp.包体.操作类型, req.包体.操作类型);
		StringUtil.memcpy(rsp.包体.交易类型,
				BeanTransType.getResultTransType(req.包体.交易类型));
		StringUtil.memcpy(rsp.包体.卡类型, req.包头.卡类型);
		// The return code is the absolute value of ret, formatted to width 2.
		String sRet = MathUtil.intToString(Math.abs(ret), 2);
		StringUtil.memcpy(rsp.包体.交易返回码, sRet);

		String errMsg;
		try {
			errMsg = ErrorCode.getErrMsg(ret);
			// The error text is written as GBK bytes; if that encoding were unavailable, the field
			// would be left as it was.
			StringUtil.memcpy(rsp.包体.交易返回信息, errMsg.getBytes("gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringUtil.memcpy(rsp.包体.交易金额, amount);

		StringUtil.memcpy(rsp.包体.卡号, faceID);
		// Only characters 2 to 5 of the validity string are copied; for example, "abcdefgh" gives
		// "cdef". The dash placeholder has 8 characters, so the call works when no card info was
		// read.
		StringUtil.memcpy(rsp.包体.卡有效期, time4Validity.substring(2, 6));

		// The reserved field joins balance before, amount, balance after and validity; with
		// placeholders, that is 12+12+12+8 characters of dashes.
		String reserved = sBalance1 + amount + sBalance2 + time4Validity;
		StringUtil.memcpy(rsp.包体.保留字段, reserved);
	}

	/**
	 * Handles only operation type A0; every other operation, and any unknown transaction type,
	 * yields iTransTypeNotSupportedError. In all cases, the response is filled before returning.
	 */
	public int trans(BeanTransStart req, BeanTransResult rsp) {

		int ret = 0;

		// Reinstalls the handler passed to the constructor before each transaction, so card
		// commands use it even if setApduExternalHandler() was called with another one.
		setApduExternalHandler(apduHandler);

		if (StringUtil.memcmp(req.包体.操作类型, "A0".getBytes()) == 0) {

			if (StringUtil.memcmp(req.包体.交易类型, "30".getBytes()) == 0) {
				try {
					byte[] seid = msgr.getSeid4FmshChip();
					Log.i(logTag, "SEID:" + FM_Bytes.bytesToHexString(seid));
				} catch (BusinessException e) {
					e.printStackTrace();
				}
				// Type 30 only reads and logs the SEID and still reports the type as unsupported.
				ret = ErrorCode.iTransTypeNotSupportedError;
			} else if (StringUtil.memcmp(req.包体.交易类型, "36".getBytes()) == 0) {
				if (!UPPay.installUPPayPlugin(context)) {
					ret = ErrorCode.iUPPayPluginNotInstalledError;
				} else {
					getCardAppInfo();
					// Preset failure code, returned when the card info cannot be read.
					ret = ErrorCode.iSptccBusinessException;
					if (cardAppInfo != null) {
						String sAmount = StringUtil.bytesToAscString(
								req.包体.交易金额, true);
						// An amount of all dashes means an existing order is resumed instead of a
						// new top-up.
						if (sAmount.equalsIgnoreCase("------------")) {
							try {
								// The first 8 bytes of the reserved field hold the business order
								// number to look up.
								byte[] ordernum = StringUtil.subBytes(
										req.包体.保留字段, 0, 8);
								BusinessOrder order = msgr
										.queryBusinessOrder(ordernum);
								// Writes the order's amount back into the request, so the amount
								// check below and fillResult() both use the order's value.
								StringUtil.memcpy(req.包体.交易金额,
										MathUtil.intToString(order.getAmount(),
												12));
								EnumOrderStatus status = order.getTradeState();
								int amount = Integer.parseInt(StringUtil
										.bytesToAscString(req.包体.交易金额, true));
								// For example, balance 99000 plus amount 2000 is 101000, which is
								// over 100000, so the top-up is refused before any order work.
								if (cardAppInfo.getBalance() + amount > maxBalance) {
									ret = ErrorCode.iSptccBalanceExceedError;
								} else {
									// Only paid, failed or unsettled orders are resumed. For
									// example, an order still waiting for payment is rejected with
									// iSptccOrderStatusError.
									if (status == EnumOrderStatus.hasPaid
											|| status == EnumOrderStatus.failure
											|| status == EnumOrderStatus.unsettled) {
										ret = recharge(null, order);
									} else {
										ret = ErrorCode.iSptccOrderStatusError;
									}
								}
							} catch (BusinessException e) {
								e.printStackTrace();
								ret = ErrorCode.iUnknowError;
							}
						} else {
							// Otherwise the amount is a decimal string; after the same limit
							// check, credit() creates a new order and charges it.
							int amount = Integer.parseInt(sAmount);
							if (cardAppInfo.getBalance() + amount > maxBalance) {
								ret = ErrorCode.iSptccBalanceExceedError;
							} else {
								ret = credit(amount);
							}
						}
					}
				}
			} else if (StringUtil.memcmp(req.包体.交易类型, "80".getBytes()) == 0) {
				// Type 80 only refreshes cardAppInfo; fillResult() then reports its balance as
				// amount and both balances.
				getCardAppInfo();
				ret = cardAppInfo != null ? 0 : ErrorCode.iSptccBusinessException;
			} else if (StringUtil.memcmp(req.包体.交易类型, "91".getBytes()) == 0) {
				// Type 91 logs in with the chip's SEID; type 93 logs out and always reports 0,
				// ignoring logout()'s result.
				LoginInfo info = login();
				ret = isLoginSuccess(info) ? 0 : ErrorCode.iSptccBusinessException;
			} else if (StringUtil.memcmp(req.包体.交易类型, "93".getBytes()) == 0) {
				logout();
				ret = 0;
			} else {
				ret = ErrorCode.iTransTypeNotSupportedError;
			}
		} else {
			ret = ErrorCode.iTransTypeNotSupportedError;
		}

		fillResult(req, rsp, ret);

		return ret;
	}

	/**
	 * Success means that the manager reported result 0; a null info counts as failure.
	 */
	public boolean isLoginSuccess(LoginInfo info) {

		if (info == null) {
			return false;
		}

		Log.i(logTag, "登陆结果：" + info.getResult());
		Log.i(logTag, "登陆失败次数：" + info.getFailureNum());
		Log.i(logTag, "用户锁定时间：" + info.getUserLockTime());

		return info.getResult() == 0;
	}

	/**
	 * Reads face ID, balance and validity into a new CardAppInfo, replacing the previous one.
	 */
	public CardAppInfo getCardAppInfo() {
		try {
			cardAppInfo = new CardAppInfo();

			String str = msgr.getFaceID(cardAppType);
			cardAppInfo.setFaceId(str);
			Log.i(logTag, "卡面号：" + str);

			int balance = msgr.getBalance(cardAppType);
			cardAppInfo.setBalance(balance);
			Log.i(logTag, "卡内余额：" + balance);

			str = msgr.getTimeValidity(cardAppType);
			cardAppInfo.setTime4Validity(str);
			Log.i(logTag, "有效期：" + str);
		} catch (BusinessException e) {
			// Any failure drops the partly filled object, so callers see either all three values
			// or null.
			cardAppInfo = null;
			e.printStackTrace();
		}
		return cardAppInfo;
	}

	public List<CardAppRecord> getCardAppRecords() {
		try {
			return msgr.getCardAppRecords(cardAppType);
		} catch (BusinessException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void dumpCardAppRecord(CardAppRecord rec) {
		Log.i(logTag, "交易类型：" + SptCard.getEnumTradeTypeString(rec
				.getTradeType()));
		Log.i(logTag, "交易金额：" + rec.getAmount());
		Log.i(logTag, "交易后余额：" + rec.getBalance());
		Log.i(logTag, "交易时间：" + rec.getTradeDate() + rec.getTradeTime());
	}

	/**
	 * Takes the third-party pay info from the first pay order on the UNIONPAY channel and hands it
	 * to upPay with the timeout. If there is no such order, params stays null and is still passed
	 * on.
	 */
	public int UPPay(MainOrder mainOrder, long timeout) {

		if (mainOrder == null) {
			return ErrorCode.iInputDataError;
		}

		String params = null;
		for (PayOrder po : mainOrder.getPayOrders()) {
			if (po.getChannel() == EnumRechargeMode.UNIONPAY.getId()) {
				params = po.getThirdPayInfo();
				break;
			}
		}
		return upPay.pay(params, timeout);
	}

	/**
	 * Invoice status 0 yields a token text; any other status is logged and reported as already
	 * collected.
	 */
	public String getInvoiceToken(BusinessOrder order) {

		int status = order.getInvoiceStatus();
		if (status == 0) {
			try {
				// Keeps the last six digits of the decimal order number; for example, 1234567890
				// gives "567890".
				String orderNo = "" + FM_Bytes.bytesToLong(order.getOrder());
				orderNo = orderNo.substring(orderNo.length() - 6, orderNo.length());
				MainOrder mainOrder = msgr
						.queryMainOrder(order.getMainOrder());
				return "订单号(后六位)：" + orderNo + "\n" + "验证码："
						+ msgr.getInvoiceToken(mainOrder.getId());
			} catch (BusinessException e) {
				e.printStackTrace();
				return null;
			}
		}

		Log.i(logTag, "发票已领取：" + status);
		return "发票已领取";
	}

	/**
	 * Applies for a new UNIONPAY top-up order for the card app, then recharges the first business
	 * order in it. A non-positive amount, or an order with no business orders, fails without
	 * recharging.
	 */
	public int credit(int amount) {

		Log.i(logTag, "圈存金额：" + amount);

		if (amount <= 0) {
			return ErrorCode.iInputDataError;
		}

		MainOrder mainOrder = null;
		try {
			mainOrder = msgr.applyPay(amount,
					EnumRechargeMode.UNIONPAY.getId(),
					msgr.getAppNo(cardAppType), cardAppType);

			Log.i(logTag, "申请圈存订单成功，编号:"
					+ FM_Bytes.bytesToLong(mainOrder.getId()));

			BusinessOrder[] businessOrders = mainOrder.getBusinessOrders();

			if (businessOrders.length > 0) {
				return recharge(mainOrder, businessOrders[0]);
			} else {
				return ErrorCode.iSptccCreditFail;
			}
		} catch (BusinessException e) {
			Log.i(logTag, "申请圈存订单失败:" + e.getMessage());
			e.printStackTrace();
		}

		return ErrorCode.iSptccBusinessException;
	}

	/**
	 * The three dialogs block the caller until answered. For the two retry dialogs, recharge()
	 * continues its loop when show() returns true and stops when it returns false.
	 */
	private boolean showRetryPaymentDialog() {
		SyncAlertDialog alert = new SyncAlertDialog(context);
		alert.setMessage("支付失败，是否重试？");
		alert.setCancelable(false);
		alert.setPositiveButton("重试", null);
		alert.setNegativeButton("取消", null);
		return alert.show();
	}

	private boolean showRetryRechargeDialog() {
		SyncAlertDialog alert = new SyncAlertDialog(context);
		alert.setMessage("充值失败，是否重试？\n取消之后需要人工退款！");
		alert.setCancelable(false);
		alert.setPositiveButton("重试", null);
		alert.setNegativeButton("取消", null);
		return alert.show();
	}

	private void showManualHandleDialog() {
		SyncAlertDialog alert = new SyncAlertDialog(context);
		alert.setMessage("充值失败！\n需要人工处理！");
		alert.setCancelable(false);
		alert.setPositiveButton("确定", null);
		alert.show();
	}

	/**
	 * 充值（圈存）
	 * 
	 * @param order
	 *            主订单，可传null，需要时按业务订单查询。
	 * @param businessOrder
	 *            业务订单
	 * @return 错误码。<b>0</b>显示充值成功，其它值均表示失败
	 */
	public int recharge(MainOrder order, BusinessOrder businessOrder) {

		// Current trade state of businessOrder; it is refreshed from the server after each action,
		// so the loop reacts to the server's view, not to the action's result.
		EnumOrderStatus status;

		if (businessOrder == null) {
			return ErrorCode.iInputDataError;
		}

		try {
			dumpBusinessOrder(businessOrder);

			status = businessOrder.getTradeState();

			// Repeats until the order reaches success. Each pass acts on one state, re-queries the
			// order and, if the state did not move, asks the user whether to retry. The dubious
			// state and unknown states end the loop with a manual-handling message.
			while (status != EnumOrderStatus.success) {

				if (status == EnumOrderStatus.waitForPay) {
					// The main order is needed only for payment; it is queried once and then
					// reused on later passes.
					if (order == null) {
						order = msgr
								.queryMainOrder(businessOrder.getMainOrder());
					}

					// The payment result is not used; the re-queried order state decides what
					// happens next.
					UPPay(order, 300);

					businessOrder = msgr.queryBusinessOrder(businessOrder
							.getOrder());

					dumpBusinessOrder(businessOrder);

					status = businessOrder.getTradeState();
					Log.i(logTag, "订单支付状态（支付后）:"
							+ getEnumOrderStatusString(status));

					// Payment that did not change the state means it did not go through; declining
					// the retry returns iUPPayFail.
					if (status == EnumOrderStatus.waitForPay) {

						if (!showRetryPaymentDialog()) {
							return ErrorCode.iUPPayFail;
						}
					}

				} else if (status == EnumOrderStatus.hasPaid
						|| status == EnumOrderStatus.failure) {
					byte[] businessOrderNumber = businessOrder.getOrder();
					byte[] appId = msgr.getAppNo(cardAppType);

					Log.i(logTag, "业务订单编号:"
							+ FM_Bytes.bytesToLong(businessOrderNumber));
					Log.i(logTag, "待充值的卡号:" + FM_Bytes.bytesToHexString(appId));

					// Paid and failed orders are both recharged onto the card app's number; if the
					// state stays paid or failed afterwards, the user may retry or stop with
					// iSptccCreditFail.
					msgr.recharge(businessOrderNumber, appId);

					businessOrder = msgr.queryBusinessOrder(businessOrder
							.getOrder());

					status = businessOrder.getTradeState();
					Log.i(logTag, "订单支付状态（充值后）:"
							+ getEnumOrderStatusString(status));

					if (status == EnumOrderStatus.hasPaid
							|| status == EnumOrderStatus.failure) {

						if (!showRetryRechargeDialog()) {
							return ErrorCode.iSptccCreditFail;
						}
					}

				} else if (status == EnumOrderStatus.unsettled) {
					byte[] businessOrderNumber = businessOrder.getOrder();
					byte[] appId = msgr.getAppNo(cardAppType);

					Log.i(logTag, "业务订单编号:"
							+ FM_Bytes.bytesToLong(businessOrderNumber));
					Log.i(logTag, "待充值的卡号:" + FM_Bytes.bytesToHexString(appId));

					// Unsettled orders go through the manager's unsolved-order handling instead of
					// a fresh recharge, with the same retry choice if the order stays unsettled.
					msgr.doUnsolvedOrder(businessOrderNumber, appId);

					businessOrder = msgr.queryBusinessOrder(businessOrder
							.getOrder());

					dumpBusinessOrder(businessOrder);

					status = businessOrder.getTradeState();
					Log.i(logTag, "订单支付状态（未决后）:"
							+ getEnumOrderStatusString(status));

					if (status == EnumOrderStatus.unsettled) {

						if (!showRetryRechargeDialog()) {
							return ErrorCode.iSptccCreditFail;
						}
					}

				} else if (status == EnumOrderStatus.dubious) {
					Log.w(logTag, "充值异常，需要人工处理！");
					showManualHandleDialog();
					return ErrorCode.iSptccCreditDubious;
				} else {
					Log.w(logTag, "订单状态不正确");
					showManualHandleDialog();
					return ErrorCode.iSptccOrderStatusUnknow;
				}
			}
		} catch (BusinessException e) {
			e.printStackTrace();
			return ErrorCode.iSptccBusinessException;
		}

		Log.i(logTag, "充值成功");
		return 0;
	}

	/**
	 * Maps an order status to a display string for logs; any status not listed, including null,
	 * gives the generic unknown text.
	 */
	public static String getEnumOrderStatusString(EnumOrderStatus status) {
		if (status == EnumOrderStatus.notExist) {
			return "订单不存在";
		} else if (status == EnumOrderStatus.waitForPay) {
			return "等待付款";
		} else if (status == EnumOrderStatus.hasPaid) {
			return "已付款";
		} else if (status == EnumOrderStatus.success) {
			return "交易成功";
		} else if (status == EnumOrderStatus.failure) {
			return "交易失败";
		} else if (status == EnumOrderStatus.unknown) {
			return "交易状态未知";
		} else if (status == EnumOrderStatus.apilyForRefund) {
			return "申请退款中";
		} else if (status == EnumOrderStatus.hasRefunded) {
			return "已退款";
		} else if (status == EnumOrderStatus.refundFailure) {
			return "退款失败";
		} else if (status == EnumOrderStatus.payFailure) {
			return "付款失败";
		} else if (status == EnumOrderStatus.recharging) {
			return "交通卡充值中";
		} else if (status == EnumOrderStatus.dubious) {
			return "可疑帐待处理";
		} else if (status == EnumOrderStatus.invalid) {
			return "订单关闭";
		} else if (status == EnumOrderStatus.unsettled) {
			return "交易状态未决";
		} else {
			return "未知状态";
		}
	}

	public static String getEnumBusinessOrderTypeString(
			EnumBusinessOrderType type) {
		if (type == EnumBusinessOrderType.ORDER_TYPE_ISSUE) {
			return "发卡订单";
		} else if (type == EnumBusinessOrderType.ORDER_TYPE_PROMOTION) {
			return "促销活动订单";
		} else if (type == EnumBusinessOrderType.ORDER_TYPE_RECHARGE) {
			return "充值订单";
		} else {
			return "未知订单";
		}
	}

	public static String getEnumTradeTypeString(EnumTradeType type) {
		if (type == EnumTradeType.bus) {
			return "公交";
		} else if (type == EnumTradeType.privilege) {
			return "优惠交易";
		} else if (type == EnumTradeType.subwayConsumption) {
			return "轨道交通消费";
		} else if (type == EnumTradeType.subwayUpdate) {
			return "轨道交通更新";
		} else if (type == EnumTradeType.maglev) {
			return "磁悬浮";
		} else if (type == EnumTradeType.recharge) {
			return "充资";
		} else if (type == EnumTradeType.ferry) {
			return "轮渡";
		} else if (type == EnumTradeType.taxi) {
			return "出租";
		} else if (type == EnumTradeType.expressway) {
			return "高速公路";
		} else if (type == EnumTradeType.park) {
			return "停车场";
		} else if (type == EnumTradeType.gasStation) {
			return "加油站";
		} else if (type == EnumTradeType.onlineRecharge) {
			return "网上充资";
		} else if (type == EnumTradeType.onlineConsumption) {
			return "网上消费";
		} else {
			return "其它交易";
		}
	}

	/**
	 * Fetches recharge orders for the current card app in pages of ten. The first argument is
	 * pageNum * 10, so page 2 passes 20, and page numbers start at 0.
	 */
	public List<BusinessOrder> queryBusinessOrders(int pageNum,
			List<EnumOrderStatus> status) {
		try {
			return msgr.queryBusinessOrders(pageNum * 10, 10, cardAppType,
					EnumBusinessOrderType.ORDER_TYPE_RECHARGE, status);
		} catch (BusinessException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Logs the order's number, type, state, trade time and amount; it reads through businessOrder
	 * without a null check.
	 */
	public void dumpBusinessOrder(BusinessOrder businessOrder) {
		Log.i(logTag, "业务订单号："
				+ FM_Bytes.bytesToLong(businessOrder.getOrder()));
		Log.i(logTag, "订单类型："
				+ getEnumBusinessOrderTypeString(businessOrder
						.getBusinessOrderType()));
		Log.i(logTag, "订单状态："
				+ getEnumOrderStatusString(businessOrder.getTradeState()));
		Log.i(logTag, "交易时间：" + businessOrder.getTradeDate()
				+ businessOrder.getTradeTime());
		Log.i(logTag, "交易金额：" + businessOrder.getAmount());
	}
}
