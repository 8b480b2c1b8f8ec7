package com.brivivan.board;

import android.content.Context;

import com.xys.core.LogPrint;

/**
 * The BoTong NFC service board: it reads the card through the phone's NFC reader in the same way.
 */
public class RXSandBoardForNFCDeviceByBoTongNFCService extends RXSandBoardForNFCDeviceByNFCService {

	/**
	 * Nothing is overridden, so this board behaves exactly like the phone's NFC board.
	 */
	public RXSandBoardForNFCDeviceByBoTongNFCService(Context context, CallBack callback, LogPrint log) {
		super(context, callback, log);
	}
}
