/*
 * Callback that ClingFinanceSdk calls with each received BLE data buffer and its length.
 */
package com.tortavia.clingfinancesdk;

public interface OnClingFinanceDataListener {
	void onBleDataReceived(final byte[] data, final int length);
}
