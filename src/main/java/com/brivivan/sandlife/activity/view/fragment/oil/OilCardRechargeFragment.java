/*
 * Hosts the oil-card recharge screen: a view pager of OilCardFragment pages under a two-tab
 * header, plus a toolbar with back and recharge-record actions. onCreateView inflates and binds
 * the layout only once, loads the shared colours and then runs init, which builds the tab list,
 * the single page and the pager adapter. Tab clicks and page swipes both go through initTab to
 * recolour the tabs and swap the divider views. A QAPresenter is created with this fragment as its
 * view, and the Q&A text it returns through setQA is passed on to every page in mList.
 */
package com.brivivan.sandlife.activity.view.fragment.oil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.presenter.QAPresenter;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardRecordActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 中石油充值界面
 */

public class OilCardRechargeFragment extends BaseFragment implements View.OnClickListener, QAContract.View {
    @BindView(R.id.oil_card_ll)
    LinearLayout oil_card_ll;
    @BindView(R.id.oil_card_zsh_tv)
    MyTextView zsh_TextView;//中石化
    @BindView(R.id.oil_card_zsy_tv)
    MyTextView zsy_TextView;//中石油
    @BindView(R.id.oil_card_zsh_view)
    View zsh_View1;//中石化线
    @BindView(R.id.oil_card_zsh_view2)
    View zsh_View2;//中石化线
    @BindView(R.id.oil_card_zsy_view)
    View zsy_View1;//中石油线
    @BindView(R.id.oil_card_zsy_view2)
    View zsy_View2;//中石油线

    /**
     * Resource ids kept as fields so onClick can switch on them; the two _RL ids are the clickable
     * containers around the tab labels.
     */
    private final int ID_ZSH = R.id.oil_card_zsh_tv;
    private final int ID_ZSY = R.id.oil_card_zsy_tv;
    private final int ID_ZSH_RL = R.id.oil_card_zsh_rl;
    private final int ID_ZSY_RL = R.id.oil_card_zsy_rl;
    /**
     * Page indexes given to setCurrentItem and initTab; they match the order in which the tab
     * labels are added to mList_tv.
     */
    public static final int OIL_ZSH = 0; //中石化
    public static final int OIL_ZSY = 1;//中石油

    private Activity mAct;
    private View mView;
    /**
     * Backing list for MyAdapter (its count and its items) and the fan-out target of setQA; init
     * puts exactly one page in it.
     */
    private List<OilCardFragment> mList;
    private List<TextView> mList_tv;//顶端
    /**
     * CustomViewpager
     */
    public static CustomViewpager viewPager;

    /**
     * Index of the currently selected page, updated in onPageSelected.
     */
    private int mType;//页码

    /**
     * 颜色
     */
    public static int COLOR_TEXT_BLACK;
    public static int COLOR_TEXT_BG_BLACK;
    public static int COLOR_RED;
    private int COLOR_BLACK;//333333
    public static int COLOR_WHITE;

    private QAPresenter qaPresenter;

    private final boolean showTwoSwitch = true;

    public OilCardRechargeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so back() can finish the host activity.
        mAct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the already inflated view when the fragment's view is recreated, so binding,
        // colour loading and init run once per instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_oil_card_recharge, container, false);
            ButterKnife.bind(this, mView);
            // Colours must be loaded before init, because init calls initTab, which reads
            // COLOR_RED and COLOR_BLACK.
            COLOR_RED = getResources().getColor(R.color.bg_FF4400);
            COLOR_BLACK = getResources().getColor(R.color.bg_333333);
            COLOR_WHITE = getResources().getColor(R.color.bg_white);
            COLOR_TEXT_BLACK = getResources().getColor(R.color.bg_C4C4C4);
            COLOR_TEXT_BG_BLACK = getResources().getColor(R.color.bg_F0F0F0);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        viewPager = (CustomViewpager) mView.findViewById(R.id.oil_card_recharge_vp);

        zsh_TextView.setText("中石化");
        zsy_TextView.setText("中石油");

        // List position is the tab index, so index 0 is the first label added and index 1 the
        // second.
        mList_tv = new ArrayList<>();
        mList_tv.add(zsh_TextView);
        mList_tv.add(zsy_TextView);

        mList = new ArrayList<>();

        // The tab strip container starts hidden; its visibility is not changed anywhere else in
        // this class.
        oil_card_ll.setVisibility(View.GONE);

        initTab(0);
        //分类
        mView.findViewById(ID_ZSH_RL).setOnClickListener(this);
        mView.findViewById(ID_ZSY_RL).setOnClickListener(this);

        // Arguments read by the page: type 1 and index 0, the page's position in mList.
        OilCardFragment oilCardFragment = new OilCardFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putInt("index", 0);
        oilCardFragment.setArguments(args);
        mList.add(oilCardFragment);

        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, the page shown first, so the first selection clears focus on page 0.
            int oldPositon;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Drops focus on the page being left, and the keyboard is then hidden, before the
                // pager height is recalculated for the new page.
                mList.get(oldPositon).setDisFocusable();
                viewPager.resetHeight(position);
                QsUtil.hidKeyboard(BaseActivity.myActivity);
                mType = position;

                initTab(position);
                oldPositon = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //加载问题
        qaPresenter = new QAPresenter(OilCardRechargeFragment.this);
        qaPresenter.getOilQAwithImportant();
    }

    /**
     * 初始化导航栏
     */
    private void initTab(int index) {
        // Divider visibility is rewritten on every pass, so only the last pass (i = 1) decides it:
        // for index 0, zsh_View2 and zsy_View1 end up visible; for index 1, zsh_View1 and
        // zsy_View2 end up visible.
        for (int i = 0; i < mList_tv.size(); i++) {
            if (i == index) {
                mList_tv.get(i).setTextColor(COLOR_RED);
                zsh_View1.setVisibility(View.VISIBLE);
                zsh_View2.setVisibility(View.GONE);
                zsy_View1.setVisibility(View.GONE);
                zsy_View2.setVisibility(View.VISIBLE);
            } else {
                mList_tv.get(i).setTextColor(COLOR_BLACK);
                zsh_View1.setVisibility(View.GONE);
                zsh_View2.setVisibility(View.VISIBLE);
                zsy_View1.setVisibility(View.VISIBLE);
                zsy_View2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化 Title
     */
    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("中石油充值");
        // The right toolbar button opens the record screen with extra "type" = 2.
        toolbar.getRightView("充值记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, OilCardRecordActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void start(String title) {
        if (!BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            return;
        }
        Intent intent = new Intent(BaseActivity.myActivity, OrderPayActivity.class);
        OrderPayActivity.TYPE = 1;
        OrderPayActivity.ORDER_NAME = title;
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A tab click moves the pager and recolours the tabs at once; if the page actually
        // changes, onPageSelected recolours them again.
        switch (v.getId()) {
            case ID_ZSH_RL:
                viewPager.setCurrentItem(OIL_ZSH);
                initTab(OIL_ZSH);
                break;
            case ID_ZSY_RL:
                viewPager.setCurrentItem(OIL_ZSY);
                initTab(OIL_ZSY);
                break;
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // mAct is only set in onCreate, hence the null check.
        if (mAct != null) {
            mAct.finish();
        }
    }


    @Override
    public void setQA(String qas) {
        // Every page in mList gets the same Q&A string.
        for (OilCardFragment oilCardFragment : mList) {
            oilCardFragment.setQA(qas);
        }
    }

    /**
     * Serves pages from mList through the child fragment manager, so the pages are nested inside
     * this fragment.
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

}
