/*
 * A single shared registry of broadcast receivers, each paired with its intent filter. The first
 * call to getInstance creates it. Registering appends a pair, and unregistering removes every pair
 * for that receiver. All three methods are synchronized, so changes from different threads do not
 * interleave.
 */
package com.brivivan.sandlife.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The receivers of the push messages inside the app, with the actions they wait for.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager() {
    }

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager();
        }
        return instance;
    }

    /**
     * Duplicates are not checked, so registering one receiver twice stores two pairs.
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // The loop runs backward so that removing an entry does not shift entries not yet checked.
        // Receivers are matched by identity, so every pair for that receiver is removed.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i)[0] == receiver) {
                receivers.remove(i);
            }
        }
    }
}
