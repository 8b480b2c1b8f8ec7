/*
 * Handles the first step of password recovery, where the user enters a username, fetches an image
 * captcha for it, types the captcha and moves on. Presenter callbacks drive the screen: setImgCode
 * shows the captcha row and focuses its field, and setLoginNameGetMobile opens step two with the
 * name and mobile it receives. The visibility of the captcha row works as shared state, because
 * any username edit hides it and a keyboard hide while it is hidden requests a new captcha. The
 * next button is enabled only when the username is longer than 4 characters and the captcha is
 * longer than 3.
 */
package com.brivivan.sandlife.activity.view.activity.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.contract.ForgotPasswordContract
import com.brivivan.sandlife.activity.model.po.login.ForgotUserPo
import com.brivivan.sandlife.activity.model.po.login.ImgCodePo
import com.brivivan.sandlife.activity.presenter.ForgotPasswordPresenter
import com.brivivan.sandlife.activity.util.GlideUtil
import com.brivivan.sandlife.activity.util.IntentUtil
import com.brivivan.sandlife.activity.util.SoftKeyBoardListener
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import kotlinx.android.synthetic.main.activity_forgot_password1.*

//忘记密码第一步
class ForgotPassword1Activity : BaseActivity(), ForgotPasswordContract.ForgetView {

    private var forgotPasswordPresenter: ForgotPasswordPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password1)
        forgotPasswordPresenter = ForgotPasswordPresenter(this)
        initView()

        // Filled in by goPage; when it is present, a captcha is requested at once and the field is
        // prefilled.
        val userName = IntentUtil.getString("userName")

        if (userName.isNullOrEmpty()) {
            ll_verification_code.visibility = View.INVISIBLE
        } else {
            forgotPasswordPresenter?.imgCode(userName)

            // setText fires the username TextWatcher below, which hides the captcha row, clears
            // the code field and recomputes the button state.
            met_username.setText(userName)
            // The row starts hidden in both branches; setImgCode is what makes it visible.
            ll_verification_code.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * Lets other screens open this step with the username already filled in.
         */
        fun goPage(userName: String) {
            IntentUtil.startActivity(ForgotPassword1Activity::class.java, "userName", userName)
        }
    }


    private fun initView() {
        ll_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.cFF4642))

        SoftKeyBoardListener.setListener(myActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            // Closing the keyboard while no captcha is shown requests one for the typed name; an
            // empty name sends no request.
            override fun keyBoardHide(height: Int) {
                //验证码未显示时获取图片验证码
                if (ll_verification_code.visibility != View.VISIBLE) {
                    val textUsername = met_username.text.toString()
                    if (!textUsername.isNullOrEmpty()) {
                        forgotPasswordPresenter?.imgCode(textUsername)
                    }
                }
            }
        })

        // This is the starting label; setImgCode changes it after the first captcha arrives.
        tv_change.text = "获取图片验证码"
        mbt_next_step.setOnClickListener {
            val userName = met_username.text.toString()
            val code = met_verification_code.text.toString()
            Util.hidKeyboard(myActivity)

            // No check is made here; the enabled state set by changedButton is what limits when
            // this can run.
            forgotPasswordPresenter?.loginNameGetMobile(userName, code)

        }
        iv_mobile_delete.setOnClickListener {
            met_username.setText("")
        }
        // Asks for a captcha on demand; with an empty username it shows an alert and sends
        // nothing.
        tv_change.setOnClickListener {
            val userName = met_username.text.toString()
            if (userName.isNullOrEmpty()) {
                showAlertDialog("请输入用户名")
                return@setOnClickListener
            }
            Util.hidKeyboard(myActivity)
            forgotPasswordPresenter?.imgCode(userName)
        }

        met_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Any username change discards the shown captcha and the typed code, since the
                // captcha was issued for the old name.
                ll_verification_code.visibility = View.INVISIBLE//重置输入验证码
                met_verification_code.setText("")//重置输入验证码
                changedButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        met_verification_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                changedButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        //隐藏键盘
        met_username.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning true consumes every editor action, not only DONE.
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Util.hidKeyboard(myActivity)
                }
                return true
            }
        })

    }

    // Recomputed after every edit of either field; the delete icon's parent is shown only while
    // the username is non-empty.
    private fun changedButton() {
        val userName = met_username.text.toString()

        if (userName.isNotEmpty()) {
            (iv_mobile_delete.parent as View).visibility = View.VISIBLE
        } else {
            (iv_mobile_delete.parent as View).visibility = View.GONE
        }

        val password = met_verification_code.text.toString()

        // For example, username "alice1" (6) with code "abcd" (4) enables the button, but "alice"
        // (5) with "abc" (3) leaves it disabled.
        mbt_next_step.isEnabled = userName.length > 4 && password.length > 3
    }

    override fun setImgCode(imgCodePo: ImgCodePo) {
        //显示验证码
        GlideUtil.loadClearCacheImage(iv_verification_code, imgCodePo.img_code)
        ll_verification_code.visibility = View.VISIBLE
        tv_change.text = "换一张"

        //获取输入验证码输入框焦点
        met_verification_code.requestFocus()//或得焦点
        // The first requestFocus comes before these flags are set, so focus is requested again
        // once they are true, and showSoftInput then opens the keyboard on the field.
        met_verification_code.isFocusable = true //设置输入框可聚集
        met_verification_code.isFocusableInTouchMode = true//设置触摸聚焦
        met_verification_code.requestFocus()
        val mInput = met_verification_code.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInput.showSoftInput(met_verification_code, 0)
    }

    override fun setLoginNameGetMobile(forgotUserPo: ForgotUserPo) {
        //跳转下一步
        ForgotPassword2Activity.goPage(forgotUserPo.name, forgotUserPo.mobile)
    }

    override fun setPresenter(presenter: ForgotPasswordContract.Presenter?) {

    }
}
