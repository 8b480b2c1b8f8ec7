/*
 * A full-width share popup that reports which of four share targets was tapped through
 * OnClickItemListener and dims the activity behind it. init inflates the layout and wires a close
 * button plus the four targets, each of which passes its SHARE_MEDIA value to the listener.
 * showAtLocation adds a black overlay to the activity's content view and fades it in, and the
 * dismiss listener fades it and removes it. The bright flag decides which way the next fade goes,
 * so shows and dismissals have to alternate.
 */
package com.brivivan.sandlife.activity.view.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.util.AnimatorUtil
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享
 *
 * 使用方式：
 *     val window = SharePopupWindow(activity)
 *     window.setOnClickItemListener(object : SharePopupWindow.OnClickItemListener{
 *         override fun onClickItem(platform: SHARE_MEDIA) {
 *             doShare(platform)
 *         }
 *     })
 *     //使用这两个方法中的一个
 *     window.showAsDropDown(view)
 *     window.showAtLocation(view, Gravity.BOTTOM, 0, 0)
 *
 */
class SharePopupWindow(private val mActivity: Activity) : PopupWindow(mActivity) {

    private var mBgView: View? = null
    /**
     * False means the next startDimAnim darkens the overlay; each finished animation flips it.
     */
    private var bright = false

    private var mOnClickItemListener: OnClickItemListener? = null
    interface OnClickItemListener {
        fun onClickItem(platform:SHARE_MEDIA)
    }

    init {
        init()
    }

    private fun init(){
        val decorView = mActivity.window.decorView as ViewGroup
        // The decor view is passed only as the parent for resolving layout params; because of the
        // false argument the content is not attached to it.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.popup_share_layout, decorView, false)
        contentView = view

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.popwin_anim_style
        isOutsideTouchable = true
        isFocusable = true
        // Every dismissal, whether from the close button, an outside touch or the back key, goes
        // through this listener and removes the dim.
        setOnDismissListener { setDarkWindow(false) }


        val btnClose = view.findViewById<View>(R.id.close_iv) as ImageView
        val btnSina = view.findViewById<View>(R.id.sina_tv) as TextView
        val btnWeixin = view.findViewById<View>(R.id.weixin_tv) as TextView
        val btnWeixinFav = view.findViewById<View>(R.id.weixin_favorite_tv) as TextView
        val btnWeixinCircle = view.findViewById<View>(R.id.weixin_circle_tv) as TextView

        btnClose.setOnClickListener { dismiss() }

        btnSina.setOnClickListener {
            mOnClickItemListener?.onClickItem(SHARE_MEDIA.SINA)
        }
        btnWeixin.setOnClickListener {
            mOnClickItemListener?.onClickItem(SHARE_MEDIA.WEIXIN)
        }
        btnWeixinFav.setOnClickListener {
            mOnClickItemListener?.onClickItem(SHARE_MEDIA.WEIXIN_FAVORITE)
        }
        btnWeixinCircle.setOnClickListener {
            mOnClickItemListener?.onClickItem(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }

    /**
     * This is the only show method overridden here, so the dim appears only when the popup is
     * shown with showAtLocation.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setDarkWindow(true)
    }

    private fun setDarkWindow(isDark:Boolean){
        // The overlay is created once and reused; it is full size, black and starts fully
        // transparent.
        if(mBgView == null) {
            mBgView = View(mActivity)
            mBgView!!.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
            mBgView!!.setBackgroundColor(Color.parseColor("#000000"))
            mBgView!!.alpha = 0f
        }
        val layout = mActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        if(isDark){
            layout.addView(mBgView)
            startDimAnim(mBgView!!)
        }else{
            startDimAnim(mBgView!!)
            layout.removeView(mBgView)
        }
    }

    /**
     * The animator is given 0.4f, 0f and 250. While bright is false the alpha is 0.4 minus the
     * animated value, so a value of 0.4 gives 0 and a value of 0.1 gives 0.3; once bright is true
     * the alpha equals the value itself.
     */
    private fun startDimAnim(view:View){
        val util = AnimatorUtil()
        util.setValueAnimator(0.4f,0f,250)
        util.addUpdateListener {
            view.alpha = if(!bright)  0.4f - it else it
        }
        util.addEndListener { bright = !bright }
        util.startAnimator()
    }

    /**
     * Only one listener is kept, so setting another replaces it, and taps made before any listener
     * is set do nothing.
     */
    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {
        mOnClickItemListener = onClickItemListener
    }
}
