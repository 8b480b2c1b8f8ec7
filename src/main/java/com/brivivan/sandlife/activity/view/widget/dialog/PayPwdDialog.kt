/*
 * Shows a bottom-anchored dialog that collects a six-digit payment password through a secure
 * keyboard view and passes the encrypted result to the presenter. initView binds the password view
 * and wires the back and forget-password actions to the click callback. initSafeKeyBoard
 * configures encryption and asks the presenter for a random value with "1". setPayRandom turns the
 * given value into the cipher key and starts the keyboard. setPayPwdPresenter has to run before
 * the view is built, because initSafeKeyBoard reads mContext and mPresenter.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.passguard.SynKeyboardInput
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol
import com.brivivan.sandlife.activity.scan.ScanPresenter
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.util.getScreenWidthPx
import com.brivivan.sandlife.activity.view.widget.keyboard.PasswordInputView

class PayPwdDialog : BaseDialogFragment() {

    /**
     * Filled from the "isShowPayMoney" bundle entry in onCreate.
     */
    private var isShow = 0
    private var mIPayPwdClickReturn: IPayPwdClickReturn? = null

    private  var inputPwd:StringBuilder = StringBuilder()

    private var mPresenter: ScanPresenter? = null

    private var passwordInputView: PasswordInputView? = null

    /**
     * Holds the value given to setPayRandom, which is sent as the first argument of getPwdTrade
     * once six digits are entered.
     */
    private var noce1: String = ""
    private var password1: String = ""

    private var mContext: Context? = null


    override fun getLayoutResId(): Int {
        return R.layout.dialog_pay_pwd
    }

    override fun setSubView() {

    }

    override fun onStart() {
        super.onStart()
        //屏幕靠下对齐
        val window: Window? = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        var win: Window? = dialog?.window
        if (win != null) {
            win.setLayout(
                    getScreenWidthPx(),
                    win.attributes.height


            )
        }
        // The last gravity assignment wins, so the attributes written back carry FILL_VERTICAL
        // with full width and wrap-content height.
        var attr: WindowManager.LayoutParams? = dialog?.window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr?.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr?.gravity = Gravity.NO_GRAVITY
        attr?.gravity = Gravity.FILL_VERTICAL;
        dialog?.window?.attributes = attr;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when no bundle was supplied before onCreate.
        isShow = bundle!!.getInt("isShowPayMoney")
    }


    override fun initView(view: View) {
        passwordInputView = view.findViewById(R.id.input_pay_pwd_piv)
        initSafeKeyBoard()

        view.findViewById<ImageView>(R.id.dialog_input_back_img).setOnClickListener{
            // Type code 2 means back and code 0 means forget password; both pass an empty string
            // and then close the dialog.
            mIPayPwdClickReturn?.onClick(2,"")
            dismiss()
        }

        view.findViewById<TextView>(R.id.dialog_pay_forget_tv).setOnClickListener{
            mIPayPwdClickReturn?.onClick(0,"")
            dismiss()
        }

        view.findViewById<PasswordInputView>(R.id.input_pay_pwd_piv).setInputListener{
                s: String? -> Util.print("输入框  "+s)
        }

    }

    fun setPayPwdPresenter(scanPresenter:ScanPresenter,mContext : Context) {
        mPresenter = scanPresenter
        this.mContext = mContext
    }

    fun setPayRandom(string : String) {
        // Sets the given value as the cipher key, keeps it in noce1 for getPwdTrade, and only then
        // initialises and starts the keyboard.
        passwordInputView?.setCipherKey(string)
        passwordInputView?.setInputType(0)
        passwordInputView?.initPassGuardKeyBoard()
        noce1 = string
        passwordInputView?.StartPassGuardKeyBoard()
    }

    fun setPayPassword(string: String) {
        password1 = string
    }

    /**
     * 安全键盘
     */
    private fun initSafeKeyBoard() {
        // Runs on keyboard input, and the length!! throws if the view is unbound. Below six digits
        // password1 is reset. At exactly six digits, the RSA-AES ciphertext goes to getPwdTrade
        // with noce1 and "1", and the dialog closes.
        var input = SynKeyboardInput {
            val len = passwordInputView?.length!!
            if (len < 6) {
                password1 = ""
            }
            // 输满6位后提交加密密码
            if (passwordInputView?.length == 6) {
                Util.print("加密值   "+passwordInputView?.rsaaesCiphertext)
                mPresenter?.getPwdTrade(noce1, passwordInputView?.rsaaesCiphertext,"1")
                dismiss()
            }
        }

        passwordInputView?.setEncrypt(true)
        passwordInputView?.useNumberPad(true)
        passwordInputView?.setButtonPress(true)
        passwordInputView?.setWatchOutside(true)
        passwordInputView?.setSynKeyboardInput(input)
        passwordInputView?.setPublicKey(SafeKeyBoardProtol.getPublicKey(mContext))

        // Requests the random value for setPayRandom; nothing is sent when no presenter has been
        // set yet.
        mPresenter?.getRandomNumber("1")
    }

    /**
     * 清空半截输入的密码
     */
    fun clearInputPwd(){
        // Skips the view reset when nothing has been typed into the view.
        if (inputPwd.length > 0 || (passwordInputView?.length ?: 0) > 0){
            // Assigning the emptied builder to the view clears a half-typed password, for example
            // three digits entered and then abandoned.
            inputPwd.clear()
            passwordInputView?.text = inputPwd
        }
    }

    override fun onCancel() {

    }


    /**
     * Receives typeCode 2 for back and 0 for forget password, with an empty strResult in both
     * cases.
     */
    interface IPayPwdClickReturn{
        fun onClick(typeCode: Int, strResult:String?)
    }

    fun setOnClickListener(iPayPwdClickReturn: IPayPwdClickReturn){
        mIPayPwdClickReturn = iPayPwdClickReturn
    }
}
