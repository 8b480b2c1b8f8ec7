/*
 * Fetches the category list for a city from api7.appCategory and hands the parsed list to the
 * ClassifyView given at construction. The listener dismisses the loading dialog, then on code
 * "0000" parses result with Gson into an ArrayList of HomeClassifyBean2. On any other code it
 * shows the server's resultMessage.
 */
package com.brivivan.sandlife.activity.presenter

import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.brivivan.sandlife.activity.contract.HomeClassifyContract
import com.brivivan.sandlife.activity.model.po.HomeClassifyBean2
import com.brivivan.sandlife.activity.service.BaseService
import com.brivivan.sandlife.activity.util.GsonUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity

import java.util.ArrayList

import org.json.JSONObject

class HomeClassifyPresenter(var classifyView: HomeClassifyContract.ClassifyView?) : HomeClassifyContract.Presenter {
    var baseService: BaseService? = BaseService()


    override fun getClassifyData(cityId:String?) {
        // A null cityId is sent as "&cityId=null".
        val paras = arrayOf(
                "&cityId=$cityId"
        )
        baseService?.execute(baseService?.createRequestParas("api7.appCategory", *paras), classifySuccessListener(), BaseActivity.errorListener())
    }

    private fun classifySuccessListener(): Response.Listener<JSONObject> {

        return Response.Listener { jsonObject ->
            BaseActivity.dismissDialog()
            try {
                if ("0000" == jsonObject?.getString("resultCode")) {//后台响应成功
                    if (jsonObject.getJSONArray("result") == null) {//无返回数据
                        // The view gets null before the alert so it can react to the empty case,
                        // not only to data.
                        classifyView?.setClassifyData(null)
                        BaseActivity.showAlertDialog("获取失败，请重试")
                    } else {

                        val classifyJson = jsonObject.getString("result")
                        val gson = GsonUtil.create()
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds HomeClassifyBean2 items rather than maps.
                        val type = object : TypeToken<ArrayList<HomeClassifyBean2>>() {}.type
                        val data = gson.fromJson(classifyJson, type) as ArrayList<HomeClassifyBean2>
                        classifyView?.setClassifyData(data)
                    }
                } else{//后台相应失败

                    if (jsonObject.has("resultMessage")) {//有返回数据
                        BaseActivity.showAlertDialog(jsonObject.getString("resultMessage"))
                    }
                }
            } catch (e: Exception) {
                // Parse errors are only printed, and the view receives no call at all in that
                // case.
                e.printStackTrace()
            }
        }
    }

    override fun stop() {
    }

}
