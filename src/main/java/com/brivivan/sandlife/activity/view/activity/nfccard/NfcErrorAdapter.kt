/*
 * Fills each row of the order-error list with an order's title, its update time reformatted for
 * display, a signed amount and a status label. convert chooses the amount's sign by matching the
 * business-type code and the label by matching the status code, and formatTime turns the server's
 * compact timestamp into a minute-level string. Any code not listed leaves the amount or the label
 * blank instead of failing, and a timestamp that cannot be parsed leaves the date blank.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.util.MoneyUtil
import java.text.SimpleDateFormat
import java.util.Locale

class NfcErrorAdapter : BaseQuickAdapter<NfcOrderListPo.OblaLorOrder, BaseViewHolder>(R.layout.layout_nfc_order_error){
    override fun convert(holder: BaseViewHolder, item: NfcOrderListPo.OblaLorOrder) {
        var money = ""
        var status = ""

        // Amount is in cents; some business types are shown as negative
        when (item.busiType) {
            "0129" -> {
                // Dividing by 100 before formatting turns, say, an orderAmt of "1250" into "12.5",
                // which MoneyUtil.transfer formats before the minus sign is prepended.
                money = "-" + MoneyUtil.transfer((item.orderAmt.toDouble() / 100).toString())
            }
            "0137" -> {
                money = MoneyUtil.transfer((item.orderAmt.toDouble() / 100).toString())
            }
            "0138" -> {
                money = "-" + MoneyUtil.transfer((item.orderAmt.toDouble() / 100).toString())
            }
            else -> {
                // Without this reset the row would keep no stale value anyway, since money starts
                // empty, but it makes unmatched types explicitly show no amount.
                money = ""
            }
        }

        when (item.status) {
            "00" -> {
                status = "成功"
            }
            "01" -> {
                status = "失败"
            }
            "02" -> {
                status = "存在异常,待人工复核"
            }
            "03" -> {
                status = "处理中"
            }
            "04" -> {
                // Both "04" and "05" map to the same label; these are exactly the statuses
                // NfcErrorListActivity asks the presenter for.
                status = "存在异常"
            }
            "05" -> {
                status = "存在异常"
            }
            else -> {
                status = ""
            }
        }

        holder.setText(R.id.order_name,item.orderTitle)
            .setText(R.id.tv_date,formatTime(item.updateTime))
            .setText(R.id.tv_money,money)
            .setText(R.id.tv_status,status)
    }
    /**
     * Converts a 14-digit yyyyMMddHHmmss string into yyyy-MM-dd HH:mm, so the seconds are dropped.
     */
    private fun formatTime(strTime: String): String {
        return try {
            //定义日期格式
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
            val date = format.parse(strTime)
            //同上，重新设定日期格式
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            dateFormat.format(date!!)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
