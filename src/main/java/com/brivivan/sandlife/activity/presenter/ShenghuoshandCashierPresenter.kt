/*
 * Builds and sends payment-related requests for a cashier screen, then turns the JSON replies into
 * callbacks on the pay view. Each public method puts its arguments into an array of "&key=value"
 * strings and passes it with an API method name to BaseService, which builds the request. It also
 * attaches a listener built by one of the private factory methods, plus the shared BaseActivity
 * error listener. A listener treats resultCode "0000" as success, parses "result" (directly or via
 * Gson) and calls jzbPayView. Several requests first show the shared progress dialog, and every
 * listener dismisses it when a reply arrives.
 */
package com.brivivan.sandlife.activity.presenter

import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.brivivan.sandlife.activity.contract.ShenghuoCashierContract
import com.brivivan.sandlife.activity.model.po.JzbPayDetailsBean
import com.brivivan.sandlife.activity.model.po.JzbPreOrderBean
import com.brivivan.sandlife.activity.model.po.PayToolBean
import com.brivivan.sandlife.activity.service.BaseService
import com.brivivan.sandlife.activity.util.GsonUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor sets exactly one view and leaves the other null. Every listener in this class
 * reports through jzbPayView with safe calls, so an instance built with a CashierView still shows
 * dialogs but makes no view callbacks.
 */
class ShenghuoshandCashierPresenter : ShenghuoCashierContract.Presenter {

    var cashierView: ShenghuoCashierContract.CashierView? = null
    var jzbPayView: ShenghuoCashierContract.JZBPayView? = null
    /**
     * Every request goes through this field with ?., so if it is set to null, calls return without
     * sending anything and without error.
     */
    var baseService: BaseService? = BaseService()

    constructor(cashierView: ShenghuoCashierContract.CashierView?) {
        this.cashierView = cashierView
    }

    constructor(jzbPayView: ShenghuoCashierContract.JZBPayView?) {
        this.jzbPayView = jzbPayView
    }


    override fun stop() {
    }

    override fun getPayMethodData(cityId: String?) {
    }

    override fun getPwdTrade(nonceStr: String?, pass: String?, type: String?) {
        // Kotlin templates write a null argument as the text "null", so a null pass yields
        // "&pass=null".
        val paramsStr = arrayOf("&nonceStr=$nonceStr", "&pass=$pass")
        // type.toString() turns a null type into the string "null". The listener passes that
        // string back to getPwdTradeResult, so the view can tell which request the password
        // belongs to.
        baseService?.execute(baseService?.createRequestParasRsa("api6.getPwdTrade", *paramsStr), getPwdInforListener(type.toString()), BaseActivity.errorListener())
    }

    override fun getPwdSm2Trade(nonceStr: String?, pass: String?, type: String?, pinType: String?) {
        // Sends the same API method as getPwdTrade, but adds pinType as a third parameter.
        val paramsStr = arrayOf("&nonceStr=$nonceStr", "&pass=$pass", "&pinType=$pinType")
        baseService?.execute(baseService?.createRequestParasRsa("api6.getPwdTrade", *paramsStr), getPwdInforListener(type.toString()), BaseActivity.errorListener())
    }

    override fun getRandomNumber(type: String?) {
        val paramsStr = arrayOf<String>()
        // Sends no parameters and shows no progress dialog, although randomKeyListener still
        // dismisses one. Like the password calls, it uses type only to tag the callback.
        baseService?.execute(baseService?.createRequestParas("api6.passApi", *paramsStr), randomKeyListener(type.toString()), BaseActivity.errorListener())
    }

    override fun getPayTools(accNo: String?, code: String?, trans_kind: String?, trans_type: String?, access_mid: String?, merchant_name: String?, sandTn: String?) {
        // The dialog opened here stays up until the matching success listener calls dismissDialog.
        BaseActivity.showProgressDialog(BaseActivity.myActivity)
        val paramsStr = arrayOf("&trans_kind=$trans_kind", "&trans_type=$trans_type", "&acc_no=$accNo", "&code=$code", "&access_mid=$access_mid", "&merchant_name=$merchant_name", "&sand_tn=$sandTn")
        baseService?.execute(baseService?.createRequestParas("api6.jzbGetPayTools", *paramsStr), getPayToolsSuccessListener(), BaseActivity.errorListener())
    }

    override fun JZBPreCreateOrder(customer_order_no: String?, access_mid: String?) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity)
        val paramsStr = arrayOf("&customer_order_no=$customer_order_no", "&access_mid=$access_mid")
        baseService?.execute(baseService?.createRequestParas("api6.jzbPreCreateOrder", *paramsStr), getPreCreateOrderSuccessListener(), BaseActivity.errorListener())
    }

    override fun JZBPayOrder(code: String?, sandTn: String?, customer_order_no: String?) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity)
        val paramsStr = arrayOf("&code=$code", "&sand_tn=$sandTn", "&customer_order_no=$customer_order_no")
        baseService?.execute(baseService?.createRequestParas("api6.jzbPayOrder", *paramsStr), getPayDetailsSuccessListener(), BaseActivity.errorListener())
    }

    override fun JZBTransPay(map: HashMap<String, String>, isSmsAuth: Boolean) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity)
        var paramsStr = arrayOf(
                "&code=${map["code"]}", "&access_mid=${map["access_mid"]}", "&merch_name=${map["merch_name"]}", "&customer_order_no=${map["customer_order_no"]}",
                "&pt_accNo=${map["pt_accNo"]}", "&pt_bindId=${map["pt_bindId"]}", "&w_trans_amt=${map["w_trans_amt"]}", "&w_sand_tn=${map["w_sand_tn"]}",
                "&w_is_sdb_pay=${map["w_is_sdb_pay"]}", "&w_pay_type=${map["w_pay_type"]}", "&pt_password=${map["pt_password"]}", "&pt_encryptType=${map["pt_encryptType"]}",
                "&pt_regular=${map["pt_regular"]}")
        if (isSmsAuth) { //短验相关的参数
            // With SMS authentication the request carries 15 parameters instead of 13.
            paramsStr += arrayOf("&at_type=${map["at_type"]}", "&msmCode=${map["msmCode"]}")
        }

        baseService?.execute(baseService?.createRequestParas("api6.jzbTransPay", *paramsStr), getJZBPayOrderListener(), BaseActivity.errorListener())
    }

    override fun getSmsCode(mobile: String, sms_code: String, code_type: String, code: String?) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity)
        val paramsStr = arrayOf("&mobile=$mobile", "&sms_code=$sms_code", "&code_type=$code_type", "&code=$code")
        baseService?.execute(baseService?.createRequestParas("api6.getSmsCode", *paramsStr), sendCodeSucReqSucListener(), BaseActivity.errorListener())
    }


    private fun sendCodeSucReqSucListener(): Response.Listener<JSONObject> {
        return Response.Listener { response: JSONObject? ->
            BaseActivity.dismissDialog()
            try {
                // A null response makes this comparison false, and the has() check in the else
                // branch is null-safe, so nothing is shown. A missing resultCode throws and only
                // prints the stack trace.
                if (response?.getString("resultCode") == "0000") {
                    if (response.has("result")) {
                        // With resultCode "0000" but no "result" key, neither the view nor an
                        // alert is notified.
                        if (response.getBoolean("result")) {
                            jzbPayView?.sendResult("发送验证码成功")
                        } else {
                            BaseActivity.showAlertDialog("验证码发送失败，请重试")
                        }
                    }
                } else {
                    if (response?.has("resultMessage") == true) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getPayDetailsSuccessListener(): Response.Listener<JSONObject> {
        return Response.Listener { response: JSONObject? ->
            try {
                BaseActivity.dismissDialog()
                if (response?.getString("resultCode") == "0000") {
                    // getJSONObject throws JSONException when "result" is missing or not an
                    // object, so that case reaches the catch block and reports failure. The object
                    // is then read again as text for Gson.
                    val JsonObject = response.getJSONObject("result")
                    if (JsonObject != null) {
                        val bean = GsonUtil.create().fromJson(response.getString("result"), JzbPayDetailsBean::class.java)
                        jzbPayView?.setPayOrderDetailsResult(bean)
                    }
                } else {
                    // This listener reports failure through the same setPreCreateOrderFail
                    // callback as the pre-create listener, so the view cannot tell the two
                    // failures apart.
                    jzbPayView?.setPreCreateOrderFail()
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                jzbPayView?.setPreCreateOrderFail()
                BaseActivity.showErrorMessage(BaseActivity.myActivity)
            }
        }
    }

    private fun getPreCreateOrderSuccessListener(): Response.Listener<JSONObject> {
        return Response.Listener { response: JSONObject? ->
            try {
                BaseActivity.dismissDialog()
                if (response?.getString("resultCode") == "0000") {
                    // Same shape as the pay-details listener, but it parses into JzbPreOrderBean
                    // and reports through setPreCreateOrderResult.
                    val JsonObject = response.getJSONObject("result")
                    if (JsonObject != null) {
                        val saveJson = response.getString("result")
                        val bean = GsonUtil.create().fromJson(saveJson, JzbPreOrderBean::class.java)
                        jzbPayView?.setPreCreateOrderResult(bean)
                    }
                } else {
                    jzbPayView?.setPreCreateOrderFail()
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BaseActivity.showErrorMessage(BaseActivity.myActivity)
                jzbPayView?.setPreCreateOrderFail()
            }
        }
    }

    private fun getPayToolsSuccessListener(): Response.Listener<JSONObject> {
        return Response.Listener { response: JSONObject? ->
            try {
                BaseActivity.dismissDialog()
                // && stops early for a null response or a non-success code. The else branch then
                // passes the possibly null response to showErrorMessage.
                if (response?.getString("resultCode") == "0000" && response.getJSONObject("result") != null) {
                    // payTools is read as a string holding a JSON array, and Gson parses that
                    // text.
                    val JsonArray = response.getJSONObject("result").getString("payTools")
                    val bean: List<PayToolBean> = GsonUtil.create().fromJson(JsonArray,
                            object : TypeToken<List<PayToolBean>>() {}.type
                    )
                    jzbPayView?.setJZBPayToolsData(bean)
                } else {
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BaseActivity.showErrorMessage(BaseActivity.myActivity)
            }
        }
    }

    /**
     * 获取随机数监听器
     */
    private fun randomKeyListener(type: String): Response.Listener<JSONObject> {
        // Unlike the other listeners, this one ignores resultCode. The presence of "nonceStr" is
        // the only test, and without it nothing is reported.
        return Response.Listener { response ->
            BaseActivity.dismissDialog()
            try {
                if (response != null && response.has("nonceStr")) {
                    jzbPayView?.randomCodeResult(response.getString("nonceStr"), type)
                }
            } catch (e: JSONException) {
                // Only JSONException is caught here, while the first three listeners catch every
                // Exception.
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取密码接口监听器
     */
    private fun getPwdInforListener(type: String): Response.Listener<JSONObject> {
        return Response.Listener { response ->
            BaseActivity.dismissDialog()
            try {
                if (response?.getString("resultCode") == "0000") {
                    if (response.has("result")) {
                        // Reads result.password. A "result" value that is not an object, or that
                        // lacks "password", throws and is only logged.
                        jzbPayView?.getPwdTradeResult(response.getJSONObject("result").getString("password"), type)
                    }
                } else {
                    // The server message is shown whatever the type of result.
                    if (response?.has("resultMessage") == true) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取提交订单接口返回监听器
     */
    private fun getJZBPayOrderListener(): Response.Listener<JSONObject> {
        return Response.Listener { response ->
            BaseActivity.dismissDialog()
            try {
                // Maps the reply to a code for setJZTransPay: "0000" with a result gives "0".
                // resultCode "0001" with result.responseCode "600111" gives "1", and with "600112"
                // gives "2". Any other "0001" reply shows resultMessage.
                if (response?.getString("resultCode") == "0000") {
                    if (response.has("result")) {
                        jzbPayView?.setJZTransPay("0")
                    }
                } else if (response?.getString("resultCode") == "0001") { // 600111 600112
                    // result and responseCode must exist for a "0001" reply; otherwise the
                    // JSONException is logged and no message is shown.
                    if (response.getJSONObject("result").getString("responseCode") == "600111") {
                        jzbPayView?.setJZTransPay("1")
                    } else if (response.getJSONObject("result").getString("responseCode") == "600112") {
                        jzbPayView?.setJZTransPay("2")
                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                } else {
                    // A null response reaches this branch and passes null to showAlertDialog.
                    BaseActivity.showAlertDialog(response?.getString("resultMessage"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


}
