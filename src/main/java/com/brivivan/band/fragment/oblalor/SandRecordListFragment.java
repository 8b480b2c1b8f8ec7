/*
 * Drives the paging of one record list through mRecordListHandler on the main looper. reload
 * clears the list, bumps generation and calls loadPage once gv.CardNo_8B is set, reading the card
 * first if needed. loadPage queues a server query whose callbacks answer with MSG_LOADED or
 * MSG_NONE. The loading and canLoadNext flags gate the scroll listener and the empty-view tap.
 * generation lets answers to an older reload be dropped.
 */
package com.brivivan.band.fragment.oblalor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.band.service.BandService;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sandlife.util.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.oblalor.po.BusiInfo;
import com.oblalor.server.Cardinfomation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of SandRecordFragment: the transactions of the band's sand card, read from the server
 * page by page ("type" 1 the recharges, 2 the payments). The card number is the one the band last
 * gave; without one the card is read first. Message 3 to mRecordListHandler starts the list again.
 */
public class SandRecordListFragment extends BaseFragment {

    /**
     * Rows asked for per request; this is also the size of a full page.
     */
    private static final int PAGE_LINE = 15;
    private static final int MSG_LOADED = 1;
    private static final int MSG_NONE = 2;
    private static final int MSG_RELOAD = 3;
    private static final int MSG_DISCONNECTED = 4;

    private View rootView;
    private TextView tv_empty;
    private final Cardinfomation cardinfomation = new Cardinfomation();
    private final ArrayList<BusiInfo> mList = new ArrayList<>();
    private final MyAdapter adapter = new MyAdapter();
    private String transType;
    private int curPage = 1;
    private boolean canLoadNext;
    /**
     * True from a request until its result arrives; it blocks overlapping requests from a scroll
     * or a tap.
     */
    private boolean loading;
    /**
     * Raised by each reload. Callbacks compare the value they captured and do nothing once it has
     * moved on.
     */
    private int generation;

    public Handler mRecordListHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    loading = false;
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_NONE:
                    loading = false;
                    canLoadNext = false;
                    if (mList.isEmpty() && tv_empty != null) {
                        // The error callback and a parse failure pass a non-null obj, which
                        // selects the network-error text. An empty or unsuccessful result passes
                        // none.
                        tv_empty.setText(msg.obj == null ? MyProtocol.INFO_LIST_NO_FOUND : MyProtocol.INFO_LIST_NETWORK_ERROR);
                    }
                    break;
                case MSG_RELOAD:
                    // Before the view exists, the first load is still to come.
                    if (rootView != null) {
                        reload();
                    }
                    break;
                case MSG_DISCONNECTED:
                    loading = false;
                    if (tv_empty != null) {
                        tv_empty.setText(MyProtocol.BAND_DISCONNECT);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept, so a recreated view reuses the same list and does not reload.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sand_record_list, container, false);
            // 62 充值, 61 消费: the codes of the card's transaction query.
            transType = getArguments().getInt("type") == 1 ? "62" : "61";
            tv_empty = rootView.findViewById(R.id.sand_record_list_empty);
            ListView lv = rootView.findViewById(R.id.sand_record_list_lv);
            // The empty view also carries the status texts, and tapping it retries the load.
            lv.setEmptyView(tv_empty);
            tv_empty.setOnClickListener(v -> {
                if (!loading) {
                    reload();
                }
            });
            lv.setAdapter(adapter);
            lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // The next page is asked for when the last row comes into view.
                    if (canLoadNext && !loading && total > 0 && first + visible >= total) {
                        // The total > 0 check matters: on an empty list 0 + 0 >= 0 would ask for a
                        // page at once.
                        loadPage(curPage + 1);
                    }
                }
            });
            reload();
        }
        return rootView;
    }

    private void reload() {
        mList.clear();
        adapter.notifyDataSetChanged();
        canLoadNext = false;
        // loading is set before any work, so a tap or scroll in between cannot start a second
        // load.
        loading = true;
        // Captured for the posted loadPage below; a reload started meanwhile makes it stale.
        final int gen = ++generation;
        if (StringUtil.isNotBlank(gv.CardNo_8B)) {
            loadPage(1);
            return;
        }
        spawn(() -> {
            // Both lists come here at once on the one band link: the first reads the card, the other its number.
            synchronized (SandRecordListFragment.class) {
                // Under the class lock, the second list finds the number already read and skips
                // readCard. A read is only tried while normalState() is true.
                if (StringUtil.isBlank(gv.CardNo_8B) && BandService.ins().normalState()) {
                    BandService.ins().readCard();
                }
            }
            if (StringUtil.isBlank(gv.CardNo_8B)) {
                // No number even after the attempt, so the list shows the disconnected text.
                mRecordListHandler.sendEmptyMessage(MSG_DISCONNECTED);
            } else {
                // Runs back on the handler's main looper, and only if no newer reload has started.
                mRecordListHandler.post(() -> {
                    if (gen == generation) {
                        loadPage(1);
                    }
                });
            }
        });
    }

    private void loadPage(int page) {
        loading = true;
        curPage = page;
        String endDate = TimeUtil.getEndTime(0, TimeUtil.getServiceDate(1));
        final int gen = generation;
        // The start date is a constant and the end date comes from TimeUtil; only the page changes
        // between calls for one list.
        cardinfomation.addQueue(cardinfomation.cardInfo(gv.CardNo_8B, "4", transType, "20160511", endDate, page, PAGE_LINE),
                listener(), error -> {
                    // The error object goes along as obj, so MSG_NONE shows the network-error
                    // text.
                    if (gen == generation) {
                        mRecordListHandler.obtainMessage(MSG_NONE, error).sendToTarget();
                    }
                });
    }

    /**
     * A short page is the last one.
     */
    private Response.Listener<JSONObject> listener() {
        final int gen = generation;
        return response -> {
            if (gen != generation) {
                return;
            }
            try {
                // Only result code "0000" counts as success; rows are read from result.datalist as
                // a JSON string.
                if ("0000".equals(response.getString("resultCode"))) {
                    List<BusiInfo> page = GsonUtil.create().fromJson(response.getJSONObject("result").getString("datalist"),
                            new TypeToken<List<BusiInfo>>() {
                            }.getType());
                    if (page != null && !page.isEmpty()) {
                        mList.addAll(page);
                        // For example, 15 rows let a scroll fetch the next page, while 9 rows stop
                        // paging.
                        canLoadNext = page.size() >= PAGE_LINE;
                        mRecordListHandler.sendEmptyMessage(MSG_LOADED);
                        return;
                    }
                }
                // An unsuccessful code or an empty page ends paging with the plain no-records
                // text.
                mRecordListHandler.sendEmptyMessage(MSG_NONE);
            } catch (Exception e) {
                mRecordListHandler.obtainMessage(MSG_NONE, e).sendToTarget();
            }
        };
    }

    /**
     * Amounts come in cents.
     */
    private static String yuan(String cents) {
        try {
            // Trims before parsing, so "1250 " parses as 1250 and is passed to Util.amountFormat.
            return Util.amountFormat(Long.parseLong(cents.trim()));
        } catch (Exception e) {
            // null gives an empty string; any other unparsable text, such as "12.5", is shown as
            // it came.
            return cents == null ? "" : cents;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public BusiInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.records_item, parent, false);
            }
            // The date and time strings are joined and read as yyyyMMddHHmmss, then shown as
            // yyyy/MM/dd HH:mm:ss; amounts go through yuan.
            BusiInfo po = getItem(position);
            // Prefers getMidShortName and falls back to getMid_name when it is blank.
            String name = StringUtil.isNotBlank(po.getMidShortName()) ? po.getMidShortName() : po.getMid_name();
            ((TextView) convertView.findViewById(R.id.ulOrderType)).setText(name);
            ((TextView) convertView.findViewById(R.id.aucTransDate)).setText(Util.datetimeFormat(
                    po.getTransDate() + po.getTransTime(), "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss"));
            ((TextView) convertView.findViewById(R.id.ulTransAmount)).setText(yuan(po.getTransAmt()));
            ((TextView) convertView.findViewById(R.id.ulTransBalance)).setText(yuan(po.getTransBakAmt()));
            return convertView;
        }
    }
}
