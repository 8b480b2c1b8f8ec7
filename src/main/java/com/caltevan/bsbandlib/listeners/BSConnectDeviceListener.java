package com.caltevan.bsbandlib.listeners;

/**
 * Unlike the other listeners, this one also hands a value back: the binding code.
 */
public interface BSConnectDeviceListener {
    void onConnectSucceed();
    void onFailedToConnect();
    void onDisconnect();

    /**
     * Six digits the band shows while binding; anything else makes the SDK use "888888".
     */
    String onReuqestVerificationCode();
}
