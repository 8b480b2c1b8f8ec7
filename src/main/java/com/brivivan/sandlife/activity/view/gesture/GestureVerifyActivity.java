/*
 * Builds the nine points in code as TextViews, three to a row, and taps append each point's index
 * to mInput and fill the point. Confirming refuses fewer than four points, then looks up UserInfo
 * by the logged-in user's name through userBiz. Any failure clears the input, so each attempt
 * starts from an empty grid. On back, the static fromActivity is cleared so the closed screen is
 * no longer held.
 */
package com.brivivan.sandlife.activity.view.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.UserInfo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Asks for the user's gesture password before a wallet screen opens. The nine points are touched
 * in order; the sequence of their numbers (0 to 8) is compared with the gesture password stored for
 * the user. A match opens the screen BaseActivity.checkGesture was asked for; leaving without one
 * also closes fromActivity, the wallet screen that handed itself over.
 */
public class GestureVerifyActivity extends BaseActivity {

    /**
     * Static and shared by every instance; onBackPressed finishes it if still open and sets it to
     * null.
     */
    public static Activity fromActivity;

    /**
     * Screen to open after a match, read from the "type" extra with 4 when absent.
     */
    private int mType;
    /**
     * Indexes touched so far in order; e.g. top-left, centre, then bottom-right gives "048".
     */
    private final StringBuilder mInput = new StringBuilder();
    private final TextView[] mPoints = new TextView[9];
    private TextView tv_tip;

    /**
     * Starts from BaseActivity.myActivity, so callers need no context of their own.
     */
    public static void actionStart(int type) {
        Intent intent = new Intent(myActivity, GestureVerifyActivity.class);
        intent.putExtra("type", type);
        myActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        mType = getIntent().getIntExtra("type", 4);
        tv_tip = (TextView) findViewById(R.id.gesture_verify_tip);
        LinearLayout grid = (LinearLayout) findViewById(R.id.gesture_verify_grid);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            line.setGravity(Gravity.CENTER);
            for (int col = 0; col < 3; col++) {
                // Row-major index: row 1, column 2 gives 5.
                final int index = row * 3 + col;
                TextView point = new TextView(this);
                point.setText("○");
                point.setTextSize(36);
                point.setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits each row into three equal cells.
                point.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                point.setOnClickListener(v -> touch(index));
                mPoints[index] = point;
                line.addView(point);
            }
            grid.addView(line);
        }
        findViewById(R.id.gesture_verify_confirm).setOnClickListener(v -> verify());
    }

    private void touch(int index) {
        String number = String.valueOf(index);
        // Each point counts once per attempt.
        if (mInput.indexOf(number) < 0) {
            mInput.append(number);
            mPoints[index].setText("●");
        }
    }

    private void clear() {
        mInput.setLength(0);
        for (TextView point : mPoints) {
            point.setText("○");
        }
    }

    private void verify() {
        // Too-short input is refused before any lookup; e.g. "012" fails here.
        if (mInput.length() < 4) {
            tv_tip.setText("至少连接4个点，请重新绘制");
            clear();
            return;
        }
        UserLoginResultPo user = getCurrentUser();
        // No logged-in user or no stored info counts as a wrong password.
        UserInfo info = user == null ? null : userBiz.getUserInfo(user.getUname());
        if (info != null && mInput.toString().equals(info.getGesturePwd())) {
            BaseActivity.openGestureTarget(mType);
            finish();
        } else {
            tv_tip.setText("手势密码错误，请重新绘制");
            clear();
        }
    }

    @Override
    public void onBackPressed() {
        if (fromActivity != null && !fromActivity.isFinishing()) {
            fromActivity.finish();
        }
        // Cleared even if it was already finishing, so the static field no longer holds the
        // activity.
        fromActivity = null;
        super.onBackPressed();
    }
}
