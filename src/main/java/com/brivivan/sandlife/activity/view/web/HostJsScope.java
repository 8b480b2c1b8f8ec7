/*
 * Static methods that web-page JavaScript calls, each taking the hosting WebView as its first
 * argument. They close the current activity, return user or token data as JSON through a
 * JsCallback, store data the page supplies, show a share popup, open the dialer, force a re-login,
 * report the app version and open the native map. They share static state held in BaseActivity
 * (current user, myActivity), Protocol and BaseWebActivity.
 */
package com.brivivan.sandlife.activity.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.map.MapNavigationActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HostJsScope {
	/**
	 * Fixed failure reply (respCode 000000, empty busiInfo), sent when no user is logged in.
	 */
	private static final String formatJsonFail = "{\"respCode\":\"000000\",\"respResult\":\"fail\",\"busiInfo\":{}}";

	// 在JS提供的方法基础上提供一个入参WebView
	public static void goBack(WebView view) {
		if (view.getContext() instanceof Activity) {
			((Activity) view.getContext()).finish();
		}
	}

	public static void popMyWebView(WebView view) {
		if (view.getContext() instanceof Activity) {
			((Activity) view.getContext()).finish();
		}

	}

	/**
	 * 格式化返回数据为String
	 * 
	 * @param flag
	 *            标记是否正常，0为正常，其它为异常
	 * @param jsonObj
	 * @return 返回Json格式的字符串
	 */
	private static String formatJsonResult(int flag, String jsonObj) {
		String jsonResult = "";
		// Only flag 0 is handled, and any other flag returns "". For flag 0 and {"a":"b"} the
		// result is {"respCode":"100000","respResult":"success","busiInfo":{"a":"b"}}. jsonObj is
		// inserted as-is, so it must already be a JSON object.
		switch (flag) {
		case 0:
			jsonResult = "{\"respCode\":\"100000\",\"respResult\":\"success\",\"busiInfo\":"
					+ jsonObj + "}";
			break;
		}

		return jsonResult;
	}

	/**
	 * 获取用户信息
	 */
	public static void getUserinfo(WebView view, JsCallback callback) {
		UserLoginResultPo user = BaseActivity.getCurrentUser();
		if (user != null) {
			// Values are appended without escaping, so the result stays valid JSON only if no
			// field contains a quote or backslash.
			StringBuffer jsonObj = new StringBuffer("{");
			jsonObj.append("\"UserId\":\"").append(user.getUserid())
					.append("\",");
			jsonObj.append("\"MemberId\":\"").append(user.getMember_id())
					.append("\",");
			jsonObj.append("\"SessionId\":\"").append(user.getSession_id())
					.append("\",");
			jsonObj.append("\"Mobile\":\"").append(user.getMobile())
					.append("\",");
			// The balance comes from the static Protocol.coinAccMoney, not the user object, and
			// this append also closes the object.
			jsonObj.append("\"SandCoinAccBal\":\"").append(
					Protocol.coinAccMoney + "\"}");
			try {
				callback.apply(formatJsonResult(0, jsonObj.toString()));
			} catch (JsCallback.JsCallbackException e) {
				e.printStackTrace();
			}
		} else {
			// On this path, callback exceptions are dropped without logging.
			try {
				callback.apply(formatJsonFail);
			} catch (JsCallback.JsCallbackException e) {
			}
		}
	}

	/**
	 * 获取token
	 */
	public static void getToken(WebView view, JsCallback callback) {
		UserLoginResultPo user = BaseActivity.getCurrentUser();
		if (user != null) {
			StringBuffer jsonObj = new StringBuffer("{");
			jsonObj.append("\"deviceID\":\"").append(Protocol.deviceID)
					.append("\",");
			jsonObj.append("\"code\":\"").append(user.getCode()).append("\"}");
			try {
				callback.apply(formatJsonResult(0, jsonObj.toString()));
			} catch (JsCallback.JsCallbackException e) {
				e.printStackTrace();
			}
		} else {
			try {
				callback.apply(formatJsonFail);
			} catch (JsCallback.JsCallbackException e) {
			}
		}
	}

	/**
	 * 获取回退本页面的JSON数据
	 * 
	 * @param back_json
	 */
	public static void setFrontUrl(WebView view, String back_json) {
		Util.print("back_json" + back_json);
		// One static field shared by every BaseWebActivity; each call overwrites the previous
		// value.
		BaseWebActivity.pay_back_json = back_json;
	}

	/**
	 * 本地分享
	 * 
	 * @param title
	 * @param content
	 * @param targetUrl
	 * @param pictureUrl
	 */
	public static void onShare(WebView view, final String title,
			final String content, final String targetUrl,
			final String pictureUrl) {
		// Unwraps ContextWrappers to find the Activity. If there is none, no popup is shown.
		Activity context = getActivityFromView(view);
		if (context == null) {
			return;
		}
		final SharePopupWindow menuWindow = new SharePopupWindow(context);
		menuWindow.setOnClickItemListener(new SharePopupWindow.OnClickItemListener() {

			@Override
			public void onClickItem(SHARE_MEDIA media) {
				// The popup is dismissed before sharing starts, so it does not stay over the share
				// UI.
				menuWindow.dismiss();
				BaseActivity.onShare(media, title, content, targetUrl,
						pictureUrl);
			}
		});
		menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 拨打电话
	 * 
	 * @param view
	 */
	public static void call(WebView view, String telNum) {
		// Only strings starting with "tel:" are accepted and anything else is ignored. ACTION_DIAL
		// opens the dialer with the number without placing the call.
		if (telNum.startsWith("tel:")) {
			Uri uri = Uri.parse(telNum);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
			// Starts from BaseActivity.myActivity, not from the WebView's context.
			BaseActivity.myActivity.startActivity(dialIntent);
		}
	}

	/**
	 * 重新登录
	 */
	public static void relogin(WebView view) {
		// The stored user is cleared before login opens, so later getUserinfo/getToken calls
		// return the failure reply.
		BaseActivity.setCurrentUser(null);
		Intent loginIntent = new Intent(BaseActivity.myActivity,
				UserLoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		loginIntent.putExtra("relogin", true);
		BaseActivity.myActivity.startActivity(loginIntent);
		// Exit is called after the login activity has been started.
		App.getInstance().exit();
	}

	/**
	 * 获取APP版本号
	 */
	public static String appVersion(WebView view) {
		return Protocol.appVersion;
	}

	/**
	 * 打开原生地图
	 * 
	 * @param view
	 */
	public static void openNativeMap(WebView view, String json) {
		try {
			Log.e("openNativeMap", json);
			// Only top-level keys are copied. Nested objects and arrays stay as
			// JSONObject/JSONArray values. A parse error is caught and printed, and no map opens.
			JSONObject jsonObject = new JSONObject(json);
			Map<String, Object> map = new HashMap<String, Object>();
			// 第一步：取出所有的key
			Iterator iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// 第二步：根据key获取value值
				Object value = jsonObject.get(key);
				// 第三步：将key和value放入到map当中
				map.put(key, value);
			}
			System.out.println("map对象:" + map);
			IntentUtil.startActivity(MapNavigationActivity.class, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过View获取Activity
	 * 
	 * @param view
	 * @return
	 */
	private static Activity getActivityFromView(View view) {
		Context context = view.getContext();
		// Walks base contexts until an Activity is found. Returns null once a context is not a
		// ContextWrapper.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
