/*
 * Fetches share details for a given type and id and passes a parsed SharePo to the share view.
 * getShareInfo shows a progress dialog on BaseActivity.myActivity, then queues the request through
 * App.start. The success listener dismisses the dialog, checks resultCode and the result contents,
 * and shows an alert instead of calling the view when nothing usable came back. Network errors go
 * to BaseActivity's shared error listener.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.ShareContract;
import com.brivivan.sandlife.activity.model.po.SharePo;
import com.brivivan.sandlife.activity.service.ShareService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class SharePresenter implements ShareContract.Presenter {
    private final ShareService mService;
    private final ShareContract.ShareView mShareView;

    public SharePresenter(ShareContract.ShareView view){
        mShareView = view;
        mService = new ShareService();
    }

    @Override
    public void getShareInfo(final String type, final String id) {
        // With no view there is nothing to deliver to, so no dialog is shown and no request is
        // made.
        if(mShareView == null){
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getShareInfo(type,id),getShareSucc(),BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getShareSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try{
                    if(response.getString("resultCode").equals("0000")){
                        String data = response.getString("result");
                        // Removing every '$', '{' and '}' leaves only real content, so an empty
                        // object counts as blank: for "{}" replaceAll gives "" and the failure
                        // alert is shown.
                        if(!StringUtil.isNotBlank(data.replaceAll("[${}]", ""))){
                            BaseActivity.showAlertDialog("获取分享信息失败");
                            return;
                        }
                        JSONObject result = response.getJSONObject("result");
                        // The share value is read as text and parsed by Gson into a SharePo; a
                        // blank value gets the same failure alert.
                        String share = result.getString("share");
                        if(StringUtil.isNotBlank(share)){
                            SharePo po = GsonUtil.create().fromJson(share,SharePo.class);
                            mShareView.setShareInfo(po);
                        }else{
                            BaseActivity.showAlertDialog("获取分享信息失败");
                        }
                    }else{
                        BaseActivity.showErrorMessage(BaseActivity.myActivity,response);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }
}
