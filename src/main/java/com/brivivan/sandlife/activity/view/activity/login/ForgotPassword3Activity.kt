/*
 * Handles a password-reset screen that already has the username, phone number and SMS code from
 * the screen that launched it, and only collects the new password twice. goPage writes the three
 * values as launch extras, and onCreate reads them before wiring the views. Text watchers on both
 * password fields call setFinish, which keeps the submit button enabled only while the two entries
 * are non-empty and identical. Clicking the button sends the stored values plus the new password
 * to the presenter's forgetPwd. On success, setForgetPwd opens the login screen.
 */
package com.brivivan.sandlife.activity.view.activity.login

import android.os.Bundle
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
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.MyButton
import com.brivivan.sandlife.activity.view.widget.MyEditText
import java.util.HashMap

/**
 * 重置登录密码
 */
class ForgotPassword3Activity : BaseActivity(), ForgotPasswordContract.ForgetPwdView {

    private var forgotPasswordPresenter: ForgotPasswordPresenter? = null
    /**
     * Verification code received through the launch extras. This screen never asks for it again
     * and passes it unchanged to forgetPwd.
     */
    private var sms_code: String? = null
    private var mobile: String? = null
    private var username: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password3)
        forgotPasswordPresenter = ForgotPasswordPresenter(this)
        username = IntentUtil.getString("username")
        mobile = IntentUtil.getString("mobile")
        // All three extras are read under the keys that goPage writes.
        sms_code = IntentUtil.getString("sms_code")

        initView()
    }


    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.cFF4642))
        // The click handler makes no checks of its own. It relies on setFinish having enabled the
        // button only when both fields are non-empty and equal, so the second field it sends
        // matches the first.
        findViewById<MyButton>(R.id.mb_set_up).setOnClickListener {
            Util.hidKeyboard(myActivity)
            val pwdTwo = findViewById<MyEditText>(R.id.met_pwd_two).text.toString()
            forgotPasswordPresenter?.forgetPwd(username, mobile, sms_code, pwdTwo)

        }

        // Both watchers rerun setFinish after each edit, so the button state follows changes in
        // either field.
        findViewById<MyEditText>(R.id.met_pwd_one).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                setFinish()
            }
        })

        findViewById<MyEditText>(R.id.met_pwd_two).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                setFinish()
            }
        })

        // Toggles between hidden and visible password input, the same way as for the second field.
        // Any input type other than hidden text is switched to hidden; otherwise it becomes
        // visible. The caret saved first is restored afterwards.
        findViewById<ImageView>(R.id.iv_pwd_one).setOnClickListener {
            val index = findViewById<MyEditText>(R.id.met_pwd_one).getSelectionStart()
            if (findViewById<MyEditText>(R.id.met_pwd_one).inputType != (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)) {
                findViewById<MyEditText>(R.id.met_pwd_one).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                findViewById<ImageView>(R.id.iv_pwd_one).setImageResource(R.mipmap.eyes_closed)
                findViewById<TextView>(R.id.tv_pwd_one).text = "显示"
            } else {
                findViewById<MyEditText>(R.id.met_pwd_one).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT)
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
     * Enables the button only for two non-empty, identical strings. For example, abc and abc
     * enable it, while abc and abd, or two empty fields, disable it.
     */
    private fun setFinish() {
        val pwdOne = findViewById<MyEditText>(R.id.met_pwd_one).text.toString()
        val pwdTwo = findViewById<MyEditText>(R.id.met_pwd_two).text.toString()
        val pwdFinish = findViewById<MyButton>(R.id.mb_set_up)
        pwdFinish.isEnabled = pwdOne.isNotEmpty() && pwdTwo.isNotEmpty() && pwdOne.equals(pwdTwo)
    }

    /**
     * Success callback from the presenter; it opens the login screen without showing any message.
     */
    override fun setForgetPwd() {
        IntentUtil.startActivity(UserLoginActivity::class.java)
    }


    override fun setPresenter(presenter: ForgotPasswordContract.Presenter) {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Launches this screen with all three values as extras, under the keys onCreate reads.
         */
        fun goPage(username: String, mobile: String, sms_code: String) {
            val map = HashMap<String, Any>()
            map["username"] = username
            map["mobile"] = mobile
            map["sms_code"] = sms_code
            IntentUtil.startActivity(ForgotPassword3Activity::class.java, map)
        }
    }
}
