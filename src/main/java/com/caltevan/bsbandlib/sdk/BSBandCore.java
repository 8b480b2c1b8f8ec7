package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.listeners.BSRemoteEventListener;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;
import com.caltevan.bsbandlib.utils.BleUtils;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Single shared core for the SDK; one instance owns the GATT connection, the scan thread and the
 * command and packet queues.
 */
public class BSBandCore {
	private static final String logTag = "BSBandCore";
	static final byte[] authKey=new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

	static UUID NOTIFY_CHARACTERISTIC_UUID=null;

	static UUID serviceUuid=null;
	static UUID wechatServiceUuid=null;
	static UUID writeUuid = null;
	static UUID writeCharUuid = null;
	static UUID descriptorUuid=null;

	private static final byte[] fillF0=new byte[]{(byte)0xF0,(byte)0xF0,(byte)0xF0,(byte)0xF0,(byte)0xF0,(byte)0xF0};
	private static final byte[] fillFE=new byte[]{(byte)0xFE,(byte)0xFE,(byte)0xFE,(byte)0xFE,(byte)0xFE,(byte)0xFE};
	private static final byte[] SLEEP_HEAD_D=new byte[]{(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD};
	private static final byte[] fillFA=new byte[]{(byte)0xFA,(byte)0xFA,(byte)0xFA,(byte)0xFA,(byte)0xFA,(byte)0xFA};
	private static final byte[] SLEEP_HEAD_B=new byte[]{(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB};

	/**
	 * The same small integers serve as connection states: 0 none, 1 searching, 2 connecting, 3
	 * services ready, 4 bound. The DATA_TYPE_SUMMARY value 4 is the bound state in setDevStatus
	 * and in the disconnect handling.
	 */
	static final int DATA_TYPE_NONE = 0;
	static final int STATE_CONNECTING = 1;
	static final int DATA_TYPE_SLEEP = 2;
	static final int STATE_CONNECTED = 3;
	static final int DATA_TYPE_SUMMARY = 4;
	private static BSBandCore instance = null;
	private BSBandCache cache;
	private Context context;
	
	private int connectionState = 0;
	private static final int stateNone = 0;
	private static final int stateSearching = 1;
	
	private static final int connectTimeoutMs = 3000;

	private static final int READ_MODE_KEEP_VALUE = 1;
	private static final int READ_MODE_DROP_VALUE = 2;
	
	private BSBluetoothDevice.BSDeviceStatus deviceStatus = BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_DISCONNECTED;
	private Integer cmdSeq = null;//used to make cmd id
	enum DeviceMode{
		MODE_NORMAL_CMD(),
		MODE_REMOTE();

		static final byte CODE_NONE=0;
		static final byte CODE_NORMAL_CMD=1;
		static final byte CODE_REMOTE=2;

		private byte code=0;

		byte getCode(){
			return code;
		}
	}

	interface BSGetHealthDataInternalListener {
		void onGetHealthData(EnumCmdStatus status, ArrayList<BSSportsData> sportsData, ArrayList<BSSleepData> sleepData);
	}

	interface BSBandInternalCallback {
		void onBind();

		void onBluetoothError(BSBandSDKManager.EnumBleState state, String message);

		void onCheckDevType(BSDevFuncManager.BSDevFunc devFunc);

		void onConnect();

		void onDisconnect();

		void onFailToConnect();
	}

	DeviceMode deviceMode = DeviceMode.MODE_NORMAL_CMD;
	boolean remoteMode = false;
	
	private int readMode = 0;
	private boolean receiving = false;
	private boolean ready = false;

	ExecutorService executor;
	
	private BSBandInternalCallback bandCallback;
	Handler handler;
	private BluetoothAdapter.LeScanCallback scanCallback;

	private Thread scanThread=null;
	private ScanRunnable scanRunnable=null;

	private boolean connectPending = false;

	private ReentrantLock scanLock=null;

	private boolean responseReady = false;
	private boolean writeCompleted = false;

	private ArrayList<byte[]> recvBuffer;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	private BluetoothGattCharacteristic sendCharacteristic;
	BSBluetoothDevice connectedDevice = null;
	private BSBluetoothDevice pendingDevice = null;
	private ReentrantLock lock;
	private ReentrantLock bleLock;
	private ArrayList<CmdItem> cmdQueue;
	private ReentrantLock cmdQueueLock;
	private ArrayList<byte[]> pendingPackets;
	private ReentrantLock recvLock;
	private byte[] recvPacket=null;
	private byte[] partialFrame=null;
	private ArrayList<byte[]> recvQueue;
	private ArrayList<byte[]> dataPackets;
	private ArrayList<BSSportsData> sportsDataList;
	private ArrayList<BSSleepData> sleepDataList;
	private BSGetHealthDataInternalListener healthDataListener;
	private ExecutorService cmdExecutor;

	BSDevFuncManager.BSDevFunc devFunc=null;
	
	private int packetTotal = 0;
	private int packetIndex = 0;

	private int retryCount = 0;

	int devType=2003;
	private byte[] lastReadValue=null;
	private BSRemoteEventListener remoteEventListener=null;
	private ReentrantLock initLock;
	private ReentrantLock dataLock;

	/**
	 * The service and characteristic UUIDs come from the JNI config when the instance is created.
	 * UUID.fromString throws if a config value is not a valid UUID string.
	 */
	private BSBandCore(Context context){
		this.context=context;
		cmdExecutor = Executors.newSingleThreadExecutor();
		executor = Executors.newSingleThreadExecutor();
		initLock=new ReentrantLock();
		serviceUuid= UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_DEVICE_UUID));
		wechatServiceUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_WECHAT_UUID));
		writeUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_SEND_UUID));
		writeCharUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_RECV_UUID));
		NOTIFY_CHARACTERISTIC_UUID=UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_RECV_DESCRIPTOR_UUID));
		descriptorUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfigValue(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_WECHAT_RECV_UUID));
	}

	/**
	 * The context passed on the first call is kept. Later calls return the same instance whatever
	 * context they pass.
	 */
	static BSBandCore getInstance(Context context){
		if(instance==null){
			instance=new BSBandCore(context);
		}
		return instance;
	}

	/**
	 * Returns false, with nothing else set up, when either argument is null or the device has no
	 * Bluetooth manager or adapter. The queues and locks exist only after a true result.
	 */
	boolean init(BSBandInternalCallback bandCallback,BSBandCache cache){
		if(bandCallback==null||cache==null)
			return false;
		this.bandCallback =bandCallback;
		this.cache=cache;
		this.handler=new Handler(Looper.getMainLooper());
		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		if(null==bluetoothManager)
			return false;
		bluetoothAdapter = bluetoothManager.getAdapter();
		if(null==bluetoothAdapter)
			return false;

		initGatt();
		
		scanLock=new ReentrantLock();
		cmdQueue=new ArrayList<CmdItem>();
		pendingPackets=new ArrayList<byte[]>();
		cmdQueueLock=new ReentrantLock();
		lock=new ReentrantLock();
		recvLock=new ReentrantLock();
		bleLock=new ReentrantLock();
		dataLock=new ReentrantLock();
		return true;
	}
	private BluetoothGattCallback gattCallback;
	private ExecutorService recvExecutor;

	/**
	 * The receive executor is created only once, so repeated init calls reuse the same single
	 * thread.
	 */
	private void initGatt(){
		if(recvExecutor==null){
			recvExecutor = Executors.newSingleThreadExecutor();
		}
		gattCallback = new BluetoothGattCallback() {
			@Override
			public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
				Logger.info(logTag, "onCharacteristicRead");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// Notification is enabled again on each successful read of this
					// characteristic.
					BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
					Logger.info(logTag, Logger.formatBytes(characteristic.getValue(),"read"));
                    // Only read mode 1 keeps the read value in lastReadValue; any other mode drops
                    // it.
                    if(readMode==1) {
						lastReadValue=characteristic.getValue();
                    }
				}
			}

			@Override
			public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				Logger.info(logTag, "onCharacteristicChanged");
				// The value is copied to a local before posting. Handing every notification to one
				// single-thread executor keeps the packets in arrival order.
				final byte[] value = characteristic.getValue();
				Logger.info(logTag, Logger.formatBytes(value,"recv Ori"));
				recvExecutor.execute(new Runnable() {
					@Override
					public void run() {
						onDataReceived(value);
					}
				});
			}
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				Logger.info(logTag, "onConnectionStateChange--->status=" + status + " newState=" + newState + " GATT_SUCCESS=" + BluetoothGatt.GATT_SUCCESS + " STATE_CONNECTED=" + BluetoothGatt.STATE_CONNECTED + " STATE_DISCONNECTED=" + BluetoothGatt.STATE_DISCONNECTED);
				// Services are discovered only after a successful connect. If discovery cannot
				// start, the link is dropped, and the disconnect branch then reports the failure.
				if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
					boolean result = BSBandCore.this.gatt.discoverServices();
					Logger.info(logTag, "Attempting to start service discovery:" + result);
					if (!result) {
						gatt.disconnect();
					}
				} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
					gatt.close();
					// A drop while connecting (2) or before binding (3) counts as a failed
					// connect. A drop from the bound state (4) clears the queued commands and
					// packets and reports a disconnect.
					if(connectionState==2||connectionState==BSBandCore.STATE_CONNECTED){
						setDevStatus(BSBandCore.stateNone);
						if(bandCallback!=null)
							bandCallback.onFailToConnect();
					}else if(connectionState==BSBandCore.DATA_TYPE_SUMMARY){
						setDevStatus(BSBandCore.stateNone);
						cmdQueueLock.lock();
						cmdQueue.clear();
						cmdQueueLock.unlock();

						lock.lock();
						pendingPackets.clear();
						lock.unlock();

						remoteMode=false;
						if(bandCallback!=null)
							bandCallback.onDisconnect();
					}
				} else {
					// Any other state or status closes the GATT and is reported as a failed
					// connect or a disconnect, depending on the state before the reset.
					gatt.disconnect();
					gatt.close();
					// the status is reset below, so remember whether a connection attempt was running
					int lastState = connectionState;
					setDevStatus(BSBandCore.stateNone);
					if (lastState == 2 || lastState == BSBandCore.STATE_CONNECTED) {
						if(bandCallback!=null)
							bandCallback.onFailToConnect();
					}else {
						if(bandCallback!=null)
							bandCallback.onDisconnect();
					}
				}
			}

			@Override
			public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
				Logger.info(logTag, "onServicesDiscovered");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					boolean hasWechatService = false;
					boolean hasWechatRecv = false;
					// One pass over all services finds the three roles: remote receive
					// (descriptorUuid), data receive (writeCharUuid) and send (writeUuid). A
					// device missing either of the last two is disconnected below.
					for (final BluetoothGattService service : gatt.getServices()) {
						Logger.info(logTag, "----- service uuid : " + service.getUuid().toString());

						if(service.getUuid().equals(wechatServiceUuid)){
							hasWechatService=true;
						}
						for (final BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
							Logger.info(logTag, "        chara uuid : " + characteristic.getUuid().toString());

							if (characteristic.getUuid().equals(descriptorUuid)) {
								BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
								BSBandCore.this.characteristic = characteristic;
								hasWechatRecv=true;
							}
							if (characteristic.getUuid().equals(writeCharUuid)) {
								Logger.info(logTag, "        RECV chara uuid : " + characteristic.getUuid().toString());
								BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
								// The CCCD is looked up under NOTIFY_CHARACTERISTIC_UUID. It is
								// set to notification or indication to match what the
								// characteristic supports, and written so the device starts
								// pushing data.
								BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NOTIFY_CHARACTERISTIC_UUID);
								String property = BleUtils.getCharPropertie(characteristic.getProperties());
								Logger.warn(logTag, "\t\t\t--->property = " + property);
								if (property.contains("NOTIFY")) {
									Logger.warn(logTag, "\t\t\t--->Bind Recv = NOTIFY");
									descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
								} else if (property.contains("INDICATE")) {
									Logger.warn(logTag, "\t\t\t--->Bind Recv = INDICATE");
									descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
								}
								gatt.writeDescriptor(descriptor);

								BSBandCore.this.receiving = true;
							}
							if (characteristic.getUuid().equals(writeUuid)) {
								Logger.info(logTag, "       SEND  chara uuid : " + characteristic.getUuid().toString());
								String property = BleUtils.getCharPropertie(characteristic.getProperties());
								Logger.warn(logTag, "\t\t\t--->property = " + property);
								// A write type without response is preferred when offered;
								// otherwise writes wait for the device's response.
								if (property.contains("WRITE_NO_RESPONSE")) {
									Logger.warn(logTag, "\t\t\t--->Bind Send = WRITE_TYPE_NO_RESPONSE");
									characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
								} else if (property.contains("WRITE_WITH_RESPONSE")) {
									Logger.warn(logTag, "\t\t\t--->Bind Send = WRITE_TYPE_DEFAULT");
									characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
								}
								BSBandCore.this.sendCharacteristic = characteristic;
								BSBandCore.this.ready = true;
							}
						}
					}
					// Setup is complete only when both the receive and send characteristics were
					// bound. The state then moves to 3, not yet bound.
					if(ready&&receiving&&sendCharacteristic!=null){
						Logger.info(logTag, "----- connect ok -----");
						setDevStatus(BSBandCore.STATE_CONNECTED);
						// remote mode needs both the wechat service and its receive characteristic
						BSBandCore.this.remoteMode=hasWechatService&&hasWechatRecv;
						if(bandCallback!=null)
							bandCallback.onConnect();
					}else{
						gatt.disconnect();
						// A failed connect is reported only while a connection attempt is still in
						// state 2.
						if(connectionState==2){
							if(bandCallback!=null){
								setDevStatus(BSBandCore.stateNone);
								bandCallback.onFailToConnect();
							}
						}
					}
				} else {
					gatt.disconnect();
				}
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				Logger.debug(logTag, "onCharacteristicWrite status=" + status);
				super.onCharacteristicWrite(gatt, characteristic, status);
				// Long frames are sent in pieces. Each successful write sends the next queued
				// piece, and responseReady is set only once the queue is empty, under the same
				// lock that fills it.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					writeCompleted = true;
					lock.lock();
					if (!pendingPackets.isEmpty()) {
						byte[] pkgValue = pendingPackets.remove(0);
						Logger.info(logTag, Logger.formatBytes(pkgValue,"send more"));
						sendCharacteristic.setValue(pkgValue);
						BSBandCore.this.gatt.writeCharacteristic(sendCharacteristic);
					} else {
						responseReady = true;
					}
					lock.unlock();
				}
			}
		};

	}

	/**
	 * Sets the internal state and the public device status together. State 3 copies pendingDevice
	 * into connectedDevice but still reports CONNECTING; only state 4 reports CONNECTED. States 0
	 * and 4 reset the command sequence to null.
	 */
	private void setDevStatus(int status){
		connectionState=status;
		switch (status){
			case stateNone:{
				Logger.info(logTag, "setDevStatus--->STATUS_DISCONNECTED");
				cmdSeq=null;
				connectedDevice=null;
				pendingDevice=null;
				deviceStatus= BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_DISCONNECTED;
			}break;
			case 2:{
				Logger.info(logTag, "setDevStatus--->STATUS_CONNECTING");
				deviceStatus= BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTING;
			}break;
			case STATE_CONNECTED:{
				Logger.info(logTag, "setDevStatus--->STATUS_CONNECTED");
				connectedDevice= BSBluetoothDevice.copy(pendingDevice);
				deviceStatus= BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTING;
			}break;
			case DATA_TYPE_SUMMARY:{
				Logger.info(logTag, "setDevStatus--->STATUS_BINDED");
				cmdSeq=null;
				// pendingDevice may already be cleared if state 4 is entered twice; the earlier
				// copy is then kept.
				if(pendingDevice!= null){
					connectedDevice= BSBluetoothDevice.copy(pendingDevice);
					pendingDevice=null;
				}
				deviceStatus= BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTED;
			}break;
		}
	}

	/**
	 * Searching overrides the stored status, so a scan during a connection reports SEARCHING until
	 * stopScanBleDev restores the state.
	 */
	BSBluetoothDevice.BSDeviceStatus getDevStatus(){
		if(connectionState==stateSearching){
			return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_SEARCHING;
		}
		return deviceStatus;
	}

	/**
	 * This check has side effects. With no adapter, or Bluetooth turned off, it stops the scan
	 * loop and resets the state to none. When Bluetooth is off, it also drops queued commands and
	 * packets and leaves remote mode.
	 */
	boolean isBluetoothReady(){
		if(null==bluetoothAdapter){
			if(scanRunnable!=null)
			{
				scanRunnable.running=false;
			}
			setDevStatus(stateNone);
			return false;
		}

		boolean isEnabled=bluetoothAdapter.isEnabled();
		if(!isEnabled)
		{
			setDevStatus(stateNone);
			cmdQueueLock.lock();
			cmdQueue.clear();
			cmdQueueLock.unlock();

			lock.lock();
			pendingPackets.clear();
			lock.unlock();

			remoteMode=false;

			if(scanRunnable!=null)
			{
				scanRunnable.running=false;
			}
		}
		return isEnabled;
	}

	/**
	 * Stopping before starting makes the platform begin a fresh LE scan with the same callback.
	 */
	private void restartLeScan(BluetoothAdapter.LeScanCallback callback){
		bluetoothAdapter.stopLeScan(callback);
		bluetoothAdapter.startLeScan(callback);
	}
	private void startLeScan(BluetoothAdapter.LeScanCallback callback){
		bluetoothAdapter.startLeScan(callback);
	}

	private void stopLeScan(BluetoothAdapter.LeScanCallback callback){
		bluetoothAdapter.stopLeScan(callback);
	}

	/**
	 * Restarts the LE scan every intervalMs, polling in 10 ms steps. With the default 900 ms, that
	 * is a restart after 90 sleeps. Timeouts below 10 ms are raised to 10.
	 */
	private class ScanRunnable implements Runnable{
		private int intervalMs=900;
		private final int scanStep=10;
		private int elapsed=0;

		public ScanRunnable() {
			super();
		}

		public ScanRunnable(int timeoutMs) {
			super();
			this.intervalMs = (10>timeoutMs? 10:timeoutMs);
		}

		private boolean running=true;

		@Override
		public void run() {
			restartLeScan(scanCallback);
			elapsed = 0;
			try {
				// The loop ends when running is cleared or Bluetooth becomes unavailable. The
				// check is made every step, so a stop takes effect within about 10 ms.
				while(running&&isBluetoothReady()){
					if(elapsed>=intervalMs){
						elapsed=0;
						restartLeScan(scanCallback);
						setDevStatus(stateSearching);
					}
					elapsed+=scanStep;
					Thread.sleep(scanStep);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean startScanBleDev(BluetoothAdapter.LeScanCallback callback){
		if(!isBluetoothReady())
			return false;
		this.scanCallback=callback;
		// A live scan keeps running with the newly supplied callback. A stopped runnable is reused
		// on a new thread.
		if(scanThread!=null&&scanThread.isAlive()&&scanRunnable.running){
			return true;
		}else if(scanRunnable==null){
			scanRunnable=new ScanRunnable();
		}
		scanRunnable.running=true;
		scanThread=new Thread(scanRunnable);//use single thread to run a scanner
		scanThread.start();
		return true;
	}
	public void stopScanBleDev(){
		if(scanThread!=null&&scanThread.isAlive())
			scanRunnable.running=false;
		stopLeScan(scanCallback);
		// Leaving search restores the state the device had before. Bound gives 4, a connected
		// device that is not yet bound gives 3, and no device gives 0.
		if(connectionState==stateSearching){
			setDevStatus(getConnectedDevice()!=null?(deviceStatus.equals(BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTED)? DATA_TYPE_SUMMARY:STATE_CONNECTED):stateNone);
		}
	}

	boolean connect(final BSBluetoothDevice device) {
		// Connecting is allowed only from none or searching. Stopping the scan first returns
		// searching to whatever state came before. If that is not none, the connect is refused.
		if (isBluetoothReady()&&(connectionState== stateNone||connectionState==stateSearching)) {
			stopScanBleDev();
			if(connectionState!=stateNone)
				return false;
			this.ready = false;
			this.receiving = false;
			final String address=device.getmAddress();
			if(address==null||address.length()<=0)
				return false;
			// The state is set to connecting before the GATT connect is posted, so a second
			// connect call is refused in the meantime. connectGatt itself runs on the main looper.
			setDevStatus(2);
			this.pendingDevice=device;
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					final BluetoothDevice device = BSBandCore.this.bluetoothAdapter.getRemoteDevice(address);
					BSBandCore.this.gatt = device.connectGatt(context, false, gattCallback);
				}
			});
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Only requests the disconnect. State cleanup and callbacks happen in onConnectionStateChange.
	 */
	boolean disconnect() {
		if(isBluetoothReady()&&this.gatt != null) {
			this.gatt.disconnect();
			return true;
		}
		return false;
	}

	// sequence bytes stay zero until numbering has been started
	private byte[] nextSeqBytes(){
		// While cmdSeq is null, every command carries sequence bytes 0,0. Once set, each command
		// increments it first, so a value of 5 sends the bytes for 6.
		if(cmdSeq==null){
			return new byte[]{0,0};
		}else{
			cmdSeq++;
			return intToBytes(cmdSeq);
		}
	}
	/**
	 * Both overloads use the next sequence number. Being synchronized keeps numbering and sending
	 * in one order.
	 */
	private synchronized CmdItem buildCmd(byte startCode, byte errorCode, byte errorDetailCode, ArrayList<Byte> payload,int timeoutMs) throws CmdException{
		return buildCmd(startCode,nextSeqBytes(),errorCode,errorDetailCode,payload,timeoutMs);
	}
	synchronized CmdItem buildCmd(byte startCode,byte[] seq, byte errorCode, byte errorDetailCode, ArrayList<Byte> payload,int timeoutMs) throws CmdException{
		// Returns null without sending when the previous command did not succeed.
		if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED))
			return null;

		CmdItem item = new CmdItem();
		item.setStartCode(startCode);
		item.setModuleId((byte)0);
		// The two sequence bytes go into the command-id and reserved fields. The frame flag comes
		// from the detected device functions, or is 0 before detection.
		item.setCommandId(seq[0]);
		item.setReserved(seq[1]);
		item.setErrorCode(errorCode);
		item.setErrorDetail(errorDetailCode);
		item.setPayloadList(payload);
		item.buildFrame(devFunc!=null?devFunc.frameFlag:(byte)0);

		return sendAndReceive(item.getFrameBytes(),true,timeoutMs);
	}
	private synchronized CmdItem buildCmd(byte startCode, byte errorCode, byte errorDetailCode, byte[] payload,int timeoutMs) throws CmdException{
		return buildCmd(startCode,nextSeqBytes(),errorCode,errorDetailCode,payload,timeoutMs);
	}
	/**
	 * Same as the list overload, but the payload bytes are framed as given.
	 */
	synchronized CmdItem buildCmd(byte startCode,byte[] seq, byte errorCode, byte errorDetailCode, byte[] payload,int timeoutMs) throws CmdException{
		if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED))
			return null;

		CmdItem item = new CmdItem();
		item.setStartCode(startCode);
		item.setModuleId((byte)0);
		item.setCommandId(seq[0]);
		item.setReserved(seq[1]);
		item.setErrorCode(errorCode);
		item.setErrorDetail(errorDetailCode);
		item.setRawPayload(payload);
		item.buildFrame(devFunc!=null?devFunc.frameFlag:(byte)0);

		return sendAndReceive(item.getFrameBytes(),true,timeoutMs);
	}

}
