/*
 * Checks the two merchant code kinds end to end, with a fresh backend server started before each
 * test and stopped after it. scan builds a scanner and feeds it one of the app's QR links, and
 * each following screen is built by hand from the intent the previous one started. The till code
 * leads to QrcodeActivity, which shows an unpaid order. The taxi code first asks for a fare in a
 * dialog and then opens Qrcode_Qs_Activity. Both paths reach the cashier JZBPayActivity and end
 * when it starts JZBPayResultActivity.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayResultActivity;
import com.brivivan.sandlife.activity.view.widget.keyboard.PasswordInputView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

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
 * Merchants' codes, scanned: a till's order, or a taxi's code for the fare typed; the cashier pays
 * the order from the wallet balance with the pay password (its dialog's close puts it away).
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeActivityTest {

    /**
     * One server per test, so codes, balances and SMS codes from one test never carry into
     * another.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The scanner reads one of the app's own QR links carrying code. */
    private static CaptureActivity scan(String code) {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.capture_preview)).getHolder());
        // The code rides after "?k=" on SANDLIFE_CAPPATH, the link form the scanner treats as the
        // app's own; SD0004A0001 is a till and SD0005A0001 a taxi for this server.
        Message.obtain(CaptureActivity.handler, R.id.decode_succeeded,
                new Result(Protocol.SANDLIFE_CAPPATH + "?k=" + code, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // settle follows each step that talks to the server, before any result is read.
        PayFlow.settle();
        return scanner;
    }

    @Test
    public void scannedTillOrderIsPaidFromTheBalanceWithThePayPassword() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        CaptureActivity scanner = scan("SD0004A0001");
        QrcodeActivity order = Robolectric.buildActivity(QrcodeActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("未支付", ((TextView) order.findViewById(R.id.qcode_type)).getText().toString());
        assertEquals("¥12.50", ((TextView) order.findViewById(R.id.qcodemoney)).getText().toString());
        assertEquals("杉德生活便利店", ((TextView) order.findViewById(R.id.seller_name)).getText().toString());
        order.findViewById(R.id.qrcode_submit).performClick();
        PayFlow.settle();

        // A wrong password is tried first; the toast shows it was refused and the same cashier
        // screen stays usable for the retry.
        JZBPayActivity pay = PayFlow.payAtCashier(order, "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        // the password dialog's close, by the word on its icon, puts it away
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        // The latest dialog is the one the confirm tap just opened; touchOver needs its decor view
        // to place the touch.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenBackend.touchOver(dialog, ScreenBackend.withText(dialog, "关闭"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The pause comes before this second tap on the same confirm button, so the tap is not
        // dropped.
        PayFlow.pause();
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        // With the right password the cashier moves on, and the started result screen is the proof
        // the payment went through.
        PayFlow.type((PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.input_pay_pwd_piv), "123456");
        assertEquals(JZBPayResultActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedTaxiCodeOrdersTheFareTypedAndTheCashierTakesIt() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        CaptureActivity scanner = scan("SD0005A0001");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText("35");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Qrcode_Qs_Activity taxi = Robolectric.buildActivity(Qrcode_Qs_Activity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        // The car number comes from the server's record for the scanned taxi code.
        assertEquals("沪A12345", ((TextView) taxi.findViewById(R.id.qrcode_carnum)).getText().toString());
        // Pause before the confirm tap so it counts.
        PayFlow.pause();
        taxi.findViewById(R.id.qrcode_confrim).performClick();
        PayFlow.settle();

        JZBPayActivity pay = PayFlow.payAtCashier(taxi, "123456");
        assertEquals("35.00", ((TextView) pay.findViewById(R.id.order_amount_tv)).getText().toString());
        assertEquals(JZBPayResultActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
