/*
 * Shows the final registration step: it reads the registered phone number from the starting
 * Intent, appends it to a label, and offers two exits. The set button opens
 * SandTreasure_Open_Activity marked as coming from registration and keeps this screen on the
 * stack. The toolbar back area and the hardware back key both go to SlidingActivity and finish
 * this screen.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class UserRegistStep3Activity extends BaseActivity {

    private TextView phoneTv;
    private TextView setBtn;
    private String regphone;

    private final View.OnClickListener btnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored whenever the base class's isClickable() returns false.
            if (!isClickable()) {
                return;
            }
            if (v.getId() == R.id.btn_set) {
                goSet();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userreg_step3);
        // A missing "regPhone" extra leaves this null, and init() then appends the text "null" to
        // the label.
        regphone = getIntent().getStringExtra("regPhone");
        toolbar();
        init();
    }

    private void toolbar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.getLeftTV().setVisibility(View.VISIBLE);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goEnter();
            }
        });
        toolbar.setCenterText("注册");
        toolbar.hideLine();
    }

    private void init() {
        phoneTv = (TextView) findViewById(R.id.textview_phone);
        setBtn = (TextView) findViewById(R.id.btn_set);
        setBtn.setOnClickListener(btnListener);
        // Keeps the layout's own label text and adds a space and the number, so a label "Phone:"
        // with number 123 shows "Phone: 123".
        phoneTv.setText(phoneTv.getText()+" "+regphone);
    }

    private void goEnter() {
        Intent i = new Intent(this.myActivity, SlidingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        this.myActivity.startActivity(i);
        this.myActivity.finish();
    }

    private void goSet() {
        Intent i = new Intent(this.myActivity, SandTreasure_Open_Activity.class);
        // Passes "from" set to "reg" to the opened screen and, unlike goEnter(), does not finish
        // this activity.
        i.putExtra("from", "reg");
        this.myActivity.startActivity(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is redirected to SlidingActivity, but the event is still handed to the
            // superclass afterwards.
            goEnter();
        }
        return super.onKeyDown(keyCode, event);
    }
}
