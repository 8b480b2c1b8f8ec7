/*
 * Takes a pending start-up code from the shared Protocol.startapp_code and acts on it once a user
 * is logged in. Codes starting with "wx|" become a wxCodePay request, and its reply either sends
 * the user back to log in or hands pay_msg to BaseActivity.wxSpsPay. Codes starting with "op007|"
 * open OrangePosActivity directly. Any other non-blank code is URL-encoded, kept in sentCode and
 * sent as a scan request; a successful reply is posted to gHandler, which picks the next screen or
 * dialog by the result's access_type. Once a user is present, every path clears the shared code,
 * so each pending code is sent at most once.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.model.po.Qcode;
import com.brivivan.sandlife.activity.model.po.QcodeShop;
import com.brivivan.sandlife.activity.model.po.Qrcode_Qs;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.OrangePosActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.QrcodeActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.Qrcode_Qs_Activity;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.decoding.CaptureActivityHandler1;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CustomQrcodeDialog;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.util.TimeUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 启动app链接
 */
class StartAppLink {
	/**
	 * Host activity; it is the context for every Intent and dialog opened here.
	 */
	private final SlidingActivity myActivity;
	/**
	 * Parsed result for access_type "0005", kept so the amount dialog's OK callback can fill in
	 * the money and the code afterwards.
	 */
	private Qrcode_Qs qrcode_Qs;
	/**
	 * URL-encoded form of the latest code sent as a scan request, read later by gHandler and the
	 * amount dialog; a newer sendData call overwrites it.
	 */
	private String sentCode;

	StartAppLink(SlidingActivity mainActivity) {
		myActivity = mainActivity;
	}

	/**
	 * 启动app跳转扫描二维码
	 */
	void startapp_link() {
		if (Protocol.startapp_code != null) {
			sendData(Protocol.startapp_code);
		}
	}

	/**
	 * 清楚标志
	 */
	void clean_startCode() {
		// With the shared static cleared, a later startapp_link call finds nothing to send.
		Protocol.startapp_code = null;
	}

	//进行通讯
	private void sendData(String code) {
		// This return comes before clean_startCode, so with nobody logged in the code stays
		// pending for a later startapp_link call.
		if (BaseActivity.getCurrentUser() == null) {
			return;
		}
		// The cashier a "wx|" code opens pays with the user's session.
		if(code.startsWith("wx|")) {
			// substring(3) strips the three-character prefix, so "wx|abc" sends "abc".
			wxParse(code.substring(3));
			clean_startCode();
			return;
		}
		// The OrangePos page is opened with the user's session.
		if(code.startsWith("op007|")) {
			// The full code, prefix included, goes into the "code" extra unencoded, unlike the
			// encoded sentCode used for access_type "0006".
			orangePos(code);
			clean_startCode();
			return;
		}
		// Cleared before the blank check, so a blank code is consumed too.
		clean_startCode();
		if (!StringUtil.isBlank(code)) {
			BaseActivity.showProgressDialog(myActivity, "请稍等...");// 显示进度旋转框
			try {
				code = URLEncoder.encode(code, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				// If encoding throws, an empty string is stored and sent as the scan code.
				code = "";
			}
			// Stored before the request is queued, so the reply handlers see exactly the value
			// that was sent.
			sentCode = code;
			if (mQRCodeService != null) {
				mQRCodeService.addQueue(
						mQRCodeService.scanCode(code, BaseActivity.code),
						scanReqSucListener(), BaseActivity.errorListener());
			}
		}
	}

	private Response.Listener<JSONObject> scanReqSucListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObj) {
				try {
					// Only resultCode "0000" with a result object reaches gHandler; any other code
					// shows the server's resultMessage, and a missing key is caught and printed.
					if (jsonObj.getString("resultCode").equals("0000")) {
						JSONObject resultJson = jsonObj.getJSONObject("result");
						if (resultJson != null) {
							Message msg = new Message();
							Bundle data = new Bundle();
							msg.what = HanderConstant.QRCODE;
							// The result object travels as its JSON text and is parsed again in
							// handleMessage.
							data.putString("data", jsonObj.getString("result"));
							msg.setData(data);
							gHandler.sendMessage(msg);
						} else {
							BaseActivity.showAlertDialog("扫码失败");
						}
					} else {
						BaseActivity.showAlertDialog(jsonObj
								.getString("resultMessage"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}	
	
	private void orangePos(String code) {
		Intent intent = new Intent(
				myActivity,
				OrangePosActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		intent.putExtras(bundle);
		myActivity.startActivity(intent);
	}

	private final Handler gHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog from sendData is dismissed first, whatever the message holds.
			BaseActivity.dismissDialog();
			if (!Thread.currentThread().isInterrupted()) {
				if (msg.getData() != null && msg.what == HanderConstant.QRCODE) {
					String json = msg.getData().getString("data");
					if (StringUtil.isBlank(json)) {
						BaseActivity.showAlertDialog("服务器返回数据错误:" + json);
					} else {
						try {
							JSONObject jsonobject = new JSONObject(json);
							String access_type = jsonobject
									.getString("access_type");
							// "0003" parses detail into QcodeShop, "0004" and "0008" into Qcode,
							// "0005" into Qrcode_Qs followed by the amount dialog, and "0006"
							// opens OrangePosActivity; any other value does nothing.
							if (access_type.equals("0003")) {
								String detail = jsonobject.getString("detail");
								Gson gson = GsonUtil.create();
								QcodeShop qcode = gson.fromJson(detail,
										QcodeShop.class);
								initShop(qcode);
							} else if (access_type.equals("0004")) {
								String detail = jsonobject.getString("detail");
								Gson gson = GsonUtil.create();
								Qcode qcode = gson
										.fromJson(detail, Qcode.class);
								// With nobody logged in, a loading dialog is built around the
								// Qcode instead of opening QrcodeActivity; the "0008" branch below
								// differs from this one only in the dialog title.
								if (BaseActivity.getCurrentUser() == null) {
									BaseActivity.createLoadingDialog(myActivity,
											"生活杉德自营商品", qcode);
								} else {
									Intent intent = new Intent(myActivity,
											QrcodeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("Qcode", qcode);
									intent.putExtras(bundle);
									myActivity.startActivity(intent);
								}
							} else if (access_type.equals("0005")) {
								String detail = jsonobject.getString("detail");
								Gson gson = GsonUtil.create();
								qrcode_Qs = gson.fromJson(detail, Qrcode_Qs.class);
								initQrcode(qrcode_Qs);
								showQrcodeDialog();
							}else if (access_type.equals("0006")) {
								Intent intent = new Intent(
										myActivity,
										OrangePosActivity.class);
								Bundle bundle = new Bundle();
								// Uses the code that was sent in this request.
								bundle.putString("code", sentCode);
								intent.putExtras(bundle);
								myActivity.startActivity(intent);
							}else if (access_type.equals("0008")){
								String detail = jsonobject.getString("detail");
								Gson gson = GsonUtil.create();
								Qcode qcode = gson
										.fromJson(detail, Qcode.class);
								if (BaseActivity.getCurrentUser() == null) {
									BaseActivity.createLoadingDialog(myActivity,
											"强生购物", qcode);
								} else {
									Intent intent = new Intent(myActivity,
											QrcodeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("Qcode", qcode);
									intent.putExtras(bundle);
									myActivity.startActivity(intent);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			super.handleMessage(msg);
		}
	};


	private void initShop(QcodeShop qcode) {
		String device_id = qcode.getGoods_id();
		String dateTime = TimeUtil.getDateTimeYMDHMS();
		dateTime = MD5.getMD5(dateTime);
	}

	private void initQrcode(Qrcode_Qs qrcode_Qs){
		qrcode_Qs.setBus_drive_no(qrcode_Qs.getBus_drive_no());
		qrcode_Qs.setCertificate_no(qrcode_Qs.getCertificate_no());
		qrcode_Qs.setTime(qrcode_Qs.getTime());
		qrcode_Qs.setPlate_code(qrcode_Qs.getPlate_code());
	}

	/**
	 * Opens the amount dialog; OK with non-empty text stores that text as qrc_money and sentCode
	 * as code on the saved qrcode_Qs, then passes it to Qrcode_Qs_Activity, while empty input or
	 * cancel does nothing.
	 */
	private void showQrcodeDialog(){
		CustomQrcodeDialog dialog = new CustomQrcodeDialog(myActivity, R.style.cusDialogStyle, R.layout.custom_pay_dialog);
		dialog.setListener(new CustomQrcodeDialog.InputDialogListener() {
			@Override
			public void onOK(String inputText) {
				if(inputText == null || "".equals(inputText)){

				}else{
					Intent intent = new Intent(
							myActivity,
							Qrcode_Qs_Activity.class);
					Bundle bundle = new Bundle();
					qrcode_Qs.setQrc_money(inputText);
					qrcode_Qs.setCode(sentCode);
					bundle.putSerializable("Qrcode_Qs", qrcode_Qs);
					intent.putExtras(bundle);
					myActivity.startActivity(intent);
				}
			}

			@Override
			public void onCancel() {

			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {

			}
		});
		dialog.show();
	}

	/**
	 * Created with the instance and never reassigned.
	 */
	private final QRCodeService mQRCodeService = new QRCodeService();
	
	private void wxParse(String code) {
		if (mQRCodeService != null) {
			BaseActivity.showProgressDialog();
			// Switches the main fragment to its first tab before the payment request is queued.
			SlidingActivity.mainFragment.showTab(0);
			mQRCodeService.addQueue(
					mQRCodeService.wxCodePay(code),
					wxSucListener(), BaseActivity.errorListener());
		}
	}
 
	private Response.Listener<JSONObject> wxSucListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObj) {
				try {
					// Dismissed before anything is checked, so every early return below ends
					// quietly with no dialog left open.
					BaseActivity.dismissDialog();
					if (jsonObj.getString("resultCode").equals("0000")) {
						JSONObject result = jsonObj.getJSONObject("result");
						if(result == null) {
							return;
						}
						JSONObject memberjson = result.getJSONObject("memberdata");
						if(memberjson == null) {
							return;
						}
						// memberdata is read again as text so Gson can map it to
						// UserLoginResultPo.
						UserLoginResultPo po = GsonUtil.create().fromJson(result.getString("memberdata"), UserLoginResultPo.class);
						if(po == null) {
							return;
						}
						final String sandbao_status = po.getSandbao_status();
						if (StringUtil.isBlank(sandbao_status)){
							return;
						}
						// Only "1" and "0" have a branch; any other non-blank status does nothing.
						if ("1".equals(sandbao_status)) {//取消登录
							showDialog(po);
						} else if("0".equals(sandbao_status)) {//继续支付
							String payMsg = result.getString("pay_msg");
							if(StringUtil.isNotBlank(payMsg)) {
								// The regex "\\\\" matches one backslash, so all backslashes are
								// removed, e.g. {\"a\":1} becomes {"a":1}.
								payMsg = payMsg.replaceAll("\\\\", "");
								BaseActivity.wxSpsPay(payMsg);
							}
						}
					} else {
						String messg = jsonObj.getString("resultMessage");
						if(StringUtil.isNotBlank(messg)) {
							BaseActivity.showAlertDialog(messg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Non-cancelable prompt; confirming clears the current user, saves the returned uname under
	 * the preference key "UserName" and opens UserLoginActivity.
	 */
	private void showDialog(final UserLoginResultPo loginResult) {
		BaseActivity.dismissDialog();
		final MaterialDialog mDialog = new MaterialDialog(myActivity);
		mDialog.setTitle("信息提示").setMessage("请先登录并开通久彰宝")
				.setCancelable(false)
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						BaseActivity.setCurrentUser(null);
						BaseActivity.savePerference("UserName", loginResult.getUname());
						Intent intent = new Intent(
								myActivity,
								UserLoginActivity.class);
						myActivity.startActivity(intent);
					}
				}).show();
	}

}
