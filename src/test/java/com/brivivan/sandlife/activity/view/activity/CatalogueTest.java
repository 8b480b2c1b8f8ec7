/*
 * Robolectric tests that drive the app's catalogue screens against a BackendServer started for
 * each test. They cover the goods-picture rounding transform, home icons and banners, the category
 * and search goods lists, the mall list, and a checkout through address choice, the pay-method
 * dialog and the order list. Screens are chained by hand: each test reads the intent an activity
 * started with shadowOf(...).getNextStartedActivity(), then builds the next activity from it or
 * redelivers it with newIntent. Static state shared across tests, such as Protocol.mCityChooseId,
 * HomeIconFragment.mList_menu, MainFragment.mCurrentFragment, the current user and the offline
 * cart, is reset in setUp, tearDown or the test itself. The helpers at the end read that static
 * state or the adapters to see what the screens show.
 */
package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayTypePo;
import com.brivivan.sandlife.activity.presenter.common.CommonAddressPresenter;
import com.brivivan.sandlife.activity.service.common.MerCommonService;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_MainActivity2;
import com.brivivan.sandlife.activity.view.adapter.ZyListAdapter;
import com.brivivan.sandlife.activity.view.adapter.discovery.ZoneGoodAdapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuThirdFloorListAdapter;
import com.brivivan.sandlife.activity.view.adapter.sandmall.SDOrderListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.common.ZyBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.home.HomeIconFragment;
import com.brivivan.sandlife.activity.view.fragment.home.HomeIconNewFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ZoneGoodListFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The catalogue as a user meets it: the home page's icons and banners for the chosen city, the
 * category tab's goods, the mall list's JD and Suning rows, and a self-run checkout to a chosen
 * address that ends in the mall's order list. An article that a banner opens is shared under its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * The backend the screens talk to; setUp starts it and tearDown stops it, so each test has its
     * own.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any test body runs, because the activities the tests build send their
        // requests while being set up.
        server = ScreenBackend.start();
        // What earlier tests left: the city chosen and the icons shown.
        Protocol.mCityChooseId = "";
        // mList_menu is static, so icons from an earlier test would otherwise satisfy home()'s
        // wait for an icon before this test's home page has loaded.
        HomeIconFragment.mList_menu.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the city again keeps the one picked in the city test from reaching later tests
        // that read Protocol.mCityChooseId.
        Protocol.mCityChooseId = "";
    }

    /**
     * Transforming a bitmap must not change the transform's equality. After one transform it still
     * equals a fresh one with the same radius, and Glide relies on that equality in its cache
     * keys.
     */
    @Test
    public void goodsPictureRoundingKeepsItsRadiusAfterAPicture() {
        Activity screen = ScreenBackend.screen();
        // What a goods row rounds its picture with, drawn into a square cell.
        RoundedCornerTransform rounded = new RoundedCornerTransform(screen, Util.dp2Px(screen, 10));
        // A non-square 400x200 picture squeezed into a 100x100 cell makes transform do real work
        // before equality is checked.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        rounded.transform(screen, BitmapResource.obtain(picture, Glide.get(screen).getBitmapPool()), 100, 100);
        assertEquals(new RoundedCornerTransform(screen, Util.dp2Px(screen, 10)), rounded);
    }

    /**
     * Corner flags are checked by pixel alpha: a rounded corner's outermost pixel is cut to alpha
     * 0, while a square corner keeps the white fill at alpha 255.
     */
    @Test
    public void goodsPictureRoundingRoundsTheCornersItIsGiven() {
        Activity screen = ScreenBackend.screen();
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Filling white makes every uncut pixel opaque, so alpha alone tells cut corners from kept
        // ones; a freshly created ARGB_8888 bitmap would start out transparent.
        picture.eraseColor(Color.WHITE);
        // An order's goods picture, rounded on all four corners.
        RoundedCornerTransform all = new RoundedCornerTransform(screen, Util.dp2Px(screen, 6));
        all.setRounded(true, true, true, true);
        Bitmap order = all.transform(screen, BitmapResource.obtain(picture, Glide.get(screen).getBitmapPool()), 100, 100).get();
        // Pixel (0, 0) is the top-left corner.
        assertEquals(0, Color.alpha(order.getPixel(0, 0)));
        // A goods row's picture, rounded on top only and square where it meets the text below.
        RoundedCornerTransform top = new RoundedCornerTransform(screen, Util.dp2Px(screen, 10));
        top.setRounded(true, true, false, false);
        Bitmap row = top.transform(screen, BitmapResource.obtain(picture, Glide.get(screen).getBitmapPool()), 100, 100).get();
        assertEquals(0, Color.alpha(row.getPixel(0, 0)));
        // Pixel (0, height-1) is the bottom-left corner; with the last two flags false it stays
        // opaque white.
        assertEquals(255, Color.alpha(row.getPixel(0, row.getHeight() - 1)));
    }

    /**
     * A 200x400 picture asked for a 100x100 cell comes back 200x200. The result is a square as
     * wide as the shorter side, not scaled down to the requested size.
     */
    @Test
    public void goodsPictureTallerThanWideIsCutSquareWithinIt() {
        Activity screen = ScreenBackend.screen();
        Bitmap picture = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        Bitmap cut = new RoundedCornerTransform(screen, Util.dp2Px(screen, 10))
                .transform(screen, BitmapResource.obtain(picture, Glide.get(screen).getBitmapPool()), 100, 100).get();
        assertEquals(Arrays.asList(200, 200), Arrays.asList(cut.getWidth(), cut.getHeight()));
    }

    /**
     * Two transforms that differ only in corner flags must differ both in equals and in the bytes
     * they feed to updateDiskCacheKey. Otherwise Glide's caches could hand a top-rounded picture
     * to a request for a fully rounded one.
     */
    @Test
    public void goodsPicturesRoundedOnOtherCornersAreCachedApart() throws Exception {
        Activity screen = ScreenBackend.screen();
        RoundedCornerTransform top = new RoundedCornerTransform(screen, Util.dp2Px(screen, 10));
        top.setRounded(true, true, false, false);
        RoundedCornerTransform all = new RoundedCornerTransform(screen, Util.dp2Px(screen, 10));
        all.setRounded(true, true, true, true);
        assertFalse(top.equals(all));
        // Each digest is fed only one transform's key bytes, so comparing the final hashes
        // compares the keys.
        MessageDigest topKey = MessageDigest.getInstance("SHA-256");
        MessageDigest allKey = MessageDigest.getInstance("SHA-256");
        top.updateDiskCacheKey(topKey);
        all.updateDiskCacheKey(allKey);
        assertFalse(Arrays.equals(topKey.digest(), allKey.digest()));
    }

    @Test
    public void homeIconsFollowTheCityAndOpenTheirScreens() {
        ScreenBackend.screen();
        // Logging in before the home screen is built means the icon list is computed for a
        // signed-in user, whose account decides whether the collection icon shows.
        ScreenBackend.logIn();
        SlidingActivity home = home();
        // The stand-in's city list picks Shanghai; the phone has NFC and Bluetooth LE; the test user
        // holds no collection account, so 强生收款宝 stays hidden.
        assertTrue(icons().containsAll(Arrays.asList("浦江游览", "一码通购票", "杉德油卡", "杉德手环", "NFC读卡")));
        assertFalse(icons().contains("强生收款宝"));

        tapIcon(home, "一码通购票");
        // tapIcon fires the grid's item click; the intent that click started must name the ticket
        // screen.
        assertEquals(Byf_MainActivity2.class.getName(), next(home).getComponent().getClassName());

        home.findViewById(R.id.search_location_ll).performClick();
        // The city picker is the latest popup window the application shadow recorded, and its
        // content view is the ListView of cities.
        ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick with a null view still runs the list's item listener for position 1,
        // the second city.
        cities.performItemClick(null, 1, 1);
        // Beijing has no river cruise.
        ScreenBackend.waitUntil(() -> !icons().contains("浦江游览"));
        // The ticket icon survives the city change, showing that the list was reloaded rather than
        // emptied.
        assertTrue(icons().contains("一码通购票"));
    }

    @Test
    public void homeBannerOpensTheSpecialZoneItNames() {
        SlidingActivity home = home();
        Banner banner = PayFlow.find(home.getWindow().getDecorView(), Banner.class);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // The activity is built from the intent the banner started, so the zone that intent
        // carries decides which goods load.
        ActivityController<DiscoveryActivity> discovery = Robolectric.buildActivity(DiscoveryActivity.class, next(home)).setup();
        // Waiting until all three goods are in prevents comparing a partly filled list.
        ScreenBackend.waitUntil(() -> zoneGoods(discovery.get()).size() == 3);
        assertEquals(Arrays.asList("自营有机大米 5kg", "自营纯牛奶 250ml×12", "自营保温杯 500ml"), zoneGoods(discovery.get()));

        // Another zone, as the discovery page's banners open it.
        ZoneGoodListFragment.actionStart("2", "数码家电");
        // The intent actionStart produced is read off the discovery activity and redelivered with
        // newIntent, so the open activity has to switch to zone 2 instead of a new one being
        // built.
        discovery.newIntent(next(discovery.get()));
        ScreenBackend.waitUntil(() -> zoneGoods(discovery.get()).equals(Arrays.asList("京东 蓝牙耳机", "京东 电饭煲 4L")));
    }

    @Test
    public void homeIconPagesShowAgainWhenTheirViewIsMadeAgain() {
        home();
        FragmentManager children = MainFragment.mCurrentFragment.getChildFragmentManager();
        Fragment icons = null;
        // If several HomeIconNewFragment children exist, the last one found is used.
        for (Fragment f : children.getFragments()) if (f instanceof HomeIconNewFragment) icons = f;
        // Detached and attached again, as a return from the back stack makes its view anew.
        children.beginTransaction().detach(icons).commitNow();
        children.beginTransaction().attach(icons).commitNow();
        assertTrue(((RecyclerView) icons.getView().findViewById(R.id.rv_icon)).getAdapter() != null);
    }

    /** The title that the app hands the share SDK for the page it shares. */
    @Implements(UMWeb.class)
    public static class SharedTitle {
        /**
         * Static because Robolectric creates the shadow instances itself; the test reads back the
         * last title set on any UMWeb.
         */
        static String title;

        /**
         * While this shadow is active it replaces UMWeb.setTitle, so the real setter does not run.
         */
        @Implementation
        protected void setTitle(String title) {
            SharedTitle.title = title;
        }
    }

    /**
     * Runs with the UMWeb shadow installed so the title handed to the share object can be read
     * back.
     */
    @Test
    @Config(shadows = SharedTitle.class)
    public void articleFromTheHomeBannerIsSharedUnderItsOwnTitle() {
        SlidingActivity home = home();
        View screen = home.getWindow().getDecorView();
        Banner banner = PayFlow.find(screen, Banner.class);
        // The fourth banner, article 1's, swiped to and tapped.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Jumping without animation to index 3 shows the fourth page at once.
        pager.setCurrentItem(3, false);
        // Layout gives the pager's children their positions and the pager its scroll offset.
        ScreenBackend.layOut(screen);
        // A ViewPager's children need not be in page order, so the shown page is the child whose
        // left edge equals the pager's scroll offset. Only that child is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        DiscoveryActivity article = Robolectric.buildActivity(DiscoveryActivity.class, next(home)).setup().get();
        View page = article.getWindow().getDecorView();
        ScreenBackend.layOut(page);
        // The share control is found by its text and touched where it sits in the laid-out page.
        ScreenBackend.touchOver(page, ScreenBackend.withText(page, "分享"));
        // The share panel appears as a popup some time after the touch, so the test polls until
        // one is recorded.
        ScreenBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin_tv).performClick();
        // The share object must carry the title served for article 1.
        assertEquals("杉德生活用户服务协议", SharedTitle.title);
    }

    @Test
    public void categoryTabShowsTheGoodsOfTheThirdLevelNodeChosen() {
        // The "menu" extra opens the main screen on the tab whose goods list categoryGoods reads.
        Robolectric.buildActivity(SlidingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SlidingActivity.class).putExtra("menu", true)).setup();
        // 自营 > 粮油乳品 > 米面粮油 is open first.
        ScreenBackend.waitUntil(() -> categoryGoods().equals(Arrays.asList("自营有机大米 5kg")));
        RecyclerView nodes = MainFragment.mCurrentFragment.getView().findViewById(R.id.rv_menu_second_floor);
        // Scrolling first makes sure row 1 is bound to a view that tapRow can tap.
        nodes.scrollToPosition(1);
        ScreenBackend.tapRow(nodes, 1);
        ScreenBackend.waitUntil(() -> categoryGoods().equals(Arrays.asList("自营纯牛奶 250ml×12")));
    }

    @Test
    public void thirdFloorCartButtonAddsTheGoodsOfItsRowAfterTheListChanges() {
        // With no current user, the cart the assertions read is the offline one, emptied first so
        // only this add is in it.
        BaseActivity.setCurrentUser(null);
        OfflineCartUtil.clearData();
        RecyclerView rows = searchedGoodsRows();
        MenuThirdFloorListAdapter goods = (MenuThirdFloorListAdapter) rows.getAdapter();
        // Fetching row 2 makes rows 0 to 2 exist as bound views before the data changes.
        PayFlow.row(rows, 2);
        // The list refreshed without its first goods, as a reply to a new sort may come: the rows
        // left move up without being bound again.
        goods.setData(Arrays.asList(goods.getItem(1), goods.getItem(2)));
        assertEquals("102", goods.getItem(0).getGoods_id());
        // The button of the still-bound row 0 must act on goods 102, which now holds that
        // position, not on the goods the row was first bound with.
        PayFlow.row(rows, 0).findViewById(R.id.iv_shop_cart_add).performClick();
        ScreenBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The stored string holds only goods 102 with count 1, so the goods removed from the list
        // was not added.
        assertEquals("z:102:1", OfflineCartUtil.getGoodIds());
    }

    @Test
    public void thirdFloorRowShowsTheNewPriceOfGoodsThatKeptTheirName() {
        RecyclerView rows = searchedGoodsRows();
        MenuThirdFloorListAdapter goods = (MenuThirdFloorListAdapter) rows.getAdapter();
        PayFlow.row(rows, 0);
        // A refresh brings the same rice at a new price.
        NewMenuListPo cheaper = JsonUtil.toBean(GsonUtil.create().toJson(goods.getItem(0))
                .replace("\"price\":\"59.00\"", "\"price\":\"49.00\""), NewMenuListPo.class);
        goods.setData(Arrays.asList(cheaper, goods.getItem(1), goods.getItem(2)));
        // Row 0 is fetched again after setData and must read ¥49.00.
        assertEquals("¥49.00", ((TextView) PayFlow.row(rows, 0).findViewById(R.id.mtv_price)).getText().toString());
    }

    /** The goods rows that the search page opens for the word 自营, once its three goods are in. */
    private static RecyclerView searchedGoodsRows() {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        Map<String, Object> search = new HashMap<>();
        search.put("search", "自营");
        // The intent IntentUtil starts with the search map is read off the screen and used to
        // build the search page.
        IntentUtil.startActivity(MenuThirdFloorActivity.class, search);
        MenuThirdFloorActivity third = Robolectric.buildActivity(MenuThirdFloorActivity.class, next(screen)).setup().get();
        RecyclerView rows = third.findViewById(R.id.include_refresh_rv);
        // Three rows let callers index positions 0 to 2.
        ScreenBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        return rows;
    }

    @Test
    public void mallListRowsOfJdAndSuningOpenTheirShopsDetail() {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        ScreenBackend.logIn();
        // A search with no word lists the goods of every mall.
        new ZYMenuController().startListFragment("", "");
        SandMallActivity mall = Robolectric.buildActivity(SandMallActivity.class, next(screen)).setup().get();
        RecyclerView rows = mall.findViewById(R.id.fragment_zy_list_goods_rv);
        // Six rows are needed because the taps below use positions 3 and 5.
        ScreenBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        ZyListAdapter goods = (ZyListAdapter) rows.getAdapter();

        ScreenBackend.tapRow(rows, 3);
        // getNextStartedActivity takes the intent off the queue, so the read after the second tap
        // sees only that tap's intent.
        Intent jd = next(mall);
        assertEquals(JDBalanceActivity.class.getName(), jd.getComponent().getClassName());
        // The detail screen gets the adapter's goods id under JDBalanceActivity.KEY_GOODSID; the
        // other screen takes it under the plain "goodsId" key.
        assertEquals(goods.getItem(3).getGoods_id(), jd.getStringExtra(JDBalanceActivity.KEY_GOODSID));
        ScreenBackend.tapRow(rows, 5);
        Intent sn = next(mall);
        assertEquals(SuNingActivity.class.getName(), sn.getComponent().getClassName());
        assertEquals(goods.getItem(5).getGoods_id(), sn.getStringExtra("goodsId"));
    }

    @Test
    public void checkoutGoesToTheAddressChosenAndTheOrderListShowsTheOrder() throws Exception {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        ScreenBackend.logIn();
        // Adds a second address, for 李四, to the signed-in user's self-run list. The empty view
        // ignores the callback, and the selection list later shows two entries.
        new CommonAddressPresenter((CommonAddressContract.AddView) () -> { }).addAddress(BaseActivity.getCurrentUser().getCode(), "李四", "13900000000",
                "110000", "110100", "110105", "", "建国路1号", "100020", "0", MerCommonService.TYPE_ZY);
        // The listener is registered before addCart and awaited, so checkout starts only once the
        // goods is in the cart. Unregistering keeps it from outliving the test.
        ShopsTest.CartAdded added = new ShopsTest.CartAdded();
        EventBus.getDefault().register(added);
        CommonMerUtil.addCart("z:101", "1");
        ScreenBackend.waitUntil(() -> added.event != null);
        EventBus.getDefault().unregister(added);

        ZyBalanceFragment.actionStartFromCart("101", "自营");
        // The checkout screen is built from the intent actionStartFromCart started for goods 101.
        ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class, next(screen)).setup();
        TextView name = balance.get().findViewById(R.id.tv_name);
        TextView total = balance.get().findViewById(R.id.tv_final_amt);
        // The first name shown is the default address's 张三; seeing it means the first checkout
        // reply has arrived.
        ScreenBackend.waitUntil(() -> "张三".contentEquals(name.getText()));

        balance.get().findViewById(R.id.ll_edit_address).performClick();
        // The address page's intent is redelivered to the same BalanceActivity, which then holds
        // the selection list.
        balance.newIntent(next(balance.get()));
        ScreenBackend.waitUntil(() -> balance.get().findViewById(R.id.lv_select_address) != null
                && ((ListView) balance.get().findViewById(R.id.lv_select_address)).getAdapter().getCount() == 2);
        ((ListView) balance.get().findViewById(R.id.lv_select_address)).performItemClick(null, 1, 1);
        // Clearing the total lets the wait below tell a fresh reply from the old figure.
        total.setText("");
        balance.newIntent(next(balance.get()));
        // The checkout worked out again for the address chosen keeps it.
        ScreenBackend.waitUntil(() -> total.length() > 0);
        assertEquals("李四", name.getText().toString());
        // Each sum and mode of the checkout is labelled in its row.
        View top = balance.get().getWindow().getDecorView();
        for (String label : Arrays.asList("商品金额", "运费", "支付方式", "配送方式")) assertTrue(label, ScreenBackend.withText(top, label) != null);

        // A tap within 0.8 s of the one before is taken for a double tap.
        PayFlow.pause();
        balance.get().findViewById(R.id.btn_submit).performClick();
        // The pay dialog opens only after the submit's reply, so the test polls for it.
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        // The pay methods offered are those the pay step handles, each under its own title.
        Dialog pay = ShadowDialog.getLatestDialog();
        // The selector list must hold exactly these three in this order. The other list need only
        // contain its three, in any order and alongside others.
        assertEquals(Arrays.asList("福利宝支付", "福利卡支付", "久彰宝支付"), titles(pay.findViewById(R.id.layout_choice_pay_method_selector_lv)));
        assertTrue(titles(pay.findViewById(R.id.layout_choice_pay_method_other_lv)).containsAll(Arrays.asList("微信支付", "支付宝", "云闪付")));

        // The mall's order list, as the orders screen opens it.
        SandMallActivity list = Robolectric.buildActivity(SandMallActivity.class,
                new Intent(screen, SandMallActivity.class).putExtra("orderlist", true)).setup().get();
        ScreenBackend.waitUntil(() -> list.findViewById(R.id.sd_order_list) != null
                && ((RecyclerView) list.findViewById(R.id.sd_order_list)).getAdapter().getItemCount() > 0);
        RecyclerView orders = list.findViewById(R.id.sd_order_list);
        // The first order row names the rice just checked out.
        assertEquals("自营有机大米 5kg", ((SDOrderListAdapter) orders.getAdapter()).getItem(0).getShort_name());
        ScreenBackend.layOut(orders);
        // Layout first lets the status text be found among the row views.
        assertTrue(ScreenBackend.withText(orders, "等待付款") != null);
    }

    /** The main screen's home tab once the stand-in's home page has filled it, laid out at a phone's size. */
    private static SlidingActivity home() {
        SlidingActivity home = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        // A known icon in mList_menu shows the home reply has filled it, and setUp cleared it, so
        // the list is not left over from an earlier test.
        ScreenBackend.waitUntil(() -> icons().contains("一码通购票"));
        ScreenBackend.layOut(home.getWindow().getDecorView());
        return home;
    }

    private static Intent next(Activity activity) {
        // Returns null if nothing was started. Callers call getComponent on the result, so a
        // missing start fails there.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> icons() {
        List<String> titles = new ArrayList<>();
        // Titles come from the static icon list in list order, so the list can be polled before
        // anything is laid out.
        for (HomeMenuIconPo po : HomeIconFragment.mList_menu) titles.add(po.getTitle());
        return titles;
    }

    /** Taps the icon with this title in its grid. */
    private static void tapIcon(Activity activity, String title) {
        View item = ScreenBackend.withText(activity.getWindow().getDecorView(), title);
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        // getPositionForView maps the cell to its adapter position, so the click reports the
        // icon's place in the list.
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    private static List<String> zoneGoods(Activity activity) {
        List<String> names = new ArrayList<>();
        ZoneGoodAdapter adapter = (ZoneGoodAdapter) ((RecyclerView) activity.findViewById(R.id.rv_zone_good)).getAdapter();
        // Names are read from the adapter rather than the views, so goods scrolled out of sight
        // count too.
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<String> categoryGoods() {
        List<String> names = new ArrayList<>();
        RecyclerView goods = MainFragment.mCurrentFragment.getView().findViewById(R.id.rv_goods);
        // Returns an empty list until both the view and its adapter exist, so waitUntil can poll
        // it from the start.
        if (goods != null && goods.getAdapter() != null) {
            for (NewMenuListPo po : ((BaseQuickAdapter<NewMenuListPo, ?>) goods.getAdapter()).getData()) names.add(po.getName());
        }
        return names;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The dialog lists hold PayTypePo items, and the title compared is getPay_type.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((PayTypePo) list.getAdapter().getItem(i)).getPay_type());
        return titles;
    }
}
