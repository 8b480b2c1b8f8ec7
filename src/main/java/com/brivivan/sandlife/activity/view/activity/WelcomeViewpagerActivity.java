/*
 * Runs a three-page welcome pager and, on first launch of each app version, a privacy dialog that
 * blocks the screen until the user agrees or declines. onCreate binds the views, sets up the pager
 * pages and titles, and then checks a stored flag. Only a tap on the third page moves on, opening
 * SlidingActivity and closing this screen. Agreeing saves the flag under a key that includes
 * Protocol.appVersion, so the dialog appears again after a version change. Declining ends the
 * activity and kills the process.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;

public class WelcomeViewpagerActivity extends BaseActivity{
    private final int ID_VIEWPAGER = R.id.welcome_viewpager;
    private final int ID_TITLE = R.id.welcome_pager_title;
    @BindView(R.id.welcome_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.welcome_pager_title)
    PagerTitleStrip mPagerTitleStrip;

    private DialogPlus mPrivacyTipDialog;

    private final int currIndex = 0;//当前页卡编号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_viewpager);
        // Must follow setContentView because the binding looks up views in the inflated layout;
        // mViewPager is used on the next line and would otherwise be unset.
        ButterKnife.bind(this);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initDate();
        // Runs after the pager is ready, so the dialog opens on top of the first welcome page.
        checkPrivacyTip();
    }

    /**
     * The views and titles lists share indexes, so position 1 gets view2 and title "②"; both lists
     * are captured by the adapter below.
     */
    private void initDate(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; each page is attached to the pager later in instantiateItem.
        View view1 = inflater.inflate(R.layout.welcome_view1, null);
        View view2 = inflater.inflate(R.layout.welcome_view2, null);
        View view3 = inflater.inflate(R.layout.welcome_view3, null);
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        final ArrayList<String> titles = new ArrayList<String>();
        titles.add("①");
        titles.add("②");
        titles.add("③");
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isClickable() is false, so no activity starts and this screen
                // stays open.
                if (!isClickable()) return;
                startActivity(new Intent(WelcomeViewpagerActivity.this, SlidingActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                );
                // Finishing removes the welcome screen from the back stack, so Back from
                // SlidingActivity does not return here.
                finish();
            }
        });

        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                // instantiateItem returns the page view itself as the key, so a plain identity
                // check is enough to match a page to its key.
                return v == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            // The same three prebuilt views are added and removed again as the user pages; they
            // are never recreated, and destroyItem removes the same instance this adds.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void checkPrivacyTip(){
        // The default false means a missing key counts as not agreed, so the dialog shows on a
        // fresh install.
        if (!SpUtil.getInstance().get("agreePrivacy"+Protocol.appVersion,false)){
            showPrivacyDialog();
        }
    }
    private void showPrivacyDialog(){
        // The dialog is built once and cached in the field; later calls only show it again.
        if (mPrivacyTipDialog==null){
            View dialogView = LayoutInflater.from(myActivity).inflate(R.layout.dialog_privacy_tip, null, false);
            WebView mWvPrivacy = dialogView.findViewById(R.id.web_view_privacy);
            // Appends the current time as a query parameter, so each load requests a different
            // URL.
            mWvPrivacy.loadUrl(Protocol.weburl_privacy+"?time="+System.currentTimeMillis());
            // Margins are converted from dp to pixels: 30 dp on the left and right, 100 dp at the
            // top and bottom.
            int margin = Util.dp2Px(this, 30);
            int marginVertical = Util.dp2Px(this, 100);
            int buttonMarginVertical = Util.dp2Px(this, 100);
            // Being non-cancelable means Back or an outside tap cannot close it; only the two
            // buttons can.
            mPrivacyTipDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(dialogView))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.CENTER)
                    .setMargin(margin, marginVertical, margin, buttonMarginVertical)
                    .setCancelable(false)
                    .create();
        }
        mPrivacyTipDialog.show();
        // The buttons are looked up after show() and get new listeners on every call, which
        // replace any set before.
        Button btn_agree = (Button) mPrivacyTipDialog.findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(v -> {
            // Once this is stored, checkPrivacyTip skips the dialog on later launches of the same
            // app version.
            SpUtil.getInstance().put("agreePrivacy"+Protocol.appVersion,true);
            mPrivacyTipDialog.dismiss();
        });
        TextView tv_disagree = (TextView) mPrivacyTipDialog.findViewById(R.id.tv_disagree);
        tv_disagree.setOnClickListener(v -> {
            mPrivacyTipDialog.dismiss();
            finish();
            // Kills the whole app process, not just this activity, after finishing.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }



    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
}
