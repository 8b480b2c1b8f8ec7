/*
 * Each test builds a presenter whose view is a dynamic proxy that captures the argument of one
 * callback. It calls the presenter's private listener factory by reflection, feeds the returned
 * Response.Listener a JSON reply, and asserts on the model object the presenter passed to the
 * view. view and deliver share nothing but the AtomicReference each test passes to view. No
 * request is sent: onResponse is called directly on the test thread, so the capture is complete
 * when deliver returns.
 */
package com.brivivan.sandlife.activity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.HomePageContract;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.model.po.common.CommonEditAddressPo;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserItemPushPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDataPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewItemPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.presenter.HomePagePresenter;
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter;
import com.brivivan.sandlife.activity.presenter.common.CommonAddressPresenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Made-up backend replies handed to the presenters' own success listeners, the ones Volley calls
 * when the reply arrives, and read back from the model classes the views receive.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendReplyParsingTest {

    /** A view of the given type that keeps the first argument of the named callback. */
    @SuppressWarnings("unchecked")
    private static <T> T view(Class<T> type, String callback, AtomicReference<Object> got) {
        // Every view method lands in this handler, whatever the interface declares.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Keeps args[0] of the named callback only. If the presenter calls it twice, the later
            // argument replaces the earlier one, and the callback must take at least one argument.
            if (m.getName().equals(callback)) got.set(args[0]);
            // Boolean methods answer false and all others answer null. A view method with another
            // primitive return, such as int, would fail on unboxing null if the presenter called
            // it.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    /** Delivers reply to the listener the presenter builds for its request. */
    @SuppressWarnings("unchecked")
    private static void deliver(Object presenter, String listenerFactory, String reply, Object... args) throws Exception {
        // Parameter types come from the arguments' runtime classes, so "jdmall" yields
        // String.class. The factory must be declared with exactly those types; a parameter typed
        // Object or a primitive would not match.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) types[i] = args[i].getClass();
        // getDeclaredMethod searches only the presenter's own class, so a factory inherited from a
        // superclass is not found.
        Method m = presenter.getClass().getDeclaredMethod(listenerFactory, types);
        // The factories may be private; setAccessible lets invoke reach them.
        m.setAccessible(true);
        ((Response.Listener<JSONObject>) m.invoke(presenter, args)).onResponse(new JSONObject(reply));
    }

    @Test
    public void homePageReplyReachesTheViewAsHomeData() throws Exception {
        // Each array carries one or two entries. The "category" array is expected back through
        // getCate_goods, not under its own key name. "is_new" is false, and there is no new-user
        // push key at all.
        String reply = "{\"resultCode\":\"0000\",\"resultMessage\":\"ok\",\"result\":{"
                + "\"carousel\":[{\"title\":\"春季上新\",\"imageUrl\":\"http://127.0.0.1/b1.png\",\"pic_type\":\"sku\",\"link_url\":\"1001\",\"link_origin\":\"\"}],"
                + "\"menu\":[{\"title\":\"生活缴费\",\"imageUrl\":\"http://127.0.0.1/m1.png\",\"type\":\"SDLifePaymentViewController\",\"url\":\"\",\"seller_id\":\"\",\"real_name\":\"true\",\"theme\":\"#FFFFFF\"}],"
                + "\"recommend\":[{\"title\":\"话费充值\",\"imageUrl\":\"http://127.0.0.1/m2.png\",\"type\":\"SDPhoneRechargeViewController\",\"url\":\"\"}],"
                + "\"menuV2\":[{\"id\":\"1\",\"name\":\"常用\",\"menu\":[{\"title\":\"加油卡\",\"imgV1\":\"http://127.0.0.1/v1.png\",\"image_id_v2_1\":\"a\",\"image_id_v2_2\":\"b\",\"type\":\"SDOilCardViewController\"}]}],"
                + "\"hot\":[\"牛奶\",\"大米\"],"
                + "\"suspended\":{\"title\":\"活动\",\"url\":\"http://127.0.0.1/act\",\"imgurl\":\"http://127.0.0.1/s.png\"},"
                + "\"piclist\":[{\"url\":\"http://127.0.0.1/p1\",\"imgurl\":\"http://127.0.0.1/p1.png\"},{\"url\":\"http://127.0.0.1/p2\",\"imgurl\":\"http://127.0.0.1/p2.png\"}],"
                + "\"recommendLine\":2,"
                + "\"daily\":[{\"title\":\"今日快报\",\"url\":\"http://127.0.0.1/r1\",\"content\":\"7\"}],"
                + "\"middleware\":[{\"name\":\"周边商户\",\"link\":\"http://127.0.0.1/shop\",\"img\":\"http://127.0.0.1/w1.png\"}],"
                + "\"category\":[{\"id\":12,\"cat_name\":\"生鲜\",\"sub_title\":\"每日新鲜\"}],"
                + "\"showcase\":{\"title\":\"杉德权益\",\"text\":\"会员专享\",\"list\":[{\"title\":\"咖啡\",\"type1\":\"sku\",\"goods_id1\":\"3003\",\"describe1\":\"买一送一\"}]},"
                + "\"daily_push\":{\"text\":\"每日推荐\",\"dec\":\"精选好物\",\"list\":[{\"title\":\"有机大米\",\"img\":\"http://127.0.0.1/g.png\",\"link_type\":\"sku\",\"link_address\":\"2002\","
                + "\"price\":\"39.90\",\"mktprice\":\"49.90\",\"hasDiscount\":true,\"afterDiscount\":\"35.00\",\"discountDesc\":\"满减\",\"left_tag\":\"新品\",\"mid_tag\":\"热卖\"}]},"
                + "\"life_scene\":{\"title\":\"品质生活\",\"text\":\"好去处\",\"list\":[{\"name\":\"咖啡馆\",\"link\":\"http://127.0.0.1/c\",\"img\":\"http://127.0.0.1/c.png\",\"back_img\":\"http://127.0.0.1/cb.png\"}]},"
                + "\"is_new\":false}}";
        AtomicReference<Object> got = new AtomicReference<>();
        // setHomeView returns the presenter, so the view can be attached while the presenter is
        // built.
        HomePagePresenter presenter = new HomePagePresenter()
                .setHomeView(view(HomePageContract.HomeView.class, "setHomeData", got));

        // This factory takes no arguments, so no extra types are passed to deliver.
        deliver(presenter, "getHomeDataSuccessListener", reply);

        HomeDataPo home = (HomeDataPo) got.get();
        assertNotNull(home);
        assertEquals("sku", home.getCarousel().get(0).getPic_type());
        assertEquals("1001", home.getCarousel().get(0).getLink_url());
        HomeMenuIconPo life = home.getMenu().get(0);
        assertEquals("SDLifePaymentViewController", life.getType());
        assertEquals("true", life.getReal_name());
        assertEquals("SDPhoneRechargeViewController", home.getRecommend().get(0).getType());
        assertEquals("b", home.getMenuV2().get(0).getMenu().get(0).getImage_id_v2_2());
        // The JSON number 12 must arrive as the int id, compared as a number, not as text.
        assertEquals(12, home.getCate_goods().get(0).getId());
        assertEquals("http://127.0.0.1/s.png", home.getSuspended().getImgurl());
        assertEquals("http://127.0.0.1/p2.png", home.getPiclist().get(1).getImgurl());
        assertEquals("3003", home.getShowcase().getList().get(0).getGoods_id1());
        assertEquals("http://127.0.0.1/cb.png", home.getLife_scene().getList().get(0).getBack_img());
        HomeDailyOrNewUserItemPushPo push = home.getDaily_push().getList().get(0);
        assertTrue(push.isHasDiscount());
        assertEquals("35.00", push.getAfterDiscount());
        assertEquals("2002", push.getLink_address());
        // A key missing from the reply leaves its model field null, not an empty object.
        assertNull(home.getNew_user_push());
        assertFalse(home.isIs_new());
    }

    @Test
    public void orderDetailReplyReachesTheViewWithItsExtendValues() throws Exception {
        // "extend" is a list of name/text/value triples, and "events" lists actions by name; the
        // goods entry carries empty extend and events arrays of its own.
        String reply = "{\"resultCode\":\"0000\",\"result\":{\"status\":\"已发货\",\"payment\":\"久彰宝支付\",\"postage\":\"0.00\",\"serviceCharge\":\"0.00\",\"total\":\"79.80\","
                + "\"seller\":{\"name\":\"杉德自营\",\"logo\":\"http://127.0.0.1/l.png\",\"url\":\"http://127.0.0.1/seller\"},"
                + "\"delivery\":{\"effective\":true,\"username\":\"张三\",\"link\":\"13800000000\",\"address\":\"上海市浦东新区\",\"expressName\":\"顺丰\"},"
                + "\"goodsList\":[{\"goods_id\":\"2002\",\"name\":\"有机大米\",\"img\":\"http://127.0.0.1/g.png\",\"price\":\"39.90\",\"nums\":\"2\",\"code\":\"\","
                + "\"status\":\"已发货\",\"status_theme\":\"#FF6600\",\"send_status\":\"已发货\",\"extend\":[],\"events\":[]}],"
                + "\"extend\":[{\"name\":\"订单编号\",\"text\":\"订单编号\",\"value\":\"S20240301001\"},{\"name\":\"核销码\",\"text\":\"核销码\",\"value\":\"884422\"}],"
                + "\"events\":[{\"name\":\"logistics\",\"text\":\"查看物流\"},{\"name\":\"receiving\",\"text\":\"确认收货\"}]}}";
        AtomicReference<Object> got = new AtomicReference<>();
        // The first constructor argument is null; the detail listener tested here runs with it
        // left null.
        OrderNewPresenter presenter = new OrderNewPresenter(null,
                view(OrderNewContract.OrderDetailView.class, "setOrderDetail", got));

        deliver(presenter, "orderDetailSucListener", reply);

        OrderNewDetailPo detail = (OrderNewDetailPo) got.get();
        assertNotNull(detail);
        // getExtendValue finds the entry whose name matches and returns its value: "核销码" gives
        // "884422" and "订单编号" gives "S20240301001". A name not in the list, "兑换码", gives null.
        assertEquals("884422", detail.getExtendValue("核销码"));
        assertEquals("S20240301001", detail.getExtendValue("订单编号"));
        assertNull(detail.getExtendValue("兑换码"));
        // The JSON true for "effective" must reach the model as a boolean.
        assertTrue(detail.getDelivery().isEffective());
        assertEquals("顺丰", detail.getDelivery().getExpressName());
        assertEquals("http://127.0.0.1/seller", detail.getSeller().getUrl());
        assertEquals("2", detail.getGoodsList().get(0).getNums());
        // Events keep their reply order, so index 1 is "receiving".
        assertEquals("receiving", detail.getEvents().get(1).getName());
    }

    @Test
    public void orderDetailWithoutExtendHasNoExtendValue() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        OrderNewPresenter presenter = new OrderNewPresenter(null,
                view(OrderNewContract.OrderDetailView.class, "setOrderDetail", got));

        // The reply has no "extend" key at all; the lookup must still return null rather than
        // throw.
        deliver(presenter, "orderDetailSucListener", "{\"resultCode\":\"0000\",\"result\":{\"status\":\"待支付\"}}");

        assertNull(((OrderNewDetailPo) got.get()).getExtendValue("核销码"));
    }

    @Test
    public void orderListReplyCarriesPackageTipHelpAndCompensation() throws Exception {
        // One order carries a top tip with its own event, a help tip, a compensation record and
        // two events; each part is checked below through its own model getter.
        String reply = "{\"resultCode\":\"0000\",\"result\":{\"min_time\":\"2024-03-01 10:00:00\",\"list\":[{"
                + "\"order_id\":\"K20240301001\",\"sdorder_id\":\"SD9001\",\"type\":\"selfSale\",\"status\":\"待支付\",\"total_amount\":\"79.80\",\"seller_name\":\"杉德自营\","
                + "\"goodsList\":[{\"name\":\"有机大米\",\"img\":\"http://127.0.0.1/g.png\",\"nums\":\"2\"}],"
                + "\"topTip\":{\"valid\":true,\"msg\":\"订单已拆分为2个包裹\",\"subMsg\":\"分开发货\",\"event\":{\"name\":\"deliveryView\",\"text\":\"查看包裹\"}},"
                + "\"tip\":{\"img\":\"http://127.0.0.1/h.png\",\"title\":\"支付帮助\",\"url\":\"http://127.0.0.1/help\"},"
                + "\"compensationBean\":{\"id\":\"9\",\"status\":\"processing\",\"compensation_amount\":\"5.00\"},"
                + "\"events\":[{\"name\":\"goPay\",\"text\":\"立即支付\"},{\"name\":\"cancel\",\"text\":\"取消订单\"}]}]}}";
        AtomicReference<Object> got = new AtomicReference<>();
        // The same presenter class serves the list view; only the captured callback, setOrderList,
        // differs from the detail tests.
        OrderNewPresenter presenter = new OrderNewPresenter(null,
                view(OrderNewContract.OrderListView.class, "setOrderList", got));

        deliver(presenter, "orderListSucListener", reply);

        OrderNewPo page = (OrderNewPo) got.get();
        assertNotNull(page);
        OrderNewItemPo order = page.getList().get(0);
        assertEquals("SD9001", order.getSdorder_id());
        assertEquals("selfSale", order.getType());
        assertEquals("2", order.getGoodsList().get(0).getNums());
        // The top tip's "valid" true must reach the model as true.
        assertTrue(order.getTopTip().getValid());
        assertEquals("查看包裹", order.getTopTip().getEvent().getText());
        assertEquals("http://127.0.0.1/help", order.getTip().getUrl());
        assertEquals("processing", order.getCompensationBean().getStatus());
        assertEquals("goPay", order.getEvents().get(0).getName());
    }

    @Test
    public void jdAddressListIsReadInItsOwnFormByTheCommonAddressScreen() throws Exception {
        // In the "jdmall" format the list key is "addrList", and each entry carries "areaAddr" and
        // "def_addr".
        String reply = "{\"resultCode\":\"0000\",\"result\":{\"addrList\":["
                + "{\"addr_id\":\"31\",\"name\":\"李四\",\"mobile\":\"13900000000\",\"areaAddr\":\"北京 朝阳区 建国路1号\",\"def_addr\":\"1\"},"
                + "{\"addr_id\":\"32\",\"name\":\"王五\",\"mobile\":\"13700000000\",\"areaAddr\":\"天津 和平区 南京路2号\",\"def_addr\":\"0\"}]}}";
        AtomicReference<Object> got = new AtomicReference<>();
        CommonAddressPresenter presenter = new CommonAddressPresenter(
                view(CommonAddressContract.AllAddressView.class, "allAddressResult", got));

        // The extra "jdmall" argument selects how getAllAddressSucc reads the reply. Here
        // "def_addr" must land in def, so "1" reads back as "1" and "0" as "0", and "areaAddr"
        // must land in jdDetail.
        deliver(presenter, "getAllAddressSucc", reply, "jdmall");

        @SuppressWarnings("unchecked")
        List<CommonSelectAddressPo> list = (List<CommonSelectAddressPo>) got.get();
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getDef());
        assertEquals("0", list.get(1).getDef());
        assertEquals("北京 朝阳区 建国路1号", list.get(0).getJdDetail());
        assertEquals("31", list.get(0).getAddr_id());
    }

    @Test
    public void selfMallAddressListKeepsItsDetailAndDefault() throws Exception {
        // The "self" format uses the "addresses" key, with "detail" and "def" fields and an "area"
        // string that the assertions leave unchecked.
        String reply = "{\"resultCode\":\"0000\",\"result\":{\"addresses\":["
                + "{\"addr_id\":\"7\",\"name\":\"赵六\",\"mobile\":\"13600000000\",\"detail\":\"上海 徐汇区 漕溪路3号\",\"def\":\"1\",\"area\":\"mainland:上海/徐汇区:2\"}]}}";
        AtomicReference<Object> got = new AtomicReference<>();
        CommonAddressPresenter presenter = new CommonAddressPresenter(
                view(CommonAddressContract.AllAddressView.class, "allAddressResult", got));

        // With "self", detail and def are read under their own names and jdDetail stays null.
        deliver(presenter, "getAllAddressSucc", reply, "self");

        @SuppressWarnings("unchecked")
        CommonSelectAddressPo address = ((List<CommonSelectAddressPo>) got.get()).get(0);
        assertEquals("1", address.getDef());
        assertEquals("上海 徐汇区 漕溪路3号", address.getDetail());
        assertNull(address.getJdDetail());
    }

    @Test
    public void jdAddressBeingEditedFillsTheCommonEditForm() throws Exception {
        // "addrInfo" holds a single address being edited, with region ids under provId, cityId,
        // zoneId and townId.
        String reply = "{\"resultCode\":\"0000\",\"result\":{\"addrInfo\":{\"name\":\"李四\",\"mobile\":\"13900000000\",\"addr\":\"建国路1号\","
                + "\"areaAddr\":\"北京 朝阳区\",\"zip\":\"100020\",\"provId\":\"1\",\"cityId\":\"72\",\"zoneId\":\"2799\",\"townId\":\"\"}}}";
        AtomicReference<Object> got = new AtomicReference<>();
        CommonAddressPresenter presenter = new CommonAddressPresenter(
                view(CommonAddressContract.EditView.class, "editAddressResult", got));

        // With "jdmall", the edit reply must be mapped field by field. "areaAddr" goes to
        // jdRegion, provId "1" to province_id, cityId "72" to city_id, and zoneId "2799" to
        // county_id, while "zip" keeps its own name.
        deliver(presenter, "getEditInfoSucc", reply, "jdmall");

        CommonEditAddressPo edit = (CommonEditAddressPo) got.get();
        assertEquals("北京 朝阳区", edit.getJdRegion());
        assertEquals("1", edit.getProvince_id());
        assertEquals("72", edit.getCity_id());
        assertEquals("2799", edit.getCounty_id());
        assertEquals("100020", edit.getZip());
    }
}
