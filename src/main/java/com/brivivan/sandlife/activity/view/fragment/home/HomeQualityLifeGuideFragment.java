/*
 * Shows a titled row of guide entries that scrolls sideways, and opens an entry's link in a web
 * page when it is tapped. onCreateView builds the view and its adapter once and caches them.
 * setData then fills the title, the info text and the adapter's items from a LifeScenePo. Each tap
 * is also reported through MyProtocol.UMaccount before the web page opens. setData needs
 * onCreateView to have run, since the text views and adapter are created there.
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
import com.brivivan.sandlife.activity.model.po.home.HomeQualityLifeGuidePo;
import com.brivivan.sandlife.activity.model.po.home.LifeScenePo;
import com.brivivan.sandlife.activity.view.adapter.home.HomeQualityLifeGuideAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.HashMap;

public class HomeQualityLifeGuideFragment extends BaseFragment {

    private View mContentView;
    private TextView tv_home_new_title;
    private TextView tv_home_new_info;
    private RecyclerView rvHomeNew;
    private Context context;
    private HomeQualityLifeGuideAdapter homeQualityLifeGuideAdapter;

    public static HomeQualityLifeGuideFragment newInstance() {
        return new HomeQualityLifeGuideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and used for the layout manager when the view is built.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_home_quality_life_guide, container, false);
            tv_home_new_title = mContentView.findViewById(R.id.tv_home_new_title);
            tv_home_new_info = mContentView.findViewById(R.id.tv_home_new_info);
            rvHomeNew = mContentView.findViewById(R.id.rv_home_new);
            // Horizontal and not reversed, so entries run left to right in list order.
            rvHomeNew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            homeQualityLifeGuideAdapter = new HomeQualityLifeGuideAdapter();
            homeQualityLifeGuideAdapter.setOnItemClickListener(new HomeQualityLifeGuideAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeQualityLifeGuidePo scene) {
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put("title", scene.getName());
                    mHashMap.put("url", scene.getLink());
                    // The event name is the title text shown at tap time, so it follows the most
                    // recent setData call; the entry's title and url go in as its parameters.
                    MyProtocol.UMaccount(tv_home_new_title.getText().toString(), mHashMap);
                    BaseActivity.startWebActivity(scene.getLink(), scene.getName());
                }
            });
            rvHomeNew.setAdapter(homeQualityLifeGuideAdapter);
        }
        return mContentView;
    }

    public void setData(LifeScenePo lifeScene) {
        tv_home_new_title.setText(lifeScene.getTitle());
        tv_home_new_info.setText(lifeScene.getText());
        // Only the list is passed on; the title and text stay in this fragment's own views.
        homeQualityLifeGuideAdapter.setData(lifeScene.getList());
    }
}
