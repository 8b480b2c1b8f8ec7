/*
 * Checks App and Protocol under Robolectric. App.start runs its work on a thread other than the
 * main looper's, and exit finishes each activity already created. Every static String address
 * field in Protocol follows the configured host, with a "/uat/" segment once typeUrl is false and
 * init runs again. tearDown puts Protocol's static settings back after each test.
 */
package com.brivivan.sandlife.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        // Protocol's fields are static, so resetting typeUrl and the default host keeps one test's
        // addresses from reaching the next.
        Protocol.typeUrl = true;
        Protocol.setHost("http://127.0.0.1:" + Protocol.DEFAULT_PORT);
    }

    @Test
    public void startRunsTheWorkOffTheMainThread() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AtomicReference<Thread> worker = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);

        app.start(() -> {
            worker.set(Thread.currentThread());
            done.countDown();
        });

        // The latch makes sure worker is set before it is read, and it waits at most 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The main looper's thread is compared by identity with the thread that ran the work.
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
    }

    @Test
    public void exitFinishesEveryOpenActivity() {
        // Both activities are only created, not finished, so isFinishing starts false.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(first.isFinishing());

        App.getInstance().exit();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void everyServerAddressPointsAtTheConfiguredHost() throws Exception {
        Protocol.setHost("http://127.0.0.1:18089");
        assertAllUrlsStartWith("http://127.0.0.1:18089/");

        // With typeUrl false, init must rebuild the addresses as host plus "/uat/"; the host set
        // earlier is kept.
        Protocol.typeUrl = false;
        Protocol.init();
        assertAllUrlsStartWith("http://127.0.0.1:18089/uat/");
    }

    private static void assertAllUrlsStartWith(String prefix) throws Exception {
        // getFields returns public fields only, inherited ones included. A field counts as an
        // address when its lowercased name ends in "_url", when its name starts with "weburl_" or
        // "sandbao_", contains "CAPPATH", or equals webScanPay. A name such as pay_URL passes
        // because of the lowercasing.
        for (Field field : Protocol.class.getFields()) {
            String name = field.getName();
            boolean address = name.toLowerCase().endsWith("_url") || name.startsWith("weburl_")
                    || name.contains("CAPPATH") || name.startsWith("sandbao_") || name.equals("webScanPay");
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class && address) {
                // A null receiver works here because only static fields reach this line.
                String value = (String) field.get(null);
                assertTrue(name + " = " + value, value.startsWith(prefix));
            }
        }
    }
}
