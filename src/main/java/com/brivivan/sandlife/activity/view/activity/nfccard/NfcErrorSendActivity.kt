package com.brivivan.sandlife.activity.view.activity.nfccard

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.pay.NfcContract
import com.brivivan.sandlife.activity.model.po.nfc.NfcBeforeTransPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcPreOrderPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcTokenPo
import com.brivivan.sandlife.activity.presenter.pay.NfcPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.MaterialDialog
import com.brivivan.sandlife.util.MoneyUtil

/**
 * 异常上送: sends an order whose card result is unknown ("04") or in doubt ("05") back to the
 * server's result check, with the card state the order recorded before the transaction. The
 * details screen asks for the order again when this one closes.
 */
class NfcErrorSendActivity : BaseActivity(), NfcContract.NfcOrderView {

    private var order: NfcOrderListPo.OblaLorOrder? = null
    private var nfcTokenPo: NfcTokenPo? = null
    private var nfcPresenter: NfcPresenter? = null
    /** A tap made before the token came; the report goes out when it comes. */
    private var sendOnToken = false

    companion object {
        /**
         * Does nothing when logged out or without an order.
         */
        @JvmStatic
        fun goPage(context: Context, bean: NfcOrderListPo.OblaLorOrder?) {
            if (isNotLogin() || bean == null) {
                return
            }
            // Handed over under "order" and read back with the same key in onCreate.
            IntentUtil.startActivity(NfcErrorSendActivity::class.java, "order", bean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_error_send)
        getToolbar(this).setCenterText("异常上送")
        nfcPresenter = NfcPresenter(this)
        // Anything but an order reads as null. No details are shown and send() does nothing.
        order = IntentUtil.getValue("order") as? NfcOrderListPo.OblaLorOrder
        order?.let {
            // orderAmt is in cents.
            findViewById<TextView>(R.id.tv_nfc_error_money)?.text =
                MoneyUtil.transfer((it.orderAmt.toDouble() / 100).toString())
            findViewById<TextView>(R.id.tv_nfc_error_order)?.text = it.orderNo
            findViewById<TextView>(R.id.tv_nfc_error_card)?.text = cardNo(it)
        }
        findViewById<TextView>(R.id.tv_nfc_error_send)?.setOnClickListener {
            // Login is checked at each tap too, not only in goPage.
            if (!isNotLogin() && isClickable()) send()
        }
    }

    private fun getToken() {
        // This progress dialog stays up through setToken and the report; setPreOrderPo dismisses
        // it.
        showProgressDialog()
        nfcPresenter?.serverGetToken("YOUR_NFC_APP_ID", "YOUR_NFC_APP_SECRET", "0099", 2)
    }

    /** The card that was loaded, or the one paid from when nothing was loaded. */
    private fun cardNo(o: NfcOrderListPo.OblaLorOrder): String = o.inCardNo.ifEmpty { o.outCardNo }

    private fun send() {
        val o = order ?: return
        // The token is kept after the first fetch, so later taps report at once.
        val token = nfcTokenPo
        if (token == null) {
            // setToken reads this flag and sends once the token is in.
            sendOnToken = true
            getToken()
            return
        }
        showProgressDialog()
        nfcPresenter?.serverNfcCardResultCheck(
            o.busiType, cardNo(o), o.orderAmt, o.transBeforeAmt, o.orderNo,
            o.mid, o.tid, getCurrentUser().userid, getCurrentUser().uname,
            o.transBeforeDetail, o.preProcessId, o.cardCountBefore,
            token.appId, token.accessNfcToken
        )
    }

    override fun setToken(nfcTokenPo: NfcTokenPo) {
        this.nfcTokenPo = nfcTokenPo
        if (sendOnToken) {
            // Cleared before send so a later token doesn't set off another report by itself.
            sendOnToken = false
            send()
        }
    }

    /** The check's answer: the order has been handed to the server to settle. */
    override fun setPreOrderPo(nfcPreOrderPo: NfcPreOrderPo) {
        dismissDialog()
        val dialog = MaterialDialog(myActivity)
        // Not cancelable. The only way out is 确定, which closes this screen so the details screen
        // asks for the order again.
        dialog.setCancelable(false)
        dialog.setMessage("异常订单已提交，请稍后查看处理结果")
        dialog.setPositiveButton("确定") {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    override fun setBeforeTransPo(nfcBeforeTransPo: NfcBeforeTransPo) {
    }

    override fun setPresenter(presenter: NfcContract.Presenter) {
    }
}
