/*
 * Runs an NFC top-up screen that reads an ISO-DEP card, checks it, places a pre-order and then
 * writes the credit to the card through the NFCPay SDK. onResume requests a token and enables
 * foreground dispatch. A tap reaches onNewIntent and then processIntent, which calls
 * NFCPay.readCard; on success getMoney vets the card and calls queryBeforeTrans. Pressing the
 * button runs cardPreOrder, which sends an encrypted password to the presenter; the pre-order
 * handed to setPreOrderPo then starts nfcCircleDeposit on the stored tag. Each step needs the
 * nullable token, card, limit and order fields set by earlier steps, and requests the missing one
 * or stops if it is absent.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.app.Activity
import android.app.PendingIntent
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
import com.brivivan.sandlife.sandbao.Base64
import com.brivivan.sandlife.util.MoneyUtil
import com.brivivan.widget.MoneyEditText

import java.io.InputStream
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.cert.CertificateFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import javax.crypto.Cipher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Results come in through the NfcOrderView callbacks setToken, setBeforeTransPo and setPreOrderPo.
 * The success dialog can also be raised by an EventBus JgMessagePo event.
 */
class NfcCircleDepositActivity : BaseActivity(), NfcContract.NfcOrderView {

    /**
     * Holds the card only after getMoney accepted its status. It is cleared after a successful
     * write and after every write error except 10009.
     */
    private var nfcCardPo: NfcCardPo? = null
    private var nfcBeforeTransPo: NfcBeforeTransPo? = null
    private var nfcTokenPo: NfcTokenPo? = null
    private var nfcPreOrderPo: NfcPreOrderPo? = null
    /**
     * Becomes true only when creditForLoadInit fails with code 10009. While it is true and a
     * pre-order is kept, tapping the same card again repeats the write with that same order
     * instead of re-reading balances.
     */
    private var isNotPreOrder = false

    /**
     * Storing the order starts the card write at once, using the tag kept by the last
     * processIntent.
     */
    override fun setPreOrderPo(nfcPreOrderPo: NfcPreOrderPo) {
        this.nfcPreOrderPo = nfcPreOrderPo
        nfcCircleDeposit()
    }

    /**
     * The hint is refreshed only when a card has already been accepted. getCanMoney is divided by
     * 100 for display, so 12345 becomes 123.45.
     */
    override fun setBeforeTransPo(nfcBeforeTransPo: NfcBeforeTransPo) {
        this.nfcBeforeTransPo = nfcBeforeTransPo
        val nfcCardPo = nfcCardPo ?: return
        edt_quancun?.hint = "可圈存金额：" + MoneyUtil.transfer(
            (nfcCardPo.getCanMoney(nfcBeforeTransPo).toDouble() / 100).toString()
        )

    }

    override fun setToken(nfcTokenPo: NfcTokenPo) {
        this.nfcTokenPo = nfcTokenPo
    }

    /**
     * Returns the screen to its pre-read layout and clears both inputs. The stored card, token and
     * order fields are left as they are.
     */
    fun resetDataAdnView() {
        txt_account_tishi?.visibility = View.VISIBLE
        txt_wallet_tishi?.visibility = View.VISIBLE
        layout_account?.visibility = View.GONE
        layout_wallet?.visibility = View.GONE
        layout_input?.visibility = View.GONE
        edt_quancun?.setText("")
        edt_paypwd?.run {
            setText("")
        }
        btn_quancun?.visibility = Button.GONE
    }

    private var mNfcAdapter: NfcAdapter? = null
    private var nfcTag: Tag? = null
    private var nfcPresenter: NfcPresenter? = null

    /**
     * These three fields are set in onCreate and passed to enableForegroundDispatch in onResume.
     */
    private lateinit var mPendingIntent: PendingIntent
    private lateinit var mFilters: Array<IntentFilter>
    private lateinit var mTechLists: Array<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_circle_deposit)
        nfcPresenter = NfcPresenter(this)
        // 获取默认的NFC控制器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // Registration is paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        // 创建一个PendingIntent对象，这样Android系统就能在一个tag被检测到时定位到这个对象
        mPendingIntent = PendingIntent.getActivity(this, 0, Intent(
            this,
            NfcCircleDepositActivity::class.java
        ).addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        ), 0)

        // 指定我们想要处理的tag: ISO 14443-4 (ISO-DEP)
        val tech = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        try {
            // If the wildcard MIME type is rejected, the screen closes before the dispatch arrays
            // are built.
            tech.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            finish()
            return
        }
        mFilters = arrayOf(tech)
        // Only tags that offer IsoDep are dispatched here.
        mTechLists = arrayOf(arrayOf(IsoDep::class.java.name))

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * A main-thread EventBus subscriber for push results. A deposit event with status "00" shows
     * the same success dialog as the SDK path. Any other status shows the response text, or a
     * default failure text, unless a tip dialog is already showing. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: JgMessagePo?) {
        if (event != null) {
            val type = event.eventType
            when (type) {
                JgMessagePo.TYPE_NFC_DEPOSIT -> {
                    if ("00" == event.status) {
                        showDialog()
                    } else {
                        if (isShowTipDialog()) return
                        // Closes a success dialog that is already open so that the failure tip is
                        // the one left visible.
                        if (mDialog5 != null) mDialog5!!.dismiss()
                        showTipDialog(if (event.responseDesc != null) event.responseDesc else "圈存失败", "确定")
                    }

                }
            }
        }
    }

    private var mToolbar: Toolbar? = null

    /**
     * Left empty because the presenter is constructed directly in onCreate.
     */
    override fun setPresenter(presenter: NfcContract.Presenter) {

    }

    /**
     * Binds the views used by the read and deposit steps. The button is the only entry point to
     * cardPreOrder.
     */
    private fun initView() {
        mToolbar = getToolbar(this)
        if (mToolbar != null) {
            mToolbar!!.setCenterText("外卡圈存")
        }
        txt_account = findViewById(R.id.nfc_quancun_txt_account)
        txt_account_tishi = findViewById(R.id.nfc_quancun_txt_account_tishi)
        txt_wallet = findViewById(R.id.nfc_quancun_txt_wallet)
        txt_wallet_tishi = findViewById(R.id.nfc_quancun_txt_wallet_tishi)
        txt_cardId = findViewById(R.id.nfc_quancun_txt_cardId)
        edt_quancun = findViewById(R.id.nfc_quancun_edt_quancun)
        edt_paypwd = findViewById(R.id.nfc_quancun_edt_paypwd)
        btn_quancun = findViewById(R.id.nfc_quancun_btn_quancun)
        layout_account = findViewById(R.id.nfc_quancun_layout_account)
        layout_wallet = findViewById(R.id.nfc_quancun_layout_wallet)
        layout_input = findViewById(R.id.nfc_quancun_layout_input)
        if (null != btn_quancun) {
            btn_quancun?.setBackgroundResource(R.drawable.btn_click_bg)
        }
        btn_quancun?.run {
            setOnClickListener {
                cardPreOrder()
            }
        }
    }

    /**
     * Validates the input in a fixed order: login, amount, password, limits, token, card and limit
     * check. Only then does it send the pre-order. A missing limit or token triggers a request and
     * returns, so the user has to press again.
     */
    private fun cardPreOrder() {
        if (isNotLogin()) return
        val canMoney = edt_quancun?.text.toString()
        var feeTemp: String
        var fee: Double
        // Empty or non-numeric text fails to parse and shows the amount prompt.
        if (canMoney.toDoubleOrNull() != null) {
            feeTemp = canMoney.toString()
            fee = feeTemp.toDouble()
            if (0.0 == fee) {
                showAlertDialog("圈存金额不能为零")
                return
            }
        } else {
            showAlertDialog("请输入圈存金额")
            return
        }
        // 将费用精确到分
        val re = Math.round(100 * fee)
        feeTemp = String.format("%12d", re.toInt())
        feeTemp = feeTemp.replace(" ", "0")
        val passwordTemp = edt_paypwd?.text.toString()
        if (passwordTemp.isNullOrEmpty()) {
            showAlertDialog("请输入卡密码")
            return
        }
        Util.hidKeyboard(myActivity)
        // The limit query is re-sent here. The hint and field update only when setBeforeTransPo
        // later receives the result.
        if (null == nfcBeforeTransPo) {
            queryBeforeTrans()
            showTipDialog("没有获取到充值限额信息请重新读卡", "确定")
            return
        }
        if (null == nfcTokenPo) {
            getToken()
            return
        }
        if (null == nfcCardPo) {
            showAlertDialog("请将杉德记名卡放在手机背面")
            return
        }
        // isNtoCan compares the 12-digit amount with the stored limits, and a true result blocks
        // the order.
        if (nfcCardPo!!.isNtoCan(
                feeTemp,
                nfcBeforeTransPo
            )
        ) {
            showTipDialog("圈存金额不可超过限额", "确定")
            return
        }
        showProgressDialog()
        // 订单号须唯一，防止订单重复
        val orderId = getUUID()
        val userId = getCurrentUser().userid
        val userName = getCurrentUser().uname
        val nfcReadCardPsw = getPwd(passwordTemp)
        val cardSerial = nfcCardPo!!.cardSerial
        val cardBalance = nfcCardPo!!.cardBalance
        val cardMsg = nfcCardPo!!.cardDetailStr
        val cardSerialNum = nfcCardPo!!.cardCountCredit
        // Falls back to an empty merchant ID when the token has no relation entry for "0120". The
        // same lookup and the same tid rule are used in nfcCircleDeposit.
        val mchntId: String = nfcTokenPo?.getRelationMid("0120")?.apiRelationMid ?: ""
        val tid = "8" + getCurrentUser().mobile
        val nfcCardNo = nfcCardPo?.cardNo
        val payCardNo = nfcCardPo?.cardNo
        val accessNfcToken = nfcTokenPo?.accessNfcToken
        val token = getCurrentUser().token

        // The pre-order that later reaches setPreOrderPo starts the card write immediately.
        nfcPresenter?.cardPreOrder(
            orderId,
            userId,
            userName,
            "0129",
            nfcReadCardPsw,
            cardSerial,
            cardBalance,
            cardMsg,
            cardSerialNum,
            "00",
            mchntId,
            tid,
            "NFC圈存",
            feeTemp,
            nfcCardNo,
            payCardNo,
            "",
            accessNfcToken,
            token,
            "0204"
        )

    }

    /**
     * Returns the 32 hex characters of a random UUID.
     */
    fun getUUID(): String {
        val uuid = UUID.randomUUID().toString()
//去掉“-”符号
        return uuid.replace("-", "")
    }

    /**
     * Encrypts the card password with the RSA public key of an X.509 certificate from assets. The
     * result is Base64-encoded and then URL-encoded. Any exception is printed and an empty string
     * is returned.
     */
    private fun getPwd(pwd: String): String {
        try {
            // 从文件中读取证书
            //生成一个rsa公钥
            val UTF8 = Charset.forName("UTF8")
            val pwbBytes = pwd.toByteArray(UTF8)
            val inputStream: InputStream
            // The stored api_environment flag picks the certificate: true selects the first asset,
            // false selects the test one.
            inputStream = if (SpUtil.getInstance()
                    .get("api_environment", Protocol.typeUrl)
            ) {//正式
                resources.assets.open("sand.cer")
            } else {//测试
                resources.assets.open("sand_public_cert_test.cer")
            }
            val cf =
                CertificateFactory.getInstance("X.509")
            val ca = cf.generateCertificate(inputStream)
            val publicKey = ca.publicKey
            val cipher =
                Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val base64bytes = cipher.doFinal(pwbBytes)
            val codeVale: String = Base64.encode(base64bytes)
            // URL encoding turns the '+', '/' and '=' characters of Base64 into percent escapes.
            val codeUrl = URLEncoder.encode(codeVale, "UTF-8")
            Util.print("getPwd$codeVale")
            Util.print("getPwd codeUrl:$codeUrl")
            inputStream.close()
            return codeUrl
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Foreground dispatch delivers tags here. Intents are ignored when the user is not logged in
     * or when the action is not TECH_DISCOVERED.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isNotLogin())
            return
        // 判断intent是否为NFC action，因为我们只想处理NFC tag的intent
        // 一旦获得intent, 则进行处理
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            processIntent(intent)
        }
    }


    /**
     * A token is requested on every resume with the default isReset value. Foreground dispatch is
     * enabled only while the screen is resumed and is turned off again in onPause.
     */
    override fun onResume() {
        super.onResume()
        getToken()

        mNfcAdapter?.run {
            // 在onResume方法中启用forefround的Dispatch System
            enableForegroundDispatch(
                this@NfcCircleDepositActivity,
                mPendingIntent,
                mFilters,
                mTechLists
            )
        }

    }


    /**
     * Shows progress and passes isReset through unchanged: 2 by default, and 1 from the 310013
     * handlers.
     */
    private fun getToken(isReset: Int = 2) {
        showProgressDialog()
        nfcPresenter?.serverGetToken("YOUR_NFC_APP_ID", "YOUR_NFC_APP_SECRET", "0099",isReset)
    }

    override fun onPause() {
        super.onPause()
        mNfcAdapter?.run {
            // 停用foreground Dispatch System
            disableForegroundDispatch(this@NfcCircleDepositActivity)
        }

    }

    /**
     * Checks that NFC exists and is enabled, keeps the tag for the later write, then reads the
     * card through the SDK. Without a token it only requests one, so the card must be tapped
     * again.
     */
    private fun processIntent(intent: Intent) {
        if (null == mNfcAdapter) {
            Toast.makeText(this, "当前设备不支持NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        //判断设备的NFC功能是否启用
        if (!mNfcAdapter!!.isEnabled) {
            Toast.makeText(this, "请在系统设置中开启NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        nfcTag = tag
        if (null == nfcTokenPo) {
            getToken()
            return
        }

        val map = HashMap<String, String>()
        map["userId"] = getCurrentUser().userid
        map["reqTime"] = currentTime
        map["token"] = nfcTokenPo!!.accessNfcToken
        map["appId"] = nfcTokenPo?.appId!!

        // The SDK's last argument is the inverse of the environment flag.
        val isRelease = SpUtil.getInstance().get("api_environment", Protocol.typeUrl)

        NFCPay.readCard(this@NfcCircleDepositActivity, tag, map, object : CallBack {
            override fun onSuccess(json: String) {
                // SDK callbacks are moved onto the main thread before any field or view is
                // touched.
                CoroutineScope(Dispatchers.Main).launch {
                    val nfcCardPo: NfcCardPo? = JsonUtil.toBean(json, NfcCardPo::class.java)
                    // A retry reuses the card data kept from the first read, but only when the
                    // same card is tapped again. Otherwise the freshly parsed card is used.
                    val sameCard = nfcCardPo?.cardNo == this@NfcCircleDepositActivity.nfcCardPo?.cardNo
                    if (isNotPreOrder && null != nfcPreOrderPo && sameCard) {
                        nfcCircleDeposit()
                    } else {
                        // A new card, or a normal read, clears the retry flag and goes through the
                        // full status check.
                        isNotPreOrder = false
                        getMoney(nfcCardPo!!)
                    }
                }
                println("SDK->APP Success: $json")
            }

            override fun onError(code: String, msg: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    // When the token has expired, a new one is fetched with isReset 1 and the user
                    // taps again.
                    if ("310013" == code) {
                        showAlertDialog("token过期，已重新获取,请继续操作")
                        getToken(1)
                    } else {
                        showTipDialog("读卡失败：$msg", "确定")
                    }
                }
                println("SDK->APP Error:code: $code msg: $msg")
            }
        }, !isRelease)
    }

    /**
     * Builds a fresh 14-digit timestamp, from year to second, on every access.
     */
    private val currentTime: String
        private get() {
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
            return dateFormat.format(Date())
        }


    /**
     * 校验读到的卡状态，正常卡则展示余额和可圈存金额
     *
     * @param nfcCardPo
     */
    private fun getMoney(nfcCardPo: NfcCardPo) {
        // Hides the balance and input area before the status check, so a rejected card leaves no
        // way to press deposit.
        txt_account_tishi?.visibility = View.VISIBLE
        txt_wallet_tishi?.visibility = View.VISIBLE
        layout_account?.visibility = View.GONE
        layout_wallet?.visibility = View.GONE
        layout_input?.visibility = View.GONE
        btn_quancun?.visibility = View.GONE
        txt_cardId!!.text = nfcCardPo.cardNo

        // Statuses "01", "03", "04" and "05" each get their own message. Any other status except
        // "00" or "08" is then rejected with a generic one.
        when (nfcCardPo.cardStatus) {
            "01" -> {
                showTipDialog("您的卡是后台异常卡", "确定")
                return
            }
            "03" -> {
                showTipDialog("您的卡是回收卡", "确定")
                return
            }
            "04" -> {
                showTipDialog("您的卡是名单卡", "确定")
                return
            }
            "05" -> {
                showTipDialog("您的卡是挂失卡", "确定")
                return
            }
            else -> {
            }
        }

        if (!("00" == nfcCardPo.cardStatus || "08" == nfcCardPo.cardStatus)) {
            showTipDialog("您的卡不是正常卡", "确定")
            return
        }
        this.nfcCardPo = nfcCardPo
        txt_account_tishi?.visibility = View.GONE
        txt_wallet_tishi?.visibility = View.GONE
        layout_account?.visibility = View.VISIBLE
        layout_wallet?.visibility = View.VISIBLE
        layout_input?.visibility = View.VISIBLE
        btn_quancun?.visibility = Button.VISIBLE
        txt_cardId?.text = nfcCardPo.cardNo
        txt_wallet?.run {
            // The wallet figure is the card balance minus depAmt, in cents. For example, 5000 and
            // 1000 give 40.0.
            var cardBalance: Double = nfcCardPo.cardBalance.toDouble()
            val depAmt = nfcCardPo.depAmt.toDouble()
            val money = (cardBalance - depAmt) / 100f

            text = MoneyUtil.transfer(money.toString())
        }
        txt_account?.text = MoneyUtil.transfer((nfcCardPo.getAccBalanceS().toDouble() / 100.toFloat()).toString())
        // The limits may still be missing or old here. The queryBeforeTrans call below refreshes
        // the hint through setBeforeTransPo.
        edt_quancun?.hint = "可圈存金额：" + MoneyUtil.transfer(
            (nfcCardPo.getCanMoney(nfcBeforeTransPo).toDouble() / 100).toString()
        )
        queryBeforeTrans()
    }

    /**
     * Writes the pre-ordered amount to the card held in nfcTag. It needs a token, an order and an
     * accepted card, and checks the order amount against the limits again.
     */
    private fun nfcCircleDeposit() {
        if (null == nfcTag) return
        if (isNotLogin()) return
        if (null == nfcTokenPo) {
            getToken()
            return
        }
        if (null == nfcPreOrderPo) {
            showAlertDialog("请重新读卡下单")
            // Without an order there is nothing to retry, so the retry flag is dropped.
            isNotPreOrder = false
            return
        }
        if (null == nfcCardPo) {
            showAlertDialog("请将杉德记名卡放在手机背面")
            return
        }
        if (nfcCardPo!!.isNtoCan(
                nfcPreOrderPo!!.orderAmt,
                nfcBeforeTransPo
            )
        ) {
            showTipDialog("圈存金额不可超过限额", "确定")
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = getCurrentUser().userid
        map["reqTime"] = currentTime
        map["token"] = nfcTokenPo!!.accessNfcToken
        map["orderCode"] = nfcPreOrderPo!!.orderNo
        map["preProcessId"] = nfcPreOrderPo!!.preProcessId
        map["transAmt"] = nfcPreOrderPo!!.orderAmt
        map["cardNo"] = nfcCardPo!!.cardNo
        map["cardBalance"] = nfcCardPo!!.cardBalance
        map["mid"] = nfcTokenPo?.getRelationMid("0120")?.apiRelationMid ?: ""
        map["tid"] = "8" + getCurrentUser().mobile
        map["appId"] = nfcTokenPo?.appId!!
        // Logs a copy of the map with the token key removed; the map sent to the SDK still has it.
        Log.e("NFC圈存", (map - "token").toString())
        showProgressDialog()
        NFCPay.creditForLoadInit(this@NfcCircleDepositActivity, nfcTag, map, object : CallBack {
            override fun onSuccess(json: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    dismissDialog()
                    // After a successful write, the card, the order and the retry flag are
                    // cleared, so another deposit needs a new read and a new order.
                    isNotPreOrder = false
                    nfcCardPo = null
                    nfcPreOrderPo = null
                    showDialog()
                }
                println("SDK->APP Success: $json")
            }

            override fun onError(code: String, msg: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    dismissDialog()
                    // Code 10009 keeps the order and the card and hides the button, so only a tap
                    // of the same card retries the write. Every other code discards both.
                    isNotPreOrder = "10009" == code
                    if (isNotPreOrder) {
                        btn_quancun?.visibility = View.GONE
                    } else {
                        nfcPreOrderPo = null
                        nfcCardPo = null
                    }
                    when (code) {
                        "10009" -> {
                            showTipDialog("圈存失败：$msg", "确定")
                        }
                        "310008" -> {
                            // This dialog cannot be cancelled. Confirming it resets the view and
                            // opens NfcErrorListActivity.
                            val dialog = MaterialDialog(myActivity)
                            dialog.setCancelable(false)
                            dialog.setMessage("圈存失败：$msg")
                            dialog.setPositiveButton("确定") {
                                dialog.dismiss()
                                resetDataAdnView()
                                NfcErrorListActivity.goPage(myActivity)
                            }
                            dialog.show()
                        }
                        "310013" -> {
                            showAlertDialog("token过期，已重新获取,请继续操作")
                            getToken(1)
                        }
                        else -> {
                            showTipDialog("圈存失败：$msg", "确定")
                            resetDataAdnView()
                        }
                    }
                }
                println("SDK->APP Error:code: $code msg: $msg")
            }
        })
    }

    /**
     * Requests the top-up limits for the current card. With no card, the tag and card numbers are
     * sent as empty strings. It sends the user's login token rather than the NFC token.
     */
    private fun queryBeforeTrans() {
        val userId = getCurrentUser().userid
        val userName = getCurrentUser().uname
        val nfcTagNo = nfcCardPo?.cardNo ?: ""
        val nfcCardNo = nfcCardPo?.cardNo ?: ""
        val nfcCardBalance = nfcCardPo?.cardBalance

        val accessNfcToken = getCurrentUser().token
        nfcPresenter?.queryBeforeTrans(
            userId, userName, "010481600210001", "666002157320140",
            "000000000000", "02", "", nfcTagNo
            , "0204", nfcCardNo, "0206", nfcCardBalance, accessNfcToken
        )
    }

    /**
     * These view fields are bound in initView and are nullable, so the updates use safe calls.
     */
    private var edt_quancun: MoneyEditText? = null

    private var layout_account: LinearLayout? = null
    private var layout_wallet: LinearLayout? = null
    private var layout_input: LinearLayout? = null
    private var txt_cardId: TextView? = null
    private var btn_quancun: Button? = null
    private var edt_paypwd: EditText? = null
    private var txt_wallet: TextView? = null
    private var txt_account: TextView? = null
    private var txt_wallet_tishi: TextView? = null
    private var txt_account_tishi: TextView? = null

    /**
     * The success dialog. It is public so that the EventBus failure path can dismiss it.
     */
    var mDialog5: MaterialDialog? = null
    /**
     * Returns if the dialog is already showing, so the SDK and EventBus success paths do not open
     * it twice. Confirming it opens the card info screen and finishes this one.
     */
    private fun showDialog() {
        if (null != mDialog5 && mDialog5!!.isShow) {
            return
        }
        mDialog5 = MaterialDialog(myActivity).apply {
            setTitle("提示")
        }
        mDialog5?.setMessage("圈存成功")
        mDialog5?.setPositiveButton("确定") {
            mDialog5?.dismiss()
            val intent1 = Intent(
                myActivity,
                NfcCardInfoActivity::class.java
            )
            intent1.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            startActivity(intent1)
            myActivity.finish()
        }
        mDialog5?.show()

    }

    companion object {
        /**
         * Opens the screen only when the user is logged in and Util.isNFC(context) returns true.
         */
        fun goPage(context: Activity) {
            if (isNotLogin())
                return
            if (Util.isNFC(context)) {
                IntentUtil.startActivity(NfcCircleDepositActivity::class.java)
            }
        }
    }
}
