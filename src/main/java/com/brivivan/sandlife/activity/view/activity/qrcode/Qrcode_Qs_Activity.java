/*
 * Shows a scanned ride order, requests an order id when the user confirms, starts payment, then
 * shows the payment result. The order comes from the "Qrcode_Qs" extra and is copied into the text
 * views. The confirm button calls qrcodeConfrim, which queues an order-id request through
 * QRCodeService. A successful reply is forwarded to the static gHandler, which parses order_id and
 * calls the presenter's pay. On each resume, onResume checks paySPS.json for a payment result, and
 * onStop stops the presenter and cancels the service's requests.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.model.po.Qrcode_Qs;
import com.brivivan.sandlife.activity.presenter.QRCodePresenter;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.sandbao.paySPS;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sandlife.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码乘车界面
 */
public class Qrcode_Qs_Activity extends BaseActivity {

	/**
	 * Static so the static gHandler can reach it; each onCreate replaces it with a presenter for
	 * the newest instance.
	 */
	private static QRCodePresenter mQRCodePresenter;
	private QRCodeService mQRCodeService;
	private TextView qrcode_carnumtv;
	private TextView qcrode_certifi_numtv;
	private TextView qcrode_drivernumtv;
	private TextView qrcode_timetv;
	private TextView qrcode_moneytv;
	private Button qrcode_confrim_Bt;
	private Button backhome_btn;
	/**
	 * Static and shared by all instances; businesslogic sets it from the intent extra and
	 * qrcodeConfrim reads it.
	 */
	private static Qrcode_Qs qrcode_Qs;
	/**
	 * Kept so qrcodeConfrim can retarget it with setClass, which carries its extras, including
	 * Qrcode_Qs, along to UserLoginActivity.
	 */
	private Intent intent;
	private Bundle bundle;

	private LinearLayout pay_suc_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_qslayout);
		mQRCodePresenter = new QRCodePresenter(this);
		mQRCodeService = new QRCodeService();
		intent = getIntent();
		initView();
		// businesslogic must run after initView, because Qrcode_qs_layout writes into the views
		// initView looks up.
		businesslogic();
	}

	private void initView() {
		qrcode_carnumtv = (TextView) findViewById(R.id.qrcode_carnum);
		qcrode_certifi_numtv = (TextView) findViewById(R.id.qrcode_certificatenum);
		qcrode_drivernumtv = (TextView) findViewById(R.id.qrcode_drivernum);
		qrcode_timetv = (TextView) findViewById(R.id.qrcode_time);
		qrcode_moneytv = (TextView) findViewById(R.id.qrcode_money);
		qrcode_confrim_Bt = (Button) findViewById(R.id.qrcode_confrim);
		backhome_btn = (Button) findViewById(R.id.backhome_btn);
		pay_suc_layout = (LinearLayout)findViewById(R.id.pay_suc_layout);
		qrcode_confrim_Bt.setOnClickListener(qsClickListener);
		backhome_btn.setOnClickListener(qsClickListener);
	}

	private void businesslogic()  {
		getToolbar(myActivity).setCenterText("二维码订单");
		bundle = getIntent().getExtras();
		if (bundle != null) {
			qrcode_Qs = (Qrcode_Qs) bundle.getSerializable("Qrcode_Qs");
			// Only a non-null order fills the views; otherwise the layout keeps its default text.
			if (qrcode_Qs != null && !qrcode_Qs.equals("")) {
				Qrcode_qs_layout();
			}
		}
	}

	/**
	 * 二维码乘车界面
	 */
	private void Qrcode_qs_layout() {
		// Each field is written only when non-null and non-empty, so a blank field leaves that
		// view's layout text unchanged.
		if (qrcode_Qs.getPlate_code() != null
				&& !qrcode_Qs.getPlate_code().equals("")) {
			qrcode_carnumtv.setText(qrcode_Qs.getPlate_code());
		}
		if (qrcode_Qs.getCertificate_no() != null
				&& !qrcode_Qs.getCertificate_no().equals("")) {
			qcrode_certifi_numtv.setText(qrcode_Qs.getCertificate_no());
		}
		if (qrcode_Qs.getBus_drive_no() != null
				&& !qrcode_Qs.getBus_drive_no().equals("")) {
			qcrode_drivernumtv.setText(qrcode_Qs.getBus_drive_no());
		}
		if (qrcode_Qs.getTime() != null&& !qrcode_Qs.getTime().equals("")) {
			// The time is a numeric string parsed as a long; a non-numeric value throws
			// NumberFormatException out of onCreate.
			long time = Long.parseLong(qrcode_Qs.getTime());
			qrcode_timetv.setText(TimeUtil.getLongToTime(time));
		}
		if (qrcode_Qs.getQrc_money() != null
				&& !qrcode_Qs.getQrc_money().equals("")) {
			qrcode_moneytv.setText(MoneyUtil.getDecimalFormat(qrcode_Qs
					.getQrc_money()));
		}
	}

	/**
	 * 二维码乘车界面确认按钮
	 */
	public void qrcodeConfrim() {
		// Without a logged-in user, the login screen opens instead and no request is sent.
		if (getCurrentUser() != null) {
			getCurrentUser().getMember_id();
			qrcode_Qs.getCode();
			qrcode_Qs.getQrc_money();
			final String sign_data = TimeUtil.getDateTimeYMDHMS();
			final String sign = MD5.getMD5(sign_data);
			showProgressDialog(false);
			// The order-id request carries the amount, the order code and the user's code; its
			// reply is handled by getQSReqSucListener, which forwards it to gHandler as message
			// HanderConstant.QRCODE_QS_ORDER.
			mQRCodeService.addQueue(
					mQRCodeService.getQSOrderId(qrcode_Qs.getQrc_money(),
							qrcode_Qs.getCode(), getCurrentUser().getCode()),
					getQSReqSucListener(), errorListener());
		} else {
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Built in a static method, so the listener holds no reference to the activity and reports
	 * only through static calls and gHandler.
	 */
	private static Response.Listener<JSONObject> getQSReqSucListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only resultCode "0000" with a result object is forwarded; other codes show
					// resultMessage. getJSONObject throws when result is absent or not an object,
					// and the catch below only prints that.
					if (response.getString("resultCode").equals("0000")) {
						if (response.getJSONObject("result") != null) {
							Message msg = new Message();
							Bundle bd = new Bundle();
							msg.what = HanderConstant.QRCODE_QS_ORDER;
							// The result object travels as JSON text under "data" and is parsed
							// again in gHandler.
							bd.putString("data", response.getString("result"));
							msg.setData(bd);
							gHandler.sendMessage(msg);
						} else {
							showAlertDialog("获取order_id失败");
						}

					} else {
						showAlertDialog(response.getString("resultMessage"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Static handler for order-id replies: QRCODE_QS_ORDER starts payment through the static
	 * presenter, and QRCODE_QS_ORDER_ERROR shows the text under "msg".
	 */
	public static Handler gHandler = new Handler() {
		// Keeps the last parsed order id between messages and is shared by all instances, since
		// the handler is static.
		private String QS_order_id;
		@Override
		public void handleMessage(Message msg) {
			// Messages are ignored while the handling thread is interrupted.
			if (!Thread.currentThread().isInterrupted()) {
				if (msg.getData() != null) {
					switch (msg.what) {
					case HanderConstant.QRCODE_QS_ORDER:
						String data = msg.getData().getString("data");
						try {
							JSONObject jsonData = new JSONObject(data);
							// If parsing fails, the error is shown and no payment starts.
							QS_order_id = jsonData.getString("order_id");
						} catch (JSONException e) {
							e.printStackTrace();
							showAlertDialog("服务器返回数据错误:" + data);
							break;
						}

						// This blank check runs after the parse attempt, so an empty reply is
						// already reported there and never reaches it.
						if (StringUtil.isBlank(data)) {
							showAlertDialog("服务器返回数据错误:" + data);
						} else {
							try {
								// Payment starts only while a user is logged in, using the order
								// id parsed just above.
								if (getCurrentUser()!=null) {
									mQRCodePresenter.pay(QS_order_id);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;

					case HanderConstant.QRCODE_QS_ORDER_ERROR:
						String message = msg.getData().getString("msg");
						showAlertDialog(message);

						break;
					}

				}
			}
			// The superclass handler runs for every message, whatever its type.
			super.handleMessage(msg);
		}
	};

	/**
	 * One listener serves both buttons and dispatches on the view id.
	 */
	private final View.OnClickListener qsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            switch (v.getId()){
				case R.id.qrcode_confrim:
					qrcodeConfrim();
				break;

				case R.id.backhome_btn:
					finish();
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A non-blank paySPS.json means a payment result is waiting to be shown when the screen
		// returns to the front.
		if (StringUtil.isNotBlank(paySPS.json)) {
			try {
				JSONObject jsonObject = new JSONObject(paySPS.json);
				// "100000" counts as success: the result is cleared so it is not handled again,
				// the success layout and back-home button show, and confirm hides. Any other code
				// shows rspMsg and keeps the json, so the alert returns on every resume.
				if (jsonObject.getString("responseCode").equals("100000")) {
					paySPS.clear();
					pay_suc_layout.setVisibility(android.view.View.VISIBLE);
					qrcode_confrim_Bt.setVisibility(View.GONE);
					backhome_btn.setVisibility(View.VISIBLE);
				} else{
					showAlertDialog("支付状态:" + jsonObject.getString("rspMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {

		// Runs each time the screen leaves view; both fields are set in onCreate, so the checks
		// pass once it has run.
		if (mQRCodePresenter != null ) {
			mQRCodePresenter.stop();
		}

		if (mQRCodeService != null ) {
			mQRCodeService.cancelRequests();
		}

		super.onStop();
	}
}
