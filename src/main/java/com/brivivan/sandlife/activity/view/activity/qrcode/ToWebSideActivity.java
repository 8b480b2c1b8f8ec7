/*
 * Shows a URL in a text view under a "提示" toolbar. A long press copies the trimmed text to the
 * clipboard, and the toolbar back area finishes the activity. actionStart stores the URL in a
 * static field, and init reads it, so the URL must be set before the activity is created.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class ToWebSideActivity extends BaseActivity {
    @BindView(R.id.activity_to_internet_tv)
    TextView tv;

    /**
     * Static, so every instance shows the URL given to the latest actionStart call.
     */
    private static String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_internet);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // Returning false leaves the long press unconsumed, so other long-click handling still
        // runs after the copy.
        tv.setOnLongClickListener(v -> {
            StringUtil.copyText(myActivity,tv.getText().toString().trim());
            ToastUtil.showToast(myActivity,"已复制到剪切板");
            return false;
        });
        tv.setText(url);
        initToolBar();
    }

    private void initToolBar(){
        getToolbar(this).setCenterTextBold("提示").hideLine().getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * IntentUtil starts the activity with no extras; the URL reaches it only through the static
     * field.
     */
    public static void actionStart(String url){
        ToWebSideActivity.url = url;
        IntentUtil.startActivity(ToWebSideActivity.class);
    }
}
