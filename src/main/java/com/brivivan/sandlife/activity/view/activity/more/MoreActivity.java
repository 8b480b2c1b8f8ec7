/*
 * Three rows open, in turn, the feedback screen, the about screen and the phone dialer with the
 * customer-service number; each row's view id also serves as its case label in onClick.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * 更多: the older personal centres' page of feedback, about and the service hotline; the settings
 * screen carries the same rows (More_LinearLayout01, 04, 05) today. It opens offline too.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private final int ID_FEEDBACK = R.id.More_LinearLayout01;
    private final int ID_ABOUT = R.id.More_LinearLayout04;
    private final int ID_PHONE = R.id.More_LinearLayout05;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        getToolbar(this).setCenterText("更多");
        findViewById(ID_FEEDBACK).setOnClickListener(this);
        findViewById(ID_ABOUT).setOnClickListener(this);
        findViewById(ID_PHONE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case ID_FEEDBACK:
                intent = new Intent(this, FeedbackActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the screen in this task to the
                // front instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case ID_ABOUT:
                intent = new Intent(this, GuanYuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case ID_PHONE:
                // ACTION_DIAL only fills the number into the dialer; the user places the call, so
                // no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Protocol.CustomerService)));
                break;
        }
    }
}
