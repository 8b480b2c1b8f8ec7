/*
 * Part of the backend stand-in (see BackendServer): bills, phone top-up, oil cards and the NFC card
 * checks. Bills and orders depend on what the app sent and live in memory: a bill query answers the
 * unpaid bills of the account, an order for a bill, an amount or an oil card is an unpaid order of
 * the user that the pay steps (OrderApis) then offer; the oil cards used become the card history.
 * The company, amount and package lists are fixed data here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LifeApis {

    private final AppApi api;
    private final Store store;
    /** Bills found by a query, by their uniqueNo, with what they cost. */
    private final Map<String, BigDecimal> bills = new HashMap<>();
    /** Oil cards used, by user code: {cardNo, name, mobile}. */
    private final Map<String, List<JsonObject>> oilCards = new HashMap<>();
    /** NFC tokens handed out. */
    private final List<String> nfcTokens = new ArrayList<>();
    /** NFC orders of the test card, by orderNo. */
    private final Map<String, JsonObject> nfcOrders = new HashMap<>();

    LifeApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        JsonObject doubt = AppApi.obj("orderNo", "NFC20240001", "orderSerialNo", "S20240001", "orderAmt", "1250",
                "orderTitle", "NFC圈存", "busiType", "0129", "status", "04", "inCardNo", "3101000012345678",
                "outCardNo", "3101000012345678", "transBeforeAmt", "5000", "transBeforeDetail", "0000", "cardCountBefore", "12",
                "preProcessId", "P20240001", "mid", "666002157320140", "tid", "8" + BackendServer.TEST_MOBILE,
                "createTime", "20240105093015", "updateTime", "20240105093015", "respMsg", "");
        nfcOrders.put("NFC20240001", doubt);

        api.on("sandapp.qa", r -> AppApi.obj("qaList", "<p>常见问题</p>"));
        api.on("life.kind", r -> area(r.need("type")));
        api.on("life.select", r -> {
            api.user(r);
            String account = r.get("payaccount");
            if (account.isEmpty() || "0".equals(account)) account = r.get("filed1");
            if (account.isEmpty()) throw AppApi.fail("请输入户号");
            JsonArray list = new JsonArray();
            for (String month : new String[]{"202401", "202402"}) {
                String unique = account + month;
                BigDecimal amount = new BigDecimal("86.50");
                bills.put(unique, amount);
                list.add(AppApi.obj("uniqueNo", unique, "billDate", month, "payAmount", amount.toPlainString(),
                        "sand_amount", amount.toPlainString(), "customerName", "张*", "sand_fee", "0", "lateFee", "0", "ratio", ""));
            }
            return list;
        });
        api.on("life.create", r -> {
            BigDecimal amount = bills.remove(r.need("unique_no"));
            if (amount == null) throw AppApi.fail("账单不存在或已缴费");
            return AppApi.obj("id", order(api.user(r), "life", amount).id);
        });
        api.on("life.history", r -> {
            api.user(r);
            return new JsonArray();
        });
        api.on("phone.select", r -> {
            String phone = r.need("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
            JsonArray sale = new JsonArray();
            for (String amt : new String[]{"30", "50", "100"}) {
                sale.add(AppApi.obj("orderAmt", amt, "payAmt", new BigDecimal(amt).multiply(new BigDecimal("0.995")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            }
            return AppApi.obj("cityeOperator", "上海移动", "sale", sale);
        });
        api.on("phone.recharge", r -> {
            Store.User u = api.user(r);
            if (!r.need("phoneNumber").matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
            return AppApi.obj("id", order(u, "phone", new BigDecimal(r.need("amount"))).id);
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
            JsonObject used = AppApi.obj("cardNo", cardNo, "name", r.get("cardname"), "mobile", r.need("mobile"));
            oilCards.computeIfAbsent(u.code, k -> new ArrayList<>()).add(0, used);
            return AppApi.obj("id", order(u, "oil", new BigDecimal(r.need("money"))).id);
        });
        api.on("life.fulehistory", r -> {
            Store.User u = api.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject o : oilCards.getOrDefault(u.code, new ArrayList<>())) list.add(o);
            return list;
        });
        api.on("life.delefulehistory", r -> {
            Store.User u = api.user(r);
            String id = r.need("dele_id");
            oilCards.getOrDefault(u.code, new ArrayList<>()).removeIf(o -> id.equals(o.get("cardNo").getAsString()));
            return AppApi.obj("dele_id", id);
        });
        api.on("order.query", r -> {
            // The card's transactions (data/card_trans.json, newest first), by type (60 all) and date range, one page.
            JsonObject info = com.google.gson.JsonParser.parseString(r.need("busiInfo")).getAsJsonObject();
            String type = info.get("transType").getAsString();
            String from = info.get("startDate").getAsString();
            String to = info.get("endDate").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Store.data("card_trans").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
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
            String token = store.token();
            nfcTokens.add(token);
            return AppApi.obj("accessNfcToken", token, "appId", "NFCAPP01", "responseCode", "000000",
                    "allowApiList", AppApi.arr(AppApi.obj("apiBusinessType", "0120", "apiRelationMid", "666002157320140")));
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
            if (!nfcTokens.contains(r.need("accessNfcToken"))) throw AppApi.fail("token已失效");
            JsonObject o = nfcOrders.get(r.need("orderCode"));
            if (o == null) throw AppApi.fail("订单不存在");
            o.addProperty("status", "02");
            return AppApi.obj("orderNo", o.get("orderNo").getAsString(), "orderAmt", o.get("orderAmt").getAsString(),
                    "preProcessId", o.get("preProcessId").getAsString(), "busiType", o.get("busiType").getAsString(), "responseCode", "000000");
        });
    }

    /** 中石油 "9" + 15 digits, 中石化 "100011" + 13 digits; anything else is refused. */
    private static String card(String cardNo) {
        if (!cardNo.matches("9\\d{15}|100011\\d{13}")) throw AppApi.fail("请输入正确的卡号");
        return cardNo;
    }

    private Store.Order order(Store.User u, String kind, BigDecimal amount) {
        Store.Order o = new Store.Order();
        o.id = "3" + store.digits(5) + store.nextId();
        o.mall = kind;
        o.created = Store.now();
        o.goodsAmount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        u.orders.add(o);
        return o;
    }

    private static JsonElement area(String type) {
        String company;
        switch (type) {
            case "1": company = "国网上海市电力公司"; break;
            case "3": company = "上海燃气"; break;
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
