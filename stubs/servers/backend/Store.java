/*
 * Part of the backend stand-in (see BackendServer): what it keeps in memory, the users with their
 * sessions, carts, addresses, orders, balances and collections, and the goods catalogue it reads
 * from data/goods.json. One test user exists from the start.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Store {

    /** One line of a cart: a catalogue good and how many. */
    static class CartItem {
        final JsonObject good;
        int num;

        CartItem(JsonObject good, int num) {
            this.good = good;
            this.num = num;
        }
    }

    /** An order; status is one of UNPAID, PAID, CANCELLED, RECEIVED. */
    static class Order {
        String id;
        String mall;
        /** For service orders (mall "service"): what was bought, e.g. "mobile", "mobile_flow". */
        String kind = "";
        String status = UNPAID;
        String created;
        JsonObject address;
        final List<CartItem> items = new ArrayList<>();
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;

        BigDecimal total() {
            return goodsAmount.add(freight);
        }

        /** Paid, or paid and received. */
        boolean paid() {
            return PAID.equals(status) || RECEIVED.equals(status);
        }
    }

    static final String UNPAID = "待支付";
    static final String PAID = "已支付";
    static final String CANCELLED = "已取消";
    static final String RECEIVED = "已完成";

    static class User {
        String memberId;
        String mobile;
        String passwordMd5;
        String payPasswordMd5 = "";
        String uname;
        String code;
        String token;
        String unionid = "";
        boolean certified;
        String realName = "";
        String idCard = "";
        /** The wallet (sandbao main account) is opened: sandbao_status "0". */
        boolean walletOpened;
        /** "1" for a QS (taxi company) collection user, who has a QS account; else "0". */
        String userType = "0";
        /** E-coupons bought, in EcouponPo's shape, newest first. */
        final List<JsonObject> ecoupons = new ArrayList<>();
        final Map<String, BigDecimal> balances = new LinkedHashMap<>();
        final List<JsonObject> addresses = new ArrayList<>();
        /** By mall + ":" + goods ident, in the order added. */
        final Map<String, CartItem> cart = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        /** Collected goods by mall + ":" + goods bn. */
        final LinkedHashSet<String> favs = new LinkedHashSet<>();
        /** Account moves, newest first: {time, amount, type, desc, balance}. */
        final List<JsonObject> moves = new ArrayList<>();
        /** 一码通 orders in the app's detail shape, each with its codes under "order_items". */
        final List<JsonObject> byfOrders = new ArrayList<>();
        int failedLogins;
    }

    /**
     * A bill the cashier (api6.jzb*) collects from the payer's own accounts: a user's order, or
     * an order of an outside merchant (its till's code, a WeChat link). onPaid marks what it pays for.
     */
    static class Bill {
        String no;
        String merchant;
        /** The cashier's trade number (sand_tn), given at its first pre-create. */
        String tn = "";
        String created = now();
        BigDecimal amount;
        boolean paid;
        Runnable onPaid = () -> { };
    }

    final BackendServer server;
    volatile boolean payAnswer;
    /** The cashier's bills by order number. */
    final Map<String, Bill> bills = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> imgCodes = new ConcurrentHashMap<>();
    final List<JsonObject> goods = new ArrayList<>();
    /** The SPS trades carried out on each card (by card number), newest first: order.query's rows. */
    final Map<String, List<JsonObject>> cardTrades = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store(BackendServer server) {
        this.server = server;
        JsonElement list = data("goods");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                goods.add(e.getAsJsonObject());
            }
        }
        User u = newUser(BackendServer.TEST_MOBILE, AppRequest.md5(BackendServer.TEST_PASSWORD));
        u.uname = "sandtest";
        u.payPasswordMd5 = AppRequest.md5("123456");
        u.certified = true;
        u.realName = "张三";
        u.idCard = "310101199001011234";
        u.walletOpened = true;
        u.balances.put("main", new BigDecimal("200.00"));
        u.balances.put("coin", new BigDecimal("50.00"));
        u.balances.put("proper", new BigDecimal("0.00"));
        JsonObject a = new JsonObject();
        a.addProperty("addr_id", nextId());
        a.addProperty("name", "张三");
        a.addProperty("mobile", BackendServer.TEST_MOBILE);
        a.addProperty("province_id", "310000");
        a.addProperty("city_id", "310100");
        a.addProperty("county_id", "310101");
        a.addProperty("town_id", "");
        a.addProperty("addr", "南京东路100号");
        a.addProperty("zip", "200001");
        a.addProperty("def", "1");
        u.addresses.add(a);
        u.byfOrders.add(byfOrder(u, new BigDecimal("50.00"), 2));
        // An unpaid 杉德卡延期 order (card renewal: its number starts with "K"), paid at the cashier.
        Order k = new Order();
        k.id = "K" + digits(5) + nextId();
        k.mall = "card";
        k.kind = "sdkyq";
        k.created = now();
        k.address = new JsonObject();
        k.items.add(new CartItem(AppApi.obj("id", "sdkyq", "sku", "sdkyq", "bn", "sdkyq", "mall", "card", "seller_id", "0",
                "name", "杉德卡延期一年", "price", "10.00", "mktprice", "10.00", "img", "/img/sdkyq.png", "cat", "0",
                "store", 1, "account", "7280000000000002"), 1));
        k.goodsAmount = new BigDecimal("10.00");
        u.orders.add(k);
        // The QS (taxi company) user: collection account and bank card are kept by OtherApis.
        User qs = newUser(QS_MOBILE, AppRequest.md5(BackendServer.TEST_PASSWORD));
        qs.uname = "qsdriver";
        qs.userType = "1";
        qs.payPasswordMd5 = AppRequest.md5("123456");
        qs.certified = true;
        qs.realName = "李四";
        qs.idCard = "310101198805054321";
        qs.walletOpened = true;
    }

    /** The ready QS user's phone number (login password and pay password as the test user's). */
    static final String QS_MOBILE = "13900000000";

    /** The cashier's bill of a user's order, made at its first use; paying it marks the order paid. */
    synchronized Bill bill(Order o) {
        return bills.computeIfAbsent(o.id, k -> {
            Bill b = new Bill();
            b.no = o.id;
            b.amount = o.total();
            b.merchant = "杉德生活" + ShopApis.mallName(o.items.get(0).good);
            b.onPaid = () -> o.status = PAID;
            return b;
        });
    }

    /** Yuan as the fen count that the app's MoneyUtil.getMoney and parseInt readers take, e.g. 2.10 gives "210". */
    static String fen(BigDecimal yuan) {
        return yuan.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A paid 一码通 order whose codes were sent and are unused (pay_status 1, send_status 2,
     * use_status 2; each code's status 0). The test user starts with one.
     */
    JsonObject byfOrder(User u, BigDecimal face, int count) {
        String id = "5" + digits(5) + nextId();
        String total = face.multiply(BigDecimal.valueOf(count)).toPlainString();
        long time = System.currentTimeMillis() / 1000;
        JsonArray items = new JsonArray();
        for (int i = 0; i < count; i++) {
            items.add(AppApi.obj("item_id", nextId(), "order_id", id, "price", face.toPlainString(),
                    "cost", face, "serial", digits(16), "license", digits(8), "mobile", u.mobile,
                    "validtime", String.valueOf(time + 365L * 24 * 3600), "sms", "", "status", 0, "sand_account", "", "bind_type", ""));
        }
        return AppApi.obj("order_id", id, "sdorder_id", "SD" + id, "member_id", u.memberId,
                "member_name", u.uname, "mobile", u.mobile, "num", String.valueOf(count),
                "createtime", time, "paytime", String.valueOf(time), "last_modify", String.valueOf(time),
                "total_amount", new BigDecimal(total), "final_amount", total, "payed", total,
                "face_amount", face, "price", face.toPlainString(), "rate_amount", "0.00", "gift_amount", "0.00",
                "pay_status", "1", "send_status", "2", "use_status", "2", "status", "finish",
                "payment", "杉德支付", "payment_type", "sandpay", "account_type", "main",
                "currency", "CNY", "order_items", items);
    }

    /** A data file's JSON (data/<name>.json), or null when there is none. */
    static JsonElement data(String name) {
        byte[] b = BackendServer.resource("data/" + name + ".json");
        return b == null ? null : JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    synchronized User newUser(String mobile, String passwordMd5) {
        User u = new User();
        u.memberId = nextId();
        u.mobile = mobile;
        u.passwordMd5 = passwordMd5;
        u.uname = mobile;
        u.balances.put("main", new BigDecimal("0.00"));
        u.balances.put("coin", new BigDecimal("0.00"));
        u.balances.put("proper", new BigDecimal("0.00"));
        users.put(mobile, u);
        return u;
    }

    /** Starts a session: a fresh code (the app's "code"/token) for the user. */
    synchronized void logIn(User u) {
        if (u.code != null) {
            sessions.remove(u.code);
        }
        u.code = token();
        u.token = token();
        sessions.put(u.code, u);
    }

    synchronized User byMember(String memberId) {
        for (User u : users.values()) {
            if (u.memberId.equals(memberId)) return u;
        }
        return null;
    }

    /** The order of any user with this id (ids are unique), or null. */
    synchronized Order order(String id) {
        for (User u : users.values()) {
            for (Order o : u.orders) {
                if (o.id.equals(id)) return o;
            }
        }
        return null;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** Sends (here: keeps) a fresh 6-digit SMS code for a number. */
    String newSmsCode(String mobile) {
        String c = digits(6);
        smsCodes.put(mobile, c);
        System.out.println("[backend] SMS code for " + mobile + ": " + c);
        return c;
    }

    /** Checks and uses up an SMS code. */
    boolean takeSmsCode(String mobile, String code) {
        String c = smsCodes.get(mobile);
        if (c != null && c.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    String newImageCode(String mobile) {
        String c = digits(4);
        imgCodes.put(mobile, c);
        return c;
    }

    JsonObject good(String mall, String key) {
        for (JsonObject g : goods) {
            if ((mall == null || mall.equals(g.get("mall").getAsString()))
                    && (key.equals(g.get("id").getAsString()) || key.equals(g.get("bn").getAsString())
                    || key.equals(g.get("sku").getAsString()))) {
                return g;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds an account move and changes the balance; a negative amount below the balance fails. */
    synchronized boolean move(User u, String account, BigDecimal amount, String desc) {
        BigDecimal b = u.balances.getOrDefault(account, BigDecimal.ZERO).add(amount);
        if (b.signum() < 0) return false;
        u.balances.put(account, b);
        record(u, account, amount, desc, b);
        return true;
    }

    /** Puts a move of an account (or bound card) with the balance after it first in the user's moves. */
    static void record(User u, String account, BigDecimal amount, String desc, BigDecimal balance) {
        JsonObject m = new JsonObject();
        m.addProperty("time", now());
        m.addProperty("amount", amount.toPlainString());
        m.addProperty("account", account);
        m.addProperty("desc", desc);
        m.addProperty("balance", balance.toPlainString());
        u.moves.add(0, m);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
