/*
 * Lists the business orders of the card reached through the current device, loads them a page at a
 * time on worker threads, and reacts to taps on individual orders. Every load runs off the main
 * thread and posts its outcome to the handler: message 1 for a page of orders, 2 for an empty or
 * failed result, and 4 after the list is replaced. A page-0 load picks the card object `sptcc`
 * that later pages and item taps reuse, so page 0 must load first. `curPage`, `canLoadNext`,
 * `lastPageOrders` and `businessOrderList` are shared by the worker threads and the handler. A tap
 * either requests invoice data for a settled order or resends a retryable one, and confirming the
 * resulting dialog clears the list and reloads from page 0.
 */
package com.brivivan.sandaoodevices.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumRechargeMode;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.finance.FinanceSptc;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.ralsarix.utils.StringUtil;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.fragment.RwatchFragment;
import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.oblalor.server.WatchProtocol;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

/**
 * Registers itself as the list's item-click listener in initView, so every row tap arrives in
 * onItemClick.
 */
public class TradingInformationActivity extends BaseFActivity implements ZrcListView.OnItemClickListener {

    private ZrcListView tradingInformationList;
    public TradingInformationAdapter adapter = null;
    private TextView listView_empty;
    private BeanUpdata mBeanUpdata;
    private BeanDowndata mBeanDowndata;
    /**
     * Result code of the last resend in onItemClick. It is only assigned when the send call
     * returns normally.
     */
    private int iReturn;
    /**
     * Card type key passed to `getBaseFinance` when a page-0 load runs without the watch fragment.
     */
    String strCardType = "RS";
    /**
     * Index of the page last requested. loadMore increments it, and refreshOrder and the handler's
     * retry path reset it to 0 or reuse it.
     */
    int curPage = 0;
    /**
     * Set by each successful load: false once a page returns fewer than 10 orders.
     */
    boolean canLoadNext = true;
    List<BusinessOrder> businessOrderList = new ArrayList<BusinessOrder>();
    BusinessOrder businessOrder;
    /**
     * Result of the most recent query. The handler reads it to tell a failed first load (null)
     * from an empty one.
     */
    List<BusinessOrder> lastPageOrders;
    List<EnumOrderStatus> orderStatusList;
    /**
     * Card object chosen on each page-0 load. Later pages and item taps call `login` and the query
     * methods on this same instance.
     */
    SptCard sptcc;
    /**
     * Order number of the tapped row, converted to a long, which `updateSingleRow` matches against
     * visible rows.
     */
    long curItemViewId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires `requestWindowFeature` before content is set, so this must stay ahead
        // of `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_information);
        initView();
        showLoadingDialog("正在查询");
        // Starts with page 0 so that `sptcc` is chosen before any later page or item tap uses it.
        loadDataPage(curPage);
    }

    private void initView() {
        orderStatusList = new ArrayList<EnumOrderStatus>();
        tradingInformationList = (ZrcListView) findViewById(R.id.tradingInformationList);
        tradingInformationList.setOnItemClickListener(this);
        listView_empty = (TextView) findViewById(R.id.listView_empty);
        // The same TextView later shows either the error-with-retry text or the no-records text,
        // set by message 2.
        tradingInformationList.setEmptyView(listView_empty);

        // 设置加载更多样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff13b5b1);
        tradingInformationList.setFootable(footer);

        // 设置加载更多触发监听器
        tradingInformationList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
        adapter = new TradingInformationAdapter(this);
        tradingInformationList.setAdapter(adapter);
    }

    /**
     * Runs the whole query on a new thread, because the power, login and query calls block. The
     * result reaches the UI only through the handler.
     */
    private void loadDataPage(final int page) {
        new Thread(new Runnable() {
            public void run() {
                Fragment curFragment = SlidingActivity.curFragment;

                try {
                    if (curFragment != null) {
                        if (curFragment instanceof RwatchFragment) {
                            // Only page 0 selects the card. Pages 1 and up reuse the `sptcc` from
                            // the page-0 load of the same list.
                            if (page == 0) {
                                sptcc = RwatchManager.sptCard;
                            }
                            // Every query is wrapped in powerOn, login and powerOff. If an
                            // exception is thrown between these calls, the catch below treats it
                            // as a failed load and sends message 2.
                            RwatchManager.powerOn();
                            sptcc.login();
                            TradingInformationActivity.this.lastPageOrders = sptcc.queryBusinessOrders(page, orderStatusList);
                            RwatchManager.powerOff();
                        } else {
                            if (page == 0) {
                                // Debug mode is the inverse of `WatchProtocol.typeUrl`: true there
                                // gives `enableDebugMode(false)`, and false gives true.
                                FinanceSptc finDev = (FinanceSptc) Protocol.financeDevice.getBaseFinance(strCardType);
                                finDev.setContext(TradingInformationActivity.this);
                                if (WatchProtocol.typeUrl) {
                                    finDev.enableDebugMode(false);
                                } else {
                                    finDev.enableDebugMode(true);
                                }

                                sptcc = finDev.getSptCard();
                            }
                            Protocol.financeDevice.getBaseDevice().powerOn();
                            sptcc.login();
                            TradingInformationActivity.this.lastPageOrders = sptcc.queryBusinessOrders(page, orderStatusList);
                            Protocol.financeDevice.getBaseDevice().powerOff();
                        }
                    }

                    // An empty or null result sends message 2. Message 2 tells apart a first page
                    // that failed (lastPageOrders is null) from a genuinely empty history.
                    if (lastPageOrders != null && lastPageOrders.size() > 0) {
                        // A page shorter than 10 rows is taken as the last one. For example, 7
                        // rows set `canLoadNext` to false, while exactly 10 keep it true and allow
                        // another request.
                        if (lastPageOrders.size() < 10) {
                            canLoadNext = false;
                        } else {
                            canLoadNext = true;
                        }
                        handler.obtainMessage(1, lastPageOrders).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // Clearing the result here makes the handler treat this as a failure, not as
                    // an empty history.
                    lastPageOrders = null;
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Waits one second on the handler, then advances `curPage` and fetches that page. The
     * increment happens on the handler's thread before the worker starts.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curPage++;
                loadDataPage(curPage);
            }
        }, 1000);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so
     * these cases run there and may touch the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    // Appends rather than replaces, so pages accumulate in load order. A refresh
                    // must replace `businessOrderList` first to avoid duplicates.
                    businessOrderList.addAll((List<BusinessOrder>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // After a full first page, the footer's load-more is started at once.
                    // Otherwise the footer is marked finished for this round.
                    if (curPage == 0 && canLoadNext) {
                        tradingInformationList.startLoadMore();
                    } else {
                        tradingInformationList.setLoadMoreSuccess();
                    }
                    break;
                case 2:
                    dismissLoadingDialog();
                    // Ends any pending load-more in the footer before the empty-list text is
                    // considered. A non-empty list is left showing its rows.
                    tradingInformationList.setLoadMoreSuccess();
                    tradingInformationList.stopLoadMore();
                    if (businessOrderList.size() == 0) {
                        // Only a failed first-page load gets the retry text. Touching it shows the
                        // loading dialog and reloads `curPage`, which is still 0 here. An empty
                        // but successful result shows the no-records text and removes that touch
                        // listener.
                        if (curPage == 0 && lastPageOrders == null) {
                            listView_empty.setText("网络发生异常，请点击重试");
                            tradingInformationList.setEmptyView(listView_empty);
                            listView_empty.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    showLoadingDialog("正在查询");
                                    loadDataPage(curPage);
                                    return false;
                                }
                            });
                        } else {
                            listView_empty.setText("暂无信息记录");
                            tradingInformationList.setEmptyView(listView_empty);
                            listView_empty.setOnTouchListener(null);
                        }
                    }
                    break;
                case 3:
                    dismissLoadingDialog();
                    // Redraws only the row whose order number equals `curItemViewId`, instead of
                    // rebinding the whole list.
                    adapter.updateSingleRow(tradingInformationList, curItemViewId);
                    break;
                case 4:
                    // Sent by refreshOrder after `businessOrderList` is replaced, so the adapter
                    // reports the new, empty size before the reload fills it.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        ;
    };

    /**
     * Runs on a new thread because both branches block on the device. `arg2` is the row's position
     * in `businessOrderList`, and `curItemViewId` records which order was tapped.
     */
    @Override
    public void onItemClick(final ZrcListView arg0, View arg1, final int arg2, long arg3) {
        new Thread() {
            public void run() {
                showLoadingDialog("正在查询");
                businessOrder = businessOrderList.get(arg2);
                curItemViewId = FM_Bytes.bytesToLong(businessOrder.getOrder());
                EnumOrderStatus tradeState = businessOrder.getTradeState();
                if (tradeState == EnumOrderStatus.success) {
                    if (businessOrder.getPayChannel() == EnumRechargeMode.UNIONPAY.getId()) {// 只有银联才支持发票领取
                        sptcc.login();
                        String token = sptcc.getInvoiceToken(businessOrder);
                        // A null token shows nothing, and the loading dialog is still dismissed at
                        // the end.
                        if (token != null) {
                            // Only a token containing this marker text gets the extended
                            // instructions and `refreshInter`, so confirming it reloads the list.
                            // Other tokens are shown without a callback.
                            if (token.contains("验证码")) {

                                String str = token + "\n发票领取申请成功,请凭借此信息前往光大银行上海境内下辖支行网点领取发票（社区支行除外）,仅限领取定额发票,详情可拨打021-962567进行咨询";
                                showRichTextDlg("发票数据", str, refreshInter);
                            } else {
                                showRichTextDlg("发票数据", token);
                            }
                        }
                    }
                } else if (tradeState == EnumOrderStatus.hasPaid || tradeState == EnumOrderStatus.failure || tradeState == EnumOrderStatus.unsettled) {
                    // Orders in the paid, failed or unsettled states are resent as a fresh
                    // request. The order bytes go into `保留字段`, and the other fields get fixed
                    // codes.
                    mBeanUpdata = new BeanUpdata();
                    StringUtil.memcpy(mBeanUpdata.卡类型, "RS");
                    StringUtil.memcpy(mBeanUpdata.操作类型, "A0");
                    StringUtil.memcpy(mBeanUpdata.交易类型, "36");
                    StringUtil.memcpy(mBeanUpdata.交易金额, "------------");
                    StringUtil.memcpy(mBeanUpdata.保留字段, businessOrder.getOrder());
                    mBeanUpdata.printStruct();
                    mBeanDowndata = new BeanDowndata();

                    Fragment currentFragment = SlidingActivity.curFragment;
                    if (currentFragment != null) {
                        try {
                            // 发送命令执行
                            if (currentFragment instanceof RwatchFragment) {
                                RwatchManager.powerOn();
                                // The watch path uses `mposTrans`, while the finance-device path
                                // uses `transSendRecv` with a 15000 timeout argument. Both fill
                                // `mBeanDowndata` in place.
                                iReturn = Protocol.rwatchManager.mposTrans(mBeanUpdata, mBeanDowndata);
                                RwatchManager.powerOff();
                            } else {
                                Protocol.financeDevice.getBaseDevice().powerOn();
                                iReturn = Protocol.financeDevice.transSendRecv(mBeanUpdata, mBeanDowndata, 15000);
                                Protocol.financeDevice.getBaseDevice().powerOff();
                            }
                        } catch (Exception e1) {
                        }
                    }

                    mBeanDowndata.printStruct();
                    // The two bytes 0x30 0x30 are ASCII "00". Only that code goes to
                    // showTransResultToast, and any other code shows the device's returned text
                    // instead.
                    if (mBeanDowndata.交易返回码[0] == 0x30 && mBeanDowndata.交易返回码[1] == 0x30) {
                        showTransResultToast(iReturn, mBeanDowndata, refreshInter);
                    } else {
                        String ret = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true);
                        String msg = "";
                        // One specific returned message gets a short failure text. Every other
                        // message is embedded in the longer text that points to the recharge
                        // records.
                        if ("卡内余额超限".equals(ret)) {
                            msg = "处理失败\n" + ret;
                        } else {
                            msg = "该笔订单处理失败\n交易返回信息：" + ret + "\n请至充值记录查看订单详情并处理";
                        }
                        showRichTextDlg("提示", msg, refreshInter);
                    }
                }
                dismissLoadingDialog();
            }

            ;

            // Confirming a dialog that carries this callback starts a new thread running
            // refreshOrder. Cancel and reset do nothing.
            private DlgInterface refreshInter = new DlgInterface() {
                @Override
                public boolean sure(Object obj) {
                    new Thread(new Runnable() {
                        public void run() {
                            refreshOrder(arg2);
                        }
                    }).start();
                    return false;
                }

                @Override
                public boolean cancle(Object obj) {
                    return false;
                }

                @Override
                public boolean reset(Object obj) {
                    return false;
                }
            };

            // Replaces the list object instead of clearing it, then posts message 4 so the adapter
            // sees the empty list. It then reloads from page 0, which selects `sptcc` again.
            private void refreshOrder(int pos) {
                showLoadingDialog("正在查询");
                businessOrderList = new ArrayList<BusinessOrder>();
                handler.sendEmptyMessage(4);
                curPage = 0;
                loadDataPage(curPage);
            }
        }.start();

    }

    /**
     * Joins the returned message with a success or failure line chosen by the ASCII response code:
     * "00" gives success, and anything else gives failure.
     */
    private void showTransResultToast(int iresult, BeanDowndata mBeanDowndata, DlgInterface inter) {
        String rspCode = StringUtil.bytesToAscString(mBeanDowndata.交易返回码, true);
        String str = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true) + "\n";

        if (rspCode.equals("00")) {
            str += "操作成功";
        } else {
            str += "操作失败";
        }

        showRichTextDlg("交易结果", str, inter);
    }

    /**
     * Holds the five TextViews of one row. It is attached to the row view as its tag, so a
     * recycled row skips the `findViewById` lookups.
     */
    public final class ViewHolder {
        public TextView aucOrderNum;
        public TextView ulOrderType;
        public TextView aucOrderStatus;
        public TextView aucTransDate;
        public TextView ulTransAmount;
    }

    private class TradingInformationAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private Context context;

        public TradingInformationAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reports zero for a null list, though every path shown assigns a non-null one.
            if (businessOrderList == null) {
                return 0;
            } else {

                return businessOrderList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return businessOrderList.get(position);
        }

        /**
         * Searches only the visible rows for the order whose number equals `uuid`, and stops at
         * the first match.
         */
        public void updateSingleRow(ZrcListView listView, long uuid) {
            if (listView != null) {
                int start = listView.getFirstVisiblePosition();
                for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++)
                    if (uuid == FM_Bytes.bytesToLong(((BusinessOrder) listView.getItemAtPosition(i)).getOrder())) {
                        // Child views are indexed from the first visible row. For example, with
                        // the first visible position at 5, a match at position 7 is child 2.
                        View view = listView.getChildAt(i - start);
                        // Passing the existing child as `convertView` makes getView rewrite its
                        // TextViews in place. The returned view is not needed.
                        getView(i, view, listView);
                        break;
                    }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates a row and caches its TextViews only when no recycled view is offered.
            // Otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.trading_information_item, null);
                holder.aucOrderNum = (TextView) view.findViewById(R.id.aucOrderNum);
                holder.ulOrderType = (TextView) view.findViewById(R.id.ulOrderType);
                holder.aucOrderStatus = (TextView) view.findViewById(R.id.aucOrderStatus);
                holder.aucTransDate = (TextView) view.findViewById(R.id.aucTransDate);
                holder.ulTransAmount = (TextView) view.findViewById(R.id.ulTransAmount);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            byte[] orderBytes = businessOrderList.get(position).getOrder();
            // The order number is shown as the long value decoded from its bytes, the same value
            // used to match rows in `updateSingleRow`.
            holder.aucOrderNum.setText("" + FM_Bytes.bytesToLong(orderBytes));

            String orderTypeString = SptCard.getEnumBusinessOrderTypeString(businessOrderList.get(position).getBusinessOrderType());
            holder.ulOrderType.setText(orderTypeString);

            int amount = businessOrderList.get(position).getAmount();
            holder.ulTransAmount.setText(SettoBanla(String.valueOf(amount)));

            EnumOrderStatus tradeState = businessOrderList.get(position).getTradeState();
            String orderStatusString = SptCard.getEnumOrderStatusString(tradeState);
            BusinessOrder order = businessOrderList.get(position);
            int invoiceStatus = order.getInvoiceStatus();

            tradeState = order.getTradeState();
            // Settled UnionPay orders show an invoice hint based on `invoiceStatus`: 0 shows the
            // highlighted claim link, 1 shows already claimed, and any other value shows only the
            // status. This matches onItemClick, which only requests invoices for these orders.
            if (tradeState == EnumOrderStatus.success) {
                if (order.getPayChannel() == EnumRechargeMode.UNIONPAY.getId()) {
                    if (invoiceStatus == 0) {
                        holder.aucOrderStatus.setText(Html.fromHtml(orderStatusString + "&nbsp;<font color='#fa6b00'>(领取发票)</font>"));
                    } else if (invoiceStatus == 1) {
                        holder.aucOrderStatus.setText(Html.fromHtml(orderStatusString + "&nbsp;(发票已领取)"));
                    } else {
                        holder.aucOrderStatus.setText(Html.fromHtml(orderStatusString));
                    }
                } else {
                    holder.aucOrderStatus.setText(Html.fromHtml(orderStatusString));
                }
            } else if (tradeState == EnumOrderStatus.hasPaid || tradeState == EnumOrderStatus.failure || tradeState == EnumOrderStatus.unsettled) {
                // Retryable states get a highlighted retry hint, matching the resend branch of
                // onItemClick.
                orderStatusString += "&nbsp;<font color='#FFB151'>(点击重试)</font>";
                holder.aucOrderStatus.setText(Html.fromHtml(orderStatusString));
            } else {
                // States not handled above are set as plain text, without HTML parsing.
                holder.aucOrderStatus.setText(orderStatusString);
            }

            // Trade date and trade time are concatenated to fit the `yyyyMMddHHmmss` input
            // pattern, then reformatted with slashes and colons.
            String time = businessOrderList.get(position).getTradeDate() + businessOrderList.get(position).getTradeTime();
            holder.aucTransDate.setText(Util.datetimeFormat(time, "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss"));

            return view;
        }

        @Override
        public long getItemId(int arg0) {
            // The id is the position itself. Row identity for partial redraws comes from the order
            // number instead.
            return arg0;
        }
    }
}
