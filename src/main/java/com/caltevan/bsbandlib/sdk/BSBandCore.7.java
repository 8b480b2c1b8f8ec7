package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.listeners.BSOnGetWeChatAddressListener;
import com.caltevan.bsbandlib.log.DotMatrixEncoder;
import com.caltevan.bsbandlib.log.Logger;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class BSBandCore {

	Handler handler;
	ExecutorService executor;
	private Context context;
	private BluetoothGatt gatt;
	static UUID serviceUuid = null, writeCharUuid = null, descriptorUuid = null;
	private BluetoothGattCharacteristic characteristic;

	/**
	 * The code field is private and nothing in the enum changes it, so getCode returns CODE_A for
	 * both constants.
	 */
	enum DeviceMode {
		MODE_NORMAL_CMD, MODE_REMOTE;

		final static byte CODE_A = 0, CODE_B = 1, CODE_C = 2;
		private byte code = CODE_A;

		byte getCode() {
			return code;
		}
	}

	interface BSChangeDfuModeInternalListener {
		public void onChangeDfuMode(EnumCmdStatus status);
	}

	interface BSNoticeSmsInternalListener {
		public void onNoticeSms(EnumCmdStatus status);
	}

	interface BSModifiyUnreadSmsInternalListener {
		public void onModifiyUnreadSms(EnumCmdStatus status);
	}

	interface BSModifiyMissedCallInternalListener {
		public void onModifiyMissedCall(EnumCmdStatus status);
	}

	interface BSStopNoticeCallInternalListener {
		public void onStopNoticeCall(EnumCmdStatus status);
	}

	private int readMode = 0;
	private byte[] lastReadValue = null;

	/**
	 * Queues a stop-call-notice command on the executor and returns at once. The synchronized
	 * modifier only covers the submission, not the command itself. Every outcome is posted to the
	 * handler, and a null listener is skipped.
	 */
	synchronized void stopNoticeCall(final BSStopNoticeCallInternalListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				CmdItem cmdItem = null;
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
							}
						}
					});
					return;
				}
				// The first four bytes are a fixed prefix. The last byte is the value for this
				// command; here it is the constant 0x00.
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xbb);
				params.add((byte) 0x02);
				params.add((byte) 0x00);
				params.add((byte) 0x01);
				params.add((byte) 0x00);
				try {
					// The send waits up to 5 * 1000 ms. A null result with no exception is
					// reported as device not connected.
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
					// Exception types other than the two handled here end the task without any
					// callback, so the listener is never told.
					switch (e.getExceptionType()) {
					case EXCEPTION_TYPE_TIMEOUT:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					default:
						return;
					}
				}
				if (cmdItem == null) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
							}
						}
					});
					return;
				}
				if (cmdItem.isSuccess()) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
						}
					}
				});
			}
		});
	}

	/**
	 * Queues a missed-call count command. The reply handling is the same as in stopNoticeCall.
	 */
	synchronized void modifyMissedCall(final int count, final BSModifiyMissedCallInternalListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				CmdItem cmdItem = null;
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
							}
						}
					});
					return;
				}
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xbb);
				params.add((byte) 0x02);
				params.add((byte) 0x00);
				params.add((byte) 0x02);
				// Only the low 8 bits of count are sent, with no clamping. For example, 300 goes
				// out as 44 and -1 goes out as 0xFF.
				params.add((byte) count);
				try {
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
					switch (e.getExceptionType()) {
					case EXCEPTION_TYPE_TIMEOUT:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					default:
						return;
					}
				}
				if (cmdItem == null) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
							}
						}
					});
					return;
				}
				if (cmdItem.isSuccess()) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
						}
					}
				});
			}
		});
	}

	/**
	 * Queues an SMS notice carrying the given count. Its prefix differs from modifyUnreadSms only
	 * in the second byte.
	 */
	synchronized void noticeSms(final int count, final BSNoticeSmsInternalListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				CmdItem cmdItem = null;
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
							}
						}
					});
					return;
				}
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xbb);
				params.add((byte) 0x00);
				params.add((byte) 0x00);
				params.add((byte) 0x04);
				// Negative counts become 0, but values above 255 still wrap. For example, 256 is
				// sent as 0.
				params.add((byte) Math.max(0, count));
				try {
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
					switch (e.getExceptionType()) {
					case EXCEPTION_TYPE_TIMEOUT:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					default:
						return;
					}
				}
				if (cmdItem == null) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
							}
						}
					});
					return;
				}
				if (cmdItem.isSuccess()) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
						}
					}
				});
			}
		});
	}

	/**
	 * Queues an unread-SMS count update. The reply handling is the same as in stopNoticeCall.
	 */
	synchronized void modifyUnreadSms(final int count, final BSModifiyUnreadSmsInternalListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				CmdItem cmdItem = null;
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
							}
						}
					});
					return;
				}
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xbb);
				params.add((byte) 0x02);
				params.add((byte) 0x00);
				params.add((byte) 0x04);
				params.add((byte) Math.max(0, count));
				try {
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
					switch (e.getExceptionType()) {
					case EXCEPTION_TYPE_TIMEOUT:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					default:
						return;
					}
				}
				if (cmdItem == null) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
							}
						}
					});
					return;
				}
				if (cmdItem.isSuccess()) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
						}
					}
				});
			}
		});
	}

	/**
	 * Renders text through DotMatrixEncoder and packs it as two 8-row bands, returning 2 bytes per
	 * column. For example, a 32-column matrix gives 64 bytes. The encoder output must have at
	 * least 16 rows and at least one row, because row 0 sets the width and rows 0-15 are read.
	 */
	private ArrayList<Byte> encodeDisplayBytes(String text) {
		// The result is unused, but a null text throws NullPointerException here before any work
		// is done.
		text.length();
		ArrayList<Byte> bytes = new ArrayList<Byte>();
		Logger.info("BSBandCore", "getDianZhen--->" + text);
		DotMatrixEncoder encoder = new DotMatrixEncoder(context);
		byte[][] matirx = encoder.encode(text);
		// Pad the matrix width with zero columns up to a multiple of 16
		int leftNum = matirx[0].length % 16;
		// Example: a width of 20 gives leftNum 4, so 12 zero columns are appended and the width
		// becomes 32. A width that is already a multiple of 16 is left as is.
		if (leftNum != 0) {
			byte[][] allZero = new byte[16][16 - leftNum];
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < allZero[i].length; j++) {
					allZero[i][j] = 0;
				}
			}
			byte[][] newMatrix = new byte[16][matirx[0].length + 16 - leftNum];
			for (int i = 0; i < 16; i++) {
				// Each row is copied at its own length. Rows shorter than row 0 leave zeros before
				// the padding instead of shifting it.
				System.arraycopy(matirx[i], 0, newMatrix[i], 0, matirx[i].length);
				System.arraycopy(allZero[i], 0, newMatrix[i], matirx[i].length, allZero[i].length);
			}
			matirx = newMatrix;
		}
		// Pack rows 0-7 of every column into one byte, then rows 8-15
		int bWidth = matirx[0].length;
		int bType1 = 8, bType2 = 16;
		for (int i = 0; i < bWidth; i++) {
			int byteVal = 0;
			for (int j = bType1 - 1; j >= 0; j--) {
				// Row j becomes bit j, so row 0 is the least significant bit. A column with rows 0
				// and 3 set gives 0x09. All upper-band bytes come before any lower-band byte.
				byteVal = (byteVal + ((matirx[j][i] << j)) & 0xff);
			}
			bytes.add((byte) byteVal);
		}
		for (int i = 0; i < bWidth; i++) {
			int byteVal = 0;
			for (int j = bType2 - 1; j >= bType1; j--) {
				// Row 8 maps to bit 0 and row 15 to bit 7. The & 0xff here applies to each term,
				// while the loop above masks the running sum.
				byteVal = (byteVal + ((matirx[j][i] << (j - bType1)) & 0xff));
			}
			bytes.add((byte) byteVal);
		}
		Logger.info("BSBandCore", "getDianZhen--->" + matirx.length + " " + matirx[0].length + " " + bytes.size());
		return bytes;
	}

	/**
	 * Queues the command that switches the band into DFU mode. Every outcome is reported as
	 * CMD_STATUS_CMD_EXECUTE_SUCCEED, including an exception, a null result and a failed reply.
	 * The only exception is remote mode.
	 */
	synchronized void changeDfuMode(final BSChangeDfuModeInternalListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				CmdItem cmdItem = null;
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onChangeDfuMode(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
							}
						}
					});
					return;
				}
				// This nine-byte payload is sent as-is through the same buildCmd call and timeout
				// as the other commands.
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xdf);
				params.add((byte) 0xb6);
				params.add((byte) 0xda);
				params.add((byte) 0x7e);
				params.add((byte) 0x12);
				params.add((byte) 0x11);
				params.add((byte) 0xe5);
				params.add((byte) 0x8b);
				params.add((byte) 0xcf);
				try {
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
				}
				if (cmdItem == null) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onChangeDfuMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}
				if (cmdItem.isSuccess()) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onChangeDfuMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
							}
						}
					});
					return;
				}

				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onChangeDfuMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
						}
					}
				});
			}
		});
	}

	/**
	 * Reads the characteristic directly rather than through buildCmd. The value, or null, is
	 * delivered on the handler.
	 */
	synchronized void getWeChatAddress(final BSOnGetWeChatAddressListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				// The command status is checked before the device mode. In both cases the listener
				// receives null.
				if (!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
					handler.post(new Runnable() {
						public void run() {
							listener.onGetWeChatBleAddress(null);
						}
					});
					return;
				}
				if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
					handler.post(new Runnable() {
						public void run() {
							if (listener != null) {
								listener.onGetWeChatBleAddress(null);
							}
						}
					});
					return;
				}
				if (gatt != null && characteristic != null) {
					long pre_time = SystemClock.elapsedRealtime();
					// The old value is cleared first, so the wait loop below only stops on a value
					// stored after this read was issued.
					lastReadValue = null;
					// readMode is set before the read is started, so a callback that arrives
					// immediately already sees mode 1.
					readMode = 1;
					// If readCharacteristic returns false, no callback is posted and the listener
					// receives nothing.
					boolean readSuccess = gatt.readCharacteristic(characteristic);
					Logger.info("BSBandCore", "read WeChat Addr--->" + readSuccess);
					if (readSuccess) {
						// Wait up to 3 s for the read callback to store the value
						while (true) {
							// The loop polls continuously without sleeping, which keeps this
							// executor thread busy for up to 3 s.
							if (SystemClock.elapsedRealtime() - pre_time >= 3 * 1000) {
								break;
							}
							if (lastReadValue != null) {
								break;
							}
						}
						// readMode is reset whether the value arrived or the wait timed out. On
						// timeout lastReadValue stays null, and no callback is posted.
						readMode = 0;
						if (lastReadValue != null) {
							Logger.info("BSBandCore", "--->Read WeChat " + Logger.formatBytes(lastReadValue, "WeChat Address"));
							handler.post(new Runnable() {
								public void run() {
									// The field is read again when the handler runs, not when the
									// value was captured. A later call that clears it first would
									// change what is delivered.
									listener.onGetWeChatBleAddress(lastReadValue);
								}
							});
						}
					}
				} else {
					handler.post(new Runnable() {
						public void run() {
							listener.onGetWeChatBleAddress(null);
						}
					});
				}
			}
		});
	}

}
