/*
 * Binds one home category row: a title plus a nested five-column grid of that category's children.
 * On each bind it builds a new HomeClassifyGrideAdapter and fills it with a copy of the item's
 * children. It also wires clicks so that the tapped child's fields are copied into a
 * HomeMenuIconPo and passed to MenuIntent.intent along with BaseActivity.myActivity.
 */
package com.brivivan.sandlife.activity.view.adapter.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.HomeClassifyBean2
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent
import com.brivivan.sandlife.activity.view.widget.GridSectionAverageGapItemDecoration

public class HomeClassifyBaseAdapter(layoutId:Int = R.layout.item_home_classify) : BaseQuickAdapter<HomeClassifyBean2, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: HomeClassifyBean2) {
        helper.setText(R.id.item_classify_name_tv,item.title)
        val mCategoryTwoRcv = helper.getView<RecyclerView>(R.id.item_item_rv)
        // The layout manager and grid adapter are replaced on every bind, so a recycled holder
        // never shows the previous row's grid.
        mCategoryTwoRcv.layoutManager = GridLayoutManager(mCategoryTwoRcv.context,5)
        val categoryTwoAdapter = HomeClassifyGrideAdapter()
        val itemDecoration = GridSectionAverageGapItemDecoration(5f, 5f, 5f, 5f)
        // Decorations persist across rebinds of a recycled holder, so one is added only when
        // none is attached yet.
        if (mCategoryTwoRcv.itemDecorationCount == 0) mCategoryTwoRcv.addItemDecoration(itemDecoration)
        // The listener reads categoryTwoAdapter.data when the click happens, so position indexes
        // the children list assigned below. For example, tapping the third cell copies
        // children[2].
        categoryTwoAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转页面
            val po = HomeMenuIconPo()
            po.title = categoryTwoAdapter.data.get(position).title
            po.url = categoryTwoAdapter.data.get(position).url
            po.type = categoryTwoAdapter.data.get(position).type
            po.seller_id = categoryTwoAdapter.data.get(position).seller_id
            po.seller_name = categoryTwoAdapter.data.get(position).seller_name
            po.theme = categoryTwoAdapter.data.get(position).theme
            MenuIntent.intent(BaseActivity.myActivity, po, "CPS首页推荐")
        }
        mCategoryTwoRcv.adapter = categoryTwoAdapter
        // toMutableList gives the grid its own list, so later changes to the grid's data leave
        // item.children untouched.
        categoryTwoAdapter.data = item.children.toMutableList()
        Util.print("zongshuliang " + item.children)
    }
}
