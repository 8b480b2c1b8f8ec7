package com.brivivan.sandlife.activity.util

import android.content.res.Resources

/**
 * 【像素密度】
 * 一般情况下，ppi（像素密度）是指每英寸的像素数，单位inch=2.54cm
 * 注：屏幕大小是指屏幕的对角线长度。如7寸，10寸等
 *
 * 【density】
 * 主要用于 dip到px 的换算
 *
 * 【scaledDensity】
 * 主要用于 sp到px 的换算
 *
 * 【density 与 scaledDensity的取值关系】
 * scaledDensity =系统字体大小的系数*density
 * */

// DisplayMetrics 中有四个属性与像素密度，屏幕大小，字体大小相关
val density: Float
    get() = Resources.getSystem().displayMetrics.density //DisplayMetrics类中属性density

/**缩放因子，主要用于字体的屏幕适配*/
val scaledDensity: Float
    get() = Resources.getSystem().displayMetrics.scaledDensity //DisplayMetrics类中属性scaledDensity

// 屏幕宽度(像素)
val screenWidthPx: Int
    get() = Resources.getSystem().displayMetrics.widthPixels //DisplayMetrics类中属性widthPixels

@JvmName("screenWidthPxOf")
fun getScreenWidthPx(): Int = screenWidthPx

// 屏幕高度(像素)
val screenHeightPx: Int
    get() = Resources.getSystem().displayMetrics.heightPixels //DisplayMetrics类中属性heightPixels
