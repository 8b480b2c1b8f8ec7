/*
 * Fills one grid cell per HomeMenuIconPo with an icon and its title, taking the icon from one of
 * two image fields depending on the cell's position.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.GlideUtil;

public class HomeIconV2Adapter extends BaseQuickAdapter<HomeMenuIconPo, BaseViewHolder> {
    public HomeIconV2Adapter() {
        super(R.layout.adapter_home_icon_v2);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuIconPo po) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // Positions 0 to 4, which are the first row of the five-column grid in
        // HomeMenuIconV2Adapter, use image_id_v2_1. Every later position uses image_id_v2_2.
        String iconImg = holder.getLayoutPosition()<=4 ? po.getImage_id_v2_1() : po.getImage_id_v2_2();
        GlideUtil.loadImage(iv_icon, iconImg, R.mipmap.function_icon_preloading);
        tv_name.setText(po.getTitle());
    }
}
