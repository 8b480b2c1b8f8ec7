/*
 * Shows recommended goods as cards, each with a title, optional tag images, a cover image, a price
 * and a struck-through market price. setData swaps in a list and redraws. onBindViewHolder resets
 * every child view's state and then fills in what the item provides. A tap passes the item at that
 * position to the listener. BaseActivity.myActivity is used for inflation, sizes and image
 * loading, so it must be set before the adapter is constructed and before binding.
 */
package com.brivivan.sandlife.activity.view.adapter.detail;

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
import com.brivivan.sandlife.activity.model.po.common.RecommendYouPo;
import com.brivivan.sandlife.activity.model.po.home.ImagesPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailRecommendGoodsAdapter extends RecyclerView.Adapter<DetailRecommendGoodsAdapter.Holder> {
    /**
     * Replaced by reference in setData. A null list reports zero items.
     */
    private List<RecommendYouPo> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * No bounds check; an index outside the list throws from List.get.
     */
    public RecommendYouPo getItem(int pos) {
        return mList.get(pos);
    }

    /**
     * Computed once at construction: half of the display width after 30dp is removed. For example,
     * a 1080px screen at 3x density gives (1080 - 90) / 2 = 495px.
     */
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity)
            - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_tab, viewGroup, false));
    }
    /**
     * Holds the most recently bound item and is overwritten on every bind. The click handler reads
     * the item again by position instead of using this field.
     */
    RecommendYouPo po ;
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        po=getItem(position);
        holder.tv_title.setText(po.getGoods_name());
        // These resets come first because holders are reused. Otherwise a tag or price shown for
        // an earlier item would stay visible. INVISIBLE on the market price keeps its space in the
        // layout.
        holder.iv_price_tag.setVisibility(View.GONE);
        holder.iv_title_tag.setVisibility(View.GONE);
        holder.tv_price_max.setVisibility(View.INVISIBLE);
        holder.tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_price_tag.setVisibility(View.GONE);
        holder.tv_price.setPadding(0, 0, 0, 0);
        // A "goods_app_left" image is handed to GlideUtil together with the title and title tag. A
        // "goods_app_price" image is loaded into the price tag and made visible.
        if(po.getImages()!=null&&po.getImages().size()>0){
            for(ImagesPo imagesPo:po.getImages()){
                if(imagesPo.getImage_type().equals("goods_app_left")){
                    GlideUtil.setTextViewPicture(BaseActivity.myActivity,holder.tv_title,imagesPo.getImage(),holder.iv_title_tag,po.getGoods_name());
                    continue;
                }
                if(imagesPo.getImage_type().equals("goods_app_price")){
                    GlideUtil.loadImage(holder.iv_price_tag,imagesPo.getImage());
                    holder.iv_price_tag.setVisibility(View.VISIBLE);
                }
            }
        }
        // Builds a 10dp corner transform, and setRounded's four flags choose which corners are
        // rounded. The cover falls back to the default shop image.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity,  Util.dp2Px(BaseActivity.myActivity,10));
        transform.setRounded(true, true, false, false);
        GlideUtil.loadImage(holder.riv_icon, po.getGoods_img(),R.mipmap.img_shop_default,transform);

        // The discounted price is used only when the flag is set and the value is non-empty. In
        // that case the price-tag image is hidden again even if the loop above showed it, and the
        // text tag appears only when a description exists.
        if (po.isHasDiscount() && !TextUtils.isEmpty(po.getAfterDiscount())) {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getAfterDiscount(),20,13);
            holder.iv_price_tag.setVisibility(View.GONE);
            holder.tv_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
            holder.tv_price_tag.setText(po.getDiscountDesc());
        } else
            MyMoneyUtil.getPriceString(holder.tv_price, po.getGoods_price(),20,13);
        // When the market price is empty, the view stays INVISIBLE from the reset above.
        if (!TextUtils.isEmpty(po.getMktprice())) {
            holder.tv_price_max.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            holder.tv_price_max.setVisibility(View.VISIBLE);
        }

        // Captures the bind-time position and looks the item up again when tapped.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
    }


    public void setData(List<RecommendYouPo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static holder whose fields are filled by ButterKnife.bind through the binding
     * class. view keeps the card root for the click handler.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_icon)
        RoundImageView riv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_title_tag)
        ImageView iv_title_tag;
        @BindView(R.id.mtv_price)
        MyTextView tv_price;
        @BindView(R.id.iv_price_tag)
        ImageView iv_price_tag;
        @BindView(R.id.tv_price_tag)
        TextView tv_price_tag;
        @BindView(R.id.tv_price_max)
        TextView tv_price_max;
        View view;

        Holder(View v) {
            super(v);
            this.view = v;
            ButterKnife.bind(this, view);
        }
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendYouPo po);
    }
}
