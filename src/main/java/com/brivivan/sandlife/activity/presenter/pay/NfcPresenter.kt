/*
 * Sends NFC wallet and card requests through BaseService and routes each parsed reply to whichever
 * view interface this presenter was built with. Each public method collects its parameters as
 * "&key=value" strings in a list, spreads them into createRequestParas with a service name, and
 * passes the request, a listener made per call, and the shared BaseActivity error listener to
 * execute. Each listener compares resultCode with "0000", parses the "result" object with Gson
 * into a bean, and hands it to a view; on other codes it shows the server's resultMessage. Only
 * the one view given to the constructor is non-null, so callbacks aimed at the other views are
 * skipped by the ?. calls.
 */
package com.brivivan.sandlife.activity.presenter.pay

import com.android.volley.Response
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcBalanceInfoBean
import com.brivivan.sandlife.activity.model.po.nfc.NfcBeforeTransPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcPreOrderPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcTokenPo
import com.brivivan.sandlife.activity.service.BaseService
import com.brivivan.sandlife.activity.util.GsonUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import org.json.JSONObject

class NfcPresenter : NfcContract.Presenter {
    /**
     * Every request goes through this instance; if it is set to null, createRequestParas and
     * execute are both skipped through ?. and nothing is sent.
     */
    var baseService : BaseService? = BaseService()

    //nfc设备信息
    var nfcInfoView :  NfcContract.NfcInfoView? = null

    //nfc交易订单
    var nfcOrderView : NfcContract.NfcOrderView ?= null

    //NFC交易记录
    var nfcOrderListView : NfcContract.NfcOrderListView ? = null

    //充值记录
    var cardOrderListView : NfcContract.CardOrderListView ? = null

    //卡信息
    var  cardInfoOrderListView : NfcContract.CardInfoOrderListView ? = null



    //------------------------------------------构造函数↓-----------------------------------------------------------
    constructor(nfcInfoView: NfcContract.NfcInfoView) {
        // Each constructor fills exactly one view field and leaves the other four null, so a
        // presenter built for NfcInfoView gets token replies but none of the order or record
        // callbacks.
        this.nfcInfoView = nfcInfoView;
    }
    constructor(nfcOrderView: NfcContract.NfcOrderView) {
        this.nfcOrderView = nfcOrderView;
    }

    constructor(nfcOrderListView: NfcContract.NfcOrderListView) {
        this.nfcOrderListView = nfcOrderListView;
    }

    constructor(cardOrderListView: NfcContract.CardOrderListView) {
        this.cardOrderListView = cardOrderListView
    }

    constructor(cardInfoOrderListView: NfcContract.CardInfoOrderListView) {
        this.cardInfoOrderListView = cardInfoOrderListView
    }

    //------------------------------------------函数开始-----------------------------------------------------------

    /**
     * 获取sdk访问服务端的令牌
     */
    override fun serverGetToken( appId: String?,  appSecret: String?, businessType: String?, is_reset:Int) {
        // Values go into the strings as given, in this order; a null businessType becomes the text
        // "null" through Kotlin string templates, and is_reset 1 gives "&is_reset=1".
        val list: MutableList<String> = ArrayList()
        list.add("&appId=")
        list.add("&appSecret=")
        list.add("&businessType=$businessType")
        list.add("&is_reset=$is_reset")
        // The reply goes to getTokenLitener; network failures go to BaseActivity.errorListener,
        // which this class does not handle itself.
        baseService?.execute(
            baseService?.createRequestParas(
                "nfc.serverGetToken", *list.toTypedArray()
            ), getTokenLitener(), BaseActivity.errorListener()
        )
    }

    /**
     * 获取令牌返回
     */
    private fun getTokenLitener(): Response.Listener<JSONObject> {
        // Dismisses the progress dialog first on every reply, before checking the code, whereas
        // the pre-order, before-trans and record listeners keep it open on success.
        return Response.Listener { response ->
            BaseActivity.dismissDialog()
            try {
                // getString throws JSONException when resultCode is absent, and getJSONObject
                // throws when result is absent or not an object; either case lands in the catch,
                // which only prints the trace, so no view gets a callback.
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        var po = GsonUtil.create().fromJson(
                            response.getString("result"), NfcTokenPo::class.java)
                        // The same token bean goes to both views; only the one set by the
                        // constructor receives it.
                        nfcInfoView?.setToken(po)
                        nfcOrderView?.setToken(po)
                    } else {
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    }
                } else {
                    // On a non-0000 code the message is shown only if result still reads as an
                    // object; otherwise getJSONObject throws and nothing is shown.
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 电子钱包充值请求服务订单
     */
    override fun cardPreOrder(
        uuid: String?,
         userNo: String?,
          userName: String?,
          busiType: String?,
          cardPwd: String?,
          cardSerial: String?,
          transBeforeAmt: String?,
          transBeforeDetail: String?,
          cardCountBefore: String?,
          rechargeMode: String?,
          mid: String?,
          tid: String?,
          orderTitle: String?,
          orderAmt: String?,
          outCardNo: String?,
          inCardNo: String?,
          appId: String?,
          accessNfcToken: String?,
          token: String?,
        accType: String
    ) {
        // cardPwd, mid and appId are left out entirely when null or empty; every other value is
        // always sent, so a null one goes out as the text "null". Example: cardPwd "" and mid "M1"
        // add "&mid=M1" but no cardPwd entry.
        val list: MutableList<String> = java.util.ArrayList()
        list.add("&uuid=$uuid")
        list.add("&userNo=$userNo")
        list.add("&userName=$userName")
        list.add("&busiType=$busiType")
        if (!cardPwd.isNullOrEmpty()) list.add("&cardPwd=$cardPwd")
        list.add("&cardSerial=$cardSerial")
        list.add("&transBeforeAmt=$transBeforeAmt")
        list.add("&transBeforeDetail=$transBeforeDetail")
        list.add("&cardCountBefore=$cardCountBefore")
        list.add("&rechargeMode=$rechargeMode")
        list.add("&tid=$tid")
        if (!mid.isNullOrEmpty()) list.add("&mid=$mid")
        list.add("&orderTitle=$orderTitle")
        list.add("&orderAmt=$orderAmt")
        list.add("&outCardNo=$outCardNo")
        list.add("&inCardNo=$inCardNo")
        if (!appId.isNullOrEmpty()) list.add("&appId=$appId")
        list.add("&accessNfcToken=$accessNfcToken")
        list.add("&token=$token")
        list.add("&accType=$accType")

        // The reply is handled by cardPreOrderTokenListener, which passes an NfcPreOrderPo to
        // nfcOrderView.
        baseService?.execute(baseService?.createRequestParas("nfc.cardPreOrder", *list.toTypedArray()), cardPreOrderTokenListener(), BaseActivity.errorListener())
    }

    /**
     * 电子钱包充值请求服务订单返回
     */
    private fun cardPreOrderTokenListener(): Response.Listener<JSONObject> {
        // Leaves the progress dialog open when the pre-order parses, so it is still showing when
        // setPreOrderPo runs; every failure path dismisses it before alerting or printing.
        return Response.Listener { response ->
            try {
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        // The result is read again as a string and parsed by Gson, rather than
                        // converted from resultJson.
                        var po = GsonUtil.create().fromJson(response.getString("result"), NfcPreOrderPo::class.java)
                        nfcOrderView?.setPreOrderPo(po)
                    } else {
                        BaseActivity.dismissDialog()
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    }
                } else {
                    // The dialog is dismissed before result is read, so it closes even if
                    // getJSONObject throws and no message is shown.
                    BaseActivity.dismissDialog()
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                // Dismissing here too means a malformed reply, or an exception thrown inside
                // setPreOrderPo, still clears the dialog.
                BaseActivity.dismissDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * 电子钱包 充值金额转入有通卡交易状态查询
     */
    override fun serverNfcCardResultCheck(
        businessType: String?,
         cardNo: String?,
          transAmt: String?,
          transBeforeAmt: String?,
          orderCode: String?,
          mid: String?,
          tid: String?,
          userId: String?,
          userName: String?,
          cardTransDetail: String?,
          preProcessId: String?,
          cardCountBefore: String?,
          appId: String?,
       accessNfcToken: String?
    ) {
        // orderCode and appId are the only values dropped when null or empty; the rest are always
        // sent in this order.
        val list: MutableList<String> = java.util.ArrayList()
        list.add("&businessType=$businessType")
        list.add("&cardNo=$cardNo")
        list.add("&transAmt=$transAmt")
        list.add("&transBeforeAmt=$transBeforeAmt")
        if (!orderCode.isNullOrEmpty()) list.add("&orderCode=$orderCode")
        list.add("&mid=$mid")
        list.add("&tid=$tid")
        list.add("&userId=$userId")
        list.add("&userName=$userName")
        list.add("&cardTransDetail=$cardTransDetail")
        list.add("&preProcessId=$preProcessId")
        list.add("&cardCountBefore=$cardCountBefore")
        if (!appId.isNullOrEmpty()) list.add("&appId=$appId")
        list.add("&accessNfcToken=$accessNfcToken")
        // Reuses cardPreOrderTokenListener, so a successful status check is parsed as
        // NfcPreOrderPo and delivered through nfcOrderView.setPreOrderPo, the same path as
        // cardPreOrder.
        baseService?.execute(baseService?.createRequestParas("nfc.serverNfcCardResultCheck", *list.toTypedArray()), cardPreOrderTokenListener(), BaseActivity.errorListener())
    }

    /**
     * 获取记录
     */
    override fun oblaLorNotify(
        beginDate: String,
         endDate: String,
          pageNum: Int,
          pageSize: Int,
          userId: String,
          orderNo: String?,
          busiType: String?,
          status: String?,
          token: String
    ) {

        // pageNum and pageSize are Ints and always appear, e.g. page 2 of 20 gives
        // "&pageNum=2&pageSize=20"; orderNo, busiType and status are added only when non-empty.
        val list: MutableList<String> = java.util.ArrayList()
        list.add("&beginDate=$beginDate")
        list.add("&endDate=$endDate")
        list.add("&pageNum=$pageNum")
        list.add("&pageSize=$pageSize")
        list.add("&userId=$userId")
        if (!orderNo.isNullOrEmpty()) list.add("&orderNo=$orderNo")
        if (!busiType.isNullOrEmpty()) list.add("&busiType=$busiType")
        if (!busiType.isNullOrEmpty()) list.add("&busiType=$busiType")
        if (!status.isNullOrEmpty()) list.add("&status=$status")
        list.add("&token=$token")
        // The query goes to the "nfc.oblaLorQuery" service, not one named after this method.
        // Entries in the list are sent in the order they were added.
        baseService?.execute(baseService?.createRequestParas("nfc.oblaLorQuery", *list.toTypedArray()), oblaLorNotifyListener(), BaseActivity.errorListener())
    }

    /**
     * 获取记录返回
     */
    private fun oblaLorNotifyListener(): Response.Listener<JSONObject> {
        // Every path reaches setPreOrderList on nfcOrderListView: the parsed NfcOrderListPo on
        // success, and null on a failure code, a missing result or an exception.
        return Response.Listener { response ->
            BaseActivity.dismissDialog()
            try {
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        var po = GsonUtil.create().fromJson(response.getString("result"), NfcOrderListPo::class.java)
                        nfcOrderListView?.setPreOrderList(po)
                    } else {
                        BaseActivity.showAlertDialog("获取失败，请重试")
                        nfcOrderListView?.setPreOrderList(null)
                    }
                } else {
                    // Null is sent before result is read, so the view is told even when result is
                    // missing; the catch then sends null a second time.
                    nfcOrderListView?.setPreOrderList(null)
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                nfcOrderListView?.setPreOrderList(null)
            }
        }
    }

    /**
     * 交易前查询
     */
    override fun queryBeforeTrans(
        userId: String,
         userName: String,
          pMid: String,
          mid: String,
          orderAmt: String,
          busiType: String,
          origCustomerOrderNo: String?,
          outCardNo: String?,
          outAccType: String?,
          inCardNo: String?,
          inAccType: String?,
          walletBeforeAmt: String?,
       token: String?
    ) {
        //outCardNo 出账卡 卡号/钱包账号,inCardNo 入账卡
        val list: MutableList<String> = java.util.ArrayList()
        // The six leading values are non-null parameters and always sent; the seven after busiType
        // are added only when non-empty, so token is optional here, unlike in oblaLorNotify.
        list.add("&userId=$userId")
        list.add("&userName=$userName")
        list.add("&pMid=$pMid")
        list.add("&mid=$mid")
        list.add("&orderAmt=$orderAmt")
        list.add("&busiType=$busiType")
        if (!origCustomerOrderNo.isNullOrEmpty()) list.add("&origCustomerOrderNo=$origCustomerOrderNo")
        if (!outCardNo.isNullOrEmpty()) list.add("&outCardNo=$outCardNo")
        if (!outAccType.isNullOrEmpty()) list.add("&outAccType=$outAccType")
        if (!inCardNo.isNullOrEmpty()) list.add("&inCardNo=$inCardNo")
        if (!inAccType.isNullOrEmpty()) list.add("&inAccType=$inAccType")
        if (!walletBeforeAmt.isNullOrEmpty()) list.add("&walletBeforeAmt=$walletBeforeAmt")
        if (!token.isNullOrEmpty()) list.add("&token=$token")
        // The reply goes to queryBeforeTranListener, which hands an NfcBeforeTransPo to
        // nfcOrderView.
        baseService?.execute(baseService?.createRequestParas("nfc.queryBeforeTrans", *list.toTypedArray()), queryBeforeTranListener(), BaseActivity.errorListener())
    }

    /**
     * 交易前查询返回
     */
    private fun queryBeforeTranListener(): Response.Listener<JSONObject> {
        // Same shape as cardPreOrderTokenListener: the dialog stays open when NfcBeforeTransPo
        // reaches nfcOrderView.setBeforeTransPo and is dismissed on every failure path.
        return Response.Listener { response ->
            try {
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        val resultStr = response.getString("result")
                        var po = GsonUtil.create().fromJson(resultStr, NfcBeforeTransPo::class.java)
                        nfcOrderView?.setBeforeTransPo(po)
                    } else {
                        BaseActivity.dismissDialog()
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    }
                } else {
                    BaseActivity.dismissDialog()
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                BaseActivity.dismissDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * 充值记录
     */
    override fun accTransDetail(
        acc_no: String,
        acc_seq: String,
        page_num: Int,
        begin_date: String?,
        end_date: String?
    ) {
        // With no current user the method returns without sending anything, and no view callback
        // occurs; user_id, username and code come from that user, username being its mobile field.
        val po = BaseActivity.getCurrentUser() ?: return
        val list: MutableList<String> = java.util.ArrayList()
        list.add("&user_id=" + po.userid)
        list.add("&username=" + po.mobile)
        list.add("&code=" + po.code)
        list.add("&acc_no=$acc_no")
        list.add("&acc_seq=$acc_seq")
        list.add("&page_num=$page_num")
        // Page size is fixed at 200 regardless of the caller; only page_num varies, e.g. page_num
        // 3 sends "&page_num=3&page_size=200".
        list.add("&page_size=200")
        // Dates are optional and each is sent only when non-empty, so passing neither leaves the
        // date range out of the request.
        if (!begin_date.isNullOrEmpty()) list.add("&begin_date=$begin_date")
        if (!end_date.isNullOrEmpty()) list.add("&end_date=$end_date")
        baseService?.execute(
            baseService?.createRequestParas(
                "api6.accTransDetail",
                *list.toTypedArray()
            ), accTransDetailListener(), BaseActivity.errorListener()
        )
    }

    /**
     * 充值记录返回
     */
    private fun accTransDetailListener(): Response.Listener<JSONObject> {
        // One NfcCardOrderListPo is delivered to both cardOrderListView and cardInfoOrderListView;
        // only the view set by the constructor receives it, and the dialog is left open on this
        // success path.
        return Response.Listener { response ->
            try {
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        val resultStr = response.getString("result")
                        var po = GsonUtil.create().fromJson(resultStr, NfcCardOrderListPo::class.java)
                        cardOrderListView?.setNfcCardOrderListPo(po)
                        cardInfoOrderListView?.setNfcCardOrderListPo(po)
                    } else {
                        BaseActivity.dismissDialog()
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    }
                } else {
                    BaseActivity.dismissDialog()
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                BaseActivity.dismissDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * 流水统计
     */
    override fun queryTransSummary(
        acc_no: String,
        acc_seq: String,
        begin_date: String?,
        end_date: String?
    ) {
        // Same user lookup and early return as accTransDetail, but without the paging fields.
        val po = BaseActivity.getCurrentUser() ?: return
        val list: MutableList<String> = java.util.ArrayList()
        list.add("&user_id=" + po.userid)
        list.add("&username=" + po.mobile)
        list.add("&code=" + po.code)
        list.add("&acc_no=$acc_no")
        list.add("&acc_seq=$acc_seq")
        if (!begin_date.isNullOrEmpty()) list.add("&begin_date=$begin_date")
        if (!end_date.isNullOrEmpty()) list.add("&end_date=$end_date")
        baseService?.execute(
            baseService?.createRequestParas(
                "api6.queryTransSummary",
                *list.toTypedArray()
            ), queryTransSummaryListener(), BaseActivity.errorListener()
        )
    }

    /**
     * 流水统计返回
     */
    private fun queryTransSummaryListener(): Response.Listener<JSONObject> {
        // Only cardInfoOrderListView receives the NfcBalanceInfoBean, so a presenter built for
        // CardOrderListView sends this request but its reply reaches no view.
        return Response.Listener { response ->
            try {
                if (response?.getString("resultCode") == "0000") {
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        val resultStr = response.getString("result")
                        var po = GsonUtil.create().fromJson(resultStr, NfcBalanceInfoBean::class.java)
                        cardInfoOrderListView?.setNfcBalanceInfoBean(po)
                    } else {
                        BaseActivity.dismissDialog()
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    }
                } else {
                    BaseActivity.dismissDialog()
                    val resultJson = response.getJSONObject("result")
                    if (resultJson != null) {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                // Dismissed here as well, so a reply that fails to parse does not leave the dialog
                // up.
                BaseActivity.dismissDialog()
                e.printStackTrace()
            }
        }
    }

    override fun stop() {
        TODO("Not yet implemented")
    }


}
