/*
 * Shows the goods of one category in a two-column grid. The category id comes from the fragment
 * arguments, JDPresenter loads the goods, and the results come back through setBannerGoods and
 * setTitle. The view is inflated and wired once and then reused on later onCreateView calls.
 * Tapping an item opens JDBalanceActivity in detail mode, but only when BaseActivity.checkUser
 * passes.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsPo;
import com.brivivan.sandlife.activity.presenter.JDPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.adapter.JDGoodsAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGricView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment implements JDContract.BannerView {

    @BindView(R.id.activity_jd_goods_rv)
    RecyclerView recyclerView;

    /**
     * Cached root view. Non-null means init has already run, so bindings, listeners and the first
     * load happen once per fragment instance.
     */
    private View mView;

    private JDPresenter presenter;
    /**
     * Collects every list received. Nothing here clears it, so repeated callbacks append to it.
     */
    private List<JDGoodsPo> mList;
    private Toolbar toolbar;

    private JDGoodsAdapter adapter;

    private String catId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_jd_goods, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // The toolbar lookup needs mView to be inflated, which is why init runs after inflate and
        // bind.
        toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        mView.findViewById(R.id.jd_back_top_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    // Jumps to the first item without a smooth scroll.
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        presenter = new JDPresenter(this);
        mList = new ArrayList<>();
        adapter = new JDGoodsAdapter(BaseActivity.myActivity);
        recyclerView.setLayoutManager(new GridLayoutManager(BaseActivity.myActivity, 2));
        recyclerView.addItemDecoration(new ItemDecorationWithGricView());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new JDGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JDGoodsPo jdGoodsPo) {
                // The tap does nothing unless checkUser passes. The extras pass the goods
                // identifiers along with detail=true and from=goods for JDBalanceActivity to read.
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                    intent.putExtra("detail", true);
                    intent.putExtra("goodsBn", jdGoodsPo.getGoodsBn());
                    intent.putExtra("from", "goods");
                    intent.putExtra("goodsId", jdGoodsPo.getGoodsId());
                    BaseActivity.myActivity.startActivity(intent);
                }
            }

        });
        // Requires arguments to be set. A missing catId key yields null, and getData then skips
        // the request.
        catId = getArguments().getString("catId");
        getData();
    }

    private void getData() {
        // A blank or null catId sends no request, which leaves the grid empty.
        if (StringUtil.isNotBlank(catId)) {
            presenter.bannerGoods(catId);
        }
    }

    @Override
    public void setBannerGoods(List<JDGoodsPo> list) {
        // A null list is ignored. Otherwise the items are appended to mList, and the adapter is
        // pointed at mList again before a full redraw. Example: two callbacks with 10 items each
        // leave 20 items shown.
        if (list != null) {
            mList.addAll(list);
            adapter.setData(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(String title) {
        // Puts a fixed label in front of the received title. toolbar is assigned in init before
        // the presenter is created, so a presenter callback finds it already set.
        toolbar.setCenterText("热门" + title);
    }
}
