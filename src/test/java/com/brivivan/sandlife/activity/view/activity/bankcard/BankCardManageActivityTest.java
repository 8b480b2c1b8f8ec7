package com.brivivan.sandlife.activity.view.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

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
 * 银行卡: the list shows each card's bank and type; a card is unbound with the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardManageActivityTest {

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
    public void cardShowsItsBankAndIsUnboundWithTheLoginPassword() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        BankCardMainActivity main = Robolectric.buildActivity(BankCardMainActivity.class).setup().get();
        PayFlow.settle();
        View row = PayFlow.row(main.findViewById(R.id.rv_card), 0);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("借记卡", ((TextView) row.findViewById(R.id.tv_card_type)).getText().toString());
        row.findViewById(R.id.rl_card_view).performClick();

        BankCardManageActivity manage = Robolectric.buildActivity(BankCardManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PayFlow.pause();
        manage.findViewById(R.id.act_bank_card_manage_unbind).performClick();
        PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("123456");
        PayFlow.tapInDialog("确定");
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());

        PayFlow.pause();
        manage.findViewById(R.id.act_bank_card_manage_unbind).performClick();
        PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("abc12345");
        PayFlow.tapInDialog("确定");
        PayFlow.tapInDialog("确定");
        assertEquals(true, manage.isFinishing());
    }
}
