/*
 * Reads the band card's balance on a worker thread through BandService, then shows the amount,
 * expiry and card number. The worker reads results from gv's static fields into the money, date
 * and cardNo fields, and then posts a message to mSandBalanceHandler. The handler dismisses the
 * progress dialog and either fills the three text views or shows a disconnection or failure
 * prompt. A query runs when the view is created and again, after clearing the views, every time
 * the fragment is shown.
 */
package com.brivivan.band.fragment.oblalor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.text.DecimalFormat;

/**
 * 沙奥卡 余额查询
 */
public class SandBalanceFragment extends BaseFragment{
	private View rootView;
	private BraceletActivity mAct;
	/**
	 * Always formats two decimals, so a balance of 1550 cents becomes "15.50".
	 */
	DecimalFormat decimalFormat=new DecimalFormat("0.00");
	private BandService bService;
	@BindView(R.id.layout_band_buscard_balance_tv_money)
	MyTextView balance_money_TV;
	@BindView(R.id.layout_band_buscard_balance_tv_date)
	MyTextView balance_date_TV;
	@BindView(R.id.layout_band_buscard_balance_tv_cardNo)
	MyTextView balance_cardNo_TV;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sand_balance, container,false);
		ButterKnife.bind(this, rootView);
		mAct = (BraceletActivity) getActivity();
		bService = BandService.ins();
		initBar();		
		queryBalance();
		return rootView;
	}
	
	private void initBar(){
		Toolbar toolbar = BaseActivity.getToolbar(mAct, rootView);
		toolbar.setCenterText("余额");
		toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_balance);
		toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAct.openMainFragment();				
			}
		});
	}

	
	//查询余额
	private void queryBalance(){
		// The query runs off the main thread and prepares a Looper so that dialogs can be shown
		// from there; Looper.loop() then handles the pending messages and returns.
		spawn(new Runnable() {
			
			@Override
			public void run() {
				try {
					Looper.prepare();
					showProgress("正在查询", null);
					// When the band is not in its normal state, message 0 shows the disconnection
					// notice and the method returns without reading the card or running the
					// Looper.
					if(!BandService.ins().normalState()){
						mSandBalanceHandler.sendEmptyMessage(0);
						return;
					}
					bService.readCard();
					showCardBalance();
					disms();				
				} catch (Exception e) {
					// Any exception from the read or the formatting, including a malformed expiry
					// string, ends in message 2, the failure prompt.
					mSandBalanceHandler.sendEmptyMessage(2);
					disms();
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		});
	}
	
	private String money;
	private String date;
	private String cardNo;
	//显示余额
	private void showCardBalance() {
		// The balance is held in cents and divided by 100.0 below.
		int balanceCents=gv.CardBalance;
		// A failed card read leaves the card number empty, which shows the failure prompt.
		if(gv.CardNo_8B != null && !"".equals(gv.CardNo_8B)) {
			String expDateStr=gv.CardExpiry_4B;
			String yearStr;
			String monStr;
			// The expiry string must hold at least six characters, the first four being the year
			// and the next two the month; for example, one starting "123456" gives "1234-56". A
			// shorter value throws and ends in the failure prompt.
			yearStr=expDateStr.substring(0, 4);
			monStr=expDateStr.substring(4, 6);				
			this.date = yearStr+"-"+monStr;
			this.cardNo=gv.CardNo_8B;
			this.money = decimalFormat.format(balanceCents/100.0);
			// The three fields are written before the message is sent, so the handler reads this
			// query's values when it handles message 1.
			mSandBalanceHandler.sendEmptyMessage(1);
		}else {
			showRich("提示", "本次查询失败");
		}
	}

	/**
	 * Created without an explicit Looper, this handler is tied to the thread that constructs the
	 * fragment, and every case dismisses the progress dialog before updating the views.
	 */
	private Handler mSandBalanceHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			disms();
			switch (msg.what) {
			case 0:
				msg("手环连接已断开");
				break;
			case 1 :
				setMoneyDate(money, date, cardNo);
				break;
			case 2 :
				showRich("提示", "本次查询失败");
				break;
			}
		}
	};
	
	/**
	 * 填充余额
	 */
	private void setMoneyDate(String money,String date,String cardNo){
		if (StringUtil.isNotBlank(money)) {
			balance_money_TV.setText("¥" + money);
		} else {
			balance_money_TV.setText("");
		}
		if (StringUtil.isNotBlank(date)) {
			balance_date_TV.setText(date);
		} else {
			balance_date_TV.setText("");
		}
		if (StringUtil.isNotBlank(cardNo)) {
			balance_cardNo_TV.setText(cardNo);
		} else {
			balance_cardNo_TV.setText("");
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){//每次进入时余额清空，并发送查询余额指定
			setMoneyDate("", "", "");
			queryBalance();
		}
	}
	
}
