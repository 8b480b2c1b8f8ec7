/*
 * Feeds a RecyclerView with product cards. setData diffs the incoming list against the held one
 * and dispatches only the resulting changes, and onBindViewHolder resets each card before filling
 * its title, images, price, discount label and struck-through market price. A tap on the cart icon
 * builds a code from the product's merchant identifier and its SKU or goods id and passes it to
 * CommonMerUtil.addCart. A row tap hands the product to the registered OnItemClickListener. Both
 * handlers resolve the product from the holder's adapter position at click time, so they follow
 * rows that diff updates move without rebinding.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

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
import com.brivivan.sandlife.activity.model.po.home.ImagesPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MenuThirdFloorListAdapter extends RecyclerView.Adapter<MenuThirdFloorListAdapter.Holder> {
    /**
     * Final and mutated in place by setData. The diff callback reads this same object as the old
     * list, so it is never replaced by another list.
     */
    private final List<NewMenuListPo> mList = new ArrayList<>();
    private final int IMAGE_WIDTH;
    private OnItemClickListener onItemClickListener;
    private NewMenuListPo po;
    private DiffUtil.DiffResult diffResult;
    private MenuListDiffCallback diffCallback;

    public MenuThirdFloorListAdapter() {
        this.IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_good,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        NewMenuListPo po = getItem(position);
        // Every optional view is reset first because holders are recycled; without this, a tag,
        // label or market price from a previously bound product would stay visible on this row.
        holder.iv_price_tag.setVisibility(View.GONE);
        holder.iv_title_tag.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space the market price occupies.
        holder.tv_price_max.setVisibility(View.INVISIBLE);
        // Replaces the paint flags outright with strike-through plus anti-aliasing, so any market
        // price text this row shows is drawn struck through.
        holder.tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_price_tag.setVisibility(View.GONE);
        holder.tv_price.setPadding(0, 0, 0, 0);
        holder.tv_title.setText(po.getName());
        if (po.getImages() != null && po.getImages().size() > 0) {
            for (ImagesPo images : po.getImages()) {
                // Images are routed by type. A product can carry both handled kinds, and any other
                // type is ignored.
                if (images.getImage_type().equals("goods_app_left")) {
                    // The left-tag image goes to GlideUtil.setTextViewPicture together with the
                    // title view, the tag view and the product name, instead of being loaded
                    // straight into iv_title_tag.
                    GlideUtil.setTextViewPicture(
                            BaseActivity.myActivity,
                            holder.tv_title,
                            images.getImage(),
                            holder.iv_title_tag,
                            po.getName());
                } else if (images.getImage_type().equals("goods_app_price")) {
                    GlideUtil.loadImage(holder.iv_price_tag, images.getImage());
                    holder.iv_price_tag.setVisibility(View.VISIBLE);
                }

            }
        }
        // Uses a 10dp radius, and setRounded(true, true, false, false) rounds two of the four
        // corners. img_shop_default is passed to GlideUtil as the default image.
        RoundedCornerTransform transform1 = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10));
        transform1.setRounded(true, true, false, false);
        GlideUtil.loadImage(holder.riv_icon, po.getImg_url(), R.mipmap.img_shop_default, transform1);
        // The discounted price is used only when the flag is set and the discounted amount is
        // non-empty; otherwise the regular price shows. This branch hides iv_price_tag again, so a
        // discount overrides any price-tag image the loop above made visible.
        if (po.isHasDiscount() && !TextUtils.isEmpty(po.getAfterDiscount())) {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getAfterDiscount(), 20, 13);
            holder.iv_price_tag.setVisibility(View.GONE);
            // For example, an empty discountDesc keeps the label GONE while the discounted price
            // still shows.
            holder.tv_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
            holder.tv_price_tag.setText(po.getDiscountDesc());
        } else {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getPrice(), 20, 13);
        }
        // Without a market price, tv_price_max stays INVISIBLE from the reset above.
        if (!TextUtils.isEmpty(po.getMktprice())) {
            holder.tv_price_max.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            holder.tv_price_max.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous product.
        holder.iv_shop_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the holder's current adapter position when the click happens,
                // since the position captured at bind time can point elsewhere once the list has
                // changed without a rebind.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                NewMenuListPo product = getItem(adapterPosition);
                if (product == null) {
                    return;
                }
                // Maps the merchant identifier to a one-letter prefix, using the SKU for the first
                // two identifiers and the goods id for "self". For example, jdmall with SKU 1001
                // yields "j:1001". Any other identifier leaves code as the empty string, which is
                // still passed on to addCart.
                String code = "";
                switch (product.getMerIdent()) {
                    case "snmall":
                        code = "s:" + product.getSku();
                        break;
                    case "jdmall":
                        code = "j:" + product.getSku();
                        break;
                    case "self":
                        code = "z:" + product.getGoods_id();
                        break;
                }

                CommonMerUtil.addCart(code, product.getMini_num());
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current adapter position, which follows the row when the list
                // changes without a rebind.
                int adapterPosition = holder.getAdapterPosition();
                // Stops when no listener is set, the holder has no position, or the position is at
                // or past the current count, so getItem never receives an out-of-range index here.
                if (onItemClickListener == null || adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= getItemCount()) {
                    return;
                }
                onItemClickListener.onItemClick(getItem(adapterPosition));
            }
        });


    }

    /**
     * Ids are positions, so an id follows the slot rather than the product and does not identify
     * an item across setData calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * List.get throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public NewMenuListPo getItem(int position) {
        return mList.get(position);
    }


    /**
     * The diff must run before mList is cleared, because the callback holds mList itself as the
     * old list. Clearing first would make it compare the new contents with themselves, and no
     * changes would be dispatched. For example, with old [A, B] and new [B, C], the diff reports A
     * removed and C inserted. calculateDiff runs on the calling thread.
     */
    public void setData(List<NewMenuListPo> list) {
        diffCallback = new MenuListDiffCallback(mList, list);
        diffResult = DiffUtil.calculateDiff(diffCallback);
        mList.clear();
        mList.addAll(list);
        // Dispatched only after mList holds the new contents, so rows rebound by these
        // notifications read the new items.
        diffResult.dispatchUpdatesTo(MenuThirdFloorListAdapter.this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NewMenuListPo po);
    }

    /**
     * Items match on goods id and count as unchanged only when all their fields match, so a changed
     * price, discount or image rebinds the row.
     */
    class MenuListDiffCallback extends DiffUtil.Callback {

        /**
         * This is the adapter's own mList, read during calculateDiff before setData clears it.
         */
        private final List<NewMenuListPo> mOldList;
        private final List<NewMenuListPo> mNewList;

        //DiffUtil.Callback的辅助类，比较数据集是否已更改。

        public MenuListDiffCallback(List<NewMenuListPo> oldList,
                                    List<NewMenuListPo> newList) {
            mOldList = oldList;
            mNewList = newList;
        }

        @Override
        public int getOldListSize() {
            return mOldList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewList.size();
        }

        /**
         * 新旧数据是否为同一对象，类似于ListView中的getItemId方法，
         * 需要我们提供一个唯一标识
         *
         * @param oldItemPosition 旧数据position
         * @param newItemPosition 新数据position
         * @return true if two items represent the same object
         * or false if they are different.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is goods id equality. For example, a product with goods id 42 whose price
            // changed is matched here and then rebound through areContentsTheSame, instead of
            // being removed and reinserted.
            return mOldList.get(oldItemPosition).getGoods_id().equals(mNewList.get(newItemPosition).getGoods_id());
        }

        /**
         * 新旧数据的内容是否相同
         *
         * @param oldItemPosition 旧数据position
         * @param newItemPosition 新数据position
         * @return true if the two items have the same data
         * or false if they are different.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Compares the JSON strings that GsonUtil.create() produces for both items. Any
            // serialized field that differs, such as a price of 9.9 against 8.9, makes the strings
            // unequal and marks the row changed.
            return GsonUtil.create().toJson(mOldList.get(oldItemPosition)).equals(GsonUtil.create().toJson(mNewList.get(newItemPosition)));
        }
    }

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
        @BindView(R.id.iv_shop_cart_add)
        ImageView iv_shop_cart_add;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
