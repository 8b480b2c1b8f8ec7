/*
 * Shows a paged list of bus-card entries, either recharge orders or consumption records, chosen by
 * the "type" argument. refresh and loadMore set mPage and call getData, which runs the query on a
 * spawned worker thread. The worker stores its result in list_orders or list_records and sends
 * message 1 or 2 to handler, or message 0 when bService.normalState() is false. handler checks the
 * result, turns each entry into a BusCardPo in mList and notifies MyAdapter, which renders mList.
 * Tapping a recharge order publishes it through the static mBusinessOrder before asking the
 * activity to open the detail screen.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.enums.EnumTradeType;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.po.BusCardPo;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class BandBusCardOrderDetailFragment extends BaseFragment implements ZrcListView.OnItemClickListener {

    private View mView;
    private BraceletActivity myActivity;

    @BindView(R.id.layout_band_buscard_order_detail_lv)
    ZrcListView lv;
    private MyAdapter adapter;
    private int mPage = 0;

    private int mType;// 1 充值订单；2 消费记录

    /**
     * 充值订单列表
     */
    public static final int TYPE_RECHARGE = 1;
    /**
     * 消费记录列表
     */
    public static final int TYPE_PAY = 2;

    /**
     * True until the first load. setUserVisibleHint loads only while it is true, and reset sets it
     * back so the page reloads the next time it becomes visible.
     */
    private boolean isFirst = true;


    /**
     * Static, so it is shared by all instances and outlives this fragment. onItemClick sets it
     * just before opening the detail screen.
     */
    public static BusinessOrder mBusinessOrder;
    /**
     * Created in initListView, so a non-null value also means the view has been built, which
     * setUserVisibleHint relies on.
     */
    private List<BusCardPo> mList;

    private BandService bService;

    @BindView(R.id.layout_band_buscard_order_detail_tv)
    MyTextView tv_emptyView;


    /**
     * Both are written on the worker thread and read on handler's thread, and each is assigned
     * before its message is sent.
     */
    private List<BusinessOrder> list_orders;
    private List<CardAppRecord> list_records;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once; later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_order_detail_main, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();
            bService = BandService.ins();
            mType = getArguments().getInt("type");
            init();

            // Recharge orders load as soon as the view exists, while the consumption list waits
            // for setUserVisibleHint to report it visible.
            if (mType == TYPE_RECHARGE) {
                loading();
            }

        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirst && isVisibleToUser && mList != null) {
            loading();
        }
    }

    public void loading() {
        refresh();
        isFirst = false;

    }

    private void init() {
        initListView();


    }

    public void reset() {
        isFirst = true;
        // Scrolls to the top only when there are rows, then empties mList and blanks the
        // empty-state text, so the next load starts from an empty list.
        if (adapter.getCount() > 0) {
            lv.setSelection(0);
        }
        mList.clear();
        adapter.notifyDataSetChanged();
        tv_emptyView.setText("");
        lv.setEmptyView(tv_emptyView);
    }

    public void removeAll() {
        // Drops messages already queued on handler and ends any pull-to-refresh or load-more state
        // on the list view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (lv != null) {
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
        }
    }

    private void initListView() {
        mList = new ArrayList<>();

        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        adapter = new MyAdapter();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(this);
    }


    private void refresh() {
        if (!BaseActivity.checkNetWork(myActivity)) {
            disms();
            return;
        }
        // Refresh always restarts from page 0, which makes checkData and the deal methods replace
        // the list rather than append to it.
        mPage = 0;
        getData();
    }

    private void loadMore() {
        if (!BaseActivity.checkNetWork(myActivity)) {
            disms();
            return;
        }
        // The page is advanced before querying, so the results of the next page are appended to
        // mList.
        mPage++;
        getData();
    }

    private void getData() {
        switch (mType) {
            case TYPE_RECHARGE:
                getOrders();
                break;
            case TYPE_PAY:
                getRecords();
                break;
        }
    }

    private void getOrders() {
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    showProgress("正在查询", null);
                    if (!bService.normalState()) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    bService.on();
                    // The card is read through rl_readCard0 only when cur_read_rlcard() returns
                    // false. An "error" result ends this attempt without sending any message.
                    if (!bService.cur_read_rlcard()) {
                        if ("error".equals(bService.rl_readCard0())) {
                            disms();
                            return;
                        }
                    }

                    // queryAllOrders takes the current mPage, so a load-more asks for the next
                    // page.
                    list_orders = bService.queryAllOrders(mPage);
                    handler.sendEmptyMessage(1);
                    // quitSafely is called before loop, so loop handles the messages already
                    // queued on this thread and then returns, letting the thread end.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (Exception e) {
                    // An exception anywhere in the query path only calls disms; no message is
                    // sent, so handler does not run for this attempt.
                    disms();
                }
            }
        });
    }

    private void getRecords() {
        spawn(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                showProgress("正在查询", null);
                // Unlike queryAllOrders, queryRecords takes no page number.
                list_records = BandService.ins().queryRecords();
                handler.sendEmptyMessage(2);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
    }


    /**
     * Returns true only for a non-empty list. On page 0, a null list shows a retry text whose
     * click calls refresh, and an empty list shows the no-records text. On later pages both cases
     * return false and leave mList as it was.
     */
    private boolean checkData(List list) {
        if (list == null) {
            if (mPage == 0) {
                tv_emptyView.setText("网络发生异常，请点击重试");
                lv.setEmptyView(tv_emptyView);
                tv_emptyView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
            }
        } else if (list.size() == 0) {
            if (mPage == 0) {
                tv_emptyView.setText("暂无信息记录");
                lv.setEmptyView(tv_emptyView);
            }
        } else {
            return true;
        }

        return false;
    }

    private void isLoadRechargeMore(List list) {
        if (list == null) {
            return;
        }

        // A page counts as full at 10 entries. A page of 7 stops load-more and hides the footer,
        // while a page of 10 keeps it available. A null list changes nothing.
        if (list.size() < 10) {
            lv.stopLoadMore();
            myActivity.setZrcListFootView(lv, false);
        } else {
            lv.startLoadMore();
            myActivity.setZrcListFootView(lv, true);
        }
    }

    private void isLoadPayMore() {
        // Consumption records never enable load-more.
        lv.stopLoadMore();
    }

    /**
     * Page 0 replaces mList and later pages append to it. The time is built by joining tradeDate
     * and tradeTime and reading the result as yyyyMMddHHmmss, so an 8-digit date plus a 6-digit
     * time becomes yyyy-MM-dd HH:mm:ss.
     */
    private void dealBusinessOrders(List<BusinessOrder> list) {
        if (mPage == 0) {
            mList.clear();
        }
        for (BusinessOrder order : list) {
            BusCardPo po = new BusCardPo();
            po.setOrder(order);
            po.setMoney(dealMoney(order.getAmount()));
            po.setTime(Util.datetimeFormat(MyProtocol.append(order.getTradeDate(), order.getTradeTime()),
                    "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            mList.add(po);
        }

        adapter.notifyDataSetChanged();
    }

    private void dealRecords(List<CardAppRecord> list) {
        if (mPage == 0) {
            mList.clear();
        }
        for (CardAppRecord record : list) {
            BusCardPo po = new BusCardPo();
            EnumTradeType type = record.getTradeType();

            // Recharge and online-recharge entries are skipped, so only spending is listed, and
            // each kept amount gets a leading minus sign.
            if (type == EnumTradeType.recharge ||
                    type == EnumTradeType.onlineRecharge) {
                continue;
            }

            po.setMoney(MyProtocol.append("-", dealMoney(record.getAmount())));
            po.setTime(Util.datetimeFormat(MyProtocol.append(record.getTradeDate(), record.getTradeTime()),
                    "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            mList.add(po);
        }

        // Filtering can leave nothing even though checkData passed, so the no-records text is set
        // here as well.
        if (mList.size() == 0) {
            tv_emptyView.setText("暂无信息记录");
            lv.setEmptyView(tv_emptyView);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

        // When EventUtil.eventCount(800L) returns true, the click is ignored.
        if (EventUtil.eventCount(800L)) {
            return;
        }

        // Any exception here, such as a position outside mList, is swallowed and the click does
        // nothing.
        try {
            switch (mType) {
                case TYPE_RECHARGE:
                    if (mList == null || mList.size() == 0) {
                        break;
                    }

                    // The static order and BandBusCarRechargeDetailFragment.mType are set before
                    // startDetailFragment, because they are the only data handed over here.
                    mBusinessOrder = mList.get(position).getOrder();
                    BandBusCarRechargeDetailFragment.mType = 2;
                    myActivity.busCarOrderFragment.startDetailFragment();
                    break;

                case TYPE_PAY:

                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }


    }


    class MyAdapter extends BaseAdapter {

        class Holder {
            @BindView(R.id.item_band_buscard_order_detail_tv_time)
            MyTextView tv_time;

            @BindView(R.id.item_band_buscard_order_detail_tv_money)
            MyTextView tv_money;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Scratch fields that each getView call overwrites; they carry nothing from one row to the
         * next.
         */
        private Holder holder;
        private BusCardPo po;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public BusCardPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a Holder stored as its tag, and a reused row gets
            // its Holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(myActivity).inflate(R.layout.item_band_buscard_order_detail, parent, false);
                convertView.setTag((holder = new Holder(convertView)));
            } else {
                holder = (Holder) convertView.getTag();
            }

            po = getItem(position);

            // The card number comes from the static MyProtocol.busCardNo, so every row shows the
            // same number above its own date, separated by an HTML line break.
            holder.tv_time.setText(Html.fromHtml("卡号:" + MyProtocol.busCardNo + "<br/>日期:" + po.getTime()));


            holder.tv_money.setText(po.getMoney());

            return convertView;
        }
    }

    /**
     * new Handler() with no arguments binds to the looper of the thread that creates the fragment,
     * so handleMessage runs there and not on the worker.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // Every message first ends the progress, refresh and load-more states. Then what
                // 0, 1 or 2 selects the disconnect notice, the order list or the record list.
                disms();
                lv.setRefreshSuccess();
                lv.setLoadMoreSuccess();

                switch (msg.what) {
                    case 0:
                        msg("手环连接已断开");
                        break;
                    case 1:
                        // Load-more is decided before checkData, so a short or empty page still
                        // turns it off.
                        isLoadRechargeMore(list_orders);
                        if (checkData(list_orders)) {

                            // Only a non-empty order list reaches bService.setCurrentOrders.
                            bService.setCurrentOrders(list_orders);
                            dealBusinessOrders(list_orders);
                        }
                        break;
                    case 2:
                        isLoadPayMore();
                        if (checkData(list_records)) {
                            dealRecords(list_records);
                        }
                        break;

                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * Parses the amount as a long and formats it with Util.amountFormat. If that fails, for
     * example on "abc" or null, the stack trace is printed and the input is returned unchanged.
     */
    public static String dealMoney(String money) {
        try {
            money = Util.amountFormat(Long.valueOf(money));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    public static String dealMoney(int money) {
        return dealMoney(String.valueOf(money));
    }


}
