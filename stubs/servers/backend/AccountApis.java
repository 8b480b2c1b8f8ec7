/*
 * Part of the backend stand-in (see BackendServer): the user's accounts (main, proper, coin), their
 * moves, recharge by recharge card (coin.recharge) and by pay tool (api6.recharge, billing: unpaid
 * unless a test set the pay answer), and the wallet (sandbao) registration and authorization.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class AccountApis {

    private final AppApi api;
    private final Store store;
    /** Recharge cards of the coin account, each usable once: code -> amount. */
    private final Map<String, BigDecimal> cards = new HashMap<>();
    private final Set<String> walletAuthorized = new HashSet<>();
    private final Map<String, String> walletSms = new HashMap<>();
    /** Scan-pay limits by member id: no_password, single, day. */
    private final Map<String, JsonObject> limits = new HashMap<>();
    /** Bank cards by member id: card number -> card. */
    private final Map<String, Map<String, JsonObject>> bankCards = new HashMap<>();
    /** Face-check tokens issued, by token: member id. */
    private final Map<String, String> faceTokens = new HashMap<>();
    /** Bound prepaid cards by member id: card number -> balance. */
    private final Map<String, Map<String, BigDecimal>> boundCards = new HashMap<>();

    AccountApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        cards.put("8888000011112222", new BigDecimal("50.00"));
        cards.put("8888000033334444", new BigDecimal("100.00"));

        api.on("passport.sandaccount", r -> {
            Store.User u = api.user(r);
            // The bound prepaid cards, as the card package reads them: JSON text under kid 02_A01_B0000001.
            JsonArray bound = new JsonArray();
            JsonArray accInfo = new JsonArray();
            int n = 0;
            for (Map.Entry<String, BigDecimal> e : cards(u).entrySet()) {
                bound.add(AppApi.obj("id", String.valueOf(++n), "kid", "02_A01_B0000001", "tid", "B0000001", "orgid", "A01",
                        "medium", e.getKey(), "mediumType", "01", "memid", u.memberId, "stat", "1", "auth", "1", "ndshow", "1",
                        "description", "杉德卡", "maxamount", e.getValue().toPlainString(), "memo1", "",
                        "lastuse", Store.now(), "utime", Store.now()));
                accInfo.add(AppApi.obj("accNo", e.getKey(), "accBal", e.getValue().toPlainString()));
            }
            return AppApi.obj("main_account", account(u, "main", "6600"), "proper_account", account(u, "proper", "6602"),
                    "sandcoin_account", account(u, "coin", "6601"), "sandcy_account", account(u, "cy", "6603"),
                    "memPayTypeDetails", AppApi.obj("02_A01_B0000001", bound.toString()).toString(),
                    "busiInfo", AppApi.obj("accInfo", accInfo.toString()).toString());
        });
        api.on("passport.accountdetail", r -> {
            Store.User u = api.user(r);
            int page = Math.max(1, r.getInt("page", 1));
            int size = Math.max(1, r.getInt("pageLine", 5));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(u.moves.size(), page * size); i++) {
                JsonObject m = u.moves.get(i);
                BigDecimal amt = new BigDecimal(m.get("amount").getAsString());
                BigDecimal after = new BigDecimal(m.get("balance").getAsString());
                String time = m.get("time").getAsString();
                list.add(AppApi.obj("cardNo", "66" + u.memberId, "accType", m.get("account").getAsString(),
                        "transAmt", amt.abs().toPlainString(), "transDate", time.substring(0, 10).replace("-", ""),
                        "transTime", time.substring(11).replace(":", ""), "midShortName", m.get("desc").getAsString(),
                        "mid_name", m.get("desc").getAsString(), "transType", amt.signum() >= 0 ? "充值" : "消费",
                        "srcBal", after.toPlainString(), "transBakAmt", after.toPlainString(),
                        "transBfAmt", after.subtract(amt).toPlainString(), "hostOrder", store.digits(12)));
            }
            return AppApi.obj("datalist", list, "total", String.valueOf(u.moves.size()));
        });
        api.on("coin.recharge", r -> {
            Store.User u = api.user(r);
            BigDecimal amount = cards.remove(r.need("couponcode").trim());
            if (amount == null) throw AppApi.fail("充值卡号无效或已使用");
            store.move(u, "coin", amount, "充值卡充值");
            return AppApi.obj("amount", amount.toPlainString(), "balance", u.balances.get("coin").toPlainString());
        });
        api.on("api6.recharge", r -> {
            Store.User u = api.user(r);
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("recharge_amt")).setScale(2);
            } catch (NumberFormatException | ArithmeticException e) {
                throw AppApi.fail("充值金额不正确");
            }
            if (amount.signum() <= 0) throw AppApi.fail("充值金额不正确");
            if (!store.payAnswer) return AppApi.error("9999", "支付未完成，充值未到账");
            store.move(u, "main", amount, "账户充值");
            return AppApi.obj("curBal", u.balances.get("main").toPlainString());
        });
        api.on("api6.sdbUserInfo", r -> {
            Store.User u = api.user(r);
            return AppApi.obj("data", AppApi.obj("userId", walletSms.containsKey("done:" + u.memberId)
                    || walletAuthorized.contains(u.memberId) ? "SDB" + u.memberId : "",
                    "authorized", walletAuthorized.contains(u.memberId) ? 1 : 0));
        });
        api.on("api6.sdbUserLoginApply", r -> {
            Store.User u = api.user(r);
            String no = store.digits(10);
            walletSms.put(no, u.memberId);
            store.newSmsCode(u.mobile);
            return AppApi.obj("data", AppApi.obj("smsSendNo", no));
        });
        api.on("api6.sdbUserLogin", r -> {
            Store.User u = api.user(r);
            if (!u.memberId.equals(walletSms.get(r.need("smsSendNo"))) || !store.takeSmsCode(u.mobile, r.need("smsCode"))) {
                throw AppApi.fail("验证码错误");
            }
            walletSms.put("done:" + u.memberId, "1");
            walletAuthorized.add(u.memberId);
            return AppApi.obj("status", 1);
        });
        // ---- real-name certification; the face check itself is the device SDK's ----
        api.on("certificate.query", r -> {
            Store.User u = api.user(r);
            return AppApi.obj("is_certified", u.certified ? "1" : "0", "real_name", u.realName,
                    "id_card", mask(u.idCard), "mobile", u.mobile, "activate_time", u.certified ? Store.now() : "");
        });
        api.on("certificate.queryinfo", r -> {
            Store.User u = api.user(r);
            return AppApi.obj("is_certified", u.certified ? "1" : "0", "real_name", u.realName,
                    "id_card", mask(u.idCard), "valid_date", u.certified ? "20991231" : "", "complemented", u.certified ? "1" : "0");
        });
        api.on("certificate.certocr", r -> {
            api.user(r);
            throw AppApi.fail("未能识别证件，请重新拍摄");
        });
        api.on("certificate.getToken", r -> {
            String t = store.token();
            faceTokens.put(t, api.user(r).memberId);
            return AppApi.obj("biz_token", t);
        });
        api.on("certificate.verify", r -> {
            Store.User u = api.user(r);
            if (!u.memberId.equals(faceTokens.remove(r.need("biz_token")))) throw AppApi.fail("认证已失效，请重试");
            u.certified = true;
            return AppApi.obj("is_certified", "1");
        });

        // ---- bank cards ----
        api.on("certificate.cardlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : bank(api.user(r)).values()) list.add(c);
            return AppApi.obj("cardlist", list);
        });
        api.on("certificate.sendcode", r -> {
            api.user(r);
            store.newSmsCode(r.need("phone"));
            return new JsonObject();
        });
        api.on("certificate.bindcard", r -> {
            Store.User u = api.user(r);
            String no = r.need("card_no");
            if (!no.matches("\\d{12,19}")) throw AppApi.fail("银行卡号不正确");
            if (!store.takeSmsCode(r.need("phone"), r.need("verifycode"))) throw AppApi.fail("验证码错误");
            Map<String, JsonObject> cards = bank(u);
            if (cards.containsKey(no)) throw AppApi.fail("该卡已绑定");
            cards.put(no, AppApi.obj("card_id", store.nextId(), "card_no", mask(no), "bank_name", "银行",
                    "type", cards.isEmpty() ? "0" : "1", "icon", "", "webimage", "", "pcimage", ""));
            return new JsonObject();
        });
        api.on("certificate.cancelbindcard", r -> {
            Store.User u = api.user(r);
            if (!u.payPasswordMd5.isEmpty() && !u.payPasswordMd5.equalsIgnoreCase(UserApis.hash(r.need("password")))) {
                throw AppApi.fail("支付密码错误");
            }
            String id = r.need("card_id");
            if (!bank(u).values().removeIf(c -> id.equals(c.get("card_id").getAsString()))) throw AppApi.fail("银行卡不存在");
            return new JsonObject();
        });

        // ---- paying by code at a till, and scanned merchant codes ----
        api.on("scan.barcodeAndQRCode", r -> {
            api.user(r);
            long deadline = System.currentTimeMillis() + 60_000;
            JsonArray codes = new JsonArray();
            String bar = "28" + store.digits(16);
            codes.add(AppApi.obj("code_id", store.nextId(), "barcode", bar, "QRCode", bar, "deadline", deadline));
            return AppApi.obj("0016", codes, "0049", new JsonArray());
        });
        api.on("scan.paymentMethod", r -> {
            Store.User u = api.user(r);
            r.need("bn");
            return AppApi.obj("paymentMethod", AppApi.arr(AppApi.obj("id", "balance", "name", "账户余额",
                    "money", u.balances.get("main").toPlainString())));
        });
        api.on("scan.pay", r -> {
            api.user(r);
            r.need("order_id");
            r.need("method_id");
            if (!store.payAnswer) return AppApi.error("9999", "支付未完成，订单未支付");
            return AppApi.ok(new JsonObject());
        });
        api.on("scan.queryUserLimit", r -> limit(api.user(r)));
        api.on("scan.limitList", r -> AppApi.obj("single", AppApi.arr(new JsonPrimitive("200"),
                new JsonPrimitive("500"), new JsonPrimitive("1000")),
                "day", AppApi.arr(new JsonPrimitive("1000"), new JsonPrimitive("2000"))));
        api.on("scan.setUserLimitV2", r -> {
            JsonObject l = limit(api.user(r));
            r.need("password");
            l.addProperty("no_password", r.get("no_password").equals("1") ? "1" : "0");
            if (!r.get("single").isEmpty()) l.addProperty("single", r.get("single"));
            if (!r.get("day").isEmpty()) l.addProperty("day", r.get("day"));
            return l;
        });
        api.on("scan.NoPassList", r -> {
            api.user(r);
            return new JsonArray();
        });

        // ---- prepaid cards bound to the account (card package) ----
        api.on("api6.queryOblaLorList", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, BigDecimal> e : cards(api.user(r)).entrySet()) {
                list.add(AppApi.obj("accNo", e.getKey(), "validBal", e.getValue().toPlainString()));
            }
            return list;
        });
        api.on("api6.bindSandJmk", r -> {
            Map<String, BigDecimal> c = cards(api.user(r));
            String no = r.need("card_no");
            if (!no.matches("\\d{16,19}")) throw AppApi.fail("卡号不正确");
            if (c.containsKey(no)) throw AppApi.fail("该卡已绑定");
            r.need("jmk_pay_pwd");
            // A newly bound card carries its issued value.
            c.put(no, new BigDecimal("100.00"));
            return new JsonObject();
        });
        api.on("api6.unbindSandJmk", r -> {
            if (cards(api.user(r)).remove(r.need("card_no")) == null) throw AppApi.fail("该卡未绑定");
            r.need("pay_pwd");
            return new JsonObject();
        });
        api.on("api6.queryOblaLorBalance", r -> {
            BigDecimal b = cards(api.user(r)).get(r.need("acc_no"));
            if (b == null) throw AppApi.fail("该卡未绑定");
            return AppApi.obj("main_account", b.toPlainString());
        });

        // ---- the merchant cashier (pay tools: the user's main account) ----
        api.on("api6.jzbGetPayTools", r -> {
            Store.User u = api.user(r);
            String bal = u.balances.get("main").toPlainString();
            return AppApi.obj("payTools", AppApi.arr(AppApi.obj("title", "账户余额", "payType", "0204",
                    "bindedFlag", "1", "whDefault", "1", "available", "1", "invisibleFlag", "0", "description", "",
                    "img", "", "order", "1", "status", "1", "account", AppApi.obj("accNo", "6600" + u.memberId,
                            "balance", bal, "useableBalance", bal, "walletBalance", bal, "freezedBalance", "0.00",
                            "cardType", "P", "accSeq", "1", "bindId", "", "directionsUse", ""))));
        });
        api.on("api6.openJzbAcc", r -> {
            Store.User u = api.user(r);
            u.walletOpened = true;
            return AppApi.obj("accessSystemNo", "6600" + u.memberId);
        });
        AppApi.Handler preOrder = r -> AppApi.obj("customerOrderNo", r.need("customer_order_no"),
                "accessMid", r.need("access_mid"), "accessSystemNo", "", "deviceType", "0001", "orderSerial",
                store.digits(16), "qrCode", "", "responseCode", "0000", "responseDesc", "成功", "responseStatus", "00",
                "responseTime", Store.now(), "merchName", "商户", "frontUrl", "", "version", "1.0");
        api.on("api6.jzbPreCreateOrder", preOrder);
        api.on("api6.preCreateOrder", preOrder);
        api.on("api6.jzbTransPay", r -> {
            Store.User u = api.user(r);
            r.need("w_trans_amt");
            if (!store.payAnswer) return AppApi.error("9999", "支付未完成，订单未支付");
            BigDecimal amt = new BigDecimal(r.get("w_trans_amt")).movePointLeft(2);
            if (!store.move(u, "main", amt.negate(), "商户消费")) throw AppApi.fail("余额不足");
            return AppApi.obj("status", "1");
        });
        api.on("api6.sdbUserAuthorized", r -> {
            walletAuthorized.add(api.user(r).memberId);
            return AppApi.obj("status", "1");
        });
    }

    private JsonObject limit(Store.User u) {
        return limits.computeIfAbsent(u.memberId, k -> AppApi.obj("no_password", "0", "single", "200", "day", "1000"));
    }

    private Map<String, JsonObject> bank(Store.User u) {
        return bankCards.computeIfAbsent(u.memberId, k -> new LinkedHashMap<>());
    }

    static String mask(String no) {
        return no.length() < 8 ? no : no.substring(0, 4) + "********" + no.substring(no.length() - 4);
    }

    private Map<String, BigDecimal> cards(Store.User u) {
        return boundCards.computeIfAbsent(u.memberId, k -> new LinkedHashMap<>());
    }

    private static JsonObject account(Store.User u, String name, String prefix) {
        BigDecimal b = u.balances.getOrDefault(name, BigDecimal.ZERO.setScale(2));
        return AppApi.obj("accNo", prefix + u.memberId, "accBal", b.toPlainString(), "accHoldBal", "0.00");
    }
}
