/*
 * Runs a fund transfer between two NFC cards from one Activity. While the Activity is resumed,
 * foreground dispatch sends IsoDep tag intents to onNewIntent, and each tag is read through
 * NFCPay.readCard. The first normal card read becomes nfcCardPoIn; every later read becomes
 * nfcCardPoOut and starts a limit query. Pressing the button checks the amount and asks the
 * presenter for a pre-order, then setPreOrderPo runs NFCPay.purchaseInit against the last tag. The
 * final outcome arrives as a JgMessagePo event, and the isNotPreOrder flag lets a kept pre-order
 * be retried on the next out-card read.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.brivivan.nfcsdk.pay.CallBack
import com.brivivan.nfcsdk.pay.NFCPay
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.JgMessagePo
import com.brivivan.sandlife.activity.model.po.nfc.NfcBeforeTransPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcPreOrderPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcTokenPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.JsonUtil
import com.brivivan.sandlife.activity.util.SpUtil
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.MaterialDialog
import com.brivivan.sandlife.activity.view.widget.Toolbar
import com.brivivan.sandlife.util.MoneyUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for NfcPresenter, which onCreate creates with this Activity. The set* overrides
 * receive token, limit and pre-order data and store them in the fields below, which the NFC
 * callbacks and cardPreOrder then read.
 */
class NfcMoveInformationActivity : BaseActivity(), NfcContract.NfcOrderView {
    private var mToolbar: Toolbar? = null
    private var nfcPresenter: NfcPresenter? = null

    private var mNfcAdapter: NfcAdapter? = null
    /**
     * Assigned in onCreate and used by enableForegroundDispatch in onResume. If the MIME type is
     * rejected, onCreate finishes early and mFilters and mTechLists stay unassigned.
     */
    private lateinit var mPendingIntent: PendingIntent
    private lateinit var mFilters: Array<IntentFilter>
    private lateinit var mTechLists: Array<Array<String>>
    private var txt_cardId: TextView? = null
    private var txt_zhuMoney: TextView? = null
    private var txt_rollout: TextView? = null
    private var txt_rolloutMoney: TextView? = null
    private var txt_wallet: TextView? = null
    private var txt_account: TextView? = null
    private var layout_cardNum_wallet: LinearLayout? = null
    private var layout_wallet: LinearLayout? = null
    private var layout_cardNum_account: LinearLayout? = null
    private var layout_account: LinearLayout? = null
    private var layout_input: LinearLayout? = null
    private var edt_movecapitalMoney: EditText? = null
    private var edt_authcode: EditText? = null
    var btn_movecapital: Button? = null
    private var nfcTokenPo: NfcTokenPo? = null// 获取到的token
    var nfcCardPoIn: NfcCardPo? = null// 主卡
    var nfcCardPoOut: NfcCardPo? = null// 转出卡
    var nfcPreOrderPo: NfcPreOrderPo? = null// 预下单信息
    private var nfcBeforeTransPo: NfcBeforeTransPo? = null// 余额限额信息

    /**
     * Holds the last tag handed to processIntent. nfcCircleDeposit passes it to purchaseInit and
     * returns silently while it is null.
     */
    private var nfcTag: Tag? = null
    /**
     * Set to true after purchaseInit succeeds or fails with code 10009. Set back to false when
     * nfcCircleDeposit finds no pre-order.
     */
    var isNotPreOrder = false // 为 true 时再次读到转出卡直接用已有的预下单扣款

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_move_information)
        nfcPresenter = NfcPresenter(this)

        val context: Context = this
        mNfcAdapter = NfcAdapter.getDefaultAdapter(context)
        EventBus.getDefault().register(this)
        // SINGLE_TOP makes each dispatched tag intent reach onNewIntent of this running instance
        // instead of starting a new Activity.
        val intent = Intent(context, NfcMoveInformationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mPendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        val ndef = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        try {
            ndef.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            // A rejected MIME type ends the Activity before initView runs.
            finish()
            return
        }
        mFilters = arrayOf(ndef)
        // There is one inner array with one entry, so any tag that supports IsoDep matches. All
        // techs inside an inner array must be present, and the outer arrays are alternatives.
        mTechLists = arrayOf(arrayOf(IsoDep::class.java.name))
        initView()
    }

    companion object {
        /**
         * Opens the screen only when isNotLogin() is false and Util.isNFC(context) is true. The
         * context is used only for that check; the start itself goes through IntentUtil.
         */
        fun goPage(context: Activity) {
            if (isNotLogin()) return
            if (Util.isNFC(context)) {
                IntentUtil.startActivity(NfcMoveInformationActivity::class.java)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so the handler can show dialogs directly. It receives events
     * only between the register in onCreate and the unregister in onDestroy. Only
     * TYPE_NFC_TRANSFER events are handled, and status "00" counts as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: JgMessagePo?) {
        if (event != null) {
            if (event.eventType == JgMessagePo.TYPE_NFC_TRANSFER) {
                if (event.status == "00") {// 移资成功
                    val responseDesc = event.responseDesc ?: "移资成功"
                    // The confirm button closes the dialog and finishes the Activity. responseDesc
                    // falls back to a fixed text when it is null.
                    showTipDialog(responseDesc, "确定"
                    ) {
                        dismissAlertDialog()
                        finish()
                    }
                } else {// 移资失败
                    // A failure message is dropped while a tip dialog is already showing, so a
                    // later failure event does not stack a second tip dialog over the current one.
                    if (isShowTipDialog()) return
                    showTipDialog(event.responseDesc ?: "移资失败", "确定")
                }
            }
        }
    }

    private fun initView() {
        mToolbar = getToolbar(this)
        mToolbar?.setCenterText("外卡移资")
        txt_cardId = findViewById(R.id.nfc_movecapital_txt_cardId)
        txt_zhuMoney = findViewById(R.id.nfc_movecapital_txt_zhuMoney)
        txt_rollout = findViewById(R.id.nfc_movecapital_txt_rollout)
        txt_rolloutMoney = findViewById(R.id.nfc_movecapital_txt_rolloutMoney)
        txt_wallet = findViewById(R.id.nfc_movecapital_txt_wallet)
        txt_account = findViewById(R.id.nfc_movecapital_txt_account)
        layout_cardNum_wallet = findViewById(R.id.nfc_movecapital_layout_cardNum_wallet)
        layout_wallet = findViewById(R.id.nfc_movecapital_layout_wallet)
        layout_cardNum_account = findViewById(R.id.nfc_movecapital_layout_cardNum_account)
        layout_account = findViewById(R.id.nfc_movecapital_layout_account)
        layout_input = findViewById(R.id.nfc_movecapital_layout_input)
        edt_movecapitalMoney = findViewById(R.id.nfc_movecapital_edt_movecapitalMoney)
        edt_authcode = findViewById(R.id.nfc_movecapital_edt_authcode)
        btn_movecapital = findViewById(R.id.nfc_movecapital_btn_movecapital)
        btn_movecapital?.setBackgroundResource(R.drawable.btn_click_bg)
        // The button becomes visible only after getMoney shows an out-card. resetDataAdnView and a
        // 10009 error hide it again.
        btn_movecapital?.setOnClickListener {
            cardPreOrder()
        }
    }


    /*生成预下单*/
    private fun cardPreOrder() {
        val moveMoney = "${edt_movecapitalMoney?.text}"
        if (moveMoney.toDoubleOrNull() == null) {
            showAlertDialog("请输移资金额")
            return
        }
        // 获取移资金额
        val moveMoneyDouble = moveMoney.toDouble()
        if (moveMoneyDouble == 0.0) {
            showAlertDialog("移资金额不能为零")
            return
        }
        //将移资金额（分）转换为12位，左侧补零
        var chargeAmtNum = String.format("%12d", Math.round(moveMoneyDouble * 100))
        chargeAmtNum = chargeAmtNum.replace(" ", "0")
        Util.hidKeyboard(myActivity as Activity?)// 隐藏软键盘
        // Each failed check returns before any request is sent. When the token is missing,
        // getToken is started and the user has to press the button again.
        if (isNotLogin()) return
        if (nfcTokenPo == null) {
            getToken()
            return
        }
        if (nfcBeforeTransPo == null) {
            showTipDialog("没有获取到充值限额信息请重新读卡", "确定")
            return
        }
        if (nfcCardPoOut == null) {
            showAlertDialog("请将杉德记名卡放在手机背面")
            return
        }

        // 如果移资金额大于电子钱包金额
        if (nfcCardPoOut!!.isNtoCanMin(chargeAmtNum, nfcBeforeTransPo)) {
            showTipDialog("移资金额应不超过电子钱包金额", "确定")
            return
        }
        showProgressDialog()
        //生成uuid
        val tradeNo = getUUID()
        val relationUserId = getCurrentUser().userid
        val relationName = getCurrentUser().uname
        val cardNo = nfcCardPoOut!!.cardSerial
        val cardBalance = nfcCardPoOut!!.cardBalance
        val cardDetailStr = nfcCardPoOut!!.cardDetailStr
        val cardCountPurchase = nfcCardPoOut!!.cardCountPurchase
        // The merchant number comes from the token's relation entry for "0130", or is empty when
        // that entry is missing. nfcCircleDeposit builds its mid the same way.
        val mchNo = nfcTokenPo?.getRelationMid("0130")?.apiRelationMid ?: ""
        // The terminal number is "8" followed by the user's mobile. nfcCircleDeposit sends the
        // same value as tid.
        val tCardNo = "8${getCurrentUser().mobile}"
        val relationCardNoOut = nfcCardPoOut?.cardNo
        val relationCardNoIn = nfcCardPoIn?.cardNo
        val accessToken = nfcTokenPo?.accessNfcToken
        val relationNumer = getCurrentUser().token
        // Nothing is returned here. The flow continues only when setPreOrderPo is given the
        // pre-order, and it then calls nfcCircleDeposit.
        nfcPresenter?.cardPreOrder(
            tradeNo,
            relationUserId,
            relationName,
            "0137",
            "",
            cardNo,
            cardBalance,
            cardDetailStr,
            cardCountPurchase,
            "00",
            mchNo,
            tCardNo,
            "NFC移资",
            chargeAmtNum,
            relationCardNoOut,
            relationCardNoIn,
            "",
            accessToken,
            relationNumer,
            "0206"
        )
    }

    /**
     * Removes the four hyphens from a random UUID, leaving 32 hex characters.
     */
    fun getUUID(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }


    /**
     * Drops tag intents when the user is not logged in. Only ACTION_TECH_DISCOVERED reaches
     * processIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isNotLogin()) return
        val action = intent.action
        if (NfcAdapter.ACTION_TECH_DISCOVERED == action) { // TAG 标签
            processIntent(intent)
        }
    }

    /**
     * Android pauses and resumes the Activity around onNewIntent, so every tap also starts a token
     * request here. Dispatch is enabled only while the Activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        getToken()
        if (mNfcAdapter == null) return
        mNfcAdapter?.enableForegroundDispatch(
            this,
            mPendingIntent,
            mFilters,
            mTechLists
        ) //如果两个intent filter都不匹配，那么这个Activity将不能接受检测到的Intent
    }

    /**
     * isReset is passed through unchanged. The onError paths pass 1 after code 310013, and all
     * other callers use the default 2. Every call shows the progress dialog first.
     */
    private fun getToken(isReset: Int = 2) {
        showProgressDialog()
        val managerId = "YOUR_MANAGER_ID"
        val accessKeySecret = "YOUR_ACCESS_KEY_SECRET"
        // isReset  1：重置 token，2：默认
        nfcPresenter?.serverGetToken(managerId, accessKeySecret, "0099", isReset)
    }

    /**
     * Foreground dispatch must be turned off before the Activity leaves the foreground, matching
     * the enable in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (mNfcAdapter == null) return
        mNfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * Rejects devices with no adapter or with NFC switched off. The tag is stored in nfcTag before
     * the token check, so a later payment still has a tag even if this read is dropped.
     */
    private fun processIntent(intent: Intent) {
        if (mNfcAdapter == null) {
            Toast.makeText(this, "当前设备不支持NFC功能", Toast.LENGTH_LONG).show()
            return
        } else if (!mNfcAdapter!!.isEnabled()) {
            Toast.makeText(this, "请在系统设置中开启NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        val tag =
            intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        nfcTag = tag

        /*判断token是否存在，如果没有存在 重新获取token*/if (nfcTokenPo == null) {
            // Without a token, the read is dropped after a token request is started, and the card
            // has to be tapped again.
            getToken()
            return
        }

        // Uses the same userId, reqTime, token and appId keys as the purchaseInit map in
        // nfcCircleDeposit.
        val map = HashMap<String, String>()
        map["userId"] = getCurrentUser().userid
        map["reqTime"] = getCurrentTime()
        map["token"] = nfcTokenPo!!.accessNfcToken
        map["appId"] = nfcTokenPo?.appId!!
        // The stored environment flag defaults to Protocol.typeUrl, and its negation is passed as
        // the last argument of readCard.
        val environment = SpUtil.getInstance().get("api_environment", Protocol.typeUrl)
        NFCPay.readCard(
            this, tag, map, object : CallBack {
                override fun onSuccess(result: String) {
                    // Both SDK callbacks move onto the main thread before touching views, dialogs
                    // or card fields.
                    CoroutineScope(Dispatchers.Main).launch {
                        val cardPo = JsonUtil.toBean(result, NfcCardPo::class.java)

                        // 卡状态信息
                        when (cardPo.cardStatus) {
                            "00" -> {// 正常卡
                            }
                            "01" -> {// "01：后台异常卡
                                showTipDialog("您的卡是后台异常卡", "确认")
                                return@launch
                            }
                            "03" -> {
                                showTipDialog("您的卡是回收卡", "确认")
                                return@launch
                            }
                            "04" -> {
                                showTipDialog("您的卡是名单卡", "确认")
                                return@launch
                            }
                            "05" -> {
                                showTipDialog("您的卡是挂失卡", "确认")
                                return@launch
                            }
                            "08" -> {
                                showTipDialog("您的卡已过期", "确认")
                                return@launch
                            }

                            else -> {}
                        }
                        // Catches every status not listed above, such as "02", because the "00"
                        // and else branches of the when fall through to here.
                        if (cardPo.cardStatus != "00") {
                            showTipDialog("您的卡不是正常卡", "确认")
                            return@launch
                        }

                        // 第一张卡为主卡，之后为转出卡
                        var card = "主卡"
                        // The role depends only on whether a main card is already stored. The
                        // first normal card becomes the main card, and every later read replaces
                        // the out-card, even when it is the same card again.
                        if (nfcCardPoIn == null) {
                            // 获取主卡
                            nfcCardPoIn = cardPo
                        } else { // 获取转出卡
                            card = "转出卡"
                            nfcCardPoOut = cardPo
                            // 获取电子钱包余额限额
                            queryBeforeTrans()
                            // When a kept pre-order exists, the out-card read goes straight to
                            // payment and the screen is not refreshed. If the flag is set but no
                            // pre-order is stored, the card is shown normally.
                            if (isNotPreOrder) {
                                if (nfcPreOrderPo != null) { //处理扣款
                                    nfcCircleDeposit()
                                    return@launch
                                }
                            }
                        }

                        // 显示
                        getMoney(card, cardPo)
                    }
                    println("SDK->APP Success: $result")
                }

                override fun onError(code: String, msg: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Code 310013 forces a token reset with getToken(1), and the card must
                        // then be tapped again.
                        if (code == "310013") {// token失效重新请求
                            showAlertDialog("token过期，已重新获取,请继续操作")
                            getToken(1)
                        } else {
                            showTipDialog("读卡失败：$msg", "确定")
                        }
                    }
                    println("SDK->APP Error:code: $code msg: $msg")
                }
            }, !environment
        )
    }

    /**
     * Returns fourteen digits, year through second, in device local time.
     */
    private fun getCurrentTime(): String {
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return df.format(Date())
    }

    // 按主卡或转出卡显示卡号与余额
    fun getMoney(card: String?, nfcCardPo: NfcCardPo) {
        /*显示值主卡的余额*/if ("主卡" == card) {
            txt_account?.visibility = View.GONE
            layout_cardNum_account?.visibility = View.VISIBLE
            layout_account?.visibility = View.VISIBLE
            txt_wallet?.visibility = View.VISIBLE
            txt_cardId?.text = nfcCardPo.cardNo
            // Balances are in cents. An account balance of "1234" is divided by 100 to give
            // "12.34" before MoneyUtil.transfer.
            val zhuCardMoney = (nfcCardPo.getAccBalanceS().toDouble() / 100).toString()
            val zhuCardMoney1 = MoneyUtil.transfer(zhuCardMoney)
            if (zhuCardMoney1 != "") {
                txt_zhuMoney?.text = MoneyUtil.transfer(zhuCardMoney1)
            }
        }

        /*显示值他卡的余额*/if ("转出卡" == card) {
            txt_wallet?.visibility = View.GONE
            layout_cardNum_wallet?.visibility = View.VISIBLE
            layout_wallet?.visibility = View.VISIBLE
            layout_input?.visibility = View.VISIBLE
            btn_movecapital?.visibility = View.VISIBLE
            txt_rollout?.text = nfcCardPo.cardNo
            // The shown balance subtracts depAmt. For example, cardBalance "5000" with depAmt
            // "1000" gives 4000 / 100 = "40.0" before formatting.
            txt_rolloutMoney?.text = MoneyUtil.transfer(
                ((nfcCardPo.cardBalance.toDouble() - nfcCardPo.depAmt.toDouble()) / 100).toString()
            )
            // 可移资金额
            edt_movecapitalMoney?.hint =
                "可移资金额：" + MoneyUtil.transfer(
                    (nfcCardPo.getCanMoneyMin(nfcBeforeTransPo).toDouble() / 100).toString()
                )
        }
    }

    // 预下单结果
    override fun setPreOrderPo(nfcPreOrderPo: NfcPreOrderPo) {
        // Stores the pre-order and immediately starts the card payment with it.
        this.nfcPreOrderPo = nfcPreOrderPo
        nfcCircleDeposit()
    }

    // 余额限额信息
    override fun setBeforeTransPo(nfcBeforeTransPo: NfcBeforeTransPo) {
        // The limits are kept even when the hint is skipped, because cardPreOrder and
        // nfcCircleDeposit both require them.
        this.nfcBeforeTransPo = nfcBeforeTransPo
        // When there is no out-card, or both cards are the same, no hint is set and the !! below
        // is not reached.
        if (nfcCardPoOut == null || nfcCardPoOut == nfcCardPoIn) return
        edt_movecapitalMoney?.hint =
            "可移资金额：" + MoneyUtil.transfer(
                (nfcCardPoOut!!.getCanMoneyMin(nfcBeforeTransPo).toDouble() / 100).toString()
            )
    }


    // token 信息
    override fun setToken(nfcTokenPo: NfcTokenPo) {
        // Only stores the token. A read or order that was dropped for lack of a token is not
        // resumed here; the user repeats it.
        this.nfcTokenPo = nfcTokenPo
    }

    /**
     * Left empty because onCreate creates the presenter directly.
     */
    override fun setPresenter(presenter: NfcContract.Presenter) { // Presenter设置
    }


    /*获取可转出金额*/
    fun queryBeforeTrans() {
        // Sends both card numbers (each empty if not yet read), the out-card's balance and the
        // user's session token.
        val relationUserId = getCurrentUser().userid
        val relationName = getCurrentUser().uname
        val retrRefNum = "666002157320140"
        val sysRefNum = "000000000000"
        val transType = "05"
        val cardNoOut = nfcCardPoOut?.cardNo ?: ""
        val cardNoIn = nfcCardPoIn?.cardNo ?: ""
        val cardBanlance = nfcCardPoOut?.cardBalance //当前卡余额
        val accessToken = getCurrentUser().token  //token
        nfcPresenter?.queryBeforeTrans(
            relationUserId,
            relationName,
            "010481600210001",
            retrRefNum,
            sysRefNum,
            transType,
            "",
            cardNoOut,
            "0206",
            cardNoIn,
            "0204",
            cardBanlance,
            accessToken
        )
    }

    /*nfc消费*/
    fun nfcCircleDeposit() {
        // Guards run in this order: tag, login, token, pre-order, both cards, limits, then the
        // amount check. A missing pre-order also clears isNotPreOrder, so the next out-card read
        // is shown instead of paid.
        if (nfcTag == null) return
        if (isNotLogin()) return
        if (nfcTokenPo == null) {
            getToken()
            return
        }
        if (nfcPreOrderPo == null) {
            showAlertDialog("请重新读卡下单")
            isNotPreOrder = false
            return
        }

        // 判断是否为主卡
        if (nfcCardPoIn == null) {
            showAlertDialog("请将杉德记名卡主卡放在手机背面")
            return
        }
        if (nfcCardPoOut == null) {
            showAlertDialog("请将杉德记名卡转出卡放在手机背面")
            return
        }
        if (nfcBeforeTransPo == null) {
            showTipDialog("没有获取到充值限额信息请重新读卡", "确定")
            return
        }
        // Checks the pre-order's orderAmt against the limits again, because on the kept pre-order
        // path nfcCardPoOut is a fresh read.
        if (nfcCardPoOut!!.isNtoCanMin(nfcPreOrderPo!!.orderAmt, nfcBeforeTransPo)) {
            showTipDialog("移资金额应不超过电子钱包金额", "确定")
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = getCurrentUser().userid
        map["reqTime"] = getCurrentTime()
        map["token"] = nfcTokenPo!!.accessNfcToken
        map["orderCode"] = nfcPreOrderPo!!.orderNo
        map["transAmt"] = nfcPreOrderPo!!.orderAmt
        map["cardNo"] = nfcCardPoOut!!.cardNo
        map["cardBalance"] = nfcCardPoOut!!.cardBalance
        map["mid"] = nfcTokenPo?.getRelationMid("0130")?.apiRelationMid ?: ""
        map["tid"] = "8${getCurrentUser().mobile}"
        map["preProcessId"] = nfcPreOrderPo!!.preProcessId
        map["appId"] = nfcTokenPo?.appId!!
        // map - "token" builds a copy without the token entry for the log; the request map itself
        // keeps it.
        Log.e("NFC消费", (map - "token").toString())

        showProgressDialog()
        NFCPay.purchaseInit(
            this, nfcTag, map, object : CallBack {
                override fun onSuccess(result: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        dismissDialog()
                        // The dialog reports the debit as done and the transfer as pending; the
                        // final status is handled by the Event subscriber. Clearing the out-card
                        // and pre-order means the next out-card read is shown rather than paid
                        // again.
                        isNotPreOrder = true
                        // 重置数据
                        nfcCardPoOut = null
                        nfcPreOrderPo = null
                        showAlertDialog("扣款成功，移资处理中...")
                    }
                    println("SDK->APP Success: $result")
                }

                override fun onError(code: String, msg: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        dismissDialog()

                        // Code 10009 keeps the pre-order and main card and hides the button, so
                        // the next out-card read pays the same order. Any other code drops both,
                        // so the next card read becomes the main card.
                        isNotPreOrder = code == "10009"

                        if (isNotPreOrder) {
                            btn_movecapital?.visibility = View.GONE
                        } else {
                            // 重置数据
                            nfcPreOrderPo = null
                            nfcCardPoIn = null
                        }

                        // The out-card is cleared in every error case, so a new read is needed
                        // before any retry.
                        nfcCardPoOut = null // 卡

                        when (code) {
                            "310013" -> {// token失效重新请求
                                showAlertDialog("token过期，已重新获取,请继续操作")
                                getToken(1)
                            }
                            "310008" -> {// 移资失败，跳转异常记录列表
                                // The dialog cannot be cancelled. Confirming it resets the views
                                // and opens NfcErrorListActivity.
                                val dialog = MaterialDialog(myActivity)
                                dialog.setCancelable(false)
                                dialog.setMessage("移资失败：$msg")
                                dialog.setPositiveButton(
                                    "确定"
                                ) {
                                    dialog.dismiss()
                                    resetDataAdnView()
                                    NfcErrorListActivity.goPage(myActivity)
                                }
                                dialog.show()
                            }
                            "10009" -> {// 保留预下单，等待重新读卡
                                showTipDialog("移资失败：$msg", "确定")
                            }

                            else -> {
                                // Resets the views as well; the main card and pre-order were
                                // already cleared above.
                                showTipDialog("移资失败：$msg", "确定")
                                resetDataAdnView()
                            }
                        }
                    }
                    println("SDK->APP Error:code: $code msg: $msg")
                }
            }
        )
    }

    /**
     * Resets only views and inputs. The card, pre-order and flag fields are left to the callers,
     * which clear them themselves.
     */
    fun resetDataAdnView() {// 重置界面
        txt_account?.setText(R.string.movecapital_txt_rollin)
        txt_wallet?.visibility = View.GONE
        txt_wallet?.setText(R.string.movecapital_txt_rollout)
        layout_cardNum_wallet?.visibility = View.GONE
        layout_wallet?.visibility = View.GONE
        txt_rolloutMoney?.text = ""

        layout_cardNum_account?.visibility = View.GONE
        layout_account?.visibility = View.GONE
        layout_input?.visibility = View.GONE
        edt_movecapitalMoney?.setText("")
        edt_authcode?.setText("")
        btn_movecapital?.visibility = View.GONE
    }
}
