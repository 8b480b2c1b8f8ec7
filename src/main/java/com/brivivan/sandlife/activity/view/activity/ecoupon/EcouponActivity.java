/*
 * Shows the signed-in member's coupon list with paging, status and date-range filters, and opens a
 * detail screen for a tapped coupon. Pull-to-refresh and load-more on the list call refresh or
 * loadMore, which pass the page number to getData. getData sends the filters to the presenter, and
 * its answer comes back through ecouponSelectResult, which fills the shared list that MyAdapter
 * reads. The status popup, the time-type popup and the date picker only write filter fields:
 * str_status, str_time and the order or validity date pairs. Nothing is queried until the search
 * icon or a list refresh runs, and the date picker relies on the static TYPE being set just before
 * it opens.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.EcouponContract;
import com.brivivan.sandlife.activity.model.po.EcouponPo;
import com.brivivan.sandlife.activity.presenter.EcouponPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.adapter.EcouponStadusAdapter;
import com.brivivan.sandlife.activity.view.adapter.EcouponTimeAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 描述：我的券包
 */
public class EcouponActivity extends BaseActivity implements View.OnClickListener, EcouponContract.selectView, ZrcListView.OnItemClickListener {

    @BindView(R.id.ll_ecoupon)
    LinearLayout ll_ecoupon;

    @BindView(R.id.tv_time)
    MyTextView tv_time;
    @BindView(R.id.tv_status)
    MyTextView tv_status;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.img_time)
    ImageView img_time;
    @BindView(R.id.ll_start_date)
    LinearLayout ll_start_date;
    @BindView(R.id.tv_start_time)
    MyTextView tv_start_time;
    @BindView(R.id.tv_startdate)
    MyTextView tv_startdate;
    @BindView(R.id.ll_end_date)
    LinearLayout ll_end_date;
    @BindView(R.id.tv_end_time)
    MyTextView tv_end_time;
    @BindView(R.id.layout_notfound_rl)
    LinearLayout layout_notfound_rl;
    @BindView(R.id.tv_enddate)
    MyTextView tv_enddate;
    /**
     * Kept as a field so onClick can switch on it. It is the same view as tv_buy.
     */
    private final int ID_BUY = R.id.ecoupon_tv;
    private final int ID_LISTVIEW = R.id.ecoupon_lv;

    @BindView(R.id.ecoupon_lv)
    ZrcListView lv;
    @BindView(R.id.ecoupon_tv)
    MyTextView tv_buy;

    private List<EcouponPo> mList;
    private MyAdapter mAdapter;
    private EcouponContract.selectPresenter mPresenter;
    private PopupWindow time_popupWindow;
    DatePickerPopWin pickerPopWin;//日期对象
    /**
     * Values for TYPE, which tell the date picker callback whether to fill the start date or the
     * end date.
     */
    public static final int TYPE_START_DATE = 0;
    public static final int TYPE_END_DATE = 1;
    /**
     * The two date pairs are kept apart, and getData sends only the pair that matches str_time.
     * Both dates stay empty until picked.
     */
    private String order_start_date = "";
    private String order_end_date = "";
    private String expiry_start_date = "";
    private String expiry_end_date = "";
    /**
     * Status code sent to the server, where an empty value asks for every status. It is set from
     * the label chosen in the status popup.
     */
    private String str_status = "";
    /**
     * Holds the last label chosen in the time-type popup. It decides which date pair getData and
     * setDateview use.
     */
    private String str_time = "";
    private PopupWindow status_popupWindow;
    private List<String> list_status;
    private List<String> list_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecoupon);
        // Views must be bound before init, because init registers listeners on them and sets the
        // list adapter.
        ButterKnife.bind(this);
        mPresenter = new EcouponPresenter(this);

        init();

        // The empty-result panel starts hidden. ecouponSelectResult shows it when page one has no
        // rows.
        layout_notfound_rl.setVisibility(View.GONE);

        ((MyTextView) findViewById(ID_BUY)).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before posting, so one refresh request gives one delayed reload. The
        // task is posted on the list view, so it runs on the main thread.
        if (needRefresh) {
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
        initBar();
        initListView();
        initClick();
        datas();
    }

    private void initClick() {
        ll_status.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_start_date.setOnClickListener(this);
        ll_end_date.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    /**
     * Labels for the two popups. The status labels are turned into codes in popWindowStatusView,
     * and the time labels are compared by text in getData, onClick and setDateview, so these
     * strings must match exactly.
     */
    public void datas() {
        list_status = new ArrayList<>();
        list_status.add("全部");
        list_status.add("未使用");
        list_status.add("已使用");
        list_status.add("已作废");
        list_status.add("已过期");
        list_status.add("暂无状态");

        list_time = new ArrayList<>();
        list_time.add("订单时间");
        list_time.add("有效期");
    }

    private void initListView() {
        zrcListSets(lv);

        // Both list gestures go through refresh or loadMore, so the user and network checks apply
        // to every request.
        lv.setOnRefreshStartListener(() -> refresh());
        lv.setOnLoadMoreStartListener(() -> loadMore());
        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        lv.setAdapter(mAdapter);
        lv.refresh();

        lv.setOnItemClickListener(this);
    }

    /**
     * Page number of the last request. It starts at 1 and is changed only by refresh, loadMore and
     * a failed load-more in ecouponSelectResult.
     */
    private int mPage = 1;
    /**
     * True only while a load-more request is pending, so a null result can tell a failed load-more
     * apart from a failed refresh.
     */
    private boolean mMoreLoading;

    private void refresh() {
        // With no signed-in user or no network, no request is made, and the null-result path ends
        // the list's refresh state instead.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            mPage = 1;
            getData(mPage);
        } else {
            ecouponSelectResult(null);
        }
    }

    private void loadMore() {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            // The page is advanced before the request. If the answer is null, ecouponSelectResult
            // steps it back, so the same page is asked for again next time.
            mPage++;
            mMoreLoading = true;
            getData(mPage);
        } else {
            ecouponSelectResult(null);
        }
    }

    /**
     * Requests 20 rows per page, the same size ecouponSelectResult uses to decide whether more
     * pages exist. Date filters go only with the chosen time type: the order-time label sends the
     * order pair and leaves the validity slots empty, the validity label does the reverse, and no
     * type sends neither. str_status is sent in every case.
     */
    private void getData(int page) {
        if (str_time.equals("订单时间")){
            mPresenter.ecoupon(page + "",
                    "20",
                    getCurrentUser().getMember_id(),
                    "",
                    order_start_date,
                    order_end_date,
                    "",
                    "",
                    "",
                    str_status);
        }else if (str_time.equals("有效期")){
            mPresenter.ecoupon(page + "",
                    "20",
                    getCurrentUser().getMember_id(),
                    "",
                    "",
                    "",
                    expiry_start_date,
                    expiry_end_date,
                    "",
                    str_status);
        }else {
            mPresenter.ecoupon(page + "",
                    "20",
                    getCurrentUser().getMember_id(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    str_status);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The position indexes mList directly. The coupon goes to EcouponDetailActivity as a
        // Serializable extra under the key ecoupon.
        EcouponPo ep = mList.get(position);

        Intent intent = new Intent(EcouponActivity.this, EcouponDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ecoupon", ep);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void ecouponSelectResult(List<EcouponPo> mList) {
        // A null list means the request failed or was skipped. Example: loadMore moves mPage from
        // 2 to 3, the request fails, and mPage goes back to 2.
        if (mList == null && mMoreLoading && mPage > 1) {
            mPage--;
        }
        mMoreLoading = false;
        if (mList == null || mList.size() == 0) {
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();
            // An empty but non-null list means the server has no more rows, so load-more is
            // switched off. A null list leaves it on.
            if (mList != null && mList.size() == 0) {
                lv.stopLoadMore();
            }
            //清空当前列表
            if (mPage == 1) {
                if (mList == null || mList.size() == 0) {
                    this.mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
            //显示无数据提示
            if (mPage == 1 && mAdapter.getCount() == 0) {
                lv.setVisibility(View.GONE);
                layout_notfound_rl.setVisibility(View.VISIBLE);
            }
        } else {
            // The buy link text is changed only once rows have arrived.
            tv_buy.setText("没有中意的？前往购券");
            //如果是第一页重新赋值
            if (mPage == 1) {
                //如果列表被隐藏则重新显示
                if (lv.getVisibility() != View.VISIBLE) {
                    lv.setVisibility(View.VISIBLE);
                    layout_notfound_rl.setVisibility(View.GONE);
                }
                //先清空列表
                if (mAdapter.getCount() != 0) {
                    lv.setSelection(0);
                    this.mList.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // The presenter's list object becomes the backing list, and later pages are
                // appended to this same object. MyAdapter reads this field on every call, so no
                // adapter swap is needed.
                this.mList = mList;
                lv.setRefreshSuccess();

                // A full first page of 20 rows suggests there is another page, so load-more is
                // turned on.
                if (mList.size() == 20) {
                    lv.startLoadMore();
                }
            } else {
                this.mList.addAll(mList);
            }
            // This checks the whole accumulated list, not just the latest page. Example: a first
            // page of 13 rows gives 13 and stops load-more. A first page of 20 plus a second page
            // of 5 gives 25, so load-more stays on until a later empty answer stops it.
            if (this.mList.size() < 20) {
                lv.stopLoadMore();
            }
            lv.setLoadMoreSuccess();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the activity's mList field on each call, so it reflects the list most recently
     * assigned in ecouponSelectResult.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public EcouponPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row is inflated and bound only when no convertView is
            // given, and its Holder is kept in the view tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_ecoupon, null, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            EcouponPo EcouponPo = getItem(position);
            holder.tv_money.setText(MoneyUtil.getDecimalFormat(EcouponPo.getDma()));
            holder.tv_money.setTextSize(16);
            holder.tv_title.setText(EcouponPo.getName());
            // Condition and range are blanked on every bind, so a recycled row does not keep text
            // from an earlier coupon.
            holder.tv_condition.setText("");
            holder.tv_range.setText("");
            // The validity range is shown only when an end time is present. Start and end are
            // parsed as long timestamps and formatted by TimeUtil.
            if (StringUtil.isNotBlank(EcouponPo.getEnd_time())) {
                Long valid_date_start = Long.parseLong(EcouponPo.getStart_time());
                Long valid_date = Long.parseLong(EcouponPo.getEnd_time());
                holder.tv_date.setText("有效期" + TimeUtil.getLongToTime_Y_M_D1(valid_date_start) + "-" + TimeUtil.getLongToTime_Y_M_D1(valid_date));
            } else {
                holder.tv_date.setText("");
            }


            return convertView;
        }

        class Holder {
            @BindView(R.id.item_ecoupon_money_tv)
            MyTextView tv_money;
            @BindView(R.id.item_ecoupon_tv1)
            MyTextView tv_title;
            @BindView(R.id.item_ecoupon_tv2)
            MyTextView tv_condition;
            @BindView(R.id.item_ecoupon_tv3)
            MyTextView tv_range;
            @BindView(R.id.item_ecoupon_tv4)
            MyTextView tv_date;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Tries getDecimalFormat2 first and keeps its result only when that parses to the same number
     * as the input; otherwise getDecimalFormat is used. Both the input and the first result must
     * parse as doubles.
     */
    private String getMoney(String money) {
        String formatted = MoneyUtil.getDecimalFormat2(money);

        if (Double.parseDouble(formatted) != Double.parseDouble(money))
            formatted = MoneyUtil.getDecimalFormat(money);

        return formatted;
    }

    private void initBar() {
        getToolbar(this).setCenterText("我的券包");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the coupon purchase page in UrlWebActivity, passing the address through the
            // url extra.
            case ID_BUY:
                Intent intent = new Intent(EcouponActivity.this, UrlWebActivity.class);
                intent.putExtra("url", Protocol.weburl_ecoupon);
                startActivity(intent);
                break;
            case R.id.ll_status:
                popWindowStatusView(list_status);
                break;
            case R.id.ll_time:
                popWindowTimeView(list_time);
                break;
            case R.id.ll_start_date:
                // TYPE is set before the picker opens, because the picker callback reads it to
                // choose the start or end field.
                TYPE = TYPE_START_DATE;
                popWindowDateView();
                break;
            case R.id.ll_end_date:
                TYPE = TYPE_END_DATE;
                popWindowDateView();
                break;
            case R.id.iv_search:
                // With a time type chosen, a search needs both dates of one pair; the order pair
                // is checked first, then the validity pair. Without a time type, any status text
                // other than the placeholder is enough.
                if (str_time.equals("订单时间")||str_time.equals("有效期")){
                    if((StringUtil.isNotBlank(order_start_date)&&(StringUtil.isNotBlank(order_end_date)))){
                        showProgressDialog();
                        refresh();
                    }else if ((StringUtil.isNotBlank(expiry_start_date)&&(StringUtil.isNotBlank(expiry_end_date)))){
                        showProgressDialog();
                        refresh();
                    }else {
                        showAlertDialog("请选择日期时间");
                    }
                }else{
                    if(!tv_status.getText().toString().equals("状态")){
                        showProgressDialog();
                        refresh();
                    }else {
                        showAlertDialog("请选择搜索条件");
                    }
                }
                break;
        }
    }

    private void popWindowStatusView(List<String> list) {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_status, null);

        RecyclerView rv_status = (RecyclerView) view.findViewById(R.id.rv_status);
        rv_status.setLayoutManager(new LinearLayoutManager(this));

        // Stable ids are set before the adapter is attached, because RecyclerView refuses this
        // change once observers are registered.
        EcouponStadusAdapter adapter = new EcouponStadusAdapter(this, list);
        adapter.setHasStableIds(true);
        rv_status.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A new popup is built on each open and stored in the field, so the item listener below
        // can dismiss this one.
        status_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        status_popupWindow.setOutsideTouchable(true);

        status_popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //点击其他地方窗口窗口就会消失

        // Dropped below ll_ecoupon with no offset.
        showAsDropDown(status_popupWindow, ll_ecoupon, 0, 0);

        adapter.setOnItemClickListener(new EcouponStadusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                if (StringUtil.isNotBlank(label)) {
                    tv_status.setText(label);
                    // Maps the label to the server status code, and the codes do not follow list
                    // order. For example, the expired label gives 4 and the no-status label gives
                    // 3, while the all label and any unknown label give an empty code.
                    if (label.equals("未使用")) {
                        str_status = "0";
                    } else if (label.equals("已使用")) {
                        str_status = "1";
                    } else if (label.equals("已作废")) {
                        str_status = "2";
                    } else if (label.equals("暂无状态")) {
                        str_status = "3";
                    } else if (label.equals("已过期")) {
                        str_status = "4";
                    } else {
                        str_status = "";
                    }

                } else {
                    // A blank label only restores the placeholder text; str_status keeps its old
                    // value.
                    tv_status.setText("状态");
                }

                status_popupWindow.dismiss();
            }
        });
    }

    private void popWindowTimeView(List<String> list) {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_time, null);

        RecyclerView rv_time = (RecyclerView) view.findViewById(R.id.rv_time);
        rv_time.setLayoutManager(new LinearLayoutManager(this));

        EcouponTimeAdapter adapter = new EcouponTimeAdapter(this, list);
        adapter.setHasStableIds(true);
        rv_time.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        time_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        time_popupWindow.setOutsideTouchable(true);

        time_popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //点击其他地方窗口窗口就会消失

        showAsDropDown(time_popupWindow, ll_ecoupon, 0, 0);

        adapter.setOnItemClickListener(label -> {
            // str_time is set even for a blank label. getData then sends no dates, because a blank
            // label matches neither type.
            str_time = label;
            if (StringUtil.isNotBlank(label)) {
                tv_time.setText(label);
                String str_start_date = tv_startdate.getText().toString();
                String str_end_date = tv_enddate.getText().toString();
                // Dates already on screen are copied into the pair for the newly chosen type,
                // because setDateview stores a date only under the type active when it was picked.
                // A text counts as a date only at exactly ten characters, and one such date is
                // enough to copy both texts.
                if ((str_start_date!=null&& str_start_date.length()==10)||(str_end_date!=null&&str_end_date.length()==10)){
                    if (label.equals("订单时间")){
                        order_start_date = str_start_date;
                        order_end_date = str_end_date;
                    }else if (label.equals("有效期")){
                        expiry_start_date = str_start_date;
                        expiry_end_date = str_end_date;
                    }
                }
            } else {
                tv_time.setText("时间");
            }
            time_popupWindow.dismiss();
        });
    }

    /**
     * Static, so it is shared by all instances of this activity. It is written just before each
     * picker opens.
     */
    public static int TYPE;

    private void setDateview(String time) {
        // Every '-' in the picker's text becomes '/'. With no time type chosen, only the screen
        // text changes and no filter field is stored.
        String start_date = time.replaceAll("-", "/");
        if (TYPE == TYPE_START_DATE) {
            tv_startdate.setText(start_date);
            if (str_time.equals("订单时间")){
                order_start_date = start_date;
            }else if (str_time.equals("有效期")){
                expiry_start_date = start_date;
            }
        } else if (TYPE == TYPE_END_DATE) {
            tv_enddate.setText(start_date);
            if (str_time.equals("订单时间")){
                order_end_date = start_date;
            }else if (str_time.equals("有效期")){
                expiry_end_date = start_date;
            }
        }
    }


    private void popWindowDateView() {
        // The callback passes only the date text, and which field it fills depends on TYPE at that
        // moment.
        pickerPopWin = new DatePickerPopWin.Builder(this, (year, month, day, dateDesc) -> {
            setDateview(dateDesc);
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(26)
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(2010) //min year in loop
                .build();

        pickerPopWin.showPopWin(this);

    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        // On API 24 and up, the anchor's visible frame and the screen height are read first. Both
        // branches then show the popup below the anchor in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // 锚点下方剩余的屏幕高度（计算后未使用）
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            int heightDispaly = dm.heightPixels;
            int heightX = heightDispaly - visibleFrame.bottom;
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void setPresenter(EcouponContract.selectPresenter presenter) {

    }

    @Override
    protected void onStop() {
        // Tells the presenter to stop when the screen is no longer visible.
        if (mPresenter != null)
            mPresenter.stop();
        super.onStop();
    }
}
