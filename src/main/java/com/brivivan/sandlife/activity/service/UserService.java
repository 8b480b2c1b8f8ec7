/*
 * Builds the parameter maps for account calls: login, registration, SMS and image codes, user
 * info, version checks, unionid login and binding, and token renewal. Each method wraps its
 * arguments in "&key=value" fragments and hands them, with a business type string, to the
 * inherited createRequestParas; no request is sent here. Each password argument goes out as the
 * hash from MD5.getMD5. Both login builders first fill the shared static Protocol.device_code from
 * stored preferences when it is blank.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.UserContract;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.Map;

public class UserService extends BaseService implements UserContract.Service {

	/**
	 * Hides the tag field inherited from BaseService; cancelRequests below reads this one, giving
	 * "userService".
	 */
	public String tag = "userService";

	/**
	 * JVM class initialization creates the shared instance once, on the first getService call,
	 * without explicit locking.
	 */
	private static class Holder {
		private static final UserService userService = new UserService();
	}

	public static UserService getService() {
		return Holder.userService;
	}

	public Map<String, String> userisexistsParas(String username) {
		String[] array = new String[]{"&username=" + username};
		return createRequestParas("api5.passport.veryLoginName", array);
	}

	public Map<String, String> isVeryCodeParas(String username, String type) {
		String[] array = new String[]{"&username=" + username, "&type=" + type};
		return createRequestParas("api5.passport.veryCode", array);
	}

	public Map<String, String> loginParas(String username, String password) {
		// The preference is copied only when the static value is blank and the stored one is not.
		// After that, later calls skip the preference read because device_code is no longer blank.
		if(StringUtil.isBlank(Protocol.device_code)
				&&StringUtil.isNotBlank(BaseActivity.getPerference("device_code"))){
			Protocol.device_code=BaseActivity.getPerference("device_code");
		}
		String hashPassword = MD5.getMD5(password);
		String[] array = new String[]{"&username=" + username, "&password=" + hashPassword,
				"&device_code="+Protocol.device_code};
		return createRequestParas("passport.login", array);
	}

	/**
	 * Same device_code fallback and password hashing as the two-argument overload, and also sends
	 * the login type and verification code.
	 */
	public Map<String, String> loginParas(String username, String password, String type,String verycode) {
		if(StringUtil.isBlank(Protocol.device_code)
				&&StringUtil.isNotBlank(BaseActivity.getPerference("device_code"))){
			Protocol.device_code=BaseActivity.getPerference("device_code");
		}
		String hashPassword = MD5.getMD5(password);
		String[] array = new String[]{"&username=" + username, "&password=" + hashPassword,
				"&type=" + type,"&verycode=" + verycode, "&device_code="+Protocol.device_code};
		return createRequestParas("passport.login", array);
	}


	/**
	 * Overload without an image code; the overload below adds "&imgCode=" to the same
	 * "passport.code" call.
	 */
	public Map<String, String> mobileCode(String mobile) {
		String[] array = new String[]{"&mobile=" + mobile};
		return createRequestParas("passport.code", array);
	}

	/**
	 *带上图形验证码
	 *
	 * @param mobile
	 * @param imgCode
	 * @return
	 */
	public Map<String, String> mobileCode(String mobile, String imgCode) {
		String[] array = new String[]{"&mobile=" + mobile, "&imgCode=" + imgCode};
		return createRequestParas("passport.code", array);
	}

	public Map<String, String> userRegister(String mobile, String password, String msgCode, int isToSand) {
		String hashPassword = MD5.getMD5(password);
		// The trailing comma in the initializer is legal Java, so the array still has four
		// entries. isToSand is an int, so it is appended as its decimal digits.
		String[] array = new String[]{"&mobile=" + mobile, "&password=" + hashPassword, "&msg_code=" + msgCode,
				"&isToSand=" + isToSand,};
		return createRequestParas("passport.regist", array);
	}

	//获取个人信息的接口
	public Map<String, String> userinfoParas(String code) {
		String[] array = new String[]{"&code=" + code};
		return createRequestParas("passport.userinfo", array);
	}

	public Map<String, String> phoneParas(String mobile) {
		String[] array = new String[]{"&mobile=" + mobile};
		return createRequestParas("", array);
	}

	public Map<String, String> retrievePwdParas(String mobile, String password, String code) {
		String hashPassword = MD5.getMD5(password);
		String[] array = new String[]{"&mobile=" + mobile, "&password=" + hashPassword, "&code=" + code};
		return createRequestParas("", array);
	}

	public Map<String, String> checkVersion(String verNum) {
		// os_type is always the literal "android"; only the version number comes from the caller.
		String[] array = new String[]{"&os_type=" + "android", "&ver_num=" + verNum};
		return createRequestParas("system.version", array);
	}

	//微信登录
	public Map<String, String> WXLogin(String unionid, String open_id, String login_name) {
		// The open_id argument is sent under the key "openid", not "open_id".
		String[] array = new String[]{"&unionid=" + unionid, "&openid=" + open_id, "&login_name=" + login_name};
		return createRequestParas("wxlogin.getcode", array);
	}

	//微信绑定
	public Map<String, String> WXBind(String unionid, String mobile, String code) {
		String[] array = new String[]{"&unionid=" + unionid, "&mobile=" + mobile, "&msg_code=" + code};
		return createRequestParas("wxlogin.bind", array);
	}

	@Override
	public Map<String, String> getToken(String oldToken) {
		String[] array = new String[]{"&token=" + oldToken};
		return createRequestParas("passport.token", array);
	}

	@Override
	public void cancelRequests() {
		App.getInstance().cancelRequests(tag);
	}

}
