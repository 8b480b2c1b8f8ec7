/*
 * Reads a contactless card through the device's NFC adapter and shows its number, validity, wallet
 * balance and main-account balance, or a status message when the card can't be used. Each time the
 * activity resumes it asks NfcPresenter for an access token, and it keeps that token once setToken
 * delivers it. Foreground dispatch hands each tag to processIntent, which needs the token before
 * it calls NFCPay.readCard. The SDK result is parsed into NfcCardPo on the main thread, and
 * getMoney then shows or hides layout sections based on card status and the card-number prefix.
 * Three click entries open the deposit, transfer and exception-list screens.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.brivivan.nfcsdk.pay.CallBack
import com.brivivan.nfcsdk.pay.NFCPay
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcTokenPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.JsonUtil
import com.brivivan.sandlife.activity.util.SpUtil
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.util.MoneyUtil
import com.brivivan.sandlife.util.TimeUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NfcCardInfoActivity : BaseActivity(), NfcContract.NfcInfoView {

    /**
     * Null when the device has no NFC hardware; later uses go through ?. or an explicit null
     * check, so the screen still opens without NFC.
     */
    private var mNfcAdapter: NfcAdapter? = null
    /**
     * Set in onCreate, together with mFilters and mTechLists, before onResume passes all three to
     * enableForegroundDispatch.
     */
    private lateinit var mPendingIntent: PendingIntent
    private lateinit var mFilters: Array<IntentFilter>
    private lateinit var mTechLists: Array<Array<String>>

    private var nfcTokenPo: NfcTokenPo? = null
    private var nfcPresenter: NfcPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_card_info)
        // Created before onResume, which calls getNfcToken and so uses the presenter right away.
        nfcPresenter = NfcPresenter(this)

        // 初始化NFC适配器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // Only a prompt: setup continues so dispatch can still be registered, and processIntent
        // checks the adapter again when a tag arrives.
        if (mNfcAdapter == null || !mNfcAdapter!!.isEnabled) {
            showAlertDialog("请开启NFC功能")
        }

        // 创建用于接收NFC事件的PendingIntent
        val intent = Intent(this, NfcCardInfoActivity::class.java).apply {
            // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent
            // instead of starting another copy of the screen.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        mPendingIntent = PendingIntent.getActivity(
            this, 0, intent, 0
        )

        // 设置NFC事件过滤器
        val techDiscovered = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        try {
            techDiscovered.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            // Leaves the screen if the filter can't be built, because foreground dispatch needs
            // mFilters.
            finish()
            return
        }
        mFilters = arrayOf(techDiscovered)

        // 设置支持的NFC技术（这里以IsoDep为例）
        mTechLists = arrayOf(arrayOf(IsoDep::class.java.name))

        initView()
        setClick()
    }

    /**
     * Sets the state shown before any card is read: both titles visible, the account, wallet,
     * card-number and validity rows hidden, and the button row shown.
     */
    private fun initView() {
        getToolbar(this).setCenterText("NFC读卡器")
        findViewById<TextView>(R.id.waika_txt_wallet_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_wallet).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_cardNum).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_validity).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.VISIBLE
    }

    private fun setClick() {
        //超出资金圈存
        findViewById<RelativeLayout>(R.id.waika_layout_quancun).setOnClickListener {
            NfcCircleDepositActivity.goPage(myActivity!!)
        }

        //超出资金划拨入账
        findViewById<RelativeLayout>(R.id.waika_layout_movecaiptal).setOnClickListener {
            NfcMoveInformationActivity.goPage(myActivity!!)
        }

        //异常补充圈存
        findViewById<RelativeLayout>(R.id.waika_layout_recharge).setOnClickListener {
            NfcErrorListActivity.goPage(myActivity!!)
        }
    }

    companion object {
        /**
         * Opens the screen only for a logged-in user and only when Util.isNFC(context) returns
         * true; otherwise it returns without doing anything.
         */
        fun goPage(context: Activity) {
            if (isNotLogin()) {
                return
            }
            if (Util.isNFC(context)) {
                IntentUtil.startActivity(NfcCardInfoActivity::class.java)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents with any other action are ignored.
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) processIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Dispatch is active only between onResume and onPause; Android requires it to be disabled
        // before the activity pauses.
        mNfcAdapter?.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists)
        // A token is requested on every resume, so coming back from a sub-screen fetches a fresh
        // one.
        getNfcToken()
    }

    override fun onPause() {
        super.onPause()
        mNfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * 获取NFCToken
     */
    fun getNfcToken(isReset: Int = 2) {
        nfcPresenter?.serverGetToken("YOUR_APP_ID", "YOUR_APP_SECRET", "0099", isReset)
    }

    /**
     * 处理NFC标签
     */
    private fun processIntent(intent: Intent) {
        if (mNfcAdapter == null) {
            Toast.makeText(this, "当前设备不支持NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        if (!mNfcAdapter!!.isEnabled) {
            Toast.makeText(this, "请在系统设置中开启NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        // An intent without EXTRA_TAG is dropped silently.
        val tag: Tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) ?: return

        // With no token yet, the tag isn't read; a token is requested and the user has to present
        // the card again.
        if (nfcTokenPo == null) {
            getNfcToken()
            return
        }

        // Request fields for readCard; the two !! on the token assume that setToken delivered both
        // accessNfcToken and appId.
        val map = HashMap<String, String>()
        map["userId"] = getCurrentUser().userid
        map["reqTime"] = getCurrentTime()
        map["token"] = nfcTokenPo!!.accessNfcToken!!
        map["appId"] = nfcTokenPo!!.appId!!

        // A preference flag that defaults to Protocol.typeUrl; its negation is passed as the last
        // argument of readCard.
        val environment =
            SpUtil.getInstance()["api_environment", Protocol.typeUrl]
        // Logs the map without its token entry, so the token value itself isn't written to the
        // log.
        Log.e("NFC读卡", (map - "token").toString())
        // SDK logging is switched off before each read.
        NFCPay.printLog(false)
        NFCPay.readCard(this, tag, map, object : CallBack {
            override fun onSuccess(data: String) {
                // Callbacks may arrive off the main thread, so getMoney, which changes views and
                // shows dialogs, is posted to Dispatchers.Main.
                CoroutineScope(Dispatchers.Main).launch {
                    println("SDK->APP Success: $data")
                    val nfcCardPo = JsonUtil.toBean(data, NfcCardPo::class.java)
                    getMoney(nfcCardPo)
                }
            }

            override fun onError(code: String, msg: String) {

                CoroutineScope(Dispatchers.Main).launch {
                    // For code 310013 a message is shown and a new token is requested with isReset
                    // 1; the read isn't retried, so the user taps the card again.
                    if (code == "310013") {
                        showAlertDialog("token过期，已重新获取,请继续操作")
                        getNfcToken(1)

                    } else {
                        showTipDialog("读卡失败：$msg", "确定")
                    }
                }

                // Runs at once on the callback thread, before the launched coroutine body runs.
                println("SDK->APP Error:code: $code msg: $msg")
            }
        }, !environment)
    }

    private fun getCurrentTime(): String {
        // 14 digits from year to second with no separators, used as reqTime.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
        return dateFormat.format(Date())
    }

    /**
     * Card number and validity are shown first, so they stay visible even when the status check
     * below rejects the card.
     */
    private fun getMoney(nfcCardPo: NfcCardPo) {
        findViewById<TextView>(R.id.waika_txt_wallet_title).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_cardNum).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.waika_layout_wallet).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_validity).visibility = View.VISIBLE
        findViewById<TextView>(R.id.waika_txt_cardNum).text = nfcCardPo.cardNo
        findViewById<TextView>(R.id.waika_txt_validity).text =
            TimeUtil.getDateConversion(1, nfcCardPo.expiryDate)
        // Each listed status code shows a dialog, hides the account and button rows, writes its
        // message into the account title and returns, so the wallet row stays hidden; "00" falls
        // through.
        when (nfcCardPo.cardStatus) {
            "00" -> {

            }

            "01" -> {
                showTipDialog("您的卡是后台异常卡", "确定")
                findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
                findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
                findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡是后台异常卡"
                return
            }

            "03" -> {
                showTipDialog("您的卡是回收卡", "确定")
                findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
                findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
                findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡已回收，请更换卡片"
                return
            }

            "04" -> {
                showTipDialog("您的卡是名单卡", "确定")
                findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
                findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
                findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡是名单卡"
                return
            }

            "05" -> {
                showTipDialog("您的卡是挂失卡", "确定")
                findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
                findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
                findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡是挂失卡"
                return
            }

            "08" -> {
                showTipDialog("您的卡已过期", "确定")
                findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
                findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
                findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡已过期，请续期"
                return
            }
        }
        // Catches any status that isn't "00" and isn't one of the listed codes, using a generic
        // message.
        if (nfcCardPo.cardStatus!="00"){
            showTipDialog("您的卡不是正常卡", "确定")
            findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
            findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
            findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡不是正常卡,请检查"
            return
        }
        findViewById<TextView>(R.id.waika_txt_wallet_title).visibility = View.GONE
        findViewById<LinearLayout>(R.id.waika_layout_cardNum).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.waika_layout_wallet).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.waika_layout_validity).visibility = View.VISIBLE
        findViewById<TextView>(R.id.waika_txt_cardNum).text = nfcCardPo.cardNo
        // Wallet is balance minus depAmt in cents: cardBalance 12345 and depAmt 345 give 12000 /
        // 100 = 120.0, and "120.0" is passed to MoneyUtil.transfer.
        findViewById<TextView>(R.id.waika_txt_wallet).text = MoneyUtil.transfer(
            ((nfcCardPo.cardBalance.toDouble() - nfcCardPo.depAmt.toDouble()) / 100.toDouble()).toString()
        )
        // substring(0, 2) needs a card number of at least two characters.
        val cardHeader = nfcCardPo.cardNo.substring(0, 2)
        // Cards whose number doesn't start with "72" get the no-main-account message and no
        // account or button rows.
        if ("72" != cardHeader) {
            findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.waika_txt_account_title).text = "您的卡是非记名卡，没有主账户"
            findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.GONE
            findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.waika_txt_account_title).visibility = View.GONE
            findViewById<LinearLayout>(R.id.waika_layout_account).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.waika_layout_btn).visibility = View.VISIBLE
            // Account balance is also in cents: "5050" becomes 50.5 before formatting.
            findViewById<TextView>(R.id.waika_txt_account).text = MoneyUtil.transfer(
                (nfcCardPo.getAccBalanceS().toDouble() / 100).toString()
            )
        }

    }

    /**
     * Keeps only the latest token; each call replaces the previous one, and processIntent reads
     * accessNfcToken and appId from it.
     */
    override fun setToken(nfcTokenPo: NfcTokenPo) {
        this.nfcTokenPo = nfcTokenPo
    }

    /**
     * Left empty; the presenter is built directly in onCreate instead.
     */
    override fun setPresenter(presenter: NfcContract.Presenter) {
    }
}
