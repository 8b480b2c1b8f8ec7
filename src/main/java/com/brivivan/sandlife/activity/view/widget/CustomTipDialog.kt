/*
 * A tip dialog with an optional title, a message and one button that closes it. The constructors
 * set the layout, block cancelling by outside touch and wire the button, while the setters only
 * store strings. initData copies those strings into the views from onCreate, which runs when the
 * dialog is first shown, so the setters must be called before the first show.
 */
package com.brivivan.sandlife.activity.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.brivivan.sandlife.activity.R

class CustomTipDialog : Dialog {
    private var titleStr: String? = null
    private var messageStr: String? = null
    private var okStr: String? = null

    constructor(context: Context) : super(context, R.style.mystyle){
        setContentView(R.layout.dialog_custom_tip)
        setCanceledOnTouchOutside(false)
        initEvent()
    }

    constructor(context: Context, theme: Int) : super(context, R.style.mystyle){
        setContentView(R.layout.dialog_custom_tip)
        setCanceledOnTouchOutside(false)
        initEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initEvent(){
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 初始化界面
     */
    private fun initData() {
        //如果用户自定了title
        if (titleStr != null) {
            findViewById<TextView>(R.id.title)?.text = titleStr
            findViewById<TextView>(R.id.title)?.visibility =  View.VISIBLE
        } else {
            // A null title hides the title view entirely, while a null message or button text
            // leaves whatever the layout defines.
            findViewById<TextView>(R.id.title)?.visibility = View.GONE
        }

        messageStr?.let {
            findViewById<TextView>(R.id.message)?.text = it
        }

        okStr?.let {
            findViewById<TextView>(R.id.tv_ok)?.text = it
        }
    }

    /**
     * This overload takes String?, so calls with a String resolve here rather than to
     * Dialog.setTitle(CharSequence); it only stores the value for initData.
     */
    fun setTitle(title: String?) {
        titleStr = title
    }

    fun setMessage(message: String?) {
        messageStr = message
    }


    fun setOkString(okS: String?) {
        okStr = okS
    }
}
