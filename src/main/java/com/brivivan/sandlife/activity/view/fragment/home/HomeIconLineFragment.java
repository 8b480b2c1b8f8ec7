/*
 * Shows menu icons as a paged grid with one indicator dot per page. setMenuIconLine filters the
 * incoming items through deal, stores the result in mList_menu, sets the row count and calls
 * initViewPage. initViewPage builds the GridViewPager adapter with ROL rows by COL columns per
 * page and ties page changes to the dots. Because initViewPage uses the bound views, onCreateView
 * must have run before setMenuIconLine. A tapped cell is mapped back to its item in mList_menu and
 * passed to MenuIntent.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.IndicatorUtil2;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.masonliu.gridviewpager.GridViewPager;
import net.masonliu.gridviewpager.GridViewPagerDataAdapter;

public class HomeIconLineFragment extends BaseFragment {
    /**
     * Static, so the filtered menu is shared by all instances and kept after a fragment goes away;
     * the click handler indexes into it directly.
     */
    public static List<HomeMenuIconPo> mList_menu = new ArrayList<>();

    @BindView(R.id.layout_home_icon_ll_gvp)
    GridViewPager mViewPager;
    @BindView(R.id.layout_home_icon_ll_point)
    LinearLayout ll_point;

    private View mView;
    private final IndicatorUtil2 indicatorUtil = new IndicatorUtil2();
    private Intent intent;

    /**
     * setMenuIconLine replaces ROL, and COL stays 5; initViewPage recomputes TOTAL, the cells per
     * page, from them.
     */
    private int ROL = 3, COL = 5;
    private int TOTAL = ROL * COL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and indicator setup happen once; later calls return the cached view.
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_home_line_icon, container, false);
            ButterKnife.bind(this, mView);
            initIndicator();
        }
        return mView;
    }

    private void initViewPage() {
        TOTAL = ROL * COL;
        // Ceiling division: with TOTAL 15, 16 items give 15/15+1 = 2 pages and 15 items give 1; an
        // empty list also gives 1 because -1/15 truncates to 0.
        int pageCount = (mList_menu.size() - 1) / TOTAL + 1;
        indicatorUtil.initIndicator(pageCount);
        mViewPager.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<HomeMenuIconPo>(mList_menu, ROL, COL) {
            @Override
            public BaseAdapter getGridViewAdapter(List<HomeMenuIconPo> page_lists, int page_index) {
                return new MyAdapter(page_lists);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int page_index) {
                if (mList_menu == null || mList_menu.size() == 0) {
                    return;
                }
                // Turns the page-local position into a full-list index, assuming pages hold TOTAL
                // items each in list order: position 2 on page 1 with TOTAL 15 is index 17.
                int index = position + page_index * TOTAL;
                HomeMenuIconPo po = mList_menu.get(index);
                MenuIntent.intent(BaseActivity.myActivity, po, "CPS首页");
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int mOldPosition = 0;

            @Override
            public void onPageSelected(int currPosition) {
                indicatorUtil.setInitIndicator(currPosition);
                mOldPosition = currPosition;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setFocusable(false);
    }

    /**
     * Backs one page of the grid with that page's items, reusing row views through a Holder stored
     * as the view tag.
     */
    class MyAdapter extends BaseAdapter {
        private final List<HomeMenuIconPo> data;
        private HomeMenuIconPo po;
        private Holder holder;

        MyAdapter(List<HomeMenuIconPo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public HomeMenuIconPo getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_home_icon_line_detail, container, false);
                view.setTag(holder = new Holder(view));
            } else {
                holder = (Holder) view.getTag();
            }

            po = this.getItem(position);
            holder.tv.setText(po.getTitle());
            GlideUtil.loadImage(holder.iv, po.getImageUrl(), R.mipmap.function_icon_preloading);

            return view;
        }

        class Holder {
            @BindView(R.id.item_home_icon_detail_tv)
            TextView tv;
            @BindView(R.id.item_home_icon_detail_iv)
            ImageView iv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 设置menuList
     */
    public void setMenuIconLine(List<HomeMenuIconPo> menuList, int rol) {
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        mList_menu.clear();
        mList_menu.addAll(deal(menuList));
        // ROL has to be set before initViewPage, which derives TOTAL and the page count from it.
        ROL = rol;
        initViewPage();
    }

    /**
     * 对list进行处理
     */
    private List<HomeMenuIconPo> deal(List<HomeMenuIconPo> list) {
        List<HomeMenuIconPo> newList = new ArrayList<>();
        // The kept items are appended after whatever MenuIntent.getList returns for an empty list.
        newList = MenuIntent.getList(newList);

        for (int i = 0; i < list.size(); i++) {
            HomeMenuIconPo menuIconPo = list.get(i);
            String title = menuIconPo.getTitle();
            // Items are matched on their exact title; continue drops an item and break keeps it.
            // The first two cases drop their item when the device lacks NFC or Bluetooth LE.
            switch (title) {
                case "NFC读卡":
                    if (!MyProtocol.isHasNFC()) {
                        continue;
                    }
                    break;
                case "杉德手环":
                    PackageManager pm = BaseActivity.myActivity.getPackageManager();
                    if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        continue;
                    }
                    break;
                case "飞牛网":
                    // Kept, and its URL is stored in the static Protocol.weburl_feiniu.
                    Protocol.weburl_feiniu = menuIconPo.getUrl();
                    break;
                case "强生收款宝":
                    UserLoginResultPo currentUser = BaseActivity.getCurrentUser();
                    // Kept only for a logged-in user whose user type is "1". If that user's
                    // pay-password flag is not "1", a dialog is shown while the list is being
                    // filtered, on each call.
                    if (currentUser == null || !"1".equals(currentUser.getUserType())) {
                        continue;
                    }
                    if (!"1".equals(currentUser.getIsSetPayPwd())) {
                        Util.showQSPassWordDialog(BaseActivity.myActivity);
                    }
                    break;
                case "话费充值":
                case "手机充值":
                    // Either title is kept and recorded in MyProtocol.phoneChargeName, so the
                    // later of the two in the list wins.
                    MyProtocol.phoneChargeName = title;
                    break;
            }

            newList.add(menuIconPo);
        }
        return newList;
    }


    /**
     * 初始化原点
     */
    private void initIndicator() {
        // Only sets the dot container, sizes and default/selected images; initViewPage sets the
        // number of dots later.
        indicatorUtil.setLinearLayout(ll_point).setSize(5, 10, 2).setDrawable(R.mipmap.dot_icon_default, R.mipmap.dot_home_selected);
    }
}
