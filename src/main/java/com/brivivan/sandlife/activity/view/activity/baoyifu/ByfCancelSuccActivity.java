/*
 * Shows the screen after a cancellation succeeds. The toolbar is titled from the byf string
 * resource and its divider is hidden. The tv_buy button opens Byf_MainActivity2 and finishes this
 * screen. actionStart launches it from myActivity with no extras.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class ByfCancelSuccActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cancel_succ);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold(getResources().getString(R.string.byf));
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
    }

    public static void actionStart() {

        Intent intent = new Intent(myActivity, ByfCancelSuccActivity.class);
        myActivity.startActivity(intent);
    }

    @OnClick(R.id.tv_buy)
    public void onViewClicked() {
        IntentUtil.startActivity(Byf_MainActivity2.class);
        // Finishing means Back from the main screen does not return to this result page.
        finish();
    }
}
