/*
 * Shows a confirmation screen for binding a batch of coupon items. The static actionStart packs
 * the items, face amount, count and optional gift amount into an Intent. onCreate reads them back
 * in initParam, fills the summary views and builds a two-tab pager. Both tab fragments receive the
 * same item ids, face amount and count, so either tab works on the same batch. ButterKnife must
 * bind the views before initParam runs, because initParam writes to them.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.byfu.SendBusinessFragment;
import com.brivivan.sandlife.activity.view.fragment.byfu.SendPersonFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class BindSendActivity extends BaseActivity {

    @BindView(R.id.tv_amt)
    TextView mAmtTv;
    @BindView(R.id.tv_count)
    TextView mCountTv;
    @BindView(R.id.tab_send_type)
    TabLayout mSendTypeTab;
    @BindView(R.id.vp_send)
    ViewPager mSendVp;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.tv_money)
    TextView tv_money;

    public static final String TYPE_BUSINESS = "bus";
    public static final String TYPE_PROFILE = "profile";

    private static final String PARAM_ITEM_ID = "item_id";
    private static final String PARAM_FACE_AMT = "face_amt";
    private static final String PARAM_COUPON_COUNT = "count";
    private static final String PARAM_GIFT_AMOUNT="gift_amount";

    /**
     * Intent values, all kept as text; mGiftAmount stays null when its extra is absent, which
     * hides the gift row.
     */
    private String mItemIds, mFaceAmt, mCouponCount,mGiftAmount;

    /**
     * 各tab对应的Fragment
     */
    private List<Fragment> mSendFragments;
    /**
     * tab项的标题
     */
    private List<String> mTabTitles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_send);
        // Must come after setContentView and before initParam, which writes to the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initParam();
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold("绑定");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            mItemIds = intent.getStringExtra(PARAM_ITEM_ID);
            mFaceAmt = intent.getStringExtra(PARAM_FACE_AMT);
            mCouponCount = intent.getStringExtra(PARAM_COUPON_COUNT);
            if (intent.hasExtra(PARAM_GIFT_AMOUNT)){
                mGiftAmount = intent.getStringExtra(PARAM_GIFT_AMOUNT);
            }

            mAmtTv.setText(mFaceAmt);
            mCountTv.setText(mCouponCount);
            // An empty or absent gift amount hides the whole money row instead of showing a blank
            // value.
            if (TextUtils.isEmpty(mGiftAmount)){
                ll_money.setVisibility(View.GONE);
            }else {
                ll_money.setVisibility(View.VISIBLE);
                tv_money.setText(mGiftAmount);
            }



            // Index 0 is the person fragment and index 1 the business fragment; this order must
            // match mTabTitles.
            mSendFragments = new ArrayList<>();
            mSendFragments.add(SendPersonFragment.newInstance(mItemIds, mFaceAmt, mCouponCount));
            mSendFragments.add(SendBusinessFragment.newInstance(mItemIds, mFaceAmt, mCouponCount));

            mTabTitles = new ArrayList<>();
            mTabTitles.add("个人");
            mTabTitles.add("企业");

            mSendVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mSendFragments.get(position);
                }

                @Override
                public int getCount() {
                    // Page count comes from the titles list, so both lists must stay the same
                    // length or getItem goes out of range.
                    return mTabTitles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabTitles.get(position);
                }
            });

            // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab and page
            // selection in sync.
            mSendTypeTab.setupWithViewPager(mSendVp);
        }
    }

    /**
     * Returns without starting anything when the face amount is blank or the item list is null or
     * empty.
     */
    public static void actionStart(String faceAmt, List<String> itemList,String giftAmount) {

        if (StringUtil.isBlank(faceAmt) || itemList == null || itemList.size() == 0) {
            return;
        }

        String itemIds, couponCount;
        // The count is the list size as text, e.g. three items give "3".
        couponCount = itemList.size() + "";
        Gson gson = GsonUtil.create();
        // Item ids travel as one JSON array string, e.g. ["a","b"], which both fragments receive
        // unchanged.
        itemIds = gson.toJson(itemList);

        Intent intent = new Intent(myActivity, BindSendActivity.class);
        intent.putExtra(PARAM_ITEM_ID, itemIds);
        // The gift amount is only added when non-empty, which matches the hasExtra check in
        // initParam.
        if (!TextUtils.isEmpty(giftAmount)){
            intent.putExtra(PARAM_GIFT_AMOUNT, giftAmount);
        }

        // The face amount is stored already formatted by MoneyUtil, and the screen shows it as
        // received.
        intent.putExtra(PARAM_FACE_AMT, MoneyUtil.getDecimalFormat(faceAmt));
        intent.putExtra(PARAM_COUPON_COUNT, couponCount);
        myActivity.startActivity(intent);
    }
}
