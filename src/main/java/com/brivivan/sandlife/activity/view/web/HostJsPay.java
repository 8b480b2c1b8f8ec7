/*
 * Static entry points an H5 page calls to start the external wallet app, to hand payment JSON to
 * BaseActivity payment routines, or to read the app version. A wallet launch ends quietly when the
 * package check is false or throws, or when the launch fails. The single-method payments call the
 * payment routine first and then send an analytics event, tagged with the page title and URL, in
 * its own try block, so logging errors are only printed. showPays stores the return JSON, picks a
 * pay source from PayService constants and asks an OrderPresenter for the pay mode.
 */
package com.brivivan.sandlife.activity.view.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.brivivan.sandbao.spsdock.a.a;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于WebView controller 的功能性扩展, 这里列出的都是本公司内部之间的接口
 *
 */
public class HostJsPay {

	/**
	 * 安卓从H5页面通过action跳转到杉德宝执行授权或绑卡
	 */
	public static void openSandBaoForAuthorize(WebView webView, String url) {
		try {
			// A false check or an exception here ends the method without telling the page.
			if (!a.a(webView.getContext(), "com.brivivan.sandbao")) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// setAction replaces the constructor's action, and setComponent names the wallet
			// MainActivity, which receives the page URL in the data extra; launch errors are
			// swallowed.
			Intent intent = new Intent("com.brivivan.sandbao.sps.action");
			intent.setPackage("com.brivivan.sandlife.activity");
			intent.setAction("com.brivivan.sandbao.sps.broadcast");

			intent.putExtra("data", url);
			intent.setComponent(new ComponentName("com.brivivan.sandbao", "com.brivivan.sandbao.MainActivity"));
			webView.getContext().startActivity(intent);
		} catch (Exception e) {

		}

	}

	/**
	 * 安卓从H5页面通过action跳转到杉德宝执行授权
	 */
	public static void openSandBaoForAuthorize(WebView webView) {
		try {
			if (!a.a(webView.getContext(), "com.brivivan.sandbao")) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Same explicit launch without a data extra; errors are swallowed the same way.
		try {
			Intent intent = new Intent("com.brivivan.sandbao.sps.action");
			intent.setPackage("com.brivivan.sandlife.activity");
			intent.setAction("com.brivivan.sandbao.sps.broadcast");
			intent.setComponent(new ComponentName("com.brivivan.sandbao", "com.brivivan.sandbao.MainActivity"));
			webView.getContext().startActivity(intent);
		} catch (Exception e) {

		}

	}

	/**
	 * 家电类支付jsonstring格式为json格式 一户通支付 电子卡支付
	 */
	public static void spsPay(WebView webView, String jsonString) {
		// The payment call comes before analytics, and a logging failure is only printed.
		BaseActivity.spsPay(jsonString);

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("spsPay", "久彰宝支付->" + webView.getTitle() + webView.getUrl());
			MyProtocol.UMaccount("MobClickEventID0050", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 家电类支付jsonstring格式为json格式 杉德宝支付
	 */
	public static void sandBaoPay(WebView webView, String jsonString) {
		BaseActivity.sandBaoPay(jsonString);

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("sandBaoPay", "杉德宝->" + webView.getTitle() + webView.getUrl());
			MyProtocol.UMaccount("MobClickEventID0050", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 */
	public static void wxappPay(WebView webView, String jsonString) {
		BaseActivity.wxappPay(jsonString);

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("wxappPay", "微信支付->" + webView.getTitle() + webView.getUrl());
			MyProtocol.UMaccount("MobClickEventID0050", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统一支付方法
	 */
	public static void payNewSDPT(final WebView webView, String jsonString, String payType) {
		try {
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("payNewSDPT", payType + "->" + webView.getTitle() + webView.getUrl());
				MyProtocol.UMaccount("MobClickEventID0050", map);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The event is sent before parsing, so a malformed jsonString is still logged and then
			// caught as a JSONException with no payment started; the balance type goes to rmb and
			// any other payType to payThree.
			JSONObject jsonObject = new JSONObject(jsonString);
			if (payType.equals(PayType.TYPE_RMB)) {
				//余额支付
				BaseActivity.rmb(jsonObject);
			} else {
				//除去余额其他的支付
				BaseActivity.payThree(jsonObject, payType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 银联支付
	 */
	public static void bankappPay(WebView webView, String jsonString) {
		BaseActivity.bankappPay(jsonString);

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("merchants", "银联支付->" + webView.getTitle() + webView.getUrl());
			MyProtocol.UMaccount("MobClickEventID0050", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取版本号
	 */
	public static String appVersion(WebView webView) {
		return Protocol.appVersion;
	}

	/**
	 * 订单支付 orderpaytype = 1 为京东类 orderpaytype = 2 为苏宁类
	 */
	public static void showPays(WebView webView, String orderid, int orderpaytype, String json) {
		// 存储支付返回地址josn
		BaseWebActivity.jsBack(orderid, json);
		// Needs an Activity context, or the cast throws before a pay source is chosen.
		OrderPresenter op = new OrderPresenter((Activity) webView.getContext());
		int payMode;
		// 1 selects PAY_SOURCE_JD, 2 selects PAY_SOURCE_SN, and any other value, such as 0 or 3,
		// selects PAY_SOURCE_ORDER.
		if (orderpaytype == 1) {
			payMode = PayService.PAY_SOURCE_JD;
		} else if (orderpaytype == 2) {
			payMode = PayService.PAY_SOURCE_SN;
		} else {
			payMode = PayService.PAY_SOURCE_ORDER;
		}
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("showPays", ("orderid->" + orderid + ":t" + orderpaytype + "1为京东2为苏宁web->" + webView.getTitle() + webView.getUrl()));
			MyProtocol.UMaccount("MobClickEventID0050", map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request goes out last, after the return JSON is stored and the event is sent.
		op.getPayMode(payMode, orderid);
	}
}
