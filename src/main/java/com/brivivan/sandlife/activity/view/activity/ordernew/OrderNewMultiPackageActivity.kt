/*
 * Shows the packages of one order in a vertical list and opens the logistics detail page for a
 * tapped package. The order id arrives as an intent extra under "orderId", which goPage writes and
 * onCreate reads, so the two keys must stay equal. Each onResume shows a progress dialog and asks
 * OrderNewPresenter for the packages. The presenter answers through setMultiPackage, which hands
 * the list to the adapter.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.OrderNewContract
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackagePo
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewMultiPackageAdapter
import com.brivivan.sandlife.activity.view.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_new_multi_package.*

class OrderNewMultiPackageActivity : BaseActivity(), OrderNewContract.OrderNewMultiPackageView {
    private var mPresenter: OrderNewPresenter? = null
    private var orderNewMultiPackageAdapter: OrderNewMultiPackageAdapter? = null
    private var orderId:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_new_multi_package)
        mPresenter = OrderNewPresenter(myActivity as Activity?, this)
        orderId = IntentUtil.getString("orderId")
        initToolBar()
        initView()
    }

    // Loading here rather than in onCreate refreshes the list every time the page comes back to
    // the foreground, including on return from the logistics page.
    override fun onResume() {
        super.onResume()
        showProgressDialog(myActivity as Activity?)
        mPresenter?.getOrderNewMultiPackage(orderId)

    }

    private fun initView() {
        rv_list.layoutManager =
                LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                )
        orderNewMultiPackageAdapter = OrderNewMultiPackageAdapter()
        rv_list.adapter = orderNewMultiPackageAdapter
        orderNewMultiPackageAdapter?.setOnItemClickListener { po, function ->
            if(!checkUser(myActivity) || !checkNetWork(myActivity)  || !isClickable(800) || po == null) return@setOnItemClickListener
            // Only the "logistics" action is handled; any other function string from the adapter
            // is ignored.
            if ("logistics" == function) { //点击物流信息
                val map = HashMap<String,Any>()
                // A missing order id is sent as an empty string, so the map never holds a null
                // value.
                map["orderId"] = orderId?:""
                map["deliveryId"] = po.deliveryId
                IntentUtil.startActivity(OrderNewLogisticInfoActivity::class.java,map)
            }
        }
    }

    override fun setMultiPackage(list: List<OrderNewMultiPackagePo>?) {
        orderNewMultiPackageAdapter?.setData(list)
    }

    companion object{
        fun goPage(orderId:String) {
            IntentUtil.startActivity(OrderNewMultiPackageActivity::class.java,"orderId",orderId)
        }
    }
    private fun initToolBar() {
        getToolbar(this).apply {
            setCenterTextBold("查看物流")
            leftBackLL.setOnClickListener { onBackPressed() }
            hideLine()
        }
    }
}
