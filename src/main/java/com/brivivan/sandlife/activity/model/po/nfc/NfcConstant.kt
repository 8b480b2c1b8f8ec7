/*
 * Gathers the text codes used in the NFC card flow: merchant IDs, account types, order types,
 * business types and error codes.
 */
package com.brivivan.sandlife.activity.model.po.nfc

object NfcConstant {

    const val appId = ""

    const val mid = "YOUR_MERCHANT_ID"
    const val mid_pay = "YOUR_PAY_MERCHANT_ID"

    /**
     * Account type codes are four-digit strings whose leading zeros are part of the value, so
     * storing them as numbers would change them.
     */
    const val ACC_TYPE_SAND_CARD_MAIN = "0204" // 余额账户-商户售卡
    const val ACC_TYPE_SAND_CARD_MONEY = "0206" // 商户售卡消费账户-复合型
    const val ACC_TYPE_UNION_PAY = "9501" // 银联
    const val ACC_TYPE_CURRENCY = "0101" // 通货
    const val ACC_TYPE_SUPERMARKET = "0102" //普通超市
    const val ACC_TYPE_SAND_COIN = "0103" //沙币
    const val ACC_TYPE_CURRENCY_SAND_CARD = "0111" //消费账户-复合型
    const val ACC_TYPE_SUPERMARKET_SAND_CARD = "0112" //普通超市-售卡

    const val NFC_TYPE_CHANGE = "0120" //兑换主卡
    const val NFC_TYPE_BUY = "0130" //购买副卡
    const val NFC_TYPE_RED = "0100" //红包

    /**
     * The change and buy business codes differ from the order-type codes above, so the two groups
     * are not interchangeable.
     */
    const val NFC_BUSI_TYPE_CHANGE = "0129" //兑换主卡
    const val NFC_BUSI_TYPE_BUY = "0137" //购买副卡
    const val NFC_BUSI_TYPE_ADD_MONEY = "0097" //充余额
    const val NFC_BUSI_TYPE_MIN_MONEY = "0098" //扣余额（充值主卡时购买成功的瞬间）
    const val NFC_BUSI_TYPE_JION = "0138"

    /**
     * Error codes vary in length and must be matched as exact text.
     */
    const val ERR_NFC_TOKEN_NOT = "310013"
    const val ERR_APDU_RESULT_NULL = "10009"
    const val ERR_READ_CAD_SEND_ERROR = "310008"

}
