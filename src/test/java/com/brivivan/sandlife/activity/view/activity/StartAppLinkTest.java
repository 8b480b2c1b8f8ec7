package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * A WeChat pay link the app was started with ("wx|" code): once a user is logged in, the main screen
 * hands its order to the cashier for the link's payer.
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
        // Nobody is logged in, so the link has to wait.
        BaseActivity.setCurrentUser(null);
        // What StartAppActivity keeps of the link "…?code=wx|WX20240101001".
        Protocol.startapp_code = "wx|WX20240101001";
        ActivityController<SlidingActivity> main = Robolectric.buildActivity(SlidingActivity.class).setup();
        PayFlow.settle();
        // The cashier needs the user's session, so the code waits.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        ScreenBackend.logIn();
        // The main screen looks for the pending code again when it resumes, now that there is a
        // session.
        main.pause().resume();
        PayFlow.settle();

        JZBPayActivity pay = Robolectric.buildActivity(JZBPayActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        // The amount and merchant are what the backend holds for this link's order.
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.order_amount_tv)).getText().toString());
        assertEquals("微信小店", ((TextView) pay.findViewById(R.id.merchant_name_tv)).getText().toString());
    }
}
