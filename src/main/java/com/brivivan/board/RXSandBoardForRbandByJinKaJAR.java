/*
 * Reads a stored balance from a connected finance device. TransmitApdu logs each command, passes
 * it to Utils.sendrecv and logs the reply. GetBalance builds the query, checks the reply and
 * decodes its first four bytes. Open only reports whether financeDevice is connected, and Close
 * does nothing. The hex helpers turn bytes into uppercase hex text and back so that bytes can be
 * cut by offset.
 */
package com.brivivan.board;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xys.core.LogPrint;

import java.math.BigInteger;

public class RXSandBoardForRbandByJinKaJAR extends RXSandBoard {
	Context m_context;

	CallBack m_callback;

	LogPrint log;

	public RXSandBoardForRbandByJinKaJAR(Context context, CallBack callback,
			LogPrint log) {
		this.m_context = context;
		this.m_callback = callback;
		this.log = log;

	}

	/**
	 * Message code 0 reports an open failure with error 104001 to the callback, and code 1 reports
	 * open success; any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				LastError.Set(104001);
				log.Show(LastError.GetMessage());
				m_callback.OnOpenFailure(LastError);
				break;
			case 1:
				m_callback.OnOpenSuccess(this);
			}


		}
	};

	@Override
	public boolean Open() {
		if (financeDevice.isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public byte[] TransmitApdu(byte[] apdu) {
		byte[] ret = null;
		try {
			Utils.ShowBytes(log, "[APDU-Command]", apdu);
			ret = Utils.sendrecv(apdu);
			Utils.ShowBytes(log, "[APDU-Response]", ret);
		} catch (Exception e) {
			// Any exception from logging or sending becomes error 100010 and an empty array, so
			// callers see a zero-length reply rather than an exception.
			LastError.Set(100010);
			log.Show(LastError.GetMessage());
			ret = new byte[] {};
		}
		return ret;
	}

	public int GetBalance() {
		byte[] apdu;
		byte[] response;
		String itemArr;
		byte[] bts;
		BigInteger val;
		apdu = "QUERY_BALANCE_SAND".getBytes();
		response = TransmitApdu(apdu);
		if (response == null || response.length < 4) {
			LastError.Set(100010);
			log.Show(LastError.GetMessage());
			return 0;
		}
		// The first four reply bytes are cut as eight hex characters and turned back into bytes,
		// and BigInteger reads them as signed big-endian, so 00 00 01 F4 gives 500 and FF FF FF FF
		// gives -1.
		itemArr = RXSandBoardForRwatchByJinKaJAR.Utils.ByteStringOffset(
				RXSandBoardForRwatchByJinKaJAR.Utils.toHexString(response), 0, 4);
		bts = RXSandBoardForRwatchByJinKaJAR.Utils.toByteArray(itemArr);
		val = new BigInteger(bts);
		return val.intValue();
	}

	@Override
	public boolean Close() {
		return true;
	}

	public static class Utils {
		public static void ShowBytes(LogPrint log, String head, byte[] bytes) {
			log.Show(head, bytes);
		}

		public static String toHexString(byte[] b) {
			char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			char[] bb = new char[2 * b.length];
			for (int i = 0; i < b.length; i++) {
				// Masking before the shift keeps the nibbles of negative bytes in 0..15, so 0xA5
				// maps to 'A' and '5' instead of a sign-extended index.
				int high = ((b[i] & 0xf0) >> 4);
				int low = (b[i] & 0x0f);

				bb[i * 2] = hexChar[high];
				bb[i * 2 + 1] = hexChar[low];
			}
			return new String(bb);
		}

		public static byte[] toByteArray(String hexString) {
			byte[] btArr = new byte[hexString.length() / 2];
			byte[] stBts = hexString.getBytes();
			for (int i = 0; i < btArr.length; i++) {
				// Each digit pair is decoded one digit at a time: the high digit shifted left four
				// leaves the low bits clear, so XOR adds the low digit, as "F4" gives 0xF0 ^ 0x04
				// = 0xF4; an odd trailing digit is dropped and a non-hex character makes
				// Byte.decode throw NumberFormatException.
				btArr[i] = (byte) (Byte.decode("0x" + new String(stBts, i * 2, 1))
						.byteValue() << 4);
				btArr[i] ^= Byte.decode(
						"0x" + new String(stBts, i * 2 + 1, 1)).byteValue();
			}
			return btArr;
		}

		public static byte[] sendrecv(byte[] request) {
			byte[] ret=null;
			// A null result here, when no connected device is present, makes TransmitApdu return
			// an empty array (its response log throws), which GetBalance checks.
			if(financeDevice!=null && financeDevice.getBaseDevice()!=null && financeDevice.isConnected()) ret=financeDevice.getBaseDevice().sendRecv(request,15000);
			return ret;
		}

		public static String ByteStringOffset(String byteString, int offset,
				int len) {
			// Offset and length count bytes and are doubled to hex characters, so offset 0 and
			// length 4 take characters 0 to 8.
			return byteString.substring(offset * 2, (len + offset) * 2);
		}
	}

}
