/*
 * Shows the user's orders fetched through getElemeOrder as a paged pull-to-refresh list, and opens
 * a tapped order in a web page. List triggers, the empty-state image and onResume all go through
 * refresh or loadMore, which set mPage and ask the presenter for that page once checkUser and
 * checkNetWork pass. setData is the view callback that takes a page back, reformats its time and
 * status, and either replaces or extends mList. A page size of 20 decides whether loading more is
 * offered.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 饿了么订单列表
 */

public class OrderElemeActivity extends BaseActivity implements ZrcListView.OnItemClickListener, OrderContract.View{
    /**
     * Backs the adapter; setData either replaces it with the first page's list object or appends
     * later pages to it, and onItemClick indexes it by list position.
     */
    private List<OrderPayPo> mList = new ArrayList<>();
    private final MyAdapter mAdapter = new MyAdapter();
    @BindView(R.id.layout_order_pay_lv)
    ZrcListView lv;
    /**
     * Page number of the most recent request, starting at 1; refresh resets it to 1 and loadMore
     * raises it.
     */
    private int mPage = 1;
    /**
     * Set only while a load-more is pending, so setData can tell a failed load-more, which rolls
     * back mPage, from a failed refresh.
     */
    private boolean mMoreLoading;
    private OrderPresenter mPresenter;
    private MyImg myImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_eleme);
        ButterKnife.bind(this);
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is inherited; it is reset before scheduling so each raise of the flag gives
        // one reload, which runs 1200 ms later on the list's message queue.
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
    private void init(){
        // getData calls mPresenter, so it must exist before initListView starts the first refresh
        // with lv.refresh().
        mPresenter = new OrderPresenter(this,this);
        initTitle();
        initListView();
        myImg = getImg();
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }
    private void initTitle(){
        BaseActivity.getToolbar(this).setCenterText("饿了么订单");
        findViewById(R.id.toolbar_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setSelection(0);
            }
        });
    }
    private void initListView(){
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
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        lv.refresh();
    }
    private void refresh(){
        if (checkUser(myActivity)&&checkNetWork(myActivity)){
            mPage = 1;
            getData(1);
        }else {
            // With no user or no network no request is sent; setData(null) marks refresh and
            // load-more as done and, if nothing is shown yet, brings up the placeholder.
            setData(null);
        }
    }
    private void loadMore(){
        if (checkUser(myActivity)&&checkNetWork(myActivity)){
            // The page is raised before the request goes out; setData lowers it again when the
            // load-more fails.
            mPage++;
            mMoreLoading = true;
            getData(mPage);
        }else {
            setData(null);
        }
    }
    private void getData(int page){
        mPresenter.getElemeOrder(page);
    }
    @Override
    public void setData(final List<OrderPayPo> value) {
        // A null result after a load-more undoes the page raise: loadMore moved mPage from 2 to 3
        // and got null, so mPage returns to 2 and the next load-more asks for page 3 again.
        if (value == null && mMoreLoading && mPage > 1) {
            mPage--;
        }
        mMoreLoading = false;
        if (value == null||value.size() == 0){
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
            // An empty, non-null page means there is nothing more to load, so load-more is
            // switched off; a null result leaves it on for a retry.
            if (value != null && value.size() == 0){
                lv.stopLoadMore();
            }
            // The placeholder replaces the list only when nothing is on screen, so a failed
            // refresh keeps the orders already shown.
            if (mPage == 1&&mAdapter.getCount() == 0){
                showImg(value);
            }
        }else {
            changeData(value);
            if (mPage == 1){
                hideImg();
                if (mAdapter.getCount() != 0){
                    lv.setSelection(0);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mList = value;
                lv.setRefreshSuccess();
                // A full first page suggests more pages: 20 rows enable load-more, while 12 rows
                // leave mList under 20 and the check below stops it.
                if (value.size() == 20){
                    lv.startLoadMore();
                }
            }else {
                mList.addAll(value);
            }
            // This counts all rows shown, not this page alone: 20 rows and then 5 rows give 25, so
            // load-more is not stopped here.
            if (mList.size()<20){
                lv.stopLoadMore();
            }
            lv.setLoadMoreSuccess();
            mAdapter.notifyDataSetChanged();
        }
    }
    private void showImg(List<OrderPayPo> value){
        lv.setVisibility(View.GONE);
        myImg.showImg();
        // Picks the message: a non-null empty page means there are no orders, a null result with
        // no network gets the retry text, and any other null result shows no text.
        if (value!=null){
            myImg.setText("你还没有相关的订单");
        }else if (!checkNetWork(myActivity)){
            myImg.setText("网络开小差儿了，请点击重试");
        }else{
            myImg.setText("");
        }
    }
    private void hideImg(){
        if (lv.getVisibility()!=View.VISIBLE){
            lv.setVisibility(View.VISIBLE);
            myImg.hideImg();
        }
    }
    private void changeData(List<OrderPayPo> value) {
        for (OrderPayPo vo : value) {
            changeTime(vo);
            changeState(vo);
        }
    }
    private void changeTime(OrderPayPo vo) {
        String orderTime = vo.getCreatetime();
        if (StringUtil.isBlank(orderTime)) {
            vo.setzDate("");
            return;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long time = Long.parseLong(orderTime);
            // createtime holds seconds, so it is multiplied by 1000 for the milliseconds Date
            // expects ("90" becomes 90000 ms), formatted in the device's default time zone; a
            // non-numeric value is only logged and leaves ZDate unchanged.
            vo.setZDate("下单时间: " + formatter.format(new Date(time * 1000L)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void changeState(OrderPayPo vo) {
        String s = vo.getStatus();
        // A dead status overrides any payment status; otherwise pay_status codes 0 to 5 map to
        // fixed labels, and anything else, null included, gives an empty label.
        if ("dead".equals(s)){
            vo.setZStatus("已作废");
        }else {
            s = vo.getPay_status();
            if ("0".equals(s)) {
                vo.setZStatus("等待付款");
            } else if ("1".equals(s)) {
                vo.setZStatus("已支付");
            } else if ("2".equals(s)) {
                vo.setZStatus("已付款至到担保方");
            } else if ("3".equals(s)) {
                vo.setZStatus("部分付款");
            } else if ("4".equals(s)) {
                vo.setZStatus("部分退款");
            } else if ("5".equals(s)) {
                vo.setZStatus("已退款");
            } else {
                vo.setZStatus("");
            }
        }

    }
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        OrderPayPo vo = mList.get(position);
        if (vo == null||getCurrentUser() == null||StringUtil.isBlank(vo.getUrl())){
            return;
        }
        // For example, a url of "u", order id "7" and user code "c" give "u?order_id=7&code=c".
        String url = vo.getUrl() + "?order_id=" + vo.getOrder_id() + "&code=" + getCurrentUser().getCode();
        Intent intent = new Intent(myActivity, UrlWebActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
    class MyAdapter extends BaseAdapter {
        private Holder holder;
        @Override
        public int getCount() {
            return mList.size();
        }
        @Override
        public OrderPayPo getItem(int position) {
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_pay_eleme, parent,false);
                // A new row is inflated and bound once; recycled rows reuse the Holder stored in
                // their tag, so view lookup runs only on inflation.
                convertView.setTag(holder = new Holder(convertView));
            }else {
                holder = (Holder) convertView.getTag();
            }
            OrderPayPo vo = getItem(position);
            holder.tv_order_id.setText(vo.getOrder_id());
            holder.tv_order_state.setText(vo.getElestatus());
            holder.tv_order_price.setText(MyMoneyUtil.getCurrency(vo.getTotal_amount()));
            holder.tv_order_time.setText(vo.getZDate());
            return convertView;
        }
        class Holder{
            @BindView(R.id.tv_order_id) MyTextView tv_order_id;
            @BindView(R.id.tv_order_state) MyTextView tv_order_state;
            @BindView(R.id.iv_logo) ImageView iv_logo;
            @BindView(R.id.tv_order_price) MyTextView tv_order_price;
            @BindView(R.id.tv_order_time) MyTextView tv_order_time;
            Holder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
