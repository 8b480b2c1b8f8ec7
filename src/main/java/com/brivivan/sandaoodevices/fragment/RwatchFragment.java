/*
 * Drives balance queries, account top-ups and card loads for a card held in a Bluetooth-connected
 * watch, in two modes chosen by a segment control. In "RW" mode the h3/h4 rows and the process
 * button chain service calls on the shared sps.payCore key-value store with raw APDU exchanges
 * through gv.board. In "RS" mode the h1/h2 rows send BeanUpdata requests through
 * rwatchManager.mposTrans. Card data lives in the static gv fields, is filled by card reads and is
 * read by every later step. Long work runs on spawned threads, and failures reach the user as
 * handler messages 2 to 6. A timer started in onStart polls the watch connection.
 */
package com.brivivan.sandaoodevices.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.ralsarix.utils.StringUtil;
import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardError;
import com.brivivan.board.RXSandBoardForRwatchByJinKaJAR;
import com.brivivan.devcard.RXSandDevcardForRwatch;
import com.brivivan.devcard.Utils;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.activity.RecordsActivity;
import com.brivivan.sandaoodevices.activity.TradingInformationActivity;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.NetworkUtil;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandaoodevices.view.SegmentControl;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.DeviceUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.EventUtil;
import com.brivivan.sps.Sps;
import com.oblalor.activity.CardreActivity;
import com.oblalor.server.WatchProtocol;
import com.xys.core.LogPrint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RwatchFragment extends BaseFragment implements View.OnClickListener {
	public View rootView;
	/**
	 * Either "RW" or "RS", set by OnclickCase, and copied into the 卡类型 field of every BeanUpdata
	 * built here, so one request builder serves both modes.
	 */
	private String strCardType = "RW"; 
	/**
	 * Load step reached: 0 before the chain, then 1 to 5 as each rl_trans_sand_qcN method starts;
	 * handler message 4 appends it to the dialog title, so the user sees where the load stopped.
	 */
	private int qcExp = 0;
	
	private RwatchManager rwatchManager;//手表连接对象
	LogPrint logprtCat;
	Sps sps; 
	/**
	 * Result of the last sendRev call; only rl_query branches on it.
	 */
	int iReturn = -1; 
	/**
	 * Last CPU response split on "|": index 0 is the status word and index 1 the payload that the
	 * following step reads (qc2 to qc3, qc4 to qc5, and inside processBizBalance).
	 */
	String RetStrArr[]; 
	
	SptCard sptcc;
	/**
	 * Filled by rl_query_ReOrders, which first sets it to null, so a failed query leaves it null;
	 * rl_trans and reCharegeOrder read only element 0.
	 */
	List<BusinessOrder> businessOrderList;
	List<EnumOrderStatus> orderStatusList;
	
	/**
	 * Set by loginSps or setLoginState; readyState logs in again only while this is false.
	 */
	boolean loginState = false; 
	/**
	 * Turns a fen count divided by 100 into two decimals, e.g. 1050 becomes "10.50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * Raw text from the amount dialog; rl_trans_amt reads it back through getAmount after the
	 * dialog closes.
	 */
	private String amount;
	private String cpwd;
	private BeanUpdata mBeanUpdata;
	private BeanDowndata mBeanDowndata;
	
	private Timer timer;
	private TimerTask task;
	/**
	 * Gate for the polling task: onResume sets it true, onPause false, and handler messages 0 and
	 * 1 switch it on disconnect and on first connection.
	 */
	public boolean isTimerOn = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_watch, container, false);
		initView();
		return rootView;
	} 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		WatchProtocol.cardSwitch();
		
		// onAttach runs before onCreateView, so rwatchManager, sps and logprtCat are set before
		// any click handler that uses them can fire.
		init(activity);
	}
	 
	private void initView() {
		
		// The chosen segment index goes to OnclickCase, which swaps the visible rows and the card
		// type.
		SegmentControl segmentControl = (SegmentControl) rootView.findViewById(R.id.segment_control);
		segmentControl.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
			@Override
			public void onSegmentControlClick(int index) {
				OnclickCase(index); 
			}
		});
		
		// Both modes' rows and the process button share one listener; onClick tells them apart by
		// view id.
		rootView.findViewById(R.id.rl_query).setOnClickListener(this);
		rootView.findViewById(R.id.rl_consumption).setOnClickListener(this);
		rootView.findViewById(R.id.rl_trans).setOnClickListener(this);
		rootView.findViewById(R.id.rl_transaction).setOnClickListener(this);
		
		rootView.findViewById(R.id.rl_query_h3).setOnClickListener(this);
		rootView.findViewById(R.id.rl_consumption_h3).setOnClickListener(this);
		rootView.findViewById(R.id.rl_trans_h4).setOnClickListener(this);
		rootView.findViewById(R.id.rl_transaction_h4).setOnClickListener(this);
		rootView.findViewById(R.id.tv_processBiz).setOnClickListener(this);
		
	}  
	
	/**
	 * Index 0 selects "RW" and shows h3/h4 plus the process button; index 1 selects "RS" and shows
	 * h1/h2 instead. Any other index changes nothing. The starting value "RW" matches index 0, but
	 * the starting visibility comes from the layout.
	 */
	protected void OnclickCase(int index) { 
		switch (index){
		case 0:
			strCardType = "RW";
			rootView.findViewById(R.id.layout_h1).setVisibility(View.GONE);
			rootView.findViewById(R.id.layout_h2).setVisibility(View.GONE);
			rootView.findViewById(R.id.layout_h3).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_h4).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_processBiz).setVisibility(View.VISIBLE);
			rootView.invalidate();
			break;
		case 1:
			strCardType = "RS";
			rootView.findViewById(R.id.layout_h1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_h2).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_h3).setVisibility(View.GONE);
			rootView.findViewById(R.id.layout_h4).setVisibility(View.GONE);
			rootView.findViewById(R.id.tv_processBiz).setVisibility(View.GONE);
			rootView.invalidate();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		try{
			// When EventUtil.eventCount(2000) returns true the click is dropped before any checks
			// run.
			if (EventUtil.eventCount(2000))
				return;
			
			// Every action needs an adapter that exists and is enabled; without one the click is
			// ignored with no message. With the adapter on but Util.isConnected false, the user is
			// asked to connect the watch.
			if (Protocol.btAdapter == null)return; 
			if (!Protocol.btAdapter.isEnabled())return; 
			if (!Util.isConnected) {
				showProgress("请使用手表\n连接到手机");
				return; 
			}
			
			switch (v.getId()) {
			// "RS"-mode balance query through mposTrans; unlike the other rows it needs no network
			// check.
			case R.id.rl_query:
				rl_query(); 		
				break;
			case R.id.rl_consumption://消费
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}	
				intentToClass(TradingInformationActivity.class); 
				break;
			case R.id.rl_trans://充值
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}	
				
				// When this check on the activity returns false, the top-up stops before any
				// request is built.
				if(!BaseFActivity.getunionpayDetection(activity))return;
				
				rl_trans();  
				break;
			case R.id.rl_transaction://交易
				intentToClass(RecordsActivity.class); 
				break;
			case R.id.rl_query_h3:
				rl_query_sand();
				break;
			case R.id.rl_consumption_h3:			
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}		
				// checkCardState is true only when a card number is already held; otherwise it
				// starts a background read and the user must tap again. The number is copied to
				// WatchProtocol.CardNo_8B before CardreActivity starts.
				if(checkCardState()){
					WatchProtocol.CardNo_8B = gv.CardNo_8B;
					intentToClass(CardreActivity.class);
				}
				break; 
			case R.id.rl_trans_h4:
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}
				UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();  
				if (userLoginResultPo == null) {
					BaseActivity.showAlertDialog("请登录");
					return;
				}
				//判断是否激活、是否设置支付密码
				if (Protocol.sandbao_actived && "1".equals(userLoginResultPo.getPwd_flag())) {
					rl_trans_sand(); 
				} else {
					BaseActivity.openAccountDialog(); 
				}
				break;
			case R.id.rl_transaction_h4:
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}	
				if(checkCardState()){
					WatchProtocol.CardNo_8B = gv.CardNo_8B;
	            	Intent intent = new Intent(activity, CardreActivity.class);
	            	// The "flag" extra set to true is the only difference from the
	            	// rl_consumption_h3 launch, which passes no extras.
	            	intent.putExtra("flag", true);
	            	intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	            	activity.startActivity(intent);
	            	activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
				
				break;
			case R.id.tv_processBiz:
				if (!NetworkUtil.isNetworkConnected(activity)) {
					msg("请检查网络连接"); 
					return;
				}	
				processBizBalance();
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
			disms();
		}
	}  
	
	/**
	 * Powers the card on, reads it into gv, powers it off and shows the balance, all on a spawned
	 * thread.
	 */
	private void rl_query_sand(){
		spawn(new Runnable() {
			@Override
			public void run() {
				try{
					
					showProgress("正在查询", null); 
					readCard();
					showCardBalance(); 
					disms();
					
				}catch(Exception e){
					disms();
	            }
			}
		});
	} 
	
	/**
	 * Builds the balance dialog from gv: CardExpiry_4B characters 0 to 4 give the year and 4 to 6
	 * the month, so "202512…" shows as "2025年12月", and CardBalance in fen is shown in yuan, e.g.
	 * 1050 becomes "10.50元".
	 */
	private void showCardBalance(){
		// A failed card read leaves the card number empty, which shows the failure message.
		if (gv.CardNo_8B != null && !"".equals(gv.CardNo_8B)) {
			String str = gv.CardExpiry_4B.substring(0, 4) + "年"
					+ gv.CardExpiry_4B.substring(4, 6) + "月";
			String balance = decimalFormat.format((double) gv.CardBalance / 100) + "元";						
			showRich("余额查询", "卡号　：" + gv.CardNo_8B + "\n余额　：" + balance
					+ "\n有效期：" + str); 
		} else {
			showRich("提示", "本次查询失败"); 
		}
	}
	
	/**
	 * Account top-up entry. It logs in and reads the card (readyState), sends the card fields with
	 * 00050004 and requires b5t4_status "0", sends the medium settings with 00030002, loads pay
	 * tools and lists them with ShowJson, then fetches b5t3_sandBal with 00050003. A positive
	 * balance becomes gv.Amount_feng and is offered for retry from qc1; zero or less leads to the
	 * amount dialog.
	 */
	private void rl_trans_sand(){
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					// Looper.prepare lets this worker thread host the dialogs and callbacks it
					// creates, and Looper.loop at the end keeps the thread alive to serve them.
					Looper.prepare();
					showProgress("正在查询", null); 
					on(); 
					if(!readyState()){
						disms();
						return; 
					}
					
					sps.payCore.SetValue("deviceType", "0002"); 
					sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
					sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
					sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
					sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
					sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
					sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
					sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);
					sps.BizGo("00050004");
					if (sps.ReturnCode != 0) {
						// Message 2 reports that the service call failed before any money was
						// moved.
						handler.sendEmptyMessage(2); 
						return; 
					} 
					if (!sps.payCore.GetValue("b5t4_status").equals("0")) {
						handler.sendEmptyMessage(2); 
						return;
					} 
					
					sps.payCore.SetValue("SPS_FORM", "1");
					sps.payCore.SetValue("deviceType", "0002");
					sps.payCore.SetValue("_devID", "999999999999");
					sps.payCore.SetValue("b3t2_tgid", "02");
					sps.payCore.SetValue("b3t2_tgmid", WatchProtocol.RECHARGE_MERCHANT_CODE);
					sps.payCore.SetValue("b3t2_tgtgid", "0030");
					sps.payCore.SetValue("b3t2_tgtgtp", "02");
					sps.payCore.SetValue("b3t2_tgpid", "0025,0062");
					sps.payCore.SetValue("b3t2_mediumType", "1");
					sps.payCore.SetValue("b3t2_medium", gv.CardNo_8B);
					sps.payCore.SetValue("b3t2_subAccType", "4");
					sps.BizGo("00030002");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(2); 
						return; 
					}
					
					sps.payCore.SetPayTools();
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(2); 
						return; 
					} 
					//显示渠道
					ShowJson();
					
					sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
					sps.payCore.SetValue("b5t3_pwdflag", "3");
					sps.payCore.SETaccp("");
					sps.BizGo("00050003");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(2); 
						return; 
					} 
					
					String sandBal = sps.payCore.GetValue("b5t3_sandBal");
					// A non-numeric or empty balance makes parseInt throw, which the outer catch
					// turns into a logged message and a hidden dialog.
					int isandBal = Integer.parseInt(sandBal);
					logprtCat.Show("sandBal=" + sandBal);
					disms();
					if(isandBal > 0){
						gv.Amount_feng = isandBal;
						rl_trans_sand_retry();
					}else{
						rl_trans_sand_input();
					}
					
					Looper.loop();
				} catch (Exception e) {
					logprtCat.Show(e.getMessage()); 
					disms();
				}
			}
		});
	}
	
	/**
	 * Asks for the top-up amount on its own looper thread. The dot is removed and the rest parsed
	 * as fen, so "12.50" becomes 1250. Only 1 to 100000 fen (0.01 to 1000 yuan) pass on to the
	 * password step; other values show the range and return false.
	 */
	private void rl_trans_sand_input(){
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					
					activity.mdialog.showInputAmountDialog("请输入充值金额：", 0, 999999,  
							new DlgInterface() {
						@Override
						public boolean sure(Object o) {
							amount = (String) o;
							
							Integer amount_fen = Integer.valueOf(amount.replace(".", ""));
							if(amount_fen < 1 || amount_fen > 100000){
								msg("金额为0.01至1000");
								return false;
							}
							
							rl_trans_sand_pwd(amount_fen);
							
							return true;
						}
						@Override
						public boolean cancle(Object o) {
							return false;
						}
						@Override
						public boolean reset(Object o) {
							return false;
						}
					});
					
					Looper.loop();
				} catch (Exception e) {
					disms();
				}
			}
		});
	} 
	
	/**
	 * Requires exactly 6 characters, then closes the prompt and, if the watch is still connected,
	 * passes the amount and password to rl_trans_sand_Biz; otherwise it reports the disconnect.
	 * sure returns false on both branches.
	 */
	private void rl_trans_sand_pwd(final int amount_fen){
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare(); 
					activity.mdialog.showInputPasswordDialog("请输入账户密码：", 6, 6, new DlgInterface() {
						@Override
						public boolean sure(Object o) {
							cpwd = (String) o;
							
							if (cpwd.length() != 6) {
								msg("密码为6位数字"); 
								return false;
							} 
							showProgress("正在加载", null);
							activity.mdialog.dismissPromptDlg();
							
							if(Util.isConnected){
								rl_trans_sand_Biz(amount_fen, cpwd);
								
							}else{
								msg("手表连接已断开"); 

								disms();
							}
							
							return false;
						}
						@Override
						public boolean cancle(Object o) {
							return false;
						}
						@Override
						public boolean reset(Object o) {
							return false;
						}
					});
					
					Looper.loop();
				} catch (Exception e) {
					disms();
				}
			}
		});
	}
	
	/**
	 * Checks the amount against the wallet limit, creates and pays the order, refreshes the
	 * account, then starts the load chain at qc1 on this thread.
	 */
	private void rl_trans_sand_Biz(final int amount_fen,final String cpwd){
		spawn(new Runnable() {
			@Override
			public void run() {
				try{
					
					Looper.prepare();
					
					// All limit values are in yuan. Example: b5t4_maxAmt "100000" gives 1000.00,
					// CardBalance 30000 gives 300.00, and a deposit of "2000" gives 20.00, leaving
					// 680.00. An amount of 70000 fen (700.00) then sends message 5.
					double curAmount = Double.valueOf(amount_fen)/100;		
					double depositAmt = 0;
					// The deposit counts only when b5t4_depositFlag is not "0", and an empty
					// b5t4_depositAmt counts as zero. An empty b5t4_maxAmt leaves dmaxAmt at 0, so
					// any positive amount fails the check.
					if(!sps.payCore.GetValue("b5t4_depositFlag").equals("0")){
						String tmpDepositAmt = sps.payCore.GetValue("b5t4_depositAmt");
						if(tmpDepositAmt==null || "".equals(tmpDepositAmt)){
							depositAmt = 0;
						}else{
							depositAmt = Double.valueOf(tmpDepositAmt)/100;
						}
					}
					
					double accMoney = Double.valueOf(gv.CardBalance)/100;
					String maxAmt = sps.payCore.GetValue("b5t4_maxAmt");
					double dmaxAmt = 0;
					if(maxAmt != null && !"".equals(maxAmt))dmaxAmt = Double.valueOf(maxAmt)/100; 
					
					if(curAmount > dmaxAmt-accMoney-depositAmt){
						handler.sendEmptyMessage(5); 
						return;
					}
					
					// Later steps read these globals: cpuRev puts Amount_feng into the load
					// command, and qc1 and qc5 format it.
					gv.Amount_feng = amount_fen;
					gv.Password_6W = cpwd;
					
					sps.payCore.SetValue("b3t3_cId", "0002");
					sps.payCore.SetValue("b3t3_kId", "00");
					sps.payCore.SetValue("b3t3_tId", "C01");
					sps.payCore.SetValue("b3t3_orgId", "D0000002");
					sps.payCore.SetValue("b3t3_dId", "");
					sps.payCore.SetValue("b3t3_sId", "0034");
					// The order amount goes as yuan text, e.g. 5000 fen becomes "50.0".
					sps.payCore.SetValue("b3t12_orderAmt", Double.toString((double)gv.Amount_feng/100));
					sps.BizGo("00030012");
					if (sps.ReturnCode != 0) {
						
						handler.sendEmptyMessage(2); 
						return; 
					}
					
					sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
					sps.payCore.SetValue("b5t3_pwdflag", "3");
					sps.payCore.SETaccp("");
					sps.BizGo("00050003");
					if (sps.ReturnCode != 0) {
						
						handler.sendEmptyMessage(2); 
						return; 
					} 
					
					logprtCat.Show("sandBal="+sps.payCore.GetValue("b5t3_sandBal"));
					logprtCat.Show("sps.payCore.medium=" + sps.payCore.medium(0, 0, 0, 0));
					// Pays with the medium at tool path 0,0,0,0, account type "0", sub-account "4"
					// and the typed password. Failure sends message 3, which shows the server's
					// message with two texts replaced.
					sps.payCore.SETacc(sps.payCore.medium(0, 0, 0, 0));
					sps.payCore.SETacctp("0");
					sps.payCore.SETsubacctp("4");
					sps.payCore.SETaccp(gv.Password_6W);
					sps.payCore.SETaccptp("0");
					sps.BizGo("00030011");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(3);
						return; 
					} 
					 
					// From here on the payment has gone through, so failures send message 4 (order
					// paid, load interrupted) rather than message 2.
					sps.BizGo("00050003");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(4); 
						return; 
					} 
					
					logprtCat.Show("sandBal="+sps.payCore.GetValue("b5t3_sandBal")); 
					logprtCat.Show("充值成功"); 
					
					qcExp=0;
					
					rl_trans_sand_qc1();
					
					Looper.loop();
					
				}catch(Exception e){
					
					disms();
				}
			}
		});
	}
	
	/**
	 * First load step. It runs 00030004 and 00030005 with the load merchant code, looks up the
	 * card with 00020011 and requires b2t11_busiInfo2_cardStatus "0", then creates the load order
	 * with 00030001. Each qc step calls the next only on success; any failure or exception sends
	 * message 4 and ends the chain.
	 */
	private void rl_trans_sand_qc1() {
		qcExp=1;
		try {
			sps.payCore.SetValue("SPS_FORM", "2");
			sps.payCore.SetValue("b3t4_channelType", "in");
			sps.payCore.SetValue("b3t4_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);
			sps.payCore.SetValue("b3t4_ac", "0203");
			sps.BizGo("00030004");
			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			sps.BizGo("00030005");
			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			sps.payCore.SetValue("b2t11_idCardNo", gv.CardNo_8B);
			sps.payCore.SetValue("b2t11_idType", "1");
			sps.payCore.SetValue("b2t11_rgNo", gv.CardNo_8B);
			sps.payCore.SetValue("b2t11_rgMod", "0202");
			sps.BizGo("00020011");
			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			String cardStatus = sps.payCore.GetValue("b2t11_busiInfo2_cardStatus");
			if (!cardStatus.equals("0")) {
				handler.sendEmptyMessage(4); 
				return; 
			}

			String Amount = Integer.toString(gv.Amount_feng);
			int len = Amount.length();
			for (int i = 0; i < (12 - len); i++) {
				Amount = "0" + Amount;
			}
			// Order amount in yuan text, e.g. 10000 fen becomes "100.0".
			sps.payCore.SetValue("b3t1_orderAmt", Double.toString((double) gv.Amount_feng/100));
			sps.payCore.SetValue("b3t1_issueNo", gv.CardIssuer_3B);
			sps.payCore.SetValue("b3t1_cardNo", gv.CardNo_8B);
			sps.payCore.SetValue("b3t1_type", "02");
			sps.payCore.SetValue("b3t1_notifyFlag", "0");
			sps.payCore.SetValue("b3t1_notifyType", "0");

			sps.BizGo("00030001");
			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			logprtCat.Show("圈存-1 成功");
			
			rl_trans_sand_qc2();
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			handler.sendEmptyMessage(4); 
		}
	}
	
	/**
	 * Sends the initialize-for-load command through cpuRev. Only a status word of "CARD_CPU_OK"
	 * continues, and RetStrArr is kept for qc3.
	 */
	private void rl_trans_sand_qc2() {
		qcExp=2;
		try {
			String CpuResData = cpuRev();
			logprtCat.Show("CpuResData=" + CpuResData);

			RetStrArr = CpuResData.split("\\|");
			if (!RetStrArr[0].equals("CARD_CPU_OK")) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			logprtCat.Show("圈存-2 成功");
			
			rl_trans_sand_qc3();
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			handler.sendEmptyMessage(4); 
		}
	}
	
	/**
	 * Builds CpuCardResp from the qc2 payload: ByteStringOffset(str, 0, 6), then b5t4_rechKey,
	 * then ByteStringOffset(str, 7, 9). The starting balance is left-padded with zeros to 12
	 * digits, e.g. 30000 becomes "000000030000"; a longer value stays unchanged because the loop
	 * runs zero times. qc4 reads b3t7_rechargeData_comData from payCore after this step.
	 */
	private void rl_trans_sand_qc3() {
		qcExp=3;
		try {
			String str = RetStrArr[1];
			String replyHead = Utils.ByteStringOffset(str, 0, 6);
			String rechargeKey = sps.payCore.GetValue("b5t4_rechKey");
			String replyTail = Utils.ByteStringOffset(RetStrArr[1], 7, 9);
			String cpuCardResp = replyHead + rechargeKey + replyTail;
			sps.payCore.SetValue("CpuCardResp", cpuCardResp);
			String Amount = Integer.toString(gv.CardBalance);
			int len = Amount.length();
			for (int i = 0; i < (12 - len); i++) {
				Amount = "0" + Amount;
			}
			sps.payCore.SetValue("b3t7_beginAmt", Amount);
			sps.payCore.SetValue("b3t7_pwdFlag", "3");
			sps.BizGo("00030007");
			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			logprtCat.Show("圈存-3 成功");
			
			rl_trans_sand_qc4();
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			handler.sendEmptyMessage(4); 
		}
	}
	
	/**
	 * Sends the credit-for-load command built by cpuRev4 from the qc3 data; the status check
	 * matches qc2.
	 */
	private void rl_trans_sand_qc4() {
		qcExp=4;
		try {
			String CpuResData = cpuRev4();
			logprtCat.Show("CpuResData=" + CpuResData);
			RetStrArr = CpuResData.split("\\|");
			if (!RetStrArr[0].equals("CARD_CPU_OK")) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			logprtCat.Show("圈存-4 成功");
			
			rl_trans_sand_qc5();
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			handler.sendEmptyMessage(4); 
		}
	}
	
	/**
	 * Final step. CpuCardResp becomes the first slice of the qc4 payload. The end amount is
	 * balance plus load, and both it and the load amount are padded to 12 digits: 30000 + 10000
	 * gives "000000040000" and "000000010000". After 00030008 succeeds, the card is powered off
	 * and the result shown.
	 */
	private void rl_trans_sand_qc5() {
		qcExp=5;
		try {
			String str = RetStrArr[1];
			String tmpStr = Utils.ByteStringOffset(str, 0, 4);
			sps.payCore.SetValue("CpuCardResp", tmpStr);

			String Amount = Integer.toString(gv.Amount_feng + gv.CardBalance);

			int len = Amount.length();
			for (int i = 0; i < (12 - len); i++) {
				Amount = "0" + Amount;
			}

			sps.payCore.SetValue("b3t8_endAmt", Amount);
			String transAmount = Integer.toString(gv.Amount_feng);
			len = transAmount.length();
			for (int i = 0; i < (12 - len); i++) {
				transAmount = "0" + transAmount;
			}
			sps.payCore.SetValue("b3t8_transAmt", transAmount);
			
			sps.BizGo("00030008");

			if (sps.ReturnCode != 0) {
				handler.sendEmptyMessage(4); 
				return; 
			}
			
			off();
			
			logprtCat.Show("圈存-5 成功");
			
			rl_trans_sand_result(""+gv.CardBalance, ""+gv.Amount_feng, Amount);
			
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			handler.sendEmptyMessage(4); 
		}  
	}
	
	/**
	 * Confirming spawns a thread that resumes the load from qc1 with the gv.Amount_feng the caller
	 * set; cancelling only returns false.
	 */
	private void rl_trans_sand_retry(){
		showRich("提示", "有历史订单处理失败\n是否立刻尝试处理？", 
				new  DlgInterface() {
					@Override
					public boolean sure(Object o) {
						spawn(new Runnable() {
							@Override
							public void run() {
								try{
									showProgress("正在充值", null); 
									rl_trans_sand_qc1();
									
								}catch(Exception e){
									disms();
				                }
							}
						});
						return false;
					}
					@Override
					public boolean cancle(Object o) {
						return false;
					}
					@Override
					public boolean reset(Object o) {
						return false;
					}
				}, "确定", "取消");
	}
	
	/**
	 * Each amount passes through SettoBanla, so the padded after-value "000000040000" is parsed as
	 * 40000 before formatting.
	 */
	private void rl_trans_sand_result(String before, String trainMoney, String after) {

		String str = "卡号　　　：" + gv.CardNo_8B + "\n交易前金额："
				+ SettoBanla(before) + "\n交易金额　："
				+ SettoBanla(trainMoney) + "\n交易后金额："
				+ SettoBanla(after);
		disms();
		showRich("圈存成功", str); 
	}  
	
	/**
	 * Recovery run for an interrupted load. gv.Amount_feng is forced to 0, so the initialize
	 * command and b3t13_transAmt carry zero. The CpuCardResp assembly matches qc3, then 00030013
	 * runs with the load merchant code and 00050003 refreshes the balance. A positive b5t3_sandBal
	 * leads to the retry offer; otherwise the card balance is shown. Failures send message 6.
	 */
	private void processBizBalance(){
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					showProgress("正在查询", null); 
					on();
					if(!readyState()){
						disms();
						return; 
					}
					// Set before cpuRev, which reads Amount_feng when it builds the command.
					gv.Amount_feng = 0;
					
					sps.payCore.SetValue("SPS_FORM", "2");
					sps.payCore.SetValue("deviceType", "0002"); 
					sps.payCore.SetValue("_devID", "999999999999");
					sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
					sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
					sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
					sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
					sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
					sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
					sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);
					sps.BizGo("00050004");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(2); 
						return; 
					} 
					if (!sps.payCore.GetValue("b5t4_status").equals("0")) {
						handler.sendEmptyMessage(2); 
						return;
					} 
					
					disms();
					showProgress("正在操作中", null); 
					
					String CpuResData = cpuRev();
					logprtCat.Show("CpuResData=" + CpuResData);
					RetStrArr = CpuResData.split("\\|");
					if (!RetStrArr[0].equals("CARD_CPU_OK")) {
						handler.sendEmptyMessage(6); 
						return; 
					}
					
					String str = RetStrArr[1];
					String replyHead = Utils.ByteStringOffset(str, 0, 6);
					String rechargeKey = sps.payCore.GetValue("b5t4_rechKey");
					String replyTail = Utils.ByteStringOffset(RetStrArr[1], 7, 9);
					String cpuCardResp = replyHead + rechargeKey + replyTail;
					sps.payCore.SetValue("CpuCardResp", cpuCardResp);
					String Amount = Integer.toString(gv.CardBalance);
					int len = Amount.length();
					for (int i = 0; i < (12 - len); i++) {
						Amount = "0" + Amount;
					}
					sps.payCore.SetValue("b3t7_beginAmt", Amount);
					
					
					sps.payCore.SetValue("b3t13_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);
					sps.payCore.SetValue("b3t13_transAmt", Double.toString((double)gv.Amount_feng/100));
					sps.BizGo("00030013");
					if (sps.ReturnCode != 0) {
						
						handler.sendEmptyMessage(6); 
						return; 
					}
					
					logprtCat.Show("reverseFlag="+sps.payCore.GetValue("b3t13_reverseFlag"));
					
					logprtCat.Show("圈存异常 成功");
					
					sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
					sps.payCore.SetValue("b5t3_pwdflag", "3");
					sps.payCore.SETaccp("");
					sps.BizGo("00050003");
					if (sps.ReturnCode != 0) {
						handler.sendEmptyMessage(6); 
						return; 
					} 
					
					String sandBal = sps.payCore.GetValue("b5t3_sandBal");
					int isandBal = Integer.parseInt(sandBal);
					logprtCat.Show("sandBal=" + sandBal);
					disms();
					showProgress("正在查询", null); 
					// Reads the card again so that showCardBalance reports the gv fields as they
					// stand after this run.
					readyState();
					if(isandBal > 0){
						disms();
						gv.Amount_feng = isandBal;
						rl_trans_sand_retry();
					}else{
						showCardBalance();
						disms();
					}
					
					Looper.loop();
				} catch (Exception e) {
					logprtCat.Show(e.getMessage()); 
					handler.sendEmptyMessage(4); 
				}
			}
		}); 
	}
	
	/**
	 * Decodes the return code and message bytes as ASCII and appends a success line when the code
	 * is "00", otherwise a failure line.
	 */
	private void showTransResultToast(int iReturn,BeanDowndata recvinfo) {
		String tmp = StringUtil.bytesToAscString(recvinfo.交易返回码, true);
		String str = StringUtil.bytesToAscString(recvinfo.交易返回信息, true);
		str += "\n"; 
		
		if (tmp.equals("00")) {
			str += "操作成功"; 
		} else {
			str += "操作失败"; 
		}
		showRich("交易结果", str);
	}

	/**
	 * Resubmits pending order 0 in "RS" mode: transaction type "36", a 12-dash amount field and
	 * the order bytes in 保留字段. A return code of '0','0' shows the result; a "balance over limit"
	 * message gets a short prefix, and any other failure points the user to the top-up records.
	 */
	private void reCharegeOrder() { 
		if(businessOrderList == null || businessOrderList.get(0) == null)return;
		
		mBeanUpdata = new BeanUpdata();
		StringUtil.memcpy(mBeanUpdata.卡类型,(strCardType));
		StringUtil.memcpy(mBeanUpdata.操作类型,("A0"));
		StringUtil.memcpy(mBeanUpdata.交易类型,("36"));
		StringUtil.memcpy(mBeanUpdata.交易金额,("------------"));
		StringUtil.memcpy(mBeanUpdata.保留字段,(businessOrderList.get(0).getOrder()));
		mBeanUpdata.printStruct();
		mBeanDowndata = new BeanDowndata();
		iReturn = sendRev(mBeanUpdata, mBeanDowndata);
		mBeanDowndata.printStruct();	
		if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {
			showTransResultToast(iReturn, mBeanDowndata); 
		}	else {
			String failureText = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true); 
			if("卡内余额超限".equals(failureText)){
				failureText = "处理失败\n"+failureText;
			}else{
				failureText = "该笔订单处理失败\n"+"交易返回信息："+failureText+"\n请至充值记录查看订单详情并处理";
			}
			
			showRich("提示", failureText);
		}
		disms();
	}
	
	/**
	 * "RS"-mode top-up. It first looks for pending orders; if any exist it offers to resubmit the
	 * first one. Otherwise it asks for an amount, and only 10000 or 20000 fen (100 or 200) pass on
	 * to rl_trans_amt while the watch is connected.
	 */
	private void rl_trans(){
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					showProgress("正在查询", null);
					
					rl_query_ReOrders();
					disms();
					if(businessOrderList != null && businessOrderList.size() > 0){
						// The order id bytes are shown as a number via FM_Bytes.bytesToLong.
						String data = "历史订单："+FM_Bytes.bytesToLong(businessOrderList.get(0).getOrder())+
								"\n该笔订单处理失败\n请至充值记录查看详情并处理\n是否立刻尝试处理？";
						DlgInterface confirmDlg = new DlgInterface() {
							@Override
							public boolean sure(Object o) {
								spawn(new Runnable() {
									@Override
									public void run() {
										try{
											showProgress("正在充值", null); 
											reCharegeOrder();
											
										}catch(Exception e){
											disms();
						                }
									}
								});
								return false;
							}
							@Override
							public boolean cancle(Object o) {
								return false;
							}
							@Override
							public boolean reset(Object o) {
								return false;
							}
						};
						showRich("充值提示", data, confirmDlg, "确定", "取消");
						return;
						
					}else{
						
						activity.mdialog.showInputAmountDialog("请输入充值金额：", 0, 99999,  
								new DlgInterface() {
							@Override
							public boolean sure(Object o) {
								amount = (String) o;
								
								Integer amount_fen = Integer.valueOf(amount.toString().replace(".", ""));
								if(amount_fen!=10000 && amount_fen != 20000){
									msg("金额限为100或200");
									return false;
								}
								
								if(Util.isConnected){
									rl_trans_amt();
									
								}else{
									disms();
									msg("手表连接已断开"); 
								}
								
								return true;
							}
							@Override
							public boolean cancle(Object o) {
								return false;
							}
							@Override
							public boolean reset(Object o) {
								return false;
							}
						});
					}
					
					Looper.loop();
				} catch (Exception e) {
					disms();
				}
			}
		});
	}
	
	/**
	 * Sends a type "36" request with the amount padded by getAmount to the field's length. The
	 * 保留字段 of the reply carries balances: characters 0 to 12 are shown as the before value and 24
	 * to 36 as the after value. The dialog title depends only on the return code being '0','0'.
	 */
	private void rl_trans_amt() { 
		showProgress("正在加载", null); 
		activity.mdialog.dismissPromptDlg();
		mBeanUpdata = new BeanUpdata();
		StringUtil.memcpy(mBeanUpdata.卡类型,(strCardType));
		StringUtil.memcpy(mBeanUpdata.操作类型,("A0"));
		StringUtil.memcpy(mBeanUpdata.交易类型,("36"));
		StringUtil.memcpy(mBeanUpdata.交易金额,(getAmount(mBeanUpdata.交易金额.length)));
		
		mBeanUpdata.printStruct();
		mBeanDowndata = new BeanDowndata();
		iReturn = sendRev(mBeanUpdata, mBeanDowndata);
		mBeanDowndata.printStruct();
		String cardInfo = StringUtil.bytesToAscString(mBeanDowndata.保留字段);
		String beforeBalance = cardInfo.substring(0, 12);
		String afterBalance = cardInfo.substring(24, 36);
		
		String str = "卡号　　　：" + StringUtil.bytesToAscString(mBeanDowndata.卡号) + "\n交易前金额："
				+ SettoBanla(beforeBalance) + "\n交易金额　："
				+ SettoBanla(StringUtil.bytesToAscString(mBeanDowndata.交易金额)) + "\n交易后金额："
				+ SettoBanla(afterBalance);
		if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {  
			showRich("圈存成功", str);
		} else {
			String data = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true);  
			
			if("卡内余额超限".equals(data)){
				data = "处理失败\n"+data;
			}else{ 
				data = "该笔订单处理失败\n"+"交易返回信息："+data+"\n请至充值记录查看订单详情并处理";
			}
			showRich("充值提示", data);
		}
		disms();
	}
	
	/**
	 * Type "80" balance query. The expiry's first two digits get a "20" prefix, so "2512" shows as
	 * "2025年12月", and the balance comes from the 交易金额 field. The balance is shown only when
	 * iReturn is 0 and the return code is "00".
	 */
	private void rl_query() {
		spawn(new Runnable() {
			@Override
			public void run() {
				try {
					showProgress("正在查询", null); 
					mBeanUpdata = new BeanUpdata();
					StringUtil.memcpy(mBeanUpdata.卡类型,(strCardType));
					StringUtil.memcpy(mBeanUpdata.操作类型,("A0"));
					StringUtil.memcpy(mBeanUpdata.交易类型,("80")); 
					mBeanUpdata.printStruct();
					mBeanDowndata = new BeanDowndata();
					iReturn = sendRev(mBeanUpdata, mBeanDowndata);
					mBeanDowndata.printStruct();
					if (iReturn == 0) {
						String str = StringUtil.bytesToAscString(
								mBeanDowndata.卡有效期);
						String str_year = "20" + str.substring(0, 2) + "年";
						String str_month = str.substring(2, 4) + "月";
						String balance_str = StringUtil.bytesToAscString(
								mBeanDowndata.交易金额); 
						
						String inf = "卡号　：" + StringUtil.bytesToAscString(
									mBeanDowndata.卡号) + "\n余额　：" + SettoBanla(balance_str) + "\n有效期："
									+ str_year + str_month;
						if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {  
							showRich("余额查询", inf);
						} else { 
							showRich("提示", "本次查询失败"); 
						}
						disms();
					} else {
						showRich("提示", "本次查询失败"); 
						disms();
					}
				} catch (Exception e) {
					disms();
	            }
			}
		});
	}
	
	/**
	 * Debug mode is the opposite of WatchProtocol.typeUrl. The query asks for orders that are
	 * paid, failed or unsettled, with login and query done between power on and off. Exceptions
	 * propagate to rl_trans's catch, which hides the progress dialog.
	 */
	private void rl_query_ReOrders() {
		businessOrderList = null;
		
		sptcc = RwatchManager.sptCard;
		
		if(WatchProtocol.typeUrl){
			rwatchManager.enableDebugMode(false);
		}else{
			rwatchManager.enableDebugMode(true);
		}
		
		orderStatusList = new ArrayList<EnumOrderStatus>();
		orderStatusList.add(EnumOrderStatus.hasPaid);//已支付
		orderStatusList.add(EnumOrderStatus.failure);//支付失败
		orderStatusList.add(EnumOrderStatus.unsettled);//未结算
		
		on();
		sptcc.login();
		businessOrderList = sptcc.queryBusinessOrders(0, orderStatusList);
		
		off(); 
	}
	
	/**
	 * Turns any exception from the manager into false, so the polling task treats it as a
	 * disconnect.
	 */
	private boolean isConnected(){
		try {
			return rwatchManager.isConnected();
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
			return false;
		} 
	} 
	
	/**
	 * Removes the dot and left-pads with a prefix of "000000000000" to len, e.g. "100.00" with len
	 * 12 gives "000000010000". A value longer than len makes the append range negative and
	 * StringBuilder throws.
	 */
	private String getAmount(int len) {
		String value = amount.toString().replace(".", "");
		return new StringBuilder(len)
				.append("000000000000", 0, len - value.length()).append(value)
				.toString();
	} 
	
	/**
	 * Empty input gives "". A leading "-" is removed before parsing and put back in front. The
	 * number is formatted by Util.amountFormat and "元" is added at the end. Anything Long.valueOf
	 * rejects is logged and shown as "暂未获取".
	 */
	private String SettoBanla(String value) { 
		if (TextUtils.isEmpty(value)) {
			return "";
		} else {
			try { 
				String amountText = null;
				if(value.startsWith("-")){
					amountText = "-"+ Util.amountFormat(Long.valueOf(value.substring(1)));
				}else{
					amountText = Util.amountFormat(Long.valueOf(value)); 
				} 
				
				StringBuilder sb = new StringBuilder(amountText);
				int strLength = amountText.length();
				sb.insert(strLength, "元");
				return sb.toString();

			} catch (Exception e) {
				logprtCat.Show("Exception:" + e.getMessage());
				return "暂未获取";
			}
		}

	}
	
	/**
	 * Walks the payCore tree of kids i, tids j, orgids k and card accounts l, skipping any kid
	 * with no valid orgid. For each valid orgid, every account adds one entry, a count of -1 adds
	 * one entry with l = -1, and a count of 0 adds none. Entries go from index 0 into the static
	 * Sps.ptPaths and Sps.payTools_Text arrays.
	 */
	private void ShowJson() {
		int toolCount = 0;
		for (int i = 0; i < sps.payCore.kidsLen(); i++) {
			int validCount = 0;
			for (int j = 0; j < sps.payCore.tidsLen(i); j++) {
				for (int k = 0; k < sps.payCore.orgidsLen(i, j); k++) {
					if (sps.payCore.xvalid(i, j, k) == true) {
						validCount++;
					}
				}
			}
			if (validCount == 0)
				continue;
			for (int j = 0; j < sps.payCore.tidsLen(i); j++) {
				for (int k = 0; k < sps.payCore.orgidsLen(i, j); k++) {
					if (sps.payCore.xvalid(i, j, k) == true) {
						if (sps.payCore.cardaccsLen(i, j, k) > 0) {
							for (int l = 0; l < sps.payCore.cardaccsLen(i, j,k); l++) {
								Sps.ptPaths[toolCount] = new Sps.PayToolPath();
								Sps.ptPaths[toolCount].i = i;
								Sps.ptPaths[toolCount].j = j;
								Sps.ptPaths[toolCount].k = k;
								Sps.ptPaths[toolCount].l = l;

								String s = sps.payCore.payservciexdescription(i, j, k);
								String medium = sps.payCore.medium(i, j, k, l);
								// For tid "A01" the medium is masked to its first and last four
								// characters, e.g. "6222000012345678" becomes "6222****5678".
								// Other tids append the balance in red, e.g. "1234" becomes
								// "12.34元".
								if (sps.payCore.tid(i, j).equals("A01")) {
									String mediumHead = medium.substring(0, 4);
									String mediumTail = medium.substring(
											medium.length() - 4, medium.length());
									s += "(" + mediumHead+ "****" + mediumTail + ")";
								} else {
									String sBal = sps.payCore.accBal(i, j, k,l);
									if (sBal != null && !"".equals(sBal)) {
										s += "<font size=18sp color=red>(余额:"+ Double.toString(Integer.valueOf(sps.payCore.accBal(i, j, k, l)) / 100.0)+ "元)</font>";
									}
								}

								Sps.payTools_Text[toolCount] = s;
								toolCount++;
							}
						} else if (sps.payCore.cardaccsLen(i, j, k) == -1) {
							Sps.ptPaths[toolCount] = new Sps.PayToolPath();
							Sps.ptPaths[toolCount].i = i;
							Sps.ptPaths[toolCount].j = j;
							Sps.ptPaths[toolCount].k = k;
							Sps.ptPaths[toolCount].l = -1;
							String s = sps.payCore.payservciexdescription(i, j,k);
							Sps.payTools_Text[toolCount] = s;
							toolCount++;
						} // 无账户情况
					}
				}
			}
		}
	}
	
	/**
	 * Board callback that only logs open results; waited-card events are ignored.
	 */
	private class BoardCallBack_ForRwatch implements RXSandBoard.CallBack {
        @Override
        public void OnOpenSuccess(Object obj) {
            logprtCat.Show("{OnOpenSuccess}");
        }

        @Override
        public void OnOpenFailure(Object errobj) {
            logprtCat.Show("{OnOpenFailure}" + ((RXSandBoardError)errobj).GetMessage());
        }

        @Override
        public void OnWaitedCard(Object event) {
		} 
    }; 
	
	/**
	 * Message codes: 0 marks the watch disconnected and resumes polling; 1 handles the first
	 * connection; 2 to 6 hide the progress dialog and show the matching failure dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what>1)disms();
			switch (msg.what) {
			case 0:
				Util.isConnected = false;
				isTimerOn = true;
				break;
			case 1:
				if(!Util.isConnected){
					Util.isConnected = true;
					isTimerOn = false; 
					// Clearing the card number makes checkCardState read the card again for the
					// newly connected watch; the connected toast closes after 2000 ms.
					gv.CardNo_8B = null;
					disms();
					
					showProgress("手表连接成功"); 
					postDelayed(new Runnable() {
						@Override
						public void run() {
							disms();
						}
					}, 2000);
				}
				break;
			case 2:
				showRich("提示", "服务状态返回失败\n尚未进行充值操作" ); 
				break;
			case 3:
				String data = BaseActivity.getSpsRespMsg();
				if("成功".equals(data))data = "订单支付过程失败";
				if("账户密码或卡密码错".equals(data))data = "密码错误";
				showRich("充值提示", data);
				break;
			case 4:
				// 标题附带圈存中断时所在的步骤
				showRich("充值提示"+qcExp, "该笔订单支付成功\n圈存操作执行中断\n请至交易明细查看详情"); 
				break;
			case 5:
				showRich("提示", "充值金额大于钱包限额额度"); 
				break;
			case 6:
				showRich("提示", "操作执行过程中断\n请查看余额或稍后重试"); 
				break;
			}
		}

	};
	
	/**
	 * Daemon timer running every 1800 ms from no delay. Each tick does nothing while polling is
	 * off, the watch is already marked connected, the adapter is missing or disabled, or there is
	 * no manager; otherwise it posts 1 when connected and 0 when not.
	 */
	private void openTimerTask() {
		try {
			timer = new Timer(true);
			task = new TimerTask() {
				public void run() {
					if (isTimerOn) {
						
						if (Util.isConnected)
							return;
						
						if (Protocol.btAdapter == null)return; 
						if (!Protocol.btAdapter.isEnabled())return; 
						if(rwatchManager == null)return;
						
						if (isConnected()) { 
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
						
					}
				}
			};
			timer.schedule(task, 0L, 1800);
		} catch (Exception e) {
			logprtCat.Show("Exception:" + e.getMessage());
		} 
		
	}
	
	/**
	 * Cancels and drops both objects, so the next onStart builds a fresh timer instead of reusing
	 * a cancelled one.
	 */
	private void dismissTimerTask(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (task != null) {
			task.cancel();
			task = null;
		} 
	} 
	
	@Override
	public void onStart() {
		super.onStart();
		openTimerTask();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isTimerOn = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isTimerOn = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		dismissTimerTask();
	}

	/**
	 * Takes the shared manager and sps from Protocol, starts listening for the watch when not
	 * connected, and creates the gv board and devcard linked to that manager. Exceptions are
	 * swallowed, so a failure part-way leaves the later fields unset.
	 */
	protected void init(Activity activity) {
		try {
				
			rwatchManager = Protocol.rwatchManager; 
			sps = Protocol.sps;
			
			if (!Util.isConnected) {
				rwatchManager.listenRwatch();
			}
			
			logprtCat = sps.log;
			gv.board = new RXSandBoardForRwatchByJinKaJAR(activity, new BoardCallBack_ForRwatch(), logprtCat);
			gv.devcard = new RXSandDevcardForRwatch(logprtCat);
			gv.board.rwatchManager = rwatchManager;
			gv.IMEI_15C = DeviceUtil.getDeviceID(getContext()); 
			gv.devcard.ConfigInitData();

		} catch (Exception e) {
		} 
	}
	
	/**
	 * Logs in with the current user's id and session; only ReturnCode 0 sets loginState true, and
	 * no current user sets it false.
	 */
	private void loginSps() {
		UserLoginResultPo po = BaseActivity.getCurrentUser();
		if (po != null) {
			String sessionId = po.getSession_id();
			String spsId = po.getUserid();
			sps.LocalLoginWithSid(spsId, sessionId);
			if (sps.ReturnCode != 0) {
				loginState = false;
			} else {
				loginState = true;
				logprtCat.Show("登录成功");
			}
		} else {
			loginState = false;
		}
	}
	
	/**
	 * Sets CardNo_8B to "" first, so a failed find or read leaves it empty, which showCardBalance,
	 * checkCardState and readyState all treat as no card. SetCard runs only after both calls
	 * succeed, and exceptions are swallowed.
	 */
	private void readCard0() {
		try {
			logprtCat.Show("读卡开始");
			gv.CardNo_8B = "";
			if (!gv.devcard.FindCard())
				return;
			if (!gv.devcard.ReadCard()) {
				return;
			}
			gv.devcard.SetCard();
			logprtCat.Show("读卡结束");

		} catch (Exception e) {
		}
	}
	
	/**
	 * Powers the card on and off around readCard0; readyState calls readCard0 directly because its
	 * callers have already powered on.
	 */
	private void readCard(){
		on(); 
		readCard0();
		off();
	}
	
	/**
	 * Returns true at once when a card number is held. Otherwise it reads on a spawned thread,
	 * shows a reading prompt, closes it after 10000 ms and returns false.
	 */
	private boolean checkCardState(){
		if(gv.CardNo_8B == null || "".equals(gv.CardNo_8B)){
			
		}else{
			return true;
		}
		
		spawn(new Runnable() {
			@Override
			public void run() {
				readCard();
			}
		});
		showProgress("正在读卡", null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				disms();
			}
		}, 10000);
		
		return false;
	}
	
	/**
	 * True only when login succeeded and the card read produced a non-empty number.
	 */
	private boolean readyState(){
		if (!loginState) {
			loginSps();
		}
		readCard0();
		if (loginState == false || gv.CardNo_8B == null || "".equals(gv.CardNo_8B)) {
			return false;
		} else {
			return true;
		}
	}

	public void setLoginState(boolean state) {
		this.loginState = state;
	} 

	/**
	 * Wraps mposTrans in power on and off and returns its code unchanged.
	 */
	private int sendRev(BeanUpdata beanInfo, BeanDowndata recvinfo) {
		on();
		int ret = rwatchManager.mposTrans(beanInfo, recvinfo); 
		off();
		return ret;
	}
	
	/**
	 * Power calls are sent only when a manager exists and reports a connection.
	 */
	private void on(){
		if(rwatchManager != null && rwatchManager.isConnected())RwatchManager.powerOn(); 
	}
	
	private void off(){

		if(rwatchManager != null && rwatchManager.isConnected())RwatchManager.powerOff();
	}
	
	/**
	 * Builds the initialize-for-load command from b5t4_rechKey as an integer, gv.Amount_feng and
	 * the last 12 characters of _devID ("999999999999" as set here, so all of it), sends it with
	 * TransmitApdu and hands the hex reply to CpuResData; callers split the result on "|".
	 */
	private String cpuRev() {
		byte[] sendbs = gv.board.TransmitApdu(Utils
				.toByteArray(sps.npons.CpuCmdInitializeForLoad(
						Integer.valueOf(sps.payCore
								.GetValue("b5t4_rechKey")),
						gv.Amount_feng, sps.payCore
								.GetValue("_devID").substring(
										sps.payCore
												.GetValue("_devID")
												.length() - 12))));
		return sps.npons.CpuResData(Utils.toHexString(sendbs));
	}
	
	/**
	 * Builds the credit-for-load command from three slices of b3t7_rechargeData_comData,
	 * ByteStringOffset at (0, 4), (4, 3) and (7, 4), and decodes the reply the same way as cpuRev.
	 */
	private String cpuRev4() {
		byte[] sendbs = gv.board.TransmitApdu(Utils
				.toByteArray(sps.npons.CpuCmdCreditForLoad(
						Utils.ByteStringOffset(sps.payCore
								.GetValue("b3t7_rechargeData_comData"),
								0, 4), Utils.ByteStringOffset(sps.payCore
								.GetValue("b3t7_rechargeData_comData"),
								4, 3), Utils.ByteStringOffset(sps.payCore
								.GetValue("b3t7_rechargeData_comData"),
								7, 4))));
		return sps.npons.CpuResData(Utils.toHexString(sendbs));
	}
}
