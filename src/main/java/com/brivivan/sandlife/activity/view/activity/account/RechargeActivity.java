/*
 * Runs an account recharge with one payment tool chosen before this screen opened. The tool's
 * index arrives as the "id" extra and points into the static Sps.ptPaths table. The TID it
 * resolves to sets which fields are shown, how input is checked and which payment step runs. Work
 * goes through App.getInstance().start and reports back by posting numbered messages to sHandler,
 * which chains the steps: order request, recharge request, then a TID-specific payment. For TID
 * A04 an NFC board is opened instead, the card is read in BoardCallBack, and payment() and the
 * CPU_Koukuan methods exchange APDUs with the card. All payment state lives in the shared
 * Protocol.payCore and Sps statics, so each step relies on values written by the step before it.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardCreator;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.AccountBalance;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.sandbao.paySPS;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sps.BoardUtils;
import com.brivivan.sps.Sps;
import com.brivivan.sps.Utils;
import com.unionpay.UPPayAssistEx;
import com.xys.core.LogPrint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RechargeActivity extends BaseActivity {
	private LogPrint log;
	private TextView care_content;
	/**
	 * Index into Sps.ptPaths taken from the "id" extra (-1 when absent); init copies it into
	 * Sps.payTools_Index, which every later lookup uses.
	 */
	private int id;
	private EditText recharge, recharge_Card, recharge_password;
	private LinearLayout passwordlayout, recharge_layout, card_layout;
	private Intent intent;
	private Sps sps;
	private BoardUtils mBoardUtils;

	private UserService userService;

	private TextView recharge_purse_content;

	private LinearLayout recharge_all_layout;

	private LinearLayout nfc_read_layout;

	/**
	 * True when the activity was started with result=true or has been restarted; for B04 and B01,
	 * onResume then asks whether the recharge succeeded.
	 */
	private boolean isShowDialog = false;

	private final boolean isRead = true;

	private boolean isNFC = false;

	/**
	 * Resolved by TurnID from the current pay tool path; the TID string picks layout, validation
	 * and the step run on message 4.
	 */
	String Current_KID;
	String Current_TID;
	String Current_ORGID;

	/**
	 * Chooses which fields Pay1 sends: ONLY_PASS sends the path's medium and a typed password,
	 * CARD_PASS a typed 16-character card number and password, ONLY_CODE a SHA-1 of the card
	 * field, and CARD_TAC marks the NFC card flow that payment() checks.
	 */
	int payMode = 0;
	final int ONLY_PASS = 0;
	final int CARD_PASS = 1;
	final int ONLY_CODE = 2;
	final int CARD_TAC = 3;

	/**
	 * Receives every entry ShowJson builds, in the same order as Sps.payTools_Text.
	 */
	private final ArrayList<String> payArrayList = new ArrayList<String>();

	public int methodPaymentInt = 0;

	/**
	 * Card balance in whole units as text, written by cardInfo and shown by showMoney; for example
	 * CardBalance 5000 with a deposit of "1500" gives 3500 / 100D = "35.0".
	 */
	private String str_rolloutMoney;
	private Button Recharge_Button;
	private Button Recharge_next;
	/**
	 * Account balance from the balance listener, converted by MoneyUtil.changeF2Y; for C05 and C02
	 * recharge() sends it as the order amount.
	 */
	public String balanceMone;
	private final boolean isExecute = true;

	@BindView(R.id.tv_name)
	TextView tv_name;
	/**
	 * Label from the "text" extra; for A01, init cuts it down to the part inside its parentheses
	 * before initTitle shows it.
	 */
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		ButterKnife.bind(this);
		intent = getIntent();
		sps = Protocol.sps;
		log = sps.log;
		userService = new UserService();
		mBoardUtils = new BoardUtils(log);
		init();
		initTitle();
		isShowDialog = getIntent().getBooleanExtra("result", false);
	}

	private void initTitle() {
		getToolbar(this).setCenterText("账户充值");
		tv_name.setText(text);
	}

	/**
	 * 0 means no tunnel, and OpenTunnel returns at once for it; paymentMode sets the other values
	 * from a device name.
	 */
	int Tunnel = 0;
	final int TUNNEL_NFC = 1;
	final int TUNNEL_CR500_BT = 2;
	final int TUNNEL_SIM = 3;

	/**
	 * Created in a field initializer with the no-argument Handler constructor, so it is bound to
	 * the thread that constructs the activity; every step of the flow posts here with a what code.
	 * Codes 8 and 10 have no case and only reach super.handleMessage.
	 */
	public Handler sHandler = new Handler() {
		// Calls BaseActivity.dismissDialog 2100 ms later through this same handler, so a dialog
		// shown just before stays up for about two seconds.
		private void delayedDismiss()
		{
			sHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					BaseActivity.dismissDialog();
				}
			}, 2100);
		}

		@Override
		public void handleMessage(Message msg) {
			// An interrupted thread skips the switch entirely, but super.handleMessage still runs.
			if (Thread.currentThread().isInterrupted())
				;
			else if (msg.getData() != null) {
				// A fresh dialog is built for every message, but only cases 1, 6 and 12 to 17
				// configure or show it; the others leave it unused.
				final MaterialDialog mDialog = new MaterialDialog(myActivity);
				switch (msg.what) {
				case 1:

					// Shows the server's last response message from BaseActivity.getSpsRespMsg;
					// every failed request in this class posts what=1.
					mDialog.setMessage(getSpsRespMsg());
					mDialog.setCanceledOnTouchOutside(false);

					mDialog.setPositiveButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});
					mDialog.show();
					delayedDismiss();
					break;

				case 2:
					recharge();
					break;
				case 3:
					// Starts the UnionPay plug-in only if paySPS.getunionpayDetection succeeds,
					// using the transaction number held in payCore; otherwise message 3 does
					// nothing visible.
					if (paySPS.getunionpayDetection(myActivity)) {
						UPPayAssistEx.startPay(BaseActivity.myActivity, null, null, Protocol.sps.payCore.GETUnionPayTN(),
								Protocol.yinLian_type);
					}
					break;
				case 4:
					// Message 4 routes to a TID-specific step: C05, C02, C04, C01 and A01 pay with a
					// password or code, B04 and B01 hand off to a third party, and A04 reads the
					// card by NFC.
					if (Current_TID.equals("C05") || "C02".equals(Current_TID)) {
						Pay1();
					} else if (Current_TID.equals("C04")) {
						Pay1();
					} else if (Current_TID.equals("C01")) {
						Pay1();
					} else if (Current_TID.equals("A01")) {
						Pay1();
					} else if (Current_TID.equals("B04")) {
						LastOne();
					} else if (Current_TID.equals("B01")) {
						LastOne1();
					} else if (Current_TID.equals("A04")) {
						payment();
					}
					break;
				case 5:
					ShowJson();
					break;
				case 6:
					// Success: the dismissal is scheduled first, and the OK button closes this
					// dialog, the progress dialog and the activity.
					delayedDismiss();
					mDialog.setTitle("充值成功");
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setMessage("返回我的零钱");
					mDialog.setPositiveButton("确定", new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							dismissDialog();
							myActivity.finish();
						}
					});
					mDialog.show();
					break;
				case 7:

					dismissDialog();
					break;
				case 9:
					showMoney();
					break;

				case 11:

					paymentMode("NFC");
					break;

				case 12:

					mDialog.setTitle("遇到通道连接问题");
					mDialog.setMessage("通道NFC未能连接\n原因：" + Sps.board.LastError.Code + "\n建议：检查通道（或设备）");
					mDialog.show();
					delayedDismiss();
					break;

				case 13:

					mDialog.setTitle("提示");
					mDialog.setMessage("读卡失败，请重新把卡放到手机背面");
					mDialog.show();
					delayedDismiss();
					break;

				case 14:

					mDialog.setTitle("未能识别到有效卡片");
					mDialog.setMessage("请重新把卡放到手机背面");
					mDialog.show();
					delayedDismiss();
					break;

				case 15:

					final String respMsg = BaseActivity.getSpsRespMsg();
					// One specific server message is swapped for a card-check-code prompt; any
					// other message is shown as the server sent it.
					if ("账户密码或卡密码错".equals(respMsg)) {
						mDialog.setMessage("卡校验码有误，请重新输入");
					}
					else{
						mDialog.setMessage(respMsg);
					}
					mDialog.show();
					delayedDismiss();
					break;

				case 16:

					// Step after payment() succeeds for A04: start the card's purchase
					// initialisation.
					CPU_Koukuan_Init();
					break;

				case 17:
					delayedDismiss();
					mDialog.setTitle("充值成功");
					mDialog.setMessage("返回我的零钱");
					mDialog.setPositiveButton("确定", new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							dismissDialog();
							myActivity.finish();
						}
					});
					mDialog.show();
					break;

				case 18:

					// Step after BizType_00020005 succeeds: send the debit command to the card.
					CPU_Koukuan();
					break;

				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Opens the NFC tunnel through the message queue, so OpenTunnel runs after TurnID and the rest
	 * of onCreate have finished.
	 */
	private void loadDrive() {
		Message msg = new Message();
		msg.what = 11;
		sHandler.sendMessage(msg);
	}

	/**
	 * Matches the name case-insensitively; an unknown name leaves Tunnel unchanged, and OpenTunnel
	 * is called in every case.
	 */
	private void paymentMode(String name) {
		if (name.equalsIgnoreCase("选择通道")) {
			Tunnel = 0;
		}

		if (name.equalsIgnoreCase("NFC")) {
			Tunnel = TUNNEL_NFC;
		}

		if (name.equalsIgnoreCase("CR500(Bluetooth)")) {
			Tunnel = TUNNEL_CR500_BT;
		}

		if (name.equalsIgnoreCase("SIM Card")) {
			Tunnel = TUNNEL_SIM;
		}

		log.Show("Tunnel=" + Tunnel + "|" + name);
		OpenTunnel();
	}

	/**
	 * Only one board is held, in the static Sps.board, so any existing board is closed before a
	 * new one is created. Each tunnel type maps to a board name and a deviceType value in payCore.
	 * A successful Open later reports through BoardCallBack; a failed Open posts 12, which shows
	 * LastError.Code.
	 */
	public void OpenTunnel() {
		boolean run = true;

		if (Tunnel == 0)
			return;

		if (Sps.board != null) {
			run = Sps.board.Close();
			log.Show("Close=" + run);
		}

		if (Tunnel == TUNNEL_NFC) {
			Sps.board = RXSandBoardCreator.Create("NFCDevice_NFCService", myActivity,
					new BoardCallBack(), log);
			Protocol.payCore.SetValue("deviceType", "0002");
		}

		if (Tunnel == TUNNEL_CR500_BT) {
			Sps.board = RXSandBoardCreator.Create("CR500_Bluetooth", myActivity,
					new BoardCallBack(), log);
			Protocol.payCore.SetValue("deviceType", "0001");
		}

		if (Tunnel == TUNNEL_SIM) {
			Sps.board = RXSandBoardCreator.Create("SimCard_SmartcardService", myActivity,
					new BoardCallBack(), log);
			Protocol.payCore.SetValue("deviceType", "0002");
		}

		run = Sps.board.Open();

		log.Show("Open-1=" + run);

		if (!run) {
			log.Show("LastError=" + Sps.board.LastError.GetMessage());

			Message msg = new Message();
			msg.what = 12;
			sHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs after a successful card read: it copies the card fields that BoardUtils left in Sps
	 * into payCore and then runs the balance query. A status other than "0" posts 8, which
	 * sHandler has no case for. Deposit flag "0" subtracts the deposit from the balance, "1" uses
	 * the whole balance, and both post 9 to show it. Any other flag posts nothing.
	 */
	private void cardInfo() {

		App.getInstance().start(new Runnable() {
			public void run() {

				Protocol.sps.payCore.SetValue("CardMedia_1B", Sps.CardMedia_1B);
				Protocol.sps.payCore.SetValue("CardSerial_4B", Sps.CardSerial_4B);
				Protocol.sps.payCore.SetValue("CardPlat_1B", Sps.CardPlat_1B);
				Protocol.sps.payCore.SetValue("CardIssuer_3B", Sps.CardIssuer_3B);
				Protocol.sps.payCore.SetValue("CardNo_8B", Sps.CardNo_8B);
				Protocol.sps.payCore.SetValue("CardExpiry_4B", Sps.CardExpiry_4B);
				Protocol.sps.payCore.SetValue("CardRechargeSN_8B", Sps.CardRechargeSN_8B);

				// 卡内余额查询
				Protocol.sps.BizGo("00050004");

				if (Protocol.sps.ReturnCode == 0) {

					String cardStatus = Protocol.sps.payCore.GetValue("b5t4_status");// 卡的状态
					if (!cardStatus.equals("0")) {
						// 卡非正常状态
						Message msg = new Message();
						msg.what = 8;
						sHandler.sendMessage(msg);
					} else {
						String depositFlag = Protocol.sps.payCore.GetValue("b5t4_depositFlag");// 押金标志
						if (depositFlag.equals("0")) {
							String depositAmt = Protocol.sps.payCore.GetValue("b5t4_depositAmt");// 押金
							// The literal-first equals tolerates a null amount; with a blank
							// deposit, str_rolloutMoney keeps its earlier value but 9 is still
							// posted.
							if (!"".equals(depositAmt) && depositAmt != null) {
								// Sps.CardBalance and the deposit are in hundredths, so the
								// difference is divided by 100D; a non-numeric deposit string
								// would throw from Integer.valueOf.
								int balanceLessDeposit = Sps.CardBalance - Integer.valueOf(depositAmt).intValue();
								str_rolloutMoney = String.valueOf(balanceLessDeposit / 100D);// 去除押金
							}
							Message msg = new Message();
							msg.what = 9;
							sHandler.sendMessage(msg);
						} else if (depositFlag.equals("1")) {
							str_rolloutMoney = String.valueOf(Sps.CardBalance / 100D);
							Message msg = new Message();
							msg.what = 9;
							sHandler.sendMessage(msg);
						}

					}

				}

			} // Run()

		});

	}// cardInfo()

	@Override
	protected void onRestart() {
		// Coming back to this activity, for example from a third-party payment screen, makes
		// onResume ask about the result.
		isShowDialog = true;
		super.onRestart();
	}

	private void showMoney() {
		// Shows the card balance only after cardInfo has filled it; a blank value leaves the view
		// as it was.
		if (!StringUtil.isBlank(str_rolloutMoney)) {
			recharge_purse_content.setVisibility(View.VISIBLE);
			recharge_purse_content.setText("您的钱包余额:" + MoneyUtil.transfer(str_rolloutMoney));
		}
	}

	/**
	 * Views and extras are read first. The pay tool path for index id is then given to payCore,
	 * and TurnID must run next because every Current_TID check below reads what it sets.
	 */
	private void init() {

		text = intent.getStringExtra("text");
		id = intent.getIntExtra("id", -1);
		care_content = (TextView) findViewById(R.id.care_content);
		recharge = (EditText) findViewById(R.id.recharge);
		recharge_Card = (EditText) findViewById(R.id.recharge_Card);
		recharge_password = (EditText) findViewById(R.id.recharge_password);
		Recharge_Button = (Button) findViewById(R.id.Recharge_Button);
		Recharge_next = (Button) findViewById(R.id.Recharge_next);
		card_layout = (LinearLayout) findViewById(R.id.card_layout);
		passwordlayout = (LinearLayout) findViewById(R.id.password_layout);
		recharge_layout = (LinearLayout) findViewById(R.id.recharge_layout);
		nfc_read_layout = (LinearLayout) findViewById(R.id.nfc_read_layout);
		recharge_all_layout = (LinearLayout) findViewById(R.id.recharge_all_layout);
		recharge_purse_content = (TextView) findViewById(R.id.recharge_purse_content);

		Recharge_Button.setOnClickListener(onClickListener);
		nfc_read_layout.setOnClickListener(onClickListener);
		Recharge_next.setOnClickListener(onClickListener);
		Sps.payTools_Index = id;
		// The path's four indices (i, j, k, l) are the kid, tid, orgid and account positions that
		// ShowJson stored for this button index.
		Protocol.sps.payCore.SetPayToolPath(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j,
				Sps.ptPaths[Sps.payTools_Index].k, Sps.ptPaths[Sps.payTools_Index].l);
		TurnID(id);

		if (Current_TID.equals("A01")) {
			// Undoes ShowJson's A01 label, for example "desc(1234****5678)" gives "(1234****5678)"
			// and then "1234****5678", which prefills the card field.
			text = text.substring(text.indexOf("("));
			text = text.substring(1, text.length() - 1);
			recharge_Card.setText(text);
			recharge_password.setText("");
		}
		if (Current_TID.equals("C05")) {
			care_content.setText(Html.fromHtml("注：请输入支付验证信息进行支付,<font color='#ff0000'>卡内金额将全额充值，充值后资金将不能再返回原卡或原账户</font>."));

		} else if (Current_TID.equals("B04")) {
			care_content.setVisibility(View.GONE);
		} else if (Current_TID.equals("A04")) {
			care_content
					.setText(Html.fromHtml("注：请输入支付验证信息进行支付,<font color='#ff0000'>如发生充值异常，请使用读卡器重新上传充值数据或前往示例营业厅办理补充值；也可寄卡验卡，如涉及快递、交通等费用需用户自行承担。</font>"));
		}
		else {
			care_content.setText(Html.fromHtml("注：请输入支付验证信息进行支付. "));
		}
	}

	private void TurnID(int Index)

	{
		// Reads Sps.ptPaths[Sps.payTools_Index] rather than its parameter, so init must set
		// Sps.payTools_Index first.
		Current_KID = Protocol.sps.payCore.kid(Sps.ptPaths[Sps.payTools_Index].i);
		Current_TID = Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j);
		Current_ORGID = Protocol.sps.payCore.orgid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j,
				Sps.ptPaths[Sps.payTools_Index].k);

		// C05 and C02 show one field used as a password; C04 shows card and password; A01 shows a
		// read-only card field and password; C01 shows password only. B01 and B04 keep the default
		// layout.
		if (Current_TID.equals("C05") || "C02".equals(Current_TID)) {
			card_layout.setVisibility(View.VISIBLE);
			recharge_Card.setHint("密码");
			recharge_layout.setVisibility(View.GONE);
			payMode = ONLY_CODE;
		} else if (Current_TID.equals("C04")) {
			passwordlayout.setVisibility(View.VISIBLE);
			card_layout.setVisibility(View.VISIBLE);
			payMode = CARD_PASS;
		} else if (Current_TID.equals("B01") || Current_TID.equals("B04")) {
		} else if (Current_TID.equals("A01")) {
			passwordlayout.setVisibility(View.VISIBLE);
			card_layout.setVisibility(View.VISIBLE);
			recharge_Card.setFocusable(false);
			payMode = ONLY_PASS;
		} else if (Current_TID.equals("C01")) {
			passwordlayout.setVisibility(View.VISIBLE);
			recharge_password.setText("");
			payMode = ONLY_PASS;
		} else if (Current_TID.equals("A04")) {
			// A04 hides the whole input form behind the NFC read layout and the Next button, then
			// opens the NFC tunnel.
			nfc_read_layout.setVisibility(View.VISIBLE);
			recharge_all_layout.setVisibility(View.GONE);
			Recharge_Button.setVisibility(View.GONE);
			care_content.setVisibility(View.GONE);
			Recharge_next.setVisibility(View.VISIBLE);
			payMode = CARD_TAC;
			loadDrive();
		}

	}

	/**
	 * Only the third-party tools B04 and B01 check the flag here; choosing "是" in the dialog
	 * finishes the activity, and "否" only closes the dialog.
	 */
	protected void onResume() {
		if (Current_TID.equals("B04")) {
			if (isShowDialog) {
				ShowDialog();
			}
		} else if (Current_TID.equals("B01")) {
			if (isShowDialog) {
				ShowDialog();
			}
		}
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	private void ShowDialog() {

		final MaterialDialog mDialog = new MaterialDialog(this);
		mDialog.setTitle("提示").setMessage("是否充值成功？").setPositiveButton("是", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				myActivity.finish();
			}
		}).setNegativeButton("否", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}).show();

	}

	/**
	 * Reached through message 2 once the order request succeeds. It fills the b3t1 request fields
	 * and runs business code 00030001. Success posts 4, which runs the TID-specific payment step;
	 * failure posts 1.
	 */
	private void recharge() {

		App.getInstance().start(new Runnable() {
			public void run() {
				Message msg = new Message();
				final String amount = recharge.getText().toString();
				if (Current_TID.equals("C05") || "C02".equals(Current_TID)) {
					// For C05 and C02 the order amount is the whole account balance found by Balance(),
					// not the typed amount.
					Protocol.payCore.SetValue("b3t1_orderAmt", balanceMone);
				} else {
					Protocol.payCore.SetValue("b3t1_orderAmt", amount);
				}

				Protocol.payCore.SetValue("b3t1_issueNo", "");
				// With a blank card field its blank text is sent. Otherwise C05 sends the password
				// field, A04 sends the card number read by NFC, and every other TID sends an empty
				// value.
				if (StringUtil.isBlank(recharge_Card.getText().toString())) {
					Protocol.payCore.SetValue("b3t1_cardNo", recharge_Card.getText().toString());
				} else {
					if (Current_TID.equals("C05")) {
						Protocol.payCore.SetValue("b3t1_cardNo", recharge_password.getText().toString());
					} else if (Current_TID.equals("A04")) {
						Protocol.payCore.SetValue("b3t1_cardNo", Sps.CardNo_8B);
					} 
					else {
						Protocol.payCore.SetValue("b3t1_cardNo", "");
					}
				}
				Protocol.payCore.SetValue("b3t1_type", "02");
				Protocol.payCore.SetValue("b3t1_notifyFlag", "0");// 默认为0，无需通知上送方
				Protocol.payCore.SetValue("b3t1_notifyType", "0");// 默认为0，无需通知上送方

				Protocol.sps.BizGo("00030001");
				if (Protocol.sps.ReturnCode == 0) {
					msg.what = 4;
					sHandler.sendMessage(msg);
				} else {
					msg.what = 1;
					sHandler.sendMessage(msg);
				}

			}
		});

	}

	/**
	 * B04 path: prepares third-party data, and success posts 3, which launches the UnionPay
	 * plug-in.
	 */
	private void LastOne() {
		App.getInstance().start(new Runnable() {
			public void run() {
				Message msg = new Message();

				Protocol.payCore.SetValue("SPS_FORM", "1");

				Protocol.sps.ThirdPartyData();

				if (Protocol.sps.ReturnCode == 0) {
					msg.what = 3;
					sHandler.sendMessage(msg);
				} else {
					msg.what = 1;
					sHandler.sendMessage(msg);
				}

			}
		});
	}

	/**
	 * B01 path: same third-party preparation as LastOne, but success posts 7, which only closes
	 * the progress dialog; the outcome is asked about later in onResume.
	 */
	private void LastOne1() {
		App.getInstance().start(new Runnable() {
			public void run() {
				Message msg = new Message();

				Protocol.payCore.SetValue("SPS_FORM", "1");

				Protocol.sps.ThirdPartyData();

				if (Protocol.sps.ReturnCode == 0) {
					msg.what = 7;
					sHandler.sendMessage(msg);
				} else {
					msg.what = 1;
					sHandler.sendMessage(msg);
				}

			}
		});
	}

	/**
	 * Flattens payCore's nested kid(i), tid(j), orgid(k) and account(l) lists into Sps.ptPaths and
	 * Sps.payTools_Text, numbered from 0 by btnid. The first pass counts valid (i,j,k) entries so
	 * a kid with none is skipped. cardaccsLen > 0 adds one entry per account, -1 adds a single
	 * entry with l = -1, and 0 adds nothing.
	 */
	private void ShowJson() {

		int btnid = 0;
		for (int i = 0; i < Protocol.sps.payCore.kidsLen(); i++) {
			int timeN = 0;

			// 确认空KID
			for (int j = 0; j < Protocol.sps.payCore.tidsLen(i); j++)
				for (int k = 0; k < Protocol.sps.payCore.orgidsLen(i, j); k++)
					if (Protocol.sps.payCore.xvalid(i, j, k))
						timeN++;

			if (timeN != 0) {

				for (int j = 0; j < Protocol.sps.payCore.tidsLen(i); j++)
					for (int k = 0; k < Protocol.sps.payCore.orgidsLen(i, j); k++)
						if (Protocol.sps.payCore.xvalid(i, j, k)) {
							if (Protocol.sps.payCore.cardaccsLen(i, j, k) > 0) {

								for (int l = 0; l < Protocol.sps.payCore.cardaccsLen(i, j, k); l++) {
									Sps.ptPaths[btnid] = new Sps.PayToolPath();
									Sps.ptPaths[btnid].i = i;
									Sps.ptPaths[btnid].j = j;
									Sps.ptPaths[btnid].k = k;
									Sps.ptPaths[btnid].l = l;

									String payToolText = Protocol.sps.payCore.payservciexdescription(i, j, k);
									String medium = Protocol.sps.payCore.medium(i, j, k, l);
									// A01 labels mask the medium to its first and last four
									// characters, for example "12345678" gives
									// "desc(1234****5678)".
									if (Protocol.sps.payCore.tid(i, j).equals("A01")) {
										payToolText = payToolText + "(" + medium.substring(0, 4) + "****"
												+ medium.substring(medium.length() - 4) + ")";
									} else {
										if (!StringUtil.isBlank(Protocol.sps.payCore.accBal(i, j, k, l))) {
											// The account balance is in hundredths; "1234" is
											// shown as 12.34 inside a red font tag appended to the
											// label.
											int payBal = Integer.valueOf(Protocol.sps.payCore.accBal(i, j, k, l)).intValue();
											payToolText = payToolText + "<font size=18sp color=red>(余额:" + payBal / 100D + "元)</font>";

										}
									}

									Sps.payTools_Text[btnid] = payToolText;

									payArrayList.add(payToolText);
									btnid++;
								}
							} else if (Protocol.sps.payCore.cardaccsLen(i, j, k) == -1) {
								Sps.ptPaths[btnid] = new Sps.PayToolPath();
								Sps.ptPaths[btnid].i = i;
								Sps.ptPaths[btnid].j = j;
								Sps.ptPaths[btnid].k = k;
								Sps.ptPaths[btnid].l = -1;

								String payToolText = Protocol.sps.payCore.payservciexdescription(i, j, k);
								Sps.payTools_Text[btnid] = payToolText;
								payArrayList.add(payToolText);

								btnid++;
							}
						}
			}
		}

	}

	/**
	 * Sets Sps.paykind to 3, fills the b3t3 request with the current kid, tid and orgid, and runs
	 * business code 00030003. Success posts 2 so recharge() follows; failure posts 1. Called from
	 * search() and, for C05 and C02, from the balance listener.
	 */
	private void unionpayRechargeOrder() {
		Sps.paykind = 3;

		App.getInstance().start(new Runnable() {
			public void run() {
				Message msg = new Message();

				Protocol.payCore.SetValue("SPS_FORM", "1");

				Protocol.payCore.SetValue("b3t3_cId", "0002"); // 渠道ID
				Protocol.payCore.SetValue("b3t3_kId", Current_KID); // 主ID
				Protocol.payCore.SetValue("b3t3_tId", Current_TID); // 类ID
				Protocol.payCore.SetValue("b3t3_orgId", Current_ORGID); // 组织ID
				Protocol.payCore.SetValue("b3t3_dId", ""); // 终端ID
				Protocol.payCore.SetValue("b3t3_sId", "0034");

				Protocol.sps.BizGo("00030003");// 交易请求

				if (Protocol.sps.ReturnCode == 0) {
					msg.what = 2;
					sHandler.sendMessage(msg);
				} else {
					msg.what = 1;
					sHandler.sendMessage(msg);
				}

			}
		});
	}

	/**
	 * Runs on sHandler for the password and code modes; CARD_TAC does nothing here. The account
	 * type comes from kid and tid: kid "00" maps C01 to 0, C02 to 1, C03 to 3, C04 to 2 and C05 to
	 * 6, and kid "02" maps to 2. Each failed check shows an alert, closes the progress dialog and
	 * returns before Cherge runs.
	 */
	private void Pay1() {

		if (payMode == ONLY_PASS || payMode == CARD_PASS || payMode == ONLY_CODE) {
			if (Protocol.sps.payCore.kid(Sps.ptPaths[Sps.payTools_Index].i).equals("00")) {

				if (Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j).equals("C01")) {
					Protocol.sps.payCore.SETacctp("0");
				} else if (Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j)
						.equals("C02")) {
					Protocol.sps.payCore.SETacctp("1");
				} else if (Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j)
						.equals("C03")) {
					Protocol.sps.payCore.SETacctp("3");
				} else if (Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j)
						.equals("C04")) {
					Protocol.sps.payCore.SETacctp("2");
				} else if (Protocol.sps.payCore.tid(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j)
						.equals("C05")) {
					Protocol.sps.payCore.SETacctp("6");
				}
			} else if (Protocol.sps.payCore.kid(Sps.ptPaths[Sps.payTools_Index].i).equals("02")) {
				Protocol.sps.payCore.SETacctp("2");
			}

			Protocol.sps.payCore.SETsubacctp("4");

			// ONLY_PASS takes the account from the stored path medium. CARD_PASS re-checks the
			// typed card number, because the fields can change between the click and this step.
			// ONLY_CODE sets no account.
			if (payMode == ONLY_PASS) {
				Protocol.sps.payCore.SETacc(Protocol.sps.payCore.medium(Sps.ptPaths[Sps.payTools_Index].i, Sps.ptPaths[Sps.payTools_Index].j,
						Sps.ptPaths[Sps.payTools_Index].k, Sps.ptPaths[Sps.payTools_Index].l));
			} else if (payMode == CARD_PASS) {

				if (!StringUtil.isNotBlank(recharge_Card.getText().toString())) {
					BaseActivity.showAlertDialog("卡号不能为空");

					dismissDialog();

					return;
				}

				if (recharge_Card.getText().toString().length() != 16) {
					BaseActivity.showAlertDialog("卡号必须为16位");
					dismissDialog();
					return;
				}

				Protocol.sps.payCore.SETacc(recharge_Card.getText().toString());
			}

			Protocol.sps.payCore.SETaccptp("0");

			if (payMode == CARD_PASS || payMode == ONLY_PASS) {
				if (!StringUtil.isNotBlank(recharge_password.getText().toString())) {
					BaseActivity.showAlertDialog("密码不能为空");
					dismissDialog();
					return;
				}
				Protocol.sps.payCore.SETaccp(recharge_password.getText().toString());
			} else if (payMode == ONLY_CODE) {
				String card = recharge_Card.getText().toString();
				if (!StringUtil.isNotBlank(card)) {
					BaseActivity.showAlertDialog("卡号不能为空");
					dismissDialog();
					return;
				}
				// For ONLY_CODE the card field holds a password, and only its SHA-1 digest is
				// sent, matching what Balance sends.
				Protocol.sps.payCore.SETaccp(SHA1Digest(card));
			}

			App.getInstance().start(new Runnable() {
				public void run() {
					// Cherge result: success posts 6 (success dialog, then finish); failure posts
					// 1.
					Protocol.sps.Cherge();

					if (Protocol.sps.ReturnCode == 0) {
						Message msg = new Message();
						msg.what = 6;
						sHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						sHandler.sendMessage(msg);

					}

				}
			});
		}

	}

	public String SHA1Digest(String value) {

		return Util.SHA1Digest(value);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (Sps.board != null)
			Sps.board.DispatchIntent(intent);
	}

	/**
	 * A04 step after recharge(): payMode is CARD_TAC here, so the b2t11 fields get the NFC card
	 * number and the medium from b3t2. It then runs business code 00020011; success posts 16 to
	 * start the card debit, and failure posts 1.
	 */
	private void payment() {

		App.getInstance().start(new Runnable() {
			public void run() {

				if (payMode == CARD_TAC) {
					Protocol.sps.payCore.SetValue("b2t11_idCardNo", Sps.CardNo_8B);
					Protocol.sps.payCore.SetValue("b2t11_idType", "1");
					Protocol.sps.payCore.SetValue("b2t11_rgNo", Protocol.sps.payCore.GetValue("b3t2_medium"));
					Protocol.sps.payCore.SetValue("b2t11_rgMod", "0202");
				}

				Protocol.sps.BizGo("00020011");

				if (Protocol.sps.ReturnCode != 0) {

					Message msg = new Message();
					msg.what = 1;
					sHandler.sendMessage(msg);

				} else {

					Message msg = new Message();
					msg.what = 16;
					sHandler.sendMessage(msg);

				}

			}// Run()

		});

	}// payment()

	/**
	 * Checks the typed amount before placing the order; each failure shows an alert and returns.
	 */
	private void search() {
		String amount = recharge.getText().toString();
		if (StringUtil.isBlank(amount)) {
			showAlertDialog("充值金额不能为空");
			return;
		}
		int index = amount.indexOf(".");

		// The substring starts at the dot, so more than three characters means more than two
		// decimals: "1.234" gives ".234" (4) and is rejected, while "1.23" gives ".23" (3) and
		// passes. A leading dot has index 0, skips this check and is caught below.
		if (index > 0) {
			int length = amount.substring(index, amount.length()).length();

			if (length > 3) {
				showAlertDialog("充值金额只能保留2位小数");
				return;
			}
		}

		if (StringUtil.isBlank(amount)) {
			return;
		}

		if (amount.charAt(0) == '.') {
			showAlertDialog("充值金额输入有问题");
			return;
		}

		// Rejects amounts such as "0" or "0.00"; text Double.valueOf cannot parse would throw
		// here.
		if (Double.valueOf(amount).doubleValue() == 0D) {
			showAlertDialog("充值金额不能为0");
			return;
		}

		unionpayRechargeOrder();
	}

	/**
	 * Needs b5t4_consumKey, stored by the balance query in cardInfo, and payAmt from payCore. A
	 * blank key posts 14, and a blank amount does nothing. The purchase-initialise command uses
	 * the key and amount as ints and the last 12 characters of _devID; it goes to the card through
	 * Sps.board on the calling handler thread.
	 */
	public void CPU_Koukuan_Init() {

		String pan = Protocol.sps.payCore.GetValue("b5t4_consumKey");
		String amt = Protocol.sps.payCore.GetValue("payAmt");

		if ("".equals(pan) || pan == null) {

			Message msg = new Message();
			msg.what = 14;
			sHandler.sendMessage(msg);

		} else if (!"".equals(amt) && amt != null) {

			String cmd = Protocol.sps.npons.CpuCmdInitializeForPurchase(Integer.valueOf(pan), Integer.valueOf(amt),
					Protocol.sps.payCore.GetValue("_devID").substring(Protocol.sps.payCore.GetValue("_devID").length() - 12));
			String resp = Utils.toHexString(Sps.board.TransmitApdu(Utils.toByteArray(cmd)));

			resp = Protocol.sps.npons.CpuResData(resp);

			log.Show("CpuResData=" + resp);
			Util.print("CpuResData=" + resp);

			// CpuResData returns a status and data separated by '|'; r[0] is the status and r[1]
			// the card data.
			String[] r = resp.split("\\|");
			// CPU扣款初始化成功
			if (r[0].equals("CARD_CPU_OK")) {
				// CpuCardResp is built from slices (0,9) and (10,5) of the card data with the
				// consume key placed between them; slice (4,2) is stored as b2t6_tsNo. Both are
				// needed by BizType_00020005, which posts 18 on success and 13 on failure.
				String payCpuCardReq = Utils.ByteStringOffset(r[1], 0, 9)
						+ Protocol.sps.payCore.GetValue("b5t4_consumKey") + Utils.ByteStringOffset(r[1], 10, 5);
				Protocol.sps.payCore.SetValue("CpuCardResp", payCpuCardReq);
				// 卡上交易序号
				Protocol.sps.payCore.SetValue("b2t6_tsNo", Utils.ByteStringOffset(r[1], 4, 2));

				App.getInstance().start(new Runnable() {
					public void run() {
						Protocol.sps.BizType_00020005();
						if (Protocol.sps.ReturnCode == 0) {
							Message msg = new Message();
							msg.what = 18;
							sHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 13;
							sHandler.sendMessage(msg);
						}
					}
				});

			} else {
				// 需提醒用户把卡在手机背面接触几秒
				HandleCpuIssue(r[0]);
			}
		}

	}

	// CPU扣款
	public void CPU_Koukuan() {
		// Builds the debit command from four slices of CpuCardReq at (0,4), (4,4), (8,3) and
		// (11,4), so that value must already be in payCore when message 18 arrives.
		String cmd = Protocol.sps.npons.CpuCmdDebitForPurchase(Utils.ByteStringOffset(Protocol.sps.payCore.GetValue("CpuCardReq"), 0, 4),
				Utils.ByteStringOffset(Protocol.sps.payCore.GetValue("CpuCardReq"), 4, 4),
				Utils.ByteStringOffset(Protocol.sps.payCore.GetValue("CpuCardReq"), 8, 3),
				Utils.ByteStringOffset(Protocol.sps.payCore.GetValue("CpuCardReq"), 11, 4));
		String resp = Utils.toHexString(Sps.board.TransmitApdu(Utils.toByteArray(cmd)));

		resp = Protocol.sps.npons.CpuResData(resp);

		log.Show("CpuResData=" + resp);

		String[] r = resp.split("\\|");

		if (r[0].equals("CARD_CPU_OK")) {

			int len = 0;
			// On success the card reply slices (0,4) and (4,4) become CpuCardResp, and the balance
			// before the debit is zero-padded to 12 digits, for example 3500 gives "000000003500".
			String cardResp = Utils.ByteStringOffset(r[1], 0, 4) + Utils.ByteStringOffset(r[1], 4, 4);
			Protocol.sps.payCore.SetValue("CpuCardResp", cardResp);
			String CardInfo = Integer.toString(Sps.CardBalance);
			len = CardInfo.length();
			for (int i = 0; i < 12 - len; i++)
				CardInfo = "0" + CardInfo;
			Protocol.sps.payCore.SetValue("b2t6_befBal", CardInfo);

			App.getInstance().start(new Runnable() {
				public void run() {

					// Business code 00030006 sends the debit result; success posts 17, which shows
					// the success dialog.
					Protocol.sps.BizGo("00030006");
					if (Protocol.sps.ReturnCode == 0) {
						Message msg = new Message();
						msg.what = 17;
						sHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						// A failed upload posts what=1, so the server message is shown after
						// the card has been debited.
						msg.what = 1;
						sHandler.sendMessage(msg);
					}

				}// Run()

			});

		} else {

			log.Show("LastError=" + Sps.board.LastError.GetMessage());

			// A "0000" status from the debit posts 13 (read failed); any other status posts 14 (no
			// valid card).
			if (r[0].equals("0000")) {
				log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
				Message msg = new Message();
				msg.what = 13;
				sHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 14;
				sHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Both branches post 14; a "0000" status also logs the board's last error code and message.
	 */
	public void HandleCpuIssue(String val) {

		if (val.equals("0000")) {
			log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
			Message msg = new Message();
			msg.what = 14;
			sHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 14;
			sHandler.sendMessage(msg);
		}
	}

	// 账户余额查询
	private void Balance() {
		try {
			// The balance request uses fixed kid 02, tid A01 and orgId values, with the SHA-1 of
			// the card field as pwd, the same digest Pay1 sends for ONLY_CODE.
			String accJson = new JSONStringer().object().key("kId").value("02").key("tId").value("A01").key("orgId")
					.value("B0000001").key("mediumType").value("4").key("medium").value("").key("subAccType")
					.value("0").key("pwdflag").value("3").key("encrymode").value("1").key("business").value("0002")
					.key("pwd").value(SHA1Digest(recharge_Card.getText().toString())).endObject().toString();

			userService.addQueue(userService.createSpsParas("00050003", accJson), balanceSucListener(), errorListener());
		} catch (JSONException e) {
			showErrorMessage(myActivity);
		}
	}

	/**
	 * On resultCode "0000" each accInfo entry is parsed, but only the last one is kept, and its
	 * accBal is converted for balanceMone. A zero balance shows an alert; any other balance places
	 * the order. An empty list leaves balanceBean null, and the exception that follows lands in
	 * the catch, as does any parse error.
	 */
	private Response.Listener<JSONObject> balanceSucListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getString("resultCode").equals("0000")) {
						JSONObject result = response.getJSONObject("result");
						JSONObject busiInfo = result.getJSONObject("busiInfo");

						String ints = busiInfo.getString("accInfo");
						AccountBalance balanceBean = null;
						JSONArray list = new JSONArray(ints);
						for (int i = 0; i < list.length(); i++) {
							JSONObject jb = new JSONObject(list.get(i).toString());
							balanceBean = new AccountBalance();
							balanceBean.setAccType(jb.optString("accType"));
							balanceBean.setAccBal(jb.optString("accBal"));
							balanceBean.setAccNo(jb.optString("accNo"));
							balanceBean.setAccHoldBal(jb.optString("accHoldBal"));
						}
						balanceMone = MoneyUtil.changeF2Y(Long.parseLong(balanceBean.getAccBal()));
						if (balanceMone.equals("0.00")) {
							BaseActivity.showAlertDialog(myActivity, "该账户余额不足");
						} else {
							unionpayRechargeOrder();
						}
					} else {
						BaseActivity.showAlertDialog(response.getString("resultMessage"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showErrorMessage(myActivity);
				}
			}
		};
	}

	/**
	 * The recharge button ignores clicks within 3000 ms, shows progress, and checks input per TID.
	 * Each failed check shows an alert and returns. After the user and network checks, C05 and C02
	 * query the balance first and the other TIDs go straight to search(). The button is hidden for
	 * 5 seconds to block repeat submits.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.Recharge_Button:
				if (!isClickable(3000))
					return;

				showProgressDialog(false);
				if (Current_TID.equals("C05") || "C02".equals(Current_TID)) {
					if (StringUtil.isBlank(recharge_Card.getText().toString())) {
						showAlertDialog("你输入的密码为空");
						return;
					}
				} else if (Current_TID.equals("C04")) {
					String cardNo = recharge_Card.getText().toString();// 卡号
					String payPWD = recharge_password.getText().toString();// 密码
					if (StringUtil.isBlank(cardNo)) {
						showAlertDialog("你输入的卡号为空");
						return;
					} else if (cardNo.length() != 16) {
						showAlertDialog("卡号必须为16位");
						return;
					} else if (StringUtil.isBlank(payPWD)) {
						showAlertDialog("你输入的密码为空");
						return;
					}
				} else if (Current_TID.equals("A01")) {
					String payPWD = recharge_password.getText().toString();// 密码
					if (StringUtil.isBlank(payPWD)) {
						showAlertDialog("你输入的密码为空");
						return;
					}
				} else if (Current_TID.equals("C01")) {
					String payPWD = recharge_password.getText().toString();
					if (StringUtil.isBlank(payPWD)) {
						showAlertDialog("你输入的密码为空");
						return;
					}
				}

				if (checkUser(myActivity) && checkNetWork(myActivity)) {
					if (Current_TID.equals("C05") || "C02".equals(Current_TID)) {
						Balance();
					} else {
						search();
					}
					Recharge_Button.setClickable(false);
					Recharge_Button.setVisibility(View.INVISIBLE);

					sHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							Recharge_Button.setVisibility(View.VISIBLE);
							Recharge_Button.setClickable(true);
						}
					}, 5000);

				} else {
					dismissDialog();
				}

				break;
			// Next button of the A04 flow: swaps the NFC read layout for the input form.
			case R.id.Recharge_next:

				if (!StringUtil.isBlank(str_rolloutMoney)) {
					Recharge_next.setVisibility(View.VISIBLE);
				}
				nfc_read_layout.setVisibility(View.GONE);
				recharge_all_layout.setVisibility(View.VISIBLE);
				Recharge_Button.setVisibility(View.VISIBLE);
				care_content.setVisibility(View.VISIBLE);
				Recharge_next.setVisibility(View.GONE);

				break;
			}
		}

	};

	/**
	 * Receives events from whichever board OpenTunnel created; Tunnel decides which branch runs.
	 */
	public class BoardCallBack implements RXSandBoard.CallBack {

		@Override
		public void OnOpenSuccess(Object sender) {
			if (Tunnel == TUNNEL_NFC) {
				log.Show("TUNNEL_NFC{OnOpenSuccess}");
				mBoardUtils.NFCBoardCallBack_OnOpenSuccess();
			}

			// The CR500 reader is asked for its device info, and field r[1] of the reply becomes
			// _devID, whose last 12 characters CPU_Koukuan_Init puts into the purchase command.
			if (Tunnel == TUNNEL_CR500_BT) {
				log.Show("TUNNEL_CR500_BT{OnOpenSuccess}");
				String resp = Protocol.sps.npons.GetDevInfoD(
						Utils.toHexString(Sps.board.Transmit(Utils.toByteArray(Protocol.sps.npons.GetDevInfoU()))));

				log.Show("GetDevInfoD=" + resp);

				String[] r = resp.split("\\|");

				if (r[0].equals("HANDLE_OK"))
					;
				Protocol.payCore.SetValue("deviceType", "0001");
				Protocol.payCore.SetValue("_devID", r[1]);
			}
			log.Show("deviceType=" + Protocol.sps.payCore.GetValue("deviceType"));
			log.Show("_devID=" + Protocol.sps.payCore.GetValue("_devID"));

		}

		public void OnOpenFailure(Object sender) {
			mBoardUtils.NFCBoardCallBack_OnOpenFailure(sender);

		}

		/**
		 * BoardUtils returns 0 when a card is found. Only then is the card read, and a read result
		 * of 0 continues into cardInfo. Index 1 and read result 1 post 14, index 4 posts nothing,
		 * and every other value posts 13.
		 */
		public void OnWaitedCard(Object sender) {
			log.Show("{OnWaitedCard}");
			int cardIndex = 0;
			Message msg = new Message();
			isNFC = true;
			cardIndex = mBoardUtils.NFCBoardCallBack_OnWaitedCard();
			switch (cardIndex) {
			case 0:
				int readCard_Info = mBoardUtils.ReadCard_Sand();
				if (readCard_Info == 0) {
					cardInfo();
				} else if (readCard_Info == 1) {
					msg.what = 14;
					sHandler.sendMessage(msg);
				} else if (readCard_Info == 2) {
					msg.what = 13;
					sHandler.sendMessage(msg);
				} else if (readCard_Info == 3) {
					msg.what = 13;
					sHandler.sendMessage(msg);
				} else {
					msg.what = 13;
					sHandler.sendMessage(msg);
				}
				break;
			case 1:
				msg.what = 14;
				sHandler.sendMessage(msg);
				break;
			case 2:
				msg.what = 13;
				sHandler.sendMessage(msg);
				break;
			case 3:
				msg.what = 13;
				sHandler.sendMessage(msg);
				break;
			case 4:
				break;
			case 5:
				msg.what = 13;
				sHandler.sendMessage(msg);
				break;
			case 6:
				msg.what = 13;
				sHandler.sendMessage(msg);
				break;
			default:
				msg.what = 13;
				sHandler.sendMessage(msg);
				break;
			}
		}
	}
}
