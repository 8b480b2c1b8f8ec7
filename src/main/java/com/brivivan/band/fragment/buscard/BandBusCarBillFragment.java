/*
 * Shows the invoice token for the order held in the static mBusinessOrder of
 * BandBusCarRechargeDetailFragment. The view is inflated and initialized only once; later shows go
 * through onHiddenChanged, which refreshes the title, clears the number and fetches again. A fetch
 * checks the network and then calls BandService.getInvoiceToken inside a spawned runnable. It
 * posts message 1, and handler closes the progress dialog and puts the token into tv_no.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarBillFragment extends BaseFragment {

    private View mView;
    private BraceletActivity myActivity;

    @BindView(R.id.layout_band_buscard_bill_no)
    MyTextView tv_no;
    @BindView(R.id.layout_band_buscard_bill_state)
    MyTextView tv_state;

    private BusinessOrder mBusinessOrder;
    /**
     * Written by the query runnable and read by handleMessage to fill tv_no.
     */
    private String ticket = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_bill, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();

            init();
        }

        return mView;
    }

    private void init() {
        initTitle();

        // The detail fragment's static state decides which order this page shows, so that fragment
        // must set it before this one is created or shown.
        mBusinessOrder = BandBusCarRechargeDetailFragment.mBusinessOrder;

        getBill();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
            tv_no.setText("");

            mBusinessOrder = BandBusCarRechargeDetailFragment.mBusinessOrder;

            getBill();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void getBill() {
        // Without a network connection nothing is fetched, and tv_no keeps its current text.
        if (!BaseActivity.checkNetWork(myActivity)) {
            return;
        }

        getInvoiceToken(mBusinessOrder);
    }

    private void getInvoiceToken(final BusinessOrder order) {
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();

                    showProgress("正在查询", null);

                    ticket = BandService.ins().getInvoiceToken(order);

                    // Only the last four characters are kept, so "ABCD123456" becomes "3456"; a
                    // null token or one of four characters or fewer is shown unchanged.
                    if (ticket != null && ticket.length() > 4) {
                        ticket = ticket.substring(ticket.length() - 4);
                    }

                    // Message 1 is sent whenever getInvoiceToken returns, even when it returns
                    // null.
                    handler.sendEmptyMessage(1);

                    Looper.myLooper().quitSafely();
                    Looper.loop();

                } catch (Exception e) {
                    e.printStackTrace();
                    disms();
                }
            }
        });
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                disms();

                switch (msg.what) {
                    case 1:
                        tv_no.setText(ticket);
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    private void initTitle() {
        // mType picks the host whose title is updated: 1 is the recharge fragment and 2 the order
        // fragment; any other value leaves the title unchanged.
        switch (BandBusCarRechargeDetailFragment.mType) {
            case 1:
                myActivity.busCarRechargeFragment.initBillTitle();
                break;
            case 2:
                myActivity.busCarOrderFragment.initBillTitle();
                break;
        }
    }
}
