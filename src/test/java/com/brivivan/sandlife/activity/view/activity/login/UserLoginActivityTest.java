package com.brivivan.sandlife.activity.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Login as a screen that needs a user opens it: the login button, inactive on an empty form, takes
 * a finger's touch once a name and password are typed and the agreement is ticked; a typed name is
 * cleared by the word 清除 over its field's clear icon; the password's eye says 隐藏 while it shows
 * the password, 显示 while it masks it, and after two wrong passwords have shown it by itself its
 * first touch masks it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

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
    public void typedUserLogsInWithATouchOfTheButton() throws Exception {
        // With no current user, opening a screen goes to login first.
        BaseActivity.setCurrentUser(null);
        // A first login: the service agreement is not yet agreed (preferences outlive a test).
        SpUtil.getInstance().put("agreeService" + Protocol.appVersion, false);
        // The screen is opened before the login state is checked; the login intent is read from
        // its shadow.
        ScreenBackend.Screen home = ScreenBackend.screen();
        assertTrue(BaseActivity.isNotLogin());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // the name's 清除 shows while the field holds text, and a finger on that word empties it
        EditText name = login.findViewById(R.id.user_login_username_ed);
        name.setText("138");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the next frame lays it out
        View decor = login.getWindow().getDecorView();
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "清除"));
        assertEquals("", name.getText().toString());
        // Paused so typing the name is not taken as part of the earlier tap.
        PayFlow.pause();
        name.setText(ScreenBackend.TEST_MOBILE);
        EditText password = login.findViewById(R.id.user_login_password_ed);
        password.setText("abc12345");
        // a finger on the eye's 显示 shows the password and the word turns to 隐藏; one on 隐藏 masks it
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "显示"));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        TextView eye = login.findViewById(R.id.user_login_password_switch_tv);
        assertEquals("隐藏", eye.getText().toString());
        PayFlow.pause();
        ScreenBackend.touchOver(decor, eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("显示", eye.getText().toString());
        // Ticking the agreement is what lets the button take a touch.
        ScreenBackend.touch(login.findViewById(R.id.cb_login));
        PayFlow.pause();
        // A touch, not a click, because the button answers a finger's touch.
        ScreenBackend.touch(login.findViewById(R.id.user_login_bt));
        // A successful login finishes the login screen.
        ScreenBackend.waitUntil(login::isFinishing);
        assertEquals(ScreenBackend.TEST_MOBILE, BaseActivity.getCurrentUser().getMobile());

        // two wrong passwords on a new login screen show the password by itself; one finger on the eye masks it
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_username_ed)).setText(ScreenBackend.TEST_MOBILE);
        password = login.findViewById(R.id.user_login_password_ed);
        password.setText("abc12300");
        // Two failed attempts, each paused so the taps count apart.
        for (int i = 0; i < 2; i++) {
            PayFlow.pause();
            ScreenBackend.touch(login.findViewById(R.id.user_login_bt));
            // Each attempt runs out before the next tap, so both failures are counted.
            PayFlow.settle();
        }
        // After the second failure the password shows with no touch on the eye.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye = login.findViewById(R.id.user_login_password_switch_tv);
        assertEquals("隐藏", eye.getText().toString());
        PayFlow.pause();
        // A single touch masks it, since the eye already reads 隐藏.
        ScreenBackend.touchOver(login.getWindow().getDecorView(), eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("显示", eye.getText().toString());
    }
}
