package com.brivivan.sandlife.activity.view.activity.qs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.GridPasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 强生收款宝, as its home icon opens it for the ready QS user: the collection account's balance and
 * its bank card, and a withdrawal to that card with the pay password, which the app seals with its
 * certificate asset.
 */
@RunWith(RobolectricTestRunner.class)
public class QsPayActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qsUserSeesTheAccountsBalanceAndBankCard() {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        // This number is the user who is already set up for QS.
        PayFlow.logIn("13900000000");
        // Opens QS from the home screen, as its home icon does.
        Util.jumpToQS(screen);
        QsPayActivity pay = Robolectric.buildActivity(QsPayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("88.00", ((TextView) pay.findViewById(R.id.qs_pay_account)).getText().toString());

        pay.findViewById(R.id.qs_pay_card).performClick();
        QsCardActivity cards = Robolectric.buildActivity(QsCardActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        ListView list = cards.findViewById(R.id.qs_card_lv);
        // Asks the adapter for the first row directly, so the list never has to be laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国农业银行", ((TextView) row.findViewById(R.id.qs_card_bank)).getText().toString());
        // The bank card's number is shown only as its last four digits.
        assertEquals("0018", ((TextView) row.findViewById(R.id.qs_card_no)).getText().toString());
    }

    /** Types the withdrawal and the password into the password dialog, and waits for the toast it ends with. */
    private static void withdraw(View page, String amount, String password, String toast) {
        ((EditText) page.findViewById(R.id.qs_bank_et)).setText(amount);
        // Pause so the ok tap is not ignored as a quick repeat of an earlier one.
        PayFlow.pause();
        page.findViewById(R.id.qs_bank_ok).performClick();
        ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pwd_grid)).setPassword(password);
        // The outcome comes as a toast once the server has replied, so it is waited for, not read
        // at once.
        ScreenBackend.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawalToTheBankCardTakesThePayPassword() {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        PayFlow.logIn("13900000000");
        Util.jumpToQS(screen);
        QsPayActivity pay = Robolectric.buildActivity(QsPayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.qs_pay_inout).performClick();
        QsInOutActivity inOut = Robolectric.buildActivity(QsInOutActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        View page = inOut.getWindow().getDecorView();
        TextView usable = page.findViewById(R.id.qs_bank_use);
        TextView card = page.findViewById(R.id.qs_bank_no);
        // The balance and the card come in two replies; the password is checked only once the card has come.
        ScreenBackend.waitUntil(() -> usable.getText().toString().equals("88.00") && card.length() > 0);

        // The wrong password comes first; the same page must then accept the right one.
        withdraw(page, "20", "654321", "支付密码错误");
        withdraw(page, "20", "123456", "提现到银行卡成功");
        // The balance is fetched again after the withdrawal: 88.00 less 20 leaves 68.00.
        ScreenBackend.waitUntil(() -> usable.getText().toString().equals("68.00"));
    }
}
