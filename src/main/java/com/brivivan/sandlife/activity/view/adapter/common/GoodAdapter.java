/*
 * Shows goods cards from a list of CommonGoodPo, each with a rounded picture, title, current
 * price, optional struck-through market price, badge images and an add-to-cart button.
 * onBindViewHolder first resets every optional view, because holders are reused, and then fills
 * the views from the item. The list can be replaced with setData or diffed with updateListItems,
 * which tells RecyclerView which rows changed. A cart-button click builds a merchant-prefixed SKU
 * for CommonMerUtil.addCart. A card click goes to the listener set through setOnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.common.CommonGoodPo;
import com.brivivan.sandlife.activity.model.po.home.ImagesPo;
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

public class GoodAdapter extends RecyclerView.Adapter<GoodAdapter.Holder> {
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;
    /**
     * Used only to inflate rows. Image loading below goes through BaseActivity.myActivity instead.
     */
    private final Activity mAct;
    /**
     * Created once and owned by the adapter. setData and updateListItems copy entries into it
     * rather than keeping the caller's list.
     */
    private final List<CommonGoodPo> mList;
    private CommonGoodPo mGoodsPo;

    public GoodAdapter(Activity activity) {
        this.mAct = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public CommonGoodPo getItem(int pos) {
        return mList.get(pos);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mAct).inflate(R.layout.item_good, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final CommonGoodPo goodsPo = getItem(position);
        // A recycled holder still shows the previous item's badges, discount text and market
        // price, so every optional view is reset before filling.
        holder.iv_price_tag.setVisibility(View.GONE);
        holder.iv_title_tag.setVisibility(View.GONE);
        holder.tv_price_max.setVisibility(View.INVISIBLE);
        // setFlags replaces the paint's flags, so anti-aliasing is kept by naming it alongside the
        // strike-through line for the market price.
        holder.tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);///中划线
        holder.tv_price_tag.setVisibility(View.GONE);
        holder.tv_price.setPadding(0, 0, 0, 0);
        holder.tv_title.setText(goodsPo.getName());
        //标签处理
        if (goodsPo.getImages() != null && goodsPo.getImages().size() > 0) {
            for (ImagesPo po : goodsPo.getImages()) {
                if (po.getImage_type().equals("goods_app_left")) {
                    GlideUtil.setTextViewPicture(BaseActivity.myActivity, holder.tv_title, po.getImage(), holder.iv_title_tag, goodsPo.getName());
                } else if (po.getImage_type().equals("goods_app_price")) {
                    GlideUtil.loadImage(holder.iv_price_tag, po.getImage());
                    holder.iv_price_tag.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only the first two corner flags of setRounded are on, with a 10 dp radius converted to
        // pixels. img_shop_default is passed to GlideUtil together with the picture URL.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10));
        transform.setRounded(true, true, false, false);
        GlideUtil.loadImage(holder.riv_icon, goodsPo.getImg_url(), R.mipmap.img_shop_default, transform);

        // The discounted price is used only when the discount flag is set and the discounted
        // amount is non-empty. A discount hides the price-tag image even if a goods_app_price
        // entry just showed it. The description badge appears only when it has text. Otherwise the
        // regular price is shown, with the same 20 and 13 arguments.
        if (goodsPo.isHasDiscount() && !TextUtils.isEmpty(goodsPo.getAfterDiscount())) {
            MyMoneyUtil.getPriceString(holder.tv_price, goodsPo.getAfterDiscount(), 20, 13);
            holder.iv_price_tag.setVisibility(View.GONE);
            holder.tv_price_tag.setVisibility(!TextUtils.isEmpty(goodsPo.getDiscountDesc()) ? View.VISIBLE : View.GONE);
            holder.tv_price_tag.setText(goodsPo.getDiscountDesc());
        } else {
            MyMoneyUtil.getPriceString(holder.tv_price, goodsPo.getPrice(), 20, 13);
        }
        // The market price stays hidden from the reset above unless it has text.
        if (!TextUtils.isEmpty(goodsPo.getMktprice())) {
            holder.tv_price_max.setText(MyMoneyUtil.getCurrency(goodsPo.getMktprice()));
            holder.tv_price_max.setVisibility(View.VISIBLE);
        }
        holder.iv_shop_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again by the holder's current adapter position, since the
                // position captured at bind time can point elsewhere once the list has changed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= getItemCount()) {
                    return;
                }
                CommonGoodPo goodsPo = getItem(adapterPosition);
                // Example: merIdent "jdmall" with sku "1001" gives "j:1001". "self" uses the goods
                // id instead of the sku. Any other identifier leaves sku as the empty string,
                // which is still passed to addCart with getMini_num().
                String sku = "";
                switch (goodsPo.getMerIdent()) {
                    case "self":
                        sku = "z:" + goodsPo.getGoods_id();
                        break;
                    case "jdmall":
                        sku = "j:" + goodsPo.getSku();
                        break;
                    case "snmall":
                        sku = "s:" + goodsPo.getSku();
                        break;
                    default:
                        break;
                }
                CommonMerUtil.addCart(sku, goodsPo.getMini_num());
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, card clicks do nothing.
                if (onItemClickListener != null) {
                    // The holder's current adapter position follows the row when the list changes
                    // without a rebind, as the cart button above reads it.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < getItemCount()) {
                        onItemClickListener.onItemClick(getItem(adapterPosition));
                    }
                }

            }
        });
    }

    /**
     * Order matters here. The diff is computed while mList still holds the old items. Updates are
     * dispatched only after mList holds the new ones, so rows rebound by the dispatch read the new
     * data.
     */
    public void updateListItems(List<CommonGoodPo> mTempList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GoodsDiffCallback(mList, mTempList));
        mList.clear();
        mList.addAll(mTempList);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Replaces the contents but sends no change notification to RecyclerView itself.
     */
    public void setData(List<CommonGoodPo> mGoodsPoList) {
        this.mList.clear();
        this.mList.addAll(mGoodsPoList);
    }

    // 内部类
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_icon)
        RoundImageView riv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_shop_cart_add)
        ImageView iv_shop_cart_add;
        @BindView(R.id.iv_title_tag)
        ImageView iv_title_tag;
        /**
         * Bound from mtv_price although the field is named tv_price.
         */
        @BindView(R.id.mtv_price)
        MyTextView tv_price;
        @BindView(R.id.iv_price_tag)
        ImageView iv_price_tag;
        @BindView(R.id.tv_price_tag)
        TextView tv_price_tag;
        @BindView(R.id.tv_price_max)
        TextView tv_price_max;
        View view;

        /**
         * ButterKnife.bind fills the annotated fields through GoodAdapter$Holder_ViewBinding, so
         * it runs before any field is read. view keeps the root so the whole card can take clicks.
         */
        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 定义点击回调接口
     */
    public interface OnItemClickListener {

        /**
         * Receives the item found at the card's current adapter position when it is clicked.
         */
        public void onItemClick(CommonGoodPo itemDataPo);
    }

    // 定义接口
    private OnItemClickListener onItemClickListener;

    // 暴露set方法
    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        // Passing null turns card clicks off again.
        this.onItemClickListener = onItemClick;
    }
}
