package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.Qrcode_Qs;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.decoding.CaptureActivityHandler1;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * A WeChat pay link the app was started with ("wx|" code): once a user is logged in, the main screen
 * hands its order to the cashier for the link's payer. A taxi's code link asks for the fare and
 * orders it with the link's code.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppLinkTest {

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
    public void weChatLinkWaitsForALoginThenOpensTheCashierForItsOrder() {
        // No user at start, so the link's code has to wait for one.
        BaseActivity.setCurrentUser(null);
        // What StartAppActivity keeps of the link "…?code=wx|WX20240101001".
        Protocol.startapp_code = "wx|WX20240101001";
        ActivityController<SlidingActivity> main = Robolectric.buildActivity(SlidingActivity.class).setup();
        PayFlow.settle();
        // The cashier needs the user's session, so the code waits.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        ScreenBackend.logIn();
        // Coming back to the front is when the main screen looks at the waiting code again, now
        // with a user.
        main.pause().resume();
        PayFlow.settle();

        JZBPayActivity pay = Robolectric.buildActivity(JZBPayActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        // The amount and the merchant are the backend's data for that order.
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.order_amount_tv)).getText().toString());
        assertEquals("微信小店", ((TextView) pay.findViewById(R.id.merchant_name_tv)).getText().toString());
    }

    @Test
    public void taxiCodeLinkOrdersTheFareWithTheLinksCode() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        // A till's code scanned with the camera earlier, then the app started from a taxi's link.
        CaptureActivityHandler1.CODE = "SD0004A0001";
        // Both codes are set, so the check below shows that the link's code, not the camera's,
        // goes into the order.
        Protocol.startapp_code = "SD0005A0001";
        SlidingActivity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        PayFlow.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText("35");
        // With 35 typed, OK orders the fare and starts the next screen with it as Qrcode_Qs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Qrcode_Qs fare = (Qrcode_Qs) shadowOf(main).getNextStartedActivity().getSerializableExtra("Qrcode_Qs");
        assertEquals("SD0005A0001", fare.getCode());
    }
}
