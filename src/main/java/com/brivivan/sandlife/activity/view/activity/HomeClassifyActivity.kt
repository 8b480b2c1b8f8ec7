/*
 * Shows a two-pane category screen, with category titles in a vertical list on the left and the
 * chosen category's children in a three-column grid on the right. onCreate builds both adapters
 * and then asks the presenter for data for Protocol.mCityChooseId. The presenter answers through
 * setClassifyData, which keeps the full list in classifyData, gives id/title pairs to the left
 * adapter and selects index 0. A left tap swaps the grid to classifyData[position].children, so
 * both lists must keep the same order, and a grid tap copies the item's fields into a
 * HomeMenuIconPo for MenuIntent.
 */
package com.brivivan.sandlife.activity.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.contract.HomeClassifyContract
import com.brivivan.sandlife.activity.model.po.Children
import com.brivivan.sandlife.activity.model.po.HomeClassifyBean2
import com.brivivan.sandlife.activity.model.po.HomeClassifyLeftBean
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo
import com.brivivan.sandlife.activity.presenter.HomeClassifyPresenter
import com.brivivan.sandlife.activity.view.adapter.home.HomeClassifyLeftAdapter
import com.brivivan.sandlife.activity.view.adapter.home.HomeClassifyRightAdapter
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent
import com.brivivan.sandlife.activity.view.widget.GridSectionAverageGapItemDecoration
import com.umeng.socialize.utils.DeviceConfigInternal
import kotlinx.android.synthetic.main.activity_home_classify_two.*

/**
 * 全部商户分类页面
 */
class HomeClassifyActivity : BaseActivity(), HomeClassifyContract.ClassifyView {

    private var homeClassifyPresenter: HomeClassifyPresenter? = null

    // Left-row positions index straight into this list, so it is replaced whole in setClassifyData
    // and never edited in place.
    private var classifyData = ArrayList<HomeClassifyBean2>()//分类数据

    // Assigned in onCreate before the data request at the end of onCreate, so setClassifyData and
    // the click handlers always find it set.
    private lateinit var homeClassifyLeftAdapter: HomeClassifyLeftAdapter

    private lateinit var homeClassifyRightAdapter: HomeClassifyRightAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_classify_two)//布局
        homeClassifyPresenter = HomeClassifyPresenter(this)
        initView()

        //-------------------左侧分类列表----------------------
        classify_left_rv.layoutManager = LinearLayoutManager(this@HomeClassifyActivity, RecyclerView.VERTICAL, false)
        val adapter = HomeClassifyLeftAdapter()
        classify_left_rv.adapter = adapter
        // Tapping row 2 marks row 2 as checked, redraws the left list so the highlight moves, then
        // fills the grid with classifyData[2].children.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setCheckPosition(position)
            adapter.notifyDataSetChanged()

            // This relies on classifyData having more than position entries, which holds while the
            // left rows are built from this same list.
            homeClassifyRightAdapter.setList(classifyData[position].children)
            homeClassifyRightAdapter.notifyDataSetChanged()
        }
        homeClassifyLeftAdapter = adapter

        //-------------------右侧商户列表----------------------
        classify_right_rv.addItemDecoration(GridSectionAverageGapItemDecoration(5f, 5f, 5f, 5f))
        classify_right_rv.layoutManager = GridLayoutManager(DeviceConfigInternal.context, 3)
        val rightAdapter = HomeClassifyRightAdapter()
        classify_right_rv.adapter = rightAdapter
        rightAdapter.setOnItemClickListener { _, _, position ->
            val po = HomeMenuIconPo().apply {
                // Every right-hand item is read as Children; any other item type in the adapter
                // data throws ClassCastException.
                title = rightAdapter.data[position].title
                url = rightAdapter.data[position].url
                type = rightAdapter.data[position].type
                seller_id = rightAdapter.data[position].seller_id
                seller_name = rightAdapter.data[position].seller_name
                theme = rightAdapter.data[position].theme
            }
            MenuIntent.intent(myActivity, po, "CPS首页推荐")
        }
        homeClassifyRightAdapter = rightAdapter

        // The request is issued last, after both adapters exist, so its callback can use the
        // lateinit adapters.
        homeClassifyPresenter!!.getClassifyData(Protocol.mCityChooseId)
    }

    private fun initView() {
        getToolbar(this).setCenterText("全部商户")
    }

    /**
     * 左右联动，先传值给左侧
     */
    override fun setClassifyData(classify: ArrayList<HomeClassifyBean2>?) {
        // A null result leaves both lists as they were.
        if (classify != null) {
            this.classifyData = classify
            val dataLeft = ArrayList<HomeClassifyLeftBean>()
            classify.forEach {
                val bean = HomeClassifyLeftBean().apply {
                    id = it.id
                    title = it.title
                }
                dataLeft.add(bean)
            }
            homeClassifyLeftAdapter.setList(dataLeft)
            // Index 0 is checked even for an empty list, but the grid is refilled only when a
            // first group exists, so an empty result leaves the grid's previous items in place.
            homeClassifyLeftAdapter.setCheckPosition(0)//默认选中第一组
            //右侧对应的商户
            if (classifyData.isNotEmpty()) homeClassifyRightAdapter.setList(classifyData[0].children)
        }
    }

    override fun setPresenter(presenter: HomeClassifyContract.Presenter?) {

    }
}
