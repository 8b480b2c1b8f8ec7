/*
 * Shows exchange-ticket orders in four tabs, each backed by its own PJ_ExchangeItemFragment page
 * in a ViewPager. Tab taps and page swipes both go through showTab, which recolours the header and
 * moves the pager, so the highlight and the page stay in step whichever side changed. The view is
 * inflated, bound and initialised once, then reused. Order counts arrive as PJ_ExchangeListPo
 * events and are written into the tab labels.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeListPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PJ_ExchangeListFragment extends BaseFragment {
    /**
     * Type keys passed to each page and matched in showTab(String); the order TYPE_ALL,
     * TYPE_FINISH, TYPE_NO_TICKET, TYPE_DEAD is the page order 0 to 3 that showTab(int) and the
     * setCurrentItem calls assume.
     */
    public static final String TYPE_ALL = "";
    public static final String TYPE_FINISH = "finish";
    public static final String TYPE_NO_TICKET = "noticket";
    public static final String TYPE_DEAD = "out";

    private View mView;
    private Activity mAct;

    @BindView(R.id.vp_order_list)
    ViewPager mOrderListVp;

    /**
     * Pages in tab order, filled once by initParam and read by the pager adapter, so index i must
     * match position i in showTab(int).
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    public FragmentManager mManager;

    @BindView(R.id.tv_all)
    MyTextView tv_all;
    @BindView(R.id.view_all)
    View view_all;
    @BindView(R.id.tv_finish)
    MyTextView tv_finish;
    @BindView(R.id.view_finish)
    View view_finish;
    @BindView(R.id.tv_no_ticket)
    MyTextView tv_no_ticket;
    @BindView(R.id.view_no_ticket)
    View view_no_ticket;
    @BindView(R.id.tv_dead)
    MyTextView tv_dead;
    @BindView(R.id.view_dead)
    View view_dead;

    public PJ_ExchangeListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding and init run only once even if the view is
        // requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exchange_order_list, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        // Registered each time the view is handed out and unregistered in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    // 初始化布局
    private void init() {
        mAct = getActivity();
        // Order matters: initParam creates the pages and mManager that the adapter in initAction
        // relies on.
        iniToolBar();
        initParam();
        initAction();
    }

    // 初始化标题导航栏
    private void iniToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterTextBold("兑换票订单列表");
        toolbar.setBG(R.color.bg_F9F9F9);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAct.finish();
            }
        });
        toolbar.hideLine();
    }

    // 必要的参数
    private void initParam() {
        mManager = getChildFragmentManager();
        mFragments.add(PJ_ExchangeItemFragment.newInstance(TYPE_ALL));
        mFragments.add(PJ_ExchangeItemFragment.newInstance(TYPE_FINISH));
        mFragments.add(PJ_ExchangeItemFragment.newInstance(TYPE_NO_TICKET));
        mFragments.add(PJ_ExchangeItemFragment.newInstance(TYPE_DEAD));
        // The pager has no adapter yet here, so this call mainly sets the header highlight to the
        // first tab; page 0 is where the pager starts anyway.
        showTab(TYPE_ALL);
    }

    private void initAction() {
        // With four pages, a limit of 2 keeps up to two pages on either side alive: from page 0,
        // pages 1 and 2 stay built; from page 1, all four do.
        mOrderListVp.setOffscreenPageLimit(2);
        mOrderListVp.setAdapter(new FragmentPagerAdapter(mManager) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instances built in initParam; FragmentPagerAdapter calls this only
                // when its child manager does not already hold that position's page.
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments != null ? mFragments.size() : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        mOrderListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here; showTab then calls setCurrentItem with the page that is
                // already current, which ViewPager ignores, so this does not loop back into
                // onPageSelected.
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps a pager position to its type key; positions outside 0 to 3 change nothing. Example:
     * swiping to position 2 yields TYPE_NO_TICKET, which highlights the third tab.
     */
    private void showTab(int position) {
        switch (position) {
            case 0:
                showTab(TYPE_ALL);
                break;
            case 1:
                showTab(TYPE_FINISH);
                break;
            case 2:
                showTab(TYPE_NO_TICKET);
                break;
            case 3:
                showTab(TYPE_DEAD);
                break;
        }
    }

    /**
     * Highlights exactly one tab and shows the matching page; any unknown key falls into the
     * default branch and selects the first tab and page 0.
     */
    private void showTab(String type) {
        switch (type) {
            case TYPE_FINISH:
                changeView(false, true, false, false);
                mOrderListVp.setCurrentItem(1);
                break;
            case TYPE_NO_TICKET:
                changeView(false, false, true, false);
                mOrderListVp.setCurrentItem(2);
                break;
            case TYPE_DEAD:
                changeView(false, false, false, true);
                mOrderListVp.setCurrentItem(3);
                break;
            case TYPE_ALL:
            default:
                changeView(true, false, false, false);
                mOrderListVp.setCurrentItem(0);
                break;
        }
    }

    /**
     * Tab rows use the same showTab(String) as swipes, so tapping a tab also moves the pager.
     */
    @OnClick({R.id.ll_all, R.id.ll_finish, R.id.ll_no_ticket, R.id.ll_dead})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all: {
                showTab(TYPE_ALL);
                break;
            }
            case R.id.ll_finish: {
                showTab(TYPE_FINISH);
                break;
            }
            case R.id.ll_no_ticket: {
                showTab(TYPE_NO_TICKET);
                break;
            }
            case R.id.ll_dead: {
                showTab(TYPE_DEAD);
                break;
            }
        }
    }

    /**
     * Each flag sets one tab's colours: the chosen tab's text takes bg_FF0072FF and its indicator
     * shows, while the others take bg_FF333333. INVISIBLE rather than GONE keeps each indicator's
     * space, so the tab row does not shift when the selection moves.
     */
    private void changeView(boolean isAll, boolean isFinish, boolean isNoTicket, boolean isDead) {
        tv_all.setTextColor(isAll ? getResources().getColor(R.color.bg_FF0072FF) : getResources().getColor(R.color.bg_FF333333));
        view_all.setVisibility(isAll ? View.VISIBLE : View.INVISIBLE);

        tv_finish.setTextColor(isFinish ? getResources().getColor(R.color.bg_FF0072FF) : getResources().getColor(R.color.bg_FF333333));
        view_finish.setVisibility(isFinish ? View.VISIBLE : View.INVISIBLE);

        tv_no_ticket.setTextColor(isNoTicket ? getResources().getColor(R.color.bg_FF0072FF) : getResources().getColor(R.color.bg_FF333333));
        view_no_ticket.setVisibility(isNoTicket ? View.VISIBLE : View.INVISIBLE);

        tv_dead.setTextColor(isDead ? getResources().getColor(R.color.bg_FF0072FF) : getResources().getColor(R.color.bg_FF333333));
        view_dead.setVisibility(isDead ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Delivered on the main thread, so the bound text views can be set directly; each label is its
     * caption followed by the count in parentheses, so a finished count of 5 ends that label with
     * (5).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PJ_ExchangeListPo po){
        tv_all.setText("全部(" + po.getCount().getAll() + ")");
        tv_finish.setText("已取票(" + po.getCount().getFinish() + ")");
        tv_no_ticket.setText("未取票(" + po.getCount().getNoticket() + ")");
        tv_dead.setText("已过期(" + po.getCount().getDead() + ")");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching the cached views
        // while no view is attached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
