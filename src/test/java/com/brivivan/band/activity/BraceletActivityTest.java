package com.brivivan.band.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.brivivan.sanddll.api.FinanceDeviceTest;
import cn.com.brivivan.sanddll.device.DeviceTortaVia;

import com.brivivan.band.fragment.BracelectFragment;
import com.brivivan.band.po.BusCardPo;
import com.brivivan.band.service.BandService;
import com.brivivan.band.widget.StepView;
import com.brivivan.board.RXSandBoardForRbandByJinKaJAR;
import com.brivivan.devcard.gv;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.GridPasswordView;
import com.oblalor.po.BusiInfo;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import backend.BackendServer;
import standin.StandInCard;
import standin.StandInTortaViaBand;

/**
 * The band's functions as the user reaches them: the home icon 杉德手环 opens the band screen, its dial
 * leads to the device choice, 商务款 finds the stand-in band and picking it binds it; then the
 * action rows read the bus card and the stored-value card, list the bus card's records, top the
 * bus card up through the backend stand-in's TSM platform (listed, dated, in 公交卡充值记录, and
 * leaving the stored-value card's balance as it was), top the stored-value card up from the
 * wallet balance through the SPS server, list that top-up with the card's balance after it in the
 * card's 杉德卡交易明细, and unbind the band, after which another band is bound and 交易明细 lists its
 * card's trades, also when it is bound after the link to the one before was lost; the results
 * read the card's balance before the top-up, and the word on the screen's back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BraceletActivityTest {
    private static final String ADDRESS = "22:33:44:55:66:77";
    private static final String[] AIDS = {"A000000632010105", "A00000000386980701", "A00000000386980702", "100000000000100003"};

    private StandInCard card;
    private BraceletActivity band;
    private StepView dial;
    private BackendServer backend;

    @Before
    public void bindTheBandFromTheHomeIcon() throws Exception {
        backend = ScreenBackend.start();
        Protocol.financeDevice = null; // the main screen makes one for this test's Bluetooth
        BluetoothAdapter.getDefaultAdapter().enable();
        SlidingActivity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        ScreenBackend.logIn();
        card = new StandInCard("3100123456789012", "20301231", 12345, AIDS);

        HomeMenuIconPo icon = new HomeMenuIconPo();
        icon.setTitle("杉德手环");
        icon.setType("");
        MenuIntent.intent(main, icon, "home_icon");
        band = Robolectric.buildActivity(BraceletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        dial = band.findViewById(R.id.stepView_bracelect);
        bind("RBAND-0001", ADDRESS, card);
    }

    /** The dial leads to the device choice, 商务款 finds the stand-in band with that card, and picking it binds it. */
    private void bind(String name, String address, StandInCard inside) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        StandInTortaViaBand stand = new StandInTortaViaBand(name, DeviceTortaVia.UUID_SVC,
                DeviceTortaVia.UUID_RX, DeviceTortaVia.UUID_TX, inside);
        BluetoothDevice remote = FinanceDeviceTest.advertise(stand, address);
        tapDial(dial.getHeight() / 2f);
        shadowOf((ListView) shown(R.id.choice_device_lv)).performItemClick(1); // 商务款
        shadowOf(Looper.getMainLooper()).idle();
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) {
            cb.onLeScan(remote, -50, stand.getScanRecord());
        }
        ScreenBackend.waitUntil(() -> shown(R.id.choice_device_lv) != null
                && ((ListView) shown(R.id.choice_device_lv)).getCount() == 1);
        PayFlow.pause();
        shadowOf((ListView) shown(R.id.choice_device_lv)).performItemClick(0); // the band
        ScreenBackend.waitUntil(() -> Protocol.financeDevice.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dial.isConnSuccess());
    }

    /** 解除绑定 on the dial, then its button. */
    private void unbind() {
        tapDial(dial.getHeight() / 2f + Math.min(dial.getWidth(), dial.getHeight()) / 6f);
        tap(R.id.unbind_btn);
        ScreenBackend.waitUntil(() -> !Protocol.financeDevice.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** The band's link drops and the band stays out of reach, so the app's reconnects go unanswered. */
    private void loseLink(String address) {
        List<BluetoothGatt> links = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
        BluetoothGatt link = links.get(links.size() - 1);
        BluetoothGattCallback band = shadowOf(link).getGattCallback();
        shadowOf(link).setGattCallback(new BluetoothGattCallback() { });
        shadowOf(link).notifyDisconnection(address);
        band.onConnectionStateChange(link, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        ScreenBackend.waitUntil(() -> !Protocol.financeDevice.isConnected());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disconnectTheBand() throws Exception {
        Protocol.financeDevice.disconnect();
        UPPayAssistEx.setStandInAnswer("fail");
    }

    /** The view with that id that is on screen (the device lists share one layout). */
    private View shown(int id) {
        return shown(band.getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screens drop a tap that comes within 800 ms of the one before. */
    private void tap(int id) {
        PayFlow.pause();
        shown(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The band screen's back key, times over. */
    private void back(int times) {
        for (int i = 0; i < times; i++) {
            band.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tapDial(float y) {
        PayFlow.pause();
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dial.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) shown(id)).getText().toString();
    }

    /** A value row as it reads: its label, then the value that the id names. */
    private String row(int valueId) {
        TextView value = (TextView) shown(valueId);
        return ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText() + " " + value.getText();
    }

    /** The rows of the records page, whose amounts are spent ones. */
    private List<BusCardPo> payments() {
        List<BusCardPo> rows = new ArrayList<>();
        collect(band.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collect(View v, List<BusCardPo> rows) {
        if (v.getId() == R.id.layout_band_buscard_order_detail_lv) {
            for (int i = 0; i < ((ListView) v).getCount(); i++) {
                BusCardPo row = (BusCardPo) ((ListView) v).getItemAtPosition(i);
                if (row.getMoney().startsWith("-")) {
                    rows.add(row);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), rows);
        }
    }

    @Test
    public void busCardBalanceIsReadFromTheBand() throws Exception {
        tap(R.id.bus_query_ll);
        ScreenBackend.waitUntil(() -> text(R.id.layout_band_buscard_balance_tv_money).length() > 0);
        assertEquals("¥123.45", text(R.id.layout_band_buscard_balance_tv_money));
        assertEquals("2030-12", text(R.id.layout_band_buscard_balance_tv_date));
        assertTrue(text(R.id.layout_band_buscard_balance_tv_cardNo).startsWith("3100123456789012"));
        assertEquals(text(R.id.layout_band_buscard_balance_tv_cardNo), MyProtocol.busCardNo);
        assertEquals("123.45", MyProtocol.busBalance);
    }

    @Test
    public void cardThatNoLongerAnswersGivesTheFailedQueryPrompt() throws Exception {
        card.remove();
        tap(R.id.bus_query_ll);
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("本次查询失败", ((TextView) prompt.findViewById(R.id.tv_dlg)).getText().toString());
        assertEquals("", text(R.id.layout_band_buscard_balance_tv_money));
    }

    @Test
    public void promptAskedForWhileAnotherIsUpIsShownInItsPlace() throws Exception {
        card.remove();
        tap(R.id.bus_query_ll);
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        band.showRichTextDlg("充值提示", "请选择要充值的金额");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failed.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请选择要充值的金额", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg)).getText().toString());
    }

    @Test
    public void storedValueCardBalanceIsReadThroughTheCardKernel() throws Exception {
        tap(R.id.oblaLor_query_ll);
        ScreenBackend.waitUntil(() -> text(R.id.layout_band_buscard_balance_tv_money).length() > 0);
        assertEquals("¥123.45", text(R.id.layout_band_buscard_balance_tv_money));
        assertEquals("2030-12", text(R.id.layout_band_buscard_balance_tv_date));
        assertEquals("3100123456789012", text(R.id.layout_band_buscard_balance_tv_cardNo));
    }

    @Test
    public void storedValueCardThatNoLongerAnswersGivesTheFailedQueryPrompt() throws Exception {
        tap(R.id.oblaLor_query_ll);
        ScreenBackend.waitUntil(() -> text(R.id.layout_band_buscard_balance_tv_money).length() > 0);
        back(1);
        card.remove();
        tap(R.id.oblaLor_query_ll);
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg) != null);
        assertEquals("本次查询失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg)).getText().toString());
        assertEquals("", text(R.id.layout_band_buscard_balance_tv_money));
    }

    @Test
    public void busCardRecordsListThePaymentsMadeWithTheCard() throws Exception {
        card.spend(200);
        tap(R.id.bus_record_ll);
        tap(R.id.layout_band_buscard_order_ll_pay);
        // the pager keeps the orders page beside it, under the same list id
        ScreenBackend.waitUntil(() -> payments().size() == 1);
        assertEquals("-2.00", payments().get(0).getMoney());
    }

    @Test
    public void busCardTopUpPaidThroughUnionPayLoadsTheCardFromTheTsmPlatform() throws Exception {
        PackageInfo unionPay = new PackageInfo();
        unionPay.packageName = "com.unionpay";
        shadowOf(band.getPackageManager()).installPackage(unionPay);
        UPPayAssistEx.setStandInAnswer("success");

        tap(R.id.bus_recharge_ll);
        tap(R.id.layout_band_buscard_recharge_ll_one); // ¥100
        tap(R.id.layout_band_buscard_recharge_tv_recharge);
        ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        ScreenBackend.waitUntil(() -> (pay[0] = shadowOf(band).getNextStartedActivityForResult()) != null
                && pay[0].intent.getComponent().getClassName().equals(UPPayResultActivity.class.getName()));
        backend.tsm().pay(pay[0].intent.getStringExtra("tn"));
        UPPayResultActivity payScreen = Robolectric.buildActivity(UPPayResultActivity.class, pay[0].intent).setup().get();
        shadowOf(band).receiveResult(pay[0].intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());

        ScreenBackend.waitUntil(() -> shown(R.id.layout_band_buscard_recharge_succ_balance_tv) != null);
        assertEquals("充值前余额 ¥123.45", row(R.id.layout_band_buscard_recharge_succ_amt_tv));
        assertEquals("¥100.00", text(R.id.layout_band_buscard_recharge_succ_trans_tv));
        assertEquals("¥223.45", text(R.id.layout_band_buscard_recharge_succ_balance_tv));
        assertEquals(22345, card.getBalance());

        // 公交卡充值记录 dates the order by when it was made, and the 杉德卡 keeps its own balance
        back(2); // 充值成功, then the amounts
        tap(R.id.bus_record_ll);
        ScreenBackend.waitUntil(() -> shown(R.id.item_band_buscard_order_detail_tv_time) != null);
        assertTrue(text(R.id.item_band_buscard_order_detail_tv_time).contains(
                "日期:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        back(1);
        tap(R.id.oblaLor_query_ll);
        ScreenBackend.waitUntil(() -> text(R.id.layout_band_buscard_balance_tv_money).length() > 0);
        assertEquals("¥123.45", text(R.id.layout_band_buscard_balance_tv_money));
    }

    /** 杉德卡充值 of an amount, paid with the pay password. */
    private void rechargeStoredValueCard(String amount) throws Exception {
        tap(R.id.oblaLor_recharge_ll);
        ScreenBackend.waitUntil(() -> shown(R.id.layout_band_oblalor_recharge_money_et) != null);
        ((EditText) shown(R.id.layout_band_oblalor_recharge_money_et)).setText(amount);
        tap(R.id.layout_band_buscard_recharge_tv_recharge);
        ScreenBackend.waitUntil(() -> shown(R.id.password) != null);
        ((GridPasswordView) shown(R.id.password)).setPassword("123456");
    }

    @Test
    public void storedValueCardRechargePaidFromTheBalanceIsLoadedOntoTheCardAndListedInItsTrades() throws Exception {
        rechargeStoredValueCard("4.35"); // 435 fen, not one less
        ScreenBackend.waitUntil(() -> shown(R.id.layout_band_oblalor_recharge_succ_balance_tv) != null);
        assertEquals("充值前余额 ¥123.45", row(R.id.layout_band_oblalor_recharge_succ_amt_tv));
        assertEquals("¥4.35", text(R.id.layout_band_oblalor_recharge_succ_trans_tv));
        assertEquals("¥127.80", text(R.id.layout_band_oblalor_recharge_succ_balance_tv));
        assertEquals(12780, card.getBalance());

        // 杉德卡交易明细 lists it among the card's recharges
        back(2); // 充值成功, then the form
        tap(R.id.oblaLor_record_ll);
        ScreenBackend.waitUntil(() -> ((ListView) shown(R.id.sand_record_list_lv)).getCount() == 1);
        BusiInfo row = (BusiInfo) ((ListView) shown(R.id.sand_record_list_lv)).getItemAtPosition(0);
        assertEquals("充值", row.getMidShortName());
        assertEquals("435", row.getTransAmt());
        assertEquals("12780", row.getTransBakAmt());
    }

    /** 杉德卡充值 of an amount carried out, then back past its result and form to the band screen. */
    private void recharged(String amount) throws Exception {
        rechargeStoredValueCard(amount);
        ScreenBackend.waitUntil(() -> shown(R.id.layout_band_oblalor_recharge_succ_balance_tv) != null);
        back(2);
    }

    /** The views with that id, also those of the pager's page beside the one shown. */
    private static void gather(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            gather(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** 杉德卡交易明细 opened: its 充值 list once it lists a row, after the 消费 list has found none (no purchase is made with a band). */
    private ListView tradesOfTheCard() {
        tap(R.id.oblaLor_record_ll);
        List<View> lists = new ArrayList<>();
        gather(band.getWindow().getDecorView(), R.id.sand_record_list_lv, lists);
        assertEquals(2, lists.size());
        ScreenBackend.waitUntil(() -> ((ListView) lists.get(0)).getCount() == 1
                && MyProtocol.INFO_LIST_NO_FOUND.equals(((TextView) ((ListView) lists.get(1)).getEmptyView()).getText().toString()));
        return (ListView) lists.get(0);
    }

    @Test
    public void storedValueCardTradesAreThoseOfTheBandBoundNow() throws Exception {
        StandInCard other = new StandInCard("3100123456789029", "20301231", 500, AIDS);
        recharged("10");
        unbind();
        bind("RBAND-0002", "22:33:44:55:66:88", other);
        recharged("20");
        unbind();
        bind("RBAND-0001", ADDRESS, card);
        // opened first after a bind, the card not yet read: both lists load from one read
        assertEquals("1000", ((BusiInfo) tradesOfTheCard().getItemAtPosition(0)).getTransAmt());
        assertEquals("余额 133.45", row(R.id.ulTransBalance));
        back(1);
        // its link lost, another band bound from the dial without 解除绑定
        loseLink(ADDRESS);
        bind("RBAND-0002", "22:33:44:55:66:88", other);
        assertEquals("2000", ((BusiInfo) tradesOfTheCard().getItemAtPosition(0)).getTransAmt());
    }

    @Test
    public void storedValueCardRechargeBeyondTheBalanceIsRefused() throws Exception {
        rechargeStoredValueCard("300"); // the wallet holds 200.00
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg) != null);
        assertEquals("账户余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg)).getText().toString());
        assertEquals(12345, card.getBalance());
    }

    @Test
    public void bandScreenTurnedShowsOneMainScreen() {
        ActivityController<BraceletActivity> turned = Robolectric.buildActivity(BraceletActivity.class).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BracelectFragment).count());
    }

    @Test
    public void unbindingForgetsTheBand() throws Exception {
        unbind();
        assertFalse(dial.isRunning());

        BraceletActivity again = Robolectric.buildActivity(BraceletActivity.class).setup().get();
        assertFalse(((StepView) again.findViewById(R.id.stepView_bracelect)).isRunning());
        assertNull(Protocol.financeDevice.getLastConnectDeviceInfo());

        // the band screen's back, by the word on its icon
        View decor = again.getWindow().getDecorView();
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "返回"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bandBoardBalanceOfAReplyShorterThanFourBytesIsAnError() throws Exception {
        // the band's card answers the balance query with a bare status word (6D00)
        RXSandBoardForRbandByJinKaJAR board = (RXSandBoardForRbandByJinKaJAR) gv.board;
        FutureTask<Integer> balance = new FutureTask<>(() -> {
            BandService.ins().on(); // powers the card, as the band's card reads do
            return board.GetBalance();
        });
        new Thread(balance).start();
        ScreenBackend.waitUntil(balance::isDone);
        assertEquals(0, (int) balance.get());
        assertEquals(100010, board.LastError.Code);
    }

    /** The band's card powers on while the band answers; once it is out of reach, power on and off tell the failure. */
    @Test
    public void bandPowerOnAndOffThatGetNoAnswerFail() throws Exception {
        cn.com.brivivan.sanddll.device.BaseDevice device = Protocol.financeDevice.getBaseDevice();
        assertEquals(0, (int) offTheMainThread(device::powerOn));
        loseLink(ADDRESS);
        assertEquals(-1, (int) offTheMainThread(device::powerOn));
        assertEquals(-1, (int) offTheMainThread(device::powerOff));
    }

    private static int offTheMainThread(java.util.concurrent.Callable<Integer> call) throws Exception {
        FutureTask<Integer> task = new FutureTask<>(call);
        new Thread(task).start();
        ScreenBackend.waitUntil(task::isDone);
        return task.get();
    }
}
