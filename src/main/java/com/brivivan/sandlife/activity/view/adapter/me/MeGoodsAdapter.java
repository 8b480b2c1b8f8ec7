/*
 * Binds MeGoodsPo items into a product card with a title, an image with rounded corners, a
 * formatted price and a struck-through market price when one is present. Each bind first hides the
 * tag views and the old-price label, then shows only what this item supplies.
 */
package com.brivivan.sandlife.activity.view.adapter.me;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.me.MeGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class MeGoodsAdapter extends BaseQuickAdapter<MeGoodsPo, BaseViewHolder> {

    public MeGoodsAdapter() {
        super(R.layout.adapter_home_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeGoodsPo po) {

        ImageView imageView = helper.getView(R.id.iv_price_tag);
        ImageView iv_title_tag = helper.getView(R.id.iv_title_tag);
        TextView oldText = helper.getView(R.id.tv_price_max);
        TextView newText = helper.getView(R.id.tv_price_tag);
        TextView tv_title = helper.getView(R.id.tv_title);
        MyTextView tv_content = helper.getView(R.id.mtv_price);

        RoundImageView iv_image = helper.getView(R.id.iv_image);
        // These resets run on every bind because holders are reused; without them, a tag or old
        // price from an earlier item could stay visible.
        imageView.setVisibility(View.GONE);
        iv_title_tag.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the old-price label's space in the layout even when it
        // is hidden.
        oldText.setVisibility(View.INVISIBLE);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
        oldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        newText.setVisibility(View.GONE);
        tv_content.setPadding(0, 0, 0, 0);

        tv_title.setText(po.getName());
        // The radius is 10dp converted to pixels through the static BaseActivity.myActivity
        // context. The corners that get rounded follow the four flags passed to setRounded.
        RoundedCornerTransform rounded = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10));
        rounded.setRounded(true, true, false, false);
        GlideUtil.loadImage(iv_image, po.getGoods_img(), R.mipmap.img_shop_default, rounded);
        MyMoneyUtil.getPriceString(tv_content, po.getPrice(), 20, 13);

        // A null or empty market price leaves the label invisible.
        if (!TextUtils.isEmpty(po.getMktprice())){
            oldText.setText(MyMoneyUtil.getCurrency(po.getMktprice()));
            oldText.setVisibility(View.VISIBLE);
        }

    }
}
