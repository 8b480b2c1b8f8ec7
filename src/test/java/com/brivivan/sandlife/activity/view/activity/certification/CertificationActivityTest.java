package com.brivivan.sandlife.activity.view.activity.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.bankcard.BankCardMainActivity;
import com.brivivan.sandlife.activity.view.activity.login.SendMessageActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * 实名认证: a user not yet certified who adds a bank card is sent to it. Its ID-card scan needs the
 * ID-card SDK's licence, which the SDK's stand-in refuses, so no scan opens and the form still asks
 * for the card's photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void uncertifiedUserIsSentHereAndTheScanWaitsForTheRefusedLicence() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            // With the camera granted, no permission request can stop the scan, so the only thing
            // holding it back is the licence.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // A mobile number the backend has as not yet certified, so adding a card sends it to
            // certification.
            String mobile = "13700000002";
            SendMessageActivity login = PayFlow.logInBySms(server, mobile);
            // Logged in, the code screen goes back to the main screen.
            shadowOf(login).getNextStartedActivity();

            BankCardMainActivity cards = Robolectric.buildActivity(BankCardMainActivity.class).setup().get();
            PayFlow.settle();
            cards.findViewById(R.id.tv_add_card).performClick();
            // The add button asks to certify first; 去认证 goes on to the certification screen.
            PayFlow.tapInDialog("去认证");
            CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class,
                    shadowOf(cards).getNextStartedActivity()).setup().get();
            PayFlow.pause();
            certification.findViewById(R.id.activity_certification_add_rl_cardFront).performClick();
            // The licence is asked for off the main thread.
            PayFlow.pause();
            PayFlow.settle();
            // With the licence refused, no scan screen is started.
            assertNull(shadowOf(certification).getNextStartedActivity());

            certification.findViewById(R.id.activity_certification_submit).performClick();
            // The front photo was never taken, so submitting is refused.
            assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
