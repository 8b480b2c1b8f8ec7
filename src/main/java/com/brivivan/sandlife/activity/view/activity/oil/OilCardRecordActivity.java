/*
 * Shows a paged list of oil-card recharge records or orders in a pull-to-refresh list, chosen by
 * the integer "type" extra. Refresh and load-more ask the presenter for a page number. The
 * presenter answers through oilCardRecordResult, which formats each record's status, amount and
 * time in place, then replaces the list for page 1 or appends to it for later pages. A null result
 * stands for a failed or skipped request and an empty one for no more data. When page 1 yields
 * nothing, the list is hidden behind a placeholder image, and tapping it refreshes again. mPage
 * and mLoadingMore are shared by the request and result paths.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OilCardRecordContract;
import com.brivivan.sandlife.activity.model.po.OilCardRecordPo;
import com.brivivan.sandlife.activity.presenter.OilCardRecordPresenter;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zrc.widget.ZrcListView;

public class OilCardRecordActivity extends BaseActivity implements OilCardRecordContract.View, ZrcListView.OnItemClickListener {
    @BindView(R.id.layout_oilRecord_record_lv)
    ZrcListView lv;

    private OilCardRecordContract.Presenter mPresenter;
    private OrderPresenter orderPresenter;
    /**
     * Selects the title and the kind of record requested; only 0, 1 and 2 are handled, and any
     * other value leaves the title unset and sends no request.
     */
    private int mType;
    /**
     * Page last requested, starting at 1; load-more raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * True only while a load-more request is pending, so a null reply can tell whether to roll
     * mPage back.
     */
    private boolean mLoadingMore;
    private MyAdapter mAdapter;
    /**
     * Backing list for MyAdapter; on a first-page result it is replaced by the returned list
     * rather than refilled.
     */
    private List<OilCardRecordPo> mList;
    private MyImg myImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card_record);
        ButterKnife.bind(this);

        // The presenters and mType are set before init, because the list refresh started in init
        // requests data through mPresenter according to mType.
        mPresenter = new OilCardRecordPresenter(this);
        orderPresenter = new OrderPresenter(this);
        mType = getIntent().getIntExtra("type", 0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is an inherited flag. It is cleared first so the delayed refresh runs once
        // per setting, and the refresh is posted 1200 ms later on the list instead of running
        // during resume.
        if (needRefresh){
            needRefresh = false;
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 1200);
        }
    }

    private void init() {
        initTitle();
        initListView();
        myImg = getImg();
        // Tapping the placeholder shown for an empty or failed first page runs the same refresh as
        // pulling the list.
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        // Types 0 and 1 share the same title; type 2 gets the orders title.
        switch (mType) {
            case 0:
                toolbar.setCenterText("充值记录");
                break;
            case 1:
                toolbar.setCenterText("充值记录");
                break;
            case 2:
                toolbar.setCenterText("我的订单");
                break;
        }
    }

    private void initListView() {
        zrcListSets(lv);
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

        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        lv.setAdapter(mAdapter);
        // Starts the first pull-to-refresh, which reaches refresh through the listener set above.
        lv.refresh();
        lv.setOnItemClickListener(this);
    }

    /**
     * Without a logged-in user or network it reports a null result, so the list stops its refresh
     * indicator and, if still empty, shows the network-error placeholder.
     */
    private void refresh() {
        mLoadingMore = false;
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            mPage = 1;
            getData(mPage);
        } else {
            oilCardRecordResult(null);
        }
    }

    private void loadMore() {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // The page is advanced before the request and is rolled back in oilCardRecordResult
            // when the request fails.
            mPage++;
            mLoadingMore = true;
            getData(mPage);
        } else {
            oilCardRecordResult(null);
        }
    }

    /**
     * The second argument is not the type itself: type 0 asks with 1, type 1 with 0, and type 2
     * with 2.
     */
    private void getData(int page) {
        switch (mType) {
            case 0:
                mPresenter.oilCardRecord(page, 1);
                break;
            case 1:
                mPresenter.oilCardRecord(page, 0);
                break;
            case 2:
                mPresenter.oilCardRecord(page, 2);
                break;
        }
    }

    /**
     * Rewrites each record in place before it reaches the adapter, so the display strings are
     * built once per fetch rather than on every getView.
     */
    private void changeData(List<OilCardRecordPo> list) {
        for (int i = 0; i < list.size(); i++) {
            OilCardRecordPo bean = list.get(i);
            changeState(bean);
            changePrice(bean);
            changeTime(bean);
        }
    }

    /**
     * Replaces total_amount with its MoneyUtil formatting; getView later passes this formatted
     * value to MyMoneyUtil.getCurrency.
     */
    private void changePrice(OilCardRecordPo bean) {
        bean.setTotal_amount(MoneyUtil.getDecimalFormat(bean.getTotal_amount()));
    }

    /**
     * Fills two labels: zStatus for the list row, with its parts on separate lines, and
     * zDetailStatus, with the same parts on one line. A "dead" status wins over any payment state,
     * and pay_status "0" or "5" sets a single label and skips the receive state.
     */
    private void changeState(OilCardRecordPo bean) {
        if ("dead".equals(bean.getStatus())) {
            bean.setzStatus("已作废");
            bean.setzDetailStatus("已作废");
        } else {
            String pay_status = bean.getPay_status();
            if ("0".equals(pay_status)) {
                bean.setzStatus("等待付款");
                bean.setzDetailStatus("等待付款");
                return;
            }
            if ("5".equals(pay_status)) {
                bean.setzStatus("已退款");
                bean.setzDetailStatus("已退款");
                return;
            }
            // Any pay_status other than "1" to "4" leaves status empty, and then both labels come
            // out empty whatever receive_status is.
            String status = "";
            if ("1".equals(pay_status)) {
                status = "已支付";
            } else if ("2".equals(pay_status)) {
                status = "已付款至到担保方";
            } else if ("3".equals(pay_status)) {
                status = "部分付款";
            } else if ("4".equals(pay_status)) {
                status = "部分退款";
            }

            // repay_status starts as the in-progress label, so a null receive_status or one
            // outside "0" to "3" reads as in progress and the label is never blank.
            String receive_status = bean.getReceive_status();
            String repay_status = "处理中";
            if ("0".equals(receive_status)) {
                repay_status = "未处理";
            } else if ("1".equals(receive_status)) {
                repay_status = "已处理";
            } else if ("2".equals(receive_status)) {
                repay_status = "处理失败";
            } else if ("3".equals(receive_status)) {
                repay_status = "处理中";
            }

            // Example: pay_status "1" with receive_status "2" gives a zStatus of the paid label, a
            // newline, then the failed label.
            StringBuilder info = new StringBuilder();
            StringBuilder detailInfo = new StringBuilder();
            if (StringUtil.isNotBlank(status)) {
                info.append(status);
                detailInfo.append(status);
                if (StringUtil.isNotBlank(repay_status)) {
                    info.append("\n");
                    info.append(repay_status);
                    detailInfo.append("&nbsp;");
                    detailInfo.append(repay_status);
                }
            }
            bean.setzStatus(info.toString());
            // Html.fromHtml renders the &nbsp; joint, so zDetailStatus holds the two labels
            // separated by a non-breaking space character, not the entity text.
            bean.setzDetailStatus(Html.fromHtml(detailInfo.toString()).toString());
        }
    }

    /**
     * Turns createtime, Unix seconds held as a string, into a date and a time on two lines in
     * zDate.
     */
    private void changeTime(OilCardRecordPo bean) {
        String createTime = bean.getCreatetime();

        StringBuffer sb = new StringBuffer();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null or non-numeric createtime throws here and is caught below, leaving zDate as
            // it was.
            long seconds = new Long(createTime);
            // Seconds are multiplied by 1000 because Date takes milliseconds; the result is
            // formatted in the device's default time zone.
            Date date = new Date(seconds * 1000);
            String res = simpleDateFormat.format(date);
            String[] strings = res.split(" ");
            // The "yyyy-MM-dd HH:mm:ss" text splits on its single space, and Html.fromHtml turns
            // the <br/> joint into a newline.
            sb.append(strings[0] + "<br/>" + strings[1]);
            bean.setzDate(Html.fromHtml(sb.toString()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // position is used directly as an index into mList, and the whole record goes to the
        // detail screen under the "bean" key.
        OilCardRecordPo oilCardRecordPo = mList.get(position);
        Intent intent = new Intent(myActivity, OilCardRecordDetailActivity.class);
        intent.putExtra("bean", oilCardRecordPo);
        startActivity(intent);
    }

    @Override
    public void setPresenter(OilCardRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void oilCardRecordResult(List<OilCardRecordPo> list) {
        // A null reply during load-more means the raised page never arrived, so the page is
        // lowered again; the mPage > 1 check keeps it at least 1.
        if (list == null && mLoadingMore && mPage > 1) {
            mPage--;
        }
        mLoadingMore = false;
        // A non-empty list is always formatted first, whether it is page 1 or a later page.
        if (list != null && list.size() != 0) {
            changeData(list);
            if (mPage == 1) {
                if (lv.getVisibility() != View.VISIBLE) {
                    lv.setVisibility(View.VISIBLE);
                    myImg.hideImg();
                }
                // Old rows are cleared and the adapter notified before mList is swapped, and the
                // list scrolls to the top, so a refresh starts from the first row.
                if (mAdapter.getCount() != 0) {
                    lv.setSelection(0);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // mList now refers to the returned list itself, and later pages are appended to
                // that same object.
                mList = list;
                lv.setRefreshSuccess();
                // 20 is taken as the full page size: a full first page turns load-more on, and a
                // total below 20 turns it off below.
                if (list.size() == 20) {
                    lv.startLoadMore();
                }
            } else {
                mList.addAll(list);
            }
            // Example: a first page of 12 stops load-more. Pages of 20 and 15 give 35 and leave it
            // on, and the next empty reply stops it.
            if (mList.size() < 20) {
                lv.stopLoadMore();
            }
            lv.setLoadMoreSuccess();
            mAdapter.notifyDataSetChanged();
        } else {
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
            // Only an empty list stops load-more; a null one leaves it on so the next scroll
            // retries.
            if (list != null && list.size() == 0) {
                lv.stopLoadMore();
            }
            // The placeholder appears only when no rows are shown, so a failed refresh over
            // existing rows keeps them. Its text reports no orders for an empty list and a network
            // error, with a tap to retry, for null.
            if (mPage == 1 && mAdapter.getCount() == 0) {
                lv.setVisibility(View.GONE);
                myImg.showImg();
                if (list != null) {
                    myImg.setText("你还没有相关的订单");
                } else {
                    myImg.setText("网络开小差儿了，请点击重试");
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Both presenters are stopped whenever the screen stops being visible.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        if (orderPresenter != null) {
            orderPresenter.stop();
        }
        super.onStop();
    }

    /**
     * Reads the activity's mList field on every call, so replacing mList in oilCardRecordResult
     * needs only notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public OilCardRecordPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a row is inflated and its Holder stored as the tag only when
            // convertView is null.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_pay, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            OilCardRecordPo bean = getItem(position);

            holder.tv_date.setText(bean.getzDate());
            holder.tv_state.setText(bean.getzStatus());
            // total_amount is already reformatted by changePrice; the currency text and the
            // oil-card label go on two lines.
            holder.tv_info.setText(Html.fromHtml(MyMoneyUtil.getCurrency(bean.getTotal_amount()) + "<br/>" + "油卡"));
            // Every row shows the local icon with the fixed oil-card image and hides the network
            // image.
            setImage(true, holder);
            holder.iv_local.setBackgroundResource(R.mipmap.pic_order_yk);
            return convertView;
        }

        private void setImage(boolean isLocal, Holder holder) {
            if (isLocal) {
                holder.iv_local.setVisibility(View.VISIBLE);
                holder.iv_net.setVisibility(View.GONE);
            } else {
                holder.iv_local.setVisibility(View.GONE);
                holder.iv_net.setVisibility(View.VISIBLE);
            }
        }

        class Holder {
            @BindView(R.id.item_order_pay_date)
            MyTextView tv_date;
            @BindView(R.id.item_order_pay_iv_local)
            ImageView iv_local;
            @BindView(R.id.item_order_pay_iv_net)
            ImageView iv_net;
            @BindView(R.id.item_order_pay_info)
            MyTextView tv_info;
            @BindView(R.id.item_order_pay_state)
            MyTextView tv_state;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
