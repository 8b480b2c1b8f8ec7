/*
 * Part of the backend stand-in (see BackendServer): checkout and orders of the three malls and river-cruise tickets, order
 * lists (by status) and details in the app's shapes, a paid order's logistics, receive and cancel, and the pay steps. 杉德支付 hands an order
 * to the cashier (AccountApis), which the payer pays from the balance; an outside channel is billing:
 * it answers unpaid unless a test has called BackendServer.setPayAnswer(true). Freight here: 10.00
 * below 99.00 of goods, else free.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApis {

    static final BigDecimal FREE_FROM = new BigDecimal("99.00");
    static final BigDecimal FREIGHT = new BigDecimal("10.00");

    /** Goods chosen for an order that is not created yet. */
    static class Checkout {
        String mall;
        boolean fastBuy;
        final List<Store.CartItem> items = new ArrayList<>();

        BigDecimal amount() {
            BigDecimal s = BigDecimal.ZERO;
            for (Store.CartItem it : items) {
                s = s.add(new BigDecimal(it.good.get("price").getAsString()).multiply(BigDecimal.valueOf(it.num)));
            }
            return s.setScale(2);
        }
    }

    private final AppApi api;
    private final Store store;
    private final ShopApis shop;
    /** By md5_cart_info; the JD checkout, which has none, is kept under "jd:" + member id. */
    private final Map<String, Checkout> checkouts = new HashMap<>();
    /** The address chosen for a self-run checkout, by member id. */
    private final Map<String, JsonObject> chosen = new HashMap<>();
    /** Exchanged pj tickets by order id, in PJ_ExchangeDetailPo's shape; seats taken by sailing. */
    private final Map<String, JsonObject> pjExchanges = new LinkedHashMap<>();
    private final Map<String, Integer> pjSold = new HashMap<>();
    /** Paid pj orders whose refund was asked for (PJOrderDetailFragment's 申请退款), by id. */
    private final java.util.Set<String> pjRefunds = new java.util.HashSet<>();

    OrderApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        this.shop = api.shop;

        // ---- self-run mall ----
        api.on("api6.orderCalc", this::selfCheckout);
        api.on("order.checkout", this::selfCheckout);
        api.on("order.freight", r -> {
            BigDecimal item = new BigDecimal(r.need("cost_item"));
            BigDecimal f = freight(item);
            return AppApi.obj("cost_item", item.toPlainString(), "cost_freight", f.toPlainString(),
                    "total_amount", item.add(f).toPlainString(), "dt_name", "快递");
        });
        api.on("order.create", r -> {
            Store.User u = api.user(r);
            Checkout c = checkouts.get(r.need("md5_cart_info"));
            if (c == null || !"self".equals(c.mall)) throw AppApi.fail("订单信息已失效，请重新结算");
            Store.Order o = create(u, c, r.need("addr_id"), r.need("md5_cart_info"));
            return AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString());
        });

        // ---- JD ----
        api.on("sandapp.checking", r -> {
            Store.User u = api.user(r);
            Checkout c = r.get("sku").isEmpty() ? fromCart(u, "jdmall", r.need("goods_ids"))
                    : fast("jdmall", r.need("sku"), r.get("num"));
            checkouts.put("jd:" + u.memberId, c);
            JsonObject a = ShopApis.defaultAddress(u);
            JsonArray goods = new JsonArray();
            int n = 0;
            for (Store.CartItem it : c.items) {
                n += it.num;
                goods.add(AppApi.obj("goodsBn", it.good.get("bn").getAsString(), "goodsName",
                        it.good.get("name").getAsString(), "goodsImg", shop.img(it.good),
                        "goodsPrice", it.good.get("price").getAsString(), "goodsNum", String.valueOf(it.num)));
            }
            BigDecimal amount = c.amount();
            BigDecimal f = freight(amount);
            JsonObject addr = a == null ? new JsonObject() : AppApi.obj("addr_id", ShopApis.str(a, "addr_id"),
                    "name", ShopApis.str(a, "name"), "mobile", ShopApis.str(a, "mobile"), "addr", ShopApis.str(a, "addr"),
                    "area", shop.regionText(a) + ShopApis.str(a, "addr"), "prov", shop.regionName(ShopApis.str(a, "province_id")),
                    "provId", ShopApis.str(a, "province_id"), "city", shop.regionName(ShopApis.str(a, "city_id")),
                    "cityId", ShopApis.str(a, "city_id"), "zone", shop.regionName(ShopApis.str(a, "county_id")),
                    "zoneId", ShopApis.str(a, "county_id"));
            return AppApi.obj("billsInfo", AppApi.obj("addrInfo", addr, "goodsList", goods,
                    "totalNum", String.valueOf(n), "total", amount.toPlainString(), "cost", f.toPlainString(),
                    "amount", amount.add(f).toPlainString()));
        });
        api.on("sandapp.cost", r -> {
            Checkout c = checkouts.get("jd:" + api.user(r).memberId);
            if (c == null) throw AppApi.fail("请先结算");
            return AppApi.obj("cost", freight(c.amount()).toPlainString());
        });
        api.on("sandapp.ordercreate", r -> {
            Store.User u = api.user(r);
            Checkout c = checkouts.get("jd:" + u.memberId);
            if (c == null) throw AppApi.fail("请先结算");
            Store.Order o = create(u, c, r.need("addrId"), "jd:" + u.memberId);
            return AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString());
        });

        // ---- Suning ----
        api.on("sandapp.sn.order_checkout", r -> {
            Store.User u = api.user(r);
            Checkout c;
            if ("1".equals(r.get("is_fast_buy"))) {
                Store.CartItem it = shop.fastBuy.get(u.memberId);
                if (it == null) throw AppApi.fail("请先选择要购买的商品");
                c = new Checkout();
                c.mall = "snmall";
                c.fastBuy = true;
                c.items.add(it);
            } else {
                c = fromCart(u, "snmall", r.get("goods_ids").isEmpty() ? null : r.get("goods_ids"));
            }
            String token = store.token();
            checkouts.put(token, c);
            JsonArray goods = new JsonArray();
            for (Store.CartItem it : c.items) goods.add(goodsPo(it));
            JsonObject a = ShopApis.defaultAddress(u);
            return AppApi.obj("goods", goods, "address", a == null ? new JsonObject() : shop.selfItem(a),
                    "shipping", shipping(c.amount()), "md5_cart_info", token);
        });
        api.on("sandapp.sn.order_shipping", r -> {
            Store.User u = api.user(r);
            Store.CartItem it = shop.fastBuy.get(u.memberId);
            if ("1".equals(r.get("is_fast_buy")) && it != null) {
                return shipping(new BigDecimal(it.good.get("price").getAsString()).multiply(BigDecimal.valueOf(it.num)).setScale(2));
            }
            return shipping(ShopApis.sum(u, "snmall"));
        });
        api.on("sandapp.sn.order_create", r -> {
            Store.User u = api.user(r);
            Checkout c = checkouts.get(r.need("md5_cart_info"));
            if (c == null || !"snmall".equals(c.mall)) throw AppApi.fail("订单信息已失效，请重新结算");
            Store.Order o = create(u, c, r.need("addr_id"), r.get("md5_cart_info"));
            return AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString());
        });

        // ---- river-cruise tickets (service orders of kind "pj", paid like other orders) ----
        api.on("pj.getProductList", r -> AppApi.obj("data", pjProducts()));
        api.on("pj.sendmsg", r -> {
            operator(r.need("phone"));
            store.newSmsCode(r.need("phone"));
            return new JsonObject();
        });
        api.on("pj.createOrder", r -> {
            Store.User u = api.user(r);
            String phone = r.need("phone");
            operator(phone);
            if (!store.takeSmsCode(phone, r.need("verifyCode"))) throw AppApi.fail("验证码错误");
            JsonObject p = null;
            for (JsonElement e : pjProducts()) {
                if (r.need("productCode").equals(e.getAsJsonObject().get("productCode").getAsString())) p = e.getAsJsonObject();
            }
            if (p == null) throw AppApi.fail("产品不存在");
            int n = r.getInt("orderTicketNo", 0);
            if (n <= 0) throw AppApi.fail("数量不正确");
            if (n > Integer.parseInt(p.get("inventory").getAsString())) throw AppApi.fail("库存不足");
            Store.Order o = service(u, "pj", p.get("productName").getAsString(), p.get("transAmt").getAsString(), phone);
            o.items.get(0).num = n;
            o.goodsAmount = o.goodsAmount.multiply(BigDecimal.valueOf(n));
            return AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString());
        });

        // ---- exchanging a paid ticket's code ("PJ" + order id) for seats on a sailing ----
        api.on("pj.checkCouponCode", r -> AppApi.obj("flights", pjFlights(), "order", pjOrder(pjByCode(r.need("couponCode")))));
        api.on("pj.exchange", r -> {
            Store.User u = api.user(r);
            Store.Order o = pjByCode(r.need("couponCode"));
            String phone = r.need("couponPhone");
            if (!store.takeSmsCode(phone, r.need("verifyCode"))) throw AppApi.fail("验证码错误");
            JsonObject flight = null;
            for (JsonElement port : pjFlights()) {
                for (JsonElement f : port.getAsJsonObject().getAsJsonArray("list")) {
                    if (f.getAsJsonObject().get("flightId").getAsString().equals(r.need("flightId"))) flight = f.getAsJsonObject();
                }
            }
            if (flight == null) throw AppApi.fail("航班不存在");
            int n = o.items.get(0).num;
            if (n > flight.get("onSaleTicketNo").getAsInt()) throw AppApi.fail("该航班余票不足");
            JsonArray passengers;
            try {
                passengers = JsonParser.parseString(r.need("passengerInfo")).getAsJsonArray();
            } catch (RuntimeException e) {
                passengers = new JsonArray();
            }
            if (passengers.size() != n) throw AppApi.fail("请填写" + n + "位乘客的信息");
            pjSold.merge(flight.get("flightId").getAsString(), n, Integer::sum);
            o.status = Store.RECEIVED;
            JsonObject x = pjOrder(o);
            for (String k : new String[]{"boatName", "boatNo", "flightId", "flightRouteId", "flightRouteName", "flightRouteType", "sailBeginTime"}) {
                x.add(k, flight.get(k));
            }
            x.add("startWharf", flight.get("startWhart"));
            // Not collected yet ("0", PJ_ExchangeItemPo) and exchanged ("0", PJ_ExchangeDetailPo).
            x.addProperty("status", "0");
            x.addProperty("exchange_status", "0");
            x.addProperty("member_id", u.memberId);
            x.addProperty("member_name", u.uname);
            x.addProperty("takeTicketNo", "T" + o.id);
            x.addProperty("takeTicketPhone", phone);
            x.add("passenger_info", passengers);
            pjExchanges.put(o.id, x);
            return AppApi.obj("order_id", o.id);
        });
        api.on("pj.exchangeOrderDetail", r -> {
            JsonObject x = pjExchanges.get(r.need("order_id"));
            if (x == null || !x.get("member_id").getAsString().equals(api.user(r).memberId)) throw AppApi.fail("订单不存在");
            return x;
        });
        api.on("pj.exchangeOrderList", r -> {
            String member = api.user(r).memberId;
            List<JsonObject> all = new ArrayList<>();
            Map<String, Integer> count = new HashMap<>(Map.of("all", 0, "finish", 0, "noticket", 0, "dead", 0));
            for (JsonObject x : pjExchanges.values()) {
                if (!x.get("member_id").getAsString().equals(member)) continue;
                // The list's tabs by ticket status: 1 collected, 4 expired, else not collected.
                String st = x.get("status").getAsString();
                String tab = "1".equals(st) ? "finish" : "4".equals(st) ? "dead" : "noticket";
                count.merge("all", 1, Integer::sum);
                count.merge(tab, 1, Integer::sum);
                if (r.get("type").isEmpty() || r.get("type").equals(tab)) all.add(0, x);
            }
            int size = Math.max(1, r.getInt("size", 10));
            int from = Math.min(all.size(), (Math.max(1, r.getInt("page", 1)) - 1) * size);
            JsonObject counts = new JsonObject();
            count.forEach((k, v) -> counts.addProperty(k, String.valueOf(v)));
            return all.isEmpty() ? new JsonObject() : AppApi.obj("count", counts, "data", Store.array(all.subList(from, Math.min(from + size, all.size()))));
        });

        // ---- phone top-up (service orders, paid like other orders) ----
        api.on("phone.select", r -> {
            String op = operator(r.need("phoneNumber"));
            JsonArray sale = new JsonArray();
            for (String[] p : PHONE_SALE) sale.add(AppApi.obj("orderAmt", p[0], "payAmt", p[1]));
            return AppApi.obj("cityeOperator", "中国" + op, "sale", sale);
        });
        api.on("flow.select", r -> {
            String op = operator(r.need("phoneNumber"));
            JsonArray product = new JsonArray();
            for (String[] p : FLOW_SALE) {
                // amt in fen (PhonePresenter shows it with MyMoneyUtil.getMoney).
                product.add(AppApi.obj("flow_area", "全国", "oa_operators", op, "amt", new BigDecimal(p[1]).movePointRight(2).toBigInteger(), "flow_num", p[0]));
            }
            return AppApi.obj("cityoperators", AppApi.arr(new JsonPrimitive("中国"), new JsonPrimitive(op)), "product", product);
        });
        api.on("phone.recharge", r -> {
            String phone = r.need("phoneNumber");
            operator(phone);
            String[] p = find(PHONE_SALE, r.need("amount"), 1);
            Store.Order o = service(api.user(r), "mobile", "话费充值" + p[0] + "元", p[1], phone);
            o.items.get(0).good.addProperty("face_amount", p[0]);
            return AppApi.obj("id", o.id, "order_id", o.id);
        });
        api.on("flow.recharge", r -> {
            String phone = r.need("phoneNumber");
            operator(phone);
            String[] p = find(FLOW_SALE, r.need("flow_amt"), 1);
            Store.Order o = service(api.user(r), "mobile_flow", "流量充值" + p[0], p[1], phone);
            o.items.get(0).good.addProperty("face_amount", p[0]);
            return AppApi.obj("id", o.id, "order_id", o.id);
        });

        // ---- paying a merchant's code (taxi fare and the like) ----
        api.on("qrcode.order_create", r -> {
            BigDecimal amt;
            try {
                amt = new BigDecimal(r.need("amount")).setScale(2);
            } catch (NumberFormatException | ArithmeticException e) {
                throw AppApi.fail("金额不正确");
            }
            if (amt.signum() <= 0) throw AppApi.fail("金额不正确");
            Store.Order o = service(api.user(r), "qrcode", "扫码支付", amt.toPlainString(), r.need("qrcode"));
            return AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString());
        });

        // ---- lists and details ----
        api.on("api6.order", r -> newList(api.member(r), r.get("orderType"), r.get("orderStatus"), "", r.getInt("pageNumber", 1), r.getInt("pageSize", 10)));
        api.on("api6.orderSearch", r -> newList(api.member(r), "", "", r.get("keywords"), r.getInt("pageNumber", 1), r.getInt("pageSize", 10)));
        api.on("api6.expressInfo", r -> {
            // The app sends no user here: the order is looked up by its number.
            Store.Order o = store.order(r.need("order_id"));
            if (o == null) throw AppApi.fail("订单不存在");
            if (!o.paid()) throw AppApi.fail("订单尚未支付，暂无物流信息");
            boolean received = Store.RECEIVED.equals(o.status);
            JsonArray trace = AppApi.arr(AppApi.obj("title", "已下单", "logi_time", o.created, "logi_text", "订单已支付，等待发货"));
            if (received) trace.add(AppApi.obj("title", "已签收", "logi_time", o.created, "logi_text", "订单已确认收货"));
            return AppApi.obj("type", 1, "logi_name", "快递", "logi_no", "", "logi_status", received ? "已签收" : "待发货", "list", trace);
        });
        api.on("api6.orderDetail", r -> newDetail(order(api.member(r), r.need("orderId"))));
        api.on("api6.receiving", r -> {
            Store.Order o = order(api.member(r), r.need("orderId"));
            if (!Store.PAID.equals(o.status)) throw AppApi.fail("订单当前状态不能确认收货");
            o.status = Store.RECEIVED;
            return new JsonObject();
        });
        AppApi.Handler cancel = r -> {
            cancel(order(api.user(r), r.need("order_id")));
            return new JsonObject();
        };
        api.on("orders.cancel", cancel);
        api.on("order.cancel", cancel);
        api.on("sandapp.sn.order_cancel", cancel);
        api.on("order.detail", r -> sdDetail(order(api.user(r), r.need("order_id"))));
        api.on("sandapp.sn.order_detail", r -> {
            Store.Order o = order(api.user(r), r.need("order_id"));
            JsonObject d = sdDetail(o);
            d.addProperty("snorderid", "SN" + o.id);
            return d;
        });
        api.on("sandapp.sn.order_order_list", r -> sdList(api.user(r), "snmall", r.getInt("page", 1)));
        api.on("order.open", r -> {
            Store.User u = api.user(r);
            String type = r.get("order_type");
            if (type.equals("selfOrders") && "getOrders".equals(r.get("function"))) return sdList(u, "self", r.getInt("page", 1));
            if (type.equals("boepayOrders") && "getOrders".equals(r.get("function"))) return api.byf.orders(r, u);
            if (type.equals("pjOrders") && "getOrders".equals(r.get("function"))) return pjOrders(r, u);
            if (type.equals("pjOrders") && "reshipOrders".equals(r.get("function"))) {
                Store.Order o = order(u, r.need("order_id"));
                if (!"pj".equals(o.kind) || !Store.PAID.equals(o.status)) throw AppApi.fail("订单当前状态不能退款");
                pjRefunds.add(o.id);
                return new JsonObject();
            }
            boolean life = type.equals("lifeOrders");
            boolean mine = life || type.isEmpty() || type.equals("allOrders") || type.equals("zyOrders");
            if (!"getOrders".equals(r.get("function"))) {
                if (r.get("order_id").isEmpty()) return sdList(u, "self", r.getInt("page", 1));
                cancel(order(u, r.get("order_id")));
                return new JsonObject();
            }
            String only = r.get("order_id");
            if (!only.isEmpty() && !mine) throw AppApi.fail("订单不存在");
            JsonArray data = new JsonArray();
            for (int i = u.orders.size() - 1; mine && i >= 0; i--) {
                Store.Order o = u.orders.get(i);
                if (!only.isEmpty() && !only.equals(o.id)) continue;
                if (life != "service".equals(o.mall)) continue;
                String tp = r.get("order_tp");
                // "allyoucard" is either oil card: youcard (中石油) and fulecard (中石化).
                if (life && !tp.isEmpty() && !tp.equals(o.kind) && !("allyoucard".equals(tp) && o.kind.matches("youcard|fulecard"))) continue;
                Store.CartItem first = o.items.get(0);
                data.add(AppApi.obj("order_id", o.id, "createtime", seconds(o), "create_time", seconds(o),
                        "total_amount", o.total().toPlainString(), "final_amount", o.total().toPlainString(),
                        "pay_status", o.paid() ? "1" : "0",
                        "status", sdStatus(o), "payment", o.status, "order_type", life ? o.kind : o.mall,
                        "account_basis", life ? first.good.get("account").getAsString() : "",
                        "face_amount", ShopApis.str(first.good, "face_amount"), "fee_type", ShopApis.str(first.good, "fee_type"),
                        "seller_name", ShopApis.mallName(first.good), "short_name", first.good.get("name").getAsString(),
                        "logo", shop.img(first.good), "url", shop.img(first.good)));
            }
            return AppApi.obj("data", data);
        });

        // ---- paying ----
        api.on("pay.paytype", r -> {
            Store.Order o = order(api.user(r), r.need("orderId"));
            if (!Store.UNPAID.equals(o.status)) throw AppApi.fail("订单当前状态不能支付");
            JsonObject methods = new JsonObject();
            JsonArray modes = new JsonArray();
            for (String[] m : PAY_MODES) {
                modes.add(AppApi.obj("pay_id", m[0], "pay_type", m[1], "img", api.server.base() + "/img/pay_" + m[0] + ".png", "text", ""));
                methods.addProperty(m[0], true);
            }
            methods.add("paymode", modes);
            return methods;
        });
        for (String name : new String[]{"order.pay", "sandapp.dopay", "sandapp.sn.order_dopay", "life.pay"}) {
            api.on(name, r -> pay(r, api.user(r), r.get("order_id").isEmpty() ? r.need("orderId") : r.get("order_id")));
        }
    }

    /** The pay methods offered for an order (those the app's pay step handles): id, title. */
    static final String[][] PAY_MODES = {{"sandbaopay", "福利宝支付"}, {"sandkapay", "福利卡支付"}, {"sandpay", "久彰宝支付"},
            {"wxapppay", "微信支付"}, {"alipay", "支付宝"}, {"bankapppay", "银联支付"}, {"unionpay", "云闪付"}, {"rmb", "数字人民币"}};

    /** Face value, price. */
    static final String[][] PHONE_SALE = {{"30", "29.90"}, {"50", "49.80"}, {"100", "99.50"}};
    /** Data volume, price. */
    static final String[][] FLOW_SALE = {{"500M", "10.00"}, {"1024M", "18.00"}, {"2048M", "30.00"}};

    static String operator(String phone) {
        if (!phone.matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
        String p3 = phone.substring(0, 3);
        if (p3.matches("13[0-2]|15[56]|18[56]|17[56]|166")) return "联通";
        if (p3.matches("133|149|153|17[37]|18[019]|19[139]")) return "电信";
        return "移动";
    }

    /** The row whose column col (the price the pages show and send) or face value is key. */
    static String[] find(String[][] table, String key, int col) {
        for (String[] row : table) {
            if (row[col].equals(key) || row[0].equals(key)) return row;
        }
        throw AppApi.fail("不支持的充值面额");
    }

    Store.Order service(Store.User u, String kind, String name, String price, String account) {
        JsonObject g = AppApi.obj("id", kind, "sku", kind, "bn", kind, "mall", "service", "seller_id", "0",
                "name", name, "price", price, "mktprice", price, "img", "/img/" + kind + ".png", "cat", "0",
                "store", 1, "account", account);
        Store.Order o = new Store.Order();
        o.id = "3" + store.digits(5) + store.nextId();
        o.mall = "service";
        o.kind = kind;
        o.created = Store.now();
        o.address = new JsonObject();
        o.items.add(new Store.CartItem(g, 1));
        o.goodsAmount = new BigDecimal(price);
        u.orders.add(o);
        return o;
    }

    /** order.open for pjOrders: api_type "list" pages the pj orders of a status ("" all), "detail" is one order. */
    private JsonElement pjOrders(AppRequest r, Store.User u) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Store.Order o = u.orders.get(i);
            if (!"service".equals(o.mall) || !"pj".equals(o.kind)) continue;
            JsonObject p = pjOrder(o);
            if ("detail".equals(r.get("api_type"))) {
                if (o.id.equals(r.need("order_id"))) return p;
            } else if (r.get("type").isEmpty() || r.get("type").equals(p.get("status").getAsString())) {
                all.add(p);
            }
        }
        if ("detail".equals(r.get("api_type"))) throw AppApi.fail("订单不存在");
        int size = Math.max(1, r.getInt("size", 10));
        int from = Math.min(all.size(), (Math.max(1, r.getInt("page", 1)) - 1) * size);
        return AppApi.obj("data", Store.array(all.subList(from, Math.min(from + size, all.size()))));
    }

    /** A pj order as PJOrderPo reads it: times in seconds, tickets to exchange within 30 days of buying (PJ_TicketsFragment). */
    private JsonObject pjOrder(Store.Order o) {
        String status, desc;
        boolean paid = o.paid();
        if (pjRefunds.contains(o.id)) {
            status = "refunding";
            desc = "退款中";
        } else if (Store.PAID.equals(o.status)) {
            status = "exchange";
            desc = "待兑换";
        } else if (Store.RECEIVED.equals(o.status)) {
            status = "finish";
            desc = "已完成";
        } else if (Store.CANCELLED.equals(o.status)) {
            status = "cancal";
            desc = "已取消";
        } else {
            status = "nopay";
            desc = "未付款";
        }
        long start = Long.parseLong(seconds(o));
        Store.CartItem it = o.items.get(0);
        return AppApi.obj("order_id", o.id, "num", String.valueOf(it.num), "mobile", it.good.get("account").getAsString(),
                "orderticketno", paid ? "PJ" + o.id : "", "total_amount", o.total().toPlainString(),
                "payed", paid ? o.total().toPlainString() : "0.00", "price", it.good.get("price").getAsString(),
                "starttime", String.valueOf(start), "endtime", String.valueOf(start + 30L * 24 * 3600),
                "createtime", String.valueOf(start), "status", status, "status_desc", desc,
                "pay_status", paid ? "1" : "0", "pay_status_desc", paid ? "已支付" : "待支付",
                "sdorder_id", paid ? "SD" + o.id : "", "payment", paid ? "杉德支付" : "",
                "piao_status", paid ? "1" : "0", "piao_status_desc", paid ? "已出票" : "未出票",
                "exchange_status", Store.RECEIVED.equals(o.status) ? "1" : "0",
                "exchange_status_desc", Store.RECEIVED.equals(o.status) ? "已兑换" : "未兑换");
    }

    /** When the order was made, in seconds, as the order lists read it. */
    static String seconds(Store.Order o) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.created).getTime() / 1000);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The paid, not yet exchanged pj order of any user whose exchange code this is. */
    private Store.Order pjByCode(String code) {
        Store.Order o = code.startsWith("PJ") ? store.order(code.substring(2)) : null;
        if (o != null && "pj".equals(o.kind)) {
            if (Store.RECEIVED.equals(o.status)) throw AppApi.fail("兑换码已使用");
            if (Store.PAID.equals(o.status) && !pjRefunds.contains(o.id)) return o;
        }
        throw AppApi.fail("兑换码无效");
    }

    /** The sailings by pier (data/pj_flights.json), tomorrow, with the seats left after exchanges. */
    private JsonArray pjFlights() {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        JsonArray ports = Store.data("pj_flights").getAsJsonArray();
        for (JsonElement port : ports) {
            for (JsonElement e : port.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject();
                int sold = pjSold.getOrDefault(f.get("flightId").getAsString(), 0);
                f.addProperty("sailBeginTime", day + " " + f.get("sailTime").getAsString());
                f.addProperty("soldTicketNo", String.valueOf(sold));
                f.addProperty("onSaleTicketNo", String.valueOf(f.get("totalTicketNo").getAsInt() - sold));
            }
        }
        return ports;
    }

    /** The tickets on sale (data/pj_products.json); "store" tells whether any are left. */
    private static JsonArray pjProducts() {
        JsonArray list = Store.data("pj_products").getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("store", Integer.parseInt(p.get("inventory").getAsString()) > 0);
        }
        return list;
    }

    // ---------------- checkout ----------------

    private JsonElement selfCheckout(AppRequest r) {
        Store.User u = r.get("member_id").isEmpty() ? api.user(r) : api.member(r);
        Checkout c;
        if ("1".equals(r.get("is_fast_buy"))) {
            c = fast("self", r.need("goods_ids"), r.get("quantity"));
        } else {
            if (!r.get("goods_id").isEmpty()) {
                ShopApis.setNum(shop.line(u, "self", r.get("goods_id")), r.getInt("num", 0));
            }
            c = fromCart(u, "self", r.need("goods_ids"));
        }
        String token = store.token();
        checkouts.put(token, c);
        JsonArray goods = new JsonArray();
        for (Store.CartItem it : c.items) goods.add(goodsPo(it));
        JsonObject a = checkoutAddress(u, r.get("area_id"));
        JsonObject o = shipping(c.amount());
        o.add("goods", goods);
        o.add("address", a == null ? new JsonObject() : shop.selfItem(a));
        o.addProperty("area_id", a == null ? r.get("area_id") : ShopApis.str(a, "county_id"));
        o.addProperty("seller_id", c.items.get(0).good.get("seller_id").getAsString());
        o.addProperty("md5_cart_info", token);
        o.addProperty("is_certification", "false");
        o.add("rcoupon", AppApi.obj("list", new JsonArray()));
        return o;
    }

    /**
     * The address a self-run checkout goes to: the one whose id the app sent as area_id (an address it chose), the
     * one chosen before while the app sends that address's area, else the default address.
     */
    private JsonObject checkoutAddress(Store.User u, String area) {
        JsonObject a = ShopApis.defaultAddress(u);
        JsonObject last = area.isEmpty() ? chosen.remove(u.memberId) : chosen.get(u.memberId);
        for (JsonObject x : u.addresses) {
            if (area.equals(ShopApis.str(x, "addr_id"))) chosen.put(u.memberId, a = x);
            else if (x == last && area.equals(ShopApis.str(x, "county_id"))) a = x;
        }
        return a;
    }

    private Checkout fast(String mall, String key, String num) {
        Checkout c = new Checkout();
        c.mall = mall;
        c.fastBuy = true;
        int n = num == null || num.isEmpty() ? 1 : Integer.parseInt(num.trim());
        JsonObject g = shop.goodOf(mall, key.split(",")[0]);
        if (n <= 0) throw AppApi.fail("数量不正确");
        if (n > ShopApis.stock(g)) throw AppApi.fail("库存不足");
        c.items.add(new Store.CartItem(g, n));
        return c;
    }

    /** The cart lines of a mall whose goods id (or sku) is listed; all of them when ids is null. */
    private Checkout fromCart(Store.User u, String mall, String ids) {
        Checkout c = new Checkout();
        c.mall = mall;
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        for (Store.CartItem it : u.cart.values()) {
            JsonObject g = it.good;
            if (!mall.equals(g.get("mall").getAsString()) || ShopApis.stock(g) <= 0) continue;
            if (wanted == null || wanted.contains(g.get("id").getAsString()) || wanted.contains(g.get("sku").getAsString())) {
                c.items.add(new Store.CartItem(g, it.num));
            }
        }
        if (c.items.isEmpty()) throw AppApi.fail("请先选择要结算的商品");
        return c;
    }

    static BigDecimal freight(BigDecimal amount) {
        return amount.compareTo(FREE_FROM) >= 0 ? BigDecimal.ZERO.setScale(2) : FREIGHT;
    }

    static JsonObject shipping(BigDecimal amount) {
        BigDecimal f = freight(amount);
        return AppApi.obj("cost_item", amount.toPlainString(), "cost_freight", f.toPlainString(),
                "total_amount", amount.add(f).toPlainString(), "dt_name", "快递", "weight", "1");
    }

    private JsonObject goodsPo(Store.CartItem it) {
        JsonObject g = it.good;
        return AppApi.obj("goods_id", g.get("id").getAsString(), "bn", g.get("bn").getAsString(),
                "name", g.get("name").getAsString(), "short_name", g.get("name").getAsString(),
                "img_url", shop.img(g), "image", shop.img(g), "price", g.get("price").getAsString(),
                "quantity", String.valueOf(it.num));
    }

    private Store.Order create(Store.User u, Checkout c, String addrId, String key) {
        JsonObject a = shop.address(u, addrId);
        for (Store.CartItem it : c.items) {
            if (it.num > ShopApis.stock(it.good)) throw AppApi.fail(it.good.get("name").getAsString() + " 库存不足");
        }
        Store.Order o = new Store.Order();
        o.id = "2" + store.digits(5) + store.nextId();
        o.mall = c.mall;
        o.created = Store.now();
        o.address = a.deepCopy();
        o.items.addAll(c.items);
        o.goodsAmount = c.amount();
        o.freight = freight(o.goodsAmount);
        for (Store.CartItem it : c.items) {
            it.good.addProperty("store", ShopApis.stock(it.good) - it.num);
        }
        u.orders.add(o);
        if (!c.fastBuy) {
            for (Store.CartItem it : c.items) {
                u.cart.remove(c.mall + ":" + ShopApis.ident(it.good));
            }
        }
        checkouts.remove(key);
        if (c.fastBuy) shop.fastBuy.remove(u.memberId);
        return o;
    }

    // ---------------- orders ----------------

    /** Cancels an unpaid order and puts its goods back in stock. */
    private static void cancel(Store.Order o) {
        if (!Store.UNPAID.equals(o.status)) throw AppApi.fail("订单当前状态不能取消");
        o.status = Store.CANCELLED;
        if (!"service".equals(o.mall)) {
            for (Store.CartItem it : o.items) {
                it.good.addProperty("store", ShopApis.stock(it.good) + it.num);
            }
        }
    }

    Store.Order order(Store.User u, String id) {
        for (Store.Order o : u.orders) {
            if (o.id.equals(id)) return o;
        }
        throw AppApi.fail("订单不存在");
    }

    static String orderType(Store.Order o) {
        switch (o.mall) {
            case "jdmall": return "jd";
            case "snmall": return "sn";
            case "service": return NEW_TYPES.getOrDefault(o.kind, o.kind);
            default: return "selfSale";
        }
    }

    /** The types of the new order lists (OrderTypePo) by service order kind. */
    static final Map<String, String> NEW_TYPES = Map.of("pj", "pujiang", "youcard", "oil", "fulecard", "oil",
            "mobile_flow", "mobile", "electricity", "life", "water", "life", "gas", "life", "cable", "life", "phonecharges", "life");

    private JsonArray events(Store.Order o, boolean detail) {
        JsonArray e = new JsonArray();
        if (Store.UNPAID.equals(o.status)) {
            e.add(AppApi.obj("name", "goPay", "text", "去支付"));
            e.add(AppApi.obj("name", "cancel", "text", "取消订单"));
        } else if (Store.PAID.equals(o.status)) {
            // Goods are received. In the detail alone (OrderNewDetailActivity carries them out, the list has no case
            // for them): a paid 一码通 order has codes to use, a paid pj order not yet refunded may be refunded.
            if (!"service".equals(o.mall)) e.add(AppApi.obj("name", "receiving", "text", "确认收货"));
            else if (detail && "boepay".equals(o.kind)) e.add(AppApi.obj("name", "boepayUse", "text", "去使用"));
            else if (detail && "pj".equals(o.kind) && !pjRefunds.contains(o.id)) e.add(AppApi.obj("name", "pujaingRefund", "text", "申请退款"));
        }
        if (!"service".equals(o.mall) && o.paid()) {
            e.add(AppApi.obj("name", "logistics", "text", "查看物流"));
        }
        e.add(AppApi.obj("name", "detail", "text", "查看详情"));
        return e;
    }

    /** The orders of the list's tab: status needPay (待支付), payed (已完成), refund (退款/售后, none here) or all. */
    private JsonObject newList(Store.User u, String type, String status, String keyword, int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Store.Order o = u.orders.get(i);
            if (!type.isEmpty() && !"all".equals(type) && !type.equals(orderType(o))) continue;
            if ("needPay".equals(status) ? !Store.UNPAID.equals(o.status) : "payed".equals(status)
                    ? !o.paid() : "refund".equals(status)) continue;
            boolean hit = keyword.isEmpty() || o.id.contains(keyword);
            JsonArray goods = new JsonArray();
            for (Store.CartItem it : o.items) {
                hit |= it.good.get("name").getAsString().contains(keyword);
                goods.add(AppApi.obj("name", it.good.get("name").getAsString(), "img", shop.img(it.good),
                        "nums", String.valueOf(it.num)));
            }
            if (!hit) continue;
            all.add(AppApi.obj("order_id", o.id, "sdorder_id", o.id, "type", orderType(o), "status", o.status,
                    "total_amount", o.total().toPlainString(), "seller_name", ShopApis.mallName(o.items.get(0).good),
                    "goodsList", goods, "events", events(o, false)));
        }
        JsonArray list = new JsonArray();
        if (size < 1) size = 10;
        for (int i = (Math.max(page, 1) - 1) * size; i < Math.min(all.size(), Math.max(page, 1) * size); i++) {
            list.add(all.get(i));
        }
        return AppApi.obj("min_time", "", "list", list);
    }

    private JsonObject newDetail(Store.Order o) {
        return "service".equals(o.mall) ? serviceDetail(o, goodsDetail(o)) : goodsDetail(o);
    }

    private JsonObject goodsDetail(Store.Order o) {
        JsonArray goods = new JsonArray();
        for (Store.CartItem it : o.items) {
            JsonObject g = it.good;
            goods.add(AppApi.obj("goods_id", g.get("id").getAsString(), "name", g.get("name").getAsString(),
                    "img", shop.img(g), "price", g.get("price").getAsString(), "nums", String.valueOf(it.num),
                    "code", "", "status", o.status, "status_theme", "", "send_status", ""));
        }
        JsonObject a = o.address;
        JsonArray extend = AppApi.arr(AppApi.obj("name", "订单编号", "text", "订单编号", "value", o.id),
                AppApi.obj("name", "下单时间", "text", "下单时间", "value", o.created));
        return AppApi.obj("status", o.status, "payment", o.paid() ? "杉德支付" : "",
                "postage", o.freight.toPlainString(), "serviceCharge", "0.00", "total", o.total().toPlainString(),
                "seller", AppApi.obj("name", ShopApis.mallName(o.items.get(0).good), "logo", "", "url", ""),
                "delivery", AppApi.obj("effective", true, "username", ShopApis.str(a, "name"),
                        "link", ShopApis.str(a, "mobile"), "address", shop.regionText(a) + ShopApis.str(a, "addr"),
                        "expressName", "快递"),
                "goodsList", goods, "extend", extend, "events", events(o, true));
    }

    /**
     * A service order in the new detail: nothing is delivered; a paid pj order's row carries its exchange
     * code (shown as a code and handed to the exchange) and the days it may be exchanged; a 一码通 order
     * shows a row per code.
     */
    private JsonObject serviceDetail(Store.Order o, JsonObject d) {
        boolean paid = o.paid();
        JsonArray goods = "boepay".equals(o.kind) ? api.byf.detailRows(o) : d.getAsJsonArray("goodsList");
        // A service is no goods: its row opens no goods page.
        for (JsonElement g : goods) g.getAsJsonObject().addProperty("goods_id", "");
        if ("pj".equals(o.kind)) {
            JsonObject p = pjOrder(o);
            JsonObject g = goods.get(0).getAsJsonObject();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy.MM.dd");
            String period = day.format(new java.util.Date(Long.parseLong(p.get("starttime").getAsString()) * 1000)) + "-"
                    + day.format(new java.util.Date(Long.parseLong(p.get("endtime").getAsString()) * 1000));
            g.add("code", p.get("orderticketno"));
            g.add("status", p.get("status_desc"));
            g.add("send_status", p.get("piao_status_desc"));
            g.addProperty("status_theme", "#FFECEB");
            g.add("extend", AppApi.arr(AppApi.obj("name", "pujiang_exchange_date", "text", "兑换期限", "value", period)));
            g.add("events", "exchange".equals(p.get("status").getAsString()) ? AppApi.arr(AppApi.obj("name", "puJiaingShowCode", "text", "查看核销码"),
                    AppApi.obj("name", "puJiaingExchange", "text", "去兑换")) : new JsonArray());
            if (paid) d.getAsJsonArray("extend").add(AppApi.obj("name", "核销码", "text", "核销码", "value", p.get("orderticketno").getAsString()));
        }
        d.add("goodsList", goods);
        d.addProperty("postage", "0.00");
        d.add("delivery", AppApi.obj("effective", false));
        return d;
    }

    private JsonObject sdDetail(Store.Order o) {
        JsonArray goods = new JsonArray();
        for (Store.CartItem it : o.items) {
            goods.add(AppApi.obj("goods_id", it.good.get("id").getAsString(), "bn", it.good.get("bn").getAsString(),
                    "name", it.good.get("name").getAsString(), "image", shop.img(it.good), "img_url", shop.img(it.good),
                    "price", it.good.get("price").getAsString(), "quantity", String.valueOf(it.num),
                    "nums", String.valueOf(it.num)));
        }
        return AppApi.obj("order_id", o.id, "create_time", o.created, "status", sdStatus(o),
                "pay_status", o.paid() ? "1" : "0", "dt_name", "快递", "tip", "", "logo", "",
                "seller_name", ShopApis.mallName(o.items.get(0).good), "total_amount", o.total().toPlainString(),
                "freight", o.freight.toPlainString(), "count_down", false, "diff_time", 0,
                "consignee", AppApi.obj("name", ShopApis.str(o.address, "name"), "mobile", ShopApis.str(o.address, "mobile"),
                        "address", shop.regionText(o.address) + ShopApis.str(o.address, "addr")),
                "goods", goods);
    }

    /** An order's status as the malls' order lists and details read it: "active", "dead" (cancelled) or "finish". */
    private static String sdStatus(Store.Order o) {
        return Store.CANCELLED.equals(o.status) ? "dead" : Store.RECEIVED.equals(o.status) ? "finish" : "active";
    }

    private JsonObject sdList(Store.User u, String mall, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Store.Order o = u.orders.get(i);
            if (!mall.equals(o.mall)) continue;
            JsonArray goods = new JsonArray();
            int n = 0;
            for (Store.CartItem it : o.items) {
                n += it.num;
                goods.add(AppApi.obj("name", it.good.get("name").getAsString(), "img_url", shop.img(it.good)));
            }
            all.add(AppApi.obj("order_id", o.id, "total_amount", o.total().toPlainString(), "status", sdStatus(o),
                    "pay_status", o.paid() ? "1" : "0", "ship_status", "0",
                    "short_name", o.items.get(0).good.get("name").getAsString(), "goods", goods,
                    "count", String.valueOf(n), "create_time", o.created));
        }
        JsonArray orders = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < Math.min(all.size(), Math.max(page, 1) * 10); i++) {
            orders.add(all.get(i));
        }
        return AppApi.obj("total", String.valueOf(all.size()), "orders", orders);
    }

    /**
     * The pay step. Without a pay type (杉德支付) the answer is the cashier's order (JZBPayActivity),
     * which collects it from the payer's own balance or card; a merchant's code order (order.pay
     * from QrcodeActivity) goes the same way. An outside channel (the 杉德宝 app, WeChat, UnionPay,
     * Alipay, a bank app) answers unpaid unless a test set the pay answer.
     */
    private JsonObject pay(AppRequest r, Store.User u, String id) {
        boolean cashier = r.get("paytype").isEmpty() || "sandpay".equals(r.get("paytype"));
        Store.Bill b = null;
        for (Store.Order o : u.orders) {
            if (!o.id.equals(id)) continue;
            if (Store.CANCELLED.equals(o.status)) throw AppApi.fail("订单已取消");
            if (!Store.UNPAID.equals(o.status)) throw AppApi.fail("订单已支付");
            if (!cashier && !store.payAnswer) return AppApi.error("9999", "支付未完成，订单未支付");
            if (!cashier) {
                o.status = Store.PAID;
                JsonObject info = AppApi.obj("order_id", o.id, "amount", o.total().toPlainString(), "status", "paid");
                JsonObject result = info.deepCopy();
                result.addProperty("payinfo", info.toString());
                return AppApi.ok(result);
            }
            b = store.bill(o);
        }
        if (b == null && cashier) b = store.bills.get(id);
        if (b == null) throw AppApi.fail("订单不存在");
        if (b.paid) throw AppApi.fail("订单已支付");
        return AppApi.ok(AccountApis.payMsg(b));
    }
}
