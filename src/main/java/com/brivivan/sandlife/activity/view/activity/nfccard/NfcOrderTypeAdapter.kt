/*
 * Binds one transaction per row, showing the pay type name, the time, the balance after the
 * transaction (prefixed "余额：") and the amount. The amount text is shown as given; only its colour
 * changes.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.util.BigDecimalUtil

class NfcOrderTypeAdapter : BaseQuickAdapter<NfcCardOrderListPo.NfcCardOrderPo, BaseViewHolder>(R.layout.layout_nfc_order) {
    override fun convert(holder: BaseViewHolder, item: NfcCardOrderListPo.NfcCardOrderPo) {
        // Kept so the amount's colour can be changed after its text is set.
        val tv= holder.getView<TextView>(R.id.tv_money)
        holder.setText(R.id.tv_title, item.payTypeName)
        holder.setText(R.id.tv_date, item.transTime)
        holder.setText(R.id.tv_status,"余额："+item.afterBal)
        // Both branches show transAmt unchanged; the result of BigDecimalUtil.compare against "0"
        // picks red (cFF4642) or dark grey (bg_333333).
        if (BigDecimalUtil.compare(item.transAmt,"0")){
            holder.setText(R.id.tv_money,item.transAmt )
            tv.setTextColor(ContextCompat.getColor(context,R.color.cFF4642))
        }else{
            holder.setText(R.id.tv_money,item.transAmt)
            tv.setTextColor(ContextCompat.getColor(context,R.color.bg_333333))
        }

    }

}
