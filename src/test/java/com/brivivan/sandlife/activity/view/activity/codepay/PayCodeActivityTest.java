package com.brivivan.sandlife.activity.view.activity.codepay;

import static org.junit.Assert.assertTrue;

import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * 付款码: the code shown is a pay code's bar number, kept until its deadline (in seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeActivityTest {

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
    public void showsABarNumberValidForAMinute() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        PayFlow.settle();
        CommonCodePo code = LitePal.order("deadline asc").find(CommonCodePo.class).get(0);
        assertTrue(code.getCode_id(), code.getCode_id().matches("28\\d{16}"));
        long left = code.getDeadline() - System.currentTimeMillis() / 1000;
        assertTrue(String.valueOf(left), left > 50 && left <= 60);
    }
}
