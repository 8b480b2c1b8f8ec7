/*
 * Shows a centered, full-width dialog in which the current user accepts two linked agreements,
 * asks for an SMS code and confirms it. Two local flags gate the taps: policyIsCheck (toggled by
 * the check image) and haveSendSmsCode. A tap that passes is forwarded to the IPayPwdClickReturn
 * registered through setOnClickListener. Requesting a code hides the get-code view, shows the
 * resend view and starts a 60-second CountDownTimer that swaps them back when it finishes.
 * setOnClickListener must be called before the user taps, because every callback is made with a
 * null-safe call and is silently skipped while none is registered.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.Protocol
import com.brivivan.sandlife.activity.presenter.ShenghuoshandCashierPresenter
import com.brivivan.sandlife.activity.util.getScreenWidthPx
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.base.UrlWebActivity
import com.brivivan.sandlife.activity.view.widget.TextColorSpanSet
import com.brivivan.sandlife.activity.view.widget.keyboard.SmsInputView

class SandbaoRegisterDialog : BaseDialogFragment() {
    private var smsInputView: SmsInputView? = null

    private val inputPwd = StringBuilder()
    private var mIPayPwdClickReturn: IPayPwdClickReturn? = null
    private var mPresenter: ShenghuoshandCashierPresenter? = null
    private var mContext: Context? = null
    private var password1 = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Only the check image's listener flips this flag. Both the get-code tap and the confirm tap
     * show an alert and stop while it is false.
     */
    private var policyIsCheck = false
    /**
     * Set on the first get-code tap that passes and never reset in this class. A code request made
     * before the countdown ended still lets confirm through.
     */
    private var haveSendSmsCode = false


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setGravity(Gravity.CENTER)
        val windowParams = window?.attributes
        // Sets the window width to the screen width in pixels and keeps the current height. The
        // attributes assigned below then replace both sizes with MATCH_PARENT and WRAP_CONTENT.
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
        return R.layout.dialog_sand_bao_register
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun initView(view: View) {
        smsInputView = view.findViewById<SmsInputView>(R.id.sms_piv)
        view.findViewById<SmsInputView>(R.id.sms_piv).setInputListener { text ->
            Util.print("输入框  ${text}")
        }
        val mobile = BaseActivity.getCurrentUser().mobile
        // The mobile is shown in grouped form, for example "12345678901" becomes "123 4567 8901".
        view.findViewById<TextView>(R.id.sms_phone_tv).text = formatPhoneNumber(mobile)
        // The image resource is the only visible sign of the flag, so the icon and policyIsCheck
        // must be changed together.
        view.findViewById<ImageView>(R.id.agree_check_img).setOnClickListener {
            if (policyIsCheck) {
                view.findViewById<ImageView>(R.id.agree_check_img)
                    .setImageResource(R.mipmap.cashier_check_no_agree)
                policyIsCheck = false
            } else {
                view.findViewById<ImageView>(R.id.agree_check_img)
                    .setImageResource(R.mipmap.cashier_check_agree)
                policyIsCheck = true
            }
        }
        view.findViewById<ImageView>(R.id.dialog_input_back_img).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.register_confirm_tv).setOnClickListener(View.OnClickListener {
            Util.print("yanzhengm   ${view.findViewById<SmsInputView>(R.id.sms_piv).text}")

            // Checks run in a fixed order (code requested, at least 6 characters, policy ticked)
            // and only the first failure is shown. The length test is a minimum, so a longer entry
            // also passes.
            if (!haveSendSmsCode) {
                BaseActivity.showAlertDialog("请先获取验证码")
                return@OnClickListener
            }
            if (view.findViewById<SmsInputView>(R.id.sms_piv).text.toString().length < 6) {
                BaseActivity.showAlertDialog("请输入正确的验证码")
                return@OnClickListener
            }
            if (!policyIsCheck) {
                BaseActivity.showAlertDialog("请阅读并同意协议")
                return@OnClickListener
            }
            // The first argument is always true here. The code is read from the view as text at
            // the moment of the tap.
            mIPayPwdClickReturn?.confirmRegister(
                true,
                view.findViewById<SmsInputView>(R.id.sms_piv).text.toString()
            )
        })
        // While the get-code view is hidden during the countdown it cannot be tapped, so a new
        // code can only be requested after onFinish.
        view.findViewById<TextView>(R.id.get_sms_code_tv).setOnClickListener(View.OnClickListener {
            if (!policyIsCheck) {
                BaseActivity.showAlertDialog(BaseActivity.myActivity, "请勾选协议")
                return@OnClickListener
            }
            // The flag is set before the callback runs, whether or not the send succeeds later.
            haveSendSmsCode = true
            mIPayPwdClickReturn?.smsSend(true)
            view.findViewById<TextView>(R.id.get_sms_code_tv).visibility = View.GONE
            view.findViewById<TextView>(R.id.re_sms_code_tv).visibility = View.VISIBLE
            // 60 * 1000 gives 60000 ms, counted in 1000 ms steps.
            startCountDown(60 * 1000, view)
        })
        // Assigning flags replaces every paint flag, anti-alias included, which is why the next
        // line turns anti-alias back on.
        view.findViewById<TextView>(R.id.get_sms_code_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<TextView>(R.id.get_sms_code_tv).paint.isAntiAlias = true
        var agreementSpan = TextColorSpanSet(R.color.color_0055FF, false)
        agreementSpan.setOnClickListener(object : TextColorSpanSet.InterfaceOnClick {
            override fun onClick(widget: View) {
                val intent = Intent(BaseActivity.myActivity, UrlWebActivity::class.java)
                intent.putExtra("url", Protocol.sandbao_service_agreement)
                startActivity(intent)
            }
        })
        var privacySpan = TextColorSpanSet(R.color.color_0055FF, false)
        privacySpan.setOnClickListener(object : TextColorSpanSet.InterfaceOnClick {
            override fun onClick(widget: View) {
                val intent = Intent(BaseActivity.myActivity, UrlWebActivity::class.java)
                intent.putExtra("url", Protocol.sandbao_privacy_policy)
                startActivity(intent)
            }
        }

        )
        // The span ranges are fixed character offsets into the string resource, 7 to 18 and 19 to
        // 28, end exclusive. If that text changes, these numbers must be changed too. An end
        // beyond the string length makes setSpan throw IndexOutOfBoundsException.
        val ssb = SpannableString(getString(R.string.sand_bao_register))
        ssb.setSpan(agreementSpan, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(privacySpan, 19, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(R.id.sand_bao_price).text = ssb
        // LinkMovementMethod routes touches in the TextView to clickable spans. Without it,
        // tapping the agreement text would not reach the listeners above.
        view.findViewById<TextView>(R.id.sand_bao_price).setMovementMethod(LinkMovementMethod.getInstance())

    }

    /**
     * Strips non-digits, keeps at most 11 digits, then groups them 3-4-4. For example, "12-345"
     * gives "123 45", 8 to 11 digits give three groups, and 3 digits or fewer (including "") are
     * returned as they are.
     */
    fun formatPhoneNumber(phone: String): String {
        // 去除所有非数字字符
        var cleanedPhone = phone.replace("\\D".toRegex(), "")

        // 如果超过11位，截取前11位
        if (cleanedPhone.length > 11) {
            cleanedPhone = cleanedPhone.substring(0, 11)
        }

        // 格式化为3-4-4形式
        return when {
            cleanedPhone.length > 3 -> {
                if (cleanedPhone.length <= 7) {
                    "${cleanedPhone.substring(0, 3)} ${cleanedPhone.substring(3)}"
                } else {
                    "${cleanedPhone.substring(0, 3)} ${cleanedPhone.substring(3, 7)} ${cleanedPhone.substring(7)}"
                }
            }
            else -> cleanedPhone
        }
    }

    /**
     * Each call assigns a new timer to countDownTimer. The text is updated once per second on the
     * view found under rootView.
     */
    private fun startCountDown(totalTime: Long, rootView: View) {
        countDownTimer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val minutes = millisUntilFinished / 1000 / 60
                // Only the remainder of whole seconds within a minute is displayed. For instance
                // 59000 ms shows 59, while exactly 60000 ms would show 0.
                val seconds = millisUntilFinished / 1000 % 60
                rootView.findViewById<TextView>(R.id.re_sms_code_tv).setText("重新获取" + seconds + "秒")
            }

            // Restores the get-code view with a resend label, which also makes the get-code
            // listener tappable again.
            override fun onFinish() {
                rootView.findViewById<TextView>(R.id.re_sms_code_tv).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.get_sms_code_tv).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.get_sms_code_tv).setText("重新获取验证码")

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
        // Skips the view reset when nothing has been typed into the view.
        if (inputPwd.length > 0 || (smsInputView?.length() ?: 0) > 0) {
            inputPwd.clear()
            // Passes the now-empty builder, so the input view is cleared.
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
     * smsSend is called with true after a get-code tap passes the policy check. confirmRegister is
     * called with true and the entered code after all confirm checks pass.
     */
    interface IPayPwdClickReturn {
        fun smsSend(isSend: Boolean)
        fun confirmRegister(isSend: Boolean, smsCode: String)

    }


}
