/*
 * Shows the details of one NFC order, looked up by its order number. goPage starts the screen with
 * the number unless the user is not logged in. onCreate builds the presenter and reads the number,
 * and every onResume asks the presenter for matching records from the past year. The presenter
 * answers through setPreOrderList, which fills the fields from the first record and keeps it in
 * bean so the error-report button can pass it on.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.content.Context
import android.os.Bundle
import android.view.View

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.util.MoneyUtil

import kotlinx.android.synthetic.main.activity_nfc_order_details.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NfcOrderDetailsActivity : BaseActivity(), NfcContract.NfcOrderListView {
    var orderNo: String? = null
    /**
     * Null until a non-empty result arrives. It is handed unchanged to NfcErrorSendActivity.
     */
    var bean: NfcOrderListPo.OblaLorOrder? = null

    private var nfcPresenter: NfcPresenter? = null

    companion object {
        fun goPage(context: Context, orderNo: String) {
            if (isNotLogin()) {
                return
            }
            // The "orderNo" key must match the one read in onCreate.
            IntentUtil.startActivity(NfcOrderDetailsActivity::class.java, "orderNo", orderNo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_order_details)
        nfcPresenter = NfcPresenter(this)
        initView()
        // This is read in onCreate, which runs before onResume, so the first getData call already
        // sees the order number.
        orderNo = IntentUtil.getString("orderNo")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the status when the user comes back, for example
        // from the error-report screen.
        getData()
    }

    fun getData() {
        // Passes the start and end times in yyyyMMddHHmmss format, page 1, a page size of 20, the
        // user id, the order number, two empty strings and the token.
        nfcPresenter?.oblaLorNotify(
            getCurrentTimeStart(), getCurrentTime(),
            1, 20, getCurrentUser().userid,
            orderNo, "",
            "", getCurrentUser().token
        )
    }

    private fun initView() {
        getToolbar(myActivity).setCenterText("异常记录")
        // Stays hidden until a loaded record has status "04" or "05".
        tv_go_error.visibility = View.GONE
        tv_go_error.setOnClickListener {
            NfcErrorSendActivity.goPage(myActivity, bean)
        }
    }


    override fun setPreOrderList(nfcOrderListPo: NfcOrderListPo?) {
        // A null or empty response returns early and leaves the previously shown values in place.
        if(nfcOrderListPo?.oblaLorOrderList.isNullOrEmpty()||
            (nfcOrderListPo?.oblaLorOrderList?.size ?:0)<1){
            return
        }
        // Only the first record is shown.
        val oblaLorOrder = nfcOrderListPo?.oblaLorOrderList?.get(0)!!
        bean = oblaLorOrder
        // Hidden again on each load so the button disappears if the status has moved away from
        // "04" or "05".
        tv_go_error.visibility = View.GONE
        var status = "订单初始状态"
        var status2 = "未知"
        // status fills tv_nfc_order_04 and status2 fills tv_nfc_order_06. For "04" and "05",
        // status2 keeps its default "未知". Any unrecognized code is shown as success.
        when (oblaLorOrder.status) {
            "00" -> {
                status = "成功"
                status2 = "成功"
            }

            "01" -> {
                status = "失败"
                status2 = "失败"
            }

            "02" -> {
                status = "人工复核"
                status2 = "人工复核"
            }

            "03" -> {
                status = "订单初始状态"
                status2 = "订单初始状态"
            }

            "04" -> {
                status = "未知"
                tv_go_error.visibility = View.VISIBLE
            }

            "05" -> {
                status = "成功"
                tv_go_error.visibility = View.VISIBLE
            }

            else -> {
                status = "成功"
                status2 = "成功"

            }
        }

        tv_nfc_order_money.text =
            MoneyUtil.transfer((oblaLorOrder.orderAmt.toDouble() / 100).toString())
        tv_nfc_order_01.text = oblaLorOrder.orderNo
        tv_nfc_order_02.text = oblaLorOrder.orderSerialNo
        tv_nfc_order_03.text = oblaLorOrder.outCardNo
        tv_nfc_order_04.text = status
        tv_nfc_order_05.text = oblaLorOrder.inCardNo
        tv_nfc_order_06.text = status2

        // The row for field 07 appears only when the record has a response message.
        if (oblaLorOrder.respMsg.isNullOrEmpty()) {
            rl_nfc_order_07.visibility = View.GONE
        } else {
            rl_nfc_order_07.visibility = View.VISIBLE
            tv_nfc_order_07.text = oblaLorOrder.respMsg
        }
    }


    private fun getCurrentTime(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return sdf.format(date)
    }

    private fun getCurrentTimeStart(): String {
        val calendar = Calendar.getInstance()
        // The query window starts exactly one year before the current time.
        calendar.add(Calendar.YEAR, -1)
        val date = calendar.time
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return sdf.format(date)
    }

}
