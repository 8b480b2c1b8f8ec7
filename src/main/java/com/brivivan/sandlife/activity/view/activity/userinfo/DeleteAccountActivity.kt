/*
 * Lets the logged-in user request a verification code and then delete their account with it.
 * AccountRemovePresenter sends both the code request and the removal. It reports back through
 * codeResult, which starts a 60-second resend countdown, and through cancelMemberResult, which
 * shows a result dialog whose button closes this page. The confirm button is re-enabled and
 * restyled from the code field's content on every text change.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.AccountRemoveContract
import com.brivivan.sandlife.activity.contract.WelcomeContract
import com.brivivan.sandlife.activity.presenter.AccountRemovePresenter
import com.brivivan.sandlife.activity.util.StringUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.fragment.common.AccountRemoveResultDialog
import kotlinx.android.synthetic.main.activity_delete_account.*

class DeleteAccountActivity : BaseActivity(), AccountRemoveContract.CodeView {

    var accountRemovePresenter:AccountRemovePresenter? = null
    var countDownTimer: CountDownTimer? = null
    companion object{
        fun goPage(context:Context) {
            context.startActivity(Intent(context,DeleteAccountActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)
        accountRemovePresenter = AccountRemovePresenter(this)
        initTitle()
        // Without a current user, the buttons and the name and phone labels stay as the layout
        // defines them.
        if (getCurrentUser() != null) {
            tv_get_code.isEnabled = true
            tv_go.isEnabled = true
            tv_name.text = "用户名："+getCurrentUser().uname
            tv_phone.text = "绑定手机：" + dealPhone(getCurrentUser().mobile)
        }
        et_code.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // An empty or null field disables confirm and gives it the greyed background; any
                // non-empty input enables it and restores the normal background.
                if (s == null || s.isEmpty()) {
                    tv_go.isEnabled = false
                    tv_go.setBackgroundResource(R.drawable.btn_bg_del_acc_not);
                } else {
                    tv_go.isEnabled = true
                    tv_go.setBackgroundResource(R.drawable.btn_bg_login);
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        tv_get_code.setOnClickListener {
            accountRemovePresenter?.getCode()
        }

        tv_go.setOnClickListener {
            accountRemovePresenter?.removeAccount(et_code.text.toString())
        }

    }

    // Masks the middle of an 11-character number: replace(3, 7, "****") keeps the first three and
    // last four characters, so "12345678901" becomes "123****8901". Blank input or any other
    // length gives an empty string.
    fun dealPhone(str:String):String {
        if (StringUtil.isNotBlank(str) && str.length == 11) {
            return StringBuilder(str).replace(3, str.length - 4, "****").toString();
        }
        return ""
    }

    private fun initTitle() {
        val toolbar = getToolbar(this).setCenterTextBold("申请注销")
        toolbar.leftBackLL.setOnClickListener { finish() }.apply {
            toolbar.hideLine()
        }
    }

    override fun setPresenter(presenter: WelcomeContract.Presenter?) {
    }

    override fun codeResult() {
        // Cancelling the previous timer first stops two countdowns from writing to the same button
        // when a code is requested again.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_code.isEnabled = false
                // Integer division truncates the remaining time, so 59,980 ms shows as "59s后重发".
                tv_get_code.text = "${millisUntilFinished / 1000}s后重发"
            }

            override fun onFinish() {
                // When the 60 seconds run out, the button is enabled and its label restored so
                // that a new code can be requested.
                tv_get_code.isEnabled = true
                tv_get_code.text = "获取验证码"
            }
        }
        countDownTimer?.start()
    }

    override fun cancelMemberResult() {
        val dialog = AccountRemoveResultDialog(myActivity as Context?)
        // Closing the result dialog also finishes this page.
        dialog.setOnClickListener {finish()}
        dialog.show()
    }
}
