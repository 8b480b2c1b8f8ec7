package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Launcher. Until the privacy notice of this app version is agreed it opens the welcome pages,
 * whose own consent dialog and last page lead on to the main screen; after that it opens the main
 * screen at once. It shows nothing itself and closes, so back never returns to it.
 */
public class StartAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start through a link keeps the text after its first "=" for StartAppLink, the same
        // rule the scanner applies to the app's own QR links; the main screen sends it on.
        Uri data = getIntent().getData();
        if (data != null) {
            String link = data.toString();
            Protocol.startapp_code = link.substring(link.indexOf("=") + 1);
        }
        // isAgreePrivacy is read by BaseActivity from the same versioned key the welcome dialog
        // writes.
        if (isAgreePrivacy) {
            startActivity(new Intent(this, SlidingActivity.class));
        } else {
            startActivity(new Intent(this, WelcomeViewpagerActivity.class));
        }
        // This closes itself right after starting the next screen, so it never stays in the back
        // stack.
        finish();
    }
}
