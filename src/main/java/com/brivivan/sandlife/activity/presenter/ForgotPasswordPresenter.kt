/*
 * Turns the three steps of password recovery into requests on BaseService and routes each JSON
 * reply to a view. imgCode and loginNameGetMobile report to forgetView, getSmsCode reports to
 * smsCodeView, and forgetPwd reports to both forgetPwdView and smsCodeView. Each listener first
 * dismisses the shared loading dialog and treats resultCode "0000" as success. On any other code
 * it shows the server's resultMessage through BaseActivity. Which view receives results depends on
 * the constructor used, since each constructor sets just one of the three view fields.
 */
package com.brivivan.sandlife.activity.presenter

import com.android.volley.Response
import com.brivivan.sandlife.activity.contract.ForgotPasswordContract
import com.brivivan.sandlife.activity.model.po.login.ForgotUserPo
import com.brivivan.sandlife.activity.model.po.login.ImgCodePo
import com.brivivan.sandlife.activity.service.BaseService
import com.brivivan.sandlife.activity.util.GsonUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.widget.CustomTipDialog

import org.json.JSONObject

/**
 * 继承 ForgotPasswordContract.Presenter
 * 分割了3个View,在页面注入Presenter时需要把该页面实现了的View注入进去
 */
class ForgotPasswordPresenter : ForgotPasswordContract.Presenter {

    /**
     * Nullable: if it is set to null, every request method does nothing and no listener runs.
     */
    var baseService: BaseService? = BaseService()

    /**
     * Only the field that matches the constructor is set and the others stay null, so ?. calls
     * aimed at them are skipped; for example, a presenter built with a SmsCodeView ignores the
     * image-code reply.
     */
    var forgetView: ForgotPasswordContract.ForgetView? = null
    var smsCodeView: ForgotPasswordContract.SmsCodeView? = null
    var forgetPwdView: ForgotPasswordContract.ForgetPwdView? = null

    constructor(forgetView: ForgotPasswordContract.ForgetView?) {
        this.forgetView = forgetView
    }

    constructor(smsCodeView: ForgotPasswordContract.SmsCodeView?) {
        this.smsCodeView = smsCodeView
    }

    constructor(forgetPwdView: ForgotPasswordContract.ForgetPwdView?) {
        this.forgetPwdView = forgetPwdView
    }


    override fun imgCode(username: String?) {
        // Each parameter is a ready "&key=value" fragment with the value inserted as is; a null
        // username yields "&username=null".
        val paras = arrayOf("&username=$username")
        baseService?.execute(baseService?.createRequestParas("api6.imgCode", *paras), imgCodeSucListener(), BaseActivity.errorListener())

    }

    private fun imgCodeSucListener(): Response.Listener<JSONObject> {

        return Response.Listener { jsonObject ->
            BaseActivity.dismissDialog()
            // The loading dialog is dismissed before parsing, so it closes even when a JSON error
            // lands in the catch below, which only prints the trace and shows nothing to the user.
            try {
                if ("0000" == jsonObject?.getString("resultCode")) {//后台响应成功
                    if (jsonObject.getJSONObject("result") == null) {//无返回数据
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    } else {

                        // result is read again as text, since getString returns the object's JSON,
                        // so that Gson can map it onto ImgCodePo.
                        val imgJson = jsonObject.getString("result")
                        val gson = GsonUtil.create()
                        val imgCodePo = gson.fromJson(imgJson, ImgCodePo::class.java)
                        forgetView?.setImgCode(imgCodePo)//实现 ForgotPasswordContract.ForgetView 接口的方法
                    }
                } else{//后台相应失败

                    // A failing code without resultMessage ends silently, apart from the dismissed
                    // loading dialog.
                    if (jsonObject.has("resultMessage")) {//有返回数据
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loginNameGetMobile(login_name: String?, img_code: String?) {
        val paras = arrayOf("&login_name=$login_name", "&img_code=$img_code")
        // login_name is also captured by the listener so the "0002" dialog can quote it.
        baseService?.execute(baseService?.createRequestParas("api6.loginNameGetMobile", *paras), loginNameGetMobileSucListener(login_name), BaseActivity.errorListener())
    }

    private fun loginNameGetMobileSucListener(login_name: String?): Response.Listener<JSONObject> {

        return Response.Listener { jsonObject ->
            BaseActivity.dismissDialog()
            try {
                if ("0000" == jsonObject?.getString("resultCode")) {//后台响应成功
                    if (jsonObject.getJSONObject("result") == null) {//无返回数据
                        BaseActivity.showAlertDialog("操作失败，请稍后重试")
                    } else {
                        val imgJson = jsonObject.getString("result")
                        val gson = GsonUtil.create()
                        val forgotUserPo = gson.fromJson(imgJson, ForgotUserPo::class.java)
                        forgetView?.setLoginNameGetMobile(forgotUserPo)//实现 ForgotPasswordContract.ForgetView 接口的方法
                    }
                } else if (jsonObject?.getString("resultCode") == "0002"){
                    // The dialog is built on BaseActivity.myActivity, whichever activity is held
                    // there when the reply arrives.
                    val dialog = CustomTipDialog(BaseActivity.myActivity)
                    dialog.setMessage("您的登录名$login_name，未绑定手机号请联系客服021-555010为您处理")
                    dialog.setOkString("我知道了")
                    dialog.show()
                }else{//后台相应失败

                    if (jsonObject.has("resultMessage")) {//有返回数据
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * code_type is passed through untouched and the listener does not depend on it, so every SMS
     * request reports to setSmsCode alike.
     */
    override fun getSmsCode(mobile: String?, sms_code: String?, code_type: String?) {
        val paras = arrayOf("&mobile=$mobile", "&sms_code=$sms_code", "&code_type=$code_type")
        baseService?.execute(baseService?.createRequestParas("api6.getSmsCode", *paras), smsCodeSucListener(), BaseActivity.errorListener())
    }

    private fun smsCodeSucListener(): Response.Listener<JSONObject> {

        return Response.Listener { jsonObject ->
            BaseActivity.dismissDialog()
            try {
                if ("0000" == jsonObject?.getString("resultCode")) {//后台响应成功
                    if (jsonObject.has("result")) {//判断json内是否有此字段
                        // result must be true for the view to be told; false leaves the screen
                        // unchanged with no message, and a value org.json cannot read as a boolean
                        // throws into the catch.
                        if (jsonObject.getBoolean("result")) {//判断json内字段值
                            smsCodeView?.setSmsCode()//实现 ForgotPasswordContract.SmsCodeView 接口的方法
                        }
                    } else {//无返回数据
                        BaseActivity.showAlertDialog("操作失败，请稍后重试")
                    }
                } else{//后台相应失败

                    if (jsonObject.has("resultMessage")) {//有返回数据
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun forgetPwd(username: String?, mobile: String?, sms_code: String?, new_password: String?) {
        val paras = arrayOf("&username=$username", "&mobile=$mobile", "&sms_code=$sms_code", "&new_password=$new_password")
        baseService?.execute(baseService?.createRequestParas("api6.forgetPwd", *paras), forgetPwdListener(), BaseActivity.errorListener())
    }

    private fun forgetPwdListener(): Response.Listener<JSONObject> {

        return Response.Listener { jsonObject ->
            BaseActivity.dismissDialog()
            try {
                if ("0000" == jsonObject?.getString("resultCode")) {//后台响应成功
                    if (jsonObject.has("result")) {//判断json内是否有此字段
                        if (jsonObject.getBoolean("result")) {//判断json内字段值
                            // Both success callbacks are tried; with a presenter from one
                            // constructor at most one of these fields is non-null, so at most one
                            // view reacts.
                            forgetPwdView?.setForgetPwd()//实现 ForgotPasswordContract.ForgetPwdView 接口的方法
                            smsCodeView?.setForgetPwd()//实现 ForgotPasswordContract.SmsCodeView 接口的方法
                        }
                    } else {//无返回数据
                        BaseActivity.showAlertDialog("操作失败，请稍后重试")
                    }
                } else{//后台相应失败

                    // resultMessage is shown whenever it is present, whatever the type of "result".
                    if (jsonObject.has("resultMessage")) {//有返回数据
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun stop() {
    }
}
