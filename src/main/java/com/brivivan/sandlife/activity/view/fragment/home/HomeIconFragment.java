/*
 * Shows the home menu icons as pages of a 3 × 5 grid with a dot for each page, and opens a menu
 * entry when it is tapped. setMenuIcon filters the incoming list through deal, stores it in a
 * static list and builds the pager and its adapters. deal also records some entries in static
 * fields of MyProtocol and Protocol and may show a password dialog. Taps are mapped back into the
 * static list by page and cell index.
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

public class HomeIconFragment extends BaseFragment {
    @BindView(R.id.layout_home_icon_ll_gvp)
    GridViewPager mViewPager;
    @BindView(R.id.layout_home_icon_ll_point)
    LinearLayout ll_point;

    private Intent intent;
    private View mView;
    /**
     * Static, so every instance of this fragment shares one menu list, and each setMenuIcon call
     * replaces its contents.
     */
    public static List<HomeMenuIconPo> mList_menu = new ArrayList<>();
    private final IndicatorUtil2 indicatorUtil = new IndicatorUtil2();

    //用于计算展示小圆点的个数
    private final int ROL = 3;
    private final int COL = 5;
    /**
     * Icons per page; page count and tap position are both worked out from this.
     */
    private final int TOTAL = ROL * COL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout is inflated and bound once; the pager is filled later by setMenuIcon, not here.
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_home_icon, container, false);
            ButterKnife.bind(this, mView);
            initIndicator();
        }
        return mView;
    }

    //初始化ViewPage
    private void initViewPage() {
        List<HomeMenuIconPo> list = mList_menu;
        //初始化小点的个数
        int pageCount = (list.size() - 1) / TOTAL + 1;
        indicatorUtil.initIndicator(pageCount);

        mViewPager.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<HomeMenuIconPo>(list, ROL, COL) {

            @Override
            public BaseAdapter getGridViewAdapter(List<HomeMenuIconPo> homeMenuIconPos, int startIndex) {
                // Each page gets its own MyAdapter over that page's slice of the list.
                return new MyAdapter(homeMenuIconPos);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int positionInAdapter,
                                    long id, int currentPage) {
                if (mList_menu == null || mList_menu.size() == 0) {
                    return;
                }
                // Index in the whole list is page × 15 plus the cell; e.g. cell 2 on page 1 is
                // item 17.
                HomeMenuIconPo menuIconPo = mList_menu.get(currentPage * TOTAL + positionInAdapter);
                MenuIntent.intent(BaseActivity.myActivity, menuIconPo, "CPS首页");
            }
        });


        //动态修改 Indicator
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int mOldPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to the page now showing.
                indicatorUtil.setInitIndicator(position);
                mOldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setFocusable(false);
    }

    /**
     * 设置 菜单
     */
    public void setMenuIcon(List<HomeMenuIconPo> list) {
        // A null or empty list leaves the current menu unchanged.
        if (null == list || list.size() == 0) {
            return;
        }
        mList_menu.clear();
        mList_menu.addAll(deal(list));
        initViewPage();
    }

    private List<HomeMenuIconPo> deal(List<HomeMenuIconPo> list) {
        // Kept icons are appended to whatever MenuIntent.getList returns for a new empty list.
        List<HomeMenuIconPo> list_icon = MenuIntent.getList(new ArrayList<>());

        for (int i = 0; i < list.size(); i++) {
            boolean hasAdd = true;
            HomeMenuIconPo menuIconPo = list.get(i);
            // Each title must be non-null, since a switch on a null String throws
            // NullPointerException. Titles not named here are always kept.
            switch (menuIconPo.getTitle()) {
                case "NFC读卡": //判断手机是否支持 NFC
                    // NFC entry is kept only when MyProtocol.isHasNFC reports support.
                    hasAdd = MyProtocol.isHasNFC();
                    break;
                case "手机充值":
                case "话费充值":
                    // Both charge titles are kept and the matching one is recorded in
                    // MyProtocol.phoneChargeName.
                    MyProtocol.phoneChargeName = menuIconPo.getTitle();
                    break;
                case "飞牛网":
                    // This entry is kept and its URL stored in Protocol.weburl_feiniu for use
                    // elsewhere.
                    Protocol.weburl_feiniu = menuIconPo.getUrl();
                    break;
                case "杉德手环": //判断设备是否支持 BLE
                    // This entry is kept only on devices that report Bluetooth LE support.
                    hasAdd = BaseActivity.myActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
                    break;
                case "强生收款宝":  //仅对 userType 为 1 的用户展示
                    // Kept only for a signed-in user whose userType is "1"; the continue
                    // statements skip every other case. A user of that type without a payment
                    // password ("1" from getIsSetPayPwd) is shown the password dialog and still
                    // gets the entry.
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    if (userLoginResultPo != null) {
                        if ("1".equals(userLoginResultPo.getUserType())) {
                            if (!"1".equals(userLoginResultPo.getIsSetPayPwd())) {
                                Util.showQSPassWordDialog(BaseActivity.myActivity);
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    break;
            }
            if (hasAdd) {
                list_icon.add(menuIconPo);
            }
        }

        return list_icon;
    }


    private void initIndicator() {
        indicatorUtil.setLinearLayout(ll_point)
                .setSize(5, 10, 2)
                .setDrawable(R.mipmap.dot_icon_default, R.mipmap.dot_home_selected);
    }

    /**
     * Adapter for one grid page, holding only the items given to it for that page.
     */
    class MyAdapter extends BaseAdapter {

        private final List<HomeMenuIconPo> data;

        MyAdapter(List<HomeMenuIconPo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as an empty page.
            return null == data ? 0 : data.size();
        }

        @Override
        public HomeMenuIconPo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reused on every getView call, so they only hold values for the cell being drawn.
         */
        private Holder holder;
        private HomeMenuIconPo po;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are inflated and given a Holder in their tag; recycled cells reuse that
            // Holder, so they skip the lookup of their views.
            if (null == convertView) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_home_icon_detail, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            po = getItem(position);

            holder.tv.setText(po.getTitle());
            // Shows the preloading icon until the image at getImageUrl has loaded.
            GlideUtil.loadImage(holder.iv, po.getImageUrl(), R.mipmap.function_icon_preloading);

            return convertView;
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

}
