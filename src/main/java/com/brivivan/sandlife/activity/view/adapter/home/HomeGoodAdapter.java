/*
 * Renders HomeGoodPo product cards for BaseQuickAdapter, which calls convert for each row.
 * Implementing LoadMoreModule lets the library attach its load-more support to this adapter.
 * convert looks up the card's views, resets every optional view, then applies typed images, the
 * rounded main image, discount pricing and the market price, following the same rules as
 * HomeFloorAdapter's bind.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

public class HomeGoodAdapter extends BaseQuickAdapter<HomeGoodPo, BaseViewHolder> implements LoadMoreModule {
    /**
     * The display width minus 30 dp, halved, computed when the adapter is constructed. For
     * example, 1080 px at density 3 gives 495 px.
     */
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;

    public HomeGoodAdapter() {
        // Every row inflates adapter_home_tab, the same layout HomeFloorAdapter uses.
        super(R.layout.adapter_home_tab);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeGoodPo po) {
        RoundImageView riv_icon = holder.findView(R.id.riv_icon);
        TextView tv_title = holder.findView(R.id.tv_title);
        ImageView iv_title_tag = holder.findView(R.id.iv_title_tag);
        MyTextView tv_price = holder.findView(R.id.mtv_price);
        ImageView iv_price_tag = holder.findView(R.id.iv_price_tag);
        TextView tv_price_tag = holder.findView(R.id.tv_price_tag);
        TextView tv_price_max = holder.findView(R.id.tv_price_max);

        // BaseQuickAdapter reuses holders, and the checks below mostly only switch these views on.
        // Without this reset, a card could show a previous product's tags or market price.
        iv_price_tag.setVisibility(View.GONE);
        iv_title_tag.setVisibility(View.GONE);
        tv_price_max.setVisibility(View.INVISIBLE);
        tv_price_max.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_price_tag.setVisibility(View.GONE);
        tv_price.setPadding(0,0,0,0);

        tv_title.setText(po.getName());
        // Only the goods_app_left and goods_app_price image types are acted on; any other type is
        // skipped.
        if(po.getImages()!=null&&po.getImages().size()>0){
            for (ImagesPo imagesPo : po.getImages()) {
                if(imagesPo.getImage_type().equals("goods_app_left")){
                    GlideUtil.setTextViewPicture(BaseActivity.myActivity,tv_title,imagesPo.getImage(),iv_title_tag,po.getName());
                }else if(imagesPo.getImage_type().equals("goods_app_price")){
                    GlideUtil.loadImage(iv_price_tag, imagesPo.getImage());
                    iv_price_tag.setVisibility(View.VISIBLE);
                }
            }
        }

        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10f));
        transform.setRounded(true, true, false, false);
        GlideUtil.loadImage(riv_icon, po.getImg(), R.mipmap.img_shop_default, transform);

        // An empty discounted amount falls back to the regular price even when isHasDiscount is
        // true. For example, hasDiscount true with afterDiscount "" shows getPrice().
        if (po.isHasDiscount() && (!TextUtils.isEmpty(po.getAfterDiscount()))) {
            MyMoneyUtil.getPriceString(tv_price, po.getAfterDiscount(), 20,13);
            // Hiding the prefix image here means the discount text tag wins over a goods_app_price
            // image.
            iv_price_tag.setVisibility(View.GONE);
            tv_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
            tv_price_tag.setText(po.getDiscountDesc());
        } else {
            MyMoneyUtil.getPriceString(tv_price, po.getPrice(), 20,13);
        }
        if(!TextUtils.isEmpty(po.getMktprice())){
            tv_price_max.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            tv_price_max.setVisibility(View.VISIBLE);
        }
    }
}
