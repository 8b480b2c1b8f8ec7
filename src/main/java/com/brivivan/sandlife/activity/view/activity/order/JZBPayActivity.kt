/*
 * Runs a cashier screen that loads an order, lists the usable payment tools and submits a payment
 * through ShenghuoshandCashierPresenter, with the presenter reporting back through the JZBPayView
 * callbacks. The calls form a chain: initData asks for a pre-created order,
 * setPreCreateOrderResult requests the order details, setPayOrderDetailsResult fills the header,
 * starts the countdown and requests pay tools, and setJZBPayToolsData fills the list. The user
 * picks a tool and confirms, which leads to getPay either directly or after the password dialog
 * reports back through getPwdTradeResult. setJZTransPay then opens the result screen or asks for
 * an SMS code and calls getPay again, so values such as qrCode, accessMid and orderAmount must be
 * stored by the earlier callbacks before a payment is sent.
 */
package com.brivivan.sandlife.activity.view.activity.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.contract.ShenghuoCashierContract
import com.brivivan.sandlife.activity.model.po.JzbPayDetailsBean
import com.brivivan.sandlife.activity.model.po.JzbPayOrderBean
import com.brivivan.sandlife.activity.model.po.JzbPreOrderBean
import com.brivivan.sandlife.activity.model.po.PayToolBean
import com.brivivan.sandlife.activity.presenter.ShenghuoshandCashierPresenter
import com.brivivan.sandlife.activity.util.GsonUtil
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.MoneyUtil
import com.brivivan.sandlife.activity.util.TimeUtil
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.adapter.order.JzbPayWayAdapter
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.dialog.BaseDialogFragment
import com.brivivan.sandlife.activity.view.widget.dialog.PayPwdInputDialog
import com.brivivan.sandlife.activity.view.widget.dialog.SmsInputDialog
import com.brivivan.sandlife.activity.view.widget.dialog.YueNoEnoughDialog

import kotlinx.android.synthetic.main.activity_cashier_jzb.*

class JZBPayActivity : BaseActivity(), ShenghuoCashierContract.JZBPayView {


    private var jzbContent = ""
    private var orderAmount = ""
    private var countDownTimer: CountDownTimer? = null
    // Passed unchanged to getPayTools as the transaction type.
    private val transType = "0101"

    // Card-renewal mode is set either when no order JSON arrives in the intent or when the
    // pre-created order number contains "K".
    private var isCardRenewal: Boolean = false
    // Once set, getPay adds the SMS code fields; SMS dialog code 3 clears it again.
    private var isSmsAuth: Boolean = false
    private var smsInputDialog: SmsInputDialog? = null
    private var payPwdInputDialog: PayPwdInputDialog? = null
    private lateinit var jzbPayWayAdapter: JzbPayWayAdapter
    private var mPresenter: ShenghuoshandCashierPresenter? = null
    private var jzbPayDetailsBean: JzbPayDetailsBean? = null
    private var jzbPayOrderBean: JzbPayOrderBean? = null
    private var qrCode = ""
    private var accessMid = ""
    private var merchName = ""
    private var frontUrl = ""
    private var accNo = ""
    private var bindId = ""
    // Set only when at least one pay tool's balance covers the order amount, and checked before
    // the confirm button does anything else.
    private var isCanPay: Boolean = false
    // Stays empty until a list item is selected, and the confirm button rejects an empty value.
    private var payType = ""
    // Sent as w_is_sdb_pay, and the item click sets it to "01" only for pay type "0103".
    private var isSdbPay = "02"
    private var payPassword = ""
    private var msmCode = ""
    private var cardRenewalPwd = ""
    private var noce1 = ""
    private var yueNoEnoughDialog: YueNoEnoughDialog? = null
    private var orderId = ""
    private var merchantName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_jzb)
        // An empty jzbContent switches the screen to card-renewal mode and reads the order id
        // directly from the intent.
        jzbContent = IntentUtil.getString("jzbContent")
        if (jzbContent == "") {
            isCardRenewal = true
            orderId = IntentUtil.getString("order_id")
        } else {
            jzbPayOrderBean =
                GsonUtil.create().fromJson(jzbContent, object : TypeToken<JzbPayOrderBean>() {}.type)
            // If the parsed bean or its order_id is null, the nullable toString produces the text
            // "null" as the order id.
            orderId = jzbPayOrderBean?.order_id.toString()
            Util.print("jzbContent   $jzbContent")
        }
        mPresenter = ShenghuoshandCashierPresenter(this)
        // initView must run before initData, because the presenter callbacks use the lateinit
        // jzbPayWayAdapter that initView assigns.
        initView()
        initData()
    }

    private fun initData() {
        mPresenter?.JZBPreCreateOrder(orderId, Protocol.rechargemid)
    }


    private fun initTitle() {
        getToolbar(myActivity).setCenterText("久彰宝支付")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        initTitle()
        jz_pay_rv.layoutManager = LinearLayoutManager(this)
        val payAdapter = JzbPayWayAdapter()
        jz_pay_rv.adapter = payAdapter
        // The checks run in this order: balance first, then availability, then selection, so an
        // unaffordable item shows the dialog even if it is also unavailable.
        payAdapter.setOnItemClickListener { adapter, view, position ->
            val yue = payAdapter.data[position].account.useableBalance
            if (judeDifference(yue, orderAmount)) {
                val bundle = Bundle()
                bundle.putBoolean("dialog_back", true)
                bundle.putBoolean("dialog_cancelable_touch_out_side", false)
                yueNoEnoughDialog =
                    BaseDialogFragment.newInstance(YueNoEnoughDialog::class.java, bundle) as YueNoEnoughDialog?
                yueNoEnoughDialog!!.show(supportFragmentManager, myActivity.javaClass.name)
                return@setOnItemClickListener
            }
            if (payAdapter.data[position].available.equals("false")) {
                return@setOnItemClickListener
            }
            // The selection is recorded and the list redrawn before the account fields below are
            // copied for getPay.
            payAdapter.setCheckPosition(position)
            payAdapter.notifyDataSetChanged()
            // The card password field is shown only for pay types "0112" and "0111".
            if (payAdapter.data[position].payType.equals("0112") || payAdapter.data[position].payType.equals("0111")) {
                password_layout.visibility = View.VISIBLE
            } else {
                password_layout.visibility = View.GONE
            }
            accNo = payAdapter.data[position].account.accNo
            bindId = payAdapter.data[position].account.bindId
            payType = payAdapter.data[position].payType
            isSdbPay = if (payType == "0103") {
                "01"
            } else {
                "02"
            }
        }
        jzbPayWayAdapter = payAdapter

        cashier_jz_confirm_tv.setOnClickListener {
            if (!isCanPay) {
                val bundle = Bundle()
                bundle.putBoolean("dialog_back", true)
                bundle.putBoolean("dialog_cancelable_touch_out_side", false)
                yueNoEnoughDialog =
                    BaseDialogFragment.newInstance(YueNoEnoughDialog::class.java, bundle) as YueNoEnoughDialog?
                yueNoEnoughDialog!!.show(supportFragmentManager, myActivity.javaClass.name)
                return@setOnClickListener
            }
            if (payType == "") {
                showAlertDialog("请选择支付方式")
                return@setOnClickListener
            }
            // In card-renewal mode these two pay types use the typed card secret instead of the
            // payment password dialog.
            if (isCardRenewal && (payType == "0111" || payType == "0112")) {
                if (recharge_Card.text.toString() != "") {
                    getPay()
                } else {
                    showAlertDialog("请输入卡密")
                }
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putBoolean("dialog_back", true)
            bundle.putBoolean("dialog_cancelable_touch_out_side", false)
            payPwdInputDialog =
                BaseDialogFragment.newInstance(PayPwdInputDialog::class.java, bundle) as PayPwdInputDialog?

            payPwdInputDialog?.setPayPwdPresenter(mPresenter!!, this)
            payPwdInputDialog!!.show(supportFragmentManager, myActivity.javaClass.name)
            payPwdInputDialog?.setOnClickListener(object : PayPwdInputDialog.IPayPwdClickReturn {
                override fun onClick(typeCode: Int, strResult: String) {
                }
            })
        }
        yuebuzu.setOnClickListener {}
    }

    @SuppressLint("SetTextI18n")
    private fun getPay() {
        // Builds the payment request from values stored by the earlier callbacks and by the list
        // selection, so it needs setPreCreateOrderResult and setPayOrderDetailsResult to have run
        // first.
        val payParam = HashMap<String, String>()
        payParam["code"] = getCurrentUser().code
        payParam["access_mid"] = accessMid
        payParam["merch_name"] = merchName
        payParam["customer_order_no"] = orderId
        payParam["pt_accNo"] = accNo
        payParam["pt_bindId"] = bindId
        payParam["w_trans_amt"] = orderAmount
        // Only the first "JZB:" prefix is removed from the stored QR code.
        payParam["w_sand_tn"] = qrCode.replaceFirst("JZB:", "")
        payParam["w_is_sdb_pay"] = isSdbPay
        payParam["w_pay_type"] = payType
        if (isCardRenewal && (payType == "0111" || payType == "0112")) {
            // The card field is passed through Util.SHA1Digest, while other pay types send the
            // value given by the password dialog.
            payParam["pt_password"] = Util.SHA1Digest(recharge_Card.text.toString())
        } else {
            payParam["pt_password"] = payPassword
        }
        payParam["pt_encryptType"] = "01"
        payParam["pt_regular"] = "01"
        // The SMS fields are added only on the second attempt, after setJZTransPay asked for SMS
        // verification.
        if (isSmsAuth) {
            payParam["at_type"] = "smsCode"
            payParam["msmCode"] = msmCode
        }
        mPresenter?.JZBTransPay(payParam, isSmsAuth)
    }

    // Returns true when the balance does not cover the amount, and also when the balance string is
    // empty. Example: yue "500" and orderAmount "1000" give 500 >= 1000 false, so the result is
    // true. A leading "-" is removed first, so "-300" is compared as 300.
    private fun judeDifference(yue: String, orderAmount: String): Boolean {
        var yue = yue
        if (yue.length > 0) {
            if (yue[0].toString() == "-") {
                yue = yue.substring(1)
            }
            // Both strings must be plain integer text, or parseInt throws NumberFormatException.
            // orderAmount is set in setPayOrderDetailsResult before the pay-tool list that drives
            // this check is filled.
            if (Integer.parseInt(yue) >= Integer.parseInt(orderAmount)) {
                return false
            }

        }
        return true
    }

    private fun startCountDown(totalTime: Long) {
        countDownTimer = object : CountDownTimer(totalTime, 1000) {
            // 每隔1秒回调一次onTick()方法
            override fun onTick(millisUntilFinished: Long) {
                // Example: 125000 ms left gives 125 s, so minutes is 2 and seconds is 5, and the
                // text reads "2分5秒".
                val seconds = millisUntilFinished / 1000 % 60
                val minutes = millisUntilFinished / 1000 / 60
                count_time_tv.text = "" + minutes + "分" + seconds + "秒"
            }

            //countDownTimer 倒计时结束时调用
            override fun onFinish() {
                // Closes the cashier when the order's time runs out.
                finish()
            }
        }

        countDownTimer?.start()
    }

    override fun getPwdTradeResult(result: String?, type: String?) {
        Util.print("getPwdTradeResult")
        // Only type "1" is treated as a confirmed password; it is stored and the payment is sent
        // at once.
        if (type.equals("1")) {
            payPassword = result.toString()
            showProgressDialog()
            getPay()
        }
    }

    override fun randomCodeResult(result: String?, type: String?) {
        // Passes the random value to the open password dialog.
        if (result != null && type.equals("1")) {
            payPwdInputDialog?.setPayRandom(result)
        }
    }

    override fun setPreCreateOrderResult(result: JzbPreOrderBean?) {
        qrCode = result?.qrCode.toString()
        accessMid = result?.accessMid.toString()
        merchName = result?.merchName.toString()
        frontUrl = result?.frontUrl.toString()
        // An order number containing "K" switches to card-renewal mode even when order JSON was
        // supplied.
        if (result?.customerOrderNo.toString().contains("K")) {
            isCardRenewal = true
        }
        if (mPresenter != null) {
            // Requests the order details with the QR code stripped of its "JZB:" prefix, and the
            // answer arrives in setPayOrderDetailsResult.
            mPresenter?.JZBPayOrder(
                getCurrentUser().code,
                result?.qrCode?.replaceFirst("JZB:", ""),
                result?.customerOrderNo
            )
        }
    }

    override fun setPreCreateOrderFail() {
        // Closes the screen two seconds after a failed pre-order so the user can see any message
        // first.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2000)

    }

    override fun setJZTransPay(type: String) {
        when (type) {
            "0" -> {
                if (type == "0") {    //支付成功
                    val extras = HashMap<String, Any?>()
                    // Opens the result screen with the front URL and the stored order details,
                    // then closes the cashier.
                    extras["frontUrl"] = frontUrl
                    extras["result"] = jzbPayDetailsBean
                    IntentUtil.startActivity(JZBPayResultActivity::class.java, extras)
                    finish()
                }
            }
            "1" -> {
                if (type == "1") {  //sms验证
                    // Setting the flag before the dialog opens makes the next getPay call include
                    // the SMS code.
                    isSmsAuth = true
                    val bundle = Bundle()
                    bundle.putBoolean("dialog_back", true)
                    bundle.putBoolean("dialog_cancelable_touch_out_side", false)
                    smsInputDialog =
                        BaseDialogFragment.newInstance(SmsInputDialog::class.java, bundle) as SmsInputDialog?
                    smsInputDialog!!.show(supportFragmentManager, myActivity.javaClass.name)
                    smsInputDialog?.setOnClickListener(object :
                        SmsInputDialog.IPayPwdClickReturn {
                        override fun onClick(typeCode: Int, strResult: String) {
                            when (typeCode) {
                                // Code 1 asks the presenter to send an SMS to the user's mobile
                                // number, code 2 resends the payment with the entered code, and
                                // code 3 drops SMS mode.
                                1 -> {
                                    mPresenter?.getSmsCode(
                                        getCurrentUser().mobile, "1018",
                                        "01", getCurrentUser().code
                                    )
                                }
                                2 -> {
                                    msmCode = strResult
                                    getPay()
                                }
                                3 -> {
                                    isSmsAuth = false
                                }
                            }

                        }
                    })
                }
            }
            "2" -> {
            }
        }
    }

    override fun sendResult(result: String) {
        // Shows the presenter's message text as an alert.
        showAlertDialog(result)
    }

    override fun setPayOrderDetailsResult(result: JzbPayDetailsBean?) {
        jzbPayDetailsBean = result
        order_amount_tv.text = MoneyUtil.getMoney(result?.orderAmt)
        order_number_tv.text = result?.orderSerial
        order_time_tv.text = TimeUtil.getDateConversion(2, result?.orderCreateTime)
        merchant_name_tv.text = result?.orderManage?.merchName
        // The order timeout is parsed with the pattern "yyyyMMddHHmmss" and compared with the
        // current time; the countdown starts only if time is left, so an order that has already
        // expired shows no timer.
        val totalTime = TimeUtil.time2TimeStamp(result?.orderTimeOut,"yyyyMMddHHmmss") - TimeUtil.getDate()
        if (totalTime > 0) {
            startCountDown(totalTime)
        }
        orderAmount = result?.orderAmt.toString()
        // The adapter receives the amount before the pay-tool list arrives.
        jzbPayWayAdapter.setOrderAmount(orderAmount)
        if (mPresenter != null) {
            mPresenter?.getPayTools(
                result?.cardNo,
                getCurrentUser().code, "0001", transType,
                accessMid, merchName, qrCode.replaceFirst("JZB:", "")
            )
        }
    }

    override fun setJZBPayToolsData(data: List<PayToolBean>?) {
        // The list is filled even when data is null, and in that case isCanPay stays false and the
        // balance dialog appears.
        jzbPayWayAdapter.setList(data)
        if (data != null) {
            for (payTool in data) {
                // The first tool that covers the amount enables payment, and the loop stops there.
                if (!judeDifference(payTool.account.useableBalance, orderAmount)) {
                    isCanPay = true
                    break
                }
            }
        }
        if (!isCanPay) {
            val bundle = Bundle()
            bundle.putBoolean("dialog_back", true)
            bundle.putBoolean("dialog_cancelable_touch_out_side", false)
            yueNoEnoughDialog =
                BaseDialogFragment.newInstance(YueNoEnoughDialog::class.java, bundle) as YueNoEnoughDialog?
            yueNoEnoughDialog!!.show(supportFragmentManager, myActivity.javaClass.name)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick from updating views after destroy and keeps onFinish
        // from calling finish later.
        countDownTimer?.cancel()
    }

    override fun setPresenter(presenter: ShenghuoCashierContract.Presenter?) {

    }

    override fun setPayMethodData(data: String?) {
    }

}
