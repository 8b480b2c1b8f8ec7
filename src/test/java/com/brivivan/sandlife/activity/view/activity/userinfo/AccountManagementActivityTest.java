/*
 * Tests the settings screen and the flows it opens, with a fresh backend server per test. Version
 * labels are read straight from the screens. One test logs in a new number by SMS and watches the
 * pay-password rows swap once a pay password is set. Others log in through ScreenBackend and use
 * server.smsCode to finish the SMS steps for changing the login password and for removing the
 * account. Each next screen is built from the intent the previous one started.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.more.GuanYuActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 设置 and its 关于我们 page show the app's version; 设置 offers a user without a pay password to set one;
 * 登录密码修改 takes a mistyped old password back on its screen and then the right one with the same SMS
 * code; 注销账户 takes the SMS code and says the request is in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {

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
    public void settingsAndAboutShowTheAppsVersion() {
        AccountManagementActivity settings = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // The settings screen shows "V6.1.0", while the about page shows the same version as
        // "安卓版v6.1.0"; both are checked.
        assertEquals("V6.1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.More_LinearLayout04).performClick();
        // The About row (More_LinearLayout04) must start GuanYuActivity.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(GuanYuActivity.class.getName(), about.getComponent().getClassName());
        GuanYuActivity guanYu = Robolectric.buildActivity(GuanYuActivity.class, about).setup().get();
        assertEquals("安卓版v6.1.0", ((TextView) guanYu.findViewById(R.id.guanyu_version)).getText().toString());
    }

    @Test
    public void newUserIsOfferedToSetAPayPasswordUntilOneIsSet() {
        // A number other than TEST_MOBILE, logged in by SMS, for which settings offers to set a
        // pay password.
        String mobile = "13700000002";
        PayFlow.logInBySms(server, mobile);

        // The controller is kept so the same screen can be paused and resumed once the pay
        // password is set.
        ActivityController<AccountManagementActivity> controller = Robolectric.buildActivity(AccountManagementActivity.class).setup();
        AccountManagementActivity settings = controller.get();
        assertTrue(settings.findViewById(R.id.account_set_payPwd_ll).isShown());
        assertFalse(settings.findViewById(R.id.account_payPwd_ll).isShown());
        PayFlow.pause();
        settings.findViewById(R.id.account_set_payPwd_ll).performClick();
        SandTreasure_Open_Activity set = Robolectric.buildActivity(SandTreasure_Open_Activity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        PayFlow.setPayPassword(set, server.smsCode(mobile), "246810");
        assertEquals("1", BaseActivity.getCurrentUser().getPwd_flag());

        // The swap is checked on the same screen after a pause and resume, not on a new one.
        controller.pause().resume();
        assertFalse(settings.findViewById(R.id.account_set_payPwd_ll).isShown());
        assertTrue(settings.findViewById(R.id.account_payPwd_ll).isShown());
    }

    @Test
    public void loginPasswordIsChangedOnTheSameScreenAfterAMistypedOldOne() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        AccountManagementActivity settings = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        settings.findViewById(R.id.account_loginPwd_ll).performClick();
        AccountMessageCodeActivity sms = Robolectric.buildActivity(AccountMessageCodeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        PayFlow.pause();
        sms.findViewById(R.id.account_message_code_send_bt).performClick();
        PayFlow.settle();
        ((EditText) sms.findViewById(R.id.account_message_code_ed)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        PayFlow.pause();
        sms.findViewById(R.id.account_message_code_next_bt).performClick();
        AccountChangeInfoActivity change = Robolectric.buildActivity(AccountChangeInfoActivity.class,
                shadowOf(sms).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        EditText old = change.findViewById(R.id.account_change_pwd_ed1);
        // A wrong old password comes first and is refused with a toast, and the screen stays open.
        old.setText("abc12300");
        ((EditText) change.findViewById(R.id.account_change_pwd_ed2)).setText("xyz67890");
        PayFlow.pause();
        change.findViewById(R.id.account_change_pwd_submit_bt).performClick();
        PayFlow.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The retry uses the right old password on the same screen, with no new SMS code, and
        // succeeds.
        old.setText("abc12345");
        PayFlow.pause();
        change.findViewById(R.id.account_change_pwd_submit_bt).performClick();
        PayFlow.settle();
        assertTrue(ScreenBackend.dialogSays("久彰宝登录密码修改成功"));
    }

    @Test
    public void removingTheAccountWithTheSmsCodeSaysTheRequestIsIn() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        AccountManagementActivity settings = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        settings.findViewById(R.id.tv_delete_account).performClick();
        PayFlow.settle();
        // Confirming in the dialog is what starts DeleteAccountActivity, read from settings just
        // below.
        PayFlow.tapInDialog("确认注销");
        DeleteAccountActivity remove = Robolectric.buildActivity(DeleteAccountActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        remove.findViewById(R.id.tv_get_code).performClick();
        PayFlow.settle();
        ((EditText) remove.findViewById(R.id.et_code)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        remove.findViewById(R.id.tv_go).performClick();
        PayFlow.settle();
        // dialogSays checks that a shown dialog carries this text, here the confirmation that the
        // request was submitted.
        assertTrue(ScreenBackend.dialogSays("注销申请已提交"));
        PayFlow.tapInDialog("确定");
        // Tapping 确定 in that dialog finishes the removal screen.
        assertTrue(remove.isFinishing());
    }
}
