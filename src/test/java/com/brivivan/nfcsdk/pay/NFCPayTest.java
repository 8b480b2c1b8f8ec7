/*
 * Runs NFCPay.readCard under Robolectric against a local NfcPayServer. The server's Ledger accepts
 * only one token, and the IsoDep shadow passes the tag's commands to a StandInCard registered
 * under the tag's id. setUp starts the server, publishes its base URL in a system property and
 * registers the card. readCard then pumps the paused main looper until the CallBack fills outcome.
 * Each test asserts only on outcome's first element.
 */
package com.brivivan.nfcsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import java.util.Arrays;
import java.util.HashMap;

import standin.StandInCard;
import standin.nfc.NfcPayServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = ShadowStandInIsoDep.class)
public class NFCPayTest {
    /**
     * The only value the Ledger's token method accepts; any other string makes it return false.
     */
    private static final String TOKEN = "token-001";
    /**
     * The shadow looks cards up by Arrays.toString of the tag id, so the mock tag and the CARDS
     * entry must both be built from this same array.
     */
    private static final byte[] TAG_ID = {0x04, 0x11, 0x22, 0x33};

    private Context context;
    private NfcPayServer server;
    private StandInCard card;
    /**
     * Stays null until a callback runs, then holds {"ok", result} on success or {errCode, errDesc}
     * on error; readCard's loop polls it.
     */
    private String[] outcome;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ScreenBackend.likeAPhone();
        // Only token depends on its input. account, order and cardPassword return fixed values,
        // and done ignores its call.
        server = new NfcPayServer(true, new NfcPayServer.Ledger() {
            public boolean token(String accessNfcToken) {
                return TOKEN.equals(accessNfcToken);
            }

            public long account(String cardNo) {
                return 0;
            }

            public long order(String orderCode, String preProcessId, String cardNo) {
                return -1;
            }

            public String cardPassword(String orderCode) {
                return "";
            }

            public void done(String orderCode, String status) {
            }
        });
        // The URL is published before any test calls readCard, under the key nfcpay.url.test.
        System.setProperty("nfcpay.url.test", server.getBaseUrl());
        card = new StandInCard("3100123456789012", "20301231", 2500, "A00000000386980702");
        // CARDS is static, so the entry outlives the test; each setUp replaces it under the same
        // key with a fresh card.
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(TAG_ID), card);
    }

    @After
    public void tearDown() {
        // Stops the server after every test so the next setUp can start a new one.
        server.stop();
    }

    private void readCard(String token) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "app-1");
        params.put("userId", "user-1");
        params.put("token", token);
        params.put("reqTime", "20260101120000");
        // The tag advertises ISO_DEP, so an IsoDep opened on it goes through ShadowStandInIsoDep.
        Tag tag = Tag.createMockTag(TAG_ID, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        NFCPay.readCard(context, tag, params, new CallBack() {
            public void onSuccess(String result) {
                outcome = new String[]{"ok", result};
            }

            public void onError(String errCode, String errDesc) {
                outcome = new String[]{errCode, errDesc};
            }
        }, true);
        // In PAUSED looper mode, posted callbacks run only when the main looper is idled. The loop
        // runs up to 500 rounds with a 10 ms sleep each, about 5 seconds, and stops as soon as
        // outcome is set.
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if neither callback ran within those rounds.
        assertNotNull("no answer from NFCPay", outcome);
    }

    @Test
    public void cardTakenAwayEndsWithCardError() throws Exception {
        // The card is removed before the read starts, and the test expects error code "10009".
        card.remove();
        readCard(TOKEN);
        assertEquals("10009", outcome[0]);
    }

    @Test
    public void unknownTokenIsRefusedByServer() throws Exception {
        // "stolen" differs from TOKEN, so the Ledger's token check returns false.
        readCard("stolen");
        // The code the NFC screens answer by fetching a new token.
        assertEquals("310013", outcome[0]);
    }
}
