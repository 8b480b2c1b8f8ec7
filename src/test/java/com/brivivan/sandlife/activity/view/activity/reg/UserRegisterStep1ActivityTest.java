package com.brivivan.sandlife.activity.view.activity.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Register step 1: the number and both agreements are checked before anything is asked of the
 * server (the backend stand-in); a number it reports free leads to the code step.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterStep1ActivityTest {

    private static UserRegisterStep1Activity open() {
        return Robolectric.buildActivity(UserRegisterStep1Activity.class).setup().get();
    }

    /**
     * The button ignores taps that follow another within 800 ms.
     */
    private static void tapNext(UserRegisterStep1Activity activity) throws InterruptedException {
        Thread.sleep(900);
        activity.findViewById(R.id.user_register_click_identify_bt).performClick();
    }

    @Test
    public void emptyNumberIsRefusedAndNothingIsAsked() throws Exception {
        UserRegisterStep1Activity activity = open();
        tapNext(activity);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementsMustBothBeTicked() throws Exception {
        UserRegisterStep1Activity activity = open();
        ((EditText) activity.findViewById(R.id.user_register_phone_number_ed)).setText("13812345678");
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

            phone.setText(BackendServer.TEST_MOBILE);
            tapNext(activity);
            ScreenBackend.waitUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(activity).getNextStartedActivity());

            phone.setText("13812345678");
            tapNext(activity);
            ScreenBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RegisterIdenfyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("13812345678", next.getStringExtra("regPhone"));
            assertFalse(next.getBooleanExtra("isVeryCode", true));
        } finally {
            server.stop();
        }
    }
}
