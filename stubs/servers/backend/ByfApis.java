/*
 * Part of the backend stand-in (see BackendServer): 一码通 (boepay) goods by card type
 * (data/boepay_goods.json, with their stock), orders made of them (an unpaid order of the user that
 * the pay steps offer, and its codes, sent once it is paid), the orders as order.open lists and
 * shows them (and their codes as the new order detail's rows), whether an order has codes left to use, the account check before codes are sent, and
 * sending (binding) a user's unused codes to a registered account. Orders and codes live in memory
 * (Store.User.byfOrders).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

class ByfApis {

    private final Store store;
    /** The goods on sale by cid (data/boepay_goods.json); their "store" goes down as orders are made. */
    private final JsonObject goods = Store.data("boepay_goods").getAsJsonObject();

    ByfApis(AppApi api) {
        this.store = api.store;
        api.on("boepay.glist", r -> {
            JsonObject cat = goods.getAsJsonObject(r.get("cid").isEmpty() ? "241" : r.get("cid"));
            if (cat == null) return AppApi.obj("marketable", false, "byf_sale", "0", "data", new JsonArray());
            JsonObject o = cat.deepCopy();
            boolean left = false;
            for (JsonElement e : cat.getAsJsonArray("data")) left |= e.getAsJsonObject().get("store").getAsInt() > 0;
            o.addProperty("marketable", cat.getAsJsonArray("data").size() > 0);
            o.addProperty("byf_sale", left ? "1" : "0");
            o.addProperty("cash_id", r.get("cid").isEmpty() ? "241" : r.get("cid"));
            return o;
        });
        api.on("boepay.create", r -> {
            Store.User u = api.user(r);
            if (!u.certified) return AppApi.error("500001", "购买一码通需先完成实名认证");
            int n = r.getInt("num", 0);
            JsonObject cat = goods.getAsJsonObject(r.need("cash_id"));
            if (cat == null || n < 1 || n > 100) throw AppApi.fail("商品或数量不正确");
            JsonObject item = null;
            for (JsonElement e : cat.getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("item_id").getAsString().equals(r.get("item_id"))) item = e.getAsJsonObject();
            }
            BigDecimal face;
            try {
                // A custom amount (ByfTabFragment: above 0, at most 5000) or the item's face value.
                face = "Y".equals(r.get("is_custom")) ? new BigDecimal(r.need("money")).setScale(2, RoundingMode.DOWN)
                        : item.get("face_amount").getAsBigDecimal().setScale(2);
            } catch (RuntimeException e) {
                throw AppApi.fail("商品不存在");
            }
            if (face.signum() <= 0 || face.compareTo(BigDecimal.valueOf(5000)) > 0) throw AppApi.fail("金额不正确");
            if (item != null && item.get("store").getAsInt() < n) throw AppApi.fail("该商品已售罄");
            // The fee: the chosen pay mode's rate, else the card type's, in percent of the face value.
            int rate = cat.get("default_ratio").getAsInt();
            for (JsonElement e : cat.getAsJsonArray("payment_mode")) {
                if (e.getAsJsonObject().get("payment_mode").getAsString().equals(r.get("payment_mode"))) {
                    rate = e.getAsJsonObject().get("rate_amount").getAsInt();
                }
            }
            BigDecimal total = face.multiply(BigDecimal.valueOf(n * (100L + rate))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            if (item != null) item.addProperty("store", item.get("store").getAsInt() - n);
            Store.Order o = api.orders.service(u, "boepay", "一码通" + face.toPlainString() + "元", total.toPlainString(), u.mobile);
            o.items.get(0).num = n;
            JsonObject j = store.byfOrder(u, face, n);
            for (JsonElement e : j.getAsJsonArray("order_items")) e.getAsJsonObject().addProperty("order_id", o.id);
            j.addProperty("order_id", o.id);
            j.addProperty("sdorder_id", "SD" + o.id);
            j.addProperty("total_amount", total);
            j.addProperty("final_amount", total.toPlainString());
            j.addProperty("rate_amount", total.subtract(face.multiply(BigDecimal.valueOf(n))).toPlainString());
            for (String k : new String[]{"pay_status", "send_status", "use_status", "payed", "paytime"}) j.addProperty(k, "0");
            j.addProperty("status", "active");
            j.addProperty("payment", "");
            j.addProperty("payment_type", r.get("payment_mode"));
            u.byfOrders.add(j);
            return AppApi.obj("order_id", o.id);
        });
        api.on("boepay.confirmCoupon", r -> {
            Store.User u = api.user(r);
            sync(u);
            for (JsonObject o : u.byfOrders) {
                if (!o.get("order_id").getAsString().equals(r.need("order_id")) || !"1".equals(o.get("pay_status").getAsString())) continue;
                for (JsonElement e : o.getAsJsonArray("order_items")) {
                    if (e.getAsJsonObject().get("status").getAsInt() == 0) return AppApi.ok(new JsonPrimitive(true));
                }
            }
            return AppApi.ok(new JsonPrimitive(false));
        });
        api.on("boepay.getSdbUserinfo", r -> {
            api.user(r);
            Store.User to = "profile".equals(r.get("type")) ? store.users.get(r.need("account")) : null;
            return to == null ? new JsonObject() : AppApi.obj("merchRegName", regName(to));
        });
        api.on("boepay.bind", r -> {
            Store.User u = api.user(r);
            sync(u);
            Store.User to = "profile".equals(r.get("type")) ? store.users.get(r.need("account")) : null;
            if (to == null) throw AppApi.fail("查无此账号信息");
            List<JsonObject> items = new ArrayList<>();
            for (String id : ids(r.need("item_id"))) {
                JsonObject it = item(u, id);
                if (it == null || it.get("status").getAsInt() != 0) throw AppApi.fail("券码不可转让：" + id);
                items.add(it);
            }
            for (JsonObject it : items) {
                it.addProperty("status", 1);
                it.addProperty("sand_account", to.mobile);
                it.addProperty("bind_type", r.get("type"));
            }
            for (JsonObject o : u.byfOrders) {
                boolean left = false;
                for (JsonElement e : o.getAsJsonArray("order_items")) {
                    left |= e.getAsJsonObject().get("status").getAsInt() == 0;
                }
                if (!left) o.addProperty("use_status", "1");
            }
            return new JsonObject();
        });
    }

    /** order.open for boepayOrders: api_type "list" pages the orders of a type, "detail" is one order. */
    JsonElement orders(AppRequest r, Store.User u) {
        sync(u);
        if ("detail".equals(r.get("api_type"))) {
            for (JsonObject o : u.byfOrders) {
                if (o.get("order_id").getAsString().equals(r.need("order_id"))) return o;
            }
            throw AppApi.fail("订单不存在");
        }
        String type = r.get("type");
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.byfOrders.size() - 1; i >= 0; i--) {
            JsonObject o = u.byfOrders.get(i);
            boolean dead = "dead".equals(o.get("status").getAsString());
            boolean unpaid = "0".equals(o.get("pay_status").getAsString());
            if (type.equals("dead") ? dead : type.equals("nopay") ? unpaid && !dead
                    : !type.equals("finish") || !unpaid && !dead) {
                all.add(o);
            }
        }
        int size = Math.max(1, r.getInt("size", 10));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        return AppApi.obj("data", Store.array(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    /** The codes of a 一码通 order as rows of the new order detail (OrderNewDetailAdapter's boepay rows). */
    JsonArray detailRows(Store.Order o) {
        boolean paid = o.paid();
        JsonArray rows = new JsonArray();
        for (Store.User u : store.users.values()) {
            for (JsonObject j : u.byfOrders) {
                if (!j.get("order_id").getAsString().equals(o.id)) continue;
                for (JsonElement e : j.getAsJsonArray("order_items")) {
                    JsonObject it = e.getAsJsonObject();
                    rows.add(AppApi.obj("goods_id", "", "name", "一码通", "img", "", "price", it.get("price").getAsString(),
                            "nums", "1", "code", paid ? it.get("serial").getAsString() : "", "status_theme", "#FFECEB",
                            "status", it.get("status").getAsInt() == 0 ? "未使用" : "已转赠", "send_status", paid ? "已发送" : "未发送",
                            "extend", paid ? AppApi.arr(AppApi.obj("name", "boepay_code", "text", "券码", "value", it.get("serial").getAsString()),
                                    AppApi.obj("name", "boepay_valid_date", "text", "有效期", "value", new java.text.SimpleDateFormat("yyyy-MM-dd")
                                            .format(new java.util.Date(it.get("validtime").getAsLong() * 1000))))
                                    : new JsonArray()));
                }
            }
        }
        return rows;
    }

    /** Brings the user's orders made by boepay.create up to their pay step: paid ones have sent their codes. */
    private static void sync(Store.User u) {
        for (Store.Order o : u.orders) {
            for (JsonObject j : u.byfOrders) {
                if (!j.get("order_id").getAsString().equals(o.id) || !"0".equals(j.get("pay_status").getAsString())) continue;
                if (Store.CANCELLED.equals(o.status)) {
                    j.addProperty("status", "dead");
                } else if (!Store.UNPAID.equals(o.status)) {
                    j.addProperty("pay_status", "1");
                    j.addProperty("send_status", "2");
                    j.addProperty("use_status", "2");
                    j.addProperty("status", "finish");
                    j.addProperty("payment", "杉德支付");
                    j.add("payed", j.get("final_amount"));
                    j.addProperty("paytime", String.valueOf(System.currentTimeMillis() / 1000));
                }
            }
        }
    }

    private static String regName(Store.User u) {
        return u.realName.isEmpty() ? u.uname : u.realName;
    }

    /** The item ids as BindSendActivity sends them: a JSON array text, or one plain id. */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) ids.add(e.getAsString());
        } catch (JsonParseException | IllegalStateException e) {
            ids.add(text);
        }
        return ids;
    }

    private static JsonObject item(Store.User u, String id) {
        for (JsonObject o : u.byfOrders) {
            if (!"1".equals(o.get("pay_status").getAsString())) continue;
            for (JsonElement e : o.getAsJsonArray("order_items")) {
                if (e.getAsJsonObject().get("item_id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
