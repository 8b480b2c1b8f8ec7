/*
 * Shows the home menu icons as a closable five-column grid panel. setMenuIcon filters the input
 * through deal, copies the result into the static mList_menu, then builds the adapter and click
 * handler. The grid is bound in onCreateView, so that must run first. Tapping an icon notifies the
 * visibility listener and then routes through MenuIntent.intent with "CPSh5". The background view
 * and the close area only notify the listener.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单-Pager
 */

public class WebIconFragment extends BaseFragment {

    /**
     * Static, so its contents are shared by every instance and outlive fragment recreation. The
     * adapter reads this same list.
     */
    public static List<HomeMenuIconPo> mList_menu = new ArrayList<>();
    @BindView(R.id.activity_byf_main_gv)
    GridView gv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    /**
     * Cached so the layout is inflated and bound only once across onCreateView calls.
     */
    private View mView;
    private Intent intent;
    private OnVisibilityListener onVisibilityListener;

    public void setVisibilityListener(OnVisibilityListener listener) {
        this.onVisibilityListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_home_web_icon, container, false);
            ButterKnife.bind(this, mView);
        }
        // Both handlers call the listener without a null check, so setVisibilityListener must run
        // before any tap.
        view.setOnClickListener(v -> onVisibilityListener.onVisibility());
        rl_close.setOnClickListener(v -> onVisibilityListener.onVisibility());
        return mView;
    }

    /**
     * Builds a new adapter on each call over the shared list; gv must already be bound.
     */
    private void initViewPage() {
        gv.setGravity(android.view.Gravity.CENTER);
        gv.setClickable(true);
        gv.setFocusable(true);
        gv.setSelector(R.drawable.bg_transparent);
        gv.setNumColumns(5);
        MyAdapter adapter = new MyAdapter(mList_menu);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList_menu, which is the same list the adapter displays.
                if (mList_menu != null && mList_menu.size() != 0) {
                    HomeMenuIconPo homeMenuIconPo = mList_menu.get(position);
                    if (homeMenuIconPo == null) return;
                    //点击跳转
                    onVisibilityListener.onVisibility();
                    MenuIntent.intent(BaseActivity.myActivity, homeMenuIconPo, "CPSh5");
                }
            }
        });
    }

    /**
     * Null or empty input is ignored and keeps the previous menu. Example: six icons, one being
     * the NFC entry on a device without NFC, leaves five shown.
     */
    public void setMenuIcon(List<HomeMenuIconPo> mList_menu) {
        if (mList_menu == null || mList_menu.size() == 0) return;
        WebIconFragment.mList_menu.clear();
        WebIconFragment.mList_menu.addAll(deal(mList_menu));
        initViewPage();
    }

    /**
     * Keeps the input order. A matching case that hits continue drops the icon, and break keeps
     * it; some kept cases also set shared values.
     */
    private List<HomeMenuIconPo> deal(List<HomeMenuIconPo> data) {
        List<HomeMenuIconPo> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HomeMenuIconPo po = data.get(i);
            String title = po.getTitle();
            // A null title throws NullPointerException in this String switch.
            switch (title) {
                //飞牛网
                case "飞牛网":
                    // Stores this icon's URL in Protocol.weburl_feiniu and keeps the icon.
                    Protocol.weburl_feiniu = po.getUrl();
                    break;
                //杉德手环
                case "杉德手环":
                    // Dropped when the device lacks Bluetooth LE.
                    if (!BaseActivity.myActivity.getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        continue;
                    }
                    break;
                //NFC读卡
                case "NFC读卡":
                    if (!MyProtocol.isHasNFC()) {
                        continue;
                    }
                    break;
                //话费充值、手机充值
                case "话费充值":
                case "手机充值":
                    // Records which of the two titles is present, for use elsewhere.
                    MyProtocol.phoneChargeName = title;
                    break;
                //强生收款宝
                case "强生收款宝":
                    // Kept only for a user whose userType is "1". If that user's IsSetPayPwd is
                    // not "1", the dialog shows during filtering, which happens on every
                    // setMenuIcon call.
                    UserLoginResultPo user = BaseActivity.getCurrentUser();
                    if (user != null && "1".equals(user.getUserType())) {
                        if (!"1".equals(user.getIsSetPayPwd())) {//未设密时引导
                            Util.showQSPassWordDialog(BaseActivity.myActivity);
                        }
                    } else continue;
                    break;
            }
            result.add(po);
        }
        return result;
    }

    public interface OnVisibilityListener {
        void onVisibility();
    }


    class MyAdapter extends BaseAdapter {

        private final List<HomeMenuIconPo> data;
        /**
         * Scratch fields overwritten on every getView call.
         */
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
        public HomeMenuIconPo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows are inflated and tagged with a Holder; recycled rows reuse the Holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_home_icon_detail, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }

            po=getItem(position);
            holder.tv.setText(po.getTitle());
            // The preloading image shows until the icon loads.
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
