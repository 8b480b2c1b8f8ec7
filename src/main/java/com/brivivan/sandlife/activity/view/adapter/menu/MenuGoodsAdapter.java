/*
 * Binds goods items to item_menu_goods rows with BaseQuickAdapter, which also provides load-more
 * support through LoadMoreModule. Each row shows a rounded image, a name, a price and, when
 * present, a market price, and taps on the add-to-cart icon are reported as child clicks.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class MenuGoodsAdapter extends BaseQuickAdapter<NewMenuListPo, BaseViewHolder> implements LoadMoreModule {

    public MenuGoodsAdapter() {
        super(R.layout.item_menu_goods);
        // Registering the cart icon lets the child-click listener tell its taps apart from a tap
        // on the whole row.
        addChildClickViewIds(R.id.iv_shop_cart_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMenuListPo item) {
        RoundImageView riv = (RoundImageView) helper.findView(R.id.riv);
        // Rounds all four corners by 6dp, converted to pixels for the current screen.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 6));
        transform.setRounded(true, true, true, true);
        GlideUtil.loadImage(riv, item.getImg(), R.mipmap.icon_shopcart_default, transform);
        helper.setText(R.id.tv_good_name, item.getName());
        MyMoneyUtil.getPriceString((TextView) helper.getView(R.id.tv_price), item.getPrice(), 20, 13);
        helper.setText(R.id.tv_price_max, MyMoneyUtil.getCurrency(item.getMktprice()));
        // The market price is hidden when it is empty, so no blank currency label shows.
        helper.setGone(R.id.tv_price_max, TextUtils.isEmpty(item.getMktprice()));
        addChildClickViewIds(R.id.iv_shop_cart_add);
    }
}
