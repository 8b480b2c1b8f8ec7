/*
 * Shows a list of shop goods as RecyclerView rows, each with an image, a name, and either an
 * installment offer or a price block with tags and a cart button. setData replaces the adapter's
 * list. onBindViewHolder reads one item by position, resets the row's optional views, then fills
 * one of two blocks depending on whether the item is sold in stages. Row clicks go to the listener
 * set through setOnItemClickListener, and cart clicks build a merchant-prefixed id for
 * CommonMerUtil.addCart.
 */
package com.brivivan.sandlife.activity.view.adapter.discovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.discovery.ShopGoodPo;
import com.brivivan.sandlife.activity.model.po.home.ImagesPo;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the two-column goods grid; holds its own copy of the list, filled only
 * through setData.
 */
public class ZoneGoodAdapter extends RecyclerView.Adapter<ZoneGoodAdapter.MyViewHolder> {
    /**
     * Half the display width after subtracting 30dp; for example, a 1080-pixel screen where 30dp
     * converts to 90 pixels gives (1080 - 90) / 2 = 495.
     */
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;
    private final List<ShopGoodPo> mList;
    private final Activity mAct;
    private OnItemClickListener onItemClickListener;
    /**
     * Overwritten on every bind, so it holds only the last bound item; the click handlers below
     * fetch their item again by position rather than reading this field.
     */
    private ShopGoodPo mGoodsPo;

    public ZoneGoodAdapter(Activity myActivity) {
        this.mAct = myActivity;
        this.mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ShopGoodPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mAct).inflate(R.layout.item_zone_good, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        mGoodsPo = getItem(position);
        if (mGoodsPo == null) {
            return;
        }
        // Holders are reused for other items, so every optional view is hidden and the padding is
        // reset first; otherwise tags, crossed-out prices or stage counts from an earlier item
        // would stay visible.
        holder.iv_price_tag.setVisibility(View.GONE);
        holder.iv_title_tag.setVisibility(View.GONE);
        holder.tv_price_max.setVisibility(View.GONE);
        // Draws the market price crossed out; the flags are set on every bind because the holder
        // may be new or reused.
        holder.tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_price_tag.setVisibility(View.GONE);
        holder.tv_price.setPadding(0, 0, 0, 0);
        holder.tv_good_name.setText(mGoodsPo.getName());

        holder.tv_stage_count.setVisibility(View.GONE);
        RoundedCornerTransform refinedTransformation = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10));
        refinedTransformation.setRounded(true, true, false, false);
        GlideUtil.loadImage(holder.iv_good, mGoodsPo.getImage(), R.mipmap.img_shop_default, refinedTransformation);

        // Stage items show the installment block and hide both the price block and the container
        // of the cart icon, so stage items offer no cart click.
        if (mGoodsPo.getIs_stage()) {
            holder.ll_rules_true.setVisibility(View.VISIBLE);
            holder.ll_rules_false.setVisibility(View.GONE);
            ((View) holder.iv_shopcart.getParent()).setVisibility(View.GONE);

            holder.tv_rules_price.setText("优惠价" + MyMoneyUtil.getCurrencyNoSign(mGoodsPo.getPrice()));

            if (!TextUtils.isEmpty(mGoodsPo.getIcon_text())) {
                holder.tv_stage_count.setVisibility(View.VISIBLE);
                holder.tv_stage_count.setText(mGoodsPo.getIcon_text());
            }
            String rules = "";
            // Only the first stage rule is shown; a null or empty rule list leaves rules empty,
            // which hides tv_rules_num below. For a stage price of 100 and 12 stages, the text is
            // the currency form of 100, then "*12", then 期.
            if (mGoodsPo.getStage_rules() != null && mGoodsPo.getStage_rules().size() > 0) {
                RulesPo rulesPo = mGoodsPo.getStage_rules().get(0);
                rules = MyMoneyUtil.getCurrency("" + rulesPo.getStage_price()) + "*" + rulesPo.getStage_num() + "期";
            }
            if (TextUtils.isEmpty(rules)) {
                holder.tv_rules_num.setVisibility(View.GONE);
            } else {
                holder.tv_rules_num.setVisibility(View.VISIBLE);
                holder.tv_rules_num.setText(rules);
            }
        } else {
            holder.ll_rules_true.setVisibility(View.GONE);
            holder.ll_rules_false.setVisibility(View.VISIBLE);
            ((View) holder.iv_shopcart.getParent()).setVisibility(View.VISIBLE);

            // This text is set again below to either the discounted price or the same price, so
            // only the later call decides what is shown.
            MyMoneyUtil.getPriceString(holder.tv_price, mGoodsPo.getPrice(), 20, 13);
            if (mGoodsPo.getImages() != null && mGoodsPo.getImages().size() > 0) {
                // Images are matched by type: "goods_app_left" puts a picture beside the name
                // through iv_title_tag, and "goods_app_price" shows a price tag image; other types
                // are ignored.
                for (ImagesPo imagesPo : mGoodsPo.getImages()) {
                    if (imagesPo.getImage_type().equals("goods_app_left")) {
                        GlideUtil.setTextViewPicture(BaseActivity.myActivity, holder.tv_good_name, imagesPo.getImage(), holder.iv_title_tag, mGoodsPo.getName());
                    } else if (imagesPo.getImage_type().equals("goods_app_price")) {
                        GlideUtil.loadImage(holder.iv_price_tag, imagesPo.getImage());
                        holder.iv_price_tag.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A discount needs both the flag and a non-empty discounted price. In that case the
            // price tag image is hidden even if it was loaded above, and the discount description
            // is shown only when it is non-empty.
            if (mGoodsPo.isHasDiscount() && !TextUtils.isEmpty(mGoodsPo.getAfterDiscount())) {
                MyMoneyUtil.getPriceString(holder.tv_price, mGoodsPo.getAfterDiscount(), 20, 13);
                holder.iv_price_tag.setVisibility(View.GONE);
                holder.tv_price_tag.setVisibility(TextUtils.isEmpty(mGoodsPo.getDiscountDesc()) ? View.GONE : View.VISIBLE);
                holder.tv_price_tag.setText(mGoodsPo.getDiscountDesc());
            } else {
                MyMoneyUtil.getPriceString(holder.tv_price, mGoodsPo.getPrice(), 20, 13);
            }
            if (!TextUtils.isEmpty(mGoodsPo.getMktprice())) {
                holder.tv_price_max.setText(MyMoneyUtil.getCurrency(mGoodsPo.getMktprice()));
                holder.tv_price_max.setVisibility(View.VISIBLE);
            }
            holder.iv_shopcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopGoodPo goodPo = getItem(position);
                    if (goodPo != null) {
                        String id = "";
                        // The id is prefixed by merchant: jdmall gives "j:" plus sku, self gives
                        // "z:" plus goods_id, and snmall gives "s:" plus sku. Any other merchant
                        // leaves id empty, and it is still passed to addCart together with
                        // getMini_num().
                        switch (goodPo.getMerIdent()) {
                            case "jdmall":
                                id = "j:" + goodPo.getSku();
                                break;
                            case "self":
                                id = "z:" + goodPo.getGoods_id();
                                break;
                            case "snmall":
                                id = "s:" + goodPo.getSku();
                                break;
                        }
                        CommonMerUtil.addCart(id, goodPo.getMini_num());
                    }
                }
            });
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time, so this check skips clicks whose
                // position no longer exists after the list has shrunk.
                if (onItemClickListener != null && position < getItemCount()) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }

    /**
     * Replaces the contents in place without notifying the RecyclerView, so rows refresh only
     * after the caller calls a notify method.
     */
    public void setData(List<ShopGoodPo> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShopGoodPo goodPo);
    }

    /**
     * 双列商品
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_good)
        RoundImageView iv_good;
        @BindView(R.id.tv_good_name)
        TextView tv_good_name;
        @BindView(R.id.iv_title_tag)
        ImageView iv_title_tag;
        @BindView(R.id.ll_rules_false)
        LinearLayout ll_rules_false;
        @BindView(R.id.mtv_price)
        MyTextView tv_price;
        @BindView(R.id.iv_price_tag)
        ImageView iv_price_tag;
        @BindView(R.id.tv_price_tag)
        TextView tv_price_tag;
        @BindView(R.id.tv_price_max)
        TextView tv_price_max;
        @BindView(R.id.iv_shopcart)
        ImageView iv_shopcart;

        @BindView(R.id.ll_rules_true)
        LinearLayout ll_rules_true;
        @BindView(R.id.tv_rules_price)
        TextView tv_rules_price;
        @BindView(R.id.tv_rules_num)
        TextView tv_rules_num;

        @BindView(R.id.tv_stage_count)
        TextView tv_stage_count;

        /**
         * Root of the row, kept so onBindViewHolder can attach the whole-row click listener.
         */
        View view;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            // Fills the @BindView fields through the matching
            // ZoneGoodAdapter$MyViewHolder_ViewBinding; this must happen before any bind reads
            // those fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
