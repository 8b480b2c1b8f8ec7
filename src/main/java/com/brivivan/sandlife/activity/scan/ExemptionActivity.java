/*
 * Shows a simple info page with a toolbar caption, a heading and a body text. actionStart places
 * all three in static fields and then launches the activity, which reads them in init; the
 * toolbar's back button closes the page.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class ExemptionActivity extends BaseActivity {

    /**
     * Static fields hold the values that actionStart passes to the new instance. Each call
     * overwrites them, so the page shows the values from the latest call.
     */
    private static String mTitle,mContent,mToolbar;

    @BindView(R.id.activity_exemption_title)
    TextView tv_info_title;
    @BindView(R.id.activity_free_pwd_info_content)
    TextView tv_info_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exemption);
        // The views must be bound before init writes the texts into them.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initToolbar();
        tv_info_title.setText(mTitle);
        tv_info_content.setText(mContent);
    }

    private void initToolbar() {
        getToolbar(this).setCenterTextBold(mToolbar)
                .getLeftBackLL().setOnClickListener(view -> finish());
    }

    public static void actionStart(String toolbar, String title, String content) {
        mToolbar = toolbar;
        mTitle = title;
        mContent = content;
        // The fields are set before the start call, so they are already filled when onCreate runs.
        IntentUtil.startActivity(ExemptionActivity.class);
    }
}
