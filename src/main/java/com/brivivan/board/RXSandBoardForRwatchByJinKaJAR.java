/*
 * Talks to a watch through RwatchManager. Open starts listening and polls in the background until
 * the watch reports a connection, then signals success or failure to the callback through handler.
 * TransmitApdu logs and sends each command through Utils.sendrecv, which reads a four-byte length
 * header from a 1024-byte buffer and returns only the payload. GetBalance sends the balance query
 * and decodes the reply, and Close does nothing.
 */
package com.brivivan.board;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.brivivan.sanddll.rwatch.RwatchManager;

import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;
import com.brivivan.sandlife.activity.base.Protocol;
import com.xys.core.LogPrint;

import java.math.BigInteger;

public class RXSandBoardForRwatchByJinKaJAR extends RXSandBoard{
	Context m_context;

	CallBack m_callback;

	LogPrint log;

	public RXSandBoardForRwatchByJinKaJAR(Context context, CallBack callback,
			LogPrint log) {
		this.m_context = context;
		this.m_callback = callback;
		this.log = log;

	}

	/**
	 * Built with no looper argument, this handler runs on the looper of the thread that constructs
	 * the board, so callbacks arrive there and not on the polling thread.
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
				m_callback.OnOpenSuccess(RXSandBoardForRwatchByJinKaJAR.this);
			}


		}
	};

	@Override
	public boolean Open() {
		try{
		// The manager is created once and then reused; m_context must be an Activity, otherwise
		// the cast throws and Open returns false with the exception message.
		if(rwatchManager==null) rwatchManager = new RwatchManager((Activity)m_context);
		rwatchManager.listenRwatch();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Polls up to 40 times with a 1500 ms sleep before each check, about 60 seconds in
				// all; a missing or disabled Bluetooth adapter uses up a try without asking the
				// manager.
				int maxretrycnt = 40;
				int retrywaittime = 1500;
				for (int cnt = 0; cnt < maxretrycnt; cnt++) {
					try {
						Thread.sleep(retrywaittime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(Protocol.btAdapter==null || !Protocol.btAdapter.isEnabled()) continue;
					boolean isconnect=rwatchManager.isConnected();
					log.Show("RwatchManager isConnected: "+isconnect);
					if(!isconnect) continue;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					log.Show("RwatchManager isConnected: "+isconnect);
					return;
				}
				// Reached only after all 40 tries fail, posting code 0 so the handler reports the
				// failure.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();
		// True only means polling has started; the connection outcome comes later through the
		// callback.
		return true;
		}catch(Exception e){
			LastError.Set(e.getMessage());
			log.Show(LastError.GetMessage());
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
			// An IllegalStateException from a bad length header also lands here, giving an empty
			// array that GetBalance treats as error 100010.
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
		// The query is sent as the text bytes of this command name, not as a binary APDU.
		apdu = "QUERY_BALANCE_SAND".getBytes();
		response = TransmitApdu(apdu);
		if (response.length < 4) {
			LastError.Set(100010);
			log.Show(LastError.GetMessage());
			return 0;
		}
		// The balance is the first four payload bytes read as a signed big-endian integer; a reply
		// of fewer than four bytes is reported as error 100010 above.
		itemArr = Utils.ByteStringOffset(Utils.toHexString(response), 0, 4);
		bts = Utils.toByteArray(itemArr);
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
				btArr[i] = (byte) (Byte.decode("0x" + new String(stBts, i * 2, 1))
						.byteValue() << 4);
				btArr[i] ^= Byte.decode(
						"0x" + new String(stBts, i * 2 + 1, 1)).byteValue();
			}
			return btArr;
		}

		public static byte[] sendrecv(byte[] request) {
			byte[] response=new byte[1024];
			RwatchManager.sendRecvRwatch(request, response);
			// first 4 bytes hold the payload length
			byte[] len_arr=StringUtil.subBytes(response, 0, 4);
			long declaredLen=MathUtil.bytesToLong(len_arr, false);
			// The declared length must fit in the 1020 bytes after the header, so the slice below
			// stays inside the buffer.
			if(declaredLen<0 || declaredLen>response.length-4) {
				throw new IllegalStateException("Invalid response length: "+declaredLen);
			}
			int len=(int) declaredLen;
			return StringUtil.subBytes(response, 4, len);
		}

		public static String ByteStringOffset(String byteString, int offset,
				int len) {
			return byteString.substring(offset * 2, (len + offset) * 2);
		}
	}

}
