/*
 * Builds the query parameters for two category requests and passes them through BaseService's
 * createRequestParas and execute, with results delivered to the given Volley listeners. Each
 * parameter is a separate "&name=value" piece collected in a list before being turned into an
 * array. cancelRequests cancels work through the App singleton by tag.
 */
package com.brivivan.sandlife.activity.service.menu;

import android.text.TextUtils;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.service.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MenuService extends BaseService {

	public void getMenuList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		List<String> paramList = new ArrayList<>();
		// The cityId filter is added only when a city has been chosen; otherwise the category
		// request goes out with no parameters.
		if (!TextUtils.isEmpty(Protocol.mCityChooseId)) {
			paramList.add("&cityId=" + Protocol.mCityChooseId);
		}
		String url = "api6.category";
		String[] params = paramList.toArray(new String[]{});
		execute(createRequestParas(url, params), listener, errorListener);
	}

	public void getMenuGoodsList(String cate2, String cate3, String sortType, String sortVal, int pageNumber, int pageSize, int lastId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		List<String> paramList = new ArrayList<>();
		// cate2 and cate3 are always sent, and a null value is concatenated as the literal text
		// "null"; sortType and sortVal are left out when empty.
		paramList.add("&cate2=" + cate2);
		paramList.add("&cate3=" + cate3);
		if (!TextUtils.isEmpty(sortType)) {
			paramList.add("&sortType=" + sortType);
		}
		if (!TextUtils.isEmpty(sortVal)) {
			paramList.add("&sortVal=" + sortVal);
		}
		paramList.add("&pageNumber=" + pageNumber);
		paramList.add("&pageSize=" + pageSize);
		paramList.add("&lastId=" + lastId);
		String url = "api6.categoryGoods";
		String[] params = paramList.toArray(new String[]{});
		execute(createRequestParas(url, params), listener, errorListener);
	}

	@Override
	public void cancelRequests() {
		// tag is not declared in this class, so the field inherited from BaseService selects which
		// requests are cancelled.
		App.getInstance().cancelRequests(tag);
	}
}
