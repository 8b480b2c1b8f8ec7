/*
 * Part of the backend stand-in (see BackendServer): 一码通 (boepay) orders as order.open lists and
 * shows them, the account check before codes are sent, and sending (binding) a user's unused codes
 * to a registered account. Orders and codes live in memory (Store.User.byfOrders).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class ByfApis {

    private final Store store;

    ByfApis(AppApi api) {
        this.store = api.store;
        api.on("boepay.getSdbUserinfo", r -> {
            api.user(r);
            Store.User to = "profile".equals(r.get("type")) ? store.users.get(r.need("account")) : null;
            return to == null ? new JsonObject() : AppApi.obj("merchRegName", regName(to));
        });
        api.on("boepay.bind", r -> {
            Store.User u = api.user(r);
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
