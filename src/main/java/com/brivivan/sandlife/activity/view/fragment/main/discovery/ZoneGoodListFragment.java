/*
 * Shows the goods of one zone, whose id and title come from the fragment arguments, and pages
 * through them with DiscoveryPresenter. onCreateView builds the view once: init wires the toolbar,
 * adapter, bottom-scroll and pull listeners, then getFrom resets the list and asks for page 1.
 * Each request goes through getData, which records the page and sets mLoading. The reply arrives
 * in setShopGoodList, which clears mLoading, stores whether more pages exist, and replaces the
 * list on page 1 or appends to it otherwise. actionStart opens DiscoveryActivity with the same
 * keys that getFrom reads.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.DiscoveryContract;
import com.brivivan.sandlife.activity.model.po.discovery.ShopGoodPo;
import com.brivivan.sandlife.activity.presenter.DiscoveryPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.DiscoveryActivity;
import com.brivivan.sandlife.activity.view.adapter.discovery.ZoneGoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区商品列表: the goods of one special zone in two columns, 20 a page, loading the next page at
 * the bottom and the first again on a pull.
 */
public class ZoneGoodListFragment extends BaseFragment implements DiscoveryContract.ShopGoodView {

    /**
     * Keys used both for the intent extras set in actionStart and for the argument bundle read in
     * getFrom.
     */
    private static final String PARAM_ZONE_ID = "specialzone_id";
    private static final String PARAM_TITLE = "title";

    private View mView;
    private Activity mAct;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mRefreshSrl;
    private RecyclerView mGoodsRv;

    private ZoneGoodAdapter mAdapter;
    private DiscoveryPresenter mPresenter;
    private final List<ShopGoodPo> mGoodsList = new ArrayList<>();

    private String mZoneId;
    /**
     * The page last asked for. setShopGoodList reads it to choose between replacing and appending,
     * so it must be set before the request goes out.
     */
    private int mPage = 1;
    /**
     * Taken from isMore in the last reply. It stays false until the first reply, so scrolling
     * cannot ask for page 2 before page 1 has arrived.
     */
    private boolean mCanLoadMore = false;
    /**
     * True from getData until setShopGoodList. This stops repeated onScrolled calls at the bottom
     * from asking for the same next page again.
     */
    private boolean mLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and cached, so init and the first load run once per
        // fragment instance. Later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zone_good_list, container, false);
            mAct = getActivity();
            mRefreshSrl = mView.findViewById(R.id.srl_zone_good);
            mGoodsRv = mView.findViewById(R.id.rv_zone_good);
            init();
            // Must follow init, because getFrom uses mToolbar and mAdapter, which init creates.
            getFrom();
        }
        return mView;
    }

    /**
     * The host shows this page again for another zone, so the arguments are read on each show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    private void init() {
        mToolbar = BaseActivity.getToolbar(mAct, mView);
        mToolbar.setCenterText("专区");
        mToolbar.getLeftBackLL().setOnClickListener(v -> back());

        mPresenter = new DiscoveryPresenter(this);
        mAdapter = new ZoneGoodAdapter(mAct);
        mAdapter.setOnItemClickListener(this::openDetail);
        // Two columns of goods.
        mGoodsRv.setLayoutManager(new WrapContentGridLayoutManager(mAct, 2));
        mGoodsRv.setAdapter(mAdapter);
        mGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the bottom the next page is asked for, once per page.
                if (!recyclerView.canScrollVertically(1) && mCanLoadMore && !mLoading) {
                    getData(mPage + 1);
                }
            }
        });
        // A pull asks for page 1 again; because mPage becomes 1, the reply replaces the whole
        // list.
        mRefreshSrl.setOnRefreshListener(() -> getData(1));
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        // Without arguments the zone id is left as it was and nothing is loaded.
        if (bundle == null) {
            return;
        }
        mZoneId = bundle.getString(PARAM_ZONE_ID, "");
        String title = bundle.getString(PARAM_TITLE, "");
        mToolbar.setCenterText(StringUtil.isNotBlank(title) ? title : "专区");
        // Empties the shown list before the new zone's first page arrives, so the previous zone's
        // goods do not appear under the new title.
        mGoodsList.clear();
        mAdapter.setData(mGoodsList);
        mAdapter.notifyDataSetChanged();
        getData(1);
    }

    private void getData(int page) {
        // With no zone id nothing is requested. The pull spinner is stopped here because no reply
        // will come to stop it, and mLoading is left unset.
        if (StringUtil.isBlank(mZoneId)) {
            mRefreshSrl.setRefreshing(false);
            return;
        }
        mLoading = true;
        // Example: with page 3 shown, reaching the bottom calls getData(4), which sets mPage to 4.
        // If the reply has a null list, setShopGoodList puts mPage back to 3, and the next bottom
        // scroll asks for 4 again.
        mPage = page;
        mPresenter.getShopGoodList(mZoneId, String.valueOf(page));
    }

    /**
     * The goods id goes to the detail with its mall's prefix, as the zone's add-to-cart button
     * builds it.
     */
    private void openDetail(ShopGoodPo goodPo) {
        // A missing goods or mall identifier opens nothing, and so does a tap dropped because
        // BaseActivity.isClickable() returns false.
        if (goodPo == null || goodPo.getMerIdent() == null || !BaseActivity.isClickable()) {
            return;
        }
        String id;
        // Example: a jdmall goods with sku 100 opens "j:100". Self-run goods use goods_id instead
        // of sku, and any other mall identifier opens nothing.
        switch (goodPo.getMerIdent()) {
            case "jdmall":
                id = "j:" + goodPo.getSku();
                break;
            case "snmall":
                id = "s:" + goodPo.getSku();
                break;
            case "self":
                id = "z:" + goodPo.getGoods_id();
                break;
            default:
                return;
        }
        // Boolean.TRUE.equals treats a null is_stage as false.
        GoodDetailFragment.actionStart(id, Boolean.TRUE.equals(goodPo.getIs_stage()));
    }

    @Override
    public void setShopGoodList(List<ShopGoodPo> infoList, boolean isMore, String shopName) {
        // Done first for every reply, including one with a null list, so the spinner and the
        // loading guard never stay on.
        mLoading = false;
        mRefreshSrl.setRefreshing(false);
        mCanLoadMore = isMore;
        // A non-blank shop name from the reply replaces the zone title.
        if (StringUtil.isNotBlank(shopName)) {
            mToolbar.setCenterText(shopName);
        }
        // On page 1 the old goods are dropped even when infoList is null, which leaves an empty
        // list.
        if (mPage == 1) {
            mGoodsList.clear();
        } else if (infoList == null) {
            // A failed later page is asked for again on the next scroll to the bottom.
            mPage--;
        }
        if (infoList != null) {
            mGoodsList.addAll(infoList);
        }
        // The same list object is handed to the adapter each time and then redrawn in full.
        mAdapter.setData(mGoodsList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the host to DiscoveryActivity, so this page works only inside that activity.
     */
    @Override
    public void back() {
        ((DiscoveryActivity) mAct).back();
    }

    /**
     * 打开专区商品列表; a blank zone id opens nothing.
     */
    public static void actionStart(String specialzoneId, String title) {
        if (StringUtil.isBlank(specialzoneId)) {
            return;
        }
        // Uses the static BaseActivity.myActivity as context. Sets
        // DiscoveryActivity.KEY_ZONE_GOOD_LIST to true and puts the zone id and title under the
        // keys getFrom reads.
        Intent intent = new Intent(BaseActivity.myActivity, DiscoveryActivity.class);
        intent.putExtra(DiscoveryActivity.KEY_ZONE_GOOD_LIST, true);
        intent.putExtra(PARAM_ZONE_ID, specialzoneId);
        intent.putExtra(PARAM_TITLE, title);
        BaseActivity.myActivity.startActivity(intent);
    }
}
