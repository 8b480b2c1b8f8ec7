/*
 * Part of the backend stand-in (see BackendServer): the QS (taxi company) collection backend at
 * /qs/api (JSON posts with a bizApiCode and an MD5 sign; replies carry respCode/respMsg; an account
 * for each QS user, userType "1", balances in signed fen; a transfer's passwd is sealed with the
 * certificate asset sand.cer, whose private half is this stand-in's request key, and must be the
 * user's pay password), the SPS trades the app sends through its API as apiName "sps.trans", the
 * plain web pages (one per weburl_* setting, listed in data/web/pages.json, drawn from
 * data/web/page.html; the e-coupon page, which lists data/ecoupons.json to buy, from
 * data/web/ecoupon.html), and /sps/trans, the SPS server of the card trades (PayCore posts
 * {"bizType", "fields"} and reads {"respCode", "respMsg", "data", "fields"}): for a session of the
 * app's login (userId, sid) it checks cards, keeps the orders of a load (圈存) from a card's main
 * account, of a move (移资) from another card's wallet into it and of a band's recharge paid from the
 * user's balance, and hands back the card commands' data (MAC2, MAC1; the stand-in card holds no
 * keys, so they are zeros); each load, move and band recharge carried out is kept under its card's
 * number (Store.cardTrades), which order.query (LifeApis) lists. Main accounts in fen are the NFC
 * card server's (LifeApis); the check codes printed on the issuer's cards are data/sps/cards.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

import standin.nfc.NfcPayServer;

class OtherApis {

    /** One QS user's collection account and bound bank card. */
    static class QsUser {
        BigDecimal balance = new BigDecimal("88.00");
        String cardName = "";
        String cardNo = "";
        final List<JsonObject> details = new ArrayList<>();
    }

    /** An SPS order of a user: its card, amount in fen and step, and the card's state where a card step began. */
    static class SpsOrder {
        String no;
        String card;
        long amount;
        /** created; credit (a load's MAC2 handed out, the account debited) or debit (a purchase's MAC1); done, reversed. */
        String step = "created";
        long before;
        int counter;
        String in = "";
        /** A band recharge's 充值 row, until the load that writes it onto the card gives the card's balance after it. */
        JsonObject row;
    }

    private final BackendServer server;
    private final Map<String, QsUser> qsUsers = new HashMap<>();
    /** By member id: the last order (00030001) and the last recharge of a band's card (00030012). */
    private final Map<String, SpsOrder> spsOrders = new HashMap<>();
    private final Map<String, SpsOrder> recharges = new HashMap<>();

    OtherApis(BackendServer server) {
        this.server = server;
        // The ready QS user's collection account has a bank card.
        QsUser q = new QsUser();
        Store.User u = server.store.users.get(Store.QS_MOBILE);
        q.cardNo = "6228480402564890018";
        q.cardName = u.realName;
        qsUsers.put(u.memberId, q);
    }

    /** SPS trades through the app API (apiName "sps.trans"): the SMS code (00040004); no other is computed. See AppApi. */
    static void register(AppApi api) {
        api.on("sps.trans", r -> {
            String biz = r.need("bizCode");
            JsonObject data;
            try {
                data = JsonParser.parseString(r.need("requestData").replace("!@", "=").replace("!*", "&")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw AppApi.fail("内部数据格式错误");
            }
            if ("00040004".equals(biz)) {
                String phone = data.has("phoneNum") ? data.get("phoneNum").getAsString() : "";
                if (!phone.matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
                api.store.newSmsCode(phone);
                return AppApi.obj("status", "1");
            }
            throw AppApi.fail("不支持的交易：" + biz);
        });
    }

    byte[] sps(String body) {
        JsonObject reply = AppApi.obj("respCode", "0000", "respMsg", "成功");
        String biz = "?";
        synchronized (server.store) {
            try {
                JsonObject p = JsonParser.parseString(body).getAsJsonObject();
                biz = str(p, "bizType");
                reply.add("data", spsAnswer(biz, p.getAsJsonObject("fields"), reply));
            } catch (AppRequest.Failure e) {
                reply = AppApi.obj("respCode", e.code, "respMsg", e.getMessage());
            } catch (RuntimeException e) {
                reply = AppApi.obj("respCode", "9998", "respMsg", "报文格式错误");
            }
        }
        System.out.println("[backend] sps " + biz + " -> " + reply.get("respCode").getAsString());
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The trade's data; values that the app reads under their own names go into the reply's "fields". */
    private JsonObject spsAnswer(String biz, JsonObject f, JsonObject reply) {
        Store.User u = server.store.sessions.get(str(f, "sid"));
        if (u == null || !u.memberId.equals(str(f, "userId"))) throw new AppRequest.Failure("0001", "请先登录");
        Map<String, Long> accounts = server.api.life.accounts;
        String card = str(f, "CardNo_8B");
        SpsOrder o = spsOrders.get(u.memberId);
        JsonObject d = new JsonObject();
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        switch (biz) {
            case "00050004": // the card's state, and what its wallet may hold (fen); key indexes of load and purchase
                return AppApi.obj("cardNo", card, "status", str(f, "CardExpiry_4B").compareTo(now.substring(0, 8)) < 0 ? "2" : "0",
                        "depositFlag", "0", "depositAmt", "0", "maxAmt", NfcPayServer.WALLET_LIMIT, "rechKey", "01", "consumKey", "01");
            case "00050003": // the card's main account (fen)
                return AppApi.obj("cardNo", card, "sandBal", accounts.getOrDefault(card, 0L));
            case "00050002": { // the check code printed on the card
                JsonElement code = Store.data("sps/cards").getAsJsonObject().get(card);
                if (code == null || !code.getAsString().equals(str(f, "b5t2_checkSum"))) throw AppApi.fail("账户密码或卡密码错");
                return d;
            }
            case "00030002": { // the target card's account (yuan) and the user's pay tools (fen)
                String target = str(f, "b3t2_medium");
                JsonObject tool = AppApi.obj("orgid", "D0000002", "valid", true, "description", "杉德账户", "cardaccs",
                        AppApi.arr(AppApi.obj("medium", "6600" + u.memberId, "accBal", Store.fen(u.balances.get("main")))));
                return AppApi.obj("target", AppApi.obj("cardNo", target, "balanceAmount",
                                BigDecimal.valueOf(accounts.getOrDefault(target, 0L), 2).toPlainString()),
                        "kids", AppApi.arr(AppApi.obj("kid", "00", "tids", AppApi.arr(AppApi.obj("tid", "C01", "orgids", AppApi.arr(tool))))));
            }
            case "00030004": // signing in at the merchant
                return AppApi.obj("batchNo", now.substring(2, 8));
            case "00030003":
            case "00030005":
                return d;
            case "00020011": { // the named card (rgNo) that takes a move or gives a load: its account and limits (fen)
                String in = str(f, "b2t11_rgNo");
                if (!accounts.containsKey(in)) throw AppApi.fail("此卡不存在");
                d.add("busiInfo1", AppApi.obj("cardNo", in, "curBal", accounts.get(in), "curChargeBal", LifeApis.ACCOUNT_LIMIT,
                        "perMaxChargeBal", LifeApis.ACCOUNT_LIMIT, "cardState", "0"));
                d.add("busiInfo2", AppApi.obj("cardNo", str(f, "b2t11_idCardNo"), "cardStatus", "0", "sandBal", accounts.get(in)));
                return d;
            }
            case "00030001":
            case "00030012": { // an order of the card: the load or move (yuan), or the band card's recharge
                boolean order = "00030001".equals(biz);
                o = new SpsOrder();
                o.no = "SPS" + now + server.store.nextId();
                o.card = order ? str(f, "b3t1_cardNo") : card;
                o.amount = Long.parseLong(Store.fen(amount(str(f, order ? "b3t1_orderAmt" : "b3t12_orderAmt"))));
                (order ? spsOrders : recharges).put(u.memberId, o);
                reply.add("fields", AppApi.obj("payAmt", o.amount));
                return AppApi.obj("orderNo", o.no, "orderAmt", o.amount);
            }
            case "00030011": { // the recharge paid from the user's balance into the card's account
                o = open(recharges.get(u.memberId), "created", card);
                if (!("6600" + u.memberId).equals(str(f, "acc"))) throw AppApi.fail("支付账户不存在");
                checkPay(u, str(f, "accp"));
                if (!server.store.move(u, "main", BigDecimal.valueOf(-o.amount, 2), "杉德卡充值")) throw AppApi.fail("账户余额不足");
                accounts.merge(card, o.amount, Long::sum);
                o.step = "done";
                o.row = trade(card, "62", o.amount, accounts.get(card), "充值", now);
                return d;
            }
            case "00030007": { // a load: the card's INITIALIZE answer in, MAC2 out; the account gives the amount
                o = open(o, "created", card);
                String init = str(f, "CpuCardResp"); // balance(4) counter(2) key(1) algorithm(1) random(4) MAC1(4)
                long before = init.length() == 32 ? Long.parseLong(init.substring(0, 8), 16) : -1;
                if (before != Long.parseLong(str(f, "b3t7_beginAmt"))) throw AppApi.fail("卡片余额不符");
                if ("0".equals(str(f, "b3t7_pwdFlag"))) checkPay(u, str(f, "accp"));
                if (accounts.getOrDefault(card, 0L) < o.amount) throw AppApi.fail("主账户余额不足");
                if (before + o.amount > NfcPayServer.WALLET_LIMIT) throw AppApi.fail("圈存后超过钱包限额");
                accounts.merge(card, -o.amount, Long::sum);
                o.step = "credit";
                o.before = before;
                o.counter = Integer.parseInt(init.substring(8, 12), 16);
                // date(4) time(3) MAC2(4) for CREDIT FOR LOAD; the expiry stays.
                return AppApi.obj("rechargeData", AppApi.obj("comData", now + "00000000"), "expireDate", str(f, "CardExpiry_4B"));
            }
            case "00030008": // the load written: the card's balance after it
                o = open(o, "credit", card);
                if (Long.parseLong(str(f, "b3t8_endAmt")) != o.before + o.amount) throw AppApi.fail("圈存金额不符");
                o.step = "done";
                loaded(o, u, now);
                return d;
            case "00030009": // the external authentication's data (no keys: zeros)
                return AppApi.obj("authData", AppApi.obj("comData", "0000000000000000"));
            case "00030013": { // an interrupted load: written if the card's load counter moved on, else given back
                String flag = "0";
                if (o != null && "credit".equals(o.step) && o.card.equals(card)) {
                    if (Integer.parseInt(str(f, "CpuCardResp").substring(8, 12), 16) > o.counter) {
                        o.step = "done";
                        loaded(o, u, now);
                    } else {
                        accounts.merge(card, o.amount, Long::sum);
                        o.step = "reversed";
                        flag = "1";
                    }
                }
                return AppApi.obj("reverseFlag", flag);
            }
            case "00020005": { // a move's purchase from this card for the named card rgNo: MAC1 out
                o = open(o, "created", card);
                String in = str(f, "b2t11_rgNo");
                if (!accounts.containsKey(in) || in.equals(card)) throw AppApi.fail("此卡不存在");
                o.before = Long.parseLong(str(f, "CpuCardResp").substring(0, 8), 16);
                if (o.before < o.amount) throw AppApi.fail("卡内余额不足");
                o.step = "debit";
                o.in = in;
                // terminal sequence(4) date(4) time(3) MAC1(4) for DEBIT FOR PURCHASE
                reply.add("fields", AppApi.obj("CpuCardReq", String.format("%08X", Integer.parseInt(server.store.nextId())) + now + "00000000"));
                return d;
            }
            case "00030006": // the purchase written: the named card's account takes the amount
                o = open(o, "debit", card);
                if (Long.parseLong(str(f, "b2t6_befBal")) != o.before) throw AppApi.fail("扣款金额不符");
                accounts.merge(o.in, o.amount, Long::sum);
                o.step = "done";
                trade(card, "61", o.amount, o.before - o.amount, "移资", now);
                return d;
            default:
                throw AppApi.fail("不支持的交易");
        }
    }

    /** A trade carried out on the card (accType 61 purchase, 62 recharge, 63 load; fen, the balance after it), for order.query. */
    private JsonObject trade(String card, String type, long amount, long after, String name, String now) {
        JsonObject row = AppApi.obj("accType", type,
                "transAmt", String.valueOf(amount), "transBakAmt", String.valueOf(after), "transDate", now.substring(0, 8),
                "transTime", now.substring(8), "mid_name", "杉德卡" + name, "midShortName", name);
        server.store.cardTrades.computeIfAbsent(card, k -> new ArrayList<>()).add(0, row);
        return row;
    }

    /** A load written onto the card (圈存); the user's band recharge of that card, which it carries, takes the card's balance after it. */
    private void loaded(SpsOrder o, Store.User u, String now) {
        SpsOrder r = recharges.get(u.memberId);
        if (r != null && r.row != null && r.card.equals(o.card)) {
            r.row.addProperty("transBakAmt", String.valueOf(o.before + o.amount));
            r.row = null;
        }
        trade(o.card, "63", o.amount, o.before + o.amount, "圈存", now);
    }

    private static SpsOrder open(SpsOrder o, String step, String card) {
        if (o == null || !step.equals(o.step) || !o.card.equals(card)) throw AppApi.fail("订单不存在或已处理");
        return o;
    }

    private static BigDecimal amount(String yuan) {
        try {
            BigDecimal a = new BigDecimal(yuan);
            if (a.signum() > 0) return a;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw AppApi.fail("金额不正确");
    }

    private static void checkPay(Store.User u, String pwd) {
        if (!UserApis.payOk(u, pwd)) throw AppApi.fail("账户密码或卡密码错");
    }

    /** What the app sealed with the certificate asset (RSA/PKCS1 under this stand-in's request key, Base64, URL-encoded), or null. */
    static String openCert(String sealed) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, AppApi.key());
            return new String(rsa.doFinal(Base64.getMimeDecoder().decode(URLDecoder.decode(sealed, "UTF-8"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized byte[] qs(String body) {
        JsonObject reply;
        try {
            JsonObject p = JsonParser.parseString(body).getAsJsonObject();
            if (!p.has("sign") || !sign(p).equalsIgnoreCase(p.get("sign").getAsString())) {
                reply = qsReply("999999", "签名错误");
            } else {
                reply = qsAnswer(p);
            }
        } catch (RuntimeException e) {
            reply = qsReply("999999", "请求格式错误");
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** QsService's sign: md5 of "k=v&..." over the sorted keys, nested objects as JSON text. */
    private static String sign(JsonObject p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(p.asMap()).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            JsonElement v = e.getValue();
            sb.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString()).append('&');
        }
        return AppRequest.md5(sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1));
    }

    private static JsonObject qsReply(String code, String msg) {
        return AppApi.obj("respCode", code, "respMsg", msg);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    private JsonObject qsAnswer(JsonObject p) {
        JsonObject info = p.has("busiInfo") && p.get("busiInfo").isJsonObject() ? p.getAsJsonObject("busiInfo") : new JsonObject();
        String userId = str(p, "userId").isEmpty() ? str(info, "userId") : str(p, "userId");
        Store.User su = server.store.byMember(userId);
        if (su == null || !"1".equals(su.userType)) return qsReply("100001", "用户不存在");
        QsUser u = qsUsers.computeIfAbsent(userId, k -> new QsUser());
        switch (str(p, "bizApiCode")) {
            case "0001000100000019": {
                // Balances in signed fen, as QsAccountPresenter reads them.
                JsonObject r = qsReply("000000", "成功");
                String bal = "+" + Store.fen(u.balance);
                r.add("result", AppApi.arr(AppApi.obj("accountNo", "QS" + userId, "accType", "ACCT01", "status", "01",
                        "busiFreezeBal", "0", "ctuFreezeBal", "0", "accLimit", bal, "validBal", bal, "curBal", bal,
                        "wtdrwBal", bal, "tnFreezeBal", "0", "creditBal", "0")));
                return r;
            }
            case "0001000100000025": {
                JsonObject r = qsReply("000000", "成功");
                JsonArray list = new JsonArray();
                for (JsonObject d : u.details) list.add(d);
                r.add("result", AppApi.obj("datas", list, "total", String.valueOf(list.size())));
                return r;
            }
            case "0001000100000005":
                if ("0003".equals(str(p, "busiType"))) {
                    if (!str(info, "bindBankAccNum").matches("\\d{12,19}")) return qsReply("700001", "银行卡号不正确");
                    u.cardNo = str(info, "bindBankAccNum");
                    u.cardName = str(info, "bindRealUsername");
                }
                if (u.cardNo.isEmpty()) return qsReply("700001", "未绑定银行卡");
                JsonObject r = qsReply("600000", "成功");
                r.add("result", AppApi.obj("accBankof", AccountApis.bin(u.cardNo)[1], "bankAccNum", u.cardNo, "realUsername", u.cardName,
                        "cardNumber", u.cardNo));
                return r;
            case "0001000100000013":
            case "0001000100000014": {
                boolean toCard = str(p, "bizApiCode").endsWith("13");
                BigDecimal amt;
                try {
                    amt = new BigDecimal(str(p, "amt"));
                } catch (NumberFormatException e) {
                    return qsReply("100002", "金额不正确");
                }
                String pwd = openCert(str(p, "passwd"));
                if (pwd == null || su.payPasswordMd5.isEmpty() || !su.payPasswordMd5.equalsIgnoreCase(AppRequest.md5(pwd))) {
                    return qsReply("100004", "支付密码错误");
                }
                if (amt.signum() <= 0 || amt.compareTo(u.balance) > 0) return qsReply("100003", "余额不足");
                if (toCard && u.cardNo.isEmpty()) return qsReply("700001", "未绑定银行卡");
                u.balance = u.balance.subtract(amt);
                if (!toCard) server.store.move(su, "main", amt, "强生账户转入");
                u.details.add(0, AppApi.obj("busiSerial", server.store.digits(12), "accAmt", "-" + amt.toPlainString(),
                        "busiType", toCard ? "0013" : "0014", "busiTypeName", toCard ? "提现到银行卡" : "转入杉德账户",
                        "userId", userId, "statName", "成功", "transTime", Store.now().replaceAll("[^0-9]", "")));
                return qsReply("000000", "成功");
            }
            default:
                return qsReply("999998", "不支持的接口");
        }
    }

    /** A plain page for a weburl_* path (query removed), or null; the e-coupon page lists data/ecoupons.json to buy. */
    byte[] page(String path) {
        JsonElement pages = Store.data("web/pages");
        boolean ecoupons = path.equals("ecoupon/index.html");
        byte[] template = BackendServer.resource(ecoupons ? "data/web/ecoupon.html" : "data/web/page.html");
        if (pages == null || template == null) return null;
        String title = null;
        for (Map.Entry<String, JsonElement> e : pages.getAsJsonObject().entrySet()) {
            if (e.getKey().equals(path) || (e.getKey().endsWith("/") && path.startsWith(e.getKey()))) {
                title = e.getValue().getAsString();
            }
        }
        if (title == null) return null;
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : ecoupons ? Store.data("ecoupons").getAsJsonArray() : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            rows.append(String.format("<li>%s ￥%s <button onclick=\"buy('%s')\">购买</button></li>%n",
                    c.get("name").getAsString(), c.get("price").getAsString(), c.get("id").getAsString()));
        }
        return new String(template, StandardCharsets.UTF_8).replace("{title}", title).replace("{path}", path)
                .replace("{coupons}", rows).getBytes(StandardCharsets.UTF_8);
    }
}
