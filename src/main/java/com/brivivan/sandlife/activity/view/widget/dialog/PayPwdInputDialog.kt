/*
 * Shows a centered dialog that collects a six-digit payment password through a secure keyboard
 * built into PasswordInputViewTwo. initView wires the back image, which reports code 2 and closes
 * the dialog, and a plain input listener that reports code 1 with the text at six characters. It
 * also configures the secure keyboard with a public key and asks the presenter for a random value.
 * setPayRandom turns a random value into the keyboard's cipher key and starts the keyboard. At six
 * keystrokes, the ciphertext and that stored value go to the presenter's getPwdTrade. initView
 * only uses the presenter and context if setPayPwdPresenter ran before the view was built.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import cn.passguard.SynKeyboardInput

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol
import com.brivivan.sandlife.activity.presenter.ShenghuoshandCashierPresenter
import com.brivivan.sandlife.activity.util.getScreenWidthPx
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.keyboard.PasswordInputViewTwo

/**
 * 支付密码输入框
 */
class PayPwdInputDialog : BaseDialogFragment() {

    /**
     * Receives typeCode 2 from the back image and typeCode 1 with the entered text from the input
     * listener.
     */
    private var mIPayPwdClickReturn: IPayPwdClickReturn? = null

    private var passwordInputView: PasswordInputViewTwo? = null

    //输入的密码
    private val inputPwd = StringBuilder()

    private var mPresenter:  ShenghuoshandCashierPresenter? = null;

    private var mContext:Context? = null

    /**
     * noce1 keeps the value given to setPayRandom so the same value travels with the ciphertext to
     * getPwdTrade.
     */
    private var noce1:String = "";
    private var password1:String = "";

    override fun setSubView() {

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.attributes?.height?.let { height ->
            dialog?.window?.setLayout(getScreenWidthPx(), height)
        }
        // These attributes override the width set just above with MATCH_PARENT and set height to
        // WRAP_CONTENT, so the dialog spans the window and fits its content.
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        dialog?.window?.attributes = lp
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_pay_pwd_input
    }

    override fun initView(view: View) {
        passwordInputView = view.findViewById(R.id.input_pay_pwd_piv)
        initSafeKeyBoard()
        //点击返回
        view.findViewById<ImageView>(R.id.dialog_input_back_img).setOnClickListener {
            mIPayPwdClickReturn?.onClick(2, "")
            dismiss()
        }
        view.findViewById<PasswordInputViewTwo>(R.id.input_pay_pwd_piv).setInputListener {
            (Util.print("输入框  $it"))
            // The listener runs on each change, but only an exact length of 6 reports a
            // submission.
            if (it.length == 6) {
                mIPayPwdClickReturn?.onClick(
                    1,
                    view.findViewById<PasswordInputViewTwo>(R.id.input_pay_pwd_piv).text.toString()
                )
            }
        }
    }

    interface IPayPwdClickReturn {
        //typeCode 2 关闭窗口   1提交密码
        fun onClick(typeCode: Int, strResult: String)
    }

    override fun onCancel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setPayPwdPresenter( shenghuoshandCashierPresenter : ShenghuoshandCashierPresenter,mContext:Context ) {
        this.mPresenter = shenghuoshandCashierPresenter
        this.mContext = mContext
    }

    /**
     * The cipher key and input type 0 are set before initPassGuardKeyBoard, and the keyboard is
     * started only after both.
     */
    fun setPayRandom(string: String) {
        passwordInputView?.setCipherKey(string)
        passwordInputView?.inputType = 0

        passwordInputView?.initPassGuardKeyBoard()
        noce1 = string
        passwordInputView?.StartPassGuardKeyBoard()
    }

    fun setPayPassword(string: String) {
        password1 = string
    }

    private fun initSafeKeyBoard() {
        val input = SynKeyboardInput { msg ->
            var length = passwordInputView?.length
            // Any keystroke that leaves fewer than six characters clears the stored password1.
            if (length!! < 6) {
                password1 = ""
            }
            // At exactly six characters, a progress dialog is shown and the ciphertext goes with
            // noce1 and "1" to getPwdTrade. The dialog then closes, so each opening submits at
            // most once this way.
            if (passwordInputView?.length == 6) {
                Util.print("加密值   " + passwordInputView?.getRSAAESCiphertext())
                BaseActivity.showProgressDialog()
                mPresenter?.getPwdTrade(
                    noce1,
                    passwordInputView?.getRSAAESCiphertext(),
                    "1")
                dismiss()
            }
        }

        //设置键盘参数
        passwordInputView?.setEncrypt(true)
        passwordInputView?.useNumberPad(true)
        passwordInputView?.setButtonPress(true)
        passwordInputView?.setWatchOutside(true)
        passwordInputView?.setSynKeyboardInput(input)
        //设置键盘
        passwordInputView?.setPublicKey(SafeKeyBoardProtol.getPublicKey(mContext))
        // Requests a random value from the presenter; setPayRandom is where such a value becomes
        // the keyboard's cipher key.
        mPresenter?.getRandomNumber("1")
    }

    fun clearInputPwd() {
        // Clears only when the builder or the view holds text, then sets the view to the now-empty
        // builder.
        if (inputPwd.isNotEmpty() || (passwordInputView?.length ?: 0) > 0) {
            inputPwd.clear()
            passwordInputView?.setText(inputPwd)
        }
    }

    fun setOnClickListener(iPayPwdClickReturn: IPayPwdClickReturn) {
        mIPayPwdClickReturn = iPayPwdClickReturn
    }
}
