/*
 * Shows one order of 宝易付 items and lets the user pick the unused ones to use together. Each
 * onResume asks the presenter for the order detail; getDetail fills mList, selects all unused
 * items on the first load, and refreshes the header and the adapter. Selection lives in two maps
 * keyed by list position: dataMap holds the selectable items and map_check holds the picked ones.
 * The use button works only when their sizes match, and a successful use check hands the picked
 * item ids to BindSendActivity. A static launcher must set the order id and the mode before the
 * screen is created.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝易付待使用订单详情
 * 1   已使用
 * 0   未使用
 * <p>
 * 287 商超型
 * 286 全商户型Plus
 * 241 全商户型
 */
public class Byf_OrderDetail_ToUseActivity extends BaseActivity implements Byf_Contract.OrderDetailView, Byf_Contract.ByfUseView {

    /**
     * Shared by every instance and written by the static launchers before the activity starts;
     * each screen copies it in onCreate, so a later launch does not change an earlier screen.
     */
    private static String mOrderId;
    /**
     * Copy of mOrderId taken in onCreate; every presenter request of this screen uses it, so it
     * must be set before onResume.
     */
    private String mId;
    @BindView(R.id.activity_byf_order_detail_no)
    TextView tv_no;
    @BindView(R.id.activity_byf_order_detail_order_time)
    TextView tv_order_time;
    @BindView(R.id.activity_byf_order_detail_state)
    TextView tv_state;

    @BindView(R.id.activity_byf_order_detail_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.activity_byf_order_detail_pay_method)
    TextView tv_pay_method;
    @BindView(R.id.ll_byf_order_detail_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_byf_order_detail_pay_method)
    LinearLayout ll_pay_method;
    @BindView(R.id.activity_byf_order_detail_money)
    TextView tv_money;
    @BindView(R.id.activity_byf_order_detail_pay)
    TextView tv_use;
    @BindView(R.id.activity_byf_order_detail_use_rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.activity_byf_order_detail_check)
    ImageView iv_check;

    @BindView(R.id.activity_byf_order_detail_lv)
    RecyclerView lv;

    /**
     * Set by actionStartUse or actionStartOver and read in setOrderState and on every row bind;
     * STATE_USE shows the select-all header and per-row check icons, STATE_OVER hides them.
     */
    private static int mState;
    private static final int STATE_USE = 1;
    private static final int STATE_OVER = 2;

    private MaterialDialog mAllDialog;
    /**
     * True while the select-all header counts as checked; changePayBG keeps it equal to canUse,
     * and check() reads it to choose between the warning dialog and selecting everything.
     */
    private boolean isCheck;
    /**
     * Gate for use(): true only when every selectable item is picked, as set by changePayBG.
     */
    private boolean canUse;

    /**
     * Built with the field initializers, before onCreate, and registered as both views so the
     * presenter calls back getDetail and setByfUseInfo on this activity.
     */
    private final Byf_Contract.Presenter mPresenter = Byf_Contract.getPresenter()
            .setOrderDetailView(this).setByfUseView(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = mOrderId;
        setContentView(R.layout.activity_byf_order_detail_use);
        init();
    }

    private void init() {
        // Binds the @BindView fields; initToolBar and initListView use them, so this comes first.
        ButterKnife.bind(this);
        initToolBar();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so getDetail sees both first loads and
        // reloads.
        mPresenter.getOrderDetail(mId);
    }

    private void initToolBar() {
        BaseActivity.getToolbar(this)
                .setCenterTextBold("订单详情")
                .getLeftBackLL().setOnClickListener(view -> finish());
    }

    /**
     * Writes the shared mode and order id, then starts the screen; both must be written before the
     * start because onCreate and setOrderState read them.
     */
    public static void actionStartUse(String id) {
        mState = STATE_USE;
        mOrderId = id;
        IntentUtil.startActivity(Byf_OrderDetail_ToUseActivity.class);
    }

    /**
     * Same as actionStartUse but in STATE_OVER, which hides the selection controls.
     */
    public static void actionStartOver(String id) {
        mState = STATE_OVER;
        mOrderId = id;
        IntentUtil.startActivity(Byf_OrderDetail_ToUseActivity.class);
    }

    /**
     * Payment mode of the last loaded order; parseCoupRes shows the combined type label for coupon
     * 241 when it equals "01".
     */
    String payment_mode = "";


    @Override
    public void setByfUseInfo(boolean result) {
        // Nothing happens unless the presenter reports success.
        if (!result) return;

        List<String> list = new ArrayList<>();
        // Collects the item ids of the picked positions in HashMap iteration order, which need not
        // be list order; canUse has already ensured that every selectable item is picked.
        for (Integer i : map_check.keySet()) {
            list.add(mList.get(i).item_id);
        }

        // Passes the order's face amount as a string, the picked ids and the gift amount to
        // BindSendActivity.
        BindSendActivity.actionStart("" + mOrderDetailPo.face_amount, list, mOrderDetailPo.gift_amount);

    }

    @Override
    public void getDetail(boolean result, Byf_OrderDetailPo po) {
        if (!result) {
            // The presenter reports a failure only once its error dialog is confirmed, so each
            // new request follows the user's tap on 确定.
            mPresenter.getOrderDetail(mId);
            return;
        }

        // Cleared even when po is null, so a null result leaves an empty list.
        mList.clear();
        if (po != null) {
            // Stored before setOrderState, which reads it, and kept for onBindViewHolder, which
            // reads its coupon id and face amount.
            this.mOrderDetailPo = po;
            payment_mode = po.payment_mode;
            setOrderState();
            List<Byf_OrderDetailPo.ItemPo> list = po.order_items;
            if (list != null && list.size() != 0) {
                mList.addAll(po.order_items);
            }
        }

        // An empty dataMap marks the first load, and every unused item (status 0) is picked, so
        // the use button starts enabled. For example, items with status 0, 1, 0 give picks at
        // positions 0 and 2, and both maps then hold two entries.
        if (dataMap.size() == 0) {
            map_check.clear();
            dataMap.clear();
            for (int i = 0; i < mList.size(); i++) {
                Byf_OrderDetailPo.ItemPo itemPo = mList.get(i);
                if (itemPo.status == 0) {
                    map_check.put(i, true);
                    dataMap.put(i, itemPo);
                }
            }
            isCheck = true;

            iv_check.setImageResource(R.mipmap.byf_order_detail_checked);

            changePayBG();

            adapter.notifyDataSetChanged();
        } else {
            // On a reload, a change in the number of unused items means the stored positions may
            // no longer match, so the selection is dropped rather than carried over and the unused
            // items are taken afresh.
            int unCheck = 0;
            for (Byf_OrderDetailPo.ItemPo itemPo : mList) {
                if (itemPo.status == 0) {
                    unCheck++;
                }
            }
            if (map_check.size() != unCheck) {
                map_check.clear();
                dataMap.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).status == 0) {
                        dataMap.put(i, mList.get(i));
                    }
                }
                // Nothing is picked after the reset, so the header and the button show unchecked
                // and use() does nothing until the user selects again.
                isCheck = false;
                canUse = false;
                tv_use.setBackgroundResource(R.drawable.bg_byf_main_pay_unchecked);
                iv_check.setImageResource(R.mipmap.byf_order_detail_unchecked);
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void setOrderState() {
        // Any mode other than these two leaves the header's visibility as it was.
        switch (mState) {
            case STATE_USE:
                rl_check.setVisibility(View.VISIBLE);
                break;
            case STATE_OVER:
                rl_check.setVisibility(View.GONE);
                break;
        }

        // The order-level status label is fixed; per-item states come from orderStates.
        tv_state.setText("已完成");
        tv_no.setText(mOrderDetailPo.order_id);
        tv_order_time.setText(TimeUtil.getLongTime(mOrderDetailPo.createtime, "yyyy年MM月dd日 HH:mm:ss"));

        // The pay time and pay method rows are made visible only when their value is non-blank.
        if (StringUtil.isNotBlank(mOrderDetailPo.paytime)) {
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time.setText(TimeUtil.getLongTime(mOrderDetailPo.paytime, "yyyy年MM月dd日 HH:mm:ss"));
        }
        if (StringUtil.isNotBlank(mOrderDetailPo.payment)) {
            ll_pay_method.setVisibility(View.VISIBLE);
            tv_pay_method.setText(mOrderDetailPo.payment);
        }
        // Shows the total and the fee, each formatted by MyMoneyUtil.getCurrencyNoSign, in one 元
        // string.
        tv_money.setText(String.format("%s元（含手续费%s元）",
                MyMoneyUtil.getCurrencyNoSign("" + mOrderDetailPo.total_amount),
                MyMoneyUtil.getCurrencyNoSign(mOrderDetailPo.rate_amount)));
    }

    private Byf_OrderDetailPo mOrderDetailPo;

    @OnClick(R.id.activity_byf_order_detail_check)
    void check() {
        // Unchecking needs confirmation through the dialog because only a full selection can be
        // used; checking happens at once.
        if (isCheck) {
            clickAllDialog();
        } else {
            checkAll();
        }
    }

    private void checkAll() {
        // Flips the header state: called from the dialog it unchecks, and called from check()
        // while unchecked it checks.
        isCheck = !isCheck;

        if (isCheck) {//全选
            iv_check.setImageResource(R.mipmap.byf_order_detail_checked);
            // Selects every selectable position recorded in dataMap, including ones added by
            // orderStates while binding.
            for (Integer i : dataMap.keySet()) {
                map_check.put(i, true);
            }
            adapter.notifyDataSetChanged();
            changePayBG();
        } else {
            iv_check.setImageResource(R.mipmap.byf_order_detail_unchecked);
            // Dropping every pick also disables the use button through changePayBG.
            map_check.clear();
            adapter.notifyDataSetChanged();
            changePayBG();
        }
    }

    private final String CP_NORMAL = "241";
    private final String CP_SHOP = "287";
    private final String CP_PLUS = "286";

    private final int ID_CHECK = R.id.activity_byf_order_detail_check;
    private final List<Byf_OrderDetailPo.ItemPo> mList = new ArrayList<>();
    /**
     * Selectable items by list position, that is, the unused items put here by getDetail and again
     * by orderStates on each bind. Its size is the count that makes a full selection.
     */
    private final Map<Integer, Byf_OrderDetailPo.ItemPo> dataMap = new HashMap<>();
    /**
     * Picked positions; the shown code only stores true, so a present key means picked.
     */
    private final Map<Integer, Boolean> map_check = new HashMap<>();
    private final MyAdapter adapter = new MyAdapter();
    private final int ID_USE = R.id.activity_byf_order_detail_pay;

    private void initListView() {
        lv.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.VERTICAL, false));
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(int position) {
        // Handles taps on a row and on its check icon, choosing the action by the item's status.
        Byf_OrderDetailPo.ItemPo itemPo = mList.get(position);
        switch (itemPo.status) {
            case 0://未使用

                // Removing a picked item breaks the full selection, so the user is warned first;
                // adding an item needs no warning.
                if (map_check.containsKey(position)) {
                    //点击列表弹窗
                    clickListViewDialog(position);
                } else {
                    toUse(position);
                }

                break;
            case 3://已过期
            case 4://作废
                break;

            // Any other status is treated as used and opens Byf_RecordActivity with the item's
            // price and id.
            default:
                Byf_RecordActivity.actionStart(itemPo.price, itemPo.item_id);
                break;
        }
    }

    private void toUse(int position) {
        // Toggles the pick: since the stored values are always true, a present key is removed and
        // a missing one is added.
        if (map_check.containsKey(position)) {
            if (map_check.get(position))
                map_check.remove(position);
            else
                map_check.put(position, true);
        } else {
            map_check.put(position, true);
        }
        adapter.notifyDataSetChanged();

        // The header icon shows checked only when the picks cover all of dataMap; with 2 of 3
        // items picked it stays unchecked.
        if (map_check.size() == dataMap.size()) {
            iv_check.setImageResource(R.mipmap.byf_order_detail_checked);
        } else {
            iv_check.setImageResource(R.mipmap.byf_order_detail_unchecked);
        }
        changePayBG();
    }

    @OnClick(R.id.activity_byf_order_detail_pay)
    void use() {
        // Does nothing until every selectable item is picked; the presenter's answer arrives in
        // setByfUseInfo.
        if (!canUse) return;
        mPresenter.getByfUseInfo(mId);
    }

    private void changePayBG() {
        // All-or-nothing rule: with 3 selectable items and 3 picks canUse is true, and with 2
        // picks it is false. With no unused items both maps are empty and the sizes still match.
        canUse = map_check.size() == dataMap.size();
        // Keeps the header state in step, so check() knows whether the next tap unchecks.
        isCheck = canUse;

        if (canUse) {
            tv_use.setBackgroundResource(R.drawable.bg_byf_main_pay_checked);
        } else {
            tv_use.setBackgroundResource(R.drawable.bg_byf_main_pay_unchecked);
        }
    }


    /**
     * Warns before one picked item is removed; only 确定 applies toUse, and 取消 leaves the selection
     * as it is.
     */
    private void clickListViewDialog(int position) {
        mAllDialog = new MaterialDialog(myActivity)
                .setTitle("提示")
                .setMessage("亲爱的用户，宝易付产品仅支持全选使用")
                .setPositiveButton("确定", view -> {
                    toUse(position);
                    mAllDialog.dismiss();
                }).setNegativeButton("取消", view -> mAllDialog.dismiss());
        mAllDialog.show();
    }

    /**
     * Same warning before all picks are cleared; 确定 runs checkAll, which flips isCheck from true
     * to false.
     */
    private void clickAllDialog() {
        mAllDialog = new MaterialDialog(myActivity)
                .setTitle("提示")
                .setMessage("亲爱的用户，宝易付产品仅支持全选使用")
                .setPositiveButton("确定", view -> {
                    checkAll();
                    mAllDialog.dismiss();
                }).setNegativeButton("取消", view -> mAllDialog.dismiss());
        mAllDialog.show();
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Item of the row being bound, reassigned on every bind.
         */
        Byf_OrderDetailPo.ItemPo po;

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public Byf_OrderDetailPo.ItemPo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are the positions themselves.
            return i;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(myActivity)
                    .inflate(R.layout.item_byf_order_detail, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // STATE_USE sets the check icon visible first, so a recycled row that orderStates hid
            // is shown again before orderStates decides; STATE_OVER hides the icon.
            switch (mState) {
                case STATE_USE:
                    holder.iv_check.setVisibility(View.VISIBLE);
                    if (map_check.containsKey(position)) {
                        if (map_check.get(position)) {
                            holder.iv_check.setImageResource(R.mipmap.byf_order_detail_checked);
                        } else {
                            holder.iv_check.setImageResource(R.mipmap.byf_order_detail_unchecked);
                        }
                    } else {
                        holder.iv_check.setImageResource(R.mipmap.byf_order_detail_unchecked);
                    }

                    // The listener captures the position as of this bind.
                    holder.iv_check.setOnClickListener(view -> onItemClick(position));
                    break;
                case STATE_OVER:
                    holder.iv_check.setVisibility(View.INVISIBLE);
                    break;
            }

            po = getItem(position);
            // The coupon colours and label come from the order-level coupon id, so all rows of one
            // order share them.
            parseCoupRes(holder, mOrderDetailPo.cashcoupon_id);

            // Every row shows the order's face amount, not the item's price; a face amount of 50
            // shows as ¥50.00.
            holder.tv_money.setText(String.format("¥%.2f", Double.valueOf(mOrderDetailPo.face_amount)));

            if (StringUtil.isNotBlank(po.serial)) {
                holder.tv_no.setText("序列号：" + po.serial);
            }

            String time = po.validtime;
            if (StringUtil.isBlank(time)) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText("有效日期至：" + TimeUtil.getLongTime(time, "yyyy年MM月dd日"));
            }

            // Runs after parseCoupRes so its grey colours win over the coupon colours for used,
            // expired and void items.
            orderStates(holder, mOrderDetailPo.cashcoupon_id, po, position);

            holder.view.setOnClickListener(view -> {
                // Ignores taps when no listener is set or the list is empty.
                if (onItemClickListener != null && mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

        private void parseCoupRes(MyViewHolder holder, String couponId) {
            // Resets the two colours that orderStates may have greyed, since holders are recycled
            // between rows.
            holder.tv_no.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_333333));
            holder.tv_date.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_333333));

            // Matches the codes 287, 286 and 241; any other id leaves the coupon colours, label
            // and backgrounds as they were.
            if (CP_SHOP.equals(couponId)) {

                // 1f56c7
                holder.tv_money.setTextColor(ContextCompat.getColor(myActivity, R.color.c1f56c7));
                holder.tv_type.setTextColor(ContextCompat.getColor(myActivity, R.color.c1f56c7));
                holder.tv_type.setText("宝易付商超型");

                holder.view_line.setBackgroundResource(R.mipmap.bg_byf_order_detail_item_line_ct2);
                holder.ll_bg.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_ct2);

            } else if (CP_PLUS.equals(couponId)) {

                // cbc8050
                holder.tv_money.setTextColor(ContextCompat.getColor(myActivity, R.color.cbc8050));
                holder.tv_type.setTextColor(ContextCompat.getColor(myActivity, R.color.cbc8050));
                holder.tv_type.setText("全商户型Plus");

                holder.view_line.setBackgroundResource(R.mipmap.bg_byf_order_detail_item_line_ct3);
                holder.ll_bg.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_ct3);

            } else if (CP_NORMAL.equals(couponId)) {

                //FF4400
                holder.tv_money.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_FF4400));
                holder.tv_type.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_FF4400));

                // For coupon 241 the label covers both types when payment_mode is "01"; an empty
                // or null mode keeps the plain label.
                if (!TextUtils.isEmpty(payment_mode) && payment_mode.equals("01")) {
                    holder.tv_type.setText("全商户型/商超型");
                } else {
                    holder.tv_type.setText("宝易付全商户型");
                }
                holder.view_line.setBackgroundResource(R.mipmap.bg_byf_order_detail_item_line_ct1);
                holder.ll_bg.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_ct1);
            }
        }

        private void orderStates(MyViewHolder holder, String couponId, Byf_OrderDetailPo.ItemPo itemPo, int position) {

            // check and click both stay true only for unused items (status 0), which are the only
            // ones put into dataMap.
            boolean check = true, click = true;
            switch (itemPo.status) {
                case 0://未使用
                    holder.tv_state.setText("未使用");
                    holder.tv_state.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_no);
                    break;
                case 3://已过期
                case 4://作废
                    if (itemPo.status == 3) {
                        holder.tv_state.setText("已过期");
                    } else {
                        holder.tv_state.setText("已作废");
                    }
                    holder.tv_state.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_finsh);
                    holder.tv_money.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_type.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_no.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_date.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    check = false;
                    click = false;

                    holder.view_line.setBackgroundResource(R.mipmap.bg_byf_order_detail_item_line_ct4);
                    holder.ll_bg.setBackgroundResource(R.drawable.bg_byf_order_detail_item_dead);
                    // Hides the row's check icon even in STATE_USE, since these items cannot be
                    // picked.
                    holder.iv_check.setVisibility(View.INVISIBLE);
                    break;
                // Every status other than 0, 3 and 4 counts as used; click stays true but check
                // turns false, so the item is still not selectable.
                default://已使用
                    holder.tv_state.setText("已使用");
                    holder.tv_state.setBackgroundResource(R.drawable.bg_byf_order_detail_item_alive_finsh);
                    check = false;
                    holder.tv_money.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_type.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_no.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));
                    holder.tv_date.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_999999));

                    holder.view_line.setBackgroundResource(R.mipmap.bg_byf_order_detail_item_line_ct4);
                    holder.ll_bg.setBackgroundResource(R.drawable.bg_byf_order_detail_item_dead);
                    holder.iv_check.setVisibility(View.INVISIBLE);
                    break;
            }

            if (check && click) {
                // Putting the item again on each bind adds no duplicate because the key is the
                // position.
                dataMap.put(position, itemPo);
            }

            // When the last row is bound and no row was selectable, the select-all header is
            // hidden; this check runs only once that row is bound.
            if (position == getItemCount() - 1 && dataMap.size() == 0) {
                rl_check.setVisibility(View.GONE);
            }

        }

        OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            // Set once, in initListView, to the activity's onItemClick.
            this.onItemClickListener = onItemClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_byf_order_detail_check)
            ImageView iv_check;
            @BindView(R.id.item_byf_order_detail_money_bg)
            LinearLayout rl_money_bg;
            @BindView(R.id.item_byf_order_detail_money)
            TextView tv_money;
            @BindView(R.id.item_byf_order_detail_type)
            TextView tv_type;

            @BindView(R.id.view_line)
            View view_line;

            @BindView(R.id.item_byf_order_detail_ll_bg)
            LinearLayout ll_bg;
            @BindView(R.id.item_byf_order_detail_no)
            TextView tv_no;
            @BindView(R.id.item_byf_order_detail_date)
            TextView tv_date;
            @BindView(R.id.item_byf_order_detail_state)
            TextView tv_state;

            /**
             * Root view of the row, used for the click listener that covers the whole row.
             */
            View view;

            CountDownTimer timer;

            MyViewHolder(View itemView) {
                super(itemView);
                this.view = itemView;

                // Fills the @BindView fields through the matching view binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Callback from a row tap to the activity, carrying the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
