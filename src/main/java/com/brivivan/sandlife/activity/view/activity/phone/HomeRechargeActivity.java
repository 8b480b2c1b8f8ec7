/*
 * Presents a recharge menu: the phone entry and the oil entry each open their own screen through
 * MyProtocol, and the toolbar's back area closes this screen. Clicks reach onClick through the
 * view binding made in onCreate.
 */
package com.brivivan.sandlife.activity.view.activity.phone;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class HomeRechargeActivity extends BaseActivity {
    private final int ID_PHONE = R.id.activity_home_recharge_phone;
    private final int ID_OIL = R.id.activity_home_recharge_oil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recharge);
        // Binding has to follow setContentView, because it looks up both entries as required views
        // in that layout.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        Toolbar toolbar = getToolbar(myActivity);
        //返回监听
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.activity_home_recharge_phone, R.id.activity_home_recharge_oil})
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_PHONE:
                MyProtocol.startPhonecActivity();
                break;
            case ID_OIL:
                MyProtocol.startOilActivity();
                break;
        }
    }
}
