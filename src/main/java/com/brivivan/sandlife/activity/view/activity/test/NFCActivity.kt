/*
 * Runs manual NFC payment tests: while the screen is in the foreground it captures IsoDep cards
 * and, on each tap, sends form fields plus fixed identifiers to the NFCPay SDK. onCreate builds
 * the foreground-dispatch setup, onResume and onPause switch dispatch on and off, and onNewIntent
 * passes each tag to processIntent. processIntent picks one of three operations from the radio
 * buttons and fills a parameter map. SDK callbacks post their results back to the views on the
 * main thread.
 */
package com.brivivan.sandlife.activity.view.activity.test

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import com.brivivan.nfcsdk.pay.CallBack
import com.brivivan.nfcsdk.pay.NFCPay
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.util.SpUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * NFC测试页
 */
class NFCActivity : BaseActivity() {

    /**
     * Stays null when the device has no NFC hardware, because getDefaultAdapter returns null then;
     * every use checks for this first.
     */
    private var mNfcAdapter: NfcAdapter? = null
    /**
     * The three lateinit fields are set in onCreate and read in onResume. A tag is delivered here
     * only if onCreate reached its end.
     */
    private lateinit var mPendingIntent: PendingIntent
    private lateinit var mFilters: Array<IntentFilter>
    private lateinit var mTechLists: Array<Array<String>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_n_f_c)
        // 获取NFCAdapter
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // 创建PendingIntent对象
        val nfcIntent = Intent(this, NFCActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Delivers tag intents back to this activity. SINGLE_TOP makes a running instance receive
        // them through onNewIntent instead of starting a new copy.
        mPendingIntent = PendingIntent.getActivity(this, 0, nfcIntent, 0)
        // 创建IntentFilter和TechList对象
        val filter = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            // The wildcard type accepts any data; if the type is rejected, the activity closes
            // before the dispatch fields are set.
            filter.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            finish()
            return
        }
        mFilters = arrayOf(filter)
        // One inner array holding only IsoDep, so only tags that support IsoDep are dispatched
        // here.
        mTechLists = arrayOf(arrayOf(IsoDep::class.java.name))
        setClick()
    }

    private fun setClick() {
        findViewById<Button>(R.id.clear_msg_btn).setOnClickListener {
        }
    }

    /**
     * Foreground dispatch arrives here. Only tech-discovered intents are processed; any other
     * action is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            processIntent(intent)
        }
    }

    /**
     * Dispatch is enabled only while the activity is resumed and is paired with the disable in
     * onPause. This keeps tag capture limited to when the screen is visible.
     */
    override fun onResume() {
        super.onResume()
        if (null != mNfcAdapter) {
            mNfcAdapter?.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != mNfcAdapter) {
            mNfcAdapter?.disableForegroundDispatch(this)
        }
    }

    /**
     * Rejects devices with no adapter or NFC switched off, then builds a request map from the form
     * and calls the SDK with the tag. Results are only appended to resultTV; nothing is returned.
     */
    private fun processIntent(intent: Intent) {
        if (null == mNfcAdapter) {
            Toast.makeText(this, "当前设备不支持NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        if (!mNfcAdapter!!.isEnabled) {
            Toast.makeText(this, "请在系统设置中开启NFC功能", Toast.LENGTH_LONG).show()
            return
        }
        // 1.获取Tag对象
        val tagFromIntent = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return

        val mETTransAmt = findViewById<EditText>(R.id.et_trans_amt)
        val mETOrderCode = findViewById<EditText>(R.id.et_order_code)
        val mETOrderTime = findViewById<EditText>(R.id.et_pre_id)
        val mETMessage = findViewById<EditText>(R.id.et_card_no)
        val mETBalance = findViewById<EditText>(R.id.et_balance)
        val creditRB = findViewById<RadioButton>(R.id.nfc_credit)
        val purchaseRB = findViewById<RadioButton>(R.id.nfc_purchase)
        val resultTV = findViewById<TextView>(R.id.result_msg_tv)
        // An empty amount becomes "0.01" before it is read into the map.
        if (TextUtils.isEmpty(mETTransAmt.text.toString())) {
            mETTransAmt.setText("0.01")
        }
        // Clears earlier output so the text view shows only this tap's result.
        resultTV.text = ""
        // Branches are tested in order: credit first, then purchase; when neither is checked, the
        // card is read.
        when {
            //圈存
            creditRB.isChecked -> {
                val payMap = HashMap<String, String>()
                // 初始化预处理过程id 
                mETOrderTime.setText("2022072915242944")
                // 初始化SDKorderCode
                mETOrderCode.setText("202207291506714076117594292224")
                payMap["userId"] = "123456"
                payMap["reqTime"] = getCurrentTime()
                payMap["token"] = "YOUR_TOKEN"
                // The order code and process id are read back from the fields just set above, so
                // the map holds the fixed values written there.
                payMap["orderCode"] = mETOrderCode.text.toString()
                payMap["preProcessId"] = mETOrderTime.text.toString()
                payMap["transAmt"] = mETTransAmt.text.toString()
                payMap["cardNo"] = mETMessage.text.toString()
                payMap["cardBalance"] = mETBalance.text.toString()
                payMap["mid"] = "YOUR_MID"
                payMap["tid"] = "YOUR_TID"

                // Subtracting the key returns a new map without the token, so the token stays out
                // of the log while payMap keeps it.
                Log.e("NFC圈存", (payMap - "token").toString())
                // Reads the stored environment flag, defaulting to Protocol.typeUrl. The negated
                // value is passed as the SDK's last argument.
                val environment: Boolean = SpUtil.getInstance().get("api_environment", Protocol.typeUrl)
                NFCPay.readCard(this, tagFromIntent, payMap, object : CallBack {
                    override fun onSuccess(json: String) {
                        // Results are posted to the main dispatcher so view updates run on the UI
                        // thread, whatever thread the SDK uses for the callback.
                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("圈存成功") }
                        println("SDK->APP Success: $json")
                    }

                    override fun onError(code: String, msg: String) {

                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("圈存失败：$msg\n") }
                        println("SDK->APP Error:code: $code msg: $msg")
                    }
                }, !environment)
            }
            //消费初始化
            purchaseRB.isChecked -> {
                val payMap = HashMap<String, String>()
                // 初始化预处理过程id 
                mETOrderTime.setText("2022072915242966")
                // 初始化SDKorderCode
                mETOrderCode.setText("202207291506714076117594292229")
                payMap["userId"] = "123456"
                payMap["reqTime"] = getCurrentTime()
                payMap["token"] = "YOUR_TOKEN"
                payMap["orderCode"] = mETOrderCode.text.toString()
                payMap["transAmt"] = mETTransAmt.text.toString()
                payMap["cardNo"] = mETMessage.text.toString()
                payMap["cardBalance"] = mETBalance.text.toString()
                payMap["mid"] = "YOUR_MID"
                payMap["tid"] = "YOUR_TID"
                payMap["preProcessId"] = mETOrderTime.text.toString()

                Log.e("NFC消费", (payMap - "token").toString())
                // Unlike the other two branches, this call passes no environment argument.
                NFCPay.purchaseInit(this, tagFromIntent, payMap, object : CallBack {
                    override fun onSuccess(json: String) {
                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("消费成功") }
                        println("SDK->APP Success: $json")
                    }

                    override fun onError(code: String, msg: String) {

                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("消费失败：$msg\n") }
                        println("SDK->APP Error:code: $code msg: $msg")
                    }
                })
            }

            //读卡
            else -> {
                // This branch does not rewrite the order code or process id. It sends whatever the
                // fields hold, for example values left there by an earlier credit or purchase tap.
                val payMap = HashMap<String, String>()
                payMap["userId"] = "123456"
                payMap["reqTime"] = getCurrentTime()
                payMap["token"] = "YOUR_TOKEN"
                payMap["orderCode"] = mETOrderCode.text.toString()
                payMap["preProcessId"] = mETOrderTime.text.toString()
                payMap["transAmt"] = mETTransAmt.text.toString()
                payMap["cardNo"] = mETMessage.text.toString()
                payMap["cardBalance"] = mETBalance.text.toString()
                payMap["mid"] = "YOUR_MID"
                payMap["tid"] = "YOUR_TID"

                Log.e("NFC读卡", (payMap - "token").toString())
                val environment: Boolean = SpUtil.getInstance().get("api_environment", Protocol.typeUrl)
                NFCPay.readCard(this, tagFromIntent, payMap, object : CallBack {
                    override fun onSuccess(json: String) {
                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("读卡成功") }
                        println("SDK->APP Success: $json")
                        // Runs as its own coroutine after the success text. getString throws if
                        // the JSON lacks cardNo or cardBalance. Filling these fields means the
                        // next credit or purchase tap sends the card number and balance just read.
                        CoroutineScope(Dispatchers.Main).launch {
                            val jsonObject = JSONObject(json)
                            mETMessage.setText(jsonObject.getString("cardNo"))
                            mETBalance.setText(jsonObject.getString("cardBalance"))
                        }
                    }

                    override fun onError(code: String, msg: String) {

                        CoroutineScope(Dispatchers.Main).launch { resultTV.append("读卡失败：$msg\n") }
                        println("SDK->APP Error:code: $code msg: $msg")
                    }
                }, !environment)
            }
        }
    }

    /**
     * Builds a new formatter on each call and returns a 14-digit local timestamp: four-digit year,
     * then two-digit month, day, 24-hour hour, minute and second. Each tap sends it as reqTime.
     */
    private fun getCurrentTime(): String {
        // Create a date formatter using your format string.
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)

        return dateFormat.format(Date())
    }
}
