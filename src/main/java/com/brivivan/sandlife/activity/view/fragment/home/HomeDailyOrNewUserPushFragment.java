/*
 * Shows a titled section with a short description and a horizontal list of pushed items, opening a
 * web page or a product page when one is tapped. onCreateView builds the views and adapter once;
 * setData then fills the title, description and list, so it needs the view to exist first. The
 * displayed title text also names the analytics event and the visit source for product pages.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserItemPushPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserPushPo;
import com.brivivan.sandlife.activity.view.adapter.home.HomeDailyOrNewUserPushAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class HomeDailyOrNewUserPushFragment extends BaseFragment {
    private TextView tv_home_new_title;
    private TextView tv_home_new_info;
    private RecyclerView rvHomeNew;
    private HomeDailyOrNewUserPushAdapter homeDailyOrNewUserPushAdapter;
    private Context context;
    private View mContentView;

    public static HomeDailyOrNewUserPushFragment newInstance() {
        return new HomeDailyOrNewUserPushFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and adapter are made only on the first call; later calls return the cached view,
        // keeping the title and data already set.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_home_daily_or_new_user_push, container, false);
            tv_home_new_title = mContentView.findViewById(R.id.tv_home_new_title);
            tv_home_new_info = mContentView.findViewById(R.id.tv_home_new_info);
            rvHomeNew = mContentView.findViewById(R.id.rv_home_new);
            rvHomeNew.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            homeDailyOrNewUserPushAdapter = new HomeDailyOrNewUserPushAdapter();
            homeDailyOrNewUserPushAdapter.setOnItemClickListener(new HomeDailyOrNewUserPushAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeDailyOrNewUserItemPushPo item) {
                    // Taps from users who are not signed in do nothing, not even the analytics
                    // event.
                    if (BaseActivity.isNotLogin()) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("title", item.getTitle());
                    map.put("link_type", item.getLink_type());
                    map.put("link_address", item.getLink_address());
                    // The event name is the section title currently shown, so it changes with the
                    // data passed to setData.
                    MyProtocol.UMaccount(tv_home_new_title.getText().toString(), map);
                    // Link type "link" opens a web page with the item's theme; any other type is
                    // treated as a product id and opened with the "z:" prefix.
                    if (item.getLink_type().equals("link")) {
                        BaseActivity.startWebActivity(item.getLink_address(), item.getTitle(), item.getTheme());
                    } else {
                        GoodDetailFragment.actionStart("z:" + item.getLink_address(), item.getTitle(), tv_home_new_title.getText().toString());
                    }
                }
            });
            rvHomeNew.setAdapter(homeDailyOrNewUserPushAdapter);
        }
        return mContentView;
    }


    /**
     * The title and description come from getText and getDec; the items and isFromCache go to the
     * adapter.
     */
    public void setData(HomeDailyOrNewUserPushPo homeDailyOrNewUserPushPo, boolean isFromCache) {
        tv_home_new_title.setText(homeDailyOrNewUserPushPo.getText());
        tv_home_new_info.setText(homeDailyOrNewUserPushPo.getDec());
        homeDailyOrNewUserPushAdapter.setData(homeDailyOrNewUserPushPo.getList(), isFromCache);
    }
}
