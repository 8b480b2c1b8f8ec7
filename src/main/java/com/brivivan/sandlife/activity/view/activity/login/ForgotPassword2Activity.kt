/*
 * Runs the second step of a login-password reset: it shows the phone number it was launched with
 * in masked form and asks the presenter for an SMS code as soon as the screen opens. It then
 * collects the code and the new password twice. goPage puts username and mobile into the launch
 * extras, and onCreate reads them back. Text watchers keep the next-step button enabled or
 * disabled as the user types, and the click handler runs the full checks before calling forgetPwd.
 * The presenter reports back through setSmsCode, which starts the 60-second resend countdown, and
 * setForgetPwd, which sends the user to login.
 */
package com.brivivan.sandlife.activity.view.activity.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.ForgotPasswordContract
import com.brivivan.sandlife.activity.presenter.ForgotPasswordPresenter
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.StringUtil
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.MyButton
import com.brivivan.sandlife.activity.view.widget.MyEditText
import java.util.HashMap

/**
 * 重置登录密码
 */
class ForgotPassword2Activity : BaseActivity(), ForgotPasswordContract.SmsCodeView {
    private var forgotPasswordPresenter: ForgotPasswordPresenter? = null
    /**
     * Phone number taken from the launch extras. Nothing on this screen edits it, so every
     * empty-check against it fails only when the extra is absent or empty.
     */
    private var mobile: String? = null
    /**
     * Holds the running resend countdown so that a later request can cancel it before starting a
     * new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var username: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password2)
        forgotPasswordPresenter = ForgotPasswordPresenter(this)
        initView()
        username = IntentUtil.getString("username")
        mobile = IntentUtil.getString("mobile")
        // The code request runs only when a number is known, and only after the presenter exists.
        // With no number, the masked label is left unset and nothing is sent.
        if (!mobile.isNullOrEmpty()) {
            findViewById<TextView>(R.id.met_username).text = dealPhone(mobile!!)
            forgotPasswordPresenter?.getSmsCode(mobile, "1015", "01")
        }
    }

    /**
     * Masks the middle of an 11-character number: indices 3 up to len-4 are replaced, so
     * "12345678901" becomes "123****8901".
     */
    fun dealPhone(str: String): String {
        val len = str.length
        // Only strings of exactly 11 characters that are not blank get masked; anything else is
        // returned unchanged.
        if (StringUtil.isNotBlank(str) && len == 11) {
            return StringBuilder(str).replace(3, len - 4, "****").toString()
        }
        return str
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.cFF4642))
        // The checks run in order: number, code, first password, second password, then match. The
        // first check that fails shows its alert and ends the click, so the user sees only one
        // alert at a time.
        findViewById<MyButton>(R.id.mbt_next_step).setOnClickListener {
            Util.hidKeyboard(myActivity)
            if (mobile.isNullOrEmpty()) {
                showAlertDialog("请输入手机号")
                return@setOnClickListener
            }
            val code = findViewById<MyEditText>(R.id.met_verification_code).text.toString()
            if (code.isEmpty()) {
                showAlertDialog("请输入验证码")
                return@setOnClickListener
            }
            val pwdOne = findViewById<MyEditText>(R.id.met_pwd_one).text.toString()
            if (pwdOne.isEmpty()) {
                showAlertDialog("请输入密码")
                return@setOnClickListener
            }
            val pwdTwo = findViewById<MyEditText>(R.id.met_pwd_two).text.toString()
            if (pwdTwo.isEmpty()) {
                showAlertDialog("请输入密码")
                return@setOnClickListener
            }
            // A mismatch is caught only here, because changedButton enables the button without
            // comparing the two passwords.
            if (pwdOne != pwdTwo) {
                showAlertDialog("新密码输入不一致，请重新输入")
                return@setOnClickListener
            }

            // At this point pwdTwo equals pwdOne, so sending either gives the same result.
            forgotPasswordPresenter?.forgetPwd(username, mobile, code, pwdTwo)
        }

        findViewById<ImageView>(R.id.iv_mobile_delete).setOnClickListener { }
        // A manual resend uses the same arguments as the automatic request in onCreate. The
        // countdown keeps this label disabled until the timer finishes.
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            if (mobile.isNullOrEmpty()) {
                showAlertDialog("请输入手机号")
                return@setOnClickListener
            }
            forgotPasswordPresenter?.getSmsCode(mobile, "1015", "01")
        }

        // All three watchers call changedButton after every edit, so the button state always
        // matches the current contents of the fields.
        findViewById<MyEditText>(R.id.met_verification_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                changedButton()
            }
        })

        findViewById<MyEditText>(R.id.met_pwd_one).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                changedButton()
            }
        })
        findViewById<MyEditText>(R.id.met_pwd_two).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                changedButton()
            }
        })
        // Toggles between hidden and visible password input. Any input type other than the
        // hidden-text combination is treated as visible and switched to hidden.
        findViewById<ImageView>(R.id.iv_pwd_one).setOnClickListener {
            // The caret position is read before the input type changes and set again afterwards,
            // so it stays where the user left it.
            val index = findViewById<MyEditText>(R.id.met_pwd_one).selectionStart
            if (findViewById<MyEditText>(R.id.met_pwd_one).inputType != (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                findViewById<MyEditText>(R.id.met_pwd_one).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.iv_pwd_one).setImageResource(R.mipmap.eyes_closed)
                findViewById<TextView>(R.id.tv_pwd_one).text = "显示"
            } else {
                findViewById<MyEditText>(R.id.met_pwd_one).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.iv_pwd_one).setImageResource(R.mipmap.eyes_blink)
                findViewById<TextView>(R.id.tv_pwd_one).text = "隐藏"
            }
            findViewById<MyEditText>(R.id.met_pwd_one).setSelection(index)
        }

        findViewById<ImageView>(R.id.iv_pwd_two).setOnClickListener {
            val index = findViewById<MyEditText>(R.id.met_pwd_two).selectionStart
            if (findViewById<MyEditText>(R.id.met_pwd_two).inputType != (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                findViewById<MyEditText>(R.id.met_pwd_two).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.iv_pwd_two).setImageResource(R.mipmap.eyes_closed)
                findViewById<TextView>(R.id.tv_pwd_two).text = "显示"
            } else {
                findViewById<MyEditText>(R.id.met_pwd_two).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.iv_pwd_two).setImageResource(R.mipmap.eyes_blink)
                findViewById<TextView>(R.id.tv_pwd_two).text = "隐藏"
            }
            findViewById<MyEditText>(R.id.met_pwd_two).setSelection(index)
        }
    }

    /**
     * Enables the next-step button when a number is present, the code has at least four characters
     * and both password fields are non-empty. For example, a code of 123 keeps the button disabled
     * and 1234 enables it.
     */
    private fun changedButton() {
        val smsCod = findViewById<MyEditText>(R.id.met_verification_code).text.toString()
        val pwdOne = findViewById<MyEditText>(R.id.met_pwd_one).text.toString()
        val pwdTwo = findViewById<MyEditText>(R.id.met_pwd_two).text.toString()
        val btSend = findViewById<MyButton>(R.id.mbt_next_step)
        btSend.isEnabled = !mobile.isNullOrEmpty() && smsCod.isNotEmpty() && smsCod.length > 3 && pwdOne.isNotEmpty() && pwdTwo.isNotEmpty()
    }

    /**
     * Presenter callback after a code request; it starts the resend countdown.
     */
    override fun setSmsCode() {
        getCountDownTimer()
    }

    override fun setPresenter(presenter: ForgotPasswordContract.Presenter) {

    }

    /**
     * Success callback for forgetPwd: shows a confirmation alert and opens the login screen.
     */
    override fun setForgetPwd() {
        showAlertDialog("重置密码成功请登录")
        IntentUtil.startActivity(UserLoginActivity::class.java)
    }

    /**
     * 获取验证码倒计时60s
     */
    private fun getCountDownTimer() {
        // Cancelling any earlier timer first stops two countdowns from writing to the same label.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Runs for 60 s with a tick every 1 s. The label shows whole seconds left by integer
        // division, so 59,999 ms remaining displays 59 followed by the resend suffix.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                //倒计时期间按钮不可点击
                findViewById<TextView>(R.id.tv_get_code).text = (millisUntilFinished / 1000).toString() + "s后重发"
                findViewById<TextView>(R.id.tv_get_code).isEnabled = false
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code).isEnabled = true
            }
        }
        countDownTimer!!.start()
    }

    companion object {
        /**
         * Starts this screen with username and mobile as extras, under the same keys onCreate
         * reads back.
         */
        fun goPage(username: String, mobile: String) {
            val map = HashMap<String, Any>()
            map["username"] = username
            map["mobile"] = mobile
            IntentUtil.startActivity(ForgotPassword2Activity::class.java, map)
        }
    }
}
