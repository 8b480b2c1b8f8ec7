/*
 * Shows the bus card balance, date and card number read from the band. Each time the fragment is
 * created or shown again, it clears the fields and starts query. query runs through spawn, reads
 * the card through BandService and reports the outcome to handler as a message code. handler
 * closes the progress dialog and then fills the three fields, shows a disconnection message or
 * shows a failure prompt. Hiding the fragment drops queued messages, and the back row returns to
 * the activity's main fragment.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarBalanceFragment extends BaseFragment {

    @BindView(R.id.toolbar_title_back_iv)
    ImageView iv_back;
    @BindView(R.id.toolbar_title_tv)
    public MyTextView tv_title;
    @BindView(R.id.layout_band_buscard_balance_tv_money)
    MyTextView tv_money;
    @BindView(R.id.layout_band_buscard_balance_tv_date)
    MyTextView tv_date;
    @BindView(R.id.layout_band_buscard_balance_tv_cardNo)
    MyTextView tv_cardNo;

    /**
     * Id of the container around the back icon; init attaches the click listener to this
     * container, not to the bound iv_back.
     */
    private final int ID_BACK = R.id.toolbar_title_back_ll;

    private View mView;
    BraceletActivity myActivity;

    /**
     * The query runnable fills these before it sends message 1, and handleMessage case 1 reads
     * them, so they hold the last successful read.
     */
    private String balance,
            date,
            cardNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view on every call, unlike the bill and order fragments, which keep their
        // first view.
        mView = inflater.inflate(R.layout.layout_band_buscard_balance, container, false);
        ButterKnife.bind(this, mView);
        myActivity = (BraceletActivity) getActivity();
        init();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the fields first keeps the previous card's values from showing while the new
        // query runs. On hide, queued result messages are removed so they are not handled after
        // the fragment is hidden.
        if (!hidden) {
            initTitle();
            tv_money.setText("");
            tv_date.setText("");
            tv_cardNo.setText("");
            query();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void init() {
        mView.findViewById(ID_BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        iv_back.setImageResource(R.mipmap.icon_fh_balance);

        initTitle();

        query();
    }

    private void initTitle() {
        tv_title.setText("余额");
    }

    private void query() {
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker thread needs its own Looper because showProgress and the handler
                    // use it; Looper.loop() runs its pending messages and then returns after a
                    // success or error reply is sent.
                    Looper.prepare();

                    showProgress("正在查询", null);

                    // Message 0 reports the band as disconnected; returning here skips the card
                    // read and the loop below.
                    if (!BandService.ins().normalState()) {
                        handler.sendEmptyMessage(0);
                        return;
                    }

                    String cardInfo = BandService.ins().rl_readCard();
                    if ("error".equals(cardInfo)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        // The reply is split on "&&" into date, balance and card number, in that
                        // order; for example "d&&12.50&&8000" gives date "d", balance "12.50" and
                        // cardNo "8000".
                        String[] cardInfoParts = cardInfo.split("&&");
                        date = cardInfoParts[0];
                        balance = cardInfoParts[1];
                        cardNo = cardInfoParts[2];

                        handler.sendEmptyMessage(1);
                    }

                    Looper.myLooper().quitSafely();
                    Looper.loop();

                } catch (Exception e) {
                    e.printStackTrace();
                    disms();
                }
            }
        });
    }

    /**
     * Created when the fragment object is built, so it handles messages on that thread's Looper,
     * not on the query runnable's own Looper; codes are 0 disconnected, 1 success, 2 read failed.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The progress dialog is closed for every code, including ones the switch does not
            // handle.
            disms();

            switch (msg.what) {
                case 0:
                    msg("手环连接已断开");
                    break;
                case 1:
                    // The balance is shown with the currency sign through MyProtocol.append.
                    tv_money.setText(MyProtocol.append("¥", balance));
                    tv_date.setText(date);
                    tv_cardNo.setText(cardNo);
                    break;
                case 2:
                    showRich("提示", "本次查询失败");
                    break;
            }
        }
    };

    /**
     * Hands navigation to the hosting BraceletActivity, which onCreateView casts from getActivity.
     */
    public void back() {
        myActivity.openMainFragment();
    }
}
