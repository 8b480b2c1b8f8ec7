/*
 * Part of the backend stand-in (see BackendServer): goods from the catalogue (data/goods.json),
 * the user's cart in its several shapes (the shared cart, the self-run mall "self", JD "jdmall",
 * Suning "snmall"), the address book in the three malls' shapes with regions from
 * data/regions.json, and collections; the home page (its icons and banners as the chosen city has them)
 * and the special zones' goods, the malls' category menus and their homes' goods floors. A good's "cat" is a
 * third-level node of data/api/api6.category.json, and a category holds the goods of the nodes below it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShopApis {

    private final AppApi api;
    private final Store store;
    private JsonObject regions;
    /** A Suning "buy now" line by member id, kept apart from the cart until checkout. */
    final Map<String, Store.CartItem> fastBuy = new HashMap<>();
    /** Search words by member id, newest first. */
    private final Map<String, List<String>> histories = new HashMap<>();
    /** Each category's parent, from data/api/api6.category.json. */
    private final Map<String, String> parents = new HashMap<>();
    /** Each category node by id. */
    private final Map<String, JsonObject> nodes = new HashMap<>();

    ShopApis(AppApi api) {
        this.api = api;
        this.store = api.store;
        JsonElement regionData = Store.data("regions");
        regions = regionData == null ? new JsonObject() : regionData.getAsJsonObject();
        addParents(Store.data("api/api6.category").getAsJsonObject().getAsJsonArray("result"), null);

        // ---- a mall's category menu (its top node, the nodes below it and theirs) and its home page's goods floors ----
        for (String[] m : new String[][]{{"category.index", "1"}, {"sandapp.jd.categories", "2"}, {"sandapp.sn.category_index", "3"}}) {
            api.on(m[0], r -> AppApi.obj("cats", AppApi.arr(menu(nodes.get(m[1])))));
        }
        for (String[] m : new String[][]{{"sandapp.zymall.index", "1"}, {"sandapp.sn.index_index", "3"}}) {
            api.on(m[0], r -> {
                JsonObject home = result(m[0]).getAsJsonObject();
                JsonArray floors = new JsonArray();
                for (JsonElement c : nodes.get(m[1]).getAsJsonArray("children")) {
                    String cat = str(c.getAsJsonObject(), "cat_id");
                    JsonArray goods = new JsonArray();
                    for (JsonObject g : store.goods) {
                        if (!inCat(g, cat)) continue;
                        goods.add(AppApi.obj("goods_id", g.get("id").getAsString(), "bn", g.get("bn").getAsString(),
                                "name", g.get("name").getAsString(), "price", g.get("price").getAsString(), "image_url", img(g)));
                    }
                    if (goods.size() > 0) floors.add(AppApi.obj("cat_id", cat, "cat_name", str(c.getAsJsonObject(), "cat_name"), "goods", goods));
                }
                home.add("floor", floors);
                return home;
            });
        }

        // ---- the home page: what the city sent shows (an item naming "cities" only there) ----
        api.on("api7.frontpage", r -> {
            JsonObject home = result("api7.frontpage").getAsJsonObject();
            for (String part : new String[]{"carousel", "menu"}) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : home.getAsJsonArray(part)) {
                    JsonElement cities = e.getAsJsonObject().remove("cities");
                    if (cities == null || cities.getAsJsonArray().contains(new JsonPrimitive(r.get("cityId")))) kept.add(e);
                }
                home.add(part, kept);
            }
            return home;
        });
        // ---- special zones (data/api/api5.specialzone.list.json): a zone holds the goods of its "cat" ----
        api.on("api5.specialzone.detail", r -> {
            for (JsonElement e : result("api5.specialzone.list").getAsJsonObject().getAsJsonArray("specialzone")) {
                JsonObject zone = e.getAsJsonObject();
                if (!r.need("specialzone_id").equals(zone.get("specialzone_id").getAsString())) continue;
                JsonObject p = page(find(null, null, zone.get("cat").getAsString(), ""), r.getInt("page", 1), r.getInt("limit", 20));
                for (JsonElement g : p.getAsJsonArray("goods")) {
                    g.getAsJsonObject().addProperty("is_stage", false);
                    g.getAsJsonObject().add("stage_rules", new JsonArray());
                }
                return AppApi.obj("specialzone", AppApi.obj("title", zone.get("title").getAsString()),
                        "goodsTotal", p.get("total"), "goods", p.get("goods"));
            }
            throw AppApi.fail("专区不存在");
        });
        // ---- sharing an article (its row in api5.specialzone.articleList.json) or a good ----
        api.on("api5.specialzone.share", r -> {
            String id = r.need("id");
            if ("goods".equals(r.get("type"))) {
                JsonObject g = goodOf(null, id);
                return AppApi.obj("share", AppApi.obj("title", str(g, "name"), "content", "¥" + str(g, "price"), "image", img(g),
                        "link", api.server.base() + "/web/share/goods.html?goods_id=" + id));
            }
            for (JsonElement e : result("api5.specialzone.articleList").getAsJsonObject().getAsJsonArray("article")) {
                JsonObject a = e.getAsJsonObject();
                if (id.equals(str(a, "id"))) {
                    return AppApi.obj("share", AppApi.obj("title", str(a, "title"), "content", str(a, "title"), "image", str(a, "image"), "link", str(a, "link")));
                }
            }
            throw AppApi.fail("文章不存在");
        });

        // ---- the shared cart (ShopCartFragment) ----
        api.on("api5.third.goods.marketable", r -> cartReply(api.user(r)));
        api.on("api5.cart.batchAdd", r -> {
            Store.User u = api.user(r);
            JsonArray errors = new JsonArray();
            for (String id : r.need("identities").split(",")) {
                String[] p = id.trim().split(":");
                String mall = p.length > 2 || isPrefix(p[0]) ? mallOf(p[0]) : null;
                int at = mall == null ? 0 : 1;
                String key = p.length > at ? p[at] : "";
                int num = p.length > at + 1 ? parse(p[at + 1]) : 1;
                JsonObject g = store.good(mall, key);
                String err = g == null ? "商品不存在" : num <= 0 ? "数量不正确" : stock(g) <= 0 ? "商品无库存" : null;
                if (err != null) {
                    errors.add(AppApi.obj("identity", id, "resultCode", "9999", "resultMessage", err));
                } else {
                    add(u, g, num);
                }
            }
            return AppApi.obj("errors", errors, "num", count(u, null));
        });
        api.on("api5.cart.batchDelete", r -> {
            Store.User u = api.user(r);
            for (String id : r.need("identities").split(",")) {
                String[] p = id.trim().split(":");
                if (p.length >= 2) u.cart.remove(mallOf(p[0]) + ":" + p[1]);
            }
            return cartReply(u);
        });
        api.on("cart.num", r -> {
            int n = count(api.user(r), null);
            return n == 0 ? new JsonObject() : AppApi.obj("num", String.valueOf(n));
        });

        // ---- self-run mall cart ----
        api.on("cart.index", r -> AppApi.obj("cartList", groups(api.user(r), "self", true)));
        api.on("cart.add", r -> {
            Store.User u = api.user(r);
            add(u, goodOf("self", r.need("goods_id")), Math.max(1, r.getInt("num", 1)));
            return AppApi.obj("num", String.valueOf(count(u, "self")));
        });
        api.on("cart.update", r -> {
            Store.CartItem it = line(api.user(r), "self", r.need("goodsIdent"));
            setNum(it, r.getInt("num", 0));
            return AppApi.obj("goodsIdent", r.get("goodsIdent"));
        });
        api.on("cart.delete", r -> {
            Store.User u = api.user(r);
            line(u, "self", r.need("goodsIdent"));
            u.cart.remove("self:" + r.get("goodsIdent"));
            return AppApi.obj("num", String.valueOf(count(u, "self")));
        });

        // ---- JD cart ----
        api.on("sandapp.cartlist", r -> AppApi.obj("cartList", groups(api.user(r), "jdmall", true)));
        api.on("sandapp.cartadd", r -> {
            Store.User u = api.user(r);
            add(u, goodOf("jdmall", r.need("goodsId")), 1);
            return AppApi.obj("num", String.valueOf(count(u, "jdmall")));
        });
        api.on("sandapp.cartupdate", r -> {
            Store.User u = api.user(r);
            setNum(line(u, "jdmall", r.need("goodsIdent")), r.getInt("goodsNum", 0));
            return AppApi.obj("cartList", groups(u, "jdmall", true));
        });
        api.on("sandapp.cartdelete", r -> {
            Store.User u = api.user(r);
            line(u, "jdmall", r.need("goodsIdent"));
            u.cart.remove("jdmall:" + r.get("goodsIdent"));
            return AppApi.obj("cartList", groups(u, "jdmall", true));
        });

        // ---- Suning cart ----
        api.on("sandapp.sn.cart_get", r -> AppApi.obj("cartList", groups(api.user(r), "snmall", true)));
        api.on("sandapp.sn.cart_add", r -> {
            Store.User u = api.user(r);
            String key = r.get("goods_id").isEmpty() ? r.need("sku") : r.get("goods_id");
            JsonObject g = goodOf("snmall", key);
            int num = Math.max(1, r.getInt("num", 1));
            if ("1".equals(r.get("is_fast_buy"))) {
                if (num > stock(g)) throw AppApi.fail("库存不足");
                fastBuy.put(u.memberId, new Store.CartItem(g, num));
                return AppApi.obj("num", String.valueOf(num));
            }
            add(u, g, num);
            return AppApi.obj("num", String.valueOf(count(u, "snmall")));
        });
        api.on("sandapp.sn.cart_update", r -> {
            Store.User u = api.user(r);
            setNum(line(u, "snmall", r.need("obj_ident")), r.getInt("num", 0));
            return AppApi.obj("sum", sum(u, "snmall").toPlainString());
        });
        api.on("sandapp.sn.cart_delete", r -> {
            Store.User u = api.user(r);
            line(u, "snmall", r.need("obj_ident"));
            u.cart.remove("snmall:" + r.get("obj_ident"));
            return AppApi.obj("sum", sum(u, "snmall").toPlainString());
        });
        api.on("sandapp.sn.cart_number", r -> AppApi.obj("num", String.valueOf(count(api.user(r), "snmall"))));

        // ---- goods ----
        api.on("api5.third.goods.detail", r -> {
            JsonObject g = byIdentity(r.need("identity"));
            Store.User u = r.get("code").isEmpty() ? null : store.sessions.get(r.get("code"));
            return detail(g, u != null && u.favs.contains(g.get("mall").getAsString() + ":" + g.get("sku").getAsString()));
        });
        api.on("api5.third.goods.state", r -> {
            JsonObject g = byIdentity(r.need("identity"));
            return AppApi.obj("marketable", "true", "has_store", String.valueOf(stock(g) > 0));
        });
        api.on("sandapp.goodstock", r -> {
            JsonObject g = goodOf("jdmall", r.need("goodsBn"));
            return AppApi.obj("stock", AppApi.obj("state", stock(g) > 0 ? "33" : "34",
                    "desc", stock(g) > 0 ? "有货" : "无货"));
        });
        api.on("sandapp.sn.good_store", r -> {
            JsonObject g = goodOf("snmall", r.need("bn"));
            return AppApi.obj("has_store", stock(g) >= Math.max(1, r.getInt("num", 1)),
                    "store", stock(g) > 0 ? "有货" : "无货", "price", g.get("price").getAsString());
        });
        api.on("api5.goods.search", r -> {
            remember(r, r.get("keyword"));
            return page(find(null, r.get("seller_id"), null, r.get("keyword")), r.getInt("page", 1), r.getInt("limit", 20));
        });

        // ---- goods lists and details of the malls, all from the catalogue ----
        api.on("good.lists", r -> {
            remember(r, r.get("keyword"));
            JsonObject p = page(find(null, null, null, r.get("keyword")), r.getInt("page", 1), r.getInt("limit", 10));
            p.add("hot", new JsonArray());
            return p;
        });
        api.on("api5.goods.list", r -> page(find(null, null, r.get("cat_id"), ""), r.getInt("page", 1), r.getInt("limit", 20)));
        api.on("api6.categoryGoods", r -> page(find(null, null, r.get("cate3").isEmpty() ? r.get("cate2") : r.get("cate3"), ""),
                r.getInt("pageNumber", 1), r.getInt("pageSize", 20)).get("goods"));
        api.on("api5.invalid.goods.list", r -> page(find(null, null, r.get("backOneId"), ""), r.getInt("page", 1), r.getInt("limit", 20)));
        api.on("good.cat_lists", r -> page(find("self", r.get("seller_id"), r.get("cat_id"), ""), r.getInt("page", 1), r.getInt("limit", 20)));
        api.on("sandapp.sn.category_good_list", r -> {
            remember(r, r.get("key"));
            return page(find("snmall", null, r.get("cat_id"), r.get("key")), r.getInt("page", 1), r.getInt("limit", 20));
        });
        for (String name : new String[]{"sandapp.homegoods", "sandapp.moregoods"}) {
            api.on(name, r -> {
                int page = Math.max(1, r.getInt("page", 1));
                List<JsonObject> all = find("jdmall", null, r.get("catId"), r.get("searchKey"));
                JsonObject p = page(all, page, 20);
                int pages = Math.max(1, (all.size() + 19) / 20);
                String title = nodes.containsKey(r.get("catId")) ? str(nodes.get(r.get("catId")), "cat_name") : r.get("searchKey");
                return AppApi.obj("goodsList", p.get("goods"), "title", title.isEmpty() ? "京东精选" : title, "pageInfo",
                        AppApi.obj("page", String.valueOf(page), "count", String.valueOf(pages)));
            });
        }
        api.on("sandapp.bannergoods", r -> AppApi.obj("title", "京东精选",
                "goodsList", page(find("jdmall", null, r.get("catId"), ""), 1, 20).get("goods")));
        api.on("api5.orders.gather", r -> {
            List<JsonObject> all = new ArrayList<>();
            BigDecimal min = money(r.get("minPrice"), BigDecimal.ZERO);
            BigDecimal max = money(r.get("maxPrice"), new BigDecimal("999999"));
            for (JsonObject g : find("self", r.get("seller_id"), null, "")) {
                BigDecimal price = new BigDecimal(g.get("price").getAsString());
                if (price.compareTo(min) >= 0 && price.compareTo(max) <= 0) all.add(g);
            }
            JsonObject p = page(all, r.getInt("page", 1), 20);
            return AppApi.obj("goods", p.get("goods"), "goodsTotal", p.get("total"));
        });
        api.on("good.detail", r -> {
            JsonObject g = goodOf(null, r.need("goods_id"));
            return AppApi.obj("goods_id", g.get("id").getAsString(), "bn", g.get("bn").getAsString(),
                    "name", g.get("name").getAsString(), "price", g.get("price").getAsString(), "marketable", "true",
                    "verify", "1", "intro", "<p>" + g.get("name").getAsString() + "</p>", "params", new JsonArray(),
                    "images", AppApi.arr(new JsonPrimitive(img(g))), "has_store", stock(g) > 0 ? 1 : 0,
                    "seller_name", mallName(g));
        });
        api.on("sandapp.goodsdetail", r -> {
            JsonObject g = goodOf("jdmall", r.need("goodsId"));
            return AppApi.obj("goodsDetail", AppApi.obj("goodsBn", g.get("bn").getAsString(),
                    "goodsName", g.get("name").getAsString(), "goodsImgs", AppApi.arr(AppApi.obj("imageUrl", img(g)))));
        });
        api.on("sandapp.price", r -> AppApi.obj("price", goodOf("jdmall", r.need("goodsBn")).get("price").getAsString()));
        api.on("sandapp.intro", r -> AppApi.obj("intr", "<p>" + goodOf("jdmall", r.need("goodsBn")).get("name").getAsString() + "</p>",
                "standard", ""));
        api.on("sandapp.sn.good_index", r -> {
            JsonObject g = goodOf("snmall", r.need("gid"));
            return AppApi.obj("bn", g.get("bn").getAsString(), "name", g.get("name").getAsString(),
                    "content", "<p>" + g.get("name").getAsString() + "</p>", "marketable", true, "reviewed", true,
                    "images", AppApi.arr(new JsonPrimitive(img(g))), "params", new JsonArray());
        });
        api.on("keyword.index", r -> AppApi.obj("hot", AppApi.arr(new JsonPrimitive("大米"),
                new JsonPrimitive("牛奶")), "history", history(r)));
        api.on("sandapp.sn.search_index", r -> AppApi.obj("keys", AppApi.arr(new JsonPrimitive("牙刷"))));
        api.on("sandapp.sn.search_history", r -> AppApi.obj("keys", history(r)));
        for (String name : new String[]{"keyword.delete_history", "sandapp.sn.search_clear"}) {
            api.on(name, r -> {
                histories.remove(api.user(r).memberId);
                return new JsonObject();
            });
        }

        // The home page's goods floors: floor id = seller id of the catalogue.
        api.on("api6.appCate", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : store.goods) {
                if (r.need("cateId").equals(g.get("seller_id").getAsString())) {
                    found.add(AppApi.obj("goods_id", g.get("id").getAsString(), "name", g.get("name").getAsString(),
                            "img", img(g), "price", g.get("price").getAsString(), "mktprice", g.get("mktprice").getAsString(),
                            "hasDiscount", false));
                }
            }
            return page(found, r.getInt("pageNumber", 1), r.getInt("pageSize", 50)).get("goods");
        });

        // ---- collections ----
        api.on("api5.handlecollection", r -> {
            Store.User u = api.user(r);
            boolean add = !"del".equals(r.need("type"));
            for (JsonObject g : favGoods(r.need("fav"))) {
                String key = g.get("mall").getAsString() + ":" + g.get("sku").getAsString();
                if (add) u.favs.add(key); else u.favs.remove(key);
            }
            return new JsonPrimitive(true);
        });
        api.on("api5.collection", r -> {
            Store.User u = api.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (String key : u.favs) {
                int c = key.indexOf(':');
                JsonObject g = store.good(key.substring(0, c), key.substring(c + 1));
                if (g != null) {
                    list.add(AppApi.obj("goods_id", g.get("id").getAsString(), "sku", g.get("sku").getAsString(),
                            "seller", mallName(g), "name", g.get("name").getAsString(), "brief", "",
                            "img", img(g), "price", g.get("price").getAsString()));
                }
            }
            JsonObject p = page(list, r.getInt("page", 1), r.getInt("limit", 20));
            p.add("data", p.remove("goods"));
            return p;
        });

        // ---- addresses: self-run mall and Suning ----
        for (String mall : new String[]{"zymall", "sn"}) {
            boolean sn = mall.equals("sn");
            api.on("sandapp." + mall + ".address_index", r -> {
                JsonArray a = new JsonArray();
                for (JsonObject x : api.user(r).addresses) a.add(selfItem(x));
                return AppApi.obj("addresses", a);
            });
            api.on(sn ? "sandapp.sn.address_save" : "sandapp.zymall.addrsave", r -> {
                JsonObject a = save(api.user(r), r.get("addr_id"), r.need("name"), r.need("mobile"),
                        r.need("province_id"), r.need("city_id"), r.get("county_id"), "", r.need("addr"),
                        r.get("zip"), r.get("def"));
                return AppApi.obj("addr_id", a.get("addr_id").getAsString());
            });
            api.on("sandapp." + mall + ".address_adr_by_id", r -> {
                JsonObject e = selfEdit(address(api.user(r), r.need("addr_id")));
                return sn ? AppApi.obj("info", e) : e;
            });
            api.on("sandapp." + mall + ".address_delete", r -> {
                Store.User u = api.user(r);
                u.addresses.remove(address(u, r.need("addr_id")));
                return new JsonObject();
            });
            api.on("sandapp." + mall + ".address_region", r -> {
                String parent = r.get("p_region_id").isEmpty() ? "0" : r.get("p_region_id");
                JsonArray a = new JsonArray();
                for (JsonElement e : children(parent)) {
                    a.add(AppApi.obj("region_id", e.getAsJsonArray().get(0).getAsString(),
                            "local_name", e.getAsJsonArray().get(1).getAsString()));
                }
                return AppApi.obj("regions", a, "p_region_id", parent);
            });
        }

        // ---- addresses: JD ----
        api.on("sandapp.addrlist", r -> jdList(api.user(r)));
        api.on("sandapp.addrsave", r -> {
            Store.User u = api.user(r);
            JsonObject a = save(u, r.get("addrId"), r.need("shipName"), r.need("shipMobile"),
                    r.need("provId"), r.need("cityId"), r.get("zoneId"), r.get("townId"), r.need("shipAddr"),
                    r.get("shipZip"), r.get("isDef"));
            JsonObject o = jdList(u);
            o.addProperty("addrId", a.get("addr_id").getAsString());
            return o;
        });
        api.on("sandapp.addritem", r -> {
            JsonObject a = address(api.user(r), r.need("addrId"));
            return AppApi.obj("addrInfo", AppApi.obj("name", str(a, "name"), "mobile", str(a, "mobile"),
                    "addr", str(a, "addr"), "areaAddr", regionText(a), "zip", str(a, "zip"),
                    "provId", str(a, "province_id"), "cityId", str(a, "city_id"), "zoneId", str(a, "county_id"),
                    "townId", str(a, "town_id")));
        });
        api.on("sandapp.addrset", r -> {
            Store.User u = api.user(r);
            JsonObject a = address(u, r.need("addrId"));
            for (JsonObject x : u.addresses) x.addProperty("def", x == a ? "1" : "0");
            return jdList(u);
        });
        api.on("sandapp.addrdelete", r -> {
            Store.User u = api.user(r);
            u.addresses.remove(address(u, r.need("addrId")));
            return jdList(u);
        });
        api.on("sandapp.area", r -> {
            String parent = r.get("parentId").isEmpty() ? "0" : r.get("parentId");
            JsonArray a = new JsonArray();
            for (JsonElement e : children(parent)) {
                a.add(AppApi.obj("id", e.getAsJsonArray().get(0).getAsString(),
                        "name", e.getAsJsonArray().get(1).getAsString()));
            }
            return AppApi.obj("areaList", a);
        });
    }

    // ---------------- goods ----------------

    static boolean isPrefix(String p) {
        return p.equals("j") || p.equals("s") || p.equals("z");
    }

    static String mallOf(String prefix) {
        switch (prefix) {
            case "j": return "jdmall";
            case "s": return "snmall";
            case "z": return "self";
            default: return prefix;
        }
    }

    static String mallName(JsonObject g) {
        switch (g.get("mall").getAsString()) {
            case "jdmall": return "京东";
            case "snmall": return "苏宁";
            case "service": return "生活服务";
            default: return "自营";
        }
    }

    /** The key a mall's cart uses for a good: the goods id in the self-run mall, else the sku. */
    static String ident(JsonObject g) {
        return "self".equals(g.get("mall").getAsString()) ? g.get("id").getAsString() : g.get("sku").getAsString();
    }

    static int stock(JsonObject g) {
        return g.get("store").getAsInt();
    }

    String img(JsonObject g) {
        return api.server.base() + g.get("img").getAsString();
    }

    /** The "result" of data/api/<name>.json, "{host}" made this server's address. */
    JsonElement result(String name) {
        return api.file(name).get("result");
    }

    private void addParents(JsonArray nodes, String parent) {
        for (JsonElement e : nodes) {
            String id = e.getAsJsonObject().get("cat_id").getAsString();
            parents.put(id, parent);
            this.nodes.put(id, e.getAsJsonObject());
            addParents(e.getAsJsonObject().getAsJsonArray("children"), id);
        }
    }

    /** A category menu node as the malls' menus read it: cat_id, cat_name and the nodes below it as "cats". */
    static JsonObject menu(JsonObject node) {
        JsonArray cats = new JsonArray();
        for (JsonElement c : node.getAsJsonArray("children")) cats.add(menu(c.getAsJsonObject()));
        return AppApi.obj("cat_id", str(node, "cat_id"), "cat_name", str(node, "cat_name"), "cats", cats);
    }

    /** Whether the good is in the category or in one below it. */
    boolean inCat(JsonObject g, String cat) {
        for (String c = g.get("cat").getAsString(); c != null; c = parents.get(c)) {
            if (c.equals(cat)) return true;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonObject goodOf(String mall, String key) {
        JsonObject g = store.good(mall, key);
        if (g == null) throw AppApi.fail("商品不存在");
        return g;
    }

    /** "z:101", "j:<sku>", "101" ... */
    JsonObject byIdentity(String identity) {
        String[] p = identity.split(":");
        JsonObject g = p.length > 1 ? store.good(mallOf(p[0]), p[1]) : null;
        return g != null ? g : goodOf(null, p.length > 1 ? p[1] : p[0]);
    }

    JsonObject detail(JsonObject g, boolean fav) {
        JsonObject o = AppApi.obj("goods_id", g.get("id").getAsString(), "name", g.get("name").getAsString(),
                "price", g.get("price").getAsString(), "mktprice", g.get("mktprice").getAsString(),
                "bn", g.get("bn").getAsString(), "sku", g.get("sku").getAsString(), "marketable", "true",
                "has_store", String.valueOf(stock(g) > 0), "merIdent", g.get("mall").getAsString(),
                "merName", mallName(g), "merId", g.get("mall").getAsString(),
                "merIcon", api.server.base() + "/img/mall_" + g.get("mall").getAsString() + ".png",
                "seller_id", g.get("seller_id").getAsString(), "intro", "<p>" + g.get("name").getAsString() + "</p>",
                "standard", "", "images", AppApi.arr(new JsonPrimitive(img(g))),
                "params", new JsonArray(), "fav", String.valueOf(fav), "mini_num", "1",
                "backOneId", g.get("cat").getAsString(), "backTwoId", "", "backThreeId", "",
                "hasDiscount", false, "latelyBrowse", new JsonArray(), "recommendYou", new JsonArray());
        return o;
    }

    /** A list item with the names the malls' list models read. */
    JsonObject listItem(JsonObject g) {
        String im = img(g);
        return AppApi.obj("goods_id", g.get("id").getAsString(), "combined_id", g.get("id").getAsString(),
                "sku", g.get("sku").getAsString(), "bn", g.get("bn").getAsString(),
                "merIdent", g.get("mall").getAsString(), "goods_source", source(g),
                "name", g.get("name").getAsString(), "short_name", g.get("name").getAsString(),
                "img", im, "img_url", im, "image", im, "goodsId", g.get("sku").getAsString(),
                "goodsBn", g.get("bn").getAsString(), "goodsName", g.get("name").getAsString(), "goodsImg", im,
                "goodsPrice", g.get("price").getAsString(), "price", g.get("price").getAsString(),
                "mktprice", g.get("mktprice").getAsString(), "cat_id", g.get("cat").getAsString(), "mini_num", "1");
    }

    /** The source a goods list names a mall by: "jd", "sn" or "self". */
    static String source(JsonObject g) {
        String mall = g.get("mall").getAsString();
        return mall.equals("jdmall") ? "jd" : mall.equals("snmall") ? "sn" : "self";
    }

    /** Catalogue goods as list items; null or empty filters match everything. */
    List<JsonObject> find(String mall, String sellerId, String cat, String word) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.goods) {
            if ((mall == null || mall.equals(g.get("mall").getAsString()))
                    && (sellerId == null || sellerId.isEmpty() || sellerId.equals(g.get("seller_id").getAsString()))
                    && (cat == null || cat.isEmpty() || inCat(g, cat))
                    && (word == null || word.isEmpty() || g.get("name").getAsString().contains(word))) {
                found.add(listItem(g));
            }
        }
        return found;
    }

    private static BigDecimal money(String s, BigDecimal dflt) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private void remember(AppRequest r, String word) {
        Store.User u = r.get("code").isEmpty() ? null : store.sessions.get(r.get("code"));
        if (u == null || word.isEmpty()) return;
        List<String> h = histories.computeIfAbsent(u.memberId, k -> new ArrayList<>());
        h.remove(word);
        h.add(0, word);
    }

    private JsonArray history(AppRequest r) {
        JsonArray a = new JsonArray();
        Store.User u = r.get("code").isEmpty() ? null : store.sessions.get(r.get("code"));
        if (u != null) {
            for (String w : histories.getOrDefault(u.memberId, new ArrayList<>())) a.add(w);
        }
        return a;
    }

    static JsonObject page(List<JsonObject> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 20;
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) a.add(all.get(i));
        return AppApi.obj("goods", a, "total", String.valueOf(all.size()));
    }

    private List<JsonObject> favGoods(String fav) {
        List<JsonObject> list = new ArrayList<>();
        if (fav.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(fav).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String mall = o.has("merIdent") ? o.get("merIdent").getAsString() : null;
                list.add(goodOf("zy".equals(mall) ? "self" : mall, o.get("sku").getAsString()));
            }
        } else {
            for (String id : fav.split(",")) list.add(byIdentity(id.trim()));
        }
        return list;
    }

    // ---------------- cart ----------------

    void add(Store.User u, JsonObject g, int num) {
        String key = g.get("mall").getAsString() + ":" + ident(g);
        Store.CartItem it = u.cart.get(key);
        int total = (it == null ? 0 : it.num) + num;
        if (total > stock(g)) throw AppApi.fail("库存不足");
        if (it == null) {
            u.cart.put(key, new Store.CartItem(g, num));
        } else {
            it.num = total;
        }
    }

    Store.CartItem line(Store.User u, String mall, String ident) {
        Store.CartItem it = u.cart.get(mall + ":" + ident);
        if (it == null) throw AppApi.fail("购物车中没有该商品");
        return it;
    }

    static void setNum(Store.CartItem it, int num) {
        if (num <= 0) throw AppApi.fail("数量不正确");
        if (num > stock(it.good)) throw AppApi.fail("库存不足");
        it.num = num;
    }

    static int count(Store.User u, String mall) {
        int n = 0;
        for (Store.CartItem it : u.cart.values()) {
            if (mall == null || mall.equals(it.good.get("mall").getAsString())) n += it.num;
        }
        return n;
    }

    static BigDecimal sum(Store.User u, String mall) {
        BigDecimal s = BigDecimal.ZERO;
        for (Store.CartItem it : u.cart.values()) {
            if (mall.equals(it.good.get("mall").getAsString())) {
                s = s.add(new BigDecimal(it.good.get("price").getAsString()).multiply(BigDecimal.valueOf(it.num)));
            }
        }
        return s.setScale(2);
    }

    JsonObject cartReply(Store.User u) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (String mall : new String[]{"self", "jdmall", "snmall"}) {
            valid.addAll(groups(u, mall, true));
            invalid.addAll(groups(u, mall, false));
        }
        return AppApi.obj("cartList", valid, "invalid", invalid);
    }

    /** The cart lines of one mall as MerShopCartPo; valid = in stock. */
    JsonArray groups(Store.User u, String mall, boolean valid) {
        JsonArray goods = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        String sellerId = "";
        String name = "";
        for (Store.CartItem it : u.cart.values()) {
            JsonObject g = it.good;
            if (!mall.equals(g.get("mall").getAsString()) || (stock(g) > 0) != valid) continue;
            sellerId = g.get("seller_id").getAsString();
            name = mallName(g);
            BigDecimal price = new BigDecimal(g.get("price").getAsString());
            sum = sum.add(price.multiply(BigDecimal.valueOf(it.num)));
            goods.add(AppApi.obj("goodsBn", g.get("bn").getAsString(), "goodsId", g.get("id").getAsString(),
                    "goodsIdent", ident(g), "goodsImg", img(g), "goodsName", g.get("name").getAsString(),
                    "goodsPrice", price.toPlainString(), "goodsNum", it.num, "merIdent", mall, "merName", name,
                    "backOneId", g.get("cat").getAsString(), "backTwoId", "", "backThreeId", ""));
        }
        JsonArray groups = new JsonArray();
        if (goods.size() > 0) {
            groups.add(AppApi.obj("seller_id", sellerId, "merId", mall, "merIdent", mall,
                    "merIcon", api.server.base() + "/img/mall_" + mall + ".png", "merName", name,
                    "sum", sum.setScale(2).toPlainString(), "goodsList", goods));
        }
        return groups;
    }

    // ---------------- addresses ----------------

    JsonArray children(String parent) {
        return regions.has(parent) ? regions.getAsJsonArray(parent) : new JsonArray();
    }

    String regionName(String id) {
        for (Map.Entry<String, JsonElement> e : regions.entrySet()) {
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (x.getAsJsonArray().get(0).getAsString().equals(id)) return x.getAsJsonArray().get(1).getAsString();
            }
        }
        return "";
    }

    String regionText(JsonObject a) {
        return regionName(str(a, "province_id")) + regionName(str(a, "city_id")) + regionName(str(a, "county_id"));
    }

    static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    JsonObject address(Store.User u, String id) {
        for (JsonObject a : u.addresses) {
            if (id.equals(str(a, "addr_id"))) return a;
        }
        throw AppApi.fail("地址不存在");
    }

    JsonObject save(Store.User u, String id, String name, String mobile, String prov, String city, String county,
                    String town, String addr, String zip, String def) {
        if (!mobile.matches("1\\d{10}")) throw AppApi.fail("请输入正确的手机号");
        if (regionName(prov).isEmpty()) throw AppApi.fail("请选择所在地区");
        JsonObject a;
        if (id.isEmpty()) {
            a = new JsonObject();
            a.addProperty("addr_id", store.nextId());
            u.addresses.add(a);
        } else {
            a = address(u, id);
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("province_id", prov);
        a.addProperty("city_id", city);
        a.addProperty("county_id", county);
        a.addProperty("town_id", town);
        a.addProperty("addr", addr);
        a.addProperty("zip", zip);
        boolean isDef = "1".equals(def) || "true".equalsIgnoreCase(def) || u.addresses.size() == 1;
        if (isDef) {
            for (JsonObject x : u.addresses) x.addProperty("def", "0");
        }
        a.addProperty("def", isDef ? "1" : str(a, "def").isEmpty() ? "0" : str(a, "def"));
        return a;
    }

    /** The default address (else the first), or null. */
    static JsonObject defaultAddress(Store.User u) {
        for (JsonObject a : u.addresses) {
            if ("1".equals(str(a, "def"))) return a;
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    JsonObject selfItem(JsonObject a) {
        return AppApi.obj("addr_id", str(a, "addr_id"), "name", str(a, "name"), "mobile", str(a, "mobile"),
                "detail", regionText(a) + str(a, "addr"), "def", str(a, "def"), "area", str(a, "county_id"));
    }

    JsonObject selfEdit(JsonObject a) {
        return AppApi.obj("name", str(a, "name"), "mobile", str(a, "mobile"), "addr", str(a, "addr"),
                "zip", str(a, "zip"), "region", regionText(a), "province_id", str(a, "province_id"),
                "city_id", str(a, "city_id"), "county_id", str(a, "county_id"));
    }

    JsonObject jdList(Store.User u) {
        JsonArray list = new JsonArray();
        for (JsonObject a : u.addresses) {
            list.add(AppApi.obj("addr_id", str(a, "addr_id"), "name", str(a, "name"), "mobile", str(a, "mobile"),
                    "areaAddr", regionText(a) + str(a, "addr"), "def_addr", str(a, "def")));
        }
        return AppApi.obj("addrList", list);
    }
}
