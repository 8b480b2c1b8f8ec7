package com.brivivan.sandlife.activity.view.activity.nfccard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.nfcsdk.pay.ShadowStandInIsoDep;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import standin.StandInCard;

/**
 * 杉德油卡 (NFC读卡器) as its home icon opens it: a named card laid on the phone shows its wallet and
 * main account; 圈存 loads the wallet from the account on the card once the card has verified its
 * password, and 移资 debits another card's wallet for the main card, each through the NFC SDK and
 * the card server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStandInIsoDep.class)
public class NfcCardInfoActivityTest {
    /**
     * Tag ids the card shadow looks the held card up by, keyed by their Arrays.toString form.
     */
    private static final byte[] MAIN = {0x04, 0x72, 0x01, 0x01};
    private static final byte[] OTHER = {0x04, 0x31, 0x01, 0x02};

    private BackendServer server;
    private StandInCard main;
    private StandInCard other;
    private ScreenBackend.Screen home;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
        // The main card's account holds 500.00 in the backend's data.
        main = new StandInCard("7201000012345678", "20301231", 2500, "A00000000386980702");
        other = new StandInCard("3101000012345678", "20301231", 3000, "A00000000386980702");
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(MAIN), main);
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(OTHER), other);
        home = ScreenBackend.screen();
        ScreenBackend.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lays a card on the phone until the screen shows what it read: the system hands the tag to
     * the screen in front, and a tap before the screen has its token only fetches one.
     */
    private static void read(ActivityController<?> screen, byte[] card, BooleanSupplier shown) {
        Tag tag = Tag.createMockTag(card, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        // An array, since the lambda below cannot assign a captured local; starting at 0 makes the
        // first pass tap at once.
        long[] last = {0};
        ScreenBackend.waitUntil(() -> {
            // Taps again at most every 500 ms while nothing is shown, and never once it is.
            if (!shown.getAsBoolean() && System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
            }
            // Checked again after the tap, so the wait ends only when the screen shows what it
            // read.
            return shown.getAsBoolean();
        });
    }

    /** The limits a load or move screen has from its query before the trade, or null. */
    private static Object limits(Activity screen) {
        try {
            // getDeclaredField sees only the screen's own class; a field declared on a superclass
            // throws here.
            Field limits = screen.getClass().getDeclaredField("nfcBeforeTransPo");
            limits.setAccessible(true);
            return limits.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void namedCardIsReadAndLoadedFromItsAccount() throws Exception {
        // What MenuIntent runs for the 杉德油卡 icon.
        NfcCardInfoActivity.Companion.goPage(home);
        ActivityController<NfcCardInfoActivity> info = Robolectric.buildActivity(NfcCardInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TextView account = info.get().findViewById(R.id.waika_txt_account);
        read(info, MAIN, () -> account.getText().length() > 0);
        assertEquals("25.00", ((TextView) info.get().findViewById(R.id.waika_txt_wallet)).getText().toString());
        assertEquals("500.00", account.getText().toString());

        info.get().findViewById(R.id.waika_layout_quancun).performClick();
        ActivityController<NfcCircleDepositActivity> load = Robolectric.buildActivity(NfcCircleDepositActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup();
        EditText amount = load.get().findViewById(R.id.nfc_quancun_edt_quancun);
        // The hint gives the loadable amount, the account's 500.00.
        read(load, MAIN, () -> String.valueOf(amount.getHint()).equals("可圈存金额：500.00"));
        // The hint shows before the limits' query is answered; a tap before that asks to read again.
        ScreenBackend.waitUntil(() -> limits(load.get()) != null);
        amount.setText("20");
        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_paypwd)).setText("888888");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        ScreenBackend.waitUntil(() -> ScreenBackend.dialogSays("圈存成功"));
        // 2500 plus 20.00 as 2000 cents makes 4500.
        assertEquals(4500, main.getBalance());
    }

    @Test
    public void loadWithAWrongCardPasswordIsRefusedByTheCard() {
        NfcCircleDepositActivity.Companion.goPage(home);
        ActivityController<NfcCircleDepositActivity> load = Robolectric.buildActivity(NfcCircleDepositActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        EditText amount = load.get().findViewById(R.id.nfc_quancun_edt_quancun);
        read(load, MAIN, () -> String.valueOf(amount.getHint()).equals("可圈存金额：500.00"));
        ScreenBackend.waitUntil(() -> limits(load.get()) != null);
        amount.setText("20");
        ((EditText) load.get().findViewById(R.id.nfc_quancun_edt_paypwd)).setText("123456");
        load.get().findViewById(R.id.nfc_quancun_btn_quancun).performClick();
        ScreenBackend.waitUntil(() -> ScreenBackend.dialogSays("圈存失败：卡密码错误"));
        // A refused load leaves the wallet at 2500.
        assertEquals(2500, main.getBalance());
    }

    @Test
    public void moveDebitsAnotherCardsWalletForTheMainCard() throws Exception {
        NfcMoveInformationActivity.Companion.goPage(home);
        ActivityController<NfcMoveInformationActivity> move = Robolectric.buildActivity(NfcMoveInformationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TextView mainNo = move.get().findViewById(R.id.nfc_movecapital_txt_cardId);
        // The main card is read first and known by its number on the screen.
        read(move, MAIN, () -> mainNo.getText().toString().equals("7201000012345678"));
        EditText amount = move.get().findViewById(R.id.nfc_movecapital_edt_movecapitalMoney);
        // The second card's hint offers its whole wallet, 3000 cents as 30.00.
        read(move, OTHER, () -> String.valueOf(amount.getHint()).equals("可移资金额：30.00"));
        ScreenBackend.waitUntil(() -> limits(move.get()) != null);
        amount.setText("10");
        // No check code is typed on this screen before the move.
        move.get().findViewById(R.id.nfc_movecapital_btn_movecapital).performClick();
        ScreenBackend.waitUntil(() -> "扣款成功，移资处理中...".equals(ShadowToast.getTextOfLatestToast()));
        // The other wallet loses 10.00: 3000 - 1000 = 2000 cents.
        assertEquals(2000, other.getBalance());
        // The main card's wallet stays at 2500; this move does not load it.
        assertEquals(2500, main.getBalance());
    }
}
