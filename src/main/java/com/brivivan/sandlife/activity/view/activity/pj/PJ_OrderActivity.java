/*
 * Shows an order menu screen with two rows: one opens purchase orders and the other opens exchange
 * orders. onCreate inflates the layout, lets ButterKnife wire both rows to onViewClick, then
 * styles the toolbar. Each click first checks the user and the network, then starts the matching
 * order list screen.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class PJ_OrderActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pj_order);
        // Binding must follow setContentView, because the binder looks up the rows in the window
        // that has already been inflated.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        Toolbar toolbar= BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold("黄浦江游览订单");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
    }

    @OnClick({R.id.rl_buy_order,R.id.rl_exchange_order})
    public void onViewClick(View v) {
        // If either check fails, the click is ignored; because of &&, the network check runs only
        // after the user check passes.
        if (BaseActivity.checkUser(myActivity) && BaseActivity.checkNetWork(myActivity)) {
            switch (v.getId()) {
                case R.id.rl_buy_order:
                    Intent intent = new Intent(myActivity, PJTourOrderActivity.class);
                    intent.putExtra("list", true);
                    startActivity(intent);
                    break;
                case R.id.rl_exchange_order:
                    Intent intent2 = new Intent(myActivity, PJ_ExchangeOrderActivity.class);
                    intent2.putExtra("list", true);
                    startActivity(intent2);
                    break;
            }
        }
    }

    public static void actionStart() {
        Intent intent = new Intent(myActivity, PJ_OrderActivity.class);
        myActivity.startActivity(intent);
    }

}
