/*
 * Binds a category child as a cell with its title and an image loaded from image_url through
 * GlideUtil. It uses the same item layout as HomeClassifyGrideAdapter and binds it in the same
 * way.
 */
package com.brivivan.sandlife.activity.view.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.Children
import com.brivivan.sandlife.activity.util.GlideUtil

public class HomeClassifyRightAdapter(layoutId:Int = R.layout.item_item_home_classify) : BaseQuickAdapter<Children, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: Children) {
        helper.setText(R.id.item_item_name_tv,item.title)
        GlideUtil.loadImage(helper.getView<ImageView>(R.id.item_img),item.image_url)
    }
}
