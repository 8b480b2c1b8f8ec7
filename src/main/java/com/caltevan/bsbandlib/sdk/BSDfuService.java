package com.caltevan.bsbandlib.sdk;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU service that BSNordicDfuManager starts; its notification opens the screen the
 * app's BSDfuListener names.
 */
public class BSDfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Tapping the DFU progress notification opens this activity class.
        return BSBandSDKManager.getRootActivityClass();
    }
}
