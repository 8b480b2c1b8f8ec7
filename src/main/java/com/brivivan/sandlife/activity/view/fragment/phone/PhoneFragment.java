/*
 * Hosts a two-tab phone recharge screen: a pager holding two PhoneCallFragment pages, built with
 * type 0 and type 1, with a tab label for each. The layout is inflated and bound once. Then init
 * creates the pages, the adapter and a page listener that keeps the tab colors, mType and the
 * keyboard in step with the shown page. Tapping a label moves the pager to that label's index. The
 * toolbar's right button opens OrderPayActivity with an order name chosen from mType. The pager
 * and three colors are public static fields.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class PhoneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.layout_phone_sv)
    ScrollView sv;
    /**
     * Pages in tab order; index i holds the page whose type and index arguments are both i.
     */
    private List<PhoneCallFragment> mList;
    /**
     * Static, so the pager is reached through the class and is replaced whenever init runs.
     */
    public static CustomViewpager vp;
    @BindView(R.id.layout_phone_tv_call)
    MyTextView tv_call;
    @BindView(R.id.layout_phone_iv_call1)
    View call_View1;
    @BindView(R.id.layout_phone_iv_call2)
    View call_View2;

    @BindView(R.id.layout_phone_tv_traffic)
    MyTextView tv_traffic;
    @BindView(R.id.layout_phone_iv_traffic1)
    View traffic_View1;
    @BindView(R.id.layout_phone_iv_traffic2)
    View traffic_View2;
    /**
     * The two tab labels. A label's position in this list is the page index it selects in onClick.
     */
    private List<TextView> mList_tv;

    private final int ID_CALL = R.id.layout_phone_rl_call;
    private final int ID_TRAFFIC = R.id.layout_phone_rl_traffic;
    private View mView;
    private Activity mAct;
    public static int COLOR_RED;
    public static int COLOR_TEXT_BLACK;
    public static int COLOR_TEXT_BG_BLACK;
    /**
     * Private and separate from the static colors; initTab reads it for labels that are not
     * selected.
     */
    private int COLOR_BLACK;
    public static final int PHONE_CALL = 0;
    public static final int PHONE_TRAFFIC = 1;
    /**
     * Follows the pager position, so it is 0 or 1, and it picks the order name for the records
     * button.
     */
    private int mType = PHONE_CALL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // inflating, binding or running init again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_phone, container, false);
            ButterKnife.bind(this, mView);
            // The colors are resolved from BaseActivity.myActivity rather than from this
            // fragment's own context.
            COLOR_RED = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_FF4400);
            COLOR_BLACK = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_333333);
            COLOR_TEXT_BLACK = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_C4C4C4);
            COLOR_TEXT_BG_BLACK = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_F0F0F0);
            init();
        }

        return mView;
    }

    private void init() {
        initTitle();
        // The pager is not a bound field, so it is found here. init must run after bind because it
        // uses tv_call and tv_traffic.
        vp = (CustomViewpager) mView.findViewById(R.id.layout_phone_vp);
        tv_call.setText("话费充值");
        tv_traffic.setText("流量充值");

        mList_tv = new ArrayList<>();
        mList_tv.add(tv_call);
        mList_tv.add(tv_traffic);

        mList = new ArrayList<>();

        // The fare page (type 0) and the flow page (type 1), each at the index of its tab.
        for (int i = PHONE_CALL; i <= PHONE_TRAFFIC; i++) {
            PhoneCallFragment fCall = new PhoneCallFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putInt("index", i);
            fCall.setArguments(bundle);
            mList.add(fCall);
            // Each label uses this fragment's onClick, which maps the label back to its list
            // index.
            mList_tv.get(i).setOnClickListener(this);
        }

        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Starts at 0, the first page, and then holds the page left at the previous selection.
            int oldPosition;

            @Override
            public void onPageSelected(int newPosition) {
                // The page being left is told first through setDisFocusable. Then the pager's
                // resetHeight gets the new index and the keyboard is hidden.
                mList.get(oldPosition).setDisFocusable();
                vp.resetHeight(newPosition);
                QsUtil.hidKeyboard(BaseActivity.myActivity);
                // The page index equals that page's type argument, since both were set to i.
                mType = newPosition;
                initTab(newPosition);
                oldPosition = newPosition;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Page 0 is set up and selected before any tab has been tapped.
        vp.resetHeight(0);
        vp.setCurrentItem(0);
    }


    /**
     * 设置标题样式
     */
    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("手机充值");
        toolbar.getRightView("充值记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless both checks pass.
                if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    // The order name and TYPE go to OrderPayActivity as static fields set before
                    // it starts. For example, on the second tab mType is 1, so ORDER_NAME becomes
                    // mobile_flow.
                    switch (mType) {
                        case PHONE_CALL:
                            OrderPayActivity.ORDER_NAME = "mobile";
                            break;
                        case PHONE_TRAFFIC:
                            OrderPayActivity.ORDER_NAME = "mobile_flow";
                            break;
                    }
                    Intent i = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
                    OrderPayActivity.TYPE = 1;
                    startActivity(i);
                }
            }
        });
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mView.findViewById(R.id.iv_back2top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the whole screen back to the top.
                sv.smoothScrollTo(0, 0);
            }
        });

    }


    /**
     * Sets red on the selected tab and COLOR_BLACK on the rest; the indicator views are rewritten
     * on every iteration, so the loop runs backwards and the call tab's branch, the last, decides them.
     */
    private void initTab(int position) {
        // Example: for position 1, i = 1 takes the selected branch and then i = 0 takes the other
        // one. That leaves call_View2 and traffic_View1 visible and the other two gone. For
        // position 0, call_View1 and traffic_View2 end up visible.
        for (int i = mList_tv.size() - 1; i >= 0; i--) {
            if (i == position) {
                mList_tv.get(i).setTextColor(COLOR_RED);
                call_View1.setVisibility(View.VISIBLE);
                call_View2.setVisibility(View.GONE);
                traffic_View1.setVisibility(View.GONE);
                traffic_View2.setVisibility(View.VISIBLE);
            } else {
                mList_tv.get(i).setTextColor(COLOR_BLACK);
                call_View1.setVisibility(View.GONE);
                call_View2.setVisibility(View.VISIBLE);
                traffic_View1.setVisibility(View.VISIBLE);
                traffic_View2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves pages straight from mList by position, so the page count and order match the tab
     * labels.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    @Override
    public void back() {
        // Finishes the host activity rather than popping this fragment.
        if (mAct != null) {
            mAct.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // indexOf gives 0 for the call label and 1 for the traffic label. When the position
        // changes, the pager fires onPageSelected, which updates the tabs.
        vp.setCurrentItem(mList_tv.indexOf(v));
    }

}
