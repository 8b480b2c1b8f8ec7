/*
 * Binds each NFC card transaction record to one row of layout_nfc_order, showing the payment type
 * name, the transaction time, the balance after the transaction behind a fixed label, and the
 * amount. The amount text is always the raw transAmt. Only its color changes, based on whether
 * BigDecimalUtil.compare with "0" returns true.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.util.BigDecimalUtil

import java.text.SimpleDateFormat
import java.util.Locale

class NfcOrderAdapter : BaseQuickAdapter<NfcCardOrderListPo.NfcCardOrderPo, BaseViewHolder>(R.layout.layout_nfc_order) {

    override fun convert(holder: BaseViewHolder, item: NfcCardOrderListPo.NfcCardOrderPo) {
        val tvMoney = holder.getView<TextView>(R.id.tv_money)
        holder.setText(R.id.tv_detail, item.payTypeName)
        holder.setText(R.id.tv_date, item.transTime)
        holder.setText(R.id.tv_status, "余额：" + item.afterBal)

        when {
            // A true result from the comparison picks cFF4642, and any other result falls to
            // bg_333333. Both branches set the same text.
            BigDecimalUtil.compare(item.transAmt,"0") -> {
                holder.setText(R.id.tv_money, item.transAmt)
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.cFF4642))
            }
            else -> {
                holder.setText(R.id.tv_money, item.transAmt)
                tvMoney.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bg_333333
                    )
                )
            }
        }
    }

    /**
     * 转换时间
     */
    private fun formatTime(time: String): String {
        // Stays empty when parsing fails, so callers get "" instead of an exception.
        var current = ""
        try {
            // The input must be a 14-digit compact timestamp. The output drops the seconds and
            // adds separators.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
            val date = sdf.parse(time)
            val vsdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            current = vsdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return current
    }
}
