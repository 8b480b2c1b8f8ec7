package com.brivivan.nfcsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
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
    private static final String TOKEN = "token-001";
    private static final byte[] TAG_ID = {0x04, 0x11, 0x22, 0x33};

    private Context context;
    private NfcPayServer server;
    private StandInCard card;
    private String[] outcome;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ScreenBackend.likeAPhone();
        server = new NfcPayServer(true, TOKEN);
        NFCPay.BASE_URL_DEV = server.getBaseUrl();
        card = new StandInCard("3100123456789012", "20301231", 2500, "A00000000386980702");
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(TAG_ID), card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void readCard(String token) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "app-1");
        params.put("userId", "user-1");
        params.put("token", token);
        params.put("reqTime", "20260101120000");
        Tag tag = Tag.createMockTag(TAG_ID, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        NFCPay.readCard(context, tag, params, new CallBack() {
            public void onSuccess(String result) {
                outcome = new String[]{"ok", result};
            }

            public void onError(String errCode, String errDesc) {
                outcome = new String[]{errCode, errDesc};
            }
        }, true);
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from NFCPay", outcome);
    }

    @Test
    public void readsCardThroughServerScript() throws Exception {
        readCard(TOKEN);

        assertEquals("ok", outcome[0]);
        JSONObject info = new JSONObject(outcome[1]);
        assertEquals("3100123456789012", info.getString("cardNo"));
        assertEquals("2500", info.getString("cardBalance"));
        assertEquals("20301231", info.getString("validDate"));
        JSONArray steps = server.getApduResults().get(0);
        assertEquals(4, steps.length());
        assertEquals("805C000204", steps.getJSONObject(3).getString("apduCommand"));
        assertEquals("000009C4", steps.getJSONObject(3).getString("resData"));
        assertEquals("9000", steps.getJSONObject(3).getString("sw"));
    }

    @Test
    public void cardTakenAwayEndsWithCardError() throws Exception {
        card.remove();
        readCard(TOKEN);
        assertEquals("10009", outcome[0]);
    }

    @Test
    public void unknownTokenIsRefusedByServer() throws Exception {
        readCard("stolen");
        assertEquals("100010", outcome[0]);
        assertEquals(0, server.getApduResults().size());
    }
}
