/*
 * Drives a CR500 card reader over a Bluetooth RFCOMM link. Open switches Bluetooth on if needed,
 * registers one receiver and starts discovery, either at once or when the adapter reports it is
 * on. The receiver then finds the device named SAND-CR500 and steers it through bonding. Once the
 * device is bonded, the receiver connects the socket on a worker thread and calls OnOpenSuccess;
 * failures the receiver finds go to OnOpenFailure. After that, TransmitApdu wraps an APDU through
 * the native Npons calls, Transmit exchanges one framed message on the socket, and the reply is
 * unwrapped. Close unregisters the receiver, closes the socket and turns Bluetooth off.
 */
package com.brivivan.board;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivivan.mobilepay.Npons;
import com.xys.core.LogPrint;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public class RXSandBoardForCR500ByBluetooth extends RXSandBoard {
	/**
	 * Size of the receive buffer, which caps a reply at 1024 bytes including its 3-byte header.
	 */
	public static final int BT_DATA_MAX = 1024;
	/**
	 * Standard Serial Port Profile UUID, used to open the RFCOMM socket.
	 */
	public static final String BT_TargetDevice_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	/**
	 * Discovery accepts only a device whose name equals this exactly, case included.
	 */
	public static final String BT_TargetDevice_Name = "SAND-CR500";

	public BluetoothAdapter btAdapter;
	public BluetoothDevice btDevice_Target = null;
	public BluetoothSocket btSocket_Target = null;
	Context m_context;
	CallBack m_callback;

	/**
	 * Set when discovery sees the target; if discovery finishes while this is still false, the
	 * open fails with 101004.
	 */
	public boolean IsFoundBtDevice = false;
	LogPrint log;
	/**
	 * One receiver instance handles all five Bluetooth actions registered in Open.
	 */
	public BT_BroadcastReceiver bt_BroadcastReceiver = new BT_BroadcastReceiver();
	/**
	 * Set once the target reaches BOND_BONDING, so a later BOND_NONE means pairing was refused or
	 * failed (101003) rather than a removed bond, which instead triggers createBond again.
	 */
	public boolean IsHaveBonding = false;
	/** Whether Open's registration of bt_BroadcastReceiver is in place. */
	private boolean IsRegistered = false;
	/** Set while Open waits for the enable() it started to switch Bluetooth on. */
	private boolean IsWaitingEnable = false;

	static {
		// Loads the native library "npons" when the class is first used, before TransmitApdu
		// creates Npons.
		System.loadLibrary("npons");
	}

	public RXSandBoardForCR500ByBluetooth(Context context, CallBack callback,
			LogPrint _log) {
		m_context = context;
		m_callback = callback;
		log = _log;
	}

	private void createBond() throws Exception {
		log.Show(">>>createBond<<<");
		// createBond is reached by reflection on the device's class; if the method is missing, the
		// exception reaches the receiver's catch and is reported as an open failure.
		Method method = btDevice_Target.getClass().getMethod("createBond");
		method.invoke(btDevice_Target);
	}

	private void removeBond() throws Exception {
		log.Show(">>>removeBond<<<");
		Method method = btDevice_Target.getClass().getMethod("removeBond");
		method.invoke(btDevice_Target);
	}

	/**
	 * Undoes Open's registration, so a closed board or a failed Open leaves no receiver behind and
	 * a repeated Open does not register it twice.
	 */
	private void unregisterReceiver() {
		if (IsRegistered) {
			IsRegistered = false;
			(new ContextWrapper(m_context)).unregisterReceiver(bt_BroadcastReceiver);
		}
	}

	private void socketConnect() throws Exception {
		log.Show(">>>socketConnect<<<");
		btSocket_Target = btDevice_Target
				.createRfcommSocketToServiceRecord(UUID
						.fromString(BT_TargetDevice_UUID));
		// connect blocks until the link is made or fails, so OnOpenSuccess runs only after a
		// successful connect, on the calling thread.
		btSocket_Target.connect();
		m_callback.OnOpenSuccess(this);
	}

	@Override
	public boolean Open() {
		try {
			// Clears any registration left by a previous Open before the five registrations below
			// are made again.
			unregisterReceiver();
			btAdapter = BluetoothAdapter.getDefaultAdapter();
			// Even when enable() accepts the request, Bluetooth may still be off on return; that
			// case is handled after the registrations.
			if (btAdapter.isEnabled() == false) {
				log.Show("Bluetooth NOT enabled");
				if (btAdapter.enable() == false) {
					LastError.Set(101001);
					log.Show(LastError.GetMessage());
					return false;
				}
			}
			(new ContextWrapper(m_context)).registerReceiver(
					bt_BroadcastReceiver, new IntentFilter(
							BluetoothDevice.ACTION_FOUND));
			(new ContextWrapper(m_context)).registerReceiver(
					bt_BroadcastReceiver, new IntentFilter(
							BluetoothDevice.ACTION_BOND_STATE_CHANGED));
			(new ContextWrapper(m_context)).registerReceiver(
					bt_BroadcastReceiver, new IntentFilter(
							BluetoothAdapter.ACTION_DISCOVERY_STARTED));
			(new ContextWrapper(m_context)).registerReceiver(
					bt_BroadcastReceiver, new IntentFilter(
							BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
			(new ContextWrapper(m_context)).registerReceiver(
					bt_BroadcastReceiver, new IntentFilter(
							BluetoothAdapter.ACTION_STATE_CHANGED));
			IsRegistered = true;
			// Each Open restarts the search and bonding state from scratch.
			IsFoundBtDevice = false;
			IsHaveBonding = false;
			// enable() only starts switching Bluetooth on, so discovery then waits for the receiver
			// to hear that it is on.
			IsWaitingEnable = btAdapter.isEnabled() == false;
			if (IsWaitingEnable) {
				return true;
			}
			// A true return only means discovery started; the result of the open arrives later
			// through the callback.
			if (btAdapter.startDiscovery()) {
				log.Show("[[[startDiscovery]]]");
				return true;
			} else {
				LastError.Set(101005);
				log.Show(LastError.GetMessage());
				unregisterReceiver();
				return false;
			}
		} catch (Exception ex) {
			// Exception text replaces the numeric code, so GetMessage returns that text; an
			// exception without a message gives null.
			LastError.Set(ex.getMessage());
			log.Show(LastError.GetMessage());
			unregisterReceiver();
			return false;
		}
	}

	@Override
	public boolean Close() {
		try {
			unregisterReceiver();
			if (btSocket_Target != null) {
				btSocket_Target.close();
			}
			// Closing also turns the adapter off, and the result is that of disable(); a Close
			// before any Open finds btAdapter null, so the exception path returns false.
			return btAdapter.disable();
		} catch (Exception ex) {
			LastError.Set(ex.getMessage());
			log.Show(LastError.GetMessage());
			return false;
		}
	}

	@Override
	public byte[] Transmit(byte[] bsSend) {
		try {
			// Needs the socket opened by the bonding flow; until then btSocket_Target is null and
			// the exception path returns an empty array.
			OutputStream os = btSocket_Target.getOutputStream();
			os.write(bsSend);
			os.flush();
			InputStream is = btSocket_Target.getInputStream();
			byte[] buffer = new byte[BT_DATA_MAX];
			int index = 0;
			// header: 1 byte followed by a 2-byte BCD data length
			while (index < 3) {
				// Header bytes are read one at a time, so no data byte is consumed before the
				// length is known.
				int header_count = is.read(buffer, index, 1);
				if (header_count < 0) {
					throw new IOException("Bluetooth stream ended");
				}
				index += header_count;
			}
			// The two length bytes are BCD, so their hex text is parsed as decimal: bytes 0x01
			// 0x23 give "0123", that is 123 data bytes; a nibble from A to F makes parseInt throw,
			// and the call returns an empty array.
			String data_length_text = Utils.toHexString(new byte[] { buffer[1],
					buffer[2] });
			int data_length = Integer.parseInt(data_length_text);
			// The data must fit after the header, so at most 1024 - 3 = 1021 bytes.
			if (data_length < 0 || data_length > buffer.length - index) {
				throw new IOException("Bluetooth data length out of range: "
						+ data_length);
			}
			while (data_length != 0) {
				// read may return fewer bytes than asked for, so the loop keeps asking for the
				// remainder.
				int read_count = is.read(buffer, index, data_length);
				if (read_count < 0) {
					throw new IOException("Bluetooth stream ended");
				}
				index += read_count;
				data_length -= read_count;
			}
			// The returned reply keeps the 3-byte header in front of the data.
			byte[] rtn = new byte[index];
			for (int i = 0; i < index; i++) {
				rtn[i] = buffer[i];
			}
			Utils.ShowBytes(log, "[BT-SEND]", bsSend);
			Utils.ShowBytes(log, "[BT-RECV]", rtn);
			return rtn;
		} catch (Exception ex) {
			LastError.Set(ex.getMessage());
			log.Show(LastError.GetMessage());
			// On any failure callers get an empty array rather than null, and the cause is in
			// LastError.
			return new byte[0];
		}
	}

	@Override
	public byte[] TransmitApdu(byte[] command) {
		try {
			Npons lib = new Npons();
			// The command goes to the native wrapper as uppercase hex text, and the wrapper
			// returns the frame to send as hex text.
			String ii_command = lib.CpuCardInterchangeU(Utils
					.toHexString(command));
			byte[] bsSend = Utils.toByteArray(ii_command);
			byte[] bsRecv = Transmit(bsSend);
			// The unwrapped result is split on '|' into a status and a hex response, and only
			// status HANDLE_OK yields bytes; an empty Transmit reply is still passed on here as an
			// empty string.
			String[] errorcode_and_response = lib.CpuCardInterchangeD(
					Utils.toHexString(bsRecv)).split("\\|");
			if (errorcode_and_response[0].equals("HANDLE_OK")) {
				byte[] rtn = Utils.toByteArray(errorcode_and_response[1]);
				Utils.ShowBytes(log, "[APDU-Command]", command);
				Utils.ShowBytes(log, "[APDU-Response]", rtn);
				return rtn;
			} else {
				LastError.Set(101002);
				log.Show(LastError.GetMessage());
				return new byte[0];
			}
		} catch (Exception ex) {
			// Any exception, including a result with no part after '|', is reported as code 100010
			// instead of its own message.
			LastError.Set(100010);
			log.Show(LastError.GetMessage());
			return new byte[0];
		}
	}

	public static class Utils {
		public static void ShowBytes(LogPrint log, String title, byte[] data) {
			log.Show(title);
			log.Show(data);
		}

		public static void ShowBTDevice(LogPrint log, BluetoothDevice btDevice) {
			log.Show("----Bluetooth Device----");
			log.Show("__Name=" + btDevice.getName());
			log.Show("__MAC=" + btDevice.getAddress());

			switch (btDevice.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				log.Show("__BondState=BOND_NONE");
				break;
			case BluetoothDevice.BOND_BONDING:
				log.Show("__BondState=BOND_BONDING");
				break;
			case BluetoothDevice.BOND_BONDED:
				log.Show("__BondState=BOND_BONDED");
				break;
			}
			log.Show("----------------");
		}

		public static String toHexString(byte[] byte_arr) {
			char[] hex_arr = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			char[] hexChars = new char[byte_arr.length * 2];
			int index = 0;

			for (int i = 0; i < byte_arr.length; i++) {
				// Masking with 0xf0 and 0x0f drops the sign of negative bytes: 0xFF gives nibbles
				// 15 and 15, so {0x1A, 0xFF} becomes "1AFF".
				int byte_0 = byte_arr[i] & 0xf0;
				byte_0 = byte_0 >> 4;
				int byte_1 = byte_arr[i] & 0x0f;
				hexChars[index++] = hex_arr[byte_0];
				hexChars[index++] = hex_arr[byte_1];
			}
			return new String(hexChars);
		}

		public static byte[] toByteArray(String ii_string) {
			// Two hex digits make one byte; an odd trailing character is ignored, and any non-hex
			// character makes Byte.decode throw.
			byte[] InterchangeInformation = new byte[ii_string.length() / 2];
			byte[] ii_array = ii_string.getBytes();

			for (int i = 0; i < InterchangeInformation.length; i++) {
				int index = i * 2;

				byte[] temp = new byte[1];
				temp[0] = ii_array[index];
				byte digital_0 = (Byte.decode("0x" + new String(temp)));
				// The shift wraps in byte arithmetic: 'F' gives 15 << 4 = 240, stored as -16, and
				// the XOR then adds the low nibble's bits, so "FF" becomes -1, that is 0xFF.
				digital_0 <<= 4;

				temp[0] = ii_array[index + 1];
				byte digital_1 = (Byte.decode("0x" + new String(temp)));
				digital_0 ^= digital_1;

				InterchangeInformation[i] = digital_0;
			}
			return InterchangeInformation;
		}
	}

	public class BT_BroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (action.equals(BluetoothDevice.ACTION_FOUND)) {
					log.Show("----ACTION_FOUND----");
					BluetoothDevice btDevice = (BluetoothDevice) intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					Utils.ShowBTDevice(log, btDevice);
					// Calling equals on the constant also copes with devices whose getName is
					// null.
					if (BT_TargetDevice_Name.equals(btDevice.getName())) {
						log.Show(BT_TargetDevice_Name + ":Found");
						btDevice_Target = btDevice;
						IsFoundBtDevice = true;
						// Discovery stops once the target is found, so a following
						// ACTION_DISCOVERY_FINISHED finds IsFoundBtDevice true and reports no
						// failure.
						btAdapter.cancelDiscovery();
						switch (btDevice_Target.getBondState()) {
						case BluetoothDevice.BOND_NONE:
							log.Show(BT_TargetDevice_Name + ":BOND_NONE");
							createBond();
							break;
						case BluetoothDevice.BOND_BONDING:
							log.Show(BT_TargetDevice_Name + ":BOND_BONDING");

							// Pairing is already under way; the bond-state broadcasts carry the
							// flow on.
							break;
						case BluetoothDevice.BOND_BONDED:
							log.Show(BT_TargetDevice_Name + ":BOND_BONDED");
							// An existing bond is removed; the change to BOND_NONE that follows,
							// with IsHaveBonding still false, calls createBond, so the device is
							// paired anew.
							removeBond();
							break;
						}
					}
				}

				if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
					log.Show("----ACTION_BOND_STATE_CHANGED----");
					BluetoothDevice btDevice = (BluetoothDevice) intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					Utils.ShowBTDevice(log, btDevice);
					// Bond changes of other devices are ignored; if no target has been found yet,
					// btDevice_Target is null and the resulting exception is reported as an open
					// failure.
					if (btDevice.getAddress().equals(
							btDevice_Target.getAddress())) {
						switch (btDevice_Target.getBondState()) {
						case BluetoothDevice.BOND_NONE:
							log.Show("----BOND_NONE----");
							if (IsHaveBonding) {
								LastError.Set(101003);
								log.Show(LastError.GetMessage());
								m_callback.OnOpenFailure(LastError);
							} else {
								createBond();
							}
							break;
						case BluetoothDevice.BOND_BONDING:
							log.Show("----BOND_BONDING----");
							if (!IsHaveBonding) {
								IsHaveBonding = true;
							}
							break;
						case BluetoothDevice.BOND_BONDED:
							log.Show("----BOND_BONDED----");
							// The blocking connect runs off the main thread; its failure is reported
							// as the receiver reports one.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										socketConnect();
									} catch (Exception ex) {
										LastError.Set(ex.getMessage());
										log.Show(LastError.GetMessage());
										m_callback.OnOpenFailure(LastError);
									}
								}
							}).start();
							break;
						}

					}
				}

				// Only the enable started by Open is acted on; other adapter state changes pass
				// through.
				if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED) && IsWaitingEnable) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
							BluetoothAdapter.ERROR);
					// Open's enable() ends with Bluetooth on, when discovery starts, or off again,
					// when enabling failed.
					if (state == BluetoothAdapter.STATE_ON) {
						IsWaitingEnable = false;
						if (btAdapter.startDiscovery()) {
							log.Show("[[[startDiscovery]]]");
						} else {
							LastError.Set(101005);
							log.Show(LastError.GetMessage());
							m_callback.OnOpenFailure(LastError);
						}
					} else if (state == BluetoothAdapter.STATE_OFF) {
						IsWaitingEnable = false;
						LastError.Set(101001);
						log.Show(LastError.GetMessage());
						m_callback.OnOpenFailure(LastError);
					}
				}

				if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
					log.Show("----ACTION_DISCOVERY_STARTED----");
				}

				if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
					log.Show("[[[ACTION_DISCOVERY_FINISHED]]]");
					// Discovery that ends without seeing SAND-CR500 fails the open with 101004.
					if (IsFoundBtDevice == false) {
						LastError.Set(101004);
						log.Show(LastError.GetMessage());
						m_callback.OnOpenFailure(LastError);
					}
				}
			} catch (Exception ex) {
				LastError.Set(ex.getMessage());
				log.Show(LastError.GetMessage());
				m_callback.OnOpenFailure(LastError);
			}
		}
	}
}
