/*
 * Callback with each BSRemoteMode.RemoteEvent as it is reported.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSRemoteMode;

public interface BSRemoteEventListener {
    void onRemoteEvent(BSRemoteMode.RemoteEvent event);
}
