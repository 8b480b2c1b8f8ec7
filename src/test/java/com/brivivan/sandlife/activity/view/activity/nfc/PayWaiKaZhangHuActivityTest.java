package com.brivivan.sandlife.activity.view.activity.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import com.brivivan.nfcsdk.pay.ShadowStandInIsoDep;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent;
import com.brivivan.sps.Sps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.StandInCard;

/**
 * The home icon NFC读卡 opens the card-reader screen (NFC读卡器): a card held to the phone is read
 * through the card kernel, and the screen asks the SPS server about the card with what it read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStandInIsoDep.class)
public class PayWaiKaZhangHuActivityTest {
    private static final byte[] TAG_ID = {0x04, 0x11, 0x22, 0x44};

    @Test
    public void cardHeldToThePhoneIsReadFromTheHomeIcon() throws Exception {
        ScreenBackend.start();
        SlidingActivity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        ScreenBackend.logIn();
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
        ShadowStandInIsoDep.CARDS.put(Arrays.toString(TAG_ID),
                new StandInCard("7200123456789012", "20301231", 2500, "A00000000386980702"));

        HomeMenuIconPo icon = new HomeMenuIconPo();
        icon.setTitle("NFC读卡");
        icon.setType("");
        MenuIntent.intent(main, icon, "home_icon");
        ActivityController<PayWaiKaZhangHuActivity> reader =
                Robolectric.buildActivity(PayWaiKaZhangHuActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Tag tag = Tag.createMockTag(TAG_ID, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        ScreenBackend.waitUntil(() -> "7200123456789012".equals(Protocol.sps.payCore.GetValue("CardNo_8B")));
        assertEquals("20301231", Protocol.sps.payCore.GetValue("CardExpiry_4B"));
        assertEquals(2500, Sps.CardBalance);
    }
}
