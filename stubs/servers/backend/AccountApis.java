/*
 * Part of the backend stand-in (see BackendServer): the user's accounts (main, proper, coin), their
 * moves and monthly bills, recharge by recharge card (coin.recharge) and by pay tool (api6.recharge:
 * from a bound card with its password; from a bank card with the pay password, billing: unpaid
 * unless a test set the pay answer), the wallet (sandbao) registration and authorization, bank
 * cards, named prepaid cards, the pay code, scanned merchant codes (data/merchants.json: the codes
 * that outside merchants' tills and WeChat pages show), e-coupons (data/ecoupons.json) and the
 * cashier (api6.jzb*), which collects a bill from the payer's own balance or bound card after
 * checking the password. Money goes to the app in the unit each reader takes (fen or yuan).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountApis {

    private final AppApi api;
    private final Store store;
    /** Recharge cards of the coin account, each usable once: code -> amount. */
    private final Map<String, BigDecimal> cards = new HashMap<>();
    /** Named prepaid cards (杉德记名卡) issued, not bound: card number -> balance; and their passwords. */
    private final Map<String, BigDecimal> named = new HashMap<>();
    private final Map<String, String> namedPasswords = new HashMap<>();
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
    /** The merchants' codes (data/merchants.json "codes"), by code text. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    /** The merchants' scan-pay codes (JSON text read by the scanner) and WeChat links, by order / sign. */
    private final Map<String, JsonObject> scanOrders = new HashMap<>();
    private final Map<String, JsonObject> wxLinks = new HashMap<>();

    /** Bank card number prefixes: bank, card type. */
    private static final String[][] BINS = {{"622202", "中国工商银行", "借记卡"}, {"622848", "中国农业银行", "借记卡"},
            {"621700", "中国建设银行", "借记卡"}, {"621661", "中国银行", "借记卡"}, {"622588", "招商银行", "借记卡"},
            {"622575", "招商银行", "信用卡"}};

    AccountApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        cards.put("8888000011112222", new BigDecimal("50.00"));
        cards.put("8888000033334444", new BigDecimal("100.00"));
        named.put("7280000000000001", new BigDecimal("100.00"));
        namedPasswords.put("7280000000000001", "135790");
        named.put("7280000000000002", new BigDecimal("50.00"));
        namedPasswords.put("7280000000000002", "246801");
        merchants();
        Store.User ready = store.users.get(BackendServer.TEST_MOBILE);
        bank(ready).put("6222021001122334455", bankCard("6222021001122334455"));
        cards(ready).put("7280000000000002", named.remove("7280000000000002"));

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
                accInfo.add(AppApi.obj("accNo", e.getKey(), "accBal", Store.fen(e.getValue())));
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
                        "transAmt", Store.fen(amt.abs()), "transDate", time.substring(0, 10).replace("-", ""),
                        "transTime", time.substring(11).replace(":", ""), "midShortName", m.get("desc").getAsString(),
                        "mid_name", m.get("desc").getAsString(), "transType", amt.signum() >= 0 ? "充值" : "消费",
                        "srcBal", Store.fen(after), "transBakAmt", Store.fen(after),
                        "transBfAmt", Store.fen(after.subtract(amt)), "hostOrder", store.digits(12)));
            }
            return AppApi.obj("datalist", list, "total", String.valueOf(u.moves.size()));
        });
        // The account bill (零钱's 账单) and a bound card's records: the moves of one account in a
        // month (begin_date "2026-3"; none given: all), amounts in yuan, with the month's totals. A
        // card's balance is its main account (acc_seq 04); its wallet account (06) has no moves.
        api.on("api6.accTransDetail", r -> {
            List<JsonObject> list = moves(api.user(r), r.need("acc_no"), r.get("begin_date"));
            if (r.get("acc_seq").equals("06")) list.clear();
            int size = Math.max(1, r.getInt("page_size", 200));
            int page = Math.max(1, r.getInt("page_num", 1));
            JsonArray part = new JsonArray();
            for (JsonObject m : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
                part.add(AppApi.obj("payTypeName", m.get("desc").getAsString(), "kindName", m.get("desc").getAsString(),
                        "transAmt", m.get("amount").getAsString(), "feeAmt", "0.00",
                        "afterBal", m.get("balance").getAsString(), "transTime", m.get("time").getAsString()));
            }
            return AppApi.obj("list", part, "pageNum", String.valueOf(page), "pageSize", String.valueOf(size));
        });
        api.on("api6.queryTransSummary", r -> {
            BigDecimal in = BigDecimal.ZERO.setScale(2);
            BigDecimal out = in;
            for (JsonObject m : moves(api.user(r), r.need("acc_no"), r.get("begin_date"))) {
                BigDecimal a = new BigDecimal(m.get("amount").getAsString());
                if (a.signum() > 0) in = in.add(a); else out = out.subtract(a);
            }
            return AppApi.obj("accNo", r.get("acc_no"), "accSeq", r.get("acc_seq"), "inAmt", in.toPlainString(),
                    "outAmt", out.toPlainString());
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
            String account = accountOf(u, r.need("account_no"));
            String tool = r.need("pay_tool_type");
            if (tool.equals("0111") || tool.equals("0112")) {
                // From a bound card, with the card's password (SHA-1 hex): the backend's own move.
                String no = card(u, r.need("password"));
                cardMove(u, no, amount.negate(), "转入零钱");
            } else {
                UserApis.checkPay(u, r.need("password"));
                if (!store.payAnswer) return AppApi.error("9999", "支付未完成，充值未到账");
            }
            store.move(u, account, amount, "账户充值");
            return AppApi.obj("curBal", u.balances.get(account).toPlainString());
        });
        // A bound card found by its password (pay_pwd, SHA-1 hex), with its balance in yuan.
        api.on("api6.cardInfo", r -> {
            Store.User u = api.user(r);
            String no = card(u, r.need("pay_pwd"));
            return AppApi.obj("cardNo", no, "curBal", cards(u).get(no).toPlainString());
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
            // This stub never reads the photo and always answers that the document could not be
            // recognized, unlike the real service, which reads the document it is sent.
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
            cards.put(no, bankCard(no));
            return new JsonObject();
        });
        // "password" is the login password (as MD5), as passport.login names it.
        api.on("certificate.cancelbindcard", r -> {
            Store.User u = api.user(r);
            if (!u.passwordMd5.equalsIgnoreCase(UserApis.hash(r.need("password")))) throw AppApi.fail("登录密码错误");
            String id = r.need("card_id");
            if (!bank(u).values().removeIf(c -> id.equals(c.get("card_id").getAsString()))) throw AppApi.fail("银行卡不存在");
            return new JsonObject();
        });

        // ---- paying by code at a till, and scanned merchant codes ----
        api.on("scan.barcodeAndQRCode", r -> {
            api.user(r);
            long deadline = System.currentTimeMillis() / 1000 + 60;
            JsonArray codes = new JsonArray();
            String bar = "28" + store.digits(16);
            codes.add(AppApi.obj("code_id", bar, "barcode", bar, "QRCode", bar, "deadline", deadline));
            return AppApi.obj("0016", codes, "0049", new JsonArray());
        });
        // The pay code screen asks without a merchant; a scanned merchant code sends its bn.
        api.on("scan.paymentMethod", r -> {
            Store.User u = api.user(r);
            String bn = r.get("bn");
            if (!bn.isEmpty() && scanOrders.values().stream().noneMatch(o -> bn.equals(o.get("bn").getAsString()))) {
                throw AppApi.fail("商户不存在");
            }
            return AppApi.obj("paymentMethod", AppApi.arr(AppApi.obj("id", "0016", "name", "通用账户",
                    "money", u.balances.get("main").toPlainString())));
        });
        // Within the password-free limit the balance pays at once; else the cashier asks for the password.
        api.on("scan.pay", r -> {
            Store.User u = api.user(r);
            Store.Bill b = unpaid(r.need("order_id"));
            if (!"0016".equals(r.need("method_id"))) throw AppApi.fail("不支持的支付方式");
            JsonObject l = limit(u);
            if (!"1".equals(l.get("no_password").getAsString()) || b.amount.compareTo(new BigDecimal(l.get("single").getAsString())) > 0) {
                JsonObject o = AppApi.error("1111", "请输入支付密码");
                o.add("result", payMsg(b));
                return o;
            }
            collect(u, b, "main");
            return AppApi.ok(AppApi.obj("order_id", b.no, "amount", b.amount.toPlainString()));
        });
        api.on("scan.queryUserLimit", r -> limit(api.user(r)));
        api.on("scan.limitList", r -> AppApi.obj("single", AppApi.arr(new JsonPrimitive("200"),
                new JsonPrimitive("500"), new JsonPrimitive("1000")),
                "day", AppApi.arr(new JsonPrimitive("1000"), new JsonPrimitive("2000"))));
        api.on("scan.setUserLimitV2", r -> {
            Store.User u = api.user(r);
            UserApis.checkPay(u, r.need("password"));
            JsonObject l = limit(u);
            l.addProperty("no_password", r.get("no_password").equals("1") ? "1" : "0");
            if (!r.get("single").isEmpty()) l.addProperty("single", r.get("single"));
            if (!r.get("day").isEmpty()) l.addProperty("day", r.get("day"));
            return l;
        });
        api.on("scan.NoPassList", r -> {
            api.user(r);
            return new JsonArray();
        });
        api.on("qrcode.barcode", r -> {
            api.user(r);
            String text = r.need("qrcode");
            try {
                text = URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                // kept as sent
            }
            JsonObject c = codes.get(text);
            if (c == null) throw AppApi.fail("无法识别的二维码");
            String type = c.get("access_type").getAsString();
            JsonObject detail = c.deepCopy();
            detail.remove("access_type");
            if (detail.has("order_id")) {
                Store.Bill b = store.bills.get(detail.get("order_id").getAsString());
                detail.addProperty("status", "active");
                detail.addProperty("pay_status", b.paid ? "1" : "0");
                detail.addProperty("is_revoke", "0");
                detail.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            } else if (detail.has("plate_code")) {
                detail.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            }
            return AppApi.obj("access_type", type, "detail", detail);
        });
        // A WeChat link opened the app ("wx|<sign>"): its payer, and the order for the cashier.
        api.on("weixin.getdata", r -> {
            JsonObject link = wxLinks.get(r.need("wxsign"));
            if (link == null) throw AppApi.fail("链接已失效");
            Store.Bill b = unpaid(link.get("order_id").getAsString());
            return AppApi.obj("memberdata", UserApis.userJson(store.users.get(link.get("mobile").getAsString())),
                    "pay_msg", payMsg(b).toString());
        });

        // ---- prepaid cards bound to the account (card package) ----
        api.on("api6.queryOblaLorList", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, BigDecimal> e : cards(api.user(r)).entrySet()) {
                list.add(AppApi.obj("accNo", e.getKey(), "validBal", Store.fen(e.getValue())));
            }
            return list;
        });
        // jmk_pay_pwd is the card's own password (the screen's 卡片密码), as getPwdTrade gave it.
        api.on("api6.bindSandJmk", r -> {
            Map<String, BigDecimal> c = cards(api.user(r));
            String no = r.need("card_no");
            if (c.containsKey(no)) throw AppApi.fail("该卡已绑定");
            if (!named.containsKey(no)) throw AppApi.fail("卡号不存在或已被绑定");
            if (!AppRequest.md5(namedPasswords.get(no)).equalsIgnoreCase(UserApis.hash(r.need("jmk_pay_pwd")))) {
                throw AppApi.fail("卡片密码错误");
            }
            c.put(no, named.remove(no));
            return new JsonObject();
        });
        api.on("api6.unbindSandJmk", r -> {
            Store.User u = api.user(r);
            String no = r.need("card_no");
            if (!cards(u).containsKey(no)) throw AppApi.fail("该卡未绑定");
            UserApis.checkPay(u, r.need("pay_pwd"));
            named.put(no, cards(u).remove(no));
            return new JsonPrimitive(true);
        });
        api.on("api6.queryOblaLorBalance", r -> {
            String no = r.need("acc_no");
            BigDecimal b = cards(api.user(r)).get(no);
            if (b == null) throw AppApi.fail("该卡未绑定");
            return AppApi.obj("main_account", AppApi.obj("accNo", no, "validBal", Store.fen(b)));
        });

        // ---- the cashier: the payer's balance and bound cards pay a bill ----
        // A recharge (trans_kind 0002) is paid from a bank card or a bound card; a bill from the
        // balance or a bound card, a "K" bill (card renewal, paid with the card's password) from a card.
        api.on("api6.jzbGetPayTools", r -> {
            Store.User u = api.user(r);
            JsonArray tools = new JsonArray();
            boolean renewal = store.bills.values().stream().anyMatch(b -> b.tn.equals(r.get("sand_tn")) && b.no.contains("K"));
            if ("0002".equals(r.get("trans_kind"))) {
                for (Map.Entry<String, JsonObject> e : bank(u).entrySet()) {
                    tools.add(tool(e.getValue().get("bank_name").getAsString(), "0204", e.getKey(), BigDecimal.ZERO));
                }
            } else if (!renewal) {
                tools.add(tool("账户余额", "0101", "6600" + u.memberId, u.balances.get("main")));
            }
            for (Map.Entry<String, BigDecimal> e : cards(u).entrySet()) {
                tools.add(tool("杉德卡", "0111", e.getKey(), e.getValue()));
            }
            return AppApi.obj("payTools", tools);
        });
        api.on("api6.openJzbAcc", r -> {
            Store.User u = api.user(r);
            UserApis.checkPay(u, r.need("pay_pwd"));
            u.walletOpened = true;
            return AppApi.obj("accessSystemNo", "6600" + u.memberId);
        });
        AppApi.Handler preOrder = r -> {
            Store.Bill b = unpaid(r.need("customer_order_no"));
            if (b.tn.isEmpty()) b.tn = store.digits(16);
            return AppApi.obj("customerOrderNo", b.no, "accessMid", r.get("access_mid"), "accessSystemNo", "",
                    "deviceType", "0001", "orderSerial", b.tn, "qrCode", "JZB:" + b.tn, "responseCode", "0000",
                    "responseDesc", "成功", "responseStatus", "00", "responseTime", Store.now(), "merchName", b.merchant,
                    "frontUrl", "", "version", "1.0");
        };
        api.on("api6.jzbPreCreateOrder", preOrder);
        api.on("api6.preCreateOrder", preOrder);
        api.on("api6.jzbPayOrder", r -> {
            Store.User u = api.user(r);
            Store.Bill b = unpaid(r.need("customer_order_no"));
            if (!b.tn.equals(r.need("sand_tn"))) throw AppApi.fail("订单不存在或已失效");
            String created = time(b.created, 0);
            return AppApi.obj("accessSystemNo", "", "bussType", "01", "customerOrderNo", b.no, "deviceType", "0001",
                    "merchGoods", b.merchant, "orderAmt", Store.fen(b.amount), "orderCreateTime", created, "orderDesc", b.merchant,
                    "orderManage", AppApi.obj("accessMid", "", "logo", "", "merchName", b.merchant, "merchShortName", b.merchant,
                            "platMid", ""),
                    "orderSerial", b.tn, "orderTimeOut", time(b.created, 30), "orderTitle", b.merchant,
                    "responseCode", "0000", "responseDesc", "成功", "responseStatus", "00", "responseTime", Store.now(),
                    "sandTn", b.tn, "storeId", "", "terminalOn", "", "transKind", "0001", "transType", "0101",
                    "cardNo", "6600" + u.memberId, "version", "1.0");
        });
        // Pays from the balance (0101, pay password) or a bound card (0111/0112: for a "K" bill the
        // card's own password, as SHA-1 hex; else the pay password).
        api.on("api6.jzbTransPay", r -> {
            Store.User u = api.user(r);
            Store.Bill b = unpaid(r.need("customer_order_no"));
            if (!b.tn.equals(r.need("w_sand_tn"))) throw AppApi.fail("订单不存在或已失效");
            if (!Store.fen(b.amount).equals(r.need("w_trans_amt"))) throw AppApi.fail("支付金额与订单金额不符");
            String type = r.need("w_pay_type");
            String pwd = r.need("pt_password");
            if (type.equals("0101")) {
                UserApis.checkPay(u, pwd);
                collect(u, b, "main");
            } else if (type.equals("0111") || type.equals("0112")) {
                String no = r.need("pt_accNo");
                BigDecimal bal = cards(u).get(no);
                if (bal == null) throw AppApi.fail("该卡未绑定");
                if (!b.no.contains("K")) {
                    UserApis.checkPay(u, pwd);
                } else if (!sha1(namedPasswords.get(no)).equalsIgnoreCase(pwd)) {
                    throw AppApi.fail("卡密错误");
                }
                cardMove(u, no, b.amount.negate(), b.merchant);
                pay(b);
            } else {
                throw AppApi.fail("不支持的支付方式");
            }
            return AppApi.obj("responseCode", "000000", "orderSerial", b.tn, "orderAmt", Store.fen(b.amount));
        });
        api.on("api6.sdbUserAuthorized", r -> {
            walletAuthorized.add(api.user(r).memberId);
            return AppApi.obj("status", "1");
        });

        // ---- e-coupons: bought at the cashier, kept per user ----
        api.on("ecoupon.creat", r -> {
            Store.User u = api.user(r);
            JsonObject item = null;
            for (JsonElement e : Store.data("ecoupons").getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.need("id"))) item = e.getAsJsonObject();
            }
            if (item == null) throw AppApi.fail("该券不存在");
            Store.Order o = new Store.Order();
            o.id = "6" + store.digits(5) + store.nextId();
            o.mall = "service";
            o.kind = "ecoupon";
            o.created = Store.now();
            o.address = new JsonObject();
            JsonObject g = item.deepCopy();
            g.addProperty("sku", "ecoupon");
            g.addProperty("bn", "ecoupon");
            g.addProperty("mall", "service");
            g.addProperty("img", "/img/ecoupon.png");
            g.addProperty("account", u.mobile);
            o.items.add(new Store.CartItem(g, 1));
            o.goodsAmount = new BigDecimal(item.get("price").getAsString());
            u.orders.add(o);
            Store.Bill b = store.bill(o);
            final JsonObject bought = item;
            b.onPaid = () -> {
                o.status = Store.PAID;
                long now = System.currentTimeMillis() / 1000;
                u.ecoupons.add(0, AppApi.obj("item_id", store.nextId(), "name", bought.get("name").getAsString(),
                        "dma", bought.get("dma").getAsString(), "start_time", String.valueOf(now),
                        "end_time", String.valueOf(now + 86400L * bought.get("days").getAsLong()),
                        "coupon_bn", store.digits(12), "ecoupon_status", "0", "cashcoupon_id", bought.get("id").getAsString(),
                        "createtime", String.valueOf(now), "cashcoupon_image_url", "", "mobile", u.mobile,
                        "resource", "0"));
            };
            return payMsg(b);
        });
        AppApi.Handler ecoupons = r -> {
            Store.User u = api.user(r);
            String status = r.get("ecoupon_status");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : u.ecoupons) {
                if (status.isEmpty() || status.equals(c.get("ecoupon_status").getAsString())) mine.add(c);
            }
            int size = Math.max(1, r.getInt(r.fields.containsKey("limit") ? "limit" : "page_size", 20));
            int page = Math.max(1, r.getInt(r.fields.containsKey("page") ? "page" : "page_no", 1));
            List<JsonObject> part = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return AppApi.obj("item_list", Store.array(part), "total", String.valueOf(mine.size()));
        };
        api.on("ecoupon.list", ecoupons);
        api.on("ecoupon.list_4_2_2", ecoupons);
        api.on("ecouponCode.show", r -> {
            JsonObject c = ecoupon(api.user(r), r.need("item_id"));
            return AppApi.obj("outputBeanList", AppApi.obj("msgCode", c.get("coupon_bn").getAsString(),
                    "status", c.get("ecoupon_status").getAsString()));
        });
        api.on("ecouponCode.send", r -> {
            JsonObject c = ecoupon(api.user(r), r.need("item_id"));
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
            // The coupon code is only printed to the server's console and no SMS goes out,
            // although the reply says it was sent, unlike the real service, which texts the code
            // to that number.
            System.out.println("[backend] SMS to " + mobile + ": 券码 " + c.get("coupon_bn").getAsString());
            JsonObject o = AppApi.ok(new JsonObject());
            o.addProperty("resultMessage", "券码已发送");
            return o;
        });
    }

    /** Reads data/merchants.json: the tills' codes and orders, and the WeChat links, as bills. */
    private void merchants() {
        JsonObject m = Store.data("merchants").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("codes").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            codes.put(e.getKey(), c);
            if (c.has("order_id")) merchantBill(c.get("order_id").getAsString(), c.get("seller_name").getAsString(), c.get("money"));
        }
        for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("scan").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            scanOrders.put(e.getKey(), o);
            merchantBill(e.getKey(), o.get("name").getAsString(), o.get("money"));
        }
        for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("wx").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            wxLinks.put(e.getKey(), o);
            merchantBill(o.get("order_id").getAsString(), o.get("name").getAsString(), o.get("money"));
        }
    }

    private void merchantBill(String no, String merchant, JsonElement money) {
        Store.Bill b = new Store.Bill();
        b.no = no;
        b.merchant = merchant;
        b.amount = new BigDecimal(money.getAsString());
        store.bills.put(no, b);
    }

    /**
     * The unpaid bill of an order number: a merchant's, or a user's order (found in every user's
     * orders, since the cashier's calls name only the order).
     */
    private Store.Bill unpaid(String no) {
        Store.Bill b = store.bills.get(no);
        Store.Order o = store.order(no);
        if (b == null && o != null && Store.UNPAID.equals(o.status)) b = store.bill(o);
        if (b == null) throw AppApi.fail("订单不存在或已失效");
        if (b.paid) throw AppApi.fail("订单已支付");
        return b;
    }

    /** Pays a bill from one of the user's accounts. */
    private void collect(Store.User u, Store.Bill b, String account) {
        if (!store.move(u, account, b.amount.negate(), b.merchant)) throw AppApi.fail("余额不足");
        pay(b);
    }

    private static void pay(Store.Bill b) {
        b.paid = true;
        b.onPaid.run();
    }

    /** What the cashier (JZBPayActivity) starts from: JzbPayOrderBean's fields, the amount in fen. */
    static JsonObject payMsg(Store.Bill b) {
        return AppApi.obj("order_id", b.no, "order_amount", Store.fen(b.amount), "merchant_name", b.merchant,
                "merchant_id", "", "goods_content", b.merchant, "currency", "156", "order_time", time(b.created, 0),
                "timeout", time(b.created, 30), "trans_type", "0101", "version", "1.0", "pay_kind", "", "sign", "",
                "sign_type", "MD5");
    }

    /** A "yyyy-MM-dd HH:mm:ss" time plus minutes, as "yyyyMMddHHmmss". */
    private static String time(String at, int minutes) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at);
            return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(d.getTime() + minutes * 60_000L));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject tool(String title, String type, String accNo, BigDecimal balance) {
        String bal = Store.fen(balance);
        return AppApi.obj("title", title, "payType", type, "bindedFlag", "1", "whDefault", type.equals("0101") ? "1" : "0",
                "available", "true", "invisibleFlag", "0", "description", "", "img", "", "order", "1", "status", "1",
                "account", AppApi.obj("accNo", accNo, "balance", bal, "useableBalance", bal, "walletBalance", bal,
                        "freezedBalance", "0", "cardType", "P", "accSeq", "1", "bindId", "", "directionsUse", ""));
    }

    private JsonObject ecoupon(Store.User u, String itemId) {
        for (JsonObject c : u.ecoupons) {
            if (c.get("item_id").getAsString().equals(itemId)) return c;
        }
        throw AppApi.fail("券码不存在");
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bank and card type that a card number's prefix tells. */
    static String[] bin(String no) {
        String[] bin = {"", "银联", "借记卡"};
        for (String[] b : BINS) {
            if (no.startsWith(b[0])) bin = b;
        }
        return bin;
    }

    /** A bank card as the list reads it. */
    private JsonObject bankCard(String no) {
        String[] bin = bin(no);
        return AppApi.obj("card_id", store.nextId(), "card_no", mask(no), "bank_name", bin[1],
                "type", bin[2], "icon", "", "webimage", "", "pcimage", "");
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

    /**
     * The user's moves on an account number (the main, proper or coin account, or a bound card), in
     * a month ("yyyy-M") or all.
     */
    private List<JsonObject> moves(Store.User u, String accNo, String month) {
        String account = cards(u).containsKey(accNo) ? accNo : accountOf(u, accNo);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : u.moves) {
            String time = m.get("time").getAsString();
            if (m.get("account").getAsString().equals(account) && (month.isEmpty()
                    || (time.substring(0, 5) + Integer.parseInt(time.substring(5, 7))).equals(month.replaceAll("-0", "-")))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's account (main, proper or coin) that an account number names. */
    private static String accountOf(Store.User u, String accNo) {
        for (String[] a : new String[][]{{"6600", "main"}, {"6602", "proper"}, {"6601", "coin"}}) {
            if (accNo.equals(a[0] + u.memberId)) return a[1];
        }
        throw AppApi.fail("账户不存在");
    }

    /** The user's bound card whose password has this SHA-1 (hex). */
    private String card(Store.User u, String sha1) {
        for (String no : cards(u).keySet()) {
            if (sha1(namedPasswords.get(no)).equalsIgnoreCase(sha1)) return no;
        }
        throw AppApi.fail("卡号或密码错误");
    }

    /** Adds a move on a bound card, whose balance this class keeps, and changes that balance; a negative amount below it fails. */
    private void cardMove(Store.User u, String no, BigDecimal amount, String desc) {
        BigDecimal b = cards(u).get(no).add(amount);
        if (b.signum() < 0) throw AppApi.fail("余额不足");
        cards(u).put(no, b);
        Store.record(u, no, amount, desc, b);
    }

    private static JsonObject account(Store.User u, String name, String prefix) {
        BigDecimal b = u.balances.getOrDefault(name, BigDecimal.ZERO);
        return AppApi.obj("accNo", prefix + u.memberId, "accBal", Store.fen(b), "accHoldBal", "0");
    }
}
