/*
 * Shows the account's detail records as a paged list, filtered by a type chosen from a dropdown
 * under the title. onCreate wires the views and then calls getData for page 1. The list's
 * load-more callback raises mPage and calls getData again, and picking a different popup entry
 * resets mPage to 1, empties mList and requests afresh. Each response is parsed with Gson into
 * QsDetail rows that are appended to mList, which MyAdapter draws, and the list footer is told
 * whether more pages remain. mPage, mList and popTypePosition are shared by the popup, the request
 * and both response listeners.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.QsDetail;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

/**
 * 类 描 述：明细
 */

public class QsDetailActivity extends BaseActivity {
    /**
     * 1-based page sent with each request; load-more raises it, a filter change resets it to 1,
     * and error1Listener lowers it again when a later page fails.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page; a reply with fewer rows than this is treated as the last page.
     */
    private final int mPageSize = 20;
    /**
     * Always true, so the short-page check in successListener always runs.
     */
    private final boolean isContinue = true;
    private TextView tv_noData, tv_title;
    private RelativeLayout title_ll, iv_back;
    private final int ID_BACK = R.id.qs_detail_back;
    private PopAdapter popAdapter;
    private List<String> list_pop;
    private ImageView iv_pop_type;
    private PopupWindow pop_type;
    private View view_pop;
    private List<String> list_pop_type;
    /**
     * Index of the selected popup entry. It picks both the ticked row in PopAdapter and the code
     * string taken from arr_type3, and it starts at 0, the first entry.
     */
    private int popTypePosition;
    /**
     * Tracks whether the type popup is showing, so a second tap on the title closes it instead of
     * reopening it; the dismiss listener and item clicks reset it.
     */
    private boolean isOpen;
    /**
     * Rows shown by MyAdapter, which reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<QsDetail> mList;
    private ZrcListView mLv;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_detail);
        init();
        getData();
    }

    private void init() {
        tv_noData = (TextView) findViewById(R.id.qs_detail_tv);
        tv_title = (TextView) findViewById(R.id.qs_detail_title);
        iv_back = (RelativeLayout) findViewById(R.id.qs_detail_back);
        iv_pop_type = (ImageView) findViewById(R.id.qs_detail_iv);

        title_ll = (RelativeLayout) findViewById(R.id.qs_detail_ll);
        // Toggles the popup. Both branches call clearPop first, so any earlier window is dismissed
        // before a new one is built around the same view_pop. Opening also flips the arrow to the
        // up icon, and update() applies the outside-touch and focus settings made after the window
        // is shown.
        title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    clearPop();
                    isOpen = false;
                } else {
                    clearPop();
                    isOpen = true;
                    iv_pop_type.setBackgroundResource(R.mipmap.qs_detail_up);
                    initPopupWindowType();
                    pop_type.showAsDropDown(v);
                    pop_type.setOutsideTouchable(true);
                    pop_type.setFocusable(true);
                    pop_type.update();
                }
            }
        });

        iv_back.setOnClickListener(onClickListener);
        mLv = (ZrcListView) findViewById(R.id.qs_detail_lv);

        final SimpleFooter footer = new SimpleFooter(myActivity);
        footer.setCircleColor(getResources().getColor(R.color.bg_FB471E));
        mLv.setFootable(footer);
        mAdapter = new MyAdapter();
        mList = new ArrayList<>();
        mLv.setAdapter(mAdapter);
        // Each load-more request moves to the next page; error1Listener steps mPage back if that
        // request fails.
        mLv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                mPage++;
                getData();
            }
        });
        setInfo();
    }

    /**
     * Renders an amount as coloured HTML. A value containing '-' has every '-' removed and is
     * shown blue with a '-¥' prefix; any other value is shown orange with '+¥'. For example
     * "-12.50" becomes -¥12.50 in blue and "8.00" becomes +¥8.00 in orange. A null amount throws
     * NullPointerException at contains.
     */
    private void setMoney(TextView tv, String money) {
        boolean add = true;
        if (money.contains("-")) {
            add = false;
            money = money.replaceAll("\\-", "");
        }
        StringBuffer sb = new StringBuffer();
        if (add) {//加 橘色
            sb.append("<font style='font-size:32px' color='#F9742D'>+" + "" + "¥" + "</font>");
            sb.append("<font style='font-size:40px' color='#F9742D'>" + money + "</font>");
        } else {//减 蓝色
            sb.append("<font style='font-size:32px' color='#35A1F5'>-" + "" + "¥" + "</font>");
            sb.append("<font style='font-size:40px' color='#35A1F5'>" + money + "</font>");
        }
        tv.setText(Html.fromHtml(sb.toString()));
    }

    //处理完成型为xxxx-xx-xx xx:xx
    private void dealTime(TextView tv, String time) {
        // Slices fixed positions of the raw time: characters 0-3, 4-5 and 6-7 become the date
        // parts, and 8-9 and 10-11 become the hour and minute, so anything after the twelfth
        // character is dropped. A value shorter than 12 characters makes subSequence throw
        // StringIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer();
        sb.append(time.subSequence(0, 4)).append("-").append(time.subSequence(4, 6)).append("-")
                .append(time.subSequence(6, 8)).append(" ").append(time.subSequence(8, 10))
                .append(":").append(time.subSequence(10, 12));
        tv.setText(sb.toString());
    }

    /**
     * Fills the notice under the list with grey text saying that meter transaction amounts can
     * only be withdrawn the next day, followed by the service number in orange, and renders both
     * through Html.fromHtml.
     */
    public void setInfo() {
        TextView tv = (TextView) findViewById(R.id.qs_detail_info);
        StringBuffer sb = new StringBuffer();
        sb.append("<font style='font-size:24px' color='#8E8E8E'> " + "计价器交易金额隔天提现，"
                + "当天交易金额需隔天才可提现" + "如有疑问，请拨打客服电话:" + "</font>");
        sb.append("<font style='font-size:26px' color='#F9742D'>" + "000-0000000" + "</font>");
        tv.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Closes the popup and restores the down arrow, and does nothing before the first popup is
     * built. It leaves isOpen alone, so callers set it themselves.
     */
    private void clearPop() {
        if (pop_type != null) {
            pop_type.dismiss();
            pop_type.setFocusable(false);
            iv_pop_type.setBackgroundResource(R.mipmap.qs_detail_down);
        }
    }

    /**
     * Builds a fresh PopupWindow each time the title opens it, around the single view_pop made by
     * initViewPop. initViewPop must run first because it also creates list_pop and popAdapter,
     * which are used below.
     */
    private void initPopupWindowType() {
        initViewPop();
        // The five labels are created once; their order must match arr_type3 and the title switch
        // in onItemClick.
        if (list_pop_type == null) {
            list_pop_type = new ArrayList<>();
            list_pop_type.add("全部");
            list_pop_type.add("银行卡刷卡交易");
            list_pop_type.add("秒到银行卡");
            list_pop_type.add("示例卡刷卡交易");
            list_pop_type.add("收款宝提现");
        }
        pop_type = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_type.setBackgroundDrawable(new BitmapDrawable());
        // Covers dismissals not started by clearPop, such as a touch outside the window, so the
        // arrow and isOpen stay in step with what is shown.
        pop_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPop();
                isOpen = false;
            }
        });
        // Refills the list that PopAdapter holds by reference and ticks the current filter, so
        // reopening shows the last choice.
        list_pop.clear();
        list_pop.addAll(list_pop_type);
        popAdapter.setCheck(popTypePosition);
        popAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the popup content and its list only on the first call, so list_pop, popAdapter and
     * the item listener are each created a single time.
     */
    private void initViewPop() {
        if (view_pop == null) {
            view_pop = LayoutInflater.from(myActivity).inflate(R.layout.layout_pop_list, null, false);
            view_pop.invalidate();
            // A tap on the content view itself, rather than on a list row, closes the popup.
            view_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearPop();
                }
            });
            list_pop = new ArrayList<>();
            ListView lv = (ListView) view_pop.findViewById(R.id.layout_pop_list_lv);
            popAdapter = new PopAdapter(list_pop);
            lv.setAdapter(popAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the entry already in force only closes the popup. A new choice
                    // ticks that entry, empties mList and restarts at page 1 with the new code,
                    // then shows its label as the title. For example, position 1 shows 银行卡刷卡交易 and
                    // requests arr_type3[1].
                    if (popTypePosition != position) {
                        popTypePosition = position;
                        popAdapter.setCheck(popTypePosition);
                        popAdapter.notifyDataSetChanged();
                        mList.clear();
                        mPage = 1;
                        getData();

                        String s = "";
                        switch (position) {
                            case 0:
                                s = "全部";
                                break;
                            case 1:
                                s = "银行卡刷卡交易";
                                break;
                            case 2:
                                s = "秒到银行卡";
                                break;
                            case 3:
                                s = "示例卡刷卡交易";
                                break;
                            case 4:
                                s = "收款宝提现";
                                break;
                            default:
                                break;
                        }
                        tv_title.setText(s);
                    }
                    isOpen = false;
                    clearPop();
                }
            });
        }
    }

    /**
     * Returns at once when isClickable from BaseActivity is false; only the back area is handled,
     * and it finishes the activity.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isClickable()) {
                return;
            }
            switch (v.getId()) {
                case ID_BACK:
                    myActivity.finish();
                    break;
                default:
                    break;
            }
        }
    };

    private final String[] arr_type = {
        "010002,010001,020001,100001,010005",
        "010001,020001,100001",
        "010002,010005"
    };

    private final String[] arr_type2 = {
        "0101,0103,1408,1201",
        "1201",
        "0101,0103,1408"
    };

    private final String[] arr_type3 = {
        "0101,0103,1408,1201",
        "0101",
        "1408",
        "0103",
        "1201"
    };

    private void getData() {
        // Both response listeners close this progress dialog before doing anything else.
        showProgressDialog(myActivity);
        // popTypePosition indexes arr_type3, which has one code string per popup entry. Its five
        // entries must stay in the same order as list_pop_type and the title switch in
        // onItemClick. For example, position 2 sends "1408".
        QsService.getDetail(myActivity, mPage, mPageSize, arr_type3[popTypePosition], successListener(), error1Listener());
    }

    //获取结果,解析并处理
    private Response.Listener<JSONObject> successListener() {
        // Only a respCode of "000000" counts as success, and the rows are the JSON array string
        // under result.datas, parsed by Gson into QsDetail objects. Any other code, and any
        // exception from a missing key or bad JSON, stops load-more and lets showNoData choose
        // between the list and the empty message.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dismissDialog();
                    if (response.getString("respCode").equals("000000")) {
                        JSONObject result = response.getJSONObject("result");
                        Type type = new TypeToken<List<QsDetail>>() {
                        }.getType();
                        List<QsDetail> list = new Gson().fromJson(
                            result.getString("datas"),
                            type);
                        //如果第一页
                        if (mPage == 1) {
                            // Page 1 replaces everything already shown. An empty or null first
                            // page shows the no-data text, hides the list and returns before the
                            // load-more calls below.
                            mList.clear();
                            if (list == null || list.size() == 0) {
                                tv_noData.setVisibility(View.VISIBLE);
                                mLv.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                tv_noData.setVisibility(View.GONE);
                                mLv.setVisibility(View.VISIBLE);
                            }
                        }
                        // A first page scrolls to the top and calls startLoadMore, while later
                        // pages report setLoadMoreSuccess. When fewer than mPageSize rows arrive,
                        // the footer is stopped. With 20 rows per page, a reply of 7 rows ends
                        // loading, while exactly 20 keeps it open for one more request.
                        if (list.size() > 0) {
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            if (mPage == 1) {
                                mLv.setSelection(0);
                                mLv.startLoadMore();
                            } else {
                                mLv.setLoadMoreSuccess();
                            }
                            if (isContinue) {
                                if (list.size() < mPageSize) {
                                    mLv.setLoadMoreSuccess();
                                    mLv.stopLoadMore();
                                }
                            }
                        } else {
                            // An empty later page means there are no more rows, so loading is
                            // stopped.
                            mLv.setLoadMoreSuccess();
                            mLv.stopLoadMore();
                        }
                    } else {
                        QsUtil.showErrorMessage(myActivity, response);
                        mLv.stopLoadMore();
                        showNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                    mLv.stopLoadMore();
                    showNoData();
                }
            }
        };
    }

    private Response.ErrorListener error1Listener() {
        // Steps a later page back, so the next load-more asks for the same page again: if page 3
        // fails, mPage returns to 2 and the next load-more requests 3 again. Page 1 is never
        // lowered. The error is then passed to errorListener.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                if (mPage > 1) {
                    mPage--;
                }
                mLv.setLoadMoreSuccess();
                errorListener(volleyError);
                showNoData();
            }
        };
    }

    /**
     * Shows the list while it still holds rows, so a failed later page keeps what was already
     * loaded; otherwise it shows the empty message.
     */
    private void showNoData() {
        if (mList != null) {
            if (mList.size() > 0) {
                tv_noData.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
            } else {
                tv_noData.setVisibility(View.VISIBLE);
                mLv.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog in case a request is still pending when the activity goes
        // away.
        dismissDialog();
    }

    /**
     * Draws the rows of mList, using each position as its item id.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public QsDetail getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewgroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(myActivity).inflate(
                    R.layout.item_qs_detail, viewgroup, false);
                holder = new Holder();
                holder.tv_info = (TextView) view.findViewById(R.id.item_qs_detail_info);
                holder.tv_type = (TextView) view.findViewById(R.id.item_qs_detail_type);
                holder.tv_time = (TextView) view.findViewById(R.id.item_qs_detail_time);
                holder.tv_no = (TextView) view.findViewById(R.id.item_qs_detail_no);
                holder.tv_money = (TextView) view.findViewById(R.id.item_qs_detail_money);
                holder.iv_image = (ImageView) view.findViewById(R.id.item_qs_detail_image);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            QsDetail item = getItem(position);

            holder.tv_info.setText(item.getBusiTypeName());
            holder.tv_type.setText(item.getStatName());
            setMoney(holder.tv_money, item.getAccAmt());

            dealTime(holder.tv_time, item.getTransTime());
            holder.tv_no.setText(item.getBusiSerial());

            String busiType = item.getBusiType();
            if ("0101".equals(busiType)) {
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.iv_image.setImageResource(R.mipmap.qs_detail_unionpay);
            } else if ("0103".equals(busiType)) {
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.iv_image.setImageResource(R.mipmap.qs_detail_sand);
            } else if ("1201".equals(busiType)) {
                holder.iv_image.setVisibility(View.GONE);
            } else if ("1408".equals(busiType)) {
                holder.iv_image.setVisibility(View.GONE);
            } else {
                holder.iv_image.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * View lookups cached per list row by MyAdapter.
     */
    private class Holder {
        TextView tv_money;
        TextView tv_info;
        TextView tv_type;
        TextView tv_time;
        TextView tv_no;
        ImageView iv_image;
    }

    /**
     * Adapter for the popup entries. It keeps a reference to the list passed in, so refilling
     * list_pop changes what it shows, and check names the one row whose tick image is visible.
     */
    private class PopAdapter extends BaseAdapter {
        private int check;
        private final List<String> mList;

        public PopAdapter(List<String> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_pop, viewGroup, false);
                holder = new Holder();
                holder.tv = (TextView) view.findViewById(R.id.tv_pop);
                holder.iv = (ImageView) view.findViewById(R.id.iv_pop);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tv.setText(getItem(position));
            if (check == position) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.GONE);
            }

            return view;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        /**
         * Separate from the outer Holder; inside PopAdapter, the name Holder resolves to this
         * class.
         */
        private class Holder {
            TextView tv;
            ImageView iv;
        }
    }

}
