/*
 * Declares the cashier contract: one Presenter is shared by two views, CashierView and JZBPayView.
 * A separate Service issues requests and answers through Volley JSONObject success and error
 * listeners. Presenter methods return Unit, so results return only through the view callbacks. The
 * Service forms of getRandomNumber and getPwdTrade take non-null strings while the Presenter forms
 * accept null, so a caller bridging the two must resolve nulls first.
 */
package com.brivivan.sandlife.activity.contract

import com.android.volley.Response
import com.brivivan.sandlife.activity.model.po.JzbPayDetailsBean
import com.brivivan.sandlife.activity.model.po.JzbPreOrderBean
import com.brivivan.sandlife.activity.model.po.PayToolBean
import com.brivivan.sandlife.activity.presenter.BasePresenter
import com.brivivan.sandlife.activity.view.base.BaseView

import java.util.HashMap

import org.json.JSONObject

class ShenghuoCashierContract {
    interface Presenter : BasePresenter {
        fun getPayMethodData(cityId: String?)
        /**
         * isSmsAuth marks whether the transaction was confirmed by SMS code; map carries the raw
         * request fields.
         */
        fun JZBTransPay(map: HashMap<String, String>, isSmsAuth: Boolean)
        fun JZBPreCreateOrder(customer_order_no: String?, access_mid: String?)
        //京卓保
        fun JZBPayOrder(code: String?, sandTn: String?, customer_order_no: String?)
        fun getRandomNumber(type: String?)
        //交易限额，获取key
        fun getPwdTrade(nonceStr: String?, pass: String?, type: String?)
        //交易限额，获取加密公钥
        fun getPwdSm2Trade(nonceStr: String?, pass: String?, type: String?, pinType: String?)
        //获取验证码
        fun getSmsCode(mobile: String, sms_code: String, code_type: String, code: String?)
        //京卓保支持支付工具
        fun getPayTools(
            accNo: String?,
            code: String?,
            trans_kind: String?,
            trans_type: String?,
            access_mid: String?,
            merchant_name: String?,
            sandTn: String?
        )
    }

    /**
     * Nothing is returned. Outcomes arrive either as a JSONObject through the success listener or
     * through the error listener.
     */
    interface Service {
        fun getRandomNumber(
            type: String,
            success: Response.Listener<JSONObject>,
            error: Response.ErrorListener
        )

        fun getPwdTrade(
            nonceStr: String,
            pass: String,
            type: String,
            success: Response.Listener<JSONObject>,
            error: Response.ErrorListener
        )
    }

    /**
     * CashierView's getPwdTradeResult takes non-null strings, whereas the JZBPayView method of the
     * same name accepts nulls.
     */
    interface CashierView : BaseView<Presenter> {
        fun setPayMethodData(data: String)
        fun randomCodeResult(result: String?, type: String?)
        //交易限额
        fun getPwdTradeResult(result: String, type: String)
    }

    interface JZBPayView : BaseView<Presenter> {
        fun setPayMethodData(data: String?)
        fun setJZBPayToolsData(data: List<PayToolBean>?)
        fun setJZTransPay(type: String)
        fun randomCodeResult(result: String?, type: String?)
        //获取公钥
        fun getPwdTradeResult(result: String?, type: String?)
        fun sendResult(result: String)
        fun setPreCreateOrderResult(result: JzbPreOrderBean?)
        /**
         * A failed pre-order has its own callback with no arguments, separate from
         * setPreCreateOrderResult, whose bean may still be null.
         */
        fun setPreCreateOrderFail()
        fun setPayOrderDetailsResult(result: JzbPayDetailsBean?)
    }
}
