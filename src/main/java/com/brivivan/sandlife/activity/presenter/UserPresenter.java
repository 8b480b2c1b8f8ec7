/*
 * Holds a view, a UserService and the current user for a token refresh. getToken loads the current
 * user from BaseActivity into po. The listeners take a refresh response, write the new code and
 * token into that user and into BaseActivity, and call the view's getToken on every outcome
 * (success, failed code, parse error or network error) so the view can go on either way.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.contract.UserContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class UserPresenter implements UserContract.Presenter {

    private final UserContract.View mView;
    private final UserService mService;
    /**
     * getToken sets this from BaseActivity.getCurrentUser, and the success listener updates this
     * same object in place.
     */
    private UserLoginResultPo po;
    public UserPresenter(UserContract.View view) {
        mView = view;
        mService = new UserService();
    }

    @Override
    public void getToken() {
        po = BaseActivity.getCurrentUser();
        if(po == null){
            return;
        }
    }

    private Response.Listener<JSONObject> getTokenSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try{
                    if(response.getString("resultCode").equals("0000")){
                        String data = response.getString("result");
                        // A null user, or a result that is blank once '$', '{' and '}' are removed
                        // (for example "{}"), skips the update but still calls the view.
                        if(po==null || StringUtil.isBlank(data.replaceAll("[${}]", ""))){
                            mView.getToken();
                            return;
                        }
                        JSONObject result = response.getJSONObject("result");
                        String code = result.getString("code");
                        // The same code goes to the user and to the static BaseActivity.code so
                        // they match. The new token is then set, and the updated user is handed to
                        // setCurrentUserFromRefreshToken and updateUserBiz.
                        po.setCode(code);
                        BaseActivity.code = code;
                        String refeshToken = result.getString("token");
                        po.setToken(refeshToken);
                        BaseActivity.setCurrentUserFromRefreshToken(po);
                        BaseActivity.updateUserBiz(po);
                        mView.getToken();
                    }else{
                        mView.getToken();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    mView.getToken();
                }
            }
        };
    }

    private Response.ErrorListener getTokenErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.dismissDialog();
                mView.getToken();
            }
        };
    }
}
