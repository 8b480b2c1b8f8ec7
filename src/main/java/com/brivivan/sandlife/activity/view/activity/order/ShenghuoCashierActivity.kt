/*
 * Cashier screen where the user picks one of seven payment rows and can toggle agreement to the
 * offer terms. onCreate reads a PayMethodPo through IntentUtil under "payMethod", then initView
 * sets the title, the agree toggle and the default selection, and payCheck attaches the row
 * listeners. Every row tap goes through setSelectStates, which resets all seven check images and
 * then marks the tapped row's image. Because of this shared helper, exactly one row shows as
 * checked at any time. The agreement state is held only in agreeCheck as "0" or "1", kept in step
 * with its image.
 */
package com.brivivan.sandlife.activity.view.activity.order

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.ShenghuoCashierContract
import com.brivivan.sandlife.activity.model.po.scanpay.PayMethodPo
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity

//收银台
class ShenghuoCashierActivity : BaseActivity(), ShenghuoCashierContract.CashierView {
    //支付方式集合
    private var payMethodPo: PayMethodPo? = null

    //选择的支付方式 沙包 沙卡 久彰宝...
    private var payType = "SAND_BAO"

    //是否同意优惠内容 0 未同意 1 同意
    private var agreeCheck = "0"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cashier)
        // The cast is to a non-null type, so the screen cannot open without a PayMethodPo stored
        // under "payMethod"; a missing value throws before any view is set up.
        payMethodPo = IntentUtil.getValue("payMethod") as PayMethodPo
        initView()
        // payCheck only attaches listeners and does not change any image. The first checked row is
        // therefore the one initView set, not the result of a simulated tap.
        payCheck()
    }

    private fun initView() {
        getToolbar(this).setCenterText("收银台")
        //点击帮助中心
        findViewById<ImageView>(R.id.iv_sand_help).setOnClickListener {
            //帮助中心
        }
        //确认付款
        findViewById<TextView>(R.id.cashier_confirm_tv).setOnClickListener {

        }
        //同意
        findViewById<ImageView>(R.id.agree_check_img).setOnClickListener {
            // agreeCheck toggles between "0" and "1" on each tap. Any value other than "0" counts
            // as agreed, so the next tap resets it to "0" and shows the unchecked image.
            when (agreeCheck) {
                "0" -> {
                    findViewById<ImageView>(R.id.agree_check_img).setImageResource(R.mipmap.cashier_check_agree)
                    agreeCheck = "1"
                }
                else -> {
                    findViewById<ImageView>(R.id.agree_check_img).setImageResource(R.mipmap.cashier_check_no_agree)
                    agreeCheck = "0"
                }
            }
        }
        //沙包默认选中
        setSelectStates(findViewById<ImageView>(R.id.sand_bao_check))
    }

    /**
     * Each listener pairs a row layout with its own check image. Routing every tap through
     * setSelectStates keeps the checked image exclusive, however many times or in whatever order
     * rows are tapped.
     */
    private fun payCheck() {
        //沙包
        findViewById<RelativeLayout>(R.id.sandbao_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.sand_bao_check))
            payType = "SAND_BAO"
        }
        //沙卡
        findViewById<RelativeLayout>(R.id.sandcar_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.sand_card_check))
            payType = "SAND_BAO"
        }
        //久彰宝
        findViewById<RelativeLayout>(R.id.jzbao_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.jz_bao_check))
            payType = "SAND_BAO"
        }
        //微信
        findViewById<RelativeLayout>(R.id.wechat_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.we_check))
            payType = "SAND_BAO"
        }
        //云闪付
        findViewById<RelativeLayout>(R.id.yunshanfu_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.yun_check))
            payType = "SAND_BAO"
        }
        //支付宝
        findViewById<RelativeLayout>(R.id.alipay_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.alipay_check))
            payType = "SAND_BAO"
        }
        //数字人民币
        findViewById<RelativeLayout>(R.id.shuzi_rl).setOnClickListener {
            setSelectStates(findViewById<ImageView>(R.id.rmb_check))
            payType = "SAND_BAO"
        }
    }

    override fun setPresenter(presenter: ShenghuoCashierContract.Presenter) {}

    override fun randomCodeResult(result: String?, type: String?) {}

    override fun getPwdTradeResult(result: String, type: String) {}

    override fun setPayMethodData(data: String) {}

    /**
     * 设置选择支付类型
     */
    private fun setSelectStates(img: ImageView) {
        // Resetting all seven first and checking img last means tapping the row that is already
        // selected leaves it checked. For example, tapping the WeChat row unchecks sand bao and
        // the other five, then checks we_check. If img were a view outside these seven, none of
        // the seven would remain checked.
        findViewById<ImageView>(R.id.sand_bao_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.sand_card_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.jz_bao_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.we_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.yun_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.alipay_check).setImageResource(R.mipmap.cashier_pay_check_no)
        findViewById<ImageView>(R.id.rmb_check).setImageResource(R.mipmap.cashier_pay_check_no)
        img.setImageResource(R.mipmap.cashier_pay_check)
    }
}
