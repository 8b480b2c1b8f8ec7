/*
 * setValueAnimator must come first: the listener and start calls act on the animator it builds and
 * do nothing while there is none. Calling it again builds a new animator and leaves the listeners
 * on the old one behind.
 */
package com.brivivan.sandlife.activity.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * 数值动画: setValueAnimator 设起止值和时长, 更新时回调当前值, 结束时回调 addEndListener.
 */
class AnimatorUtil {

    private var animator: ValueAnimator? = null

    fun setValueAnimator(from: Float, to: Float, duration: Long) {
        animator = ValueAnimator.ofFloat(from, to).setDuration(duration)
    }

    fun addUpdateListener(listener: (Float) -> Unit) {
        animator?.addUpdateListener { listener(it.animatedValue as Float) }
    }

    fun addEndListener(listener: () -> Unit) {
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener()
            }
        })
    }

    fun startAnimator() {
        animator?.start()
    }
}
