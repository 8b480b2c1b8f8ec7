/*
 * Models an NFC stored-value card whose numeric fields are held as strings, and works out how much
 * may be put onto or taken off it. getCanMoney and getCanMoneyMin parse those strings, cap the
 * result by the smaller of two limits from an optional NfcBeforeTransPo, and return a string.
 * isNtoCan and isNtoCanMin compare a requested amount against those results.
 */
package com.brivivan.sandlife.activity.model.po.nfc

import java.math.BigDecimal

data class NfcCardPo(var cardDetailList:List<CardDetail> = emptyList(),
                     var cardNo:String,
                     var issueNo:String,
                     var issueName:String,
                     var expiryDate:String,
                     var cardType:String,
                     var cardTypeName:String,
                     var cardSerial:String,
                     var cardBalance:String,
                     var testFlag:String,
                     var nameFlag:String,
                     var depositFlag:String,
                     var depAmt:String,
                     var walletLimit:String,
                     var cardCountPurchase:String,
                     var cardCountCredit:String,
                     var cardStatus:String,
                     var accBalance:String="0000000",
                     var cardDetailStr:String,
                     var cardDetailNuber:String

) {

    data class CardDetail(
        var transSerial:String,
        var transAmt:String,
        var transType:String,
        var termNo:String,
        var transDate:String,
        var transTime:String
    )

    fun getAccBalanceS() : String{
        return if (accBalance.isNullOrEmpty()) "0000000" else accBalance
    }

    /**
     * 判断卡上剩余金额是否够 充值
     */
    fun isNtoCan(moneyS: String, nfcBeforeTransPo: NfcBeforeTransPo?): Boolean {
        // True means the requested amount exceeds the allowance; a non-numeric moneyS throws here.
        return getCanMoney(nfcBeforeTransPo).toDouble() < moneyS.toDouble()
    }

    /***
     * 获取当前卡 可以充值的最大金额
     */
    fun getCanMoney(nfcBeforeTransPo: NfcBeforeTransPo?): String {
        try {
//            钱包上限-已有储值卡上的金额
            val d = walletLimit.toDouble() - cardBalance.toDouble()

            // Room on the card is capped by the account balance. Example: walletLimit 1000 and
            // cardBalance 300 give d 700.0, so accBalance "500" is returned as it stands.
            var canMoney =
                    if (getAccBalanceS().toDouble() < d) getAccBalanceS()
                    else d.toString()

//            取小值 当前账户余额，充值，交易上限。 两个中最小的
            if (nfcBeforeTransPo != null) {
                var maxAmt = if (BigDecimal(nfcBeforeTransPo.maxOutAccBalance).toDouble() <BigDecimal(nfcBeforeTransPo.maxInAccBalance).toDouble()) BigDecimal(nfcBeforeTransPo.maxOutAccBalance).toDouble() else BigDecimal(nfcBeforeTransPo.maxInAccBalance).toDouble()
                // On a tie maxAmt wins; with limits 200 and 400, the "500" above becomes "200.0".
                if (!(canMoney.toDouble() < maxAmt)) {
                    canMoney = maxAmt.toString()
                }
            }
            return canMoney
        } catch (e: Exception) {
            e.printStackTrace()
            // This parses to 0.0, so isNtoCan treats any positive request as too large.
            return "000000000000"
        }
    }

    /**
     * 判断卡上剩余金额是否够 退货
     */
    fun isNtoCanMin(moneyS: String, nfcBeforeTransPo: NfcBeforeTransPo?): Boolean {
        // This is the same comparison as isNtoCan, made against the amount that may be taken off
        // the card.
        return getCanMoneyMin(nfcBeforeTransPo).toDouble() < moneyS.toDouble()
    }

    /***
     * 卡上原金额-保证金，与交易上限取小值
     */
    fun getCanMoneyMin(nfcBeforeTransPo: NfcBeforeTransPo?): String {
        try {
            // The deposit is excluded from spendable money, e.g. 300 minus 50 gives 250.0 before
            // the limit cap.
            val d = cardBalance.toDouble() - depAmt.toDouble()

            //            取小值 卡上可用金额，交易上限。 两个中最小的
            return if (nfcBeforeTransPo != null) {
                var maxAmt = if (BigDecimal(nfcBeforeTransPo.maxOutAccBalance).toDouble() <BigDecimal(nfcBeforeTransPo.maxInAccBalance).toDouble()) BigDecimal(nfcBeforeTransPo.maxOutAccBalance).toDouble() else BigDecimal(nfcBeforeTransPo.maxInAccBalance).toDouble()
                if (maxAmt < d) {
                    maxAmt.toString()
                } else {
                    d.toString()
                }
            } else {
                d.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return "000000000000"
        }
    }

}
