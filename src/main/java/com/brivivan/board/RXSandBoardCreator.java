/*
 * Chooses a board implementation from a type string compared without regard to case, and hands
 * each one the same context, callback and log; an unrecognised string returns null, so callers
 * must check the result before calling Open.
 */
package com.brivivan.board;

import android.content.Context;

import com.xys.core.LogPrint;

public class RXSandBoardCreator {
	public static RXSandBoard Create(String typeID, Context context,
			RXSandBoard.CallBack callback, LogPrint log) {
		if (typeID.equalsIgnoreCase("CR500_Bluetooth")) {
			return new RXSandBoardForCR500ByBluetooth(context, callback, log);
		} else if (typeID.equalsIgnoreCase("NFCDevice_NFCService")) {
			return new RXSandBoardForNFCDeviceByNFCService(context, callback,
					log);
		} else if (typeID.equalsIgnoreCase("NFCDevice_BoTongNFCService")) {
			return new RXSandBoardForNFCDeviceByBoTongNFCService(context,
					callback, log);
		} else {
			return null;
		}
	}
}
