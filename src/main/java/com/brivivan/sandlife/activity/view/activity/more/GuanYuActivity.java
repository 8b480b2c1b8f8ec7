/*
 * Shows the about screen: the app version with a build suffix, plus phone and website entries.
 * ButterKnife.bind fills the four MyTextView fields through GuanYuActivity_ViewBinding before init
 * attaches listeners. The phone entry opens the dialer with Protocol.CustomerService, and the
 * website entry opens a VIEW intent.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * 关于我们
 */
public class GuanYuActivity extends BaseActivity {

    @BindView(R.id.guanyu_version)
    MyTextView version_TV;
    @BindView(R.id.guanyu_pubilc_num)
    MyTextView public_num_TV;
    @BindView(R.id.guanyu_phone)
    MyTextView phone_TV;
    @BindView(R.id.guanyu_web)
    MyTextView web_TV;

    private final boolean onclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu);
        // Must come before init, which uses the bound fields and would otherwise get nulls.
        ButterKnife.bind(this);
        init();
        BaseActivity.getToolbar(this).setCenterText("关于我们");
        // setOnClickListener marks a view clickable, so these calls have to come after init for
        // the three entries to stay non-clickable.
        public_num_TV.setClickable(false);
        phone_TV.setClickable(false);
        web_TV.setClickable(false);
    }

    private void init() {
        public_num_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        phone_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = Protocol.CustomerService;
                Uri uri = Uri.parse("tel:" + number);
                // ACTION_DIAL only fills in the number in the dialer and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        web_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://www.company.example");
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // For version name 1.2 this shows "安卓版v1.2" when typeUrl is true and "安卓版v1.2_UAT"
        // otherwise.
        if (Protocol.typeUrl) {
            version_TV.setText("安卓版v" + Util.getVersionName(myActivity));
        } else {
            version_TV.setText("安卓版v" + Util.getVersionName(myActivity) + "_UAT");
        }
    }


}
