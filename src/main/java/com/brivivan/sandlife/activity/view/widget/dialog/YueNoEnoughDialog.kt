/*
 * Shows a centered "insufficient balance" dialog with a close icon, an underlined recharge link
 * and an option to choose something else, and each of these dismisses it. The base dialog supplies
 * the layout through getLayoutResId and wires the views through initView.
 */
package com.brivivan.sandlife.activity.view.widget.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.util.screenWidthPx
import com.brivivan.sandlife.activity.view.activity.account.MyChangeActivity

class YueNoEnoughDialog : BaseDialogFragment() {
    private var mContext: Context? = null
    private var mIPayPwdClickReturn: IPayPwdClickReturn? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
        // The window is first sized to the screen width at its current height, and the attributes
        // below then change that to full width and content height.
        dialog?.window?.attributes?.height?.run { dialog?.window?.setLayout(screenWidthPx, this) }
        val attributes = dialog?.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.dialog_yue_close_img).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.yue_go_recharge_tv).setOnClickListener {
            // Opens the recharge screen, then closes the dialog.
            MyChangeActivity.actionStart(0)
            dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_select_other_tv).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.yue_go_recharge_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        // Assigning flags on the line above clears every other paint flag, so anti-aliasing has to
        // be switched back on here.
        view.findViewById<TextView>(R.id.yue_go_recharge_tv).paint.isAntiAlias = true
    }

    override fun onCancel() {

    }

    fun setOnClickListener(iPayPwdClickReturn: IPayPwdClickReturn) {
        mIPayPwdClickReturn = iPayPwdClickReturn
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_yue_noenough
    }

    override fun setSubView() {

    }

    interface IPayPwdClickReturn {
        fun onClick(typeCode: Int, strResult: String?)
    }
}
