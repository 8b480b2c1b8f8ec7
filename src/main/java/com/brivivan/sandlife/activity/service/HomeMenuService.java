/*
 * Requests one page of home menu icons for a category, fifty per page, and sends it through
 * execute with the caller's listeners.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeMenuService extends BaseService
{
    public void getMenuIcon(int cateId, int pageNumber, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("&cateId=" + cateId);
        paramsList.add("&pageNumber=" + pageNumber);
        paramsList.add("&pageSize=" + 50);
        String loginCode= "";
        if (null != BaseActivity.getCurrentUser())
        {
            loginCode = BaseActivity.getCurrentUser().getCode() ;
        }
        // Unlike requests built with getCode, this request omits the code field entirely when
        // there is no user or the code is empty, rather than sending it blank.
        if (!loginCode.isEmpty())
        {
            paramsList.add("&code=" + loginCode);
        }

        execute(createRequestParas("api6.appCate", paramsList.toArray(new String[0])), success, error);

    }
}
