/*
 * Part of the backend stand-in (see BackendServer): log in (password, SMS code, WeChat), register,
 * user info, token refresh, password and phone changes, pay passwords (opened from what the secure
 * field sealed, then checked), account removal. SMS and picture codes are kept in memory; tests read
 * them through BackendServer.smsCode / imageCode.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class UserApis {

    private final AppApi api;
    private final Store store;

    UserApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        api.on("passport.login", this::login);
        api.on("passport.code", r -> {
            store.newSmsCode(r.need("mobile"));
            return AppApi.obj("status", "1");
        });
        api.on("passport.regist", this::register);
        // There is no newer release than the app's own: the latest version is the one it sent.
        api.on("system.version", r -> AppApi.obj("version", r.need("ver_num"), "enforced", "0",
                "content", "", "package_href", ""));
        api.on("passport.userinfo", r -> userJson(api.user(r)));
        api.on("passport.token", r -> {
            Store.User u = store.sessions.get(r.get("token"));
            if (u == null) {
                for (Store.User x : store.users.values()) {
                    if (r.get("token").equals(x.token)) u = x;
                }
            }
            if (u == null) throw new AppRequest.Failure(AppRequest.NOT_LOGGED_IN, "登录已过期，请重新登录");
            store.logIn(u);
            return AppApi.obj("code", u.code, "token", u.token);
        });
        api.on("api5.passport.veryLoginName", r -> find(r.need("username")) == null
                ? AppApi.ok(new JsonObject()) : reply("0001", "该手机号已注册"));
        api.on("api5.passport.veryCode", r -> {
            Store.User u = find(r.need("username"));
            boolean very = u != null && u.failedLogins >= 2;
            return AppApi.obj("isVeryCode", very, "imgCode", very ? imgUrl(r.get("username")) : "");
        });
        api.on("api5.passport.sendCode", r -> {
            store.newSmsCode(r.need("phone"));
            return new JsonPrimitive(true);
        });
        api.on("api5.passport.loginByCode", r -> {
            String phone = r.need("phone");
            if (!store.takeSmsCode(phone, r.need("verifyCode"))) throw AppApi.fail("验证码错误");
            Store.User u = find(phone);
            if (u == null) u = store.newUser(phone, "");
            store.logIn(u);
            return userJson(u);
        });
        api.on("wxlogin.getcode", r -> {
            String unionid = r.need("unionid");
            for (Store.User u : store.users.values()) {
                if (unionid.equals(u.unionid)) {
                    store.logIn(u);
                    return AppApi.obj("bind", 1, "code", u.code);
                }
            }
            return AppApi.obj("bind", 0);
        });
        api.on("wxlogin.bind", r -> {
            String mobile = r.need("mobile");
            if (!store.takeSmsCode(mobile, r.need("msg_code"))) throw AppApi.fail("验证码错误");
            Store.User u = find(mobile);
            if (u == null) u = store.newUser(mobile, "");
            u.unionid = r.need("unionid");
            store.logIn(u);
            return userJson(u);
        });
        api.on("api6.imgCode", r -> AppApi.obj("is_very_code", true, "img_code", imgUrl(r.need("username"))));
        api.on("api6.loginNameGetMobile", r -> {
            String name = r.need("login_name");
            String code = store.imgCodes.get(name);
            if (code == null || !code.equals(r.need("img_code"))) throw AppApi.fail("图形验证码错误");
            Store.User u = find(name);
            if (u == null) throw AppApi.fail("用户不存在");
            return AppApi.obj("name", u.uname, "mobile", u.mobile);
        });
        api.on("api6.getSmsCode", r -> {
            String mobile = r.get("mobile");
            if (mobile.isEmpty()) mobile = api.user(r).mobile;
            store.newSmsCode(mobile);
            return new JsonPrimitive(true);
        });
        api.on("api6.forgetPwd", r -> {
            String mobile = r.need("mobile");
            if (!store.takeSmsCode(mobile, r.need("sms_code"))) throw AppApi.fail("验证码错误");
            Store.User u = find(mobile);
            if (u == null) throw AppApi.fail("用户不存在");
            u.passwordMd5 = hash(r.need("new_password"));
            return new JsonPrimitive(true);
        });
        api.on("api6.changePwd", r -> {
            Store.User u = api.user(r);
            if (!u.passwordMd5.equalsIgnoreCase(hash(r.need("org_assword")))) throw AppApi.fail("原密码错误");
            if (!store.takeSmsCode(u.mobile, r.need("sms_code"))) throw AppApi.fail("验证码错误");
            u.passwordMd5 = hash(r.need("new_password"));
            return new JsonPrimitive(true);
        });
        api.on("api6.modifyPhone", r -> {
            Store.User u = api.user(r);
            String phone = r.need("newPhone");
            if (!store.takeSmsCode(phone, r.need("smsCode"))) throw AppApi.fail("验证码错误");
            if (find(phone) != null) throw AppApi.fail("该手机号已注册");
            store.users.remove(u.mobile);
            u.mobile = phone;
            store.users.put(phone, u);
            return new JsonPrimitive(true);
        });
        api.on("api6.passApi", r -> {
            JsonObject o = AppApi.ok(new JsonObject());
            o.addProperty("nonceStr", store.token());
            return o;
        });
        // The secure field's ciphertext is opened with this server's key and the nonce; the
        // password goes back as its MD5, the form the app's next call sends and the checks take.
        api.on("api6.getPwdTrade", r -> AppApi.obj("password", AppRequest.md5(open(r.need("pass"), r.get("nonceStr")))));
        api.on("api6.alterPayPwd", r -> {
            Store.User u = api.user(r);
            if (!store.takeSmsCode(u.mobile, r.need("msm_code"))) throw AppApi.fail("验证码错误");
            if (!u.payPasswordMd5.isEmpty() && !u.payPasswordMd5.equalsIgnoreCase(hash(r.need("pay_pwd")))) {
                throw AppApi.fail("原支付密码错误");
            }
            u.payPasswordMd5 = hash(r.need("new_pay_pwd"));
            return new JsonPrimitive(true);
        });
        api.on("api6.resetPayPwd", r -> {
            Store.User u = api.user(r);
            if (!store.takeSmsCode(u.mobile, r.need("msm_code"))) throw AppApi.fail("验证码错误");
            u.payPasswordMd5 = hash(r.need("pay_pwd"));
            return new JsonPrimitive(true);
        });
        api.on("api6.cancelCode", r -> {
            store.newSmsCode(api.user(r).mobile);
            return new JsonObject();
        });
        api.on("api6.cancelmember", r -> {
            Store.User u = api.user(r);
            if (!store.takeSmsCode(u.mobile, r.need("msg_code"))) throw AppApi.fail("验证码错误");
            store.users.remove(u.mobile);
            store.sessions.remove(u.code);
            return new JsonObject();
        });
    }

    private JsonElement login(AppRequest r) {
        String name = r.need("username");
        String pwd = r.need("password");
        Store.User u = find(name);
        if (u == null) {
            return reply("001001", "用户不存在", AppApi.obj("isVeryCode", false, "imgCode", ""));
        }
        if (u.failedLogins >= 2) {
            String expected = store.imgCodes.get(name);
            if (expected == null || !expected.equals(r.get("verycode"))) {
                return reply("001007", "请输入正确的图形验证码", AppApi.obj("isVeryCode", true, "imgCode", imgUrl(name)));
            }
        }
        if (u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(pwd)) {
            u.failedLogins++;
            return reply("001004", "用户名或密码错误", AppApi.obj("isVeryCode", u.failedLogins >= 2,
                    "imgCode", u.failedLogins >= 2 ? imgUrl(name) : ""));
        }
        u.failedLogins = 0;
        store.logIn(u);
        return userJson(u);
    }

    private JsonElement register(AppRequest r) {
        String mobile = r.need("mobile");
        if (find(mobile) != null) throw AppApi.fail("该手机号已注册，请直接登录");
        if (!store.takeSmsCode(mobile, r.need("msg_code"))) throw AppApi.fail("短信验证码错误");
        Store.User u = store.newUser(mobile, hash(r.need("password")));
        store.logIn(u);
        return userJson(u);
    }

    private String imgUrl(String name) {
        return api.server.base() + "/app/imgcode/login/" + name + ".html";
    }

    /** A login name is a phone number or a user name. */
    private Store.User find(String name) {
        Store.User u = store.users.get(name);
        if (u != null) return u;
        for (Store.User x : store.users.values()) {
            if (name.equals(x.uname)) return x;
        }
        return null;
    }

    /**
     * What cn.passguard.PassGuardEdit sealed: Base64 of RSA (this server's public key) over AES
     * (the first 16 bytes of SHA-256 of the nonce) of the typed text; a 6-digit password.
     */
    static String open(String sealed, String nonce) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, AppApi.key());
            byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(nonce.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String pwd = new String(aes.doFinal(rsa.doFinal(Base64.getMimeDecoder().decode(sealed))), StandardCharsets.UTF_8);
            if (pwd.matches("\\d{6}")) return pwd;
        } catch (Exception e) {
            // falls through to the refusal
        }
        throw AppApi.fail("密码格式错误，请重新输入");
    }

    /** Checks a pay password sent as getPwdTrade gave it (or plain). */
    static void checkPay(Store.User u, String sent) {
        if (u.payPasswordMd5.isEmpty()) throw AppApi.fail("请先设置支付密码");
        if (!payOk(u, sent)) throw AppApi.fail("支付密码错误");
    }

    /** Whether the user has a pay password and this is it (sent as getPwdTrade gave it, or plain). */
    static boolean payOk(Store.User u, String sent) {
        return !u.payPasswordMd5.isEmpty() && u.payPasswordMd5.equalsIgnoreCase(hash(sent));
    }

    /** Passwords arrive as MD5 (hex); a plain one is hashed the same way. */
    static String hash(String s) {
        return s.matches("[0-9a-fA-F]{32}") ? s.toLowerCase() : AppRequest.md5(s);
    }

    private static JsonObject reply(String code, String message) {
        return reply(code, message, new JsonObject());
    }

    private static JsonObject reply(String code, String message, JsonObject result) {
        JsonObject o = AppApi.error(code, message);
        o.add("result", result);
        return o;
    }

    /** The user as UserLoginResultPo reads it; pwd_flag ("1") only once the user has a pay password. */
    static JsonObject userJson(Store.User u) {
        JsonObject o = AppApi.obj("member_id", u.memberId, "userid", u.memberId, "mobile", u.mobile,
                "uname", u.uname, "name", u.realName, "code", u.code, "token", u.token,
                "session_id", u.code, "is_certified", u.certified ? "1" : "0",
                "isSetPayPwd", u.payPasswordMd5.isEmpty() ? "0" : "1",
                "idType2", u.certified ? "01" : "", "idCardNo2", u.idCard, "userType", u.userType,
                "accNo", "6600" + u.memberId, "point", 0, "advance", u.balances.get("main").doubleValue(),
                "sandbao_status", u.walletOpened ? "0" : "1", "sandbao_card", "6600" + u.memberId,
                "sandcoin_status", "1", "sandcoin_card", "6601" + u.memberId,
                "city_id", "", "byf_white", "0");
        if (!u.payPasswordMd5.isEmpty()) o.addProperty("pwd_flag", "1");
        return o;
    }
}
