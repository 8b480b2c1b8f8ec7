package com.brivivan.sandlife.activity.view.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 银行卡: a card bound on the add screen joins the list, which shows each card's bank and type and
 * stacks the cards so that a tap on one that another covers in part opens it; a card is unbound
 * with the login password in a dialog titled 解除绑定; the word on the title bar's back leaves the list.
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
        ActivityController<BankCardMainActivity> list = Robolectric.buildActivity(BankCardMainActivity.class).setup();
        BankCardMainActivity main = list.get();
        PayFlow.settle();
        // a second card, bound on the add screen (a finger on the title bar's 添加), stacks over the
        // lower part of the first
        View top = main.getWindow().getDecorView();
        ScreenBackend.touchOver(top, ScreenBackend.withText(top, "添加"));
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_bank_card_num)).setText("6228480000000000001");
        ((EditText) add.findViewById(R.id.et_phone_num)).setText(ScreenBackend.TEST_MOBILE);
        // The code must be sent before it can be read back from the server for this mobile number.
        add.findViewById(R.id.btn_send_verify_code).performClick();
        PayFlow.settle();
        ((EditText) add.findViewById(R.id.et_verify_code)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        add.findViewById(R.id.tv_check).performClick();
        PayFlow.settle();
        PayFlow.pause();
        add.findViewById(R.id.btn_commit).performClick();
        PayFlow.settle();
        // The bound card reaches the list only when it loads again, which the pause and resume
        // bring about.
        list.pause().resume();
        PayFlow.settle();
        RecyclerView cards = main.findViewById(R.id.rv_card);
        // Row 0 is the card the test user already had, 中国工商银行; row 1 is the one just bound,
        // 中国农业银行.
        View row = PayFlow.row(cards, 0);
        TextView bank = row.findViewById(R.id.tv_bank_name);
        assertEquals("中国工商银行", bank.getText().toString());
        assertEquals("借记卡", ((TextView) row.findViewById(R.id.tv_card_type)).getText().toString());
        assertEquals("中国农业银行", ((TextView) PayFlow.row(cards, 1).findViewById(R.id.tv_bank_name)).getText().toString());

        // a finger on the first card's name, in the strip that the second card leaves showing
        ScreenBackend.touchOver(cards, bank);
        BankCardManageActivity manage = Robolectric.buildActivity(BankCardManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("中国工商银行", ((TextView) manage.findViewById(R.id.tv_bank_name)).getText().toString());
        PayFlow.pause();
        // The first try uses a wrong login password: it is refused with a toast, and the screen
        // stays open.
        manage.findViewById(R.id.act_bank_card_manage_unbind).performClick();
        assertEquals(true, ScreenBackend.dialogSays("解除绑定"));
        PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("123456");
        PayFlow.tapInDialog("确定");
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());

        // The dialog is opened again for the second try, this time with the login password.
        PayFlow.pause();
        manage.findViewById(R.id.act_bank_card_manage_unbind).performClick();
        PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("abc12345");
        PayFlow.tapInDialog("确定");
        // A second 确定 answers the dialog that follows the accepted password; only after it does
        // the screen finish.
        PayFlow.tapInDialog("确定");
        assertEquals(true, manage.isFinishing());

        // the list's title bar: a finger on the word of its back
        View decor = main.getWindow().getDecorView();
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "返回"));
        assertEquals(true, main.isFinishing());
    }
}
