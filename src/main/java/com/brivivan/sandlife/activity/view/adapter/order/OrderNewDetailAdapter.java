/*
 * Shows the goods of one order in a RecyclerView, using one of five row layouts chosen by the
 * order-type string given to setData. setData stores the list and the type and triggers a full
 * rebind. onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the
 * holder back to the matching class and fills it from the OrderNewGoodsPo at that position. Every
 * position reports the same view type, so the type string alone decides the layout for all rows.
 * Button clicks, or whole-row clicks for self-sale rows, are forwarded with position, type and
 * item to the single OnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.ShapeUtils;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and each bind
 * branch casts them itself.
 */
public class OrderNewDetailAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from setData, not copied, so a caller that changes the list must notify
     * the adapter for the rows to follow.
     */
    private List<OrderNewGoodsPo> mList;
    /**
     * Starts as the empty string, which matches no case and selects the self-sale layout until
     * setData runs. It must never be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String orderType = "";
    /**
     * Null until setOnItemClickListener is called. Every click handler checks it at click time, so
     * clicks before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Replaces list and type together and rebinds every row. A null list gives zero rows through
     * getItemCount.
     */
    public void setData(List<OrderNewGoodsPo> mList, String orderType) {
        this.mList = mList;
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    public List<OrderNewGoodsPo> getData() {
        return mList;
    }

    /**
     * Throws if mList is null or position is outside 0..size-1. onBindViewHolder calls it with
     * positions below getItemCount.
     */
    public OrderNewGoodsPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ecoupon, boepay, enjoystock and pujiang each have their own layout and holder. Any other
        // value falls to the self-sale layout. For example, "pujiang" inflates
        // adapter_order_new_pj into a PJHolder, while "shop" gets a SelfSaleHolder.
        RecyclerView.ViewHolder viewHolder = null;
        switch(orderType)
        {
            case "ecoupon":
                // Inflating with attachToRoot false gives the row layout params from parent while
                // leaving RecyclerView to add the view itself.
                View view_ecoupon = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_new_ecoupon, parent, false);
                viewHolder = new EcouponHolder(view_ecoupon);
            break;
            case "boepay":
                View view_byf = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_new_boepay, parent, false);
                viewHolder = new BYFViewHolder(view_byf);
            break;
            case "enjoystock":
                View view_enjoy_stock = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_new_enjoy_stock, parent, false);
                viewHolder = new EnjoyStockHolder(view_enjoy_stock);
            break;
            case "pujiang":
                View view_pj = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_new_pj, parent, false);
                viewHolder = new PJHolder(view_pj);
            break;
            default:
                View view_self_sale = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_new_self_sale, parent, false);
                viewHolder = new SelfSaleHolder(view_self_sale);
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        OrderNewGoodsPo item = getItem(position);
        // Each cast below relies on the holder having been created under the same orderType, since
        // getItemViewType gives all rows one type.
        switch(orderType)
        {
            case "ecoupon":
                EcouponHolder viewHolder = (EcouponHolder) holder;
                GlideUtil.loadImage(viewHolder.iv_icon,item.getImg(),R.mipmap.img_recommend_default);
                viewHolder.tv_name.setText(item.getName());
                viewHolder.tv_price.setText(MyMoneyUtil.getCurrency(item.getPrice()));
                // TextUtils.isEmpty treats null and "" alike. A row with no code shows
                // send_status, and a row with code "A1" shows status.
                if(TextUtils.isEmpty(item.getCode())){
                    viewHolder.tv_used.setText(item.getSend_status());
                }else{
                    viewHolder.tv_used.setText(item.getStatus());
                }
                // The date is reset first because holders are reused. Without the reset, a date
                // shown for an earlier item would stay on a row whose item has no
                // ecoupon_valid_date entry. INVISIBLE keeps the date's space so the row does not
                // shift.
                viewHolder.tv_date.setVisibility(View.INVISIBLE);
                if(item.getExtend() != null){
                    if(item.getExtend().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getExtend()){
                            // Entries with a null or empty name are skipped. If several carry
                            // ecoupon_valid_date, the last one wins; text "Valid" and value "30
                            // days" give "Valid:30 days".
                            if(!TextUtils.isEmpty(orderNewEventPo.getName())){
                                if(orderNewEventPo.getName().equals("ecoupon_valid_date")){
                                    viewHolder.tv_date.setVisibility(View.VISIBLE);
                                    viewHolder.tv_date.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                            }
                        }
                    }
                }
                // The container and both buttons start GONE on each bind and are shown only by
                // matching events, so a recycled row does not keep an earlier item's buttons.
                viewHolder.ll_order_coupon.setVisibility(View.GONE);
                viewHolder.tv_order_coupon_look.setVisibility(View.GONE);
                viewHolder.tv_order_coupon_send.setVisibility(View.GONE);
                if(item.getEvents() != null){
                    if(item.getEvents().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getEvents()){
                            // Unlike the extend loop, names are not checked for empty here, so
                            // each event must carry a non-null name. ecoupoShowCode reveals the
                            // look button, ecouponSms reveals the send button, and each takes the
                            // event's text as its label.
                            if(orderNewEventPo.getName().equals("ecoupoShowCode")){
                                viewHolder.ll_order_coupon.setVisibility(View.VISIBLE);
                                viewHolder.tv_order_coupon_look.setVisibility(View.VISIBLE);
                                viewHolder.tv_order_coupon_look.setText(orderNewEventPo.getText());
                            }
                            if(orderNewEventPo.getName().equals("ecouponSms")){
                                viewHolder.ll_order_coupon.setVisibility(View.VISIBLE);
                                viewHolder.tv_order_coupon_send.setVisibility(View.VISIBLE);
                                viewHolder.tv_order_coupon_send.setText(orderNewEventPo.getText());
                            }
                        }
                    }
                }
                // Listeners are attached even while a button is GONE; a GONE view gets no touches.
                // Both buttons report the same position and item, so the receiver tells them apart
                // by v, for example by v.getId(). position and item are fixed at bind time, but
                // orderType is read from the field when the click happens.
                viewHolder.tv_order_coupon_look.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position,orderType, item);
                        }
                    }
                });
                viewHolder.tv_order_coupon_send.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position,orderType, item);
                        }
                    }
                });
                // The spacer appears only when both buttons are visible. With only an ecouponSms
                // event, look stays GONE and so does view_magin.
                if(viewHolder.tv_order_coupon_look.getVisibility() == View.VISIBLE && viewHolder.tv_order_coupon_send.getVisibility() == View.VISIBLE){
                    viewHolder.view_magin.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.view_magin.setVisibility(View.GONE);
                }
                // Color.parseColor accepts strings such as "#FF6600", and that color fills the
                // shape set as tv_used's background.
                if (!TextUtils.isEmpty(item.getStatus_theme())) {
                    viewHolder.tv_used.setBackground(ShapeUtils.getShapeNoStrokeDrawable(Color.parseColor(item.getStatus_theme()), 6, 6, 6, 6));
                }
                break;
            case "boepay":
                BYFViewHolder byfViewHolder = (BYFViewHolder)holder;
                byfViewHolder.tv_money.setText(MyMoneyUtil.getCurrency(item.getPrice()));
                byfViewHolder.tv_type.setText(item.getName());
                // These three lines start GONE, unlike the INVISIBLE date in the other branches,
                // so missing lines take no space. Each reappears for its own extend key:
                // boepay_code, boepay_valid_date or boepay_use_time.
                byfViewHolder.tv_no.setVisibility(View.GONE);
                byfViewHolder.tv_date.setVisibility(View.GONE);
                byfViewHolder.tv_start_time.setVisibility(View.GONE);
                if(item.getExtend() != null){
                    if(item.getExtend().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getExtend()){
                            if(!TextUtils.isEmpty(orderNewEventPo.getName())){
                                // Each key has its own TextView, so a single pass can fill all
                                // three. A repeated key is overwritten by its last entry.
                                if(orderNewEventPo.getName().equals("boepay_code")){
                                    byfViewHolder.tv_no.setVisibility(View.VISIBLE);
                                    byfViewHolder.tv_no.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                                if(orderNewEventPo.getName().equals("boepay_valid_date")){
                                    byfViewHolder.tv_date.setVisibility(View.VISIBLE);
                                    byfViewHolder.tv_date.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                                if(orderNewEventPo.getName().equals("boepay_use_time")){
                                    byfViewHolder.tv_start_time.setVisibility(View.VISIBLE);
                                    byfViewHolder.tv_start_time.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                            }
                        }
                    }
                }
                //使用状态表头
                if(TextUtils.isEmpty(item.getCode())){
                    // Same rule as the other branches: send_status when code is empty, otherwise
                    // status.
                    byfViewHolder.tv_state.setText(item.getSend_status());
                }else{
                    byfViewHolder.tv_state.setText(item.getStatus());
                }
                // As in the coupon branch, an empty status_theme leaves the previous background.
                // A malformed status_theme makes parseColor throw.
                if (!TextUtils.isEmpty(item.getStatus_theme())) {
                    byfViewHolder.tv_state.setBackground(ShapeUtils.getShapeNoStrokeDrawable(Color.parseColor(item.getStatus_theme()), 40, 0, 40, 0));
                }
                break;
            case "enjoystock":
                // The enjoy-stock branch follows the coupon pattern, but it has one action button
                // and does not restyle tv_used.
                EnjoyStockHolder enjoyStockHolder = (EnjoyStockHolder) holder;
                GlideUtil.loadImage(enjoyStockHolder.iv_icon,item.getImg(),R.mipmap.img_recommend_default);
                enjoyStockHolder.tv_name.setText(item.getName());
                enjoyStockHolder.tv_price.setText(MyMoneyUtil.getCurrency(item.getPrice()));
                if(TextUtils.isEmpty(item.getCode())){
                    enjoyStockHolder.tv_used.setText(item.getSend_status());
                }else{
                    enjoyStockHolder.tv_used.setText(item.getStatus());
                }
                // The valid date is read from the same ecoupon_valid_date key the coupon branch
                // uses.
                enjoyStockHolder.tv_date.setVisibility(View.INVISIBLE);
                if(item.getExtend() != null){
                    if(item.getExtend().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getExtend()){
                            if(!TextUtils.isEmpty(orderNewEventPo.getName())){
                                if(orderNewEventPo.getName().equals("ecoupon_valid_date")){
                                    enjoyStockHolder.tv_date.setVisibility(View.VISIBLE);
                                    enjoyStockHolder.tv_date.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                            }
                        }
                    }
                }
                // enjoyShowCode shows the container and the single button. The button's label is
                // never set here, so it keeps the layout's text.
                enjoyStockHolder.ll_order_coupon.setVisibility(View.GONE);
                enjoyStockHolder.tv_order_enjoy_stock.setVisibility(View.GONE);
                if(item.getEvents() != null){
                    if(item.getEvents().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getEvents()){
                            if(orderNewEventPo.getName().equals("enjoyShowCode")){
                                enjoyStockHolder.ll_order_coupon.setVisibility(View.VISIBLE);
                                enjoyStockHolder.tv_order_enjoy_stock.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // As in the coupon branch, the handler passes bind-time position and item, and the
                // orderType current at click time.
                enjoyStockHolder.tv_order_enjoy_stock.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position,orderType, item);
                        }
                    }
                });
                break;
            case "pujiang":
                PJHolder pjHolder = (PJHolder) holder;
                GlideUtil.loadImage(pjHolder.iv_icon,item.getImg(),R.mipmap.img_recommend_default);
                pjHolder.tv_name.setText(item.getName());
                pjHolder.tv_price.setText(MyMoneyUtil.getCurrency(item.getPrice()));
                if(TextUtils.isEmpty(item.getCode())){
                    pjHolder.tv_used.setText(item.getSend_status());
                }else{
                    pjHolder.tv_used.setText(item.getStatus());
                }
                // Both pujiang_exchange_date and pujiang_sail_date write to the one tv_date, so
                // when an item has both, the later entry in extend wins. An extend of [exchange,
                // sail] shows the sail date.
                pjHolder.tv_date.setVisibility(View.INVISIBLE);
                if(item.getExtend() != null){
                    if(item.getExtend().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getExtend()){
                            if(!TextUtils.isEmpty(orderNewEventPo.getName())){
                                if(orderNewEventPo.getName().equals("pujiang_exchange_date")){
                                    pjHolder.tv_date.setVisibility(View.VISIBLE);
                                    pjHolder.tv_date.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                                if(orderNewEventPo.getName().equals("pujiang_sail_date")){
                                    pjHolder.tv_date.setVisibility(View.VISIBLE);
                                    pjHolder.tv_date.setText(orderNewEventPo.getText() + ":" + orderNewEventPo.getValue());
                                }
                            }
                        }
                    }
                }
                // The container and both buttons are reset to GONE so a reused holder starts
                // clean.
                pjHolder.ll_order_pj.setVisibility(View.GONE);
                pjHolder.tv_order_pj_look.setVisibility(View.GONE);
                pjHolder.tv_order_pj_send.setVisibility(View.GONE);
                if(item.getEvents() != null){
                    if(item.getEvents().size() > 0){
                        for(OrderNewEventPo orderNewEventPo : item.getEvents()){
                            // puJiaingExchange maps to the send button and puJiaingShowCode to the
                            // look button, each labeled with the event's text.
                            if(orderNewEventPo.getName().equals("puJiaingExchange")){
                                pjHolder.ll_order_pj.setVisibility(View.VISIBLE);
                                pjHolder.tv_order_pj_send.setVisibility(View.VISIBLE);
                                pjHolder.tv_order_pj_send.setText(orderNewEventPo.getText());
                            }
                            if(orderNewEventPo.getName().equals("puJiaingShowCode")){
                                pjHolder.ll_order_pj.setVisibility(View.VISIBLE);
                                pjHolder.tv_order_pj_look.setVisibility(View.VISIBLE);
                                pjHolder.tv_order_pj_look.setText(orderNewEventPo.getText());
                            }
                        }
                    }
                }
                // Both buttons share one callback shape, so the listener must tell look from send
                // by the clicked view.
                pjHolder.tv_order_pj_look.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position,orderType, item);
                        }
                    }
                });
                pjHolder.tv_order_pj_send.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position,orderType, item);
                        }
                    }
                });
                // The spacer is shown only when both buttons are visible, which happens only when
                // both pujiang events are present.
                if(pjHolder.tv_order_pj_look.getVisibility() == View.VISIBLE && pjHolder.tv_order_pj_send.getVisibility() == View.VISIBLE){
                    pjHolder.view_magin.setVisibility(View.VISIBLE);
                }else{
                    pjHolder.view_magin.setVisibility(View.GONE);
                }
                // An empty status_theme leaves the previous background in place.
                if (!TextUtils.isEmpty(item.getStatus_theme())) {
                    pjHolder.tv_used.setBackground(ShapeUtils.getShapeNoStrokeDrawable(Color.parseColor(item.getStatus_theme()), 6, 6, 6, 6));
                }
                break;
            default:
                SelfSaleHolder selfSaleHolder = (SelfSaleHolder) holder;
                // A new RoundedCornerTransform is built on every bind with a 6dp radius, converted
                // through the static BaseActivity.myActivity rather than the row's own context.
                // All four corners are then rounded.
                RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 6));
                roundedCornerTransform.setRounded(true, true, true,true);
                GlideUtil.loadImage(selfSaleHolder.iv_icon,item.getImg(),R.mipmap.img_recommend_default,roundedCornerTransform);
                selfSaleHolder.tv_name.setText(item.getName());
                selfSaleHolder.tv_price.setText(MyMoneyUtil.getCurrency(item.getPrice()));
                // Quantity gets an x prefix, so nums 3 shows "x3".
                selfSaleHolder.tv_num.setText("x" + item.getNums());
                // Here the whole row is clickable, unlike the other branches, where only the
                // action buttons are.
                selfSaleHolder.view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position,orderType, item);
                    }
                });
                break;
        }

    }
    @Override
    public int getItemCount() {
        // A null list, which is the state before any setData call, gives zero rows instead of
        // throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, 0 for every position, so RecyclerView keeps all holders in one
        // pool and orderType alone picks the layout.
        return super.getItemViewType(position);
    }


    /**
     * Holds a name and a value TextView, filled by ButterKnife.bind through its binding class.
     */
    static class SelectHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_value)
        TextView tv_value;
        SelectHolder(View view){
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    static class AllHolder extends RecyclerView.ViewHolder {
        View view;
        AllHolder(View view){
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    static class BYFViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_start_time)
        TextView tv_start_time;
        /**
         * The root row view, stored by the constructor rather than by ButterKnife.
         */
        View view;

        public BYFViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row holder for ecoupon orders, with the icon, texts, two action buttons, their container and
     * the spacer between them.
     */
    static class EcouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_used)
        TextView tv_used;
        @BindView(R.id.ll_order_coupon)
        LinearLayout ll_order_coupon;
        @BindView(R.id.tv_order_coupon_look)
        TextView tv_order_coupon_look;
        @BindView(R.id.tv_order_coupon_send)
        TextView tv_order_coupon_send;
        @BindView(R.id.view_magin)
        View view_magin;

        /**
         * The root row view, stored by the constructor.
         */
        View view;
        EcouponHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row holder for enjoystock orders, with a single action button inside the coupon-style
     * container.
     */
    static class EnjoyStockHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_used)
        TextView tv_used;
        @BindView(R.id.ll_order_coupon)
        LinearLayout ll_order_coupon;
        @BindView(R.id.tv_order_enjoy_stock)
        TextView tv_order_enjoy_stock;
        View view;
        EnjoyStockHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row holder for pujiang orders, laid out like the coupon row but with its own container and
     * button ids.
     */
    static class PJHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_used)
        TextView tv_used;
        @BindView(R.id.ll_order_pj)
        LinearLayout ll_order_pj;
        @BindView(R.id.tv_order_pj_look)
        TextView tv_order_pj_look;
        @BindView(R.id.tv_order_pj_send)
        TextView tv_order_pj_send;
        @BindView(R.id.view_magin)
        View view_magin;
        View view;
        PJHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row holder for every order type not matched by another case.
     */
    static class SelfSaleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        RoundImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_num)
        TextView tv_num;
        /**
         * The root row view, used in the default bind branch as the whole-row click target.
         */
        View view;
        SelfSaleHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public static final int TYPE_SELECT = 0;
    public static final int TYPE_INPUT = 1;

    /**
     * type receives the adapter's orderType as it is when the click happens, and item is the goods
     * entry bound at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position,String type, OrderNewGoodsPo item);
    }

    /**
     * May be called before or after rows are bound, since handlers read the field at click time.
     * Passing null turns the callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
