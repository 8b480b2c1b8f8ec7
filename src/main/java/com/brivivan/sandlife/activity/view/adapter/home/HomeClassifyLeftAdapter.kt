/*
 * Renders the left-hand category list with one row marked as selected. The selected index is kept
 * in selectCheck, which starts at 0. convert compares it with each holder's adapter position and
 * switches the marker icon, a white or light-grey background, and a bold 15sp or normal 14sp
 * title.
 */
package com.brivivan.sandlife.activity.view.adapter.home

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.HomeClassifyLeftBean

public class HomeClassifyLeftAdapter(layoutId:Int = R.layout.item_classify_left) : BaseQuickAdapter<HomeClassifyLeftBean, BaseViewHolder>(layoutId) {

    private var selectCheck = 0

    /**
     * This only stores the index. Rows already on screen keep their old styling until the caller
     * triggers a rebind, such as a notify call.
     */
    fun setCheckPosition(positionCheck:Int){
        this.selectCheck = positionCheck
    }
    override fun convert(helper: BaseViewHolder, item: HomeClassifyLeftBean) {
        helper.setText(R.id.item_menu_name,item.title)
        if (selectCheck == helper.adapterPosition){
            helper.setVisible(R.id.item_menu_iv,true)
            helper.setBackgroundColor(R.id.item_left_rl,context.getColor(R.color.color_ffffff))
            helper.getView<TextView>(R.id.item_menu_name).typeface = Typeface.DEFAULT_BOLD
            helper.getView<TextView>(R.id.item_menu_name).textSize = 15f
        }else{
            helper.setVisible(R.id.item_menu_iv,false)
            helper.setBackgroundColor(R.id.item_left_rl,context.getColor(R.color.color_F6F6F6))
            helper.getView<TextView>(R.id.item_menu_name).typeface = Typeface.DEFAULT
            helper.getView<TextView>(R.id.item_menu_name).textSize = 14f
        }
    }
}
