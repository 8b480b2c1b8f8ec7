package com.brivivan.sandlife.activity.view.activity.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.nfcsdk.pay.ShadowStandInIsoDep;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.BackendServer;
import standin.StandInCard;

/**
 * The home icon NFC读卡 opens the card-reader screen (NFC读卡器): a card held to the phone is read
 * through the card kernel and the SPS server tells its main account; 圈存 loads the card's wallet
 * from that account with the pay password, 移资 moves another card's wallet into it with that
 * card's check code, each as SPS trades and card commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStandInIsoDep.class)
public class PayWaiKaZhangHuActivityTest {
    private static final byte[] MAIN = {0x04, 0x72, 0x01, 0x11};
    private static final byte[] OTHER = {0x04, 0x31, 0x01, 0x12};

    private BackendServer server;
    private SlidingActivity home;
    // The named card, whose main account holds 500.00 in the backend's data, and an unnamed one.
    private final StandInCard main = new StandInCard("7201000012345678", "20301231", 2500, "A00000000386980702");
    private final StandInCard other = new StandInCard("3101000012345678", "20301231", 3000, "A00000000386980702");

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
        home = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        ScreenBackend.logIn();
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(MAIN), main);
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(OTHER), other);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The reader screen as the home icon opens it, with the main card read. */
    private ActivityController<PayWaiKaZhangHuActivity> reader() {
        HomeMenuIconPo icon = new HomeMenuIconPo();
        icon.setTitle("NFC读卡");
        icon.setType("");
        MenuIntent.intent(home, icon, "home_icon");
        return readMain(next(home, PayWaiKaZhangHuActivity.class));
    }

    /**
     * The reader screen with the main card held to it, once it shows the card's main account. The
     * card is held once the screen has signed in to SPS with the user's session, as a user holds it
     * after the screen has opened.
     */
    private static ActivityController<PayWaiKaZhangHuActivity> readMain(ActivityController<PayWaiKaZhangHuActivity> reader) {
        TextView account = reader.get().findViewById(R.id.paywaikazhanghu_activity_txt_account);
        ScreenBackend.waitUntil(() -> BaseActivity.getCurrentUser().getSession_id().equals(Protocol.sps.payCore.GetValue("sid")));
        hold(reader, MAIN);
        ScreenBackend.waitUntil(() -> account.getText().length() > 0);
        return reader;
    }

    /** The next screen that from opens, once its card channel is open. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void hold(ActivityController<?> screen, byte[] card) {
        Tag tag = Tag.createMockTag(card, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    /** Waits for a dialog saying text and taps its button (a dialog without buttons: the back key). */
    private static void dialogSays(String text, String button) {
        ScreenBackend.waitUntil(() -> ScreenBackend.dialogSays(text));
        if (button == null) {
            ShadowDialog.getLatestDialog().cancel();
        } else {
            PayFlow.tapInDialog(button);
        }
    }

    /** The main account that the reader screen shows for the main card, as the screen after a trade opens it. */
    private String accountAfter(Activity trade) {
        return text(readMain(next(trade, PayWaiKaZhangHuActivity.class)).get(), R.id.paywaikazhanghu_activity_txt_account);
    }

    private static boolean firstCardPending(NFCMoveCapitalActivity move) {
        try {
            Field pending = NFCMoveCapitalActivity.class.getDeclaredField("isExecute");
            pending.setAccessible(true);
            return pending.getBoolean(move);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 圈存 opened from the reader, with the main card held until its account shows. */
    private ActivityController<NFCQuanCunActivity> loadScreenWithTheMainCard() {
        PayWaiKaZhangHuActivity screen = reader().get();
        screen.findViewById(R.id.paywaikazhanghu_activity_layout_quancun).performClick();
        ActivityController<NFCQuanCunActivity> load = next(screen, NFCQuanCunActivity.class);
        TextView account = load.get().findViewById(R.id.nfc_quancun_txt_account);
        hold(load, MAIN);
        ScreenBackend.waitUntil(() -> account.getText().length() > 0);
        return load;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cardHeldToThePhoneShowsItsWalletAndMainAccount() {
        PayWaiKaZhangHuActivity screen = reader().get();
        assertEquals("7201000012345678", text(screen, R.id.paywaikazhanghu_activity_txt_cardcode));
        assertEquals("2030-12-31", text(screen, R.id.paywaikazhanghu_activity_txt_validity));
        assertEquals("25.00", text(screen, R.id.paywaikazhanghu_activity_txt_wallet));
        assertEquals("500.00", text(screen, R.id.paywaikazhanghu_activity_txt_account));
    }

    @Test
    public void loadTakesTheMainAccountIntoTheWalletWithThePayPassword() {
        ActivityController<NFCQuanCunActivity> load = loadScreenWithTheMainCard();
        assertEquals("500.00", text(load.get(), R.id.nfc_quancun_txt_account));

        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_quancun)).setText("20");
        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_paypwd)).setText("654321");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        dialogSays("账户密码或卡密码错", "确定");
        assertEquals(2500, main.getBalance());

        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_paypwd)).setText("123456");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        dialogSays("圈存成功", "确定");
        assertEquals(4500, main.getBalance());
        assertEquals("480.00", accountAfter(load.get()));
    }

    @Test
    public void loadOfCentsCreditsTheCardTheAmountTyped() {
        ActivityController<NFCQuanCunActivity> load = loadScreenWithTheMainCard();

        EditText amount = load.get().findViewById(R.id.nfc_quancun_edt_quancun);
        amount.setText(".");
        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_paypwd)).setText("123456");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        ScreenBackend.waitUntil(() -> "圈存金额不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // 0.29 * 100 is 28.999..., one cent short when cut off.
        amount.setText("0.29");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        dialogSays("圈存成功", "确定");
        assertEquals(2529, main.getBalance());
    }

    @Test
    public void moveDebitsAnotherCardsWalletWithItsCheckCode() {
        PayWaiKaZhangHuActivity screen = reader().get();
        screen.findViewById(R.id.paywaikazhanghu_activity_layout_movecapital).performClick();
        ActivityController<NFCMoveCapitalActivity> move = next(screen, NFCMoveCapitalActivity.class);
        hold(move, MAIN);
        ScreenBackend.waitUntil(() -> text(move.get(), R.id.nfc_movecapital_txt_zhuMoney).length() > 0);
        assertEquals("500.00", text(move.get(), R.id.nfc_movecapital_txt_zhuMoney));
        // The main account shows before the screen's own thread has opened the transfer; a card
        // held before then is read as the main card again.
        ScreenBackend.waitUntil(() -> !firstCardPending(move.get()));
        hold(move, OTHER);
        ScreenBackend.waitUntil(() -> text(move.get(), R.id.nfc_movecapital_txt_rolloutMoney).length() > 0);
        assertEquals("30.00", text(move.get(), R.id.nfc_movecapital_txt_rolloutMoney));

        ((EditText) move.get().findViewById(R.id.nfc_movecapital_edt_movecapitalMoney)).setText("10");
        ((EditText) move.get().findViewById(R.id.nfc_movecapital_edt_authcode)).setText("111111");
        move.get().findViewById(R.id.nfc_movecapital_btn_movecapital).performClick();
        dialogSays("卡效验码有误，请重新输入", null);
        ((EditText) move.get().findViewById(R.id.nfc_movecapital_edt_authcode)).setText("135246");
        move.get().findViewById(R.id.nfc_movecapital_btn_movecapital).performClick();
        dialogSays("移资成功，是否圈存", "否");
        assertEquals(2000, other.getBalance());
        assertEquals("510.00", accountAfter(move.get()));
    }
}
