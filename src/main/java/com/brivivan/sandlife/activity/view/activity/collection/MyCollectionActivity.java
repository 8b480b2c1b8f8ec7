/*
 * Shows the signed-in user's collected goods in a pull-to-refresh list that loads pages of 20 from
 * CollectionPresenter and opens a goods detail page on tap. A pull-down resets page to 1 and sets
 * isRefresh, so the next result replaces the list. Reaching the bottom increments page and appends
 * rows while canLoadMore is true. Every result goes through collectionResult, including the null
 * passed when the user or network check fails; it updates the adapter, ends the refresh animation
 * and shows an empty-state image when page 1 has no rows. Swiping a row reveals a delete button,
 * and its position is kept in index so collectionDelResult can remove that row once the presenter
 * reports success.
 */
package com.brivivan.sandlife.activity.view.activity.collection;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.CollectionContract;
import com.brivivan.sandlife.activity.model.po.HandleCollectPo;
import com.brivivan.sandlife.activity.model.po.MyCollectionPo;
import com.brivivan.sandlife.activity.presenter.CollectionPresenter;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.MyCollectionAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.FixScrollerRecyclerView;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.SpacesItemDecoration;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.brivivan.sandlife.activity.view.widget.refresh.MyColltionImg;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements CollectionContract.collectionView {

    /**
     * These are the three type strings sent to the server for a collected item. Both click
     * handlers map a row's seller text onto one of them; any other seller leaves the type empty.
     */
    public static final String TYPE_ZY = "self";
    public static final String TYPE_SN = "snmall";
    public static final String TYPE_JD = "jdmall";

    @BindView(R.id.layout_mycollection_pf)
    PtrFrameLayoutRefreshLayout framelayout;
    @BindView(R.id.layout_mycollection_rv)
    FixScrollerRecyclerView swipeRecyclerView;

    private CollectionContract.Presenter mPresenter;

    /**
     * Backing list shared with the adapter. It is cleared only by a refresh that returns a
     * non-null list, and otherwise grows by appending each page.
     */
    private final List<MyCollectionPo> mList = new ArrayList<>();
    private MyCollectionAdapter mAdapter;

    /**
     * canLoadMore gates the bottom-of-list trigger and is recomputed from every result. isRefresh
     * marks that the pending request came from a pull-down and is reset after each result.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = false;

    /**
     * One-based page number sent with each request. refresh sets it back to 1 and loadMore
     * increments it before fetching.
     */
    private int page = 1;

    /**
     * Adapter position of the row most recently sent for deletion, read back in
     * collectionDelResult. A second delete before the first result overwrites it.
     */
    private int index = 0;

    private MyColltionImg myImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // The presenter must exist before init runs, because init calls getData, which uses it.
        mPresenter = new CollectionPresenter(this, this);
        init();
    }

    private void init() {
        iniToolBar();

        initRecyleView();


        initView();



        // The first load runs with page 1 and isRefresh false, so its rows are appended to the
        // still-empty list.
        getData();

        myImg = new MyColltionImg(this);
    }

    private void initRecyleView() {
        // Each row gets a right-hand delete menu. Drag and swipe-to-dismiss are turned off, so the
        // menu is the only swipe action.
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeRecyclerView.setLongPressDragEnabled(false);
        swipeRecyclerView.setItemViewSwipeEnabled(false);
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    private void iniToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("\u6211\u7684\u6536\u85cf", getResources().getColor(R.color.bg_333333), 18, Typeface.DEFAULT_BOLD);
        toolbar.setBG(R.color.bg_F9F9F9);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        WrapContentLinearLayoutManager mWLM = new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        swipeRecyclerView.setLayoutManager(mWLM);
        swipeRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mAdapter = new MyCollectionAdapter(this, mList);
        swipeRecyclerView.setAdapter(mAdapter);
        swipeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.notifyDataSetChanged();

        framelayout.setResistance(3);
        framelayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        swipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the visible extent plus the scroll offset reaches the total range.
                // For example, extent 1000 plus offset 2000 is at least range 3000, so the list is
                // at its bottom.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (canLoadMore) {
                        loadMore();
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new MyCollectionAdapter.OnItemClickListener() {
            String merIdent = "";
            @Override
            public void onItemClick(MyCollectionPo po, int position) {
                po.getSku();
                String seller = po.getSeller();
                // The seller is matched against three fixed strings. An unmatched seller leaves
                // merIdent at whatever an earlier click set, because the field lives on the
                // listener and is not reset per click.
                if (StringUtil.isNotBlank(seller)) {
                    switch (seller) {
                        case "\u4eac\u4e1c":
                            merIdent = TYPE_JD;
                            break;
                        case "\u82cf\u5b81":
                            merIdent = TYPE_SN;
                            break;
                        case "\u81ea\u8425":
                            merIdent = TYPE_ZY;
                            break;
                    }
                }



                // position is the adapter's click type, TYPE_CLICK (1) or TYPE_SEARCH_INFO (2), so
                // every row opens the goods detail page; merIdent is set here but not read.
                if (position == 1 || position == 2) {
                    // The detail page is opened with the goods id prefixed by "z:".
                    GoodDetailFragment.actionStart("z:"+po.getGoods_id());
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Only a logged-in user with a network connection triggers a fetch. Otherwise
        // collectionResult(null) ends the pull-down animation without touching the list.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // The empty-state image is hidden before refetching; noCollection shows it again if
            // page 1 comes back empty.
            myImg.hideImg();
            isRefresh = true;
            page = 1;
            getData();
        } else {
            collectionResult(null);
        }
    }

    /**
     * 上拉获取更多
     */
    private void loadMore() {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // The page advances before the request. On the failed-check path it stays unchanged.
            page++;
            getData();
        } else {
            collectionResult(null);
        }
    }

    private void getData() {
        showProgressDialog();
        // Sends the user code, the page number as a string and a fixed page size of "20", which
        // collectionResult compares against to decide whether more pages exist.
        mPresenter.collection(getCurrentUser().getCode(), "" + page, "20");
    }

    @Override
    public void collectionResult(List<MyCollectionPo> list) {
        // A full page keeps loading enabled and a short page stops it: 20 rows gives true and 12
        // rows gives false. A null list also gives true, so a failed check does not block later
        // load-more attempts.
        canLoadMore = list == null || !(list.size() < 20);
        if (list == null || list.size() == 0) {
            // Only a refresh that returned an empty, non-null list clears the existing rows; a
            // null result keeps what is shown.
            if (isRefresh && list != null) {
                mList.clear();
                mAdapter.setData(mList);
            }
            noCollection(list);
        } else {
            // When page 1 has data, the list is made visible again and the empty image is hidden,
            // undoing what noCollection did.
            if (page == 1) {
                if (swipeRecyclerView.getVisibility() != View.VISIBLE) {
                    swipeRecyclerView.setVisibility(View.VISIBLE);
                    myImg.hideImg();
                }
            }
            // A refresh replaces the rows, while other pages are appended.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.setData(mList);
        }
        // Runs on every path, so the pull-down header is released even on null or empty results.
        framelayout.refreshComplete();
        mAdapter.notifyDataSetChanged();
        isRefresh = false;
    }

    /**
     * 无收藏
     *
     * @param list
     */
    private void noCollection(List<MyCollectionPo> list) {
        // The empty state is shown only when on page 1 and the adapter holds no rows. An empty
        // later page, or an adapter that still has rows, leaves the view unchanged.
        if (page == 1) {
            if (mAdapter.getItemCount() == 0) {
                swipeRecyclerView.setVisibility(View.GONE);
                myImg.showImg();
                myImg.setImageView(R.mipmap.pic_no_collections);
                myImg.setBackground(R.color.bg_white);
            }
        }
    }

    @Override
    public void collectionDelResult(boolean isSuccess) {
        if (isSuccess) {
            // Removes the row at the position saved by the swipe handler, then rechecks whether
            // the list became empty so the empty-state image can appear.
            mAdapter.removeData(index);
            noCollection(mList);
        }
    }

    private final SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The delete button is 70dp wide and fills the row height. Only the right menu gets an
            // item, so the click handler below acts only on RIGHT_DIRECTION.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem mDeleteItem = new SwipeMenuItem(getApplicationContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("\u5220\u9664")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(mDeleteItem);
        }
    };

    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first, so the row slides back whatever the outcome.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            menuBridge.getPosition();

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                MyCollectionPo po = mAdapter.getItem(position);
                // A null item ends handling without sending a request or changing index.
                if (po == null) {
                    return;
                }
                index = position;
                String industryType = "";
                String seller = po.getSeller();
                String skuUrl = po.getSku();
                if (StringUtil.isNotBlank(seller)) {
                    switch (seller) {
                        case "\u4eac\u4e1c":
                            industryType = TYPE_JD;
                            break;
                        case "\u82cf\u5b81":
                            industryType = TYPE_SN;
                            break;
                        case "\u81ea\u8425":
                            industryType = TYPE_ZY;
                            break;
                    }
                }
                // Nothing is sent unless the seller maps to a known type and the sku is non-blank.
                if (!StringUtil.isNotBlank(industryType) || !StringUtil.isNotBlank(skuUrl)) {
                    return;
                }
                // The request body is a JSON array holding one object built from the type and the
                // sku of the swiped row.
                List<HandleCollectPo> list = new ArrayList<>();
                list.add(new HandleCollectPo(industryType, skuUrl));
                String postBody = GsonUtil.create().toJson(list);
                if (StringUtil.isNotBlank(postBody)) {
                    showProgressDialog();
                    mPresenter.collectionDelete(getCurrentUser().getCode(), postBody, "del");
                }
            }
        }
    };
}
