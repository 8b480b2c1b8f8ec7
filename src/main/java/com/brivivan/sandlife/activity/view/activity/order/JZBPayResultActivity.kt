/*
 * Shows the result of a payment using a JzbPayDetailsBean that onCreate reads through IntentUtil
 * under the key "result", along with a "frontUrl" string. initView then sets the title and fills
 * four text views: amount, order serial, creation time and merchant name. The confirm button only
 * opens OrderNewListActivity; nothing on this screen submits or changes the payment.
 */
package com.brivivan.sandlife.activity.view.activity.order

import android.os.Bundle
import android.widget.TextView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.JzbPayDetailsBean
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.MoneyUtil
import com.brivivan.sandlife.activity.util.TimeUtil
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity
import com.brivivan.sandlife.activity.view.base.BaseActivity

class JZBPayResultActivity : BaseActivity() {
    private var jzbPayDetailsBean: JzbPayDetailsBean? = null
    private var frontUrl = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier_jzb_result)
        // The cast is to a non-null type, so a missing or differently typed "result" value throws
        // here, before initView runs and fills any view.
        jzbPayDetailsBean = IntentUtil.getValue("result") as JzbPayDetailsBean
        frontUrl = IntentUtil.getString("frontUrl")
        initView()
    }

    private fun initTitle() {
        getToolbar(myActivity).setCenterText("久彰宝支付")
    }

    private fun initView() {
        initTitle()
        findViewById<TextView>(R.id.cashier_jz_result_confirm_tv).setOnClickListener {
            //跳转到全部订单
            OrderNewListActivity.actionStart(3, true)
        }
        findViewById<TextView>(R.id.order_money_tv).text =
            MoneyUtil.getMoney(jzbPayDetailsBean?.orderAmt)
        // Safe calls mean a null bean or a null field gives the text view null text, which shows
        // as empty rather than throwing.
        findViewById<TextView>(R.id.order_number_tv).text =
            jzbPayDetailsBean?.orderSerial
        findViewById<TextView>(R.id.order_time_tv).text =
            TimeUtil.getDateConversion(2, jzbPayDetailsBean?.orderCreateTime)
        findViewById<TextView>(R.id.merchant_name_tv).text =
            jzbPayDetailsBean?.orderManage?.merchName
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
