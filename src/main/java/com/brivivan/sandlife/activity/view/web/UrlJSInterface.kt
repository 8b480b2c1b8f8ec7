/*
 * Bridge that a WebView's page scripts call; each exposed method posts its work to mHandler
 * instead of acting on the calling thread. onMessageReceived reads a JSON message and sends
 * "callSps" to HostJs.callSps with the WebView and "tn", or "payFinish" to HostJs.payFinish.
 */
package com.brivivan.sandlife.activity.view.web

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity

/**
 * Description: loadUrl使用的jsInterface,现在只支持
 * @see HostJs.callSps
 * @see HostJs.payFinish
 * @see .jsJumpForgetPayPwd
 * [.onMessageReceived]
 *
 */
class UrlJSInterface(agent: WebView,context: Context) : BaseJSInterface(agent,context){
    /**
     * 通知跳转到忘记支付密码的页面
     */
    @JavascriptInterface
    fun jsJumpForgetPayPwd() {
        Util.print("jsJumpForgetPayPwd")
        mHandler.post {
            // If context is null, the safe call below skips starting the activity.
            val intent = Intent(context, SandTreasure_Open_Activity::class.java)
            intent.putExtra("from", "forget")
            context?.startActivity(intent)
        }
    }

    /**
     * 根据js返回的json字符串处理相关事务
     * @param message
     */
    @JavascriptInterface
    fun onMessageReceived(message: String) {
        mHandler.post {
            val gs = Gson()
            // The message must be a JSON object with "type", or asString on the missing element
            // throws inside the posted block.
            val type = gs.fromJson(message, JsonObject::class.java).get("type").asString
            // A missing "tn" yields "", so {"type":"callSps"} still calls callSps with an empty
            // tn.
            val tn: String =
                if (gs.fromJson(message, JsonObject::class.java).get("tn") != null) gs.fromJson(message, JsonObject::class.java).get("tn").asString else ""
            // Any other type is ignored.
            if ("callSps" == type) {
                Util.print("callSps")
                HostJs.callSps(agent,tn)
            } else if ("payFinish" == type) {
                Util.print("payFinish")
                HostJs.payFinish()
            }
        }
        // Runs right after posting, without waiting for the posted block.
        Util.print("onMessageReceived")
        Util.print(message)
    }

}
