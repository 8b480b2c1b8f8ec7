/*
 * Runs the scan-pay flow end to end against a local backend, started and logged into before each
 * test. A scanned code is handed to PayForActivity, the pay button is pressed, the
 * ChoosePayTypeActivity sheet is confirmed, and the test checks which screen the sheet starts
 * next. The static PayForActivity.mScanPo carries the code into the screen, so a screen created
 * with it null is expected to close. The password-free test must set a limit and type the pay
 * password before it pays, or the payment goes to the cashier instead.
 */
package com.brivivan.sandlife.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.passguard.PassGuardEdit;

/**
 * A merchant's scan-pay code: paid from the balance at once within the password-free limit, else
 * handed to the cashier, which asks for the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PayForActivityTest {

    /**
     * The JSON a scan would yield; its money "12.50" is what the amount field must show after the
     * screen loads.
     */
    private static final String CODE = "{\"order_id\":\"SC20240101001\",\"bn\":\"M001\",\"name\":\"演示商户\",\"money\":\"12.50\"}";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The handle is kept so tearDown can stop it, giving each test its own backend.
        server = ScreenBackend.start();
        ScreenBackend.screen();
        ScreenBackend.logIn();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test's start is not blocked by a running
        // server.
        server.stop();
    }

    /** Pays the scanned code from 通用账户 and returns the pay sheet. */
    private static Activity payScannedCode() {
        // The code must be handed over before the activity is built, because the screen reads it
        // on creation.
        PayForActivity.actionStart(GsonUtil.create().fromJson(CODE, ScanPo.class));
        PayForActivity payFor = Robolectric.buildActivity(PayForActivity.class).setup().get();
        // Lets pending backend replies arrive before the filled-in amount is read.
        PayFlow.settle();
        assertEquals("12.50", ((EditText) payFor.findViewById(R.id.activity_pay_for_money)).getText().toString());
        payFor.findViewById(R.id.activity_pay_for_pay).performClick();
        // Robolectric does not launch started activities by itself, so the sheet is built directly
        // after the click.
        ChoosePayTypeActivity sheet = Robolectric.buildActivity(ChoosePayTypeActivity.class).setup().get();
        sheet.findViewById(R.id.fragment_comfirm_pay_pay).performClick();
        PayFlow.settle();
        return sheet;
    }

    /** The system recreates the screen after the process was killed, without a scanned code. */
    @Test
    public void aRecreatedScreenWithoutItsCodeCloses() {
        // The code lives only in a static field, so nulling it reproduces a screen rebuilt after
        // the process was killed.
        PayForActivity.mScanPo = null;
        assertTrue(Robolectric.buildActivity(PayForActivity.class).setup().get().isFinishing());
    }

    @Test
    public void outsideThePasswordFreeLimitTheCashierTakesThePayment() {
        // No limit was set in this test, so the sheet hands the payment to JZBPayActivity.
        Activity sheet = payScannedCode();
        assertEquals(JZBPayActivity.class.getName(),
                shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withinThePasswordFreeLimitTheBalancePaysAtOnce() {
        FreePwdLimitActivity limits = Robolectric.buildActivity(FreePwdLimitActivity.class).setup().get();
        PayFlow.settle();
        // The agreement box is ticked before submitting; the submit then asks for the pay password
        // in a dialog.
        limits.findViewById(R.id.activity_free_pwd_limit_iv_agree).performClick();
        limits.findViewById(R.id.activity_free_pwd_limit_submit).performClick();
        // The password field is found inside the latest dialog's view tree and typed into.
        PayFlow.type(PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PassGuardEdit.class), "123456");
        // The result page here confirms the limit was saved before the same code is paid.
        assertEquals(FreePwdSuccessActivity.class.getName(),
                shadowOf(limits).getNextStartedActivity().getComponent().getClassName());

        // The same 12.50 code, now within the limit, leads straight to the result page without the
        // cashier.
        Activity sheet = payScannedCode();
        assertEquals(FreePwdSuccessActivity.class.getName(),
                shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }
}
