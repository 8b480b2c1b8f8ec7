/*
 * Part of the backend stand-in (see BackendServer): bills, oil cards and the NFC card's backend.
 * What depends on what the app sent lives in memory: a bill query answers the account's unpaid bills
 * (data/life_bills.json), a bill or an oil card top-up becomes an unpaid service order of the user
 * (OrderApis) that the pay steps offer and order.open lists; the oil cards and bill accounts used
 * become the histories. For the NFC card it hands out the card server's access token, answers the
 * limits before a load or move from the cards' main accounts (data/nfc_cards.json), makes the
 * pre-orders that the card server (standin.nfc.NfcPayServer, through Ledger) carries out on the card
 * (a load with the card password the app sealed with its certificate, which the card verifies), and
 * moves the accounts when it is told how they ended; the SPS trades (OtherApis) use the same accounts.
 * Company and amount lists are fixed data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.nfc.NfcPayServer;

class LifeApis implements NfcPayServer.Ledger {

    private final AppApi api;
    private final Store store;
    /** The order kind of each bill type (LifeFragment's types, OrderActivity's order lists). */
    private static final Map<String, String> BILL_KINDS = Map.of("1", "electricity", "2", "water", "3", "gas",
            "5", "cable", "6", "phonecharges");
    /** Bills found by a query, by their uniqueNo, with what they cost; and the order made for each. */
    private final Map<String, String> bills = new HashMap<>();
    private final Map<String, Store.Order> billOrders = new HashMap<>();
    /** By member id and kind: the oil cards used ("oil") and the bill accounts used (companyId/payType), newest first. */
    private final Map<String, List<Object>> histories = new HashMap<>();
    /** The NFC card server's merchant; what a main account takes at a time, in fen. */
    private static final String MID = "666002157320140";
    static final long ACCOUNT_LIMIT = 500000;
    /** The NFC card server's access token in force. */
    private String nfcToken;
    /** NFC orders by orderNo, the test card's order in doubt first; main accounts of named cards in fen. */
    private final Map<String, JsonObject> nfcOrders = new LinkedHashMap<>();
    final Map<String, Long> accounts = new HashMap<>();
    /** The card password of each load order, sealed by the app with the certificate asset; the card server has the card check it. */
    private final Map<String, String> cardPasswords = new HashMap<>();

    LifeApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        JsonObject doubt = AppApi.obj("orderNo", "NFC20240001", "orderSerialNo", "S20240001", "orderAmt", "1250",
                "orderTitle", "NFC圈存", "busiType", "0129", "status", "04", "inCardNo", "3101000012345678",
                "outCardNo", "3101000012345678", "transBeforeAmt", "5000", "transBeforeDetail", "0000", "cardCountBefore", "12",
                "preProcessId", "P20240001", "mid", MID, "tid", "8" + BackendServer.TEST_MOBILE,
                "createTime", "20240105093015", "updateTime", "20240105093015", "respMsg", "");
        nfcOrders.put("NFC20240001", doubt);
        for (Map.Entry<String, JsonElement> e : Store.data("nfc_cards").getAsJsonObject().entrySet()) {
            accounts.put(e.getKey(), e.getValue().getAsLong());
        }

        api.on("sandapp.qa", r -> {
            // data/api/sandapp.qa.json by qa_type (0001 生活缴费, 0002 话费, 0003 流量, 0004 油卡), then by
            // qa_query_type (0 the page's block, 1 the 常见问题 page); a type it lacks answers no text.
            JsonElement text = api.file("sandapp.qa").getAsJsonObject("result").getAsJsonObject(r.need("qa_type"));
            text = text == null ? null : text.getAsJsonObject().get(r.get("qa_query_type"));
            return text == null ? new JsonObject() : AppApi.obj("qaList", text);
        });
        api.on("life.kind", r -> area(r.need("type")));
        api.on("life.select", r -> {
            api.user(r);
            String account = r.get("payaccount");
            if (account.isEmpty() || "0".equals(account)) account = r.get("filed1");
            if (account.isEmpty()) throw AppApi.fail("请输入户号");
            JsonElement found = Store.data("life_bills").getAsJsonObject().get(account);
            JsonArray list = new JsonArray();
            if (found != null && found.getAsJsonObject().get("type").getAsString().equals(r.get("type"))) {
                JsonObject holder = found.getAsJsonObject();
                for (Map.Entry<String, JsonElement> bill : holder.getAsJsonObject("bills").entrySet()) {
                    String unique = account + bill.getKey();
                    Store.Order paid = billOrders.get(unique);
                    if (paid != null && paid.paid()) continue;
                    bills.put(unique, bill.getValue().getAsString());
                    list.add(AppApi.obj("uniqueNo", unique, "billDate", bill.getKey(), "payAmount", bill.getValue().getAsString(),
                            "sand_amount", bill.getValue().getAsString(), "customerName", holder.get("customerName").getAsString(),
                            "contractNo", account, "sand_fee", "0", "lateFee", "0", "ratio", ""));
                }
            }
            if (list.size() == 0) throw AppApi.fail("未查询到待缴账单");
            return list;
        });
        api.on("life.create", r -> {
            Store.User u = api.user(r);
            String unique = r.need("unique_no");
            String amount = bills.get(unique);
            Store.Order o = billOrders.get(unique);
            if (amount == null || o != null && !Store.UNPAID.equals(o.status) && !Store.CANCELLED.equals(o.status)) {
                throw AppApi.fail("账单不存在或已缴费");
            }
            // The first version sends the account as the first field's value (billKey), its payaccount unset.
            String account = r.get("payaccount").matches("|0|null") ? r.get("billKey") : r.get("payaccount");
            if (o == null || Store.CANCELLED.equals(o.status)) {
                o = api.orders.service(u, BILL_KINDS.getOrDefault(r.get("type"), "water"),
                        r.get("company_name") + "缴费" + r.get("billDate"), amount, account);
                o.items.get(0).good.addProperty("fee_type", r.get("paytype_name"));
                billOrders.put(unique, o);
            }
            List<String> used = history(u, r.get("companyId") + "/" + r.get("payType"));
            used.remove(account);
            used.add(0, account);
            return AppApi.obj("id", o.id);
        });
        api.on("life.history", r -> {
            JsonArray list = new JsonArray();
            for (String a : this.<String>history(api.user(r), r.get("companyId") + "/" + r.get("payType"))) list.add(a);
            return list;
        });
        api.on("fulecard.select", r -> {
            card(r.need("cardNo"));
            JsonArray list = new JsonArray();
            for (String v : new String[]{"100", "200", "500"}) {
                list.add(AppApi.obj("face_value", v, "sale_value", v, "oper_type", "1", "product_name", "加油卡" + v + "元"));
            }
            return list;
        });
        api.on("life.fulecard", r -> {
            Store.User u = api.user(r);
            String cardNo = card(r.get("cardNo"));
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("money")).setScale(2);
            } catch (NumberFormatException | ArithmeticException e) {
                throw AppApi.fail("充值金额不正确");
            }
            if (money.signum() <= 0) throw AppApi.fail("充值金额不正确");
            List<JsonObject> used = history(u, "oil");
            used.removeIf(o -> cardNo.equals(o.get("cardNo").getAsString()));
            used.add(0, AppApi.obj("cardNo", cardNo, "name", r.get("cardname"), "mobile", r.need("mobile")));
            // 中石油 cards are "youcard" orders, 中石化 ones "fulecard" (OilCardRecordDetailActivity).
            Store.Order o = api.orders.service(u, cardNo.startsWith("9") ? "youcard" : "fulecard",
                    "加油卡充值" + money.toPlainString() + "元", money.toPlainString(), cardNo);
            o.items.get(0).good.addProperty("face_amount", money.toPlainString());
            return AppApi.obj("id", o.id, "order_id", o.id);
        });
        api.on("life.fulehistory", r -> {
            // type 0001 lists the 中石油 cards ("9..."), 0002 the 中石化 ones ("100011...").
            String prefix = "0001".equals(r.get("type")) ? "9" : "0002".equals(r.get("type")) ? "100011" : "";
            JsonArray list = new JsonArray();
            for (JsonObject o : this.<JsonObject>history(api.user(r), "oil")) {
                if (o.get("cardNo").getAsString().startsWith(prefix)) list.add(o);
            }
            return list;
        });
        api.on("life.delefulehistory", r -> {
            Store.User u = api.user(r);
            String id = r.get("dele_id");
            this.<JsonObject>history(u, "oil").removeIf(o -> id.equals(o.get("cardNo").getAsString()));
            // An empty dele_id clears a company's bill accounts (LifePresenter.deleteAllHistory).
            this.<String>history(u, r.get("companyId") + "/" + r.get("payType")).removeIf(a -> id.isEmpty() || id.equals(a));
            return AppApi.obj("dele_id", id, "msg", "删除成功");
        });
        api.on("order.query", r -> {
            // The SPS trades carried out on the card (id), newest first, by type (60 all) and date range, one page.
            JsonObject info = com.google.gson.JsonParser.parseString(r.need("busiInfo")).getAsJsonObject();
            String type = info.get("transType").getAsString();
            String from = info.get("startDate").getAsString();
            String to = info.get("endDate").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.cardTrades.getOrDefault(r.get("id"), new ArrayList<>())) {
                String date = t.get("transDate").getAsString();
                if (("60".equals(type) || type.equals(t.get("accType").getAsString()))
                        && date.compareTo(from) >= 0 && (to.isEmpty() || date.compareTo(to) <= 0)) {
                    rows.add(t);
                }
            }
            int size = Math.max(1, Integer.parseInt(info.get("pageLine").getAsString()));
            int start = Math.min(rows.size(), (Math.max(1, Integer.parseInt(info.get("currentPage").getAsString())) - 1) * size);
            return AppApi.obj("datalist", Store.array(rows.subList(start, Math.min(rows.size(), start + size))));
        });
        api.on("nfc.serverGetToken", r -> {
            // One token in force for the app; is_reset 1 (after the card server called it expired) replaces it.
            if (nfcToken == null || "1".equals(r.get("is_reset"))) nfcToken = store.token();
            return AppApi.obj("accessNfcToken", nfcToken, "appId", "NFCAPP01", "responseCode", "000000", "responseStatus", "00",
                    "allowApiList", AppApi.arr(AppApi.obj("apiBusinessType", "0120", "apiRelationMid", MID),
                            AppApi.obj("apiBusinessType", "0130", "apiRelationMid", MID)));
        });
        api.on("nfc.queryBeforeTrans", r -> {
            Store.User u = byToken(r.get("token"));
            // What may move between a card's main account (0204) and a wallet (0206), in fen: a wallet
            // holds up to WALLET_LIMIT, an account takes ACCOUNT_LIMIT at a time.
            long wallet = fen(r.need("walletBeforeAmt"));
            boolean toWallet = "0206".equals(r.get("inAccType"));
            long out = "0206".equals(r.get("outAccType")) ? wallet : account(r.get("outCardNo"));
            long in = toWallet ? wallet : account(r.get("inCardNo"));
            return AppApi.obj("userId", u.memberId, "userName", u.uname, "mid", r.get("mid"), "orderAmt", r.get("orderAmt"),
                    "outCardNo", r.get("outCardNo"), "inCardNo", r.get("inCardNo"), "outAccBalance", String.valueOf(out),
                    "inAccBalance", String.valueOf(in), "maxOutAccBalance", String.valueOf(out),
                    "maxInAccBalance", String.valueOf(toWallet ? NfcPayServer.WALLET_LIMIT - wallet : ACCOUNT_LIMIT),
                    "proceed", "1", "responseCode", "000000", "responseStatus", "00");
        });
        api.on("nfc.cardPreOrder", r -> {
            Store.User u = byToken(r.get("token"));
            if (!token(r.get("accessNfcToken"))) throw AppApi.fail("令牌已失效，请重新读卡");
            long amount = fen(r.need("orderAmt"));
            long wallet = fen(r.need("transBeforeAmt"));
            String in = r.need("inCardNo");
            String out = r.need("outCardNo");
            boolean load = "0129".equals(r.get("busiType"));
            if (amount <= 0) throw AppApi.fail("金额不正确");
            if (load && (amount > account(out) || wallet + amount > NfcPayServer.WALLET_LIMIT)) throw AppApi.fail("圈存金额超过可圈存金额");
            if (!load && (!"0137".equals(r.get("busiType")) || in.equals(out) || !in.startsWith("72"))) throw AppApi.fail("请先读取本人记名主卡");
            if (!load && amount > wallet) throw AppApi.fail("移资金额超过电子钱包金额");
            String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
            JsonObject o = AppApi.obj("orderNo", "NFC" + store.digits(8) + store.nextId(), "orderSerialNo", r.get("uuid"),
                    "orderAmt", String.format("%012d", amount), "orderTitle", r.get("orderTitle"), "busiType", r.get("busiType"),
                    "status", "03", "inCardNo", in, "outCardNo", out, "transBeforeAmt", String.valueOf(wallet),
                    "transBeforeDetail", r.get("transBeforeDetail"), "cardCountBefore", r.get("cardCountBefore"),
                    "preProcessId", "P" + store.digits(10), "mid", r.get("mid"), "tid", r.get("tid"), "userId", u.memberId,
                    "createTime", now, "updateTime", now, "respMsg", "");
            if (load) {
                String pin = OtherApis.openCert(r.get("cardPwd"));
                if (pin == null || !pin.matches("(\\d\\d){2,6}")) throw AppApi.fail("请输入正确的卡密码");
                cardPasswords.put(o.get("orderNo").getAsString(), pin);
            }
            nfcOrders.put(o.get("orderNo").getAsString(), o);
            JsonObject reply = AppApi.obj("responseCode", "000000", "responseStatus", "00");
            for (String k : new String[]{"orderNo", "orderSerialNo", "orderAmt", "busiType", "preProcessId"}) reply.add(k, o.get(k));
            return reply;
        });
        api.on("nfc.oblaLorQuery", r -> {
            JsonArray list = new JsonArray();
            String orderNo = r.get("orderNo");
            String status = r.get("status");
            for (JsonObject o : nfcOrders.values()) {
                if ((orderNo.isEmpty() || orderNo.equals(o.get("orderNo").getAsString()))
                        && (status.isEmpty() || status.contains(o.get("status").getAsString()))) {
                    list.add(o);
                }
            }
            return AppApi.obj("responseCode", "000000", "oblaLorOrderList", list);
        });
        api.on("nfc.serverNfcCardResultCheck", r -> {
            if (!token(r.need("accessNfcToken"))) throw AppApi.fail("token已失效");
            JsonObject o = nfcOrders.get(r.need("orderCode"));
            if (o == null) throw AppApi.fail("订单不存在");
            o.addProperty("status", "02");
            return AppApi.obj("orderNo", o.get("orderNo").getAsString(), "orderAmt", o.get("orderAmt").getAsString(),
                    "preProcessId", o.get("preProcessId").getAsString(), "busiType", o.get("busiType").getAsString(), "responseCode", "000000");
        });
    }

    // ---- the NFC card server's side (NfcPayServer.Ledger), called from its own threads ----

    @Override
    public boolean token(String accessNfcToken) {
        synchronized (store) {
            return accessNfcToken != null && accessNfcToken.equals(nfcToken);
        }
    }

    @Override
    public long account(String cardNo) {
        synchronized (store) {
            return accounts.getOrDefault(cardNo, 0L);
        }
    }

    /** A load (0129) is carried out on its in-card's wallet, a move (0137) debits its out-card's wallet. */
    @Override
    public long order(String orderCode, String preProcessId, String cardNo) {
        synchronized (store) {
            JsonObject o = nfcOrders.get(orderCode);
            boolean load = o != null && "0129".equals(o.get("busiType").getAsString());
            if (o == null || !"03".equals(o.get("status").getAsString()) || !preProcessId.equals(o.get("preProcessId").getAsString())
                    || !cardNo.equals(o.get(load ? "inCardNo" : "outCardNo").getAsString())) {
                return -1;
            }
            return Long.parseLong(o.get("orderAmt").getAsString());
        }
    }

    @Override
    public String cardPassword(String orderCode) {
        synchronized (store) {
            return cardPasswords.getOrDefault(orderCode, "");
        }
    }

    /** A load written takes its amount from the out-card's main account, a move's debit gives it to the in-card's. */
    @Override
    public void done(String orderCode, String status) {
        synchronized (store) {
            JsonObject o = nfcOrders.get(orderCode);
            o.addProperty("status", status);
            o.addProperty("updateTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
            if ("00".equals(status)) {
                boolean load = "0129".equals(o.get("busiType").getAsString());
                String card = o.get(load ? "outCardNo" : "inCardNo").getAsString();
                accounts.merge(card, (load ? -1 : 1) * Long.parseLong(o.get("orderAmt").getAsString()), Long::sum);
            }
        }
    }

    private Store.User byToken(String token) {
        for (Store.User u : store.users.values()) {
            if (token.equals(u.token)) return u;
        }
        throw new AppRequest.Failure(AppRequest.NOT_LOGGED_IN, "请先登录");
    }

    private static long fen(String amount) {
        try {
            return Long.parseLong(amount.trim());
        } catch (NumberFormatException e) {
            throw AppApi.fail("金额不正确");
        }
    }

    /** 中石油 "9" + 15 digits, 中石化 "100011" + 13 digits; anything else is refused. */
    static String card(String cardNo) {
        if (!cardNo.matches("9\\d{15}|100011\\d{13}")) throw AppApi.fail("请输入正确的卡号");
        return cardNo;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> history(Store.User u, String kind) {
        return (List<T>) histories.computeIfAbsent(u.memberId + ":" + kind, k -> new ArrayList<>());
    }

    private static JsonElement area(String type) {
        String company;
        switch (type) {
            case "1": company = "国网上海市电力公司"; break;
            case "3": company = "上海燃气"; break;
            case "5": company = "东方有线"; break;
            case "6": company = "上海电信"; break;
            default: company = "上海城投水务";
        }
        JsonObject field = AppApi.obj("name", "户号", "description", "请输入户号", "filedNum", 1, "filedType", 0, "inputType", 0);
        JsonObject pay = AppApi.obj("agencyNo", "SH" + type + "001", "payComname", company,
                "payType", AppApi.arr(AppApi.obj("typeId", "2", "typeName", "户号")), "speDes", AppApi.arr(field));
        JsonObject city = AppApi.obj("cityId", "310100", "cityName", "上海", "payCommInfos", AppApi.arr(pay));
        return AppApi.obj("billBaseData", AppApi.arr(AppApi.obj("provinceId", "310000", "cityList", AppApi.arr(city))));
    }
}
