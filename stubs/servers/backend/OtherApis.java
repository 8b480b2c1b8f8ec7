/*
 * Part of the backend stand-in (see BackendServer): the QS (taxi company) collection backend at
 * /qs/api (JSON posts with a bizApiCode and an MD5 sign; replies carry respCode/respMsg; an account
 * for each QS user, userType "1", balances in signed fen), the SPS
 * trades the app sends through its API as apiName "sps.trans", the plain web pages (one per
 * weburl_* setting, listed in data/web/pages.json, drawn from data/web/page.html), and
 * /sps/trans, the SPS server address of the device code, which answers every trade "not supported".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class OtherApis {

    /** One QS user's collection account and bound bank card. */
    static class QsUser {
        BigDecimal balance = new BigDecimal("88.00");
        String cardName = "";
        String cardNo = "";
        final List<JsonObject> details = new ArrayList<>();
    }

    private final BackendServer server;
    private final Map<String, QsUser> qsUsers = new HashMap<>();

    OtherApis(BackendServer server) {
        this.server = server;
        // The ready QS user's collection account has a bank card.
        QsUser q = new QsUser();
        Store.User u = server.store.users.get(Store.QS_MOBILE);
        q.cardNo = "6228480402564890018";
        q.cardName = u.realName;
        qsUsers.put(u.memberId, q);
    }

    /** SPS trades through the app API (apiName "sps.trans"); see AppApi. */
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
            JsonElement file = Store.data("sps/" + biz);
            if (file == null) throw AppApi.fail("不支持的交易：" + biz);
            return file;
        });
    }

    byte[] sps(Map<String, String> form) {
        JsonObject o = AppApi.error("9999", "不支持的交易");
        return o.toString().getBytes(StandardCharsets.UTF_8);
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

    /** A plain page for a weburl_* path (query removed), or null. */
    byte[] page(String path) {
        JsonElement pages = Store.data("web/pages");
        byte[] template = BackendServer.resource("data/web/page.html");
        if (pages == null || template == null) return null;
        String title = null;
        for (Map.Entry<String, JsonElement> e : pages.getAsJsonObject().entrySet()) {
            if (e.getKey().equals(path) || (e.getKey().endsWith("/") && path.startsWith(e.getKey()))) {
                title = e.getValue().getAsString();
            }
        }
        if (title == null) return null;
        return new String(template, StandardCharsets.UTF_8).replace("{title}", title).replace("{path}", path)
                .getBytes(StandardCharsets.UTF_8);
    }
}
