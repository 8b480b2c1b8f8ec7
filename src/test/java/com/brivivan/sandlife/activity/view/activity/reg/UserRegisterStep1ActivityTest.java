/*
 * Walks through registration screen by screen, and each next screen is built from the intent the
 * one before it started. The first two tests fail on local checks, so they start no server. The
 * third has the server accept a free number and refuse a known one. The last goes from the code
 * step through the login password to a logged-in user, and then sets the pay password with a
 * second SMS code read from the server. tapNext pauses before every tap on the step 1 button, so
 * repeated taps in one test are each counted.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Register step 1: the number and both agreements are checked before anything is asked of the
 * server (the backend stand-in); a number it reports free leads to the code step. Then the code and a
 * login password make the account, logged in, whose last step sets the pay password. Each
 * password's eye shows it on its own first touch.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterStep1ActivityTest {

    /**
     * setup runs the activity through create, start and resume, so its views are ready to be
     * tapped.
     */
    private static UserRegisterStep1Activity open() {
        return Robolectric.buildActivity(UserRegisterStep1Activity.class).setup().get();
    }

    /**
     * The button ignores taps that follow another within 800 ms.
     */
    private static void tapNext(UserRegisterStep1Activity activity) {
        // Without this pause a second tapNext in the same test could fall inside the guard window
        // and be ignored.
        PayFlow.pause();
        activity.findViewById(R.id.user_register_click_identify_bt).performClick();
    }

    @Test
    public void emptyNumberIsRefusedAndNothingIsAsked() throws Exception {
        UserRegisterStep1Activity activity = open();
        // Nothing is typed, so the number check refuses the tap before any request; no server runs
        // in this test.
        tapNext(activity);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementsMustBothBeTicked() throws Exception {
        UserRegisterStep1Activity activity = open();
        ((EditText) activity.findViewById(R.id.user_register_phone_number_ed)).setText("13812345678");
        // Both agreements start unticked (the next test ticks both before it can go on), so
        // ticking only the first still draws the toast.
        activity.findViewById(R.id.user_register_agreement_iv).performClick();
        tapNext(activity);
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeNumberGoesOnToTheCodeStepAndAKnownOneIsTurnedAway() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            UserRegisterStep1Activity activity = open();
            EditText phone = (EditText) activity.findViewById(R.id.user_register_phone_number_ed);
            activity.findViewById(R.id.user_register_agreement_iv).performClick();
            activity.findViewById(R.id.user_register_agreement_iv2).performClick();

            // TEST_MOBILE is a number the server already knows, so the registration check turns it
            // away.
            phone.setText(BackendServer.TEST_MOBILE);
            tapNext(activity);
            // The server gives the answer, so the test waits for the toast rather than asserting
            // at once.
            ScreenBackend.waitUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(activity).getNextStartedActivity());

            phone.setText("13812345678");
            tapNext(activity);
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
            // still gets it.
            ScreenBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RegisterIdenfyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("13812345678", next.getStringExtra("regPhone"));
            // The default is true, so false proves the extra was put and put as false.
            assertFalse(next.getBooleanExtra("isVeryCode", true));
        } finally {
            server.stop();
        }
    }

    @Test
    public void registeredUserSetsAPayPasswordAtOnce() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            String mobile = "13812345678";
            // The current user is cleared so that the check at the end can only pass if this
            // registration logged the new account in.
            BaseActivity.setCurrentUser(null);
            RegisterIdenfyActivity code = Robolectric.buildActivity(RegisterIdenfyActivity.class,
                    new Intent().putExtra("regPhone", mobile)).setup().get();
            code.findViewById(R.id.user_register_send_verification_code_bt).performClick();
            PayFlow.settle();
            ((EditText) code.findViewById(R.id.user_register_verification_code_ed)).setText(server.smsCode(mobile));
            PayFlow.pause();
            code.findViewById(R.id.register__identifynext_bt).performClick();
            RegisterSetPwdActivity password = Robolectric.buildActivity(RegisterSetPwdActivity.class,
                    shadowOf(code).getNextStartedActivity()).setup().get();
            ((EditText) password.findViewById(R.id.user_regsiter_password_ed)).setText("qwe12345");
            EditText again = password.findViewById(R.id.user_regsiter_again_pwd_et);
            again.setText("qwe12345");
            // Each eye keeps its own state: after the first is used, the second shows its password
            // at its first touch.
            View decor = password.getWindow().getDecorView();
            PayFlow.pause();
            // touchOver sends a touch at the switch's spot in the decor view, the way a finger
            // would, instead of calling performClick.
            ScreenBackend.touchOver(decor, password.findViewById(R.id.tv_register_pwd_switch));
            PayFlow.pause();
            ScreenBackend.touchOver(decor, password.findViewById(R.id.tv_user_regsiter_again_pwd_switch));
            // A field showing its text has no PasswordTransformationMethod, so this proves the
            // second eye showed its password on its first touch.
            assertFalse(again.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals("隐藏", ((TextView) password.findViewById(R.id.tv_user_regsiter_again_pwd_switch)).getText().toString());
            PayFlow.pause();
            password.findViewById(R.id.user_register_complete_bt).performClick();
            PayFlow.settle();
            // The completed registration has left a logged-in user with the new number.
            assertEquals(mobile, BaseActivity.getCurrentUser().getMobile());

            // The last step's 设置支付密码 sends a code to the number and sets the pay password.
            UserRegistStep3Activity done = Robolectric.buildActivity(UserRegistStep3Activity.class,
                    shadowOf(password).getNextStartedActivity()).setup().get();
            done.findViewById(R.id.btn_set).performClick();
            SandTreasure_Open_Activity set = Robolectric.buildActivity(SandTreasure_Open_Activity.class,
                    shadowOf(done).getNextStartedActivity()).setup().get();
            PayFlow.settle();
            // The step 3 flow sends a new code, so smsCode is read again here. A pwd_flag of "1"
            // then marks that the pay password is set.
            PayFlow.setPayPassword(set, server.smsCode(mobile), "246810");
            assertEquals("1", BaseActivity.getCurrentUser().getPwd_flag());
        } finally {
            server.stop();
        }
    }
}
