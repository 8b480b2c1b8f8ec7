package com.brivivan.sandlife.activity.view.activity.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.OilCardHistoryPo;
import com.brivivan.sandlife.activity.model.po.OilCardRecordPo;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.phone.HomeRechargeActivity;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;

/**
 * 油卡充值 from the recharge centre shows its 常见问题, also when they are answered before the page is
 * laid out. A 中石油 card number brings its amounts; with an amount, the holder's mobile and the
 * notice ticked, the recharge is ordered and offered for payment. A card number emptied again, or
 * cut short, orders nothing. An ordered recharge shows in the recharge records and its
 * card under 历史卡号. The card history hands a picked card back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OilCardActivityTest {

    /**
     * Fifteen digits. Cut to fourteen with substring(1), the page rejects it as a wrong number.
     * With a "9" in front, it is the first sixteen-digit card in the history list.
     */
    private static final String CARD = "100012345678901";

    private BackendServer server;
    private OilCardActivity oil;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the screens' first requests have a server to
        // reach.
        server = ScreenBackend.start();
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        // From here on the app's requests are counted, so the page's 常见问题 is waited for.
        PayFlow.settle();
        home.findViewById(R.id.activity_home_recharge_oil).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OilCardActivity.class.getName(), intent.getComponent().getClassName());
        // A pager makes its pages when the screen is first laid out, which may come after the
        // page's 常见问题 is answered.
        ActivityController<OilCardActivity> page = Robolectric.buildActivity(OilCardActivity.class, intent)
                .create().start().postCreate(null).resume();
        // Settled before the screen is made visible, so the 常见问题 answer can arrive before the
        // pager has made its pages, the case this setup is meant to cover.
        PayFlow.settle();
        oil = page.visible().get();
        // Laid out only now; the already answered 常见问题 must still reach the page made here.
        ScreenBackend.layOut(oil.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the card, picks the first amount, fills the mobile and ticks the notice. */
    private void fillForm() {
        ((EditText) oil.findViewById(R.id.oil_card_zhy_num_ed)).setText(CARD);
        GridView amounts = oil.findViewById(R.id.oil_card_zsy_money_gv);
        // The amounts are looked up only once a card number is typed, so the grid fills later and
        // is waited for.
        ScreenBackend.waitUntil(() -> amounts.getAdapter().getCount() > 0);
        // The first amount is the one the payment dialog later shows as 100.00.
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        ((EditText) oil.findViewById(R.id.oil_card_mobile_ed)).setText(ScreenBackend.TEST_MOBILE);
        oil.findViewById(R.id.ll_life_receipt).performClick();
        // Taps closer than 800 ms apart count as one.
        PayFlow.pause();
        // Runs the work the taps posted, so the form is complete before any test taps recharge.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rechargeIsOrderedOfferedForPaymentAndListedInTheRecords() throws Exception {
        TextView qa = oil.findViewById(R.id.fragment_qa_inner_tv);
        assertTrue(qa.getText().toString().contains("油卡充值后怎样使用"));
        fillForm();
        oil.findViewById(R.id.oil_card_recharge_bt).performClick();
        // Ordering is a round trip to the server, and the payment dialog only follows its answer.
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays("100.00"));

        // Dismissed so the page behind takes the next taps.
        ShadowDialog.getLatestDialog().dismiss();
        ScreenBackend.withText(oil.getWindow().getDecorView(), "充值记录").performClick();
        Intent records = shadowOf(oil).getNextStartedActivity();
        OilCardRecordActivity list = Robolectric.buildActivity(OilCardRecordActivity.class, records).setup().get();
        ListView rows = list.findViewById(R.id.layout_oilRecord_record_lv);
        // Exactly one row: the order just made is expected to be the only record.
        ScreenBackend.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // Newly ordered and not yet paid.
        assertEquals("等待付款", ((OilCardRecordPo) rows.getAdapter().getItem(0)).getzStatus());

        // The card is offered again under 历史卡号.
        oil.findViewById(R.id.oil_card_zhy_record_iv).performClick();
        // The history opens only after its lookup returns, so its start is waited for.
        ScreenBackend.waitUntil(() -> shadowOf(oil).peekNextStartedActivity() != null);
        assertEquals(OilCardHistoryActivity.class.getName(), shadowOf(oil).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptiedCardNumberOrdersNothing() throws Exception {
        fillForm();
        ((EditText) oil.findViewById(R.id.oil_card_zhy_num_ed)).setText("");
        // Emptying the card also empties the mobile, which the button asks for.
        oil.findViewById(R.id.oil_card_recharge_bt).performClick();
        assertEquals("请输入持卡人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) oil.findViewById(R.id.oil_card_mobile_ed)).setText(ScreenBackend.TEST_MOBILE);
        PayFlow.pause();
        shadowOf(Looper.getMainLooper()).idle();
        oil.findViewById(R.id.oil_card_recharge_bt).performClick();
        // Nothing signals that no order was made. The page gets about a second (50 × 20 ms) of
        // idling to show a payment dialog if it were going to.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
    }

    @Test
    public void cardNumberCutShortOrdersNothing() {
        fillForm();
        ((EditText) oil.findViewById(R.id.oil_card_zhy_num_ed)).setText(CARD.substring(1));
        oil.findViewById(R.id.oil_card_recharge_bt).performClick();
        // Read at once without waiting: the card check runs before any request is sent.
        assertEquals("您输入的卡号不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyHandsBackThePickedCardAndTheListLeftAfterADelete() {
        ArrayList<OilCardHistoryPo> cards = new ArrayList<>();
        for (String no : new String[]{"9" + CARD, "9100012345678902"}) {
            // Parsed through GsonUtil from JSON, the way the app builds these records.
            cards.add(GsonUtil.create().fromJson("{\"cardNo\":\"" + no + "\",\"mobile\":\"13800000000\"}", OilCardHistoryPo.class));
        }
        // Wrapped as the only element of an outer list, as the recharge page sends it.
        ArrayList<Object> wrapped = new ArrayList<>();
        wrapped.add(cards);
        Bundle extras = new Bundle();
        // The raw cast lets a list of lists go in as a parcelable list.
        extras.putParcelableArrayList("list", (ArrayList) wrapped);
        extras.putInt("type", 1);
        OilCardHistoryActivity history = Robolectric.buildActivity(OilCardHistoryActivity.class,
                new Intent(oil, OilCardHistoryActivity.class).putExtras(extras)).setup().get();
        ListView list = history.findViewById(R.id.oil_card_history_lv);
        View second = list.getAdapter().getView(1, null, list);
        // The row shows the card "9100012345678902" without its first digit.
        assertEquals("100012345678902", ((TextView) second.findViewById(R.id.item_life_recharge_history_no)).getText().toString());

        second.findViewById(R.id.item_life_recharge_history_delete).performClick();
        ScreenBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ScreenBackend.waitUntil(() -> list.getAdapter().getCount() == 1);
        // A delete alone already sets result 22, before any card is picked.
        assertEquals(22, shadowOf(history).getResultCode());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking a card replaces the 22 with 11.
        assertEquals(11, shadowOf(history).getResultCode());
        Intent result = shadowOf(history).getResultIntent();
        // The card comes back whole, with its leading "9", though the row showed it cut.
        assertEquals("9" + CARD, ((OilCardHistoryPo) result.getSerializableExtra("card")).getCardNo());
        // Handed back in the same wrapped shape, holding the one card left after the delete.
        assertEquals(1, ((ArrayList<?>) result.getExtras().getParcelableArrayList("list").get(0)).size());
        assertTrue(history.isFinishing());
    }
}
