/*
 * Shows a paged list of card transactions fetched from a server and lets the user narrow it by
 * date range and transaction type. onCreate sets the initial type, start date and end date, then
 * requests page 1. loadDataPage queues a request through Cardinfomation, and its success or error
 * listener parses the reply, appends rows to arrayList and posts message 1 or 2 to handler. The
 * handler refreshes the adapter that wraps arrayList and drives the list's load-more footer, whose
 * start callback asks for the next page. A filter result from DealScreenActivity clears the list,
 * resets curPage to 1 and queries again.
 */
package com.oblalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.util.TimeUtil;
import com.oblalor.adapter.listViewAdapter;
import com.oblalor.po.BusiInfo;
import com.oblalor.po.ParseJson;
import com.oblalor.server.Cardinfomation;
import com.oblalor.server.WatchProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

public class CardreActivity extends BaseFActivity {
    /**
     * Wraps arrayList itself, so the list is updated by changing arrayList and then calling
     * notifyDataSetChanged.
     */
    public listViewAdapter adapter = null;
    private TextView tx_filter, listView_empty;
    private ZrcListView list;
    private String transType = "60"; //交易类型,默认60：全部


    Cardinfomation cardinfomation;
    private TextView tx_title;

    boolean flag;// 是否只显示消费记录
    int pageLine = 15; // 每页15行
    int curPage = 1; // 当前页

    // 翻页标志
    boolean canLoadNext = true;
    /**
     * Holds every row loaded so far across pages; each successful page is appended here, and it is
     * emptied only when a new filter is applied.
     */
    ArrayList<BusiInfo> arrayList = new ArrayList<BusiInfo>();
    ArrayList<BusiInfo> currentPageItems;  //存放当前页数据
    private String str_Date;  //服务日期
    private String startDate;//当前起始时间
    private String endDate;//当前终止时间

    // Handler处理从子线程传来的修改界面的消息
    private Handler handler = new Handler() {
        // The Handler is created during field initialisation, so it is bound to the thread
        // building the activity, and view updates from the request listeners run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 数据加载完成，更新listview界面
                dismissLoadingDialog();
                adapter.notifyDataSetChanged();
                // The choice depends on the page just loaded and on canLoadNext: after a full
                // first page (15 rows) load-more is started, and after a short first page or any
                // later page the footer is marked finished.
                if (curPage == 1 && canLoadNext) {
                    list.startLoadMore();// 开启"加载更多"功能

                } else {
                    list.setLoadMoreSuccess();// 关闭"加载更多"功能，并显示列表已加载完成
                }

            } else if (msg.what == 2) {// 数据无法获取，提示界面数据默认为空
                dismissLoadingDialog();
                list.setLoadMoreSuccess();// 关闭"加载更多"功能
                list.stopLoadMore();

                // The message is only shown when nothing at all is listed; an empty or failed
                // later page leaves the rows already shown in place.
                if (arrayList.size() == 0) {
                    // currentPageItems is still null only if no reply has been parsed yet, so a
                    // first-page failure offers a tap-to-retry. A parsed but empty reply, or any
                    // failure after a earlier parse, shows the no-records text instead.
                    if (curPage == 1 && currentPageItems == null) {
                        listView_empty.setText("网络发生异常，请点击重试");
                        list.setEmptyView(listView_empty);
                        // 当ListView中没元素，并且网络异常时，点击文字重新加载
                        listView_empty.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                showLoadingDialog("正在查询", null);
                                loadDataPage(curPage);
                                return false;// 只获取Action_Down事件，防止多次进入selectSucListener()
                            }
                        });

                    } else {
                        listView_empty.setText("暂无信息记录");
                        list.setEmptyView(listView_empty);
                        listView_empty.setOnTouchListener(null);
                    }
                }

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card);
        WatchProtocol.cardSwitch();
        cardinfomation = new Cardinfomation();

        // With the extra set to true, the screen is fixed to type "61" and the filter entry is
        // hidden, so the type cannot be changed.
        flag = getIntent().getBooleanExtra("flag", false);

        initView();

        // Runs after initView because tx_filter and tx_title must already be bound.
        if (flag) {
            transType = "61";//61 消费记录
            tx_filter.setVisibility(View.GONE);
            tx_title.setText("消费记录");
        } else {
            tx_title.setText("交易明细");
        }

        showLoadingDialog("正在查询", null);
        str_Date = TimeUtil.getServiceDate(1);
        // 进入明细时开始时间默认是20160511,终止时间由服务日期计算
        startDate = "20160511";
        // The end date is derived from the service date with mode 0, the same call
        // DealScreenActivity makes when it returns a filter.
        endDate = TimeUtil.getEndTime(0, str_Date);
        loadDataPage(curPage);
    }

    // listview初始化
    private void initView() {
        list = (ZrcListView) findViewById(R.id.tv);
        listView_empty = (TextView) findViewById(R.id.listView_empty);
        list.setEmptyView(listView_empty);

        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_filter = (TextView) findViewById(R.id.tx_filter);
        tx_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardreActivity.this, DealScreenActivity.class);
                // The service date is read again on each tap so the filter screen works from the
                // current value instead of the one taken in onCreate.
                str_Date = TimeUtil.getServiceDate(1);
                intent.putExtra("str_Date", str_Date);
                startActivityForResult(intent, 1);
            }
        });

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff13b5b1);
        list.setFootable(footer);

        // 加载更多监听器
        list.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }

        });

        // 设置适配器
        adapter = new listViewAdapter(CardreActivity.this, arrayList);
        list.setAdapter(adapter);
    }

    // 加载某页面内容
    private void loadDataPage(int currentPage) {
        // Every request uses the current transType, startDate, endDate and page size, so these
        // fields must be set before calling; the reply goes to selectSucListener or
        // selectErrorListener.
        cardinfomation.addQueue(cardinfomation.cardInfo(WatchProtocol.CardNo_8B, "4",
                transType, startDate, endDate, currentPage, pageLine), selectSucListener(), selectErrorListener());
    }

    // 加载更多
    private void loadMore() {
        // The page counter is incremented only inside the delayed task, 500 ms after the footer
        // asks for more.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curPage++;
                loadDataPage(curPage);
            }
        }, 500);
    }

    // 数据选择查询条件成功进而更新listview数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries filter extras; a cancel from the filter screen leaves the current
        // list and criteria untouched. The request code is not checked.
        if (resultCode == RESULT_OK) {
            // Clearing and scrolling to the top before the new query keeps rows from the old
            // filter from mixing with the new result.
            arrayList.clear();
            adapter.notifyDataSetChanged();
            list.setSelection(0);

            // These keys must match the extras DealScreenActivity puts on its result Intent.
            startDate = data.getStringExtra("stateDate");
            endDate = data.getStringExtra("endDate");
            transType = data.getStringExtra("type");

            // Paging restarts so the next load replaces the first page of the new query.
            curPage = 1;
            showLoadingDialog("正在查询", null);
            loadDataPage(curPage);
        }
    }

    /**
     * Handles a reply format keyed by responseCode, where "200000" means success and rows come
     * from ParseJson.parseSearch; paging and messages follow the same rules as selectSucListener.
     */
    private Response.Listener<JSONObject> selectSucListener_p() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String activityCode;
                    activityCode = response.getString("responseCode");
                    // Any other code, a parse failure or a thrown exception ends in message 2, the
                    // same as a network error.
                    if (activityCode.equals("200000")) {
                        currentPageItems = ParseJson.parseSearch(response.toString());
                        if (currentPageItems == null || currentPageItems.size() <= 0) {
                            handler.sendEmptyMessage(2);
                        } else {
                            arrayList.addAll(currentPageItems);

                            // A page shorter than pageLine is taken as the last one: with 15 per
                            // page, 15 rows keep paging on, while 9 rows switch it off.
                            if (currentPageItems.size() < pageLine) {
                                canLoadNext = false;
                            } else {
                                canLoadNext = true;
                            }
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        };
    }

    /**
     * Parses the reply used by loadDataPage; success needs resultCode "0000" and a result object
     * whose datalist is read as a string and converted by Gson into BusiInfo rows.
     */
    private Response.Listener<JSONObject> selectSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String activityCode;
                    activityCode = response.getString("resultCode");
                    if (activityCode.equals("0000")) {

                        // A missing result or datalist key throws, which the catch below turns
                        // into message 2.
                        currentPageItems = GsonUtil.create().fromJson(response.getJSONObject("result").getString("datalist"), new TypeToken<List<BusiInfo>>() {
                        }.getType());
                        if (currentPageItems == null || currentPageItems.size() <= 0) {
                            handler.sendEmptyMessage(2);
                        } else {
                            arrayList.addAll(currentPageItems);
                            // Example: with pageLine 15, a page of 15 rows keeps canLoadNext true
                            // so the footer may fetch page 2, and a page of 7 sets it false.
                            if (currentPageItems.size() < pageLine) {
                                canLoadNext = false;

                            } else {
                                canLoadNext = true;
                            }
                            handler.sendEmptyMessage(1);

                        }

                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // Catching every exception means a malformed reply never reaches the UI as a
                    // crash; it is shown as the failure state instead.
                    handler.sendEmptyMessage(2);
                }
            }
        };


    }

    // 请求失败时按无数据处理
    private Response.ErrorListener selectErrorListener() {
        // Network and server errors from the request queue are handled the same way as an empty
        // reply, through message 2.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(2);

            }
        };
    }
}
