/*
 * Drives a Bluetooth LE band: it scans for devices, opens the GATT link, finds the send and
 * receive characteristics and exchanges framed commands with the band. buildCmd checks the link,
 * then numbers and frames a request. sendBytes escapes the request and writes it in 20-byte
 * pieces, and receiveCmd blocks until onDataReceived, running on recvExecutor, has put a
 * reassembled reply into recvPacket. Public operations run that blocking exchange on executor and
 * mostly report through handler on the main looper. init must run before scanning, connecting or
 * any command, because it creates the locks, queues and handler those paths use.
 */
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
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.bluetooth.BluetoothProfile;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.listeners.BSRemoteEventListener;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;
import com.caltevan.bsbandlib.utils.BleUtils;
import com.caltevan.bsbandlib.utils.AttrUtil;
import com.caltevan.bsbandlib.listeners.BSOnGetWeChatAddressListener;
import com.caltevan.bsbandlib.log.DotMatrixEncoder;
import com.caltevan.bsbandlib.listeners.BSEnterRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSExitRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSOnWeChatSwitchListener;
import com.caltevan.bsbandlib.listeners.BSSetDisconnectAlarmSwitchListener;
import com.caltevan.bsbandlib.exception.BSBandException;
import com.caltevan.bsbandlib.listeners.BSGetDisconnectAlarmSwitchListener;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.Arrays;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Single shared core for the SDK; one instance owns the GATT connection, the scan thread and the
 * command and packet queues.
 * <p>
 * Core command layer for the band. Each public operation queues its work on executor and delivers
 * its result to the listener through handler, so callbacks always run on the handler's thread,
 * never on the caller's.
 * <p>
 * Runs device commands on the executor thread and hands results to listeners. Most results are
 * posted through the handler; the alarm methods can call back directly.
 */
public class BSBandCore {
	private static final String logTag = "BSBandCore";
	static final byte[] authKey=new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

	/**
	 * Assigned by the constructor from the RECV_DESCRIPTOR config key. onServicesDiscovered
	 * fetches the descriptor with this UUID from the receive characteristic (the one matching
	 * writeCharUuid) and writes the notify or indicate enable value to it.
	 */
	static UUID NOTIFY_CHARACTERISTIC_UUID=null;

    static UUID serviceUuid = null;
	/**
	 * Compared with every discovered service UUID. Finding it, together with a characteristic
	 * matching descriptorUuid, decides the remoteMode flag once discovery has succeeded.
	 */
	static UUID wechatServiceUuid=null;
	/**
	 * UUID of the characteristic that commands are written to. A match in onServicesDiscovered
	 * stores it in sendCharacteristic, chooses its write type and sets ready.
	 */
	static UUID writeUuid = null;
	/**
	 * UUID of the characteristic that replies arrive on, whatever the field name suggests.
	 * Discovery enables notifications on it, writes its descriptor and sets receiving.
	 */
	static UUID writeCharUuid = null;
	/**
	 * UUID of the characteristic kept in the characteristic field. Discovery enables notifications
	 * on it, and getWeChatAddress reads it.
	 */
	static UUID descriptorUuid=null;

    /**
     * Bare-head pattern for matchesPatternF0. That method compares only the high nibble of each
     * byte, so any six bytes in the range 0xF0 to 0xFF match, including the fillFE, fillFA and
     * sleep head patterns.
     */
    private final static byte[] fillF0 = new byte[]{
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0
    };

    /**
     * Six 0xFE bytes mark the start of a sport section in the health record stream.
     * parseDataDetail then gathers the following records into recvBuffer.
     */
    private final static byte[] fillFE = new byte[]{
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe
    };
	/**
	 * One of the three sleep section heads. When parseDataDetail decodes it, devType becomes 2003.
	 */
	private static final byte[] SLEEP_HEAD_D=new byte[]{(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD,(byte)0xFD};

    /**
     * Six 0xFA bytes: a sleep section head that makes parseDataDetail set devType to 2001.
     */
    private final static byte[] fillFA = new byte[]{
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
    };
	/**
	 * Six 0xFB bytes: a sleep section head that makes parseDataDetail set devType to 2002.
	 */
	private static final byte[] SLEEP_HEAD_B=new byte[]{(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB,(byte)0xFB};

	/**
	 * Record type before any sport or sleep head has been seen. Data records that arrive under it
	 * are dropped by parseDataDetail.
	 */
	static final int DATA_TYPE_NONE = 0;

    /**
     * Value 1, the same as stateSearching. ScanRunnable writes it into connectionState at each
     * periodic scan restart, so getDevStatus then reports searching.
     */
    static final int STATE_CONNECTING = 1;
	/**
	 * Record type for data that follows a sleep head. The value 2 is also the connecting value of
	 * connectionState, which the code writes and tests as a literal 2.
	 */
	static final int DATA_TYPE_SLEEP = 2;
	/**
	 * connectionState value 3. It is set when service discovery has found the send and receive
	 * characteristics but binding has not yet succeeded. sendBytes, receiveCmd and getCmdStatus
	 * accept it as connected.
	 */
	static final int STATE_CONNECTED = 3;
	/**
	 * Value 4, used in two ways: as the sport record type in parseDataDetail, and as the bound
	 * value of connectionState. setDevStatus, sendBytes and STATE_CONNECTED_AUTH refer to that
	 * bound state by the same number 4.
	 */
	static final int DATA_TYPE_SUMMARY = 4;
	/**
	 * Created by getInstance on first use. The Context given on that first call is the one kept;
	 * later calls ignore their argument.
	 */
	private static BSBandCore instance = null;
	private BSBandCache cache;
	private Context context;
	
	/**
	 * Connection progress: 0 none, 1 searching, 2 connecting, 3 characteristics found, 4 bound.
	 * setDevStatus writes it. getCmdStatus, sendBytes and receiveCmd let commands through only in
	 * 3 or 4, and connect starts only from 0 or 1.
	 */
	private int connectionState = 0;
	private static final int stateNone = 0;
	private static final int stateSearching = 1;
	
	private static final int connectTimeoutMs = 3000;

	private static final int READ_MODE_KEEP_VALUE = 1;
	private static final int READ_MODE_DROP_VALUE = 2;
	
	/**
	 * Status that getDevStatus reports to callers. setDevStatus keeps it in step with
	 * connectionState, except that state 1 is reported as searching without this field changing.
	 */
	private BSBluetoothDevice.BSDeviceStatus deviceStatus = BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_DISCONNECTED;
	/**
	 * null means every command carries sequence bytes 0,0. querySe or switchSe with the on option
	 * seeds it from the band's reply, and nextSeqBytes then pre-increments it for each command.
	 * setDevStatus clears it on states 0 and 4.
	 */
	private Integer cmdSeq = null;//used to make cmd id
	/**
	 * Selects whether received frames are handled as command replies or as remote-control events.
	 * It is read and written through getDeviceMode and setDeviceMode under initLock, and most
	 * command methods refuse to run unless the mode is MODE_NORMAL_CMD.
	 */
	enum DeviceMode{
		MODE_NORMAL_CMD(),     //normal mode
		MODE_REMOTE();              //remote contirl

		static final byte CODE_NONE=0;
		static final byte CODE_NORMAL_CMD=1;
		static final byte CODE_REMOTE=2;
		static final byte CODE_NORMAL = (byte) 0x00;
		static final byte CODE_PHOTO = (byte)0x01;
		static final byte CODE_REMOTE_OTHER = (byte)0x02;

		/**
		 * Mutable code stored on the enum constant itself, so every reference to that constant
		 * shares it. setDeviceMode writes it, and exitRemoteMode sends it back to the band.
		 */
		private byte code=0;

		byte getCode(){
			return code;
		}
	}

    /**
     * 内部同步健康数据的回调
     */
    interface BSGetHealthDataInternalListener {
        /**
         * Delivers the status of a health sync with the decoded sport and sleep lists. Both lists
         * are null on failure and empty when the band reports zero pages.
         */
        void onGetHealthData(EnumCmdStatus status, ArrayList<BSSportsData> sportsList, ArrayList<BSSleepData> sleepList);
    }

	/**
	 * Connection lifecycle callbacks passed to init. onConnect and onDisconnect come from GATT
	 * callbacks, onBind and onCheckDevType from the executor thread, and onFailToConnect from
	 * either. This class posts none of them to handler, so they run on whichever thread raised
	 * them.
	 */
	interface BSBandInternalCallback {
		void onBind();

		void onBluetoothError(BSBandSDKManager.EnumBleState state, String message);

		void onCheckDevType(BSDevFuncManager.BSDevFunc devFunc);

		void onConnect();

		void onDisconnect();

		void onFailToConnect();
	}

	/**
	 * Starts in normal command mode. enterRemoteMode switches it and exitRemoteMode restores it;
	 * the rest of this class reads it through getDeviceMode, under initLock.
	 */
	DeviceMode deviceMode = DeviceMode.MODE_NORMAL_CMD;
	/**
	 * Set after discovery when both the service matching wechatServiceUuid and the characteristic
	 * matching descriptorUuid were found. It is cleared when Bluetooth is found off or a bound
	 * link drops.
	 */
	boolean remoteMode = false;
	
	/**
	 * 1 while getWeChatAddress waits for a read, 0 otherwise. onCharacteristicRead stores the read
	 * value into lastReadValue only while this is 1.
	 */
	private int readMode = 0;
	/**
	 * Set once discovery has enabled notifications on the receive characteristic. receiveCmd
	 * returns null without waiting while it is false, and connect resets it for each new link.
	 */
	private boolean receiving = false;
	/**
	 * Set once discovery has found the send characteristic. sendBytes refuses to write while it is
	 * false, and connect resets it for each new link.
	 */
	private boolean ready = false;

	/**
	 * Single-thread executor for nearly all command work, so queued operations run one at a time
	 * in the order they were submitted. Each task blocks this thread for the whole send and reply
	 * wait, which can take several seconds.
	 */
	ExecutorService executor;
	
	private BSBandInternalCallback bandCallback;
	/**
	 * Created by init on the main looper. Most command results are posted here, so their listeners
	 * run on the main thread.
	 */
	Handler handler;
	/**
	 * Callback given to startScanBleDev. The scan thread reads this field at every restart, so a
	 * newer startScanBleDev call replaces the callback from the next restart on.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback;

	/**
	 * Thread that runs scanRunnable. A fresh Thread is created each time scanning starts, while
	 * the ScanRunnable object is created once and reused.
	 */
	private Thread scanThread=null;
	private ScanRunnable scanRunnable=null;

	private boolean connectPending = false;

	private ReentrantLock scanLock=null;

	/**
	 * Set by onCharacteristicWrite once the last queued packet of a frame has been written;
	 * sendBytes spins on it. It is volatile because the write callback runs on a different thread
	 * from the spinning command thread.
	 */
	private volatile boolean responseReady = false;
	/**
	 * Set on every successful packet write. sendBytes clears it and restarts its 3-second timer
	 * each time it sees it, so a long frame is not cut off as long as packets keep completing.
	 */
	private volatile boolean writeCompleted = false;

	/**
	 * Sport records gathered since the last sport head during parseDataDetail. It is recreated at
	 * the start of each full decode and flushed into sportsDataList when the next sport head or
	 * the end of the data is reached.
	 */
	private ArrayList<byte[]> recvBuffer;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
    // GATT-related variables
    private BluetoothGatt gatt;
	/**
	 * Characteristic found by descriptorUuid. getWeChatAddress reads it, and reports null while
	 * this field is null.
	 */
	private BluetoothGattCharacteristic characteristic;
	/**
	 * Characteristic that all command packets are written to; onServicesDiscovered chooses its
	 * write type.
	 */
	private BluetoothGattCharacteristic sendCharacteristic;
	/**
	 * Copy of pendingDevice, made on reaching state 3 or 4 and cleared on state 0.
	 * getConnectedDevice matches system GATT devices against its address and name.
	 */
	BSBluetoothDevice connectedDevice = null;
	/**
	 * Device passed to connect. It is held until setDevStatus copies it into connectedDevice, and
	 * cleared on states 0 and 4.
	 */
	private BSBluetoothDevice pendingDevice = null;
	/**
	 * Guards pendingPackets, which sendBytes fills on the command thread and onCharacteristicWrite
	 * drains on the GATT callback thread.
	 */
	private ReentrantLock lock;
	private ReentrantLock bleLock;
	/**
	 * Emptied under cmdQueueLock when a bound link drops and when isBluetoothReady finds the
	 * adapter off.
	 */
	private ArrayList<CmdItem> cmdQueue;
	private ReentrantLock cmdQueueLock;
	/**
	 * Packets from the second onward of the frame being written. onCharacteristicWrite removes and
	 * writes one packet per successful write. The list is cleared when a bound link drops or
	 * Bluetooth is off.
	 */
	private ArrayList<byte[]> pendingPackets;
	private ReentrantLock recvLock;
	/**
	 * One-slot mailbox. onDataReceived stores a complete unescaped reply here, and receiveCmd
	 * polls for it, takes it and resets it to null. It is volatile so the polling command thread
	 * sees the store made on recvExecutor.
	 */
	private volatile byte[] recvPacket=null;
	/**
	 * Bytes of the frame being assembled from notifications. A notification that starts with 0xC0
	 * restarts it, and any other notification is appended to it. receiveCmd resets it after taking
	 * a reply.
	 */
	private byte[] partialFrame=null;
	private ArrayList<byte[]> recvQueue;
	private ArrayList<byte[]> dataPackets;
	/**
	 * Decoded sport entries of the last full decode. parseDataDetail replaces it with a new list
	 * each time, so a list already handed to a listener is not changed by a later sync.
	 */
	private ArrayList<BSSportsData> sportsDataList;
	/**
	 * Decoded sleep entries, built and replaced in the same way as sportsDataList.
	 */
	private ArrayList<BSSleepData> sleepDataList;
	/**
	 * Listener of the most recent getHealthData call, set on the caller's thread before the task
	 * is queued. fetchHealthDataPage and several result paths deliver to this field instead of to
	 * the listener captured by the task.
	 */
	private BSGetHealthDataInternalListener healthDataListener;
	/**
	 * Separate single-thread executor used only by sendCmdAsync. Its commands still take turns
	 * with those on executor, because buildCmd is synchronized on this instance.
	 */
	private ExecutorService cmdExecutor;

	/**
	 * Device capabilities from the last successful checkDevType. Its commProtocol byte is passed
	 * to every frame that is built, and 0 is used while this field is null.
	 */
	BSDevFuncManager.BSDevFunc devFunc=null;
	
	private int packetTotal = 0;
	private int packetIndex = 0;

	private int retryCount = 0;

	/**
	 * Set by parseDataDetail to 2001, 2002 or 2003 according to which sleep head (0xFA, 0xFB or
	 * 0xFD bytes) it decoded last. It stays 2003 until a sleep head is seen.
	 */
	int devType=2003;
	/**
	 * Value stored by onCharacteristicRead while readMode is 1. getWeChatAddress clears it and
	 * then polls it, so it is volatile for that poll across threads.
	 */
	private volatile byte[] lastReadValue=null;
	/**
	 * Set by enterRemoteMode. onDataReceived posts click events to it while the device mode is
	 * MODE_REMOTE.
	 */
	private BSRemoteEventListener remoteEventListener=null;
	/**
	 * Guards deviceMode and its code in getDeviceMode and setDeviceMode. It is created in the
	 * constructor, while the other locks exist only after init.
	 */
	private ReentrantLock initLock;
	/**
	 * Held by parseDataDetail while it rebuilds the sport and sleep lists, and by the handler task
	 * that delivers them, so delivery cannot observe a decode that is half done.
	 */
	private ReentrantLock dataLock;

	/**
	 * Creates both executors and initLock, then reads six UUID strings from BSBandJniHelper into
	 * the static UUID fields. UUID.fromString throws IllegalArgumentException for a malformed
	 * string, so a bad config value makes getInstance fail. The Bluetooth objects and the
	 * remaining locks are created later, by init.
	 */
	private BSBandCore(Context context){
		this.context=context;
		cmdExecutor = Executors.newSingleThreadExecutor();
		executor = Executors.newSingleThreadExecutor();
		initLock=new ReentrantLock();
		serviceUuid= UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_DEVICE_UUID));
		wechatServiceUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_WECHAT_UUID));
		writeUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_SEND_UUID));
		writeCharUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_RECV_UUID));
		NOTIFY_CHARACTERISTIC_UUID=UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_RECV_DESCRIPTOR_UUID));
		descriptorUuid=UUID.fromString(BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_WECHAT_RECV_UUID));
	}

	/**
	 * Returns the single shared instance and constructs it on first use. The result cannot do
	 * Bluetooth work until init has returned true.
	 */
	static BSBandCore getInstance(Context context){
		if(instance==null){
			instance=new BSBandCore(context);
		}
		return instance;
	}

	/**
	 * Stores the callback and cache, creates handler on the main looper and fetches the system
	 * Bluetooth adapter. It returns false with no locks or queues created if either argument is
	 * null or no manager or adapter exists. The locks and lists that scanning, connecting and
	 * commands rely on exist only after a true return.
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

		// Builds the GATT callback before any connect can pass it to connectGatt. Calling init
		// again replaces the callback but keeps recvExecutor.
		initGatt();
		
		// Fresh locks and lists are created on every successful init, so a second init drops
		// anything queued before it.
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
	/**
	 * Single thread that handles raw notifications. It keeps frame reassembly in arrival order and
	 * off the GATT callback thread, and it is created once and kept across init calls.
	 */
	private ExecutorService recvExecutor;

	/**
	 * Creates recvExecutor on first use and a new BluetoothGattCallback. The callback's handlers
	 * drive connection state, service discovery, chained packet writes and the intake of
	 * notifications.
	 */
	private void initGatt(){
		if(recvExecutor==null){
			recvExecutor = Executors.newSingleThreadExecutor();
		}
		gattCallback = new BluetoothGattCallback() {
			@Override
			public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
				Logger.info(logTag, "onCharacteristicRead");
				// Only a successful read is used. On failure readMode stays 1 and getWeChatAddress
				// keeps waiting until its 3-second limit.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
					Logger.info(logTag, Logger.formatBytes(characteristic.getValue(),"read"));
                    // getWeChatAddress writes 1 into readMode while it waits. At any other time a
                    // read value is only logged.
                    if(readMode==1) {
						lastReadValue=characteristic.getValue();
                    }
				}
			}

			@Override
			public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				Logger.info(logTag, "onCharacteristicChanged");
				// The value is taken at callback time, so the queued task works on the bytes of
				// this notification and not on whatever the characteristic holds when the task
				// runs.
				final byte[] value = characteristic.getValue();
				Logger.info(logTag, Logger.formatBytes(value,"recv Ori"));
				// Handing every notification to the single recvExecutor keeps fragments in order.
				// onDataReceived depends on that order, because it appends each continuation to
				// the frame begun earlier.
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
				// A successful connect starts discovery on the gatt field that connect's posted
				// task assigned. If discovery cannot start, the link is dropped with disconnect,
				// and the stack then reports STATE_DISCONNECTED through this same method.
				if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
					boolean result = BSBandCore.this.gatt.discoverServices();
					Logger.info(logTag, "Attempting to start service discovery:" + result);
					if (!result) {
						gatt.disconnect();
					}
				} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
					// Closing releases the client of this link. connect always opens a new one
					// with connectGatt, so nothing reuses it.
					gatt.close();
					// The literal 2 is the connecting state written by connect.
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
					// Any other combination, such as a connected report with an error status,
					// tears the link down at once. States 2 and 3 are reported as a failed
					// connection, and every other state, 0 and 1 included, as a disconnect.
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

			// Walks every service and characteristic, setting up the one matching descriptorUuid,
			// the receive one matching writeCharUuid and the send one matching writeUuid. The link
			// counts as connected (state 3) only when ready and receiving were both set and
			// sendCharacteristic is known; otherwise it is dropped. A failed discovery status only
			// disconnects and leaves the reporting to onConnectionStateChange.
			@Override
			public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
				Logger.info(logTag, "onServicesDiscovered");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					boolean hasWechatService = false;
					boolean hasWechatRecv = false;
					for (final BluetoothGattService service : gatt.getServices()) {
						Logger.info(logTag, "----- service uuid : " + service.getUuid().toString());

						// Only noted here. Whether remote mode is possible is decided after the
						// walk, together with hasWechatRecv.
						if(service.getUuid().equals(wechatServiceUuid)){
							hasWechatService=true;
						}
						for (final BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
							Logger.info(logTag, "        chara uuid : " + characteristic.getUuid().toString());

							// The same characteristic object is kept for the reads in
							// getWeChatAddress.
							if (characteristic.getUuid().equals(descriptorUuid)) {
								BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
								BSBandCore.this.characteristic = characteristic;
								hasWechatRecv=true;
							}
							// Receive path: notifications are enabled locally, and the descriptor
							// write below asks the band to send them.
							if (characteristic.getUuid().equals(writeCharUuid)) {
								Logger.info(logTag, "        RECV chara uuid : " + characteristic.getUuid().toString());
								BSBandCore.this.gatt.setCharacteristicNotification(characteristic, true);
								// The notify or indicate choice follows the properties the
								// characteristic advertises. If neither is present, the descriptor
								// is written with whatever value it already holds.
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

								// receiving is set as soon as the descriptor write is issued,
								// without waiting for its completion callback.
								BSBandCore.this.receiving = true;
							}
							if (characteristic.getUuid().equals(writeUuid)) {
								Logger.info(logTag, "       SEND  chara uuid : " + characteristic.getUuid().toString());
								String property = BleUtils.getCharPropertie(characteristic.getProperties());
								Logger.warn(logTag, "\t\t\t--->property = " + property);
								// Write without response is used when the properties offer it,
								// otherwise write with response. If neither label appears, the
								// write type is left as it was.
								if (property.contains("WRITE_NO_RESPONSE")) {
									Logger.warn(logTag, "\t\t\t--->Bind Send = WRITE_TYPE_NO_RESPONSE");
									characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
								} else if (property.contains("WRITE_WITH_RESPONSE")) {
									Logger.warn(logTag, "\t\t\t--->Bind Send = WRITE_TYPE_DEFAULT");
									characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
								}
								// Stored only from this match, so a link without the send
								// characteristic never satisfies the check after the walk.
								BSBandCore.this.sendCharacteristic = characteristic;
								BSBandCore.this.ready = true;
							}
						}
					}
					// All three are needed: a write path, a notifying reply path and the stored
					// send characteristic.
					if(ready&&receiving&&sendCharacteristic!=null){
						Logger.info(logTag, "----- connect ok -----");
						setDevStatus(BSBandCore.STATE_CONNECTED);
						// remote mode needs both the wechat service and its receive characteristic
						BSBandCore.this.remoteMode=hasWechatService&&hasWechatRecv;
						if(bandCallback!=null)
							bandCallback.onConnect();
					}else{
						// Without the characteristics the attempt ends here. The failure is
						// reported only while the state is still 2 and a band callback exists; in
						// that case the state is reset first.
						gatt.disconnect();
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

			// Chains multi-packet frames: each successful write sends the next queued packet under
			// lock, and when none is left it marks the frame as fully written for sendBytes. A
			// failed write status sends nothing more and leaves responseReady false, so sendBytes
			// times out 3 seconds after the last completed write.
			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				Logger.debug(logTag, "onCharacteristicWrite status=" + status);
				super.onCharacteristicWrite(gatt, characteristic, status);
				if (status == BluetoothGatt.GATT_SUCCESS) {
					writeCompleted = true;
					lock.lock();
					// The check and the removal happen under one lock hold, so a packet cannot be
					// taken twice.
					if (!pendingPackets.isEmpty()) {
						byte[] pkgValue = pendingPackets.remove(0);
						Logger.info(logTag, Logger.formatBytes(pkgValue,"send more"));
						sendCharacteristic.setValue(pkgValue);
						BSBandCore.this.gatt.writeCharacteristic(sendCharacteristic);
					} else {
						// Reached after the last packet, or at once for a single-packet frame,
						// because then nothing was queued.
						responseReady = true;
					}
					lock.unlock();
				}
			}
		};

	}

	/**
	 * Stores the state and updates deviceStatus and the device fields to match. State 0 wipes the
	 * sequence seed and both devices, and 2 marks connecting. State 3 copies pendingDevice into
	 * connectedDevice but still reports connecting until bindDevice reaches state 4. State 4
	 * clears the seed, promotes pendingDevice if it is still set and reports connected. Value 1
	 * has no case, so only connectionState changes.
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
			// Reached from bindDevice on success, and from stopScanBleDev when a bound device is
			// still connected. In the second case pendingDevice is already null, so
			// connectedDevice is kept.
			case DATA_TYPE_SUMMARY:{
				Logger.info(logTag, "setDevStatus--->STATUS_BINDED");
				cmdSeq=null;
				if(pendingDevice!= null){
					connectedDevice= BSBluetoothDevice.copy(pendingDevice);
					pendingDevice=null;
				}
				deviceStatus= BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTED;
			}break;
		}
	}

	/**
	 * State 1 is reported as searching without deviceStatus being touched. The earlier status
	 * therefore comes back when stopScanBleDev moves the state away from 1.
	 */
	BSBluetoothDevice.BSDeviceStatus getDevStatus(){
		if(connectionState==stateSearching){
			return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_SEARCHING;
		}
		return deviceStatus;
	}

	/**
	 * Checks the adapter and, as a side effect, resets state when it is unusable. With no adapter
	 * it stops the scan loop and resets to state 0. With the adapter off it also clears queued
	 * commands and packets and turns remote mode off. getCmdStatus calls it before every command,
	 * so switching Bluetooth off is noticed at the next command or scan step.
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
	 * Stops and then starts a scan with the same callback. ScanRunnable uses it both to begin and
	 * to refresh scanning, and stopping first lets a callback that is already registered start
	 * again.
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
     * Keeps a scan going: it restarts scanning on entry and then every intervalMs, checking
     * running and isBluetoothReady every 10 ms. With the default 900 ms, the loop sleeps 90 times
     * between restarts. Each periodic restart writes state 1, so the searching status appears only
     * after the first interval. An interrupt ends the loop with a printed stack trace.
     */
    private class ScanRunnable implements Runnable {
        private int intervalMs = 9 * 100;
        private final int scanStep = 10;
        private int elapsed = 0;
        private boolean running = true;

        public ScanRunnable() {

        }

        /**
         * Intervals below 10 ms are raised to 10, one sleep step; startScanBleDev uses the default
         * constructor.
         */
        public ScanRunnable(int interval) {
            intervalMs = Math.max(10, interval);
        }

        @Override
        public void run() {
            //开始扫描
            restartLeScan(scanCallback);
            elapsed = 0;
            try {
                // The loop ends within one 10 ms step after stopScanBleDev or isBluetoothReady
                // sets running to false, or as soon as the adapter is found unusable.
                while (running && isBluetoothReady()) {
                    //超过一定时间重新扫描
                    if (elapsed >= intervalMs) {
                        // Restarting the count here gives a full interval between restarts,
                        // whatever happened in between.
                        elapsed = 0;
                        restartLeScan(scanCallback);
                        setDevStatus(STATE_CONNECTING);
                    }

                    //步进时间
                    elapsed += scanStep;
                    Thread.sleep(scanStep);
                }
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
       }
    }

	/**
	 * Returns false when Bluetooth is unusable. The callback is replaced first, so a call while a
	 * scan thread is already running only swaps the callback for the next restart and returns
	 * true. Otherwise it creates the runnable on first use, marks it running and starts a new
	 * thread. The interval of a reused runnable carries over.
	 */
	public boolean startScanBleDev(BluetoothAdapter.LeScanCallback callback){
		if(!isBluetoothReady())
			return false;
		this.scanCallback=callback;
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
	/**
	 * Asks the loop to stop and stops the LE scan at once. If the state was 1 it is restored: a
	 * device still connected at GATT level gives 4 when deviceStatus says connected and 3
	 * otherwise, and 0 when no such device is found.
	 */
	public void stopScanBleDev(){
		if(scanThread!=null&&scanThread.isAlive())
			scanRunnable.running=false;
		stopLeScan(scanCallback);
		if(connectionState==stateSearching){
			setDevStatus(getConnectedDevice()!=null?(deviceStatus.equals(BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTED)? DATA_TYPE_SUMMARY:STATE_CONNECTED):stateNone);
		}
	}

	/**
	 * Starts a connection only with Bluetooth on and the state 0 or 1. It stops scanning first; a
	 * null or empty address then returns false before any state change. Otherwise the state
	 * becomes 2, the device is remembered and connectGatt runs on the main looper without
	 * auto-connect. The outcome arrives later through the GATT callback, so true means that the
	 * attempt started, not that the band is connected.
	 */
	boolean connect(final BSBluetoothDevice device) {
		if (isBluetoothReady()&&(connectionState== stateNone||connectionState==stateSearching)) {
			stopScanBleDev();
			// stopScanBleDev turns state 1 into 3 or 4 when getConnectedDevice still finds the
			// remembered device. In that case a link already exists and no new one is opened.
			if(connectionState!=stateNone)
				return false;
			// Cleared so that onServicesDiscovered decides afresh whether this link has both
			// characteristics.
			this.ready = false;
			this.receiving = false;
			final String address=device.getmAddress();
			if(address==null||address.length()<=0)
				return false;
			setDevStatus(2);
			this.pendingDevice=device;
			// gatt is assigned inside the posted task, so it is set before discovery runs in
			// onConnectionStateChange, though not necessarily when connect returns.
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
	 * Only asks the stack to disconnect. State changes, queue clearing and callbacks come later
	 * from onConnectionStateChange. Returns false when Bluetooth is unusable or no link was ever
	 * opened.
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
		// Pre-increment: a seed of 0x01FF makes the next command carry 0x0200, that is bytes 0x02
		// and 0x00. Going past 0xFFFF wraps in the bytes, because intToBytes keeps only the low 16
		// bits.
		if(cmdSeq==null){
			return new byte[]{0,0};
		}else{
			cmdSeq++;
			return intToBytes(cmdSeq);
		}
	}
	/**
	 * Numbers the command with nextSeqBytes and delegates. Both methods are synchronized, so
	 * taking the sequence number and doing the exchange happen under one lock.
	 */
	private synchronized CmdItem buildCmd(byte startCode, byte errorCode, byte errorDetailCode, ArrayList<Byte> payload,int timeoutMs) throws CmdException{
		return buildCmd(startCode,nextSeqBytes(),errorCode,errorDetailCode,payload,timeoutMs);
	}
	/**
	 * Builds and sends one command and blocks for its reply. It returns null when getCmdStatus
	 * reports Bluetooth off or no link in state 3 or 4, and also when sendAndReceive returns null.
	 * Being synchronized on the instance, commands from executor and cmdExecutor never overlap on
	 * the link. Timeouts and empty frames surface as CmdException.
	 */
	synchronized CmdItem buildCmd(byte startCode,byte[] seq, byte errorCode, byte errorDetailCode, ArrayList<Byte> payload,int timeoutMs) throws CmdException{
		if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED))
			return null;

		CmdItem item = new CmdItem();
		item.setStartCode(startCode);
		item.setModuleId((byte)0);
		// seq must hold at least two bytes: byte 0 becomes the command id and byte 1 the reserved
		// field, while module id is always 0.
		item.setCommandId(seq[0]);
		item.setReserved(seq[1]);
		item.setErrorCode(errorCode);
		item.setErrorDetail(errorDetailCode);
		item.setPayloadList(payload);
		// The frame format depends on the protocol byte of the capabilities found by checkDevType,
		// and 0 is used before those are known.
		item.buildFrame(devFunc!=null?devFunc.commProtocol:(byte)0);

		return sendAndReceive(item.getFrameBytes(),true,timeoutMs);
	}
	private synchronized CmdItem buildCmd(byte startCode, byte errorCode, byte errorDetailCode, byte[] payload,int timeoutMs) throws CmdException{
		return buildCmd(startCode,nextSeqBytes(),errorCode,errorDetailCode,payload,timeoutMs);
	}
	/**
	 * Same as the list overload, except that the payload is stored as a raw array, for callers
	 * that already hold bytes.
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
		item.buildFrame(devFunc!=null?devFunc.commProtocol:(byte)0);

		return sendAndReceive(item.getFrameBytes(),true,timeoutMs);
	}
    static UUID notifyUuid = null;

    interface BSAtrInternalListener {
        void onATR_Async(EnumCmdStatus status, ArrayList<Byte> data);
    }

    interface BSSeInternalListener {
        void onSwitchSE_Async(EnumCmdStatus status, boolean openSE);
    }

    /**
     * Result hook for sendCmdAsync: cmd is the parsed reply when the status is success and null
     * otherwise.
     */
    private interface BSCmdCallback {
        void onCmdResponse(EnumCmdStatus status, CmdItem cmd);
    }

    // 数据通信
    // 发送命令
    private void sendCmdAsync(final byte mod, final byte cmd, final byte sub, final ArrayList<Byte> sendPayload, final int timeout_ms, final BSCmdCallback callback, final boolean callback_in_UI_thread) {
        // Runs on cmdExecutor rather than executor. Timeout and parameter errors call back
        // directly on that thread, whatever callback_in_UI_thread says, and other CmdException
        // types do not call back at all. A null reply means not connected; any other item is
        // passed on as succeeded, without its error fields being checked.
        cmdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem cmdItem = null;

                try {
                    cmdItem = buildCmd(mod, cmd, sub, sendPayload, timeout_ms);
                }  catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            if (callback != null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                            }
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            if (callback != null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                            }
                            return;
                        default:
                            break;
                    }

                    return;
                }

                Logger.print("BSBandCore", "cmd == null " + (cmdItem == null));

                if (callback_in_UI_thread) {
                    final CmdItem callbackItem = cmdItem;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callbackItem == null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                            else {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, callbackItem);
                            }
                        }
                    });
                }
                else {
                    if (cmdItem == null) {
                        callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                    }
                    else {
                        callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, cmdItem);
                    }
                }
            }
        });
    }

    // 发送字节流
    private boolean sendBytes(byte[] bytes, boolean escape) throws CmdException {
        // Refuses without an error when there is no link, the send path is not ready or the state
        // is not 3 or 4. sendAndReceive turns that false into a null reply.
        if (gatt == null || !ready || sendCharacteristic == null || (connectionState != 4 && connectionState != STATE_CONNECTED)) {
            return false;
        }

        Logger.print("BSBandCore", "sendBytes");

        // Empty input is a parameter error rather than a refusal, so listeners receive it as
        // SEND_INFO_INCORRECT.
        if (bytes == null || bytes.length == 0) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_PARAMS_ERROR);
        }

        // Escaping comes before splitting, so the 20-byte pieces are cut from the escaped bytes
        // with their 0xC0 delimiters.
        if (escape) {
            bytes = this.escapeBytes(bytes);
        }

        Logger.print("BSBandCore", Logger.formatBytes(bytes, "Send"));

        // Example: a 45-byte escaped frame gives 3 packets of 20, 20 and 5 bytes. The first is
        // written below, and the other two wait in pendingPackets for onCharacteristicWrite.
        int length = bytes.length;
        // BLE writes are split into packets of at most 20 bytes
        int frameCount = (int) Math.ceil((float) length / 20);

        // Both flags are cleared before the first write, so a completion from an earlier frame
        // cannot end this wait.
        writeCompleted = false;
        responseReady = false;

        byte[] firstPacket = null;
        long currentTime;

        if (frameCount > 1) {
            for (int i = 0; i < frameCount; ++i) {
                // Length of packet i is what remains from offset i*20, capped at 20; for the
                // 45-byte example the third packet is 45-40 = 5 bytes.
                int packetLength = length - i * 20;

                if (packetLength > 20) {
                    packetLength = 20;
                }

                int leftIndex = i * 20;
                int rightIndex = leftIndex + packetLength;

                byte[] packet = Arrays.copyOfRange(bytes, leftIndex, rightIndex);

                if (i == 0) {
                    firstPacket = Arrays.copyOf(packet, packet.length);
                    continue;
                }

                // Queued under lock, the same lock onCharacteristicWrite holds when it takes
                // packets off.
                lock.lock();
                pendingPackets.add(packet);
                lock.unlock();
            }

            currentTime = SystemClock.elapsedRealtime();
            Logger.print("BSBandCore", Logger.formatBytes(firstPacket, "send detail"));

            // Only the first packet is written here; onCharacteristicWrite chains the rest.
            sendCharacteristic.setValue(firstPacket);
            gatt.writeCharacteristic(sendCharacteristic);
        } else {
            bytes = Arrays.copyOf(bytes, length);
            currentTime = SystemClock.elapsedRealtime();

            Logger.print("BSBandCore", Logger.formatBytes(bytes, "send detail"));

            sendCharacteristic.setValue(bytes);
            gatt.writeCharacteristic(sendCharacteristic);
        }

        // each completed packet write restarts the timeout
        while (!responseReady) {
            // 3000 ms without a completed packet write ends the wait. The timeout passed to
            // buildCmd applies only to the reply that comes after.
            if (SystemClock.elapsedRealtime() - currentTime >= 3000L) {
                break;
            }

            if (writeCompleted) {
                writeCompleted = false;
                currentTime = SystemClock.elapsedRealtime();
            }
        }

        // The timeout becomes a CmdException, which the command methods report as
        // CMD_STATUS_CMD_TIMEOUT.
        if (!responseReady) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_TIMEOUT);
        }

        return true;
    }

    // 发送命令、等待应答
    private CmdItem sendAndReceive(byte[] bytes, boolean escape, int timeout_ms) throws CmdException {
        // A refused send returns null, which callers report as not connected. Only a frame whose
        // write completed goes on to wait for a reply.
        if (!sendBytes(bytes, escape)) {
            return null;
        }

        return receiveCmd(timeout_ms);
    }

    // 等待应答
    private CmdItem receiveCmd(int timeout_ms) throws CmdException {
        // Same link check as sendBytes plus the receive path. When it fails, null is returned
        // without waiting.
        if (gatt == null || !receiving || (connectionState != 4 && connectionState != STATE_CONNECTED)) {
            return null;
        }

        long currentTime = SystemClock.elapsedRealtime();

        // Busy-polls recvPacket for up to timeout_ms milliseconds. A reply that onDataReceived
        // stored before this loop began is taken at once.
        while (SystemClock.elapsedRealtime() - currentTime < timeout_ms) {
            if (recvPacket != null) {
                break;
            }
        }

        byte[] packet = recvPacket;

        if (packet == null) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_TIMEOUT);
        }

        byte[] bytes = Arrays.copyOf(packet, packet.length);
        Logger.print("BSBandCore", "recvBytes--->" + Logger.formatBytes(bytes, "Recv"));

        // Both are reset after the reply is taken, so the next frame starts from nothing.
        recvPacket = null;
        partialFrame = null;

        // Parsing works on the unescaped bytes, whose 0xC0 delimiters unescapeBytes has already
        // removed.
        return CmdItem.parseFrame(bytes);
    }

    // 接收数据原始字节流
    private void onDataReceived(byte[] bytes) {
        // Empty notifications carry nothing and leave the frame being built untouched.
        if (bytes == null || bytes.length == 0) {
            return;
        }

        // A notification whose first byte is 0xC0 and that has more bytes starts a new frame and
        // drops any half-built one. A lone 0xC0 counts as a continuation, so a closing delimiter
        // that arrives by itself completes the frame.
        if (bytes[0] == (byte)0xC0 && bytes.length > 1) {
            partialFrame = bytes;
        }
        else {
            // Continuations that arrive before any frame was started are discarded.
            if (partialFrame == null) {
                return;
            }

            byte[] mixedBytes = new byte[partialFrame.length + bytes.length];
            System.arraycopy(partialFrame, 0, mixedBytes, 0, partialFrame.length);
            System.arraycopy(bytes, 0, mixedBytes, partialFrame.length, bytes.length);

            partialFrame = mixedBytes;
        }

        // Frames under 9 bytes, delimiters included, are not yet checked for completion.
        if (partialFrame.length < 9) {
            return;
        }

        // A trailing 0xC0 completes the frame. Example: notifications of 20 and 3 bytes, the
        // second ending in 0xC0, give a 23-byte frame that is handled now.
        if (partialFrame[partialFrame.length - 1] == (byte)0xC0) {
            // In remote mode frames are consumed as events and never reach recvPacket.
            // exitRemoteMode depends on this, which is why it switches modes before it sends.
            if (DeviceMode.MODE_REMOTE.equals(getDeviceMode())) {
                bytes = unescapeBytes(partialFrame);

                // Only an unescaped frame of at least 12 bytes is parsed; the event fields come
                // from payload bytes 0 to 2.
                if (bytes != null && bytes.length >= 12) {
                    CmdItem item = CmdItem.parseFrame(bytes);

                    if (!item.isSuccess()) {
                        return;
                    }

                    final byte mod = (byte) (item.getPayloadList().get(0) & 0x00FF);
                    final byte cmd = (byte) (item.getPayloadList().get(1) & 0x00FF);
                    final byte code = (byte) ( item.getPayloadList().get(2) & 0x00FF);

                    // Only module 0x43 with command 0x03 counts as an event, and only codes 0 and
                    // 1 raise a click, posted to the main thread.
                    if (mod == (byte) 0x43 && cmd == (byte) 0x03 && remoteEventListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0x00 || code == 0x01) {
                                    remoteEventListener.onRemoteEvent(BSRemoteMode.RemoteEvent.REMOTE_EVENT_CLICK);
                                }
                            }
                        });
                    }
                }

                return;
            }

            // Outside remote mode the complete frame becomes the pending reply. partialFrame stays
            // as it is until receiveCmd clears it.
            recvPacket = unescapeBytes(partialFrame);
        }
    }

    // 转义
    private byte[] escapeBytes(byte[] bytes) {
        // Each 0xC0 becomes 0xDB 0xDC and each 0xDB becomes 0xDB 0xDD, then 0xC0 is added at both
        // ends. Example: 01 C0 DB becomes C0 01 DB DC DB DD C0. unescapeBytes reverses this.
        int length = bytes.length;
        ArrayList<Byte> payload = new ArrayList<>();

        for (int i = 0; i < length; i += 1) {
            if (bytes[i] == (byte) 0xC0) {
                payload.add((byte) 0xDB);
                payload.add((byte) 0xDC);

                continue;
            } else if (bytes[i] == (byte) 0xDB) {
                payload.add((byte) 0xDB);
                payload.add((byte) 0xDD);

                continue;
            }

            payload.add(bytes[i]);
        }

        payload.add(0, (byte) 0xC0);
        payload.add((byte) 0xC0);

        length = payload.size();
        bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            bytes[i] = payload.get(i);
        }

        return bytes;
    }

    /**
     * @函数功能: 解码数据帧
     */
    private byte[] unescapeBytes(byte[] bytes) {
        // Drops every 0xC0 and turns DB DC into C0 and DB DD into DB. A 0xDB in the last position
        // has no follower and is kept as it is. Example: C0 01 DB DC 02 C0 gives 01 C0 02.
        int length = bytes.length;
        ArrayList<Byte> payload = new ArrayList<>();

        for (int i = 0; i < length; i += 1) {
            if (bytes[i] == (byte) 0xC0) {
                continue;
            } else if (bytes[i] == (byte) 0xDB && i < length - 1) {
                if (bytes[i + 1] == (byte) 0xDC) {
                    payload.add((byte) 0xC0);
                    i++;
                    continue;
                }

                if (bytes[i + 1] == (byte) 0xDD) {
                    payload.add((byte) 0xDB);
                    i++;
                    continue;
                }

                // an escape byte with an unknown follower is dropped
                continue;
            }

            payload.add(bytes[i]);
        }

        length = payload.size();
        bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            bytes[i] = payload.get(i);
        }

        return bytes;
    }

    // 查询设备类型
    void checkDevType() {
        // devFunc is cleared before the query, so the query itself, and any command built before
        // the result arrives, use protocol byte 0.
        devFunc = null;

        // Results go straight to bandCallback on the executor thread, and a null argument means
        // failure.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem item = null;

                try {
                    // 0xAC, 0x20 and 0x01 fill the start, error and error-detail slots of the
                    // frame; there is no payload and the reply wait is 3 seconds.
                    item = buildCmd((byte) 0xAC, (byte) 0x20, (byte) 0x01, (ArrayList<Byte>) null, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    bandCallback.onCheckDevType(null);

                    return;
                }

                // A null reply (no link, or a refused send) and a reply that fails checkResponse
                // both count as an unknown type.
                if (item == null || !item.checkResponse((byte) 0xAC)) {
                    bandCallback.onCheckDevType(null);
                    return;
                }

                // Payload length from the reply's two length bytes, high byte first: 0x01 and 0x20
                // give 288.
                int length = ((item.getLengthHigh() << 8) & 0xFF00) + (item.getLengthLow() & 0x00FF);
                BSDevFuncManager.BSDevFunc func = BSDevFuncManager.parseDevFunc(item.getRawPayload(), length);

                // A capability set that parseDevFunc marks as incomplete is treated the same as
                // none.
                if (func == null || !func.completeCmd) {
                    bandCallback.onCheckDevType(null);
                    return;
                }

                Logger.print("BSBandCore", "onCheckDevType--->" + func.toDetailString());

                // Stored before the callback runs, so commands started from onCheckDevType already
                // use the new protocol byte.
                devFunc = func;
                bandCallback.onCheckDevType(func);
            }
        });
    }

    /**
     * Sends 0x02 followed by devCode and waits up to 25 seconds for the band's answer. Success
     * moves to state 4 and fires onBind. A rejected reply or a CmdException resets to state 0,
     * fires onFailToConnect and drops the link. A null reply, meaning no link in state 3 or 4,
     * fires nothing. Every callback runs on the executor thread.
     */
    void bindDevice(final byte[] devCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem item = null;
                ArrayList<Byte> devInfo = new ArrayList<>();
                devInfo.add((byte) 0x02);

                for (byte b : devCode) {
                    devInfo.add(b);
                }

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x05, devInfo, 25000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    // The state is reset before disconnect, so the STATE_DISCONNECTED event that
                    // follows finds state 0 and reports nothing more.
                    setDevStatus(0);
                    bandCallback.onFailToConnect();
                    disconnect();

                    return;
                }

                if (item != null) {
                    if (item.isSuccess()) {
                        // The literal 4 is the bound state, and setDevStatus clears cmdSeq while
                        // entering it.
                        setDevStatus(4);
                        bandCallback.onBind();
                    } else {
                        setDevStatus(0);
                        bandCallback.onFailToConnect();
                        disconnect();
                    }
                }
            }
        });
    }

    /**
     * Blocking, on the caller's thread: sends option 0x02 when turnOn is true and 0x01 otherwise,
     * and returns whether the band accepted it. With turnOn the reply must also be exactly 2
     * bytes, which seed cmdSeq; otherwise cmdSeq is cleared. It returns false in remote mode, on
     * any exception, without a link, or on a rejected reply.
     */
    synchronized boolean querySe(boolean turnOn, int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return false;
        }

        byte option = turnOn ? (byte)0x02 : (byte)0x01;
        CmdItem item = null;

        try {
            item = buildCmd((byte) 0x01, (byte) 0x01, option, (ArrayList<Byte>) null, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return false;
        }

        if (item == null || !item.isSuccess()) {
            return false;
        }

        if (turnOn) {
            if (item.getRawPayload() == null || item.getRawPayload().length != 2) {
                return false;
            }

            // Big-endian seed: reply bytes 0x12 0x34 give cmdSeq 0x1234, so the next command
            // carries 0x1235.
            int high = (item.getPayloadList().get(0) << 8) & 0xFF00;
            int low = item.getPayloadList().get(1) & 0x00FF;
            cmdSeq = high | low;
        }
        else {
            // With sequencing off, later commands go back to sequence bytes 0,0.
            cmdSeq = null;
        }

        return true;
    }

    /**
     * Asynchronous form of querySe: the same request and cmdSeq update, with the outcome posted to
     * the listener. A successful on-switch whose reply is not exactly 2 bytes is reported as
     * RECV_INFO_INCORRECT and leaves cmdSeq unchanged. Exception types other than timeout and
     * parameter error end the task without a callback.
     */
    synchronized void switchSe(final boolean enable, final int timeout_ms, final BSSeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false);
                            }
                        }
                    });

                    return;
                }

                CmdItem item = null;
                byte option = enable ? (byte)0x02 : (byte)0x01;

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x01, option, (ArrayList<Byte>) null, timeout_ms);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false);
                                    }
                                }
                            });
                            return;
                        default:
                            break;
                    }

                    return;
                }

                // A null reply here means the link was not in state 3 or 4 or the send was
                // refused.
                if (item == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess()) {
                    if (enable) {
                        // The seed is taken only from a 2-byte reply; any other length leaves the
                        // previous cmdSeq in place.
                        if (item.getRawPayload() == null || item.getRawPayload().length != 2) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, enable);
                                    }
                                }
                            });

                            return;
                        }

                        int high = (item.getPayloadList().get(0) << 8) & 0xFF00;
                        int low = item.getPayloadList().get(1) & 0x00FF;
                        cmdSeq = high | low;
                    } else {
                        cmdSeq = null;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, enable);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking request with error-detail 0x03 and no payload; it returns the reply payload. It
     * returns null in remote mode, on any exception, without a link or on a rejected reply, so a
     * caller cannot tell these cases apart.
     */
    synchronized ArrayList<Byte> getAtr(int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return null;
        }

        CmdItem item = null;

        try {
            item = buildCmd((byte)0x01, (byte)0x01, (byte)0x03, (ArrayList<Byte>) null, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return null;
        }

        if (item == null || !item.isSuccess()) {
            return null;
        }

        return item.getPayloadList();
    }

    /**
     * Asynchronous form of getAtr that reports through handler. On success the listener gets the
     * reply's payload list; on any failure it gets null.
     */
    synchronized void requestAtrAsync(final int timeout_ms, final BSAtrInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });

                    return;
                }

                final CmdItem item;

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x01, (byte) 0x03, (ArrayList<Byte>) null, timeout_ms);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onATR_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onATR_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });
                            return;
                        default:
                            break;
                    }

                    return;
                }

                if (item == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, item.getPayloadList());
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking pass-through: sends the caller's payload with error-detail 0x04 and returns the
     * reply payload. It returns null in remote mode, for a null or empty payload, on any
     * exception, without a link and on a rejected reply.
     */
    synchronized ArrayList<Byte> sendRawPayload(final ArrayList<Byte> payload, final int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return null;
        }

        if (payload == null || payload.isEmpty()) {
            return null;
        }

        CmdItem item = null;

        try {
            item = buildCmd((byte)0x01, (byte)0x01, (byte)0x04, payload, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return null;
        }

        if (item == null || !item.isSuccess()) {
            return null;
        }

        return item.getPayloadList();
    }
    static UUID characteristicUuid = null;


    // Assembles a raw command item from the given payload.
    synchronized void sendRawCmd(ArrayList<Byte> listP) {
        if (!isBluetoothReady() || connectionState != 4 || listP == null) {
            return;
        }

        CmdItem cmdItem = new CmdItem();
        cmdItem.setStartCode((byte) 0x01);
        cmdItem.setModuleId((byte) 0x00);
        byte[] seqBytes = nextSeqBytes();
        cmdItem.setCommandId(seqBytes[0]);
        cmdItem.setReserved(seqBytes[1]);
        cmdItem.setErrorCode((byte) 0x00);
        cmdItem.setErrorDetail((byte) 0x04);
        cmdItem.setPayloadList(listP);
        cmdItem.buildFrame(devFunc != null ? devFunc.commProtocol : (byte) 0);
    }


    /**
     * Receives the outcome of sendApduAsync. data is the reply payload on success and null
     * otherwise.
     */
    interface BSApduInternalListener {
        void onAPDU_Async(EnumCmdStatus status, ArrayList<Byte> data);
    }

    /**
     * Posts the outcome of one pass-through exchange of the same kind as sendRawPayload, but it
     * does not check listP itself. Exception types other than timeout and parameter error end the
     * task without a callback.
     */
    synchronized void sendApduAsync(final ArrayList<Byte> listP, final int timeout, final BSApduInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }

                final CmdItem cmdItem;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x01, (byte) 0x04, listP, timeout);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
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
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                } else {
                    if (cmdItem.isSuccess()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, cmdItem.getPayloadList());
                                }
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    interface BSGetFirmVersionInternalListener {
        void onGetFirmVersion(EnumCmdStatus status, int main, int minor, int beta);
    }

    /**
     * Requests AA 02 00 plus checksum and accepts a reply starting AA 82 03, whose next three
     * bytes are the main, minor and beta numbers: AA 82 03 01 02 05 gives 1, 2 and 5. Every
     * failure reports -1 for all three.
     */
    private void getFirmVersion(final BSGetFirmVersionInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, -1, -1, -1);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x02);
                listReq.add((byte)0x00);
                // appendChecksum extends the list in place, so the checksum is sent as the last
                // payload byte.
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, -1, -1, -1);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, -1, -1, -1);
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
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, -1, -1, -1);
                            }
                        }
                    });

                } else {
                    Logger.info("BSBandCore", "onCmdRes--->" + (cmdItem == null ? "" : Logger.formatByteList(cmdItem.getPayloadList(), "version")));

                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x82
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x03
                    ) {
                        // Each byte is masked to 0-255, so a number byte of 0x80 gives 128 and not
                        // a negative value.
                        final int main = cmdItem.getPayloadList().get(3) & 0xff;
                        final int minor = cmdItem.getPayloadList().get(4) & 0xff;
                        final int beta = cmdItem.getPayloadList().get(5) & 0xff;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, main, minor, beta);
                                }
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, -1, -1, -1);
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    interface BSSetUserInfoInternalListener {
        void onSetUserInfo(EnumCmdStatus status);
    }

    /**
     * Sends the request built by userInfo.buildCommand plus a checksum; success needs a reply
     * starting AA 85 0E. userInfo must not be null, because buildCommand is called on it inside
     * the task.
     */
    synchronized void setUserInfo(final BSUserInfo userInfo, final BSSetUserInfoInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = userInfo.buildCommand();
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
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
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }
                        }
                    });

                } else {
                    // The reply must echo the command family and length, AA 85 0E; a successful
                    // frame with any other first three bytes counts as a bad reply.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x85
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0e
                    ) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                }
                            }
                        });

                    } else {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    interface BSSetAlarmInternalListener {
        void onSetAlarm(EnumCmdStatus status);
    }

    /**
     * Sends alarm.buildPacket plus a checksum and expects a reply starting AA 86 0D. When isFromUI
     * is false, the not-connected, success and bad-reply results are delivered directly on the
     * executor thread instead of through handler. Remote mode and exceptions are always posted.
     */
    synchronized void setAlarm(final BSBandInfo alarm, final boolean isFromUI, final BSSetAlarmInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = alarm.buildPacket();
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                if (cmdItem == null) {
                    // The isFromUI flag chooses the thread for this and the later results: handler
                    // for true, the executor thread for false.
                    if (isFromUI) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    }

                } else {
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x86
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0D
                    ) {
                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        }

                    } else {

                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        }
                    }
                }
            }
        });
    }

    interface BSGetUserInfoInternalListener {
        void onGetUserInfo(EnumCmdStatus status, BSUserInfo userInfo);
    }

    /**
     * Requests AA 07 00 plus a checksum. A reply starting AA 87 0E is decoded by
     * BSUserInfo.parseCommand, and a decode failure is reported as RECV_INFO_INCORRECT with null
     * user info.
     */
    synchronized void getUserInfo(final BSGetUserInfoInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x07);
                listReq.add((byte)0x00);
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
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
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                } else {
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x87
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0E
                    ) {
                        final BSUserInfo userInfo = new BSUserInfo();
                        // The whole payload, header bytes included, is handed to parseCommand.
                        if (userInfo.parseCommand(cmdItem.getPayloadList())) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, userInfo);
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                    }
                                }
                            });
                        }

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    interface BSGetAlarmInternalListener {
        void onGetAlarm(EnumCmdStatus status, BSBandInfo alarm);
    }

    /**
     * Requests AA 08 00 plus a checksum; a reply starting AA 88 0D is decoded by
     * BSBandInfo.parsePacket. As with setAlarm, isFromUI false delivers the connection and decode
     * outcomes on the executor thread.
     */
    synchronized void getAlarm(final boolean isFromUI, final BSGetAlarmInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x08);
                listReq.add((byte)0x00);
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }


                if (cmdItem == null) {
                    if (isFromUI) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                        }
                    }

                } else {
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x88
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0D
                    ) {
                        final BSBandInfo alarm = new BSBandInfo();
                        // A reply with the right header whose body parsePacket rejects is reported
                        // as RECV_INFO_INCORRECT with a null alarm.
                        if (alarm.parsePacket(cmdItem.getPayloadList())) {
                            if (isFromUI) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, alarm);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, alarm);
                                }
                            }
                        } else {
                            if (isFromUI) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        }

                    } else {
                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 内部设置时间的回调
     */
    interface BSSetTimeInternalListener {
        void onSetDeviceTime(EnumCmdStatus status);
    }

    /**
     * 内部获取时间的回调
     */
    interface BSGetTimeInternalListener {
        /**
         * date is null on every failure. On success it is the band's clock, read in the phone's
         * default time zone.
         */
        void onGetDeviceTime(EnumCmdStatus status, Date date);
    }




    // Index of the next health data page to request
    private int pageIndex = 0;
    // Number of health data pages reported by the band
    private int pageCount = 0;
    /**
     * Pages still expected in the current sync. parseDataDetail decrements it for each page and
     * runs the full decode when it reaches 0.
     */
    private int reportedPageCount = 0;

    /**
     * Payload of each received page, without its first 3 bytes and its last byte. The pages are
     * joined only at decode time.
     */
    private ArrayList<byte[]> receivedDataPages;


    /**
     * Sends the phone's current local time as BCD, with the weekday counted from Monday, and
     * expects a reply starting AA 8A 07. Exception types other than timeout and parameter error
     * end the task without a callback.
     */
    synchronized void setDeviceTime(final BSSetTimeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                        }
                    });
                    return;
                }

                Time time = new Time(Time.getCurrentTimezone());
                time.setToNow();
                // Only the last two digits of the year are sent.
                int year = time.year % 100;
                // android.text.format.Time counts months from 0, and the value sent counts from 1.
                int month = 1 + time.month;
                int day = time.monthDay;
                // Time.weekDay counts from 0 for Sunday; the band counts from 0 for Monday, so
                // Monday is sent as 0 and Sunday as 6.
                int week = (time.weekDay + 6) % 7;
                int hour = time.hour;
                int minute = time.minute;
                int second = time.second;

                Logger.log("BSBandCore", "setBandTime--->"+year+" "+month+" "+day+" "+hour+" "+minute+" "+second+" "+week);

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte) 0xaa);
                data.add((byte) 0x0a);
                data.add((byte) 0x07);
                // Each time field is sent as BCD
                data.add(Byte.parseByte(Integer.toString(year), 16));
                data.add(Byte.parseByte(Integer.toString(month), 16));
                data.add(Byte.parseByte(Integer.toString(day), 16));
                // Reading the decimal digits as hex gives the BCD byte: hour 14 becomes "14",
                // which parsed in base 16 is 0x14. Each field is below 100, so its two digits fit
                // in one byte.
                data.add(Byte.parseByte(Integer.toString(hour), 16));
                data.add(Byte.parseByte(Integer.toString(minute), 16));
                data.add(Byte.parseByte(Integer.toString(second), 16));
                data.add(Byte.parseByte(Integer.toString(week), 16));
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    ret = buildCmd(highCMD, lowCMD, target, data, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                }
                            });
                            return;
                    }
                    return;
                }
                // A null reply is reported as not connected; a reply with an error status or with
                // the wrong header is reported as a bad reply.
                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payload = ret.getPayloadList();
                    int h = payloadByte(payload, 0);
                    int l = payloadByte(payload, 1);
                    int seg = payloadByte(payload, 2);
                    // Payload bytes 0 to 2 must be AA 8A 07. payloadByte gives -1 for a byte that
                    // is not there, so a short reply fails this check instead of throwing.
                    if (h == 0xaa && l == 0x8a && seg == 0x07) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        });
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests AA 0B 00 plus a checksum. A reply starting AA 8B 07 with at least 9 bytes carries
     * BCD year-in-century, month, day, hour, minute and second in bytes 3 to 8, and the date is
     * built from them on the main thread.
     */
    synchronized void getDeviceTime(final BSGetTimeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                        }
                    });
                    return;
                }

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte)0xAA);
                data.add((byte)0x0B);
                data.add((byte)0x00);
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    ret = buildCmd(highCMD, lowCMD, target, data, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                }
                            });
                            return;
                    }
                    return;
                }

                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);
                    int seg = payloadByte(payloadList, 2);
                    if (h == 0xAA && l == 0x8B && seg == 0x07 && payloadList.size() >= 9) {
                        // The single-letter pattern parses the unpadded numbers built below in the
                        // default time zone. SimpleDateFormat is lenient by default, so an
                        // out-of-range field rolls over instead of failing.
                        final SimpleDateFormat format = new SimpleDateFormat("y-M-d H:m:s");
                        // The band sends only two year digits, and 2000 is added to them.
                        final int year = 2000 + AttrUtil.BCD2Int((byte)(payloadList.get(3) & 0xFF));
                        final int month = AttrUtil.BCD2Int((byte)(payloadList.get(4) & 0xFF));
                        final int day = AttrUtil.BCD2Int((byte)(payloadList.get(5) & 0xFF));
                        final int hour = AttrUtil.BCD2Int((byte)(payloadList.get(6) & 0xFF));
                        final int minute = AttrUtil.BCD2Int((byte)(payloadList.get(7) & 0xFF));
                        final int second = AttrUtil.BCD2Int((byte)(payloadList.get(8) & 0xFF));

                        // ParseException while building the date is caught on the main thread and
                        // reported as a bad reply.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Date date = format.parse(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, date);
                                }
                                catch (ParseException e) {
                                    e.printStackTrace();
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                        }
                    });
                }
            }
        });
    }


    /**
     * Starts a sync: asks for the page count (AA 0C 00 plus a checksum, with a 5-second wait),
     * then fetches every page in the same task through fetchHealthDataPage. A count of 0 succeeds
     * with two empty lists.
     */
    synchronized void getHealthData(final BSGetHealthDataInternalListener listener) {
        // Set on the caller's thread before the task is queued. fetchHealthDataPage takes no
        // listener parameter and delivers through this field.
        healthDataListener = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null, null);
                        }
                    });
                    return;
                }

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte)0xAA);
                data.add((byte)0x0C);
                data.add((byte)0x00);
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    ret = buildCmd(highCMD, lowCMD, target, data, 5000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null, null);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null, null);
                                }
                            });
                            return;
                    }
                    return;
                }
                // From here on results go to the healthDataListener field, which a later
                // getHealthData call may already have replaced.
                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null, null);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);
                    int seg = payloadByte(payloadList, 2);

                    // The reply must be AA 8C 03 with at least 6 bytes. For example, bytes 4 and 5
                    // of 0x01 0x02 give 258 pages.
                    if (h == 0xAA && l == 0x8C && seg == 3 && payloadList.size() >= 6) {
                        // Page count, big-endian in bytes 4 and 5
                        int pageCountLow = payloadList.get(5) & 0xFF;
                        int pageCountHigh = (payloadList.get(4) << 8) & 0xFF00;
                        pageCount = pageCountLow + pageCountHigh;
                        // Two counters: pageCount bounds the request loop, while reportedPageCount
                        // counts down in parseDataDetail and starts the decode.
                        reportedPageCount = pageCount;

                        if (pageCount > 0) {
                            pageIndex = 0;
                            // Pages of an earlier sync are discarded, so the decode sees only
                            // pages of this one.
                            if (receivedDataPages == null) {
                                receivedDataPages = new ArrayList<>();
                            }
                            else {
                                receivedDataPages.clear();
                            }
                            try {
                                // Timeouts and parameter errors thrown for any page end up in this
                                // catch. Other exception types end the task without a callback.
                                fetchHealthDataPage();
                            }
                            catch (CmdException e) {
                                e.printStackTrace();
                                switch (e.getExceptionType()) {
                                    case EXCEPTION_TYPE_TIMEOUT:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null, null);
                                            }
                                        });
                                        return;
                                    case EXCEPTION_TYPE_PARAMS_ERROR:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null, null);
                                            }
                                        });
                                        return;
                                }
                            }
                        }
                        else {
                            // Zero pages: success with fresh empty lists, and no page is
                            // requested.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, new ArrayList<BSSportsData>(), new ArrayList<BSSleepData>());
                                }
                            });
                        }
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                        }
                    });
                }
            }
        });
    }

    // Requests health data pages one after another until all pages are read
    private void fetchHealthDataPage() throws CmdException {
        // Each pass requests one page and returns unless more pages are due. A null reply reports
        // not connected, a rejected reply or wrong reply type reports RECV_INFO_INCORRECT, and a
        // CmdException propagates to getHealthData. Example with pageCount 3: pages 0, 1 and 2 are
        // requested; after page 2, pageIndex is 3, equal to pageCount, and the decode result
        // chooses between success and RECV_INFO_INCORRECT.
        while (true) {
            byte highCMD = 0x01;
            byte lowCMD = 0x00;
            byte target = 0x04;
            ArrayList<Byte> data = new ArrayList<>();
            data.add((byte)0xAA);
            data.add((byte)0x11);
            data.add((byte)0x02);
            // The page index follows AA 11 02 as two bytes, high byte first: page 258 is sent as
            // 0x01 0x02.
            data.add((byte)((pageIndex >> 8) & 0xFF));
            data.add((byte)(pageIndex & 0xFF));
            CmdItem.appendChecksum(data);

            // Incremented before the send, so after a reply pageIndex equals the number of pages
            // requested so far.
            pageIndex++;

            // Runs on the executor thread inside getHealthData's task, so the whole sync holds
            // that thread until the last page is in.
            CmdItem ret = buildCmd(highCMD, lowCMD, target, data, 5000);
            if (ret == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null, null);
                    }
                });
                return;
            }
            else if (ret.isSuccess()) {

                try {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    final int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);

                    // Only replies starting AA 91 carry page data.
                    if (h == 0xAA && l == 0x91) {
                        // True only for the page that brought reportedPageCount to 0 and had its
                        // records decoded into the lists.
                        boolean r = parseDataDetail(ret.getPayloadList());
                        // Continuing depends on pageIndex alone, not on the decode result, so
                        // every page is requested before the outcome is judged.
                        if (pageIndex < pageCount) {
                            continue;
                        }
                        else if (pageIndex == pageCount && r) {
                            // Delivery takes dataLock, so it cannot read the lists while another
                            // decode rebuilds them.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dataLock.lock();
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, sportsDataList, sleepDataList);
                                    dataLock.unlock();
                                }
                            });
                        }
                        else {
                            // The last page was requested but the decode did not complete, for
                            // example because the record length was under 6.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                                }
                            });
                        }
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                            }
                        });
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                        }
                    });
                }
                return;
            }

            // A reply that parsed but carried a failure status ends the sync here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                }
            });
            return;
        }
    }

    // Returns the unsigned payload byte at index, or -1 if the payload is shorter
    private static int payloadByte(ArrayList<Byte> payload, int index) {
        return (payload != null && index < payload.size()) ? payload.get(index) & 0xFF : -1;
    }

    interface BSSetAncsSwitchInternalListener
    {
        void onSetAncsSwitch(EnumCmdStatus enumCmdStatus, boolean incoming, boolean sms);
    }

    interface BSGetAncsSwitchInternalListener
    {
        void onGetAncsSwitch(EnumCmdStatus enumCmdStatus, boolean incoming, boolean sms);
    }

    interface BSGetActualSportDataInternalListener
    {
        void onGetActualSportData(EnumCmdStatus enumCmdStatus, int step, int calories, int distance);
    }

    interface BSClearHealthDataInternalListener
    {
        void onClearHealthData(EnumCmdStatus enumCmdStatus);
    }

    interface BSClearActualSportDataInternalListener
    {
        void onClearActualSportData(EnumCmdStatus enumCmdStatus);
    }

    /**
     * Requests 50 01 plus a checksum. A reply starting 50 01 carries two little-endian 32-bit
     * values in bytes 2-5 and 6-9, and, when the payload is exactly 14 bytes, a third in bytes
     * 10-13; otherwise -1 is passed for the third. Failures report -1 for all three.
     */
    synchronized void getActualSportData(final BSGetActualSportDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, -1, -1, -1);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x50);
                payload.add((byte) 0x01);
                // The checksum is added to this two-byte payload as for the AA commands, while 3A
                // and 3F commands below are sent without one.
                CmdItem.appendChecksum(payload);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, -1, -1, -1);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, -1, -1, -1);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, -1, -1, -1);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess())
                {

                    final int requestCmd1 = 0x50;
                    final int requestCmd2 = 0x01;

                    final int succeedStep = 14;

                    int i = 0;
                    int recvCmd1 = item.getPayloadList().get(i++) & 0xff;
                    int recvCmd2 = item.getPayloadList().get(i++) & 0xff;
                    // Only the first two reply bytes are checked; there is no length byte as with
                    // the AA replies.
                    if (recvCmd1 == requestCmd1 && recvCmd2 == requestCmd2)
                    {

                        // 小端序的32位整数
                        final int recvStep = (item.getPayloadList().get(i++) & 0xff )
                                | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                        // Same little-endian layout: bytes 10 27 00 00 give 0x2710, which is
                        // 10000.
                        final int d = (item.getPayloadList().get(i++) & 0xff )
                                | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                        Logger.log("BSBandCore","doGetShowingSportData--->info len=" + item.getPayloadList().size());

                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                int calories = -1;


                                // Size 14 is 2 header bytes plus three 4-byte values.
                                if (item.getPayloadList().size() == succeedStep)
                                {
                                    int i = 10;
                                    int c = (item.getPayloadList().get(i++) & 0xff )
                                            | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                            | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                            | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                                    calories = c;

                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, recvStep, d, calories);
                                    }
                                }
                                else
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, recvStep, d, calories);
                                    }
                                }
                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, -1, -1, -1);
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends AA 14 00 plus a checksum. Success needs a reply starting AA 94 00; anything else is
     * reported as RECV_INFO_INCORRECT.
     */
    synchronized void clearHealthData(final BSClearHealthDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }
                
                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0xaa);
                payload.add((byte) 0x14);
                payload.add((byte) 0x00);
                CmdItem.appendChecksum(payload);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0xaa;
                    final int requestCmd2 = 0x94;
                    final int requestCmd3 = 0x00;

                    int recvCmd1 = item.getPayloadList().get(i++) & 0xff;
                    int recvCmd2 = item.getPayloadList().get(i++) & 0xff;
                    int recvCmd3 = item.getPayloadList().get(i++) & 0xff;
                    // All three header bytes are compared, so a reply with a non-zero length byte
                    // is treated as a bad reply.
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2 &&
                            recvCmd3 == requestCmd3)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (listener != null)
                                {
                                    listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                }
                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends 50 02 plus a checksum. Unlike clearHealthData, any successful reply counts, without
     * its bytes being checked.
     */
    synchronized void clearActualSportData(final BSClearActualSportDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x50);
                payload.add((byte) 0x02);
                CmdItem.appendChecksum(payload);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }

                        }
                    });
                    return;
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends 3A 87 without a checksum. A reply starting 3A 87 carries a type byte that is decoded
     * into the flags (incoming, sms). A type outside 0-3 delivers no callback at all.
     */
    synchronized void getAncsSwitch(final BSGetAncsSwitchInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, false);
                            }
                        }
                    });
                    return;
                }
                
                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x3a);
                payload.add((byte) 0x87);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, false);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, false);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, false);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0x3a;
                    final int requestCmd2 = 0x87;

                    int recvCmd1 = item.getPayloadList().get(i++) & 0xff;
                    int recvCmd2 = item.getPayloadList().get(i++) & 0xff;
                    // Read before the header is checked, so the reply must have at least three
                    // payload bytes.
                    final int type = item.getPayloadList().get(i++) & 0xff;
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // 0:全关 1:来电和短信 2:仅来电 3:仅短信
                                switch (type)
                                {
                                    case 0:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, false);
                                        }
                                        break;

                                    case 1:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, true);
                                        }
                                        break;

                                    case 2:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, false);
                                        }
                                        break;

                                    case 3:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, true);
                                        }
                                        break;
                                }

                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, false);
                        }

                    }
                });
            }
        });
    }

    /**
     * Packs the two flags into one type byte and sends 3A 07 with it. The reported flags are
     * decoded from the type byte of the reply, so the listener sees what the band confirmed rather
     * than what was asked for.
     */
    synchronized void setAncsSwitch(final boolean incoming, final boolean sms, final BSSetAncsSwitchInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, false);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x3a);
                payload.add((byte) 0x07);

                // Mapping: both flags 1, incoming only 2, sms only 3, neither 0; getAncsSwitch
                // decodes the same values.
                if (incoming && sms)
                {
                    payload.add((byte) 0x01);
                }
                else if (incoming)
                {
                    payload.add((byte) 0x02);
                }
                else if (sms)
                {
                    payload.add((byte) 0x03);
                }
                else
                {
                    payload.add((byte) 0x00);
                }

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, false);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, false);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, false);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0x3a;
                    final int requestCmd2 = 0x07;

                    int recvCmd1 = item.getPayloadList().get(i++) & 0xff;
                    int recvCmd2 = item.getPayloadList().get(i++) & 0xff;
                    final int type = item.getPayloadList().get(i++) & 0xff;
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Decoded with the same table as getAncsSwitch. A type outside 0-3
                                // produces no callback.
                                switch (type)
                                {
                                    case 0:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, false);
                                        }
                                        break;

                                    case 1:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, true);
                                        }
                                        break;

                                    case 2:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, false);
                                        }
                                        break;

                                    case 3:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, true);
                                        }
                                        break;
                                }

                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, false);
                        }

                    }
                });
            }
        });
    }

    /**
     * Tests for the bare head: six bytes whose high nibbles are all F. Example: F0 F3 FF F0 F0 F0
     * matches. Since only the nibble is compared, sport and sleep heads pass too, and
     * parseDataDetail tells them apart with the other matchers.
     */
    private static boolean matchesPatternF0(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillF0.length) {
            return false;
        }

        // 逐项比较每个字节，只比较高四位
        for (int i = 0; i < fillF0.length; i++) {
            if ((data[i] & 0xF0) != (fillF0[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

    /**
     * Exact six-byte match against fillFE, the sport head.
     */
    private static boolean matchesPatternFE(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillFE.length) {
            return false;
        }

        // 逐项比较每个字节
        for (int i = 0; i < fillFE.length; i++) {
            if ((data[i] & 0xFF) != (fillFE[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

    /**
     * True for any of the three sleep heads: six bytes of 0xFA, 0xFB or 0xFD.
     */
    private static boolean matchesAnyPattern(byte[] data) {
        return matchesPatternFA(data) || isSleepHeadB(data) || isSleepHeadD(data);
    }

    /**
     * Exact six-byte match of 0xFA bytes. parseDataDetail also uses it to choose devType 2001.
     */
    private static boolean matchesPatternFA(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillFA.length) {
            return false;
        }

        // 逐项比较每个字节
        for (int i = 0; i < fillFA.length; i++) {
            if ((data[i] & 0xFF) != (fillFA[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

    interface BSNoticeCallInternalListener {
        void onNoticeCall(EnumCmdStatus status);
    }

    /**
     * Exact match of six 0xFB bytes. It logs the record each time it is called with a six-byte
     * array.
     */
    private static boolean isSleepHeadB(byte[] head) {
        if (head == null || head.length != SLEEP_HEAD_B.length) {
            return false;
        }
        int length = SLEEP_HEAD_B.length;

        Logger.log("BSBandCore", "checkSleepHead_B--->" + Logger.formatBytes(head, "Head"));
        for (int i = 0; i < length; i++) {
            if ((head[i] & 0xFF) != (SLEEP_HEAD_B[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exact match of six 0xFD bytes.
     */
    private static boolean isSleepHeadD(byte[] head) {
        if (head == null || head.length != SLEEP_HEAD_D.length) {
            return false;
        }
        int length = SLEEP_HEAD_D.length;
        for (int i = 0; i < length; i++) {
            if ((head[i] & 0xFF) != (SLEEP_HEAD_D[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores one page and, when it is the last one expected, decodes all stored pages. The joined
     * bytes are cut into records of equal length. Heads (six FE bytes for sport, FA, FB or FD for
     * sleep) set the section type, and the records after a head are buffered and then turned into
     * timestamped sport or sleep entries. Returns true only when the full decode ran; throws
     * ParseException when a record's date cannot be parsed.
     */
    private boolean parseDataDetail(ArrayList<Byte> listDate) throws ParseException {
        // Decremented before anything else, so every page counts towards completion, even if it is
        // never decoded.
        reportedPageCount--;

        int len = listDate.size();
        // The payload without its first 3 bytes and its last byte: a 20-byte payload yields the 16
        // bytes at indices 3 to 18.
        byte[] frame = new byte[len - 4];
        for (int i = 3; i < len - 1; i++) {
            frame[i - 3] = (byte) (listDate.get(i) & 0xFF);
        }
        Logger.log("BSBandCore", "doGetDataDetail--->len=" + len + "\n" + Logger.formatBytes(frame, "frame"));

        receivedDataPages.add(frame);

        // Taken for every page and released on each return path below, so delivery on the main
        // thread waits while the lists are rebuilt.
        dataLock.lock();
        if (reportedPageCount == 0) {
            Logger.log("BSBandCore", "doGetDataDetail Recv complete--->");
            // All four collections are recreated. The lists handed out by an earlier sync
            // therefore stay as they were.
            recvBuffer = new ArrayList<>();
            sleepBuffer = new ArrayList<>();
            sportsDataList = new ArrayList<>();
            sleepDataList = new ArrayList<>();

            // Record length is half of payload byte 2 of the last page: a value of 12 gives 6-byte
            // records. Below 6 the decode is abandoned, because the date and value fields read
            // bytes 0 to 5.
            int subPkgLen = (listDate.get(2) & 0xFF) / 2;
            if (subPkgLen < 6) {
                Logger.log("BSBandCore", "doGetDataDetail---> invalid pkgLen=" + subPkgLen);
                dataLock.unlock();
                return false;
            }
            byte[] byteSubPkg = new byte[subPkgLen];

            // The bytes of every page joined into one list, which is consumed from the front one
            // record at a time.
            ArrayList<Byte> cacheList = new ArrayList<>();
            for (byte[] bs : receivedDataPages) {
                for (byte b : bs) {
                    cacheList.add(b);
                }
            }

            // set after a bare head; records are then skipped until the next sport or sleep head
            boolean update_flag = false;

            // Both trailing letters of the pattern are seconds, and the strings built below put 0
            // in both.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d_H:m:s:s");

            Logger.log("BSBandCore", "doGetDataDetail---> cacheList.len=" + cacheList.size() + " pkgLen=" + subPkgLen + " %=" + (float) (cacheList.size() / subPkgLen) + "\n" + Logger.formatByteList(cacheList, "cacheList"));

            // 当数据被全取出来的时候
            int type = DATA_TYPE_NONE;
            // Runs only while the bytes left make a whole number of records. With 50 bytes and
            // 6-byte records it stops at once, nothing is decoded, and the lists come back empty.
            while (cacheList.size() > 0 && cacheList.size() % subPkgLen == 0) {
                Logger.log("BSBandCore", "doGetDataDetail while---> cacheList.len=" + cacheList.size());
                for (int i = 0; i < subPkgLen; ++i) {
                    byteSubPkg[i] = cacheList.remove(0);
                }
                Logger.log("BSBandCore", "doGetDataDetail while---> " + Logger.formatBytes(byteSubPkg, "cache"));

                // One record can match several patterns: six FE bytes are both isHead_C and
                // isSport, and the sleep heads are both isHead_C and isSleep.
                boolean isHead_C = matchesPatternF0(byteSubPkg);
                boolean isSport = matchesPatternFE(byteSubPkg);
                boolean isSleep = matchesAnyPattern(byteSubPkg);
                if (isHead_C) {
                    Logger.log("BSBandCore", "isHead--->" + isHead_C + " " + Logger.formatBytes(byteSubPkg, "cache"));
                }
                // Example: F0 F0 F0 F0 F0 F0 sets the flag, while FE FE FE FE FE FE clears it and
                // also starts a sport section.
                if (isHead_C && !isSport && !isSleep) {
                    // 头
                    update_flag = true;
                } else if (isHead_C || !update_flag) {
                    if (isHead_C && (isSport || isSleep)) {
                        update_flag = false;
                    }
                    // A data record goes to the buffer of the current section; with no section yet
                    // (type 0) it is dropped.
                    if (!isSport && !isSleep) {
                        // 非头
                        Logger.log("BSBandCore", "doGetDataDetail while notHead---> isSport=" + isSport + " isSleep=" + isSleep + " type=" + type + " " + Logger.formatBytes(byteSubPkg, "cache"));
                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                byte[] sportsPacket = new byte[subPkgLen];
                                System.arraycopy(byteSubPkg, 0, sportsPacket, 0, subPkgLen);
                                recvBuffer.add(sportsPacket);
                                break;

                            case DATA_TYPE_SLEEP:
                                byte[] sleepPacket = new byte[subPkgLen];
                                System.arraycopy(byteSubPkg, 0, sleepPacket, 0, subPkgLen);
                                sleepBuffer.add(sleepPacket);
                                break;

                            default:
                        }
                    } else {
                        Logger.log("BSBandCore", "doGetDataDetail while isHead---> isSport=" + isSport + " isSleep=" + isSleep + " " + Logger.formatBytes(byteSubPkg, "cache"));
                        if (isSport) {
                            // 运动类型
                            type = DATA_TYPE_SUMMARY;
                        } else if (isSleep) {
                            Logger.log("BSBandCore", "switch sleep type--->");
                            // devType records which sleep head arrived; the record layout decoded
                            // below is the same for all three.
                            if (matchesPatternFA(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_A--->");
                                devType = 2001;
                            } else if (isSleepHeadB(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_B--->");
                                devType = 2002;
                            } else if (isSleepHeadD(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_D--->");
                                devType = 2003;
                            }
                            type = DATA_TYPE_SLEEP;
                        }

                        // The head flushes the buffer of the type it starts, that is the records
                        // gathered since the previous head of the same type. A buffer of the other
                        // type waits for its own next head or for the end of the data.
                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                if (!recvBuffer.isEmpty()) {
                                    int number = recvBuffer.size();
                                    long vl = 0L;
                                    for (int recordIndex = 0; recordIndex < number; ++recordIndex) {
                                        byte[] record = recvBuffer.get(recordIndex);
                                        // The first buffered record holds the time: BCD century,
                                        // BCD year, month, day, hour and minute in bytes 0 to 5.
                                        if (recordIndex == 0) {
                                            // Example: hour byte 0x13 gives 13 through BCD2Int;
                                            // the century value is multiplied by 100 and added to
                                            // the year value.
                                            int year = (AttrUtil.BCD2Int(record[0]) * 100) + AttrUtil.BCD2Int(record[1]);
                                            int month = AttrUtil.BCD2Int(record[2]);
                                            int day = AttrUtil.BCD2Int(record[3]);
                                            int hour = AttrUtil.BCD2Int(record[4]);
                                            int minute = AttrUtil.BCD2Int(record[5]);

                                            BSSportsData sportsData = new BSSportsData();
                                            // The head entry is stamped 10 minutes before the
                                            // recorded time and marked valid, as a placeholder for
                                            // the first values.
                                            vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", year, month, day, hour, minute)).getTime() - (10 * 60 * 1000);
                                            sportsData.setmTime(vl);
                                            sportsData.setValid(true);
                                            sportsDataList.add(sportsData);
                                        } else {
                                            // A record made only of zero bytes is skipped, and the
                                            // clock is not advanced for it.
                                            boolean shouldEndLoop = false;
                                            {
                                                int index = 0;
                                                while (true) {
                                                    if (index < record.length) {
                                                        if ((record[index] & 0xFF) != 0) {
                                                            break;
                                                        }
                                                        index += 1;
                                                    } else {
                                                        shouldEndLoop = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (!shouldEndLoop) {
                                                int listSize = sportsDataList.size();
                                                BSSportsData lastSportsData = sportsDataList.get(listSize - 1);
                                                // Steps, heat in tenths and distance are each 16-bit
                                                // big-endian; heat bytes 0x01 0x2C give 300 tenths,
                                                // that is 30.0.
                                                int steps = ((record[0] << 8) & 0xFF00) + (record[1] & 0xFF);
                                                int heatTenths = ((record[2] << 8) & 0xFF00) + (record[3] & 0xFF);
                                                int distance = ((record[4] << 8) & 0xFF00) + (record[5] & 0xFF);
                                                // The first value record fills the placeholder, and
                                                // each later one becomes a new entry 10 minutes on.
                                                // A head recording 08:30 thus gives entries at
                                                // 08:20, 08:30 and 08:40.
                                                if (lastSportsData.getValid()) {
                                                    lastSportsData.setSteps(steps);
                                                    lastSportsData.setHeat(((float) heatTenths) * 0.1F);
                                                    lastSportsData.setDistance(distance);
                                                    lastSportsData.setValid(false);
                                                    Logger.log("BSBandCore", "TEST--->Sports--->" + lastSportsData.toString());
                                                } else {
                                                    BSSportsData sportsData3 = new BSSportsData(steps, ((float) heatTenths) * 0.1F, distance);
                                                    sportsData3.setValid(false);
                                                    vl += 10 * 60 * 1000;
                                                    sportsData3.setmTime(vl);
                                                    sportsDataList.add(sportsData3);
                                                    Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData3.toString());
                                                }
                                            }
                                        }
                                    }
                                    recvBuffer.clear();
                                }
                                break;
                            case DATA_TYPE_SLEEP:
                                if (!sleepBuffer.isEmpty()) {
                                    int number = sleepBuffer.size();
                                    long vl = 0;
                                    for (int recordIndex = 0; recordIndex < number; ++recordIndex) {
                                        byte[] record = sleepBuffer.get(recordIndex);
                                        // Sleep sections use the same head record layout but a
                                        // different time step and value layout.
                                        if (recordIndex == 0) {
                                            int year = (AttrUtil.BCD2Int(record[0]) * 100) + AttrUtil.BCD2Int(record[1]);
                                            int month = AttrUtil.BCD2Int(record[2]);
                                            int day = AttrUtil.BCD2Int(record[3]);
                                            int hour = AttrUtil.BCD2Int(record[4]);
                                            int minute = AttrUtil.BCD2Int(record[5]);

                                            BSSleepData sleepData = new BSSleepData();
                                            // Sleep heads keep the recorded time without any
                                            // shift.
                                            vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", year, month, day, hour, minute)).getTime();
                                            sleepData.setmTime(vl);
                                            sleepData.setValid(true);
                                            sleepDataList.add(sleepData);
                                        } else {
                                            int listSize = sleepDataList.size();
                                            Logger.log("BSBandCore", "mListSleepData len=" + listSize);
                                            BSSleepData lastSleepData = sleepDataList.get(listSize - 1);
                                            // Each sleep record carries three 16-bit big-endian
                                            // motion values, spaced 200 seconds apart.
                                            int firstMotion = ((record[0] << 8) & 0xFF00) + (record[1] & 0xFF);
                                            int secondMotion = ((record[2] << 8) & 0xFF00) + (record[3] & 0xFF);
                                            int thirdMotion = ((record[4] << 8) & 0xFF00) + (record[5] & 0xFF);
                                            // After the head, the first value fills the
                                            // placeholder and the other two become entries 200 and
                                            // 400 seconds later. Each later record adds three
                                            // entries at 200-second steps, so with a head at
                                            // 22:00:00 the next record's values land at 22:10:00,
                                            // 22:13:20 and 22:16:40.
                                            if (lastSleepData.getValid()) {
                                                lastSleepData.setmQuantityOfMotion(firstMotion);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + lastSleepData.toString());
                                                Logger.log("BSBandCore", "Sleep--->222");
                                                BSSleepData sleepData3 = new BSSleepData(secondMotion);
                                                sleepData3.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData3.setmTime(vl);
                                                sleepDataList.add(sleepData3);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData3.toString());
                                                Logger.log("BSBandCore", "Sleep--->333");
                                                BSSleepData sleepData4 = new BSSleepData(thirdMotion);
                                                sleepData4.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData4.setmTime(vl);
                                                sleepDataList.add(sleepData4);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData4.toString());
                                            } else {
                                                Logger.log("BSBandCore", "Sleep--->111");
                                                BSSleepData sleepData3 = new BSSleepData(firstMotion);
                                                sleepData3.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData3.setmTime(vl);
                                                sleepDataList.add(sleepData3);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData3.toString());
                                                Logger.log("BSBandCore", "Sleep--->222");
                                                BSSleepData sleepData4 = new BSSleepData(secondMotion);
                                                sleepData4.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData4.setmTime(vl);
                                                sleepDataList.add(sleepData4);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData4.toString());
                                                Logger.log("BSBandCore", "Sleep--->333");
                                                BSSleepData sleepData5 = new BSSleepData(thirdMotion);
                                                sleepData5.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData5.setmTime(vl);
                                                sleepDataList.add(sleepData5);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData5.toString());
                                            }
                                        }
                                    }
                                    sleepBuffer.clear();
                                }
                                break;
                        }

                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                type = DATA_TYPE_SUMMARY;
                                break;
                            case DATA_TYPE_SLEEP:
                                type = DATA_TYPE_SLEEP;
                                break;
                        }
                    }
                }
            }

            // Records still buffered when the data ends are decoded by the same rules, so a
            // section does not need a closing head.
            if (!recvBuffer.isEmpty()) {
                int number = recvBuffer.size();
                long vl = 0L;
                for (int recordIndex = 0; recordIndex < number; ++recordIndex) {
                    byte[] record = recvBuffer.get(recordIndex);
                    Logger.log("BSBandCore", "sport " + Logger.formatBytes(record, "bArr"));
                    if (recordIndex == 0) {
                        int year = (AttrUtil.BCD2Int(record[0]) * 100) + AttrUtil.BCD2Int(record[1]);
                        int month = AttrUtil.BCD2Int(record[2]);
                        int day = AttrUtil.BCD2Int(record[3]);
                        int hour = AttrUtil.BCD2Int(record[4]);
                        int minute = AttrUtil.BCD2Int(record[5]);

                        BSSportsData sportsData = new BSSportsData();
                        vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", year, month, day, hour, minute)).getTime() - (10 * 60 * 1000);
                        sportsData.setmTime(vl);
                        sportsData.setValid(true);
                        Logger.log("BSBandCore", "add Sports Head--->" + sportsData.toString());
                        sportsDataList.add(sportsData);
                    } else {
                        boolean shouldEndLoop = false;
                        {
                            int index = 0;
                            while (true) {
                                if (index < record.length) {
                                    if ((record[index] & 0xFF) != 0) {
                                        break;
                                    }
                                    index += 1;
                                } else {
                                    shouldEndLoop = true;
                                    break;
                                }
                            }
                        }

                        if (!shouldEndLoop) {
                            int listSize = sportsDataList.size();
                            BSSportsData lastSportsData = sportsDataList.get(listSize - 1);
                            int steps = ((record[0] << 8) & 0xFF00) + (record[1] & 0xFF);
                            int heatTenths = ((record[2] << 8) & 0xFF00) + (record[3] & 0xFF);
                            int distance = ((record[4] << 8) & 0xFF00) + (record[5] & 0xFF);
                            if (lastSportsData.getValid()) {
                                lastSportsData.setSteps(steps);
                                lastSportsData.setHeat(((float) heatTenths) * 0.1F);
                                lastSportsData.setDistance(distance);
                                lastSportsData.setValid(false);
                                Logger.log("BSBandCore", "TEST--->Sports--->" + lastSportsData.toString());
                            } else {
                                BSSportsData sportsData3 = new BSSportsData(steps, ((float) heatTenths) * 0.1F, distance);
                                sportsData3.setValid(false);
                                vl += 10 * 60 * 1000;
                                sportsData3.setmTime(vl);
                                sportsDataList.add(sportsData3);
                                Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData3.toString());
                            }
                        }
                    }
                }
                recvBuffer.clear();
            }

            // Same end-of-data flush for the sleep records.
            if (!sleepBuffer.isEmpty()) {
                int number = sleepBuffer.size();
                long vl = 0L;
                for (int recordIndex = 0; recordIndex < number; ++recordIndex) {
                    byte[] record = sleepBuffer.get(recordIndex);
                    Logger.log("BSBandCore", "sleep " + Logger.formatBytes(record, "bArr"));
                    if (recordIndex == 0) {
                        int year = (AttrUtil.BCD2Int(record[0]) * 100) + AttrUtil.BCD2Int(record[1]);
                        int month = AttrUtil.BCD2Int(record[2]);
                        int day = AttrUtil.BCD2Int(record[3]);
                        int hour = AttrUtil.BCD2Int(record[4]);
                        int minute = AttrUtil.BCD2Int(record[5]);

                        BSSleepData sleepData = new BSSleepData();
                        vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", year, month, day, hour, minute)).getTime();
                        sleepData.setmTime(vl);
                        sleepData.setValid(true);
                        sleepDataList.add(sleepData);
                        Logger.log("BSBandCore", "add Sleep Head--->" + sleepData.toString());
                    } else {
                        int listSize = sleepDataList.size();
                        Logger.log("BSBandCore", "mListSleepData len=" + listSize);
                        BSSleepData lastSleepData = sleepDataList.get(listSize - 1);
                        int firstMotion = ((record[0] << 8) & 0xFF00) + (record[1] & 0xFF);
                        int secondMotion = ((record[2] << 8) & 0xFF00) + (record[3] & 0xFF);
                        int thirdMotion = ((record[4] << 8) & 0xFF00) + (record[5] & 0xFF);
                        if (lastSleepData.getValid()) {
                            lastSleepData.setmQuantityOfMotion(firstMotion);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + lastSleepData.toString());
                            Logger.log("BSBandCore", "Sleep--->222");
                            BSSleepData sleepData3 = new BSSleepData(secondMotion);
                            sleepData3.setValid(false);
                            vl += 200 * 1000;
                            sleepData3.setmTime(vl);
                            sleepDataList.add(sleepData3);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData3.toString());
                            Logger.log("BSBandCore", "Sleep--->333");
                            BSSleepData sleepData4 = new BSSleepData(thirdMotion);
                            sleepData4.setValid(false);
                            vl += 200 * 1000;
                            sleepData4.setmTime(vl);
                            sleepDataList.add(sleepData4);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData4.toString());
                        } else {
                            Logger.log("BSBandCore", "Sleep--->111");
                            BSSleepData sleepData3 = new BSSleepData(firstMotion);
                            sleepData3.setValid(false);
                            vl += 200 * 1000;
                            sleepData3.setmTime(vl);
                            sleepDataList.add(sleepData3);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData3.toString());
                            Logger.log("BSBandCore", "Sleep--->222");
                            BSSleepData sleepData4 = new BSSleepData(secondMotion);
                            sleepData4.setValid(false);
                            vl += 200 * 1000;
                            sleepData4.setmTime(vl);
                            sleepDataList.add(sleepData4);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData4.toString());
                            Logger.log("BSBandCore", "Sleep--->333");
                            BSSleepData sleepData5 = new BSSleepData(thirdMotion);
                            sleepData5.setValid(false);
                            vl += 200 * 1000;
                            sleepData5.setmTime(vl);
                            sleepDataList.add(sleepData5);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData5.toString());
                        }
                    }
                }
                sleepBuffer.clear();
            }
            Logger.log("BSBandCore", "TEST--->Sports.len=" + sportsDataList.size());

            // Released before returning true; the caller then posts the lists under the same lock.
            dataLock.unlock();
            return true;
        } else {
            // Not the last page yet: nothing is decoded and false is returned, while
            // fetchHealthDataPage decides from pageIndex alone whether to continue.
            dataLock.unlock();
            return false;
        }
    }
    /**
     * Sleep records gathered since the last sleep head, handled like recvBuffer.
     */
    private ArrayList<byte[]> sleepBuffer;

    private int apCounter = 0;

    /**
     * Sends the fixed 5-byte header BB 00 00 01 00. When the message is not all digits, it appends
     * 0x04, a length byte and a dot-matrix image of at most the first 6 characters; an all-digit
     * message is sent as the header alone. Any successful reply counts.
     */
    synchronized void sendTextCommand(final String message, final BSNoticeCallInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }

                ArrayList<Byte> seq = new ArrayList<>();
                seq.add((byte) 0xBB);
                seq.add((byte) 0x00);
                seq.add((byte) 0x00);
                seq.add((byte) 0x01);
                seq.add((byte) 0x00);

                if (!AttrUtil.isAllNumber(message)) {
                    seq.add((byte) 0x04);
                    // Example: "ABCDEFGH" is cut to "ABCDEF" before it is rendered.
                    String strdata = message.length() > 6 ? message.substring(0, 6) : message;

                    ArrayList<Byte> txtyArrayList = encodeDisplayBytes(strdata);
                    // The length is the image byte count cast to a byte, so only the low 8 bits of
                    // the count are sent.
                    seq.add((byte) txtyArrayList.size());
                    seq.addAll(seq.size(), txtyArrayList);
                }

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, seq, 5000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            return;
                    }
                    return;
                }
                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }
                        }
                    });
                } else if (cmdItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        }
                    });
                }
            }
        });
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

	/**
	 * Sends BB 02 00 01 00 and reports success for any successful reply, without checking its
	 * bytes.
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
				ArrayList<Byte> params = new ArrayList<Byte>();
				params.add((byte) 0xbb);
				params.add((byte) 0x02);
				params.add((byte) 0x00);
				params.add((byte) 0x01);
				params.add((byte) 0x00);
				try {
					cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, 5 * 1000);
				} catch (CmdException e) {
					e.printStackTrace();
					switch (e.getExceptionType()) {
					case EXCEPTION_TYPE_TIMEOUT:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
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
	 * Sends BB 02 00 02 followed by the count, and any successful reply counts.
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
				// count is narrowed to its low 8 bits, so 300 is sent as 44. No lower bound is
				// applied here, unlike in noticeSms.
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
									listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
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
	 * Sends BB 00 00 04 followed by the count, raised to 0 if negative; any successful reply
	 * counts.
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
				// Negative counts become 0, while values above 255 still keep only their low 8
				// bits.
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
									listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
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
	 * Same as noticeSms, but with BB 02 00 04 as the header.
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
									listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
								}
							}
						});
						return;
					case EXCEPTION_TYPE_PARAMS_ERROR:
						handler.post(new Runnable() {
							public void run() {
								if (listener != null) {
									listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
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
	 * Renders text with DotMatrixEncoder into a 16-row bit matrix and pads its width to a multiple
	 * of 16 with zero columns. It then emits one byte per column for rows 0-7, followed by one per
	 * column for rows 8-15, so the result is twice the padded width. Example: a 20-column image is
	 * padded to 32 columns and gives 64 bytes.
	 */
	private ArrayList<Byte> encodeDisplayBytes(String text) {
		text.length();
		ArrayList<Byte> bytes = new ArrayList<Byte>();
		Logger.info("BSBandCore", "getDianZhen--->" + text);
		// A new encoder is created on every call, using the stored Context.
		DotMatrixEncoder encoder = new DotMatrixEncoder(context);
		byte[][] matrix = encoder.encode(text);
		// Pad the matrix width with zero columns up to a multiple of 16
		int leftNum = matrix[0].length % 16;
		// For a 20-column image leftNum is 4, so 12 zero columns are added; a width that is
		// already a multiple of 16 is left as it is.
		if (leftNum != 0) {
			byte[][] allZero = new byte[16][16 - leftNum];
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < allZero[i].length; j++) {
					allZero[i][j] = 0;
				}
			}
			// The code assumes 16 rows, indexing rows 0 to 15 of the encoder's matrix directly.
			byte[][] newMatrix = new byte[16][matrix[0].length + 16 - leftNum];
			for (int i = 0; i < 16; i++) {
				System.arraycopy(matrix[i], 0, newMatrix[i], 0, matrix[i].length);
				System.arraycopy(allZero[i], 0, newMatrix[i], matrix[i].length, allZero[i].length);
			}
			matrix = newMatrix;
		}
		// Pack rows 0-7 of every column into one byte, then rows 8-15
		int bWidth = matrix[0].length;
		int bType1 = 8, bType2 = 16;
		for (int i = 0; i < bWidth; i++) {
			int byteVal = 0;
			for (int j = bType1 - 1; j >= 0; j--) {
				// Row j goes to bit j: a column with only rows 0 and 3 set gives 0x09.
				byteVal = (byteVal + ((matrix[j][i] << j)) & 0xff);
			}
			bytes.add((byte) byteVal);
		}
		for (int i = 0; i < bWidth; i++) {
			int byteVal = 0;
			for (int j = bType2 - 1; j >= bType1; j--) {
				// Rows 8-15 go to bits 0-7 of the second byte, so row 8 set alone gives 0x01.
				byteVal = (byteVal + ((matrix[j][i] << (j - bType1)) & 0xff));
			}
			bytes.add((byte) byteVal);
		}
		Logger.info("BSBandCore", "getDianZhen--->" + matrix.length + " " + matrix[0].length + " " + bytes.size());
		return bytes;
	}

	/**
	 * Sends a fixed 9-byte payload on the executor thread in normal mode; in remote mode it
	 * reports IN_REMOTE_MODE instead.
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
	 * Reads the characteristic stored from descriptorUuid and posts its value. It posts null when
	 * there is no link, remote mode is on, gatt or the characteristic is null, or no value arrives
	 * within 3 seconds. The wait blocks the executor thread.
	 */
	synchronized void getWeChatAddress(final BSOnGetWeChatAddressListener listener) {
		executor.execute(new Runnable() {
			public void run() {
				// Unlike most methods, the link is checked inside the task, and listener must not
				// be null on this path.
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
					// Cleared first, so a value from an earlier read cannot satisfy this wait.
					lastReadValue = null;
					readMode = 1;
					// If readCharacteristic returns false, no callback is posted and the listener
					// receives null.
					boolean readSuccess = gatt.readCharacteristic(characteristic);
					Logger.info("BSBandCore", "read WeChat Addr--->" + readSuccess);
					if (readSuccess) {
						// Wait up to 3 s for the read callback to store the value
						while (true) {
							if (SystemClock.elapsedRealtime() - pre_time >= 3 * 1000) {
								break;
							}
							if (lastReadValue != null) {
								break;
							}
						}
					}
					// readMode is reset whether the value arrived, the wait timed out or the read
					// did not start. In the last two cases lastReadValue stays null, which is what
					// the listener receives.
					readMode = 0;
					final byte[] address = lastReadValue;
					Logger.info("BSBandCore", "--->Read WeChat " + Logger.formatBytes(address, "WeChat Address"));
					handler.post(new Runnable() {
						public void run() {
							// The value is captured before posting, so a later call that clears
							// lastReadValue cannot change what is delivered.
							listener.onGetWeChatBleAddress(address);
						}
					});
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
    private static final String TAG = "BSBandCore";
    /**
     * Reply wait in milliseconds for the switch and remote-mode commands below.
     */
    private static final int CMD_RECV_TIMEOUT_TIME = 5000;
    /**
     * connectionState value of a bound link, the same 4 that setDevStatus writes through
     * DATA_TYPE_SUMMARY.
     */
    private static final int STATE_CONNECTED_AUTH = 4;
    static final int STATE_DISCONNECTED = 0;

    /**
     * Sends 3F 05 with 1 or 0. From a reply starting 3F 05 it reports whether the band's state
     * equals the request, then the band's state. Example: asking to enable and getting byte 2 = 0
     * gives (false, false), and getting 1 gives (true, true). Failures report (false, false) or
     * (false, enabled) depending on the path.
     */
    synchronized void setWeChatSwitch(final boolean enabled,final BSOnWeChatSwitchListener listener){

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSwitchWeChat(false,false);
                        }
                    });
                    return;
                }

                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchWeChat(false,false);
                            }
                        }
                    });
                    return;
                }

                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x3f);
                params.add((byte) 0x05);
                params.add((byte)(enabled?1:0));
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()){
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchWeChat(false,false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchWeChat(false,false);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data != null && data.isSuccess()){
                    final int datatype = data.getPayloadList().get(0) & 0x000000FF;
                    final int operatype = data.getPayloadList().get(1) & 0x000000FF;
                    final int wechatswitch = data.getPayloadList().get(2) & 0x000000FF;
                    // Only the first two reply bytes are checked, and byte 2 is read before that
                    // check, so a reply must have at least three payload bytes.
                    if(datatype == 0x3f && operatype == 0x05){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed as (wechatswitch == 1) == enabled.
                                listener.onSwitchWeChat(wechatswitch == 1 == enabled,wechatswitch == 1);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSwitchWeChat(false,enabled);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSwitchWeChat(false,enabled);
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends 3F 85. A reply starting 3F 85 gives (true, byte 2 == 1); every other outcome gives
     * (false, false).
     */
    synchronized void checkWeChatSwitch(final BSOnWeChatSwitchListener listener){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckWeChatSwitch(false,false);
                        }
                    });
                    return;
                }
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCheckWeChatSwitch(false,false);
                            }
                        }
                    });
                    return;
                }
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x3f);
                params.add((byte) 0x85);

                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()){
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onCheckWeChatSwitch(false,false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onCheckWeChatSwitch(false,false);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data != null && data.isSuccess()){
                    final int datatype = data.getPayloadList().get(0) & 0x000000FF;
                    final int operatype = data.getPayloadList().get(1) & 0x000000FF;
                    final int wechatswitch = data.getPayloadList().get(2) & 0x000000FF;
                    if(datatype == 0x3f && operatype == 0x85){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCheckWeChatSwitch(true,wechatswitch ==1);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCheckWeChatSwitch(false,false);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckWeChatSwitch(false,false);
                        }
                    });
                }
            }
        });

    }

    /**
     * Gate used by buildCmd and several public methods: Bluetooth must be usable and the link in
     * state 3 or 4. Calling it runs isBluetoothReady, with that method's resets.
     */
    EnumCmdStatus getCmdStatus(){
        if (!isBluetoothReady()) {
            return EnumCmdStatus.CMD_STATUS_BLE_NOT_OPEN;
        }
        if(connectionState != STATE_CONNECTED_AUTH && connectionState != STATE_CONNECTED){
            return EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED;
        }
        return EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED;
    }

    /**
     * Searches the system's connected GATT devices for the one remembered as connectedDevice.
     * Returns null when no link was opened, init has not run, nothing is remembered, or the system
     * list has no device with the same address and name.
     */
    BluetoothDevice getConnectedDevice(){
        if(gatt == null || bluetoothManager == null){
            return null;
        }
        Logger.log(TAG,"getConnectedDevice--->111111");
        BluetoothDevice device = null;
        if(connectedDevice == null){
            return device;
        }
        List<BluetoothDevice> result = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for(BluetoothDevice dev : result){
            Logger.log(TAG,"getConnectedDevice--->" + "dev.getAddress()=" + dev.getAddress() + " mCurDevice.getmAddress()=" + connectedDevice.getmAddress());
            // A device matches only when both its address and its name equal those of the device
            // remembered at connect time; a device the system knows no name for matches only a
            // remembered device without a name.
            if(dev.getAddress().equals(connectedDevice.getmAddress()) && TextUtils.equals(dev.getName(), connectedDevice.getmName())){
                device = dev;
                break;
            }
        }
        return device;
    }

    /**
     * Snapshot of the mode taken under initLock. The code stored on the constant can still be
     * changed later by setDeviceMode.
     */
    DeviceMode getDeviceMode(){
        initLock.lock();
        DeviceMode mode = deviceMode;
        initLock.unlock();
        return mode;
    }
    /**
     * Sets the mode and writes the code onto that enum constant, both under initLock, so readers
     * never see one without the other.
     */
    private void setDeviceMode(DeviceMode mode,byte code){
        initLock.lock();
        deviceMode = mode;
        deviceMode.code = code;
        initLock.unlock();
    }
    /**
     * Checks its arguments and the link on the calling thread, and returns silently if any
     * argument is null. It then sends 43 02 01 with the mode byte. A reply starting 43 02 switches
     * to MODE_REMOTE with CODE_PHOTO for the photo mode and to normal mode for any other. From
     * then on onDataReceived turns incoming frames into events for remoteEventListener, and most
     * commands answer IN_REMOTE_MODE.
     */
    synchronized void enterRemoteMode(final BSRemoteMode.RemoteMode remoteMode, final BSEnterRemoteModeListener listener, BSRemoteEventListener remoteEventListener) {

        if(remoteMode == null || listener == null || remoteEventListener == null){
            return;
        }
        if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED,remoteMode);
                }
            });
            return;
        }
        // Stored before the command is sent, so it stays set even if the band then rejects the
        // request.
        this.remoteEventListener = remoteEventListener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x43);
                params.add((byte) 0x02);
                params.add((byte) 0x01);
                params.add(remoteMode.getMode());
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()){
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT,remoteMode);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT,remoteMode);
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data == null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED,remoteMode);
                        }
                    });
                }else if(data.isSuccess()){
                    int type = data.getPayloadList().get(0) & 0x000000FF;
                    int event = data.getPayloadList().get(1) & 0x000000FF;
                    if(type == 0x43 && event == 0x02){
                        // Only the photo mode switches the phone side into remote handling; every
                        // other mode leaves it in normal mode with CODE_NORMAL.
                        switch(remoteMode){
                            case REMOTE_MODE_PHOTO:
                                setDeviceMode(DeviceMode.MODE_REMOTE, DeviceMode.CODE_PHOTO);
                                break;
                            default:
                                setDeviceMode(DeviceMode.MODE_NORMAL_CMD, DeviceMode.CODE_NORMAL);
                                break;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED,remoteMode);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT,remoteMode);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT,remoteMode);
                        }
                    });
                }
            }
        });


    }

    /**
     * Reports success at once when already in normal mode; otherwise sends 43 02 00 followed by
     * the code of the current mode.
     */
    synchronized void exitRemoteMode(final BSExitRemoteModeListener listener){
        if(listener == null){
            return;
        }
        if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                }
            });
            return;
        }
        if(DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x43);
                params.add((byte) 0x02);
                params.add((byte) 0x00);
                // Read before the reset on the next line, so the band receives the code of the
                // mode being left.
                params.add(getDeviceMode().code);
                // The mode must be normal before sending. In remote mode onDataReceived consumes
                // every frame as an event and never fills recvPacket, so the reply to this command
                // would go unseen and the wait would time out. A failed exit therefore still
                // leaves the phone side in normal mode.
                setDeviceMode(DeviceMode.MODE_NORMAL_CMD,DeviceMode.CODE_NORMAL);
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()){
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data == null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    });
                    return ;
                }
                if(data.isSuccess()){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends 43 04, the on/off byte and alarmMode.getTime() as one byte. On a reply starting 43 04
     * it reports success, with byte 2 == 1 as the flag. A null listener returns at once, and the
     * link check runs on the caller's thread.
     */
    synchronized void setDisconnectAlarmSwitch(final boolean enabled, final BSDisconnectAlarmMode alarmMode, final BSSetDisconnectAlarmSwitchListener listener) {
        if (listener == null) {
            return;
        }

        if (!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                }
            });
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem data = null;
                ArrayList<Byte> params = new ArrayList<>();

                params.add((byte) 0x43);
                params.add((byte) 0x04);
                params.add(enabled ? (byte) 0x01 : (byte) 0x00);
                params.add((byte) alarmMode.getTime());

                try {
                    data = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, null);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, null);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }

                if (data == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                        }
                    });
                } else if (data.isSuccess()) {
                    int type = data.getPayloadList().get(0) & 0x000000FF;
                    int event = data.getPayloadList().get(1) & 0x000000FF;

                    if (type == 0x43 && event == 0x04) {
                        // Byte 2 equal to 1 is reported as the switch being on, and any other
                        // value as off.
                        final boolean success = (data.getPayloadList().get(2) & 0x000000FF) == 0x01;
                        final int time = (data.getPayloadList().get(3) & 0x000000FF);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, success, BSDisconnectAlarmMode.DISCONN_ALARM_MODE_DEFALUT);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                }
            }
        });
    }

    interface BSSetLocBroadcastSwitchInternalListener {
        void onSetLocBroadcastSwitch(EnumCmdStatus status, boolean isEnable, int rssi, int timeSlot, byte mPath);
    }

    interface BSGetLocBroadcastSwitchInternalListener {
        void onGetLocBroadcastSwitch(EnumCmdStatus status, boolean isEnable, int rssi, int timeSlot, byte mPath, UUID serverID);
    }

    /****** Tool ******/
    // Big-endian: the low 16 bits of the value as two bytes.
    static byte[] intToBytes(int i) {
        byte[] byte2 = new byte[2];
        // Example: 0x1234 gives {0x12, 0x34}, and 70000, which is 0x11170, gives {0x11, 0x70}.
        byte2[1] = (byte) (i & 0xff);
        byte2[0] = (byte) ((i >> 8) & 0xff);
        return byte2;
    }


    /**
     * This function is used to synchronize the disconnection reminding switch of the device,
     * includes the disconnect alarm feedback switch and the disconnect feedback mode.
     * You can get the status of these two items by this function.
     * @param listener to be called with the result; nothing is done if it is null
     */
    synchronized void getDisconnectAlarmSwitch(final BSGetDisconnectAlarmSwitchListener listener) {
        if (listener == null) {
            return;
        }

        // Checked on the caller's thread; a missing link is posted without any work being queued.
        if (!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                }
            });
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem resultItem = null;
                ArrayList<Byte> dataList = new ArrayList<>();
                dataList.add((byte) 0x43);
                dataList.add((byte) 0x84);

                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, null);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, null);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                        }
                    });
                    return;
                }

                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                    return;
                }

                final int command1 = resultItem.getPayloadList().get(0) & 0xff;
                final int command2 = resultItem.getPayloadList().get(1) & 0xff;

                // A reply starting 43 84 gives the switch from byte 2, which counts as on only
                // when it equals 1.
                if (command1 == 0x43 && command2 == 0x84) {
                    final boolean switchState = (resultItem.getPayloadList().get(2) & 0xff) == 0x01;
                    final int powerWayInt = (resultItem.getPayloadList().get(3) & 0xff);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BSDisconnectAlarmMode powerWay = BSDisconnectAlarmMode.DISCONN_ALARM_MODE_DEFALUT;
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, powerWay);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                    return;
                }
            }
        });
    }

    /**
     * This function is used to set the location broadcast under the find device scene.
     * @param locSwitchIsOn set true to switch the broadcast on, false to switch it off
     * @param slotTime the slot time of the broadcast, limited to the range 1 to 100
     * @param rssi the rssi range of the broadcast, limited to the range 1 to 100
     * @param mode the broadcast mode, limited to the range 1 to 9
     * @param listener to be called with the result
     */
    synchronized void setLocBroadcastSwitch(final boolean locSwitchIsOn, final int slotTime, final int rssi,
                                            final byte mode, final BSSetLocBroadcastSwitchInternalListener listener) {
        // Clamps the inputs and sends 43 01, the on/off byte, the slot time and rssi as 16-bit
        // big-endian values, and the mode byte. Any successful reply is read back without its
        // first two bytes being checked.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> dataList = new ArrayList<>();
                dataList.add((byte) 0x43); //指令
                dataList.add((byte) 0x01);
                dataList.add(locSwitchIsOn ? (byte) 0x01 : (byte) 0x00);
                // Example: slotTime 150 becomes 100, rssi 0 becomes 1, and mode 12 becomes 9.
                int finalSlotTime = Math.min(100, Math.max(slotTime, 1));
                int finalRssi = Math.min(100, Math.max(rssi, 1));
                byte finalMode = (byte) (Math.min(9, Math.max(mode, 1)) & 0xff);
                // After clamping, both values are at most 100, so the high byte sent is always 0.
                dataList.add((byte) ((finalSlotTime >> 8) & 0xFF));
                dataList.add((byte) (finalSlotTime & 0xFF));
                dataList.add((byte) ((finalRssi >> 8) & 0xFF));
                dataList.add((byte) (finalRssi & 0xFF));
                dataList.add(finalMode);

                CmdItem resultItem = null;
                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, 0, 0, (byte) 0);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, 0, 0, (byte) 0);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }

                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }
                // The reply layout mirrors the request: byte 2 the switch, bytes 3-4 the slot
                // time, 5-6 the rssi and 7 the mode.
                final boolean switchState = (resultItem.getPayloadList().get(2) & 0xff) == 0x01;
                final int timeSlot = ((resultItem.getPayloadList().get(3) << 8) | (resultItem.getPayloadList().get(4)));
                final int valueRssi = ((resultItem.getPayloadList().get(5) << 8) | (resultItem.getPayloadList().get(6)));
                final byte sportMode = (byte) (resultItem.getPayloadList().get(7) & 0xff);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, timeSlot, valueRssi, sportMode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Get the status of the location broadcast of the device.
     * @param listener to be called with the result
     */
    synchronized void getLocBroadcastSwitch(final BSGetLocBroadcastSwitchInternalListener listener) {
        // Sends 43 81 and decodes the switch, slot time, rssi and mode at the same offsets as
        // setLocBroadcastSwitch, plus nine more bytes at offsets 8 to 16.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, -1, -1, (byte) -1, null);
                            }
                        }
                    });
                    return;
                }

                ArrayList<Byte> dataList = new ArrayList<>();
                dataList.add((byte) 0x43); //指令
                dataList.add((byte) 0x81); //参数
                CmdItem resultItem = null;

                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, 0, 0, (byte) 0, null);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, 0, 0, (byte) 0, null);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, 0, 0, (byte) 0, null);
                            }
                        }
                    });
                    return;
                }

                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, 0, 0, (byte) 0, null);
                            }
                        }
                    });
                    return;
                }

                final boolean switchState = (resultItem.getPayloadList().get(2) & 0xff) == 0x01;
                final int timeSlot = ((resultItem.getPayloadList().get(3) << 8) | (resultItem.getPayloadList().get(4)));
                final int valueRssi = ((resultItem.getPayloadList().get(5) << 8) | (resultItem.getPayloadList().get(6)));
                final byte mode = (byte) (resultItem.getPayloadList().get(7) & 0xff);

                StringBuffer sbUuid = new StringBuffer();
                byte[] uuids = new byte[9];
                // Bytes 8 to 16 are copied into uuids, so the reply payload must hold at least 17
                // bytes.
                for (int i = 8; i < 17; i++) {
                    sbUuid.append(String.format("%02x", ((byte) (resultItem.getPayloadList().get(i) & 0xff))));
                    uuids[i - 8] = (byte) (resultItem.getPayloadList().get(i) & 0xff);
                }

                // UUID.nameUUIDFromBytes hashes the nine bytes into a name-based UUID, so the
                // bytes themselves cannot be recovered from it.
                final UUID mUuid = UUID.nameUUIDFromBytes(uuids);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, timeSlot, valueRssi, mode, mUuid);
                        }
                    }
                });
            }
        });
    }

}
