/*
 * Collects feedback text and an optional email address, then hands them to the device's mail app.
 * onCreate binds the views, sets the toolbar title and click handler, and links the message field
 * to the next button through a shared helper. On click the message must be non-blank and a network
 * connection present. The body is built from both fields plus SDK, app version and device lines,
 * sent with an ACTION_SENDTO mailto intent, and the activity then finishes. sandHandler is a
 * static handler that calls dismissDialog and then reacts to the message code.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    private static EditText feedback_EditText_Msg;
    private static EditText feedback_EditText_Email;
    private Button feedback_Button_Next;
    /**
     * dismissDialog always runs first. Code 0 shows the thank-you toast, code 1 the server-failure
     * alert, and any other code shows nothing.
     */
    public static Handler sandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            if (!Thread.currentThread().isInterrupted() && msg.getData() != null) {
                switch (msg.what) {
                    case 0:
                        Util.sendToast(myActivity, "您的意见我们已经收到，谢谢你的意见建议。");
                        break;
                    case 1:
                        showAlertDialog("访问服务器失败");
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    private static final ExecutorService mExecutorService = Executors.newFixedThreadPool(1);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
        // init must run before businessLogic and onEditListener, because both use the view fields
        // it fills.
        businessLogic();
        onEditListener();
    }

    /**
     * 设置下一步事件
     */
    private void onEditListener() {
        // Passes the message field and the next button to the shared helper, with its other slots
        // null or 0 and two button background drawables.
        Util.setEditTextChangedListener(feedback_EditText_Msg, 0, feedback_Button_Next, null, 0, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
    }

    private void init() {
        feedback_EditText_Msg = findViewById(R.id.Feedback_EditText_Msg);
        feedback_EditText_Email = findViewById(R.id.Feedback_EditText_Email);
        feedback_Button_Next = findViewById(R.id.Feedback_Button_Next);
    }

    private void businessLogic() {
        BaseActivity.getToolbar(this).setCenterText("意见反馈");


        feedback_Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or whitespace-only text shows a toast and returns before anything is
                    // sent.
                    if (!StringUtil.isNotBlank(feedback_EditText_Msg.getText().toString())) {
                        Util.sendToast(myActivity, "请留下您宝贵的意见");
                        return;
                    }
                    // With no connection an alert is shown and no mail intent is started.
                    if (!Util.isConnectInternet(myActivity)) {
                        showAlertDialog("抱歉当前无网络连接");
                        return;
                    }
                    final String sdk = Build.VERSION.SDK;
                    final String sdkVersion = Build.VERSION.RELEASE;
                    // MODEL, DEVICE and PRODUCT are static Build fields, so reading them through
                    // this instance gives the same values.
                    Build build = new Build();
                    final String PHONE_MODEL = build.MODEL;
                    final String DEVICE = build.DEVICE;
                    final String PRODUCT = build.PRODUCT;
                    // With the email left blank and the message "hi", the body starts
                    // "邮箱:\n反馈内容:hi", followed by blank lines, a dashed separator and the device
                    // lines.
                    final String content = "邮箱:"
                            + feedback_EditText_Email.getText().toString()
                            + "\n反馈内容:"
                            + feedback_EditText_Msg.getText().toString()
                            + "\n\n\n\n\n\n------------------------------------------------------"
                            + "\nSDK版本:" + sdk
                            + "\n软件:" + myActivity.getString(R.string.app_name) + "(版本" + Util.getVersionName(myActivity) + ")"
                            + "\n系统版本:" + sdkVersion
                            + "\n手机型号:" + PHONE_MODEL + ":" + DEVICE + ":" + PRODUCT;

                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:feedback@mail.example"));
                    data.putExtra(Intent.EXTRA_SUBJECT, "意见反馈(" + PHONE_MODEL + ")");
                    data.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(data);
                    // Runs only after startActivity returns. If no mail app exists, the exception
                    // goes to the catch and the screen stays open with the input kept.
                    myActivity.finish();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
