package com.fendaza.library;

/**
 * Events of BluetoothLeManager: connection results, step-data sync and firmware upgrade.
 */
public interface BluetoothConnectListener {
    void onSyncFinished(int firmwareVersion, int battery);

    /**
     * startTime and endTime are longs, while the step counts and percent are ints.
     */
    void onSyncStepData(int steps, int runSteps, long startTime, long endTime, int percent);

    void onOTAProgress(long offset, long total);

    void onScanResult(String address, String name);

    /**
     * error: 0 connected, 1 lost while connecting, 2 timed out, 3 lost while connected, 4
     * Bluetooth switched off, 6 disconnected on request.
     */
    void isConnected(boolean success, int error);

    void onOTAFinished();

    /**
     * code is passed through as a plain int.
     */
    void onOTAError(int code);
}
