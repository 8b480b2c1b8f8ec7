/*
 * Part of the backend stand-in (see BackendServer): answers the app's API at /app/api. Each
 * request is decoded and its sign checked (AppRequest), then answered by apiName: from memory for
 * what depends on what the app sent (UserApis, ShopApis, OrderApis, AccountApis, ByfApis), else from the
 * data file data/api/<apiName>.json. A reply is {"resultCode":"0000","resultMessage":...,
 * "result":...}; errors carry another resultCode and the message the app shows.
 * A data file holds the reply's fields (usually just "result"); "{host}" in it becomes this
 * server's address; "_need" lists fields the request must carry and "_login" asks for a logged-in
 * code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

class AppApi {

    interface Handler {
        /** The reply's result, or a whole reply (a JsonObject holding "resultCode"). */
        JsonElement handle(AppRequest r);
    }

    final BackendServer server;
    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    ShopApis shop;
    ByfApis byf;
    OrderApis orders;
    LifeApis life;
    private static PrivateKey key;

    AppApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        new UserApis(this);
        shop = new ShopApis(this);
        byf = new ByfApis(this);
        orders = new OrderApis(this);
        new AccountApis(this);
        OtherApis.register(this);
        life = new LifeApis(this);
    }

    void on(String apiName, Handler h) {
        handlers.put(apiName, h);
    }

    static synchronized PrivateKey key() {
        if (key == null) {
            byte[] b = BackendServer.resource("private_key.txt");
            if (b == null) {
                throw new IllegalStateException("stubs/servers/backend/private_key.txt is missing");
            }
            key = AppRequest.readKey(new String(b, StandardCharsets.US_ASCII));
        }
        return key;
    }

    /** Answers the app's signed form, or with pageApi a web page's call of that API (its fields in the clear). */
    byte[] answer(Map<String, String> form, String pageApi) {
        JsonObject reply;
        String apiName = "?";
        try {
            AppRequest r = pageApi == null ? new AppRequest(form, key()) : new AppRequest(pageApi, form);
            apiName = r.apiName;
            if (apiName == null || apiName.isEmpty()) {
                throw new AppRequest.Failure(AppRequest.ERROR, "接口名称为空");
            }
            Handler h = handlers.get(apiName);
            JsonElement result;
            if (h != null) {
                synchronized (store) {
                    result = h.handle(r);
                }
            } else {
                result = fromFile(r);
            }
            if (result instanceof JsonObject && ((JsonObject) result).has("resultCode")) {
                reply = (JsonObject) result;
            } else {
                reply = ok(result);
            }
        } catch (AppRequest.Failure f) {
            reply = error(f.code, f.getMessage());
        }
        System.out.println("[backend] " + apiName + " -> " + reply.get("resultCode").getAsString());
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement fromFile(AppRequest r) {
        JsonObject file = file(r.apiName);
        if (file.has("_need")) {
            for (JsonElement f : file.getAsJsonArray("_need")) {
                r.need(f.getAsString());
            }
            file.remove("_need");
        }
        if (file.has("_login")) {
            user(r);
            file.remove("_login");
        }
        if (!file.has("resultCode")) {
            JsonObject reply = ok(file.has("result") ? file.get("result") : new JsonObject());
            for (Map.Entry<String, JsonElement> e : file.entrySet()) {
                reply.add(e.getKey(), e.getValue());
            }
            return reply;
        }
        return file;
    }

    /** data/api/<apiName>.json, "{host}" made this server's address. */
    JsonObject file(String apiName) {
        byte[] b = BackendServer.resource("data/api/" + apiName + ".json");
        if (b == null) {
            throw new AppRequest.Failure(AppRequest.ERROR, "不支持的接口：" + apiName);
        }
        String text = new String(b, StandardCharsets.UTF_8).replace("{host}", server.base());
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0000");
        o.addProperty("resultMessage", "成功");
        o.add("result", result == null ? new JsonObject() : result);
        return o;
    }

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", message);
        o.add("result", new JsonObject());
        return o;
    }

    /** The logged-in user named by the request's "code" (or "token"); else the "please log in" reply. */
    Store.User user(AppRequest r) {
        String code = r.get("code");
        Store.User u = code.isEmpty() ? null : store.sessions.get(code);
        if (u == null) {
            throw new AppRequest.Failure(AppRequest.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** The user named by "member_id" (the api6 calls send that instead of a code). */
    Store.User member(AppRequest r) {
        String id = r.get("member_id");
        if (id.isEmpty()) id = r.get("memberId");
        Store.User u = id.isEmpty() ? null : store.byMember(id);
        if (u == null) {
            if (!r.get("code").isEmpty()) return user(r);
            throw new AppRequest.Failure(AppRequest.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static AppRequest.Failure fail(String message) {
        return new AppRequest.Failure(AppRequest.ERROR, message);
    }
}
