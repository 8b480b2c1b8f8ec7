/*
 * Lists the payment tools for an order, each labelled with its title and its usable balance
 * formatted by MoneyUtil. A row is greyed out with its check image hidden when the balance cannot
 * cover orderAmount, or when available is the string "false". Otherwise it shows dark text with
 * the check image visible. The caller sets orderAmount and the selected index, and convert
 * compares the index with each holder's position to choose the checked or unchecked icon.
 */
package com.brivivan.sandlife.activity.view.adapter.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.PayToolBean
import com.brivivan.sandlife.activity.util.MoneyUtil

/**
 * des：支付方式
 */
public class JzbPayWayAdapter(layoutId:Int = R.layout.item_jzpay) : BaseQuickAdapter<PayToolBean, BaseViewHolder>(layoutId) {
    /**
     * -1 matches no position, so no row starts out checked.
     */
    private var selectCheck = -1
    /**
     * This default parses to 0, so any non-empty, non-negative integer balance counts as
     * sufficient until setOrderAmount is called.
     */
    private var orderAmount = "0000"

    fun setCheckPosition(positionCheck:Int){
       this.selectCheck = positionCheck
    }
    fun setOrderAmount(orderAmount:String){
        this.orderAmount = orderAmount
    }

    override fun convert(helper: BaseViewHolder, item: PayToolBean) {
        helper.setText(R.id.item_jz_pay_tv,item.title+"("+ MoneyUtil.getMoney(item.account.useableBalance)+"元)")
        //判断金额
        if (judeDifference(item.account.useableBalance,orderAmount)){
            helper.setTextColor(R.id.item_jz_pay_tv,context.getColor(R.color.color_ffaeaeae))
            helper.setGone(R.id.item_yu_tv,false)
            helper.setGone(R.id.item_no_check,false)
            helper.setGone(R.id.item_check,true)
        }else if (item.available.equals("false")){
            helper.setTextColor(R.id.item_jz_pay_tv,context.getColor(R.color.color_ffaeaeae))
            helper.setGone(R.id.item_no_check,false)
            helper.setGone(R.id.item_check,true)
        }else{
            helper.setTextColor(R.id.item_jz_pay_tv,context.getColor(R.color.color_333333))
            helper.setGone(R.id.item_yu_tv,true)
            helper.setGone(R.id.item_no_check,true)
            helper.setGone(R.id.item_check,false)
        }
        if (selectCheck == helper.adapterPosition){
            helper.setImageResource(R.id.item_check,R.mipmap.cashier_pay_check)
        }else{
            helper.setImageResource(R.id.item_check,R.mipmap.cashier_pay_check_no)
        }
    }

    /**
     * Returns true when the balance cannot cover the order. A negative balance counts as
     * insufficient. An empty balance counts as
     * insufficient. Both strings must be plain integers or parseInt throws.
     */
    private fun judeDifference(yue: String, orderAmount: String): Boolean {
        if (yue.isNotEmpty()) {
            if (yue[0] == '-') {
                return true
            }
            if (Integer.parseInt(yue) >= Integer.parseInt(orderAmount)) {
                return false
            } else {
                return true
            }
        }
        return true
    }

}
