/*
 * A clickable text span that draws in a color taken from a resource, optionally underlined, and
 * passes clicks to the single InterfaceOnClick listener set on it, if there is one.
 */
package com.brivivan.sandlife.activity.view.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.brivivan.sandlife.activity.base.App

class TextColorSpanSet(var textColor: Int,isShowUnderline: Boolean = true) : ClickableSpan() {

    var isUnderline:Boolean = isShowUnderline;

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isUnderline
        // textColor is a color resource ID resolved against the App instance, not an ARGB value.
        ds.color = ContextCompat.getColor(App.getInstance(), textColor);
    }

    override fun onClick(widget: View) {
        if (null != mInterfaceClickListener)
            mInterfaceClickListener!!.onClick(widget);
    }

    private var mInterfaceClickListener: InterfaceOnClick? = null;

    interface InterfaceOnClick{
        fun onClick(widget : View);
    }

    fun setOnClickListener(iOnClickInterface: InterfaceOnClick){
        mInterfaceClickListener = iOnClickInterface;
    }
}
