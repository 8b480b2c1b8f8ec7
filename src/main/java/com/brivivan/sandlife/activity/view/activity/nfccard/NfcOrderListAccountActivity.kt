/*
 * Shows one account's bill for a chosen month: a transaction list plus the month's incoming and
 * outgoing totals. onCreate reads acc_no and acc_seq from the launch extras, sets year and month
 * to today and builds the toolbar and list. onResume then sends two presenter requests,
 * accTransDetail for the list and queryTransSummary for the totals, both keyed by a "year-month"
 * string built from the shared year and month fields. Results come back through the two overridden
 * view callbacks. Picking a month in the time picker rewrites year and month, relabels the header
 * and sends both requests again.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcBalanceInfoBean
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.CustomTipDialog

import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_nfc_order_list_account.*

class NfcOrderListAccountActivity : BaseActivity(), NfcContract.CardInfoOrderListView {
    // Created in onCreate with this activity as its view; getData and getDataInfo call it
    // null-safely.
    private var nfcPresenter: NfcPresenter? = null

    // Built on the first tap of the month area and reused afterwards; showTimePicker returns the
    // instance that is stored here.
    private var startDateTimePickerView: TimePickerView? = null

    // Initial values only; onCreate overwrites year and month with the current date before any
    // request is sent.
    var year = 2022
    // Holds Calendar's zero-based month (0 is January), so one is added wherever it is shown or
    // sent.
    var month = 10
    // Page number sent with every list request; nothing in this class changes it, so the list
    // request always asks for page 1.
    var page_num=1
    // Filled by setNfcCardOrderListPo, whose item count also decides whether the empty view is
    // shown.
    var nfcErrorAdapter: NfcOrderAdapter? = null
    // Read from the launch extras; getData and getDataInfo apply !! to these values, so a missing
    // extra throws when a request is sent.
    var acc_no: String? = null
    var acc_seq: String? = null
    var selPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_order_list_account)
        nfcPresenter = NfcPresenter(this)
        acc_no = IntentUtil.getString("acc_no")
        acc_seq = IntentUtil.getString("acc_seq")
        // Runs before onResume sends its first requests, so those requests target the current
        // month.
        setCurrentMonth()
        initToolBar()
        initView()
    }

    private fun initToolBar() {
        val baseActivity = getToolbar(this)
        toolbar_title_back_ib.setImageResource(R.mipmap.icon_back_white)
        baseActivity.setCenterTextBold("账单")
        toolbar_title_view.setBackgroundColor(ContextCompat.getColor(this, R.color.cFF4642))
        toolbar_title_name_tv.setTextColor(ContextCompat.getColor(this, R.color.white))
        baseActivity.hideLine()
    }

    private fun initView() {

        ll_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_FF4642))
        val calender=Calendar.getInstance()
        // Uses a fresh Calendar rather than the fields, but both hold today here because
        // setCurrentMonth has just run.
        tv_year.text = "${calender.get(Calendar.YEAR)}年"
        val mo=calender.get(Calendar.MONTH)+1
        // Pads the month to two digits, e.g. Calendar.MONTH 2 becomes 3 and is shown as "03".
        val m=if (mo<10) {
            "0$mo"
        }else{
            "$mo"

        }

        tv_month.text=m
        ll_month.setOnClickListener {
            showDialog()
        }

        nfcErrorAdapter = NfcOrderAdapter()
        rv_order.adapter = nfcErrorAdapter
        rv_order.layoutManager =
            LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false)
        nfcErrorAdapter?.setOnItemClickListener { adapter, view, position ->
        }
        // Explains the incoming total: the month's online top-ups, for reference only.
        iv_in_q.setOnClickListener(View.OnClickListener {
            val dialog=CustomTipDialog(myActivity)
            dialog.setTitle("说明")
            dialog.setMessage("当月在线充值的合计金额，统计金额仅供参考，请以实际结果为准。")
            dialog.setOkString("我知道了")
            dialog.show()
        })
        // Explains the outgoing total: the month's online payments minus consumption refunds, for
        // reference only.
        iv_out_q.setOnClickListener(View.OnClickListener {
            val dialog=CustomTipDialog(myActivity)
            dialog.setTitle("说明")
            dialog.setMessage("当月在线支付减去消费退款后的合计金额，统计金额仅供参考，请以实际结果为准。")
            dialog.setOkString("我知道了")
            dialog.show()
        })
    }

    private fun showDialog() {
        // Stores the returned picker so later taps reuse it instead of building a new one.
        startDateTimePickerView=showTimePicker(tv_month, startDateTimePickerView)
    }

    /**
     * 展示时间选择器
     * @param endDate 点击控件
     */
    private fun showTimePicker(endDate: View, startDateTimePickerView: TimePickerView?): TimePickerView? {
        var startDateTimePickerView1 = startDateTimePickerView
        // Builds and configures the picker only on the first call; later calls skip straight to
        // setDate and show.
        if (startDateTimePickerView1 == null) {
            startDateTimePickerView1 = TimePickerBuilder(myActivity,
                OnTimeSelectListener { date, v ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // Example: picking March 2023 gives month 2, showMonth 3, labels "2023年" and
                    // "03", and both requests are sent with "2023-3".
                    month = calendar.get(Calendar.MONTH)
                    val showMonth = month + 1
                    year = calendar.get(Calendar.YEAR)
                    val monthStr: String = if (showMonth < 10) "0$showMonth" else "$showMonth"
                    tv_year.text = "${year}年"
                    tv_month.text = "$monthStr"
                    getData()
                    getDataInfo()
                })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(true)
                .setTitleText("选择时间")
                .setCancelColor(ContextCompat.getColor(this, R.color.bg_999999))
                .setSubmitColor(ContextCompat.getColor(this, R.color.bg_FF4642))
                    // 时间选择范围控制
                .setRangDate(
                    startDate,
                    Calendar.getInstance()
                )
                .build()
            // The picker is built with isDialog(true); the null checks guard the dialog and its
            // window before they are restyled.
            val mDialog = startDateTimePickerView1.dialog
            if (mDialog != null) {
                // Makes the picker span the full width and sit at the bottom of the screen, with a
                // slide animation.
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                startDateTimePickerView1.dialogContainerLayout.layoutParams = params
                val dialogWindow = mDialog.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                    dialogWindow.setGravity(Gravity.BOTTOM)
                }
            }
        }
        // Runs on every show so the wheels start at the date now held in year and month.
        startDateTimePickerView1?.setDate(selDate)
        // Anchors the picker to the view passed in, which is tv_month here.
        startDateTimePickerView1?.show(endDate)
        return startDateTimePickerView1
    }

    /**
     * 获取开始时间
     * @return selectStartTime
     */
    private val startDate: Calendar
        get() {
            val selectStartTime = Calendar.getInstance()
            val year = selectStartTime.get(Calendar.YEAR)
            // Example: if now is 10 May 2024, the earliest pickable date is 10 May 2022.
            selectStartTime.set(Calendar.YEAR, year - 2)
            return selectStartTime
        }

    /**
     * 获取选中日期
     * @return selectedTime
     */
    private val selDate: Calendar
        get() {
            val selectedTime = Calendar.getInstance()
            // Keeps today's day and time and replaces only the year and month with the stored
            // selection.
            selectedTime[Calendar.YEAR] = year
            selectedTime[Calendar.MONTH] = month
            return selectedTime
        }

    override fun onResume() {
        super.onResume()
        // Reloads the month held in year and month, which the labels show: the current month
        // until the user picks another.
        getData()
        getDataInfo()
    }

    private fun setCurrentMonth() {
        val calendar=Calendar.getInstance()

        // Stores the zero-based month, matching what the picker listener writes.
        year= calendar.get(Calendar.YEAR)
        month=calendar.get(Calendar.MONTH)

    }

    fun getData() {
        // The period is not zero-padded, e.g. year 2023 and month 0 give "2023-1", while the
        // header label shows "01".
        nfcPresenter?.accTransDetail(acc_no!!, acc_seq!!, page_num, "$year-${month+1}")
    }

    override fun setNfcCardOrderListPo(nfcCardOrderListPo: NfcCardOrderListPo?) {
        // Replaces the whole list with the response; a null response or list leaves the adapter
        // with no data rows.
        nfcErrorAdapter?.setNewInstance(nfcCardOrderListPo?.list?.toMutableList())
        // Shows the empty view when the adapter reports no items, and hides it otherwise.
        if ((nfcErrorAdapter?.itemCount?:0)>0){
            nfc_error.visibility=View.GONE
        }else{
            nfc_error.visibility=View.VISIBLE

        }
    }

    override fun setNfcBalanceInfoBean(nfcBalanceInfoBean: NfcBalanceInfoBean?) {
        // A null response sets both total labels to null.
        tv_money_out.text=nfcBalanceInfoBean?.outAmt
        tv_money_in.text =nfcBalanceInfoBean?.inAmt
    }
    private fun getDataInfo() {
        // The summary is always queried for "mainAcc" with acc_no and the same period format as
        // getData.
        nfcPresenter?.queryTransSummary(acc_no!!, "mainAcc", "$year-${month+1}")


    }

    companion object {
        fun goPage(acc_no: String, acc_seq: String) {
            // Returns without navigating when isNotLogin() is true.
            if (isNotLogin()){
                return
            }
            val mData: MutableMap<String, Any> = HashMap()
            // These keys must match the ones onCreate reads back through IntentUtil.getString.
            mData["acc_no"] = acc_no
            mData["acc_seq"] = acc_seq
            IntentUtil.startActivity(NfcOrderListAccountActivity::class.java, mData)
       }
    }
}
