/*
 * Drives 零钱 under Robolectric against a fresh BackendServer per case. The ready user logs in with
 * the wallet open and 200.00 in it. takeInTheBoundCard moves the bound card's balance in through
 * the recharge dialog and screen, and later checks see that move as 250.00 in the balance and
 * 50.00 in the bill. The new-user case logs in another mobile by SMS and sets a pay password on
 * SandTreasure_Open_Activity. It then opens the wallet from the same recharge entry and checks the
 * static Protocol fields that record the account.
 */
package com.brivivan.sandlife.activity.view.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.account.MyChangeActivity;
import com.brivivan.sandlife.activity.view.activity.account.RechargeActivityV2;
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcOrderListAccountActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.RechargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.BackendServer;
import cn.passguard.PassGuardEdit;

/**
 * 零钱 (the wallet's change): its balance, recharge from a bound card and the account's bill, and
 * opening the wallet, which a new user does after setting a pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeFragmentTest {

    /**
     * Started before and stopped after every case.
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

    @Test
    public void readyUsersChangeTakesInTheBoundCardsBalanceAndBillsIt() throws InterruptedException {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        // The ready user already has the wallet open, which the recharge path relies on.
        assertTrue(Protocol.sandbao_actived);
        ActivityController<MyChangeActivity> controller = Robolectric.buildActivity(MyChangeActivity.class).setup();
        MyChangeActivity change = controller.get();
        PayFlow.settle();
        // Read after settle, once the screen's balance request has answered.
        assertEquals("200.00", ((TextView) change.findViewById(R.id.tv_money)).getText().toString());

        // The recharge screen finishes itself after the success dialog is confirmed.
        assertTrue(takeInTheBoundCard(change).isFinishing());

        // Pausing and resuming makes the screen fetch the balance again: 200.00 plus the card's
        // 50.00 gives 250.00.
        controller.pause().resume();
        PayFlow.settle();
        assertEquals("250.00", ((TextView) change.findViewById(R.id.tv_money)).getText().toString());
        change.findViewById(R.id.tv_look_bill).performClick();
        NfcOrderListAccountActivity bill = Robolectric.buildActivity(NfcOrderListAccountActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        // The bill's income total and its first row both show the single 50.00 move.
        assertEquals("50.00", ((TextView) bill.findViewById(R.id.tv_money_in)).getText().toString());
        assertEquals("50.00", ((TextView) PayFlow.row(bill.findViewById(R.id.rv_order), 0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void billKeepsTheMonthPickedAfterTheUserComesBack() throws InterruptedException {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get();
        PayFlow.settle();
        // This month's move: the bound 杉德卡's balance taken into 零钱.
        takeInTheBoundCard(change);

        change.findViewById(R.id.tv_look_bill).performClick();
        ActivityController<NfcOrderListAccountActivity> controller = Robolectric.buildActivity(NfcOrderListAccountActivity.class,
                shadowOf(change).getNextStartedActivity()).setup();
        NfcOrderListAccountActivity bill = controller.get();
        PayFlow.settle();
        // The current month comes first, so the one move shows as 50.00 income.
        assertEquals("50.00", ((TextView) bill.findViewById(R.id.tv_money_in)).getText().toString());
        // The month before, which has no moves, picked on the year and month wheels.
        Calendar earlier = Calendar.getInstance();
        // Calendar.add also rolls the year back, so in January this gives December of the year
        // before.
        earlier.add(Calendar.MONTH, -1);
        bill.findViewById(R.id.ll_month).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the dialog is the year wheel; the month wheel sits two
        // children further on in the same parent.
        NumberPicker year = PayFlow.find(picker, NumberPicker.class);
        year.setValue(earlier.get(Calendar.YEAR));
        ViewGroup wheels = (ViewGroup) year.getParent();
        ((NumberPicker) wheels.getChildAt(wheels.indexOfChild(year) + 2)).setValue(earlier.get(Calendar.MONTH) + 1);
        PayFlow.tapInDialog("确定");
        PayFlow.settle();
        // The earlier month has no moves, so income reads 0.00.
        assertEquals("0.00", ((TextView) bill.findViewById(R.id.tv_money_in)).getText().toString());

        // After pause and resume, the zero-padded month label (3 shows as "03") and the 0.00 total
        // must still belong to the picked month and not reset to the current one.
        controller.pause().resume();
        PayFlow.settle();
        assertEquals(String.format("%02d", earlier.get(Calendar.MONTH) + 1), ((TextView) bill.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("0.00", ((TextView) bill.findViewById(R.id.tv_money_in)).getText().toString());
    }

    @Test
    public void newUserSetsAPayPasswordThenOpensTheWallet() {
        String mobile = "13700000001";
        // Logging this mobile in by SMS leaves the wallet unopened and mainAccNo empty, as
        // asserted below.
        PayFlow.logInBySms(server, mobile);
        assertFalse(Protocol.sandbao_actived);
        assertEquals("", Protocol.mainAccNo);

        // 零钱's recharge asks a user without a pay password to set one.
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get();
        // With no pay password set, recharge first offers 去设置, which starts the set-password
        // screen.
        change.findViewById(R.id.rl_pay).performClick();
        PayFlow.tapInDialog("去设置");
        SandTreasure_Open_Activity set = Robolectric.buildActivity(SandTreasure_Open_Activity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        ((EditText) set.findViewById(R.id.set_payPwd_et2)).setText("000000");
        // The same password goes into both PassGuardEdit fields through PayFlow.type.
        PayFlow.type((PassGuardEdit) set.findViewById(R.id.set_payPwd_et3), "246810");
        PayFlow.type((PassGuardEdit) set.findViewById(R.id.set_payPwd_et4), "246810");
        PayFlow.pause();
        set.findViewById(R.id.set_payPwd_btn).performClick();
        PayFlow.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.set_payPwd_et2)).setText(server.smsCode(mobile));
        // A second tap counts only after the screen's 0.8 s guard against repeated taps.
        PayFlow.pause();
        set.findViewById(R.id.set_payPwd_btn).performClick();
        PayFlow.settle();
        PayFlow.tapInDialog("确定");
        // pwd_flag "1" on the current user marks the password as set.
        assertEquals("1", BaseActivity.getCurrentUser().getPwd_flag());

        // Back on 零钱, recharge offers to open the wallet with that password.
        change.findViewById(R.id.rl_pay).performClick();
        PayFlow.tapInDialog("去设置");
        PassGuardEdit pass = ShadowDialog.getLatestDialog().findViewById(R.id.tx_pass);
        // Confirming with the field empty is refused with "密码不能为空" and leaves the dialog open for
        // the second try.
        PayFlow.tapInDialog("确定");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        PayFlow.type(pass, "246810");
        PayFlow.tapInDialog("确定");
        // Opening the wallet sets sandbao_actived and gives mainAccNo the prefix checked below.
        assertTrue(Protocol.sandbao_actived);
        assertTrue(Protocol.mainAccNo.startsWith("6600"));
    }

    /** 零钱's 充值 from the bound 杉德卡, whose whole balance moves in; returns the recharge screen. */
    private static RechargeActivityV2 takeInTheBoundCard(MyChangeActivity change) throws InterruptedException {
        change.findViewById(R.id.rl_pay).performClick();
        PayFlow.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        // The recharge choices: the bank card, then the bound 杉德卡.
        PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        RechargeActivityV2 recharge = Robolectric.buildActivity(RechargeActivityV2.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.recharge_Card)).setText("246801");
        // This button takes no tap within 3 s of the last one on any screen.
        Thread.sleep(3050);
        recharge.findViewById(R.id.Recharge_Button).performClick();
        // The card's balance is asked first, then recharged.
        ScreenBackend.waitUntil(() -> ScreenBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值成功") != null);
        PayFlow.tapInDialog("确定");
        return recharge;
    }
}
