/*
 * Shows a paged, pull-to-refresh list of account entries inside BusinessManagementActivity.
 * refresh resets mPage to 1 and loadMore increments it; either one then asks SandDetailPresenter
 * for that page. The presenter answers through setDetail, which replaces the list on page 1 and
 * appends on later pages. A page size of 15 decides whether loading more stays enabled and whether
 * the footer is shown. The tag flag, set when a page came back short or empty, tells the adapter
 * to hide the dividers on the last row.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandDetailContract;
import com.brivivan.sandlife.activity.model.po.AccountDetailPo;
import com.brivivan.sandlife.activity.presenter.SandDetailPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class BillingDetailsFragment extends BaseFragment implements
        SandDetailContract.View, ZrcListView.OnItemClickListener {


    @BindView(R.id.layout_billing_details_lv)
    ZrcListView lv;
    /**
     * Starts at 1. loadMore raises it before requesting, so setDetail always sees the number of
     * the page it answers.
     */
    private int mPage = 1;
    private Activity mAct;
    /**
     * Inflated once and reused. It is added when no further pages exist and removed again on the
     * next page-1 refresh that returns data.
     */
    private View mFootView;
    /**
     * Read by MyAdapter on every call. A page-1 refresh replaces it with the returned list, and
     * later pages append into that same list object.
     */
    public List<AccountDetailPo> mList;
    private SandDetailPresenter mPresenter;
    private View mView;
    private MyAdapter mAdapter;
    /**
     * The empty/error placeholder; tapping it runs refresh.
     */
    private MyImg myImg;
    //标记是否不再进行上拉加载
    private boolean tag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_billing_details, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            mPresenter = new SandDetailPresenter((FragmentActivity) mAct, this);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        initListView();
        myImg = BaseActivity.getImg(mView);
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("账单明细");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * 初始化ZrcListView的底部
     */
    private void initFootView() {
        if (mFootView == null) {
            mFootView = mAct.getLayoutInflater().inflate(R.layout.listview_footview, null);
        }
        // addFooterView is called each time this runs, and only a non-empty page-1 refresh removes
        // the footer.
        lv.addFooterView(mFootView);
        lv.setFooterDividersEnabled(false);
    }

    private void initListView() {
        lv.setOnItemClickListener(this);
        lv.setFooterDividersEnabled(false);
        ((BusinessManagementActivity) mAct).zrcListSets(lv);
        lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        // The list and adapter must exist before lv.refresh(), because setDetail reads
        // mAdapter.getCount().
        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        lv.setAdapter(mAdapter);
        // Starts the first load through the refresh listener registered above.
        lv.refresh();
    }

    private void refresh() {
        // If the user or network check fails, no request is sent; setDetail(null) stops the
        // spinners and may show the placeholder.
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mPage = 1;
            getData();
        } else {
            setDetail(null);
        }
    }

    private void loadMore() {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mPage += 1;
            getData();
        } else {
            setDetail(null);
        }
    }

    private void getData() {
        // The page number and the fixed "004" argument are passed to the presenter unchanged.
        mPresenter.getDetail(mPage, "004");
    }

    @Override
    public void setDetail(List<AccountDetailPo> mList) {
        // A null or empty result stops both spinners. An empty list also stops further loading,
        // while null, from a failed check or request, leaves it enabled.
        if (mList == null || mList.size() == 0) {
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
            //不需要再继续
            if (mList != null && mList.size() == 0) {
                lv.stopLoadMore();
            }
            //第一页数据为空
            if (mPage == 1 && mAdapter.getCount() == 0) {
                lv.setVisibility(View.GONE);
                myImg.showImg();
                myImg.setImageView(R.mipmap.location_icon_emptyview);
                myImg.setBackground(R.color.bg_white);
                if (mList != null) {
                    myImg.setText("还没有账单");
                } else if (!BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    myImg.setText("网络开小差了，请点击重试");
                } else {
                    myImg.setText("还没有账单");
                }
            } else if (mPage > 1 && mList != null && mList.size() == 0) {
                initFootView();
                tag = true;
            }
        } else {
            //标记是否不再进行上拉加载
            tag = false;
            if (mPage == 1) {
                if (lv.getVisibility() != View.VISIBLE) {
                    lv.setVisibility(View.VISIBLE);
                    myImg.hideImg();
                }
                // The old list is cleared and the view notified before the field is swapped, so no
                // stale rows stay on screen.
                if (mAdapter.getCount() != 0) {
                    lv.setSelection(0);
                    this.mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                //重设刷新，把FootView去掉
                if (mFootView != null) {
                    lv.removeFooterView(mFootView);
                }
                this.mList = mList;
                lv.setRefreshSuccess();
                //默认拿到刷新数据后就可以进行继续加载
                if (mList.size() == 15) {
                    lv.startLoadMore();
                }
                //当加载数据不足一页时，禁止继续刷新加载
                if (mList.size() < 15) {
                    ((BusinessManagementActivity) mAct).initZrcListView(lv);
                }
            } else {
                // Worked example: 15 items are shown and page 2 returns 7. The total becomes 22,
                // and because 7 < 15 the footer is added, loading stops, and tag is set.
                this.mList.addAll(mList);
                //加载数据不足最大请求数，不需要继续加载
                if (mList.size() < 15) {
                    initFootView();
                    lv.stopLoadMore();
                    tag = true;
                }
            }
            //总数据不足一页，不需要继续加载
            if (this.mList.size() < 15) {
                lv.stopLoadMore();
            }
            lv.setLoadMoreSuccess();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void back() {
        // Going back starts BusinessManagementActivity with the "home" and "remove" extras instead
        // of popping this fragment.
        Intent intent = new Intent(mAct, BusinessManagementActivity.class);
        intent.putExtra("home", true);
        intent.putExtra("remove", true);
        startActivity(intent);
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Taps on an empty list are ignored, as are taps at positions beyond the data, such as the
        // footer row at position mList.size().
        if (mList == null || mList.size() == 0) {
            return;
        }
        if (position >= mList.size()) {
            return;
        }
        AccountDetailPo detailPo = mList.get(position);
        //这里的info只为页面跳转做个标识
        Intent intent = new Intent(mAct, BusinessManagementActivity.class);
        intent.putExtra("info", true);
        intent.putExtra("remove", true);
        // The chosen entry travels in the intent, so AccountDetailPo must be one of the types
        // putExtra accepts.
        intent.putExtra("detailPo", detailPo);
        startActivity(intent);
    }

    /**
     * Reads the outer mList field on every call, so it picks up the list swapped in by setDetail
     * without being recreated.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Scratch fields reused by each getView call; they hold values only during that call.
         */
        private Holder holder;
        private String transAmt;
        private String str;
        private StringBuffer sb;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public AccountDetailPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given, and the Holder is stored as
            // the view's tag so a recycled row skips rebinding.
            if (convertView == null) {
                convertView = LayoutInflater.from(mAct).inflate(R.layout.item_billing_details, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            AccountDetailPo item = getItem(position);
            //设置数据
            transAmt = MoneyUtil.getMoney(item.getTransAmt());
            //判断是否带“-”号，然后判断是付款还是收款
            if (!transAmt.contains("-")) {
                transAmt = "+" + transAmt;
                holder.business_in_out.setText("转入");
            } else {
                holder.business_in_out.setText("转出");
            }
            holder.detail_amount.setText(transAmt);
            // The date and the time are each appended only when non-blank, joined by two spaces;
            // when both are blank the text is empty.
            sb = new StringBuffer();
            str = item.getTransDate();
            if (StringUtil.isNotBlank(str)) {
                sb.append(TimeUtil.getData(str));
            }
            str = item.getTransTime();
            if (StringUtil.isNotBlank(str)) {
                sb.append("  ");
                sb.append(TimeUtil.getTime(str));
            }
            holder.detail_date.setText(sb.toString());
            // Every row shows the same fixed status text, whatever the entry holds.
            holder.detail_status.setText("已提交");
            //显示头顶和底边
            if (position == 0) {
                holder.header_view.setVisibility(View.VISIBLE);
                holder.footder_view.setVisibility(View.VISIBLE);
            } else {
                if (position == getCount() - 1 && tag) {
                    holder.header_view.setVisibility(View.GONE);
                    holder.footder_view.setVisibility(View.GONE);
                } else {
                    holder.header_view.setVisibility(View.GONE);
                    holder.footder_view.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * One Holder is bound per inflated row view and then reused through the view's tag.
         */
        class Holder {
            @BindView(R.id.detail_amount)
            MyTextView detail_amount;
            @BindView(R.id.detail_date)
            MyTextView detail_date;
            @BindView(R.id.detail_status)
            MyTextView detail_status;
            @BindView(R.id.business_in_out)
            MyTextView business_in_out;
            @BindView(R.id.header_view)
            View header_view;
            @BindView(R.id.footer_view)
            View footder_view;


            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
