/*
 * Shows the result screen after a successful bind, with an empty toolbar title. Its one button
 * opens SlidingActivity on the "home" page. actionStart launches it from myActivity with no
 * extras.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class BindSendSuccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_send_succ);
        // Binding here wires the btn_main click to onViewClicked.
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold("");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
    }

    @OnClick(R.id.btn_main)
    public void onViewClicked() {
        SlidingActivity.actionStart(myActivity, "home");
    }

    public static void actionStart() {
        Intent intent = new Intent(myActivity, BindSendSuccActivity.class);
        myActivity.startActivity(intent);
    }
}
