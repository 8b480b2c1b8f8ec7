/*
 * Shows a horizontal row of items from a HomeDailyOrNewUserPushPo and handles taps on them.
 * onCreateView builds the list and adapter once, and setData hands new items to that adapter, so
 * setData must come after the view exists.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserItemPushPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserPushPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.YanXuanActivity;
import com.brivivan.sandlife.activity.view.adapter.home.HomeCertifiedDirectOblaLorAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class HomeCertifiedDirectOblaLorFragment extends BaseFragment {
    private RecyclerView rvHomeNew;
    private View mContentView;
    /**
     * Captured in onCreate and used for the layout manager and for the Intent that opens
     * YanXuanActivity.
     */
    private Context context;
    private HomeCertifiedDirectOblaLorAdapter mHomeCertifiedDirectOblaLorAdapter;

    public static HomeCertifiedDirectOblaLorFragment newInstance() {
        return new HomeCertifiedDirectOblaLorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, list and adapter are created only on the first call; later calls return the
        // same view, so data passed to the adapter is kept.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_home_certified_direct_oblalor, container, false);
            rvHomeNew = mContentView.findViewById(R.id.rv_home_new);
            rvHomeNew.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            mHomeCertifiedDirectOblaLorAdapter = new HomeCertifiedDirectOblaLorAdapter();
            mHomeCertifiedDirectOblaLorAdapter.setOnItemClickListener(new HomeCertifiedDirectOblaLorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeDailyOrNewUserItemPushPo item, int itemCount) {

                    Util.print("itemCount========================");
                    Util.print(itemCount);
                    if (itemCount == 0) {
                        Intent intent = new Intent(context, YanXuanActivity.class);
                        startActivity(intent);
                    } else {
                        // Returns without acting when no user is signed in; the check itself comes
                        // from BaseActivity.
                        if (BaseActivity.isNotLogin()) {
                            return;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("title", item.getTitle());
                        map.put("link_type", item.getLink_type());
                        map.put("link_address", item.getLink_address());
                        // Only items whose link type is "link" open a web page; other link types
                        // fall through and nothing happens.
                        if (item.getLink_type().equals("link")) {
                            BaseActivity.startWebActivity(item.getLink_address(), item.getTitle(), item.getTheme());
                        }
                    }
                }
            });
            rvHomeNew.setAdapter(mHomeCertifiedDirectOblaLorAdapter);
        }
        return mContentView;
    }


    /**
     * Depends on onCreateView having run, because the adapter is created there; isFromCache is
     * passed on unchanged.
     */
    public void setData(HomeDailyOrNewUserPushPo homeDailyOrNewUserPushPo, boolean isFromCache) {
        mHomeCertifiedDirectOblaLorAdapter.setData(homeDailyOrNewUserPushPo.getList(), isFromCache);
    }
}
