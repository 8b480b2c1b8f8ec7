package com.brivivan.sandlife.activity.view.base;

import android.os.Bundle;

import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.UserContract;
import com.brivivan.sandlife.activity.view.web.UrlJSInterface;

public class UrlWebActivity extends BaseWebActivity implements UserContract.View {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "url" extra must be present, since the scheme checks below call methods on it.
        baseUrl = getIntent().getStringExtra("url");

        //拼接url
        if (!baseUrl.startsWith("https://") && !baseUrl.startsWith("http://") && !baseUrl.startsWith("file:///")) {
            baseUrl = MyProtocol.append("http://", baseUrl);
        }

        //拼接url
        if (baseUrl.endsWith("session_id/")) {
            if (getCurrentUser() != null)
                baseUrl = baseUrl + getCurrentUser().getSession_id();
            init();
        } else if (baseUrl.endsWith("code/")) {
            if (getCurrentUser() != null)
                baseUrl = MyProtocol.append(baseUrl, getCurrentUser().getCode());
            init();
        } else if (baseUrl.endsWith("code=")) {
            if (getCurrentUser() != null)
                baseUrl = MyProtocol.append(baseUrl, getCurrentUser().getCode());
            init();
        } else {
            init();
        }

        web.addJavascriptInterface(new UrlJSInterface(web, this), "ShengHuoSandApp");
    }

    @Override
    public void getToken() {
        //拼接url
        if (baseUrl.endsWith("code/")) {
            if (getCurrentUser() != null)
                baseUrl = MyProtocol.append(baseUrl, getCurrentUser().getCode());
            init();
        } else if (baseUrl.endsWith("code=")) {
            if (getCurrentUser() != null)
                baseUrl = MyProtocol.append(baseUrl, getCurrentUser().getCode());
            init();
        }
    }
}
