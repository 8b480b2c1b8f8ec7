/*
 * Shows product cards for a list of HomeGoodPo items, each with a rounded image, a title, a price
 * and optional price decorations. setData swaps the list and redraws. onBindViewHolder first
 * resets every optional view to its default, then applies the item's typed images, the discount
 * rules and the market price, so a recycled holder does not keep the previous item's state. Taps
 * go to the listener set through setOnItemClickListener, which has to be set before any card is
 * clicked.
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
import com.brivivan.sandlife.activity.model.po.home.HomeGoodPo;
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

public class HomeFloorAdapter extends RecyclerView.Adapter<HomeFloorAdapter.Holder> {
    private List<HomeGoodPo> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Half of the display width minus 30 dp, worked out once when the adapter is created. For
     * example, 1080 px at density 3 gives (1080 - 90) / 2 = 495 px.
     */
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30))/2;

    @Override
    public int getItemCount() {
        // setData(null) leaves mList null, which counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public HomeGoodPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_tab, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final HomeGoodPo po = getItem(position);
        holder.iv_price_tag.setVisibility(View.GONE);
        holder.iv_title_tag.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the market price's space in the layout when an item has
        // none.
        holder.tv_price_max.setVisibility(View.INVISIBLE);
        // setFlags replaces the whole flag set, so anti-aliasing is passed in along with the
        // strike-through.
        holder.tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_price_tag.setVisibility(View.GONE);
        holder.tv_price.setPadding(0,0,0,0);

        holder.tv_title.setText(po.getName());


        // Images are matched by type: goods_app_left goes to GlideUtil.setTextViewPicture with the
        // title view, the title tag view and the name, and goods_app_price loads and shows the
        // price prefix image. Other types are ignored.
        if(po.getImages()!=null&&po.getImages().size()>0){
            for (ImagesPo imagesPo : po.getImages()) {
                if(imagesPo.getImage_type().equals("goods_app_left")){
                    GlideUtil.setTextViewPicture(BaseActivity.myActivity,holder.tv_title,imagesPo.getImage(),holder.iv_title_tag,po.getName());
                }else if(imagesPo.getImage_type().equals("goods_app_price")){
                    GlideUtil.loadImage(holder.iv_price_tag, imagesPo.getImage());
                    holder.iv_price_tag.setVisibility(View.VISIBLE);
                }
            }
        }



        // A new transform is built on every bind, with a 10 dp radius converted to pixels and the
        // flags set to true, true, false, false.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10f));
        transform.setRounded(true, true, false, false);
        GlideUtil.loadImage(holder.riv_icon, po.getImg(), R.mipmap.img_shop_default, transform);

        // The discounted price is used only when the item has a discount and the discounted amount
        // is non-empty; otherwise the regular price shows. Under a discount, the prefix image is
        // hidden again even if a goods_app_price image just showed it, and the discount text tag
        // shows when it is non-empty.
        if (po.isHasDiscount() && (!TextUtils.isEmpty(po.getAfterDiscount()))) {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getAfterDiscount(), 20,13);
            holder.iv_price_tag.setVisibility(View.GONE);
            holder.tv_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
            holder.tv_price_tag.setText(po.getDiscountDesc());
        } else {
            MyMoneyUtil.getPriceString(holder.tv_price, po.getPrice(), 20,13);
        }
        // Without a market price, this view stays INVISIBLE from the reset above.
        if(!TextUtils.isEmpty(po.getMktprice())){
            holder.tv_price_max.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            holder.tv_price_max.setVisibility(View.VISIBLE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
    }

    public void setData(List<HomeGoodPo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        //商品图片
        @BindView(R.id.riv_icon)
        RoundImageView riv_icon;
        //商品名称
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_title_tag)
        ImageView iv_title_tag;
        //价格
        @BindView(R.id.mtv_price)
        MyTextView tv_price;
        //价格前缀
        @BindView(R.id.iv_price_tag)
        ImageView iv_price_tag;
        //价格标签
        @BindView(R.id.tv_price_tag)
        TextView tv_price_tag;
        //原价
        @BindView(R.id.tv_price_max)
        TextView tv_price_max;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeGoodPo po);
    }
}
