/*
 * Renders pushed items as product cards with a title, an image, the current price, a
 * struck-through market price and at most one text tag. setData replaces both the list and an
 * isNew flag that picks which tag may show, then redraws all rows. onBindViewHolder sets each
 * optional view's visibility in both branches, because a recycled holder would otherwise keep the
 * state of the item it showed before. Taps go to the listener from setOnItemClickListener, which
 * has to be set before a card is clicked.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserItemPushPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeDailyOrNewUserPushAdapter extends RecyclerView.Adapter<HomeDailyOrNewUserPushAdapter.Holder> {
    private List<HomeDailyOrNewUserItemPushPo> mList = new ArrayList<>();
    private boolean isNew = false;
    private OnItemClickListener onItemClickListener;
    HomeDailyOrNewUserItemPushPo po;
    String sellerName;

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public HomeDailyOrNewUserItemPushPo getItem(int position){
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_daily_or_new_user_push, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // po is shared adapter state and is overwritten on every bind.
        po = getItem(position);
        holder.tv_name.setText(po.getTitle());

        GlideUtil.loadImage(holder.iv, po.getImg(), R.mipmap.img_shop_default);
        // With a discount, the discounted price shows, and the tag appears only when the discount
        // text is non-empty. Without one, the regular price shows and the tag is hidden.
        if(po.isHasDiscount()) {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getAfterDiscount(), 15, 11);
            holder.tv_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
            holder.tv_price_tag.setText(po.getDiscountDesc());
        }else{
            MyMoneyUtil.getPriceString(holder.tv_price, po.getPrice(), 15, 11);
            holder.tv_price_tag.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(po.getMktprice())) {
            holder.tv_max_price.setVisibility(View.GONE);
        }else{
            holder.tv_max_price.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            // setFlags replaces the paint's whole flag set, leaving only the strike-through flag.
            holder.tv_max_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_max_price.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(po.getLeft_tag())) {
            holder.tv_tag_left.setVisibility(View.GONE);
        }else{
            holder.tv_tag_left.setText(po.getLeft_tag());
            holder.tv_tag_left.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(po.getMid_tag())) {
            holder.tv_tag_center.setVisibility(View.GONE);
        }else{
            holder.tv_tag_center.setText(po.getMid_tag());
            holder.tv_tag_center.setVisibility(View.VISIBLE);
        }

        // This runs after the tag checks, so at most one tag stays visible: isNew true keeps only
        // the center tag, false only the left one. For example, isNew true with left "A" and mid
        // "B" shows just "B".
        if (isNew) {
            holder.tv_tag_left.setVisibility(View.GONE);
        }else{
            holder.tv_tag_center.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener that fetches the item at the bound position when
        // tapped.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
    }

    public void setData(List<HomeDailyOrNewUserItemPushPo> list, boolean isNew){
        this.mList = list;
        this.isNew = isNew;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_home_tab_iv)
        ImageView iv;
        @BindView(R.id.tv_tag_center)
        TextView tv_tag_center;
        @BindView(R.id.tv_tag_left)
        TextView tv_tag_left;
        @BindView(R.id.adapter_home_tab_name)
        TextView tv_name;
        @BindView(R.id.adapter_home_tab_price)
        TextView tv_price;
        @BindView(R.id.tv_price_tag)
        TextView tv_price_tag;
        @BindView(R.id.tv_max_price)
        TextView tv_max_price;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(HomeDailyOrNewUserItemPushPo po);
    }
}
