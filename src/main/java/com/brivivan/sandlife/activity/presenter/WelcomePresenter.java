/*
 * Checks the installed app version with the server: userVersion reads the version code, sends it
 * through checkVersion, and checkVerReqSucListener closes the dialog and handles the reply. Only
 * resultCode "0000" with a result object produces a callback, which passes that result's JSON text
 * to the view in a Bundle.
 */
package com.brivivan.sandlife.activity.presenter;

import android.os.Bundle;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.WelcomeContract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class WelcomePresenter implements WelcomeContract.Presenter {
    private final WelcomeContract.View mView;
    private final UserService mUserService;

    public WelcomePresenter(WelcomeContract.View mView) {
        this.mView = mView;
        this.mUserService = new UserService();
    }

    @Override
    public void userVersion() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The version is read through the static BaseActivity.myActivity, so that activity
                // must be set before userVersion runs.
                String versionCode = Util.getVersionCode(BaseActivity.myActivity);
                // On a network failure the shared error listener closes the dialog and shows why.
                mUserService.addQueue(mUserService.checkVersion(versionCode), checkVerReqSucListener(), BaseActivity.errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> checkVerReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    // A failing code shows nothing; the dialog dismissal above is the only visible
                    // effect.
                    if (resultCode.equals("0000")) {
                        if (null != response.getJSONObject("result")) {
                            response.getJSONObject("result");
                            Bundle bundle = new Bundle();
                            // The view receives the result as a JSON string under the key
                            // "CHECK_VER_REQ".
                            bundle.putString("CHECK_VER_REQ", response.getString("result"));
                            mView.checkVersionResult(bundle);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        };
    }

    @Override
    public void stop() {

    }
}
