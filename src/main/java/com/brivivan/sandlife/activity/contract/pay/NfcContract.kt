/*
 * Declares the NFC card contract. One Presenter covers token fetch, the pre-trade check,
 * pre-order, the result check and transaction queries, while the view interfaces receive results.
 * NfcOrderView extends NfcInfoView, so an order screen must also handle setToken.
 * CardInfoOrderListView extends CardOrderListView and adds a nullable balance callback.
 * CardOrderListView and NfcOrderListView do not extend BaseView, so they carry no presenter
 * binding.
 */
package com.brivivan.sandlife.activity.contract.pay

import com.brivivan.sandlife.activity.model.po.nfc.NfcBalanceInfoBean
import com.brivivan.sandlife.activity.model.po.nfc.NfcBeforeTransPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcCardOrderListPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcOrderListPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcPreOrderPo
import com.brivivan.sandlife.activity.model.po.nfc.NfcTokenPo
import com.brivivan.sandlife.activity.presenter.BasePresenter
import com.brivivan.sandlife.activity.view.base.BaseView

/**
 * nfc
 */
class NfcContract {
    //服务端获取token
    interface NfcInfoView : BaseView<Presenter> {
        /**
         * The token bean is non-null, so implementations need no null check, but this callback
         * cannot report a missing token.
         */
        fun setToken(nfcTokenPo: NfcTokenPo)
    }

    //生成预下单
    interface NfcOrderView : NfcInfoView {
        fun setPreOrderPo(nfcPreOrderPo: NfcPreOrderPo)
        fun setBeforeTransPo(nfcBeforeTransPo: NfcBeforeTransPo)
    }

    interface CardOrderListView {
        /**
         * The list bean is nullable, so implementations must handle a null result.
         */
        fun setNfcCardOrderListPo(nfcCardOrderListPo: NfcCardOrderListPo?)
    }

    interface NfcOrderListView {
        fun setPreOrderList(nfcOrderListPo: NfcOrderListPo?)
    }

    //圈存余额查询
    interface CardInfoOrderListView : CardOrderListView {
        // 账户余额信息
        fun setNfcBalanceInfoBean(nfcCardOrderListPo: NfcBalanceInfoBean?)
    }

    /**
     * Argument nullability differs by method. queryBeforeTrans requires user, merchant, amount and
     * business type, while its card, wallet and token fields may be null. cardPreOrder takes
     * twenty arguments, of which only accType is non-null.
     */
    interface Presenter : BasePresenter {
        /**
         * begin_date and end_date default to an empty string. Kotlin overrides inherit these
         * defaults and may not redeclare them. Java callers get no defaults and must pass all five
         * arguments.
         */
        fun accTransDetail(
            acc_no: String,
            acc_seq: String,
            page_num: Int,
            begin_date: String? = "",
            end_date: String? = ""
        )

        //圈存余额查询
        fun queryTransSummary(
            acc_no: String,
            acc_seq: String,
            begin_date: String? = "",
            end_date: String? = ""
        )

        //获取token
        fun serverGetToken(
            appId: String?,
            appSecret: String?,
            businessType: String?,
            is_reset: Int
        )

        /**
         * 交易前检查
         */
        fun queryBeforeTrans(
            userId: String,
            userName: String,
            pMid: String,
            mid: String,
            orderAmt: String,
            busiType: String,
            origCustomerOrderNo: String?,
            outCardNo: String?,
            outAccType: String?,
            inCardNo: String?,
            inAccType: String?,
            walletBeforeAmt: String?,
            token: String?
        )

        //预生成订单
        fun cardPreOrder(
            uuid: String?,
            userNo: String?,
            userName: String?,
            busiType: String?,
            cardPwd: String?,
            cardSerial: String?,
            transBeforeAmt: String?,
            transBeforeDetail: String?,
            cardCountBefore: String?,
            rechargeMode: String?,
            mid: String?,
            tid: String?,
            orderTitle: String?,
            orderAmt: String?,
            outCardNo: String?,
            inCardNo: String?,
            appId: String?,
            accessNfcToken: String?,
            token: String?,
            accType: String
        )

        //交易结果查询
        fun serverNfcCardResultCheck(
            businessType: String?,
            cardNo: String?,
            transAmt: String?,
            transBeforeAmt: String?,
            orderCode: String?,
            mid: String?,
            tid: String?,
            userId: String?,
            userName: String?,
            cardTransDetail: String?,
            preProcessId: String?,
            cardCountBefore: String?,
            appId: String?,
            accessNfcToken: String?
        )

        /**
         * This is a paged query: pageNum and pageSize are plain Ints with no defaults, and the
         * dates, userId and token are required. orderNo, busiType and status may be null.
         */
        fun oblaLorNotify(
            beginDate: String,
            endDate: String,
            pageNum: Int,
            pageSize: Int,
            userId: String,
            orderNo: String?,
            busiType: String?,
            status: String?,
            token: String
        )
    }
}
