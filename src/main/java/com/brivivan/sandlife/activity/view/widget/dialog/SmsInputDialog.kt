/*
 * Shows a centered, full-width dialog for entering an SMS code next to the current user's mobile.
 * Every user action is reported through the single onClick of the registered IPayPwdClickReturn,
 * with an int code: 1 when a code is requested, 2 with the entered text on confirm, and 3 with an
 * empty string when the back image closes the dialog. Requesting a code hides the get-code view,
 * shows the resend view and runs a 60-second countdown that swaps them back when it finishes. No
 * flag gates the requests: confirm only checks the input length.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.presenter.ShenghuoshandCashierPresenter
import com.brivivan.sandlife.activity.util.getScreenWidthPx
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.keyboard.SmsInputView

class SmsInputDialog : BaseDialogFragment() {
    private var smsInputView: SmsInputView? = null

    private val inputPwd = StringBuilder()
    private var mIPayPwdClickReturn: IPayPwdClickReturn? = null
    private var mPresenter: ShenghuoshandCashierPresenter? = null
    private var mContext: Context? = null
    private var password1 = ""
    private var countDownTimer: CountDownTimer? = null

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val windowParams = window?.attributes
        windowParams?.height?.let { window?.setLayout(getScreenWidthPx(), it) }
        // 将属性设置给窗体
        val wlp = dialog?.window?.attributes
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.CENTER
        dialog?.window?.attributes = wlp
    }

    override fun onCancel() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_sms_input
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun initView(view: View) {
        smsInputView = view.findViewById<SmsInputView>(R.id.sms_piv)
        view.findViewById<ImageView>(R.id.dialog_input_back_img).setOnClickListener {
            // The dialog is dismissed first, then code 3 is reported. Both happen even if no
            // listener is set, in which case only the dismiss takes effect.
            dismiss()
            mIPayPwdClickReturn?.onClick(3, "")
        }

        view.findViewById<SmsInputView>(R.id.sms_piv).setInputListener { text ->
            Util.print("输入框  ${text}")
        }


        view.findViewById<TextView>(R.id.sms_confirm_tv).setOnClickListener(View.OnClickListener {
            // Only a minimum length of 6 characters is checked. Code 2 can therefore be reported
            // before any code 1 has been sent.
            if (view.findViewById<SmsInputView>(R.id.sms_piv).text.toString().length < 6) {
                BaseActivity.showAlertDialog("请输入正确的验证码")
                return@OnClickListener
            }
            mIPayPwdClickReturn?.onClick(2, view.findViewById<SmsInputView>(R.id.sms_piv).text.toString())
        })
        view.findViewById<TextView>(R.id.get_sms_code_tv).setOnClickListener(View.OnClickListener {
            // The views are swapped before code 1 is reported and before the countdown starts.
            // Hiding this view keeps it from being tapped again until onFinish.
            view.findViewById<TextView>(R.id.get_sms_code_tv).visibility = View.GONE
            view.findViewById<TextView>(R.id.re_sms_code_tv).visibility = View.VISIBLE
            mIPayPwdClickReturn?.onClick(1, "")
            startCountDown(60 * 1000, view)
        })
        view.findViewById<TextView>(R.id.get_sms_code_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<TextView>(R.id.get_sms_code_tv).paint.isAntiAlias = true
        // The mobile is shown exactly as stored, without grouping.
        view.findViewById<TextView>(R.id.sms_phone_tv).text = BaseActivity.getCurrentUser().mobile

    }

    private fun startCountDown(totalTime: Long, rootView: View) {
        countDownTimer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // seconds is taken modulo 60, so with 60000 ms the first tick reads 0 before
                // counting 59 down to 1; minutes are not shown.
                val seconds = millisUntilFinished / 1000 % 60
                rootView.findViewById<TextView>(R.id.re_sms_code_tv).setText("重新获取" + seconds + "秒")
            }

            // The get-code view comes back with whatever label it already had.
            override fun onFinish() {
                rootView.findViewById<TextView>(R.id.re_sms_code_tv).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.get_sms_code_tv).visibility = View.VISIBLE

            }
        }
        countDownTimer?.start()
    }


    override fun setSubView() {
    }


    fun setPayPwdPresenter(shenghuoshandCashierPresenter: ShenghuoshandCashierPresenter, mContext: Context) {
        this.mPresenter = shenghuoshandCashierPresenter
        this.mContext = mContext
    }

    /**
     * 提供给外界的一个方法，用于从外界赋值密码
     */
    fun setPayPassword(string: String) {
        this.password1 = string
    }


    fun clearInputPwd() {
        // The reset runs only when the builder or the input view holds text, so an empty view is
        // not set again.
        if (inputPwd.length > 0 || (smsInputView?.length() ?: 0) > 0) {
            inputPwd.clear()
            smsInputView?.setText(inputPwd)
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnClickListener(iPayPwdClickReturn: IPayPwdClickReturn) {
        this.mIPayPwdClickReturn = iPayPwdClickReturn
    }

    /**
     * typeCode is 1 for a code request, 2 for confirm (strResult holds the entered code) and 3 for
     * closing. strResult is "" for codes 1 and 3.
     */
    interface IPayPwdClickReturn {
        fun onClick(typeCode: Int, strResult: String)

    }


}
