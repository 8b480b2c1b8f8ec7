/*
 * Covers the app's start and its offline fallback. StartAppActivity chooses the welcome pages or
 * SlidingActivity from the "agreePrivacy" preference keyed by app version, and keeps a launch
 * link's code in Protocol.startapp_code, which SlidingActivity acts on only once a user is logged
 * in. SlidingActivity chooses its tab from the extra of an intent it receives while running. A
 * screen that extends BaseActivity and opens without a connection forwards to FailActivity and
 * leaves its own intent in BaseActivity.myIntent for the retry. Much of this state is static and
 * outlives a test, so the tests reset what they set.
 */
package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.activity.codepay.PayNumTipActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.OrangePosActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.home.HomePageFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MenuFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/**
 * The start: launcher, welcome pages on a first run, the main screen's home tab, a link the app was
 * opened with; and the offline page that stands in for a screen opened without a connection.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Assumes a screen was started; with none, getComponent is called on null and the test fails
     * there.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensWelcomeUntilPrivacyIsAgreedThenTheHomeTab() {
        // The key carries the app version, so the agreement holds per version.
        SpUtil.getInstance().put("agreePrivacy" + Protocol.appVersion, false);
        StartAppActivity first = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        assertEquals(WelcomeViewpagerActivity.class.getName(), next(first));
        // The launcher closes after forwarding, so going back does not land on it.
        assertTrue(first.isFinishing());

        SpUtil.getInstance().put("agreePrivacy" + Protocol.appVersion, true);
        try {
            StartAppActivity launcher = Robolectric.buildActivity(StartAppActivity.class).setup().get();
            Intent main = shadowOf(launcher).getNextStartedActivity();
            assertEquals(SlidingActivity.class.getName(), main.getComponent().getClassName());

            SlidingActivity sliding = Robolectric.buildActivity(SlidingActivity.class, main).setup().get();
            // After the start the main fragment is current, showing the home tab, and myActivity
            // points at the newest screen.
            assertSame(SlidingActivity.mainFragment, SlidingActivity.curFragment);
            assertTrue(MainFragment.mCurrentFragment instanceof HomePageFragment);
            assertTrue(MainFragment.mCurrentFragment.isVisible());
            assertSame(sliding, BaseActivity.myActivity);
        } finally {
            // The preferences outlive this test, so the first-run state is put back.
            SpUtil.getInstance().put("agreePrivacy" + Protocol.appVersion, false);
        }
    }

    @Test
    public void screensComingBackPickTheTabByTheirExtra() {
        // Set up once, so the same running instance receives both intents.
        ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
        comeBack(controller, "menu");
        assertTrue(MainFragment.mCurrentFragment instanceof MenuFragment3);
        comeBack(controller, "home");
        assertTrue(MainFragment.mCurrentFragment instanceof HomePageFragment);
    }

    /**
     * As a CLEAR_TOP start reaches the running main screen: paused, handed the intent, resumed.
     */
    private static void comeBack(ActivityController<SlidingActivity> controller, String extra) {
        // The order Android uses: the new intent arrives while paused, then the screen resumes.
        controller.pause();
        controller.newIntent(new Intent(controller.get(), SlidingActivity.class).putExtra(extra, true));
        controller.resume();
    }

    @Test
    public void launchLinkKeepsTheCodeAfterItsEqualsSign() {
        // Everything after the '=' is the code, '|' included.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.test/app?code=wx|abc"));
        Robolectric.buildActivity(StartAppActivity.class, link).setup();
        assertEquals("wx|abc", Protocol.startapp_code);
        // Cleared so later tests do not find a code waiting.
        Protocol.startapp_code = null;
    }

    @Test
    public void orangePosLinkWaitsForALoginThenOpensItsPage() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            // No user, so the waiting code must not be acted on yet.
            BaseActivity.setCurrentUser(null);
            Protocol.startapp_code = "op007|abc";
            ActivityController<SlidingActivity> controller = Robolectric.buildActivity(SlidingActivity.class).setup();
            // The page needs the user's session, so the code waits.
            assertEquals("op007|abc", Protocol.startapp_code);
            ScreenBackend.logIn();
            // Pausing and resuming lets the screen look at the waiting code again, now with a user
            // logged in.
            controller.pause().resume();
            Intent pos = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(OrangePosActivity.class.getName(), pos.getComponent().getClassName());
            // The code is passed as the "code" extra and then cleared, so the page opens once.
            assertEquals("op007|abc", pos.getStringExtra("code"));
            assertNull(Protocol.startapp_code);
            // Builds the page from that intent to check it starts with it.
            Robolectric.buildActivity(OrangePosActivity.class, pos).setup();
        } finally {
            // Stopped even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void offlineScreenGoesToFailActivityWhichReopensItOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is how the screens see being offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        PayNumTipActivity screen = Robolectric.buildActivity(PayNumTipActivity.class).setup().get();
        assertEquals(FailActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        // The screen's own intent is kept so the retry can reopen it.
        assertEquals(PayNumTipActivity.class.getName(), BaseActivity.myIntent.getComponent().getClassName());

        FailActivity fail = Robolectric.buildActivity(FailActivity.class).setup().get();
        // Still offline: retrying keeps the page and opens nothing.
        fail.findViewById(R.id.fail_retry_bt).performClick();
        assertNull(shadowOf(fail).getNextStartedActivity());
        assertTrue(!fail.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fail.findViewById(R.id.fail_retry_bt).performClick();
        // Once online, the retry reopens the saved screen, closes itself and clears myIntent so it
        // is not reused.
        assertEquals(PayNumTipActivity.class.getName(), next(fail));
        assertTrue(fail.isFinishing());
        assertNull(BaseActivity.myIntent);
    }

    @Test
    public void failPageOverAWebPageOnlyClosesOnRetry() {
        // A saved intent exists, yet with the "web" extra the retry only closes the page and opens
        // nothing.
        BaseActivity.myIntent = new Intent(RuntimeEnvironment.getApplication(), PayNumTipActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailActivity.class).putExtra("web", true);
        FailActivity fail = Robolectric.buildActivity(FailActivity.class, intent).setup().get();
        fail.findViewById(R.id.fail_retry_bt).performClick();
        assertNull(shadowOf(fail).getNextStartedActivity());
        assertTrue(fail.isFinishing());
    }
}
