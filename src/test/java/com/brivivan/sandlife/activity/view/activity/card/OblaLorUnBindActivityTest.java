/*
 * Robolectric tests for the card wallet screens, each run against a backend that is started before
 * the test and stopped after it. The first test follows the whole path through the screens. It
 * reads the card already bound on MyChangeActivity's list, binds CARD through the screen that the
 * list's add button starts, then opens the unbind screen for CARD. There it checks the hide toggle
 * and unbinds, first with an empty pay password and then with a filled one. The second test skips
 * the network: it hands OblaLorManageActivity a hand-built reply Bundle so that only the parsing
 * of payment types into list rows runs.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.account.MyChangeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.passguard.PassGuardEdit;

/**
 * 卡包: a named card is bound with its card code and shows its number's end and its balance, which its
 * 隐藏 hides; it is unbound with the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class OblaLorUnBindActivityTest {

    /**
     * The number bound and then unbound in the first test; the unbind screen shows its last four
     * digits, 0001.
     */
    private static final String CARD = "7280000000000001";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test so state from one test does not carry into the
        // next.
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void namedCardIsBoundWithItsCodeAndUnboundWithThePayPassword() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get();
        PayFlow.settle();
        // The first row is the card that is already bound, and its row shows its balance.
        View bound = PayFlow.row(change.findViewById(R.id.oblaLor_manage_card_lv), 0);
        assertEquals("50.00", ((TextView) bound.findViewById(R.id.tv_money)).getText().toString());
        // the card's number ends its row: 7280000000000002
        assertEquals("0002", ((TextView) bound.findViewById(R.id.tv3)).getText().toString());
        change.findViewById(R.id.oblaLor_manage_add_ll).performClick();

        // The bind screen is built from the intent that the add button started.
        OblaLorBindActivity bind = Robolectric.buildActivity(OblaLorBindActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.oblaLor_bind_card_et)).setText(CARD);
        ((EditText) bind.findViewById(R.id.oblaLor_bind_code2_et)).setText("135790");
        // The code field is a PassGuardEdit, so it is filled through PayFlow.type rather than
        // setText.
        PayFlow.type((PassGuardEdit) bind.findViewById(R.id.oblaLor_bind_code_et), "135790");
        // The pause comes before the click so it is not taken as a repeat of an earlier tap.
        PayFlow.pause();
        bind.findViewById(R.id.oblaLor_bind_bt).performClick();
        PayFlow.settle();
        // A bind that succeeds closes the bind screen.
        assertTrue(bind.isFinishing());

        // What the card list's row opens.
        OblaLorUnBindActivity card = Robolectric.buildActivity(OblaLorUnBindActivity.class,
                new Intent().putExtra("cardNo", CARD)).setup().get();
        PayFlow.settle();
        assertEquals("100.00", ((TextView) card.findViewById(R.id.oblaLor_unbind_money_tv)).getText().toString());
        assertEquals("0001", ((TextView) card.findViewById(R.id.oblaLor_unbind_card_tv)).getText().toString());
        // a finger on the balance's 隐藏 hides it, and the word then offers 显示
        View top = card.getWindow().getDecorView();
        // touchOver touches the view that shows 隐藏, which replaces the balance with asterisks.
        ScreenBackend.touchOver(top, ScreenBackend.withText(top, "隐藏"));
        assertEquals("*****", ((TextView) card.findViewById(R.id.oblaLor_unbind_money_tv)).getText().toString());
        assertEquals("显示", ((TextView) card.findViewById(R.id.tv_money_switch)).getText().toString());
        PayFlow.pause();
        // The unbind button opens a popup window, and its unband item opens the password dialog.
        card.findViewById(R.id.oblaLor_unbind_bt).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.unband).performClick();
        // Confirming with the password still empty only shows a toast, so the same dialog stays
        // the latest one for the next step.
        PayFlow.tapInDialog("确定");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        PayFlow.type((PassGuardEdit) ShadowDialog.getLatestDialog().findViewById(R.id.tx_pass), "123456");
        PayFlow.tapInDialog("确定");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // A successful unbind closes the card screen.
        assertTrue(card.isFinishing());
    }

    @Test
    public void cardManageListsTheBoundCardsAfterAPaymentTypeThatHoldsNone() throws Exception {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        OblaLorManageActivity manage = Robolectric.buildActivity(OblaLorManageActivity.class).setup().get();
        PayFlow.settle();
        // passport.sandaccount's result with another payment type, empty, ahead of the cards.
        JSONObject types = new JSONObject().put("01_A01_B0000001", "[]").put("02_A01_B0000001",
                new JSONArray().put(new JSONObject().put("kid", "02_A01_B0000001").put("medium", "7280000000000002")).toString());
        Bundle reply = new Bundle();
        // The reply reaches the screen in a Bundle under the key RETUEN_SANDBAO_ACCOUNT, spelled
        // as it is. Its accInfo is an empty array.
        reply.putString("RETUEN_SANDBAO_ACCOUNT", new JSONObject().put("memPayTypeDetails", types.toString())
                .put("busiInfo", new JSONObject().put("accInfo", "[]").toString()).toString());
        // Calling queryCardResult directly bypasses the server, so only the reply's parsing runs.
        manage.queryCardResult(reply);
        // The empty type adds no rows and the second type adds one, so the list holds 1 row.
        assertEquals(1, ((ListView) manage.findViewById(R.id.oblaLor_manage_card_lv)).getAdapter().getCount());
    }
}
