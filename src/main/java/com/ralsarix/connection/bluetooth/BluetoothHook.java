/*
 * Bonds the phone with a classic Bluetooth device. pair starts bonding and registers a receiver
 * that answers the PIN request and waits for the bond to end. The receiver then unregisters itself
 * and reports the result to the listener. The return value only tells whether bonding began; the
 * outcome arrives later through the listener.
 */
package com.ralsarix.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralsarix.common.ErrorCode;
import com.ralsarix.connection.Interface;

/**
 * Bonding with a classic Bluetooth device: starts the bond and reports its end to the listener.
 */
public class BluetoothHook {

    /**
     * A device already bonded reports success at once. pin, when given, answers the pairing
     * request. Returns iInputDataError for a null device, iUnknowError when the bond cannot start.
     */
    public static int pair(final Context context, final Interface.PairDeviceListener listener,
                           final BluetoothDevice device, final String pin) {
        if (device == null) {
            return ErrorCode.iInputDataError;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            if (listener != null) {
                listener.pairSuccess();
            }
            return ErrorCode.iFinish;
        }

        // The receiver gets events for every device, so it ignores any whose address differs from
        // the target's.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (d == null || !device.getAddress().equals(d.getAddress())) {
                    return;
                }
                // A pairing request is answered but never ends the wait; only a bond state change
                // does.
                if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
                    if (pin != null) {
                        d.setPin(pin.getBytes());
                    }
                    return;
                }
                // A missing state extra counts as BOND_NONE, so it is reported as a failure.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // BONDING is the in-between state; BONDED or NONE ends the attempt.
                if (state == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                // Unregistering before notifying means the end of the attempt is handled once,
                // even when there is no listener.
                context.unregisterReceiver(this);
                if (listener == null) {
                    return;
                }
                if (state == BluetoothDevice.BOND_BONDED) {
                    listener.pairSuccess();
                } else {
                    listener.pairFail();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Registered before createBond so that no early bond event is missed.
        context.registerReceiver(receiver, filter);
        // When bonding cannot start, no end event will arrive, so the receiver is removed here.
        if (!device.createBond()) {
            context.unregisterReceiver(receiver);
            return ErrorCode.iUnknowError;
        }
        return ErrorCode.iFinish;
    }
}
