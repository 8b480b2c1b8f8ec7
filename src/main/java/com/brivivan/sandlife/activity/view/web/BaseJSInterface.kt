/*
 * Base class that keeps the WebView and Context passed in for subclasses, with a main-looper
 * Handler for posting work onto the UI thread.
 */
package com.brivivan.sandlife.activity.view.web

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

open class BaseJSInterface {
    protected var mHandler = Handler(Looper.getMainLooper())
    protected var agent:WebView?=null
    protected var context:Context?=null

    constructor(agent: WebView?, context: Context?) {
        this.agent = agent
        this.context = context
    }

}
