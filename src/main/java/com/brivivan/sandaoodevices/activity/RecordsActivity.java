/*
 * Shows a card's transaction records in a paged list. onCreate builds the list and adapter, then
 * loadDataPage reads one page on a worker thread. It reads from the watch manager when the current
 * sliding fragment is a RwatchFragment and from the finance device otherwise. Results return
 * through the handler: posted records are appended to cardAppRecordList, which the adapter
 * renders. Message 1 refreshes the list, while message 2 ends loading and sets the empty-state
 * text. loadMore advances curPage after a delay and repeats the read.
 */
package com.brivivan.sandaoodevices.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.brivivan.sanddll.finance.FinanceSptc;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.fragment.RwatchFragment;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.oblalor.server.WatchProtocol;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

public class RecordsActivity extends BaseFActivity {

    /**
     * Caches the four row TextViews so findViewById runs once per inflated row instead of on every
     * rebind.
     */
    public final class ViewHolder {
        public TextView ulOrderType;
        public TextView aucTransDate;
        public TextView ulTransAmount;
        public TextView ulTransBalance;
    }

    private class TradingInformationAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public TradingInformationAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return cardAppRecordList == null ? 0 : cardAppRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardAppRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the earlier holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.records_item, null);
                holder.ulOrderType = (TextView) convertView.findViewById(R.id.ulOrderType);
                holder.aucTransDate = (TextView) convertView.findViewById(R.id.aucTransDate);
                holder.ulTransAmount = (TextView) convertView.findViewById(R.id.ulTransAmount);
                holder.ulTransBalance = (TextView) convertView.findViewById(R.id.ulTransBalance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String typeName = SptCard.getEnumTradeTypeString(cardAppRecordList.get(position).getTradeType());
            holder.ulOrderType.setText(typeName);
            int amount = cardAppRecordList.get(position).getAmount();
            // Amount and balance reach SettoBanla as the decimal text of their raw int values.
            holder.ulTransAmount.setText(SettoBanla(String.valueOf(amount)));
            int balance = cardAppRecordList.get(position).getBalance();
            holder.ulTransBalance.setText(SettoBanla(String.valueOf(balance)));
            // Date and time are joined into one string that must match yyyyMMddHHmmss, eight date
            // digits then six time digits, for Util.datetimeFormat to rewrite it as yyyy/MM/dd
            // HH:mm:ss.
            String TradeDate = cardAppRecordList.get(position).getTradeDate() + cardAppRecordList.get(position).getTradeTime();
            holder.aucTransDate.setText(Util.datetimeFormat(TradeDate, "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss"));
            return convertView;
        }

    }

    public TradingInformationAdapter adapter = null;
    private ZrcListView tradingInformationList;
    private TextView listView_empty;
    /**
     * Page of the latest request; page 0 also selects the card object and powers the device on.
     */
    int curPage = 0;

    /**
     * Cleared when a page returns fewer than 10 records, which marks the last page.
     */
    boolean canLoadNext = true;

    String strCardType = "RS";
    ArrayList<CardAppRecord> cardAppRecordList = new ArrayList<>();
    SptCard sptcc;
    /**
     * Records from the most recent read, handed on to the UI thread; null until a read completes.
     */
    ArrayList<CardAppRecord> lastPageRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is set, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        initView();
        showLoadingDialog("正在查询",null);
        // Both handler outcomes dismiss the dialog shown here.
        loadDataPage(curPage);
    }

    private void initView(){
        tradingInformationList = (ZrcListView) findViewById(R.id.tradingInformationList);
        listView_empty = (TextView) findViewById(R.id.listView_empty);
        tradingInformationList.setEmptyView(listView_empty);
        final SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff13b5b1);
        tradingInformationList.setFootable(footer);
        adapter = new TradingInformationAdapter(this);
        tradingInformationList.setAdapter(adapter);
    }
    /**
     * Created while the activity is constructed on the main thread, so messages and posted
     * runnables run there in queue order. Message 1 means records were added; message 2 means the
     * read failed or returned nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissLoadingDialog();
                adapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                dismissLoadingDialog();
                tradingInformationList.setLoadMoreSuccess();
                tradingInformationList.stopLoadMore();
                if(cardAppRecordList.size() == 0){
                    // lastPageRecords still null on the first page means no read succeeded, so the retry
                    // prompt is offered; otherwise the card simply has no records.
                    if(curPage == 0 && lastPageRecords == null){
                        listView_empty.setText("网络发生异常，请点击重试");
                        tradingInformationList.setEmptyView(listView_empty);
                        // A tap shows a fresh loading dialog and reruns the load for the current
                        // page.
                        listView_empty.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                showLoadingDialog("正在查询");
                                loadDataPage(curPage);
                                return false;
                            }
                        });
                    }else{
                        listView_empty.setText("暂无信息记录");
                        tradingInformationList.setEmptyView(listView_empty);
                        // Dropping the listener stops taps from retrying once the card is known to
                        // have no records.
                        listView_empty.setOnTouchListener(null);
                    }
                }
            }
        }
    };

    /**
     * Runs on a worker thread and writes sptcc, lastPageRecords and canLoadNext, which the UI thread reads;
     * the records and results reach the UI only through the handler.
     */
    private void loadDataPage(int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no current fragment nothing is read, and lastPageRecords keeps its previous value.
                Fragment f = SlidingActivity.curFragment;
                try {
                    if(f != null){
                        if (f instanceof RwatchFragment) {
                            // Only page 0 selects sptcc and powers the watch on; later pages reuse
                            // that sptcc, yet every read is followed by powerOff.
                            if (page == 0) {
                                sptcc = RwatchManager.sptCard;
                                RwatchManager.powerOn();
                            }
                            // The cast assumes an ArrayList comes back; any other list type throws
                            // ClassCastException, which the catch treats as a failed read.
                            lastPageRecords = (ArrayList<CardAppRecord>) sptcc.getCardAppRecords();
                            RwatchManager.powerOff();
                        } else {
                            if (page == 0) {
                                FinanceSptc financeSptc = (FinanceSptc) Protocol.financeDevice.getBaseFinance(strCardType);
                                financeSptc.setContext(RecordsActivity.this);
                                // Debug mode is enabled exactly when WatchProtocol.typeUrl is
                                // false.
                                if (WatchProtocol.typeUrl) {
                                    financeSptc.enableDebugMode(false);
                                } else {
                                    financeSptc.enableDebugMode(true);
                                }
                                sptcc = financeSptc.getSptCard();
                                Protocol.financeDevice.getBaseDevice().powerOn();
                            }
                            lastPageRecords = (ArrayList<CardAppRecord>) sptcc.getCardAppRecords();
                            Protocol.financeDevice.getBaseDevice().powerOff();
                        }
                    }

                    if (lastPageRecords != null && lastPageRecords.size() > 0) {
                        // Copied to a final local because the posted runnable needs an effectively
                        // final value, and the field may be overwritten by the next read.
                        final ArrayList<CardAppRecord> loaded = lastPageRecords;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Appending on the UI thread keeps the list the adapter reads from
                                // changing off that thread.
                                cardAppRecordList.addAll(loaded);
                            }
                        });
                        // For example, 7 records sets canLoadNext false, while exactly 10 keeps it
                        // true.
                        if (lastPageRecords.size() < 10) {
                            canLoadNext = false;
                        } else {
                            canLoadNext = true;
                        }
                        // Queued after the post above, so addAll runs before notifyDataSetChanged.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // Powers down whichever device the fragment chose; cleanup errors are dropped
                    // so that message 2 is still sent.
                    try {
                        if (f instanceof RwatchFragment) {
                            RwatchManager.powerOff();
                        } else if (f != null) {
                            Protocol.financeDevice.getBaseDevice().powerOff();
                        }
                    } catch (Exception ignored) {
                    }
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    private void loadMore() {
        // After one second on the handler's thread, curPage is advanced there and the next page is
        // loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curPage++;
                loadDataPage(curPage);
            }
        }, 1000);
    }

}
