package com.ralsarix.connection.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.ralsarix.common.ErrorCode;
import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Connection states from BluetoothService are raw numbers here: 0 no state, 1 connecting, 2
 * connected.
 */
public class Bluetooth {
	static final String TAG = Bluetooth.class.getSimpleName();
	
	private static final int REQUEST_CODE_ENABLE = 1;
	   
	private Context context = null;
	private BluetoothService service = null;
	private BluetoothAdapter adapter = null;
	Interface.DiscoveryDevicesListener listener = null;	
	private Timer discoveryTimer = null;
	
    public Bluetooth(Context context)
    {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.service = new BluetoothService(handler);
    }
    
    /**
     * Request Bluetooth to enable.
     */
    public void requestEnable()
    {
    	// The context must be an Activity or the cast throws; the result comes back through
    	// onActivityResult.
    	Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    	((Activity)context).startActivityForResult(intent, REQUEST_CODE_ENABLE);
    }
    
    /**
     * Enable Bluetooth.
     * @return Success true else false.
     */
    public boolean enable()
    {
    	if (isEnabled()) {
    		return true;
    	}
    	return adapter.enable();
    }
    
    /**
     * Disable Bluetooth.
     * @return Success true else false.
     */
    public boolean disable()
    {
    	return adapter.disable();
    }
    
    /**
     * Check Bluetooth's enable/disable status.
     * @return Enable return true else return false.
     */
    public boolean isEnabled()
    {
    	return adapter.isEnabled();
    }
    
    /**
     * Wait for Bluetooth enabled.
     * @param timeout
     * @return Success true else false.
     */
    private boolean waitForEnabled(long timeout) 
    {
    	// Polls every 50 ms; an interrupt only skips that sleep's time count, so the loop goes on
    	// waiting.
    	int delta = 50;
    	long totalTime = 0;
    	enable();
    	while (false == isEnabled()) 
    	{
    		try {
				Thread.sleep(delta);
				totalTime += delta;
	    		if (totalTime > timeout) 
	    		{
					return false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	
    	return true;
    }
    
    /**
     * Wait for Bluetooth discovery finished.
     * @param timeout
     * @return Success true else false.
     */
    private boolean waitForDiscoveryFinished(long timeout) 
    {
    	int delta = 50;
    	long totalTime = 0;
    	enable();
    	while (adapter.isDiscovering())
    	{
    		try {
    			Thread.sleep(delta);
    			totalTime += delta;
    			if(totalTime > timeout)
    			{
    				return false;
    			}
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return true;
    }
    
    private void registerReceiver() 
    {
    	try {  
    		IntentFilter filter = new IntentFilter();    
            filter.addAction(BluetoothDevice.ACTION_FOUND); 
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    			
    		context.registerReceiver(receiver, filter); 
    	} catch (IllegalStateException e) {
    		e.printStackTrace();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    private void unregisterReceiver()
    {
    	try {
    		// IllegalArgumentException means the receiver was not registered, as on the first
    		// stop, and is ignored on purpose.
    		context.unregisterReceiver(receiver);
    	} catch(IllegalArgumentException e) {
    	} catch(Exception e) {
    		e.printStackTrace();
    	}	
    }
    
    /**
     * Start discovery device. If found device will notify listener.
     * @param listener Discovery listener.
     * @param timeout Time out,unit ms.
     * @return ErrorCode return.
     */
    synchronized public int startDiscoveryDevices(Interface.DiscoveryDevicesListener listener, long timeout)
    {
    	if (null == listener)
    	{
    		return ErrorCode.iInputDataError;
    	}
    	this.listener = listener;
    	
    	// The same timeout bounds waiting for enable, waiting for an earlier discovery to end, and
    	// the discovery itself, so the whole call can take up to about twice that time before
    	// discovery starts.
    	if(false == waitForEnabled(timeout))
    		return ErrorCode.iBluetoothNotEnabledError;
    	
    	// Clears any earlier receiver and timer first, so one call never leaves two receivers
    	// registered.
    	stopDiscoveryDevices();
    	
    	if(false == waitForDiscoveryFinished(timeout))
    		return ErrorCode.iUnknowError;
    	
    	registerReceiver();
    	adapter.startDiscovery();
    	
    	// Ends discovery after the timeout even if the adapter would keep scanning; it runs on the
    	// Timer thread and takes this object's lock.
    	discoveryTimer = new Timer();
		discoveryTimer.schedule(new TimerTask() {
			private final long delay = timeout; // Unit: ms.

			@Override
			public void run() {
				stopDiscoveryDevices();
		}}, timeout);
		
    	return ErrorCode.iFinish;
    }
    
    /**
     * Stop discovery device reception and stop discovery.
     */
    synchronized public void stopDiscoveryDevices()
    {
    	unregisterReceiver();
    	if (null != discoveryTimer)
    	{
    		discoveryTimer.cancel();
    		discoveryTimer = null;
    	}
    	
    	// discoveryFinished fires here only when a scan was still running, so a listener may also
    	// get it from the FINISHED broadcast.
    	if (adapter.isDiscovering())
    	{
    		adapter.cancelDiscovery();
    		if (null != listener)
    		{
    			listener.discoveryFinished();
    		}
    	}
    }
    
    /**
     * BluetoothReceiver
     * ACTION_FOUND:     Get device info and notify to listener.
     * DISCOVERY_STARTED:    Notify discoveryStarted of listener.
     * DISCOVERY_FINISHED:   Notify discoveryFinished of listener.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() 
    {
    	public void onReceive(Context context, Intent intent)
        {
    		if (null == intent)
    		{
    			return;
    		}
    		
    		BluetoothDevice findDevice;
    		String action = intent.getAction();
    		
    		if (BluetoothDevice.ACTION_FOUND.equals(action))
    		{
    			findDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    			if (null == findDevice)
    			{
    				return;
    			}
    			
    			DeviceInfo deviceInfo = new DeviceInfo();
    			deviceInfo.setFromBluetoothDevice(findDevice);
    			
    			// Assumes listener is set, which startDiscoveryDevices ensures before registering
    			// the receiver.
    			listener.deviceFound(deviceInfo);
    		}
    		else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
    		{
    			listener.discoveryStarted();
    		}
    		else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
    		{
    			listener.discoveryFinished();
    		}
        }
    };
    
    /**
     * Get BluetoothDevice with DeviceInfo
     * @param deviceInfo
     * @return Success return BluetoothDevice else return null.
     */
    public BluetoothDevice getBluetoothDevice(DeviceInfo deviceInfo)
    {
    	if (deviceInfo == null)
    	{
    		return null;
    	}
    	
    	return getBluetoothDevice(deviceInfo.getIdentifier());
    }
    
    /**
     * Get BluetoothDevice with address
     * @param address
     * @return Success return BluetoothDevice else return null.
     */
    public BluetoothDevice getBluetoothDevice(String address) 
    {
    	// An invalid or null address returns null rather than letting getRemoteDevice throw.
    	if (false == BluetoothAdapter.checkBluetoothAddress(address))
    	{
    		return null;
    	}
    	
    	return adapter.getRemoteDevice(address);
    }
    
    /**
     * Pair device.
     * @param deviceInfo
     * @param listener
     * @return ErrorCode return.
     */
    public int pair(DeviceInfo deviceInfo, Interface.PairDeviceListener listener)
    {
    	BluetoothDevice device = getBluetoothDevice(deviceInfo);
    	return pair(device, listener);
    }
    
    /**
     * Pair device.
     * @param device
     * @param listener
     * @return ErrorCode return.
     */
    public int pair(BluetoothDevice device, Interface.PairDeviceListener listener) 
    {
    	// stop scan before pair
		stopDiscoveryDevices();
    	// Discovery is stopped first because scanning is still running while pairing begins.
    	return BluetoothHook.pair(context, listener, device, null);
    }
    
    /**
     * Wait for device connect success.
     * @return Success true else false.
     */
    private boolean waitForConnected()
    {
    	int delta = 50;
    	// Connection wait is fixed at 5000 ms, polled every 50 ms.
    	final long timeout = 5000;
    	long totalTime = 0;
    	enable();
    	while (service.getState() != 2) // 2: connected
    	{
    		try {
				Thread.sleep(delta);
				totalTime += delta;
	    		if (totalTime > timeout) 
	    		{
					return false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	
    	return true;
    }
    
    /**
     * Get connect status.
     * @return Connected return true else return false.
     */
    public boolean isConnected()
    {
    	return (service.getState() == 2); // 2: connected
    }
    
    /**
     * Get connecting status.
     * @return Connecting return true else return false.
     */
    public boolean isConnecting()
    {
    	return (service.getState() == 1); // 1: connecting
    }
    
    /**
     * Connect device.
     * @param deviceInfo
     * @return ErrorCode return.
     */
    public int connect(DeviceInfo deviceInfo)
    {
    	BluetoothDevice device = getBluetoothDevice(deviceInfo);
    	return connect(device);
    }
    
    /**
     * Connect device.
     * @param device
     * @return ErrorCode return.
     */
    public int connect(BluetoothDevice device)
    {
    	if (null == device)
    	{
    		return ErrorCode.iInputDataError;
    	}
    	
    	if (device.getBondState() != BluetoothDevice.BOND_BONDED)
    	{
    		return ErrorCode.iDeviceNotBondedError;
    	}
    	
    	// Scanning is stopped and any existing or pending connection is dropped before the new
    	// connect.
    	stopDiscoveryDevices();
    	disconnect();
    	service.connect(device, true);
    	if (false == waitForConnected())
    	{
    		return ErrorCode.iDeviceNotConnectError;
    	}

    	return ErrorCode.iFinish;
    }
    
    /**
     * Disconnect device.
     */
    public void disconnect()
    {
    	if (isConnected()||isConnecting())
    	{
    		service.cancel();
    		try {
				// Fixed 500 ms pause after cancel gives the service time to leave the connected or
				// connecting state.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Write data.
     * @param data
     */
    public void write(byte[] data)
    {
        service.write(data);
    }
    
    public void flush()
    {
        service.flushRecvData();
    }
    
    /**
     * Returns null if no data arrived within about timeout ms, for example timeout 200 gives up
     * after five empty polls.
     */
    public byte[] read(int timeout)
    {
        int delta = 50;
        int totalTime = 0;
        byte[] recvData = null;
        while (null == (recvData = service.getRecvData()))
        {
            try {
            	Thread.sleep(delta);
            	totalTime += delta;
				if (totalTime > timeout) {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        return recvData;
    }
    
    public byte[] readOnce(int timeout) {
        int delta = 50;
        int totalTime = 0;
        byte[] recvData = null;
        while (null == (recvData = service.readOnce())) {
            try {
                Thread.sleep(delta);
                totalTime += delta;
                if (totalTime > timeout) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return recvData;
    }
    
	public byte[] btWriteRead(byte[] data, int timeout) {
		// Old received data is dropped first, so the reply read belongs to this write.
		flush();
		write(data);
		return read(timeout);
	}
    
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
    }
	
    public void onResume() 
    {
        // Only restarts the service when it is idle, so calling this on every resume leaves an
        // active connection alone.
        if (null != service && service.getState() == 0) // 0: no state
        {
        	service.start();
        }
    }

    public void onDestroy() 
    {
        if (null != service)
        {
        	service.stop();
        }
    }
    
    /**
     * Message codes match the state and event values that BluetoothService sends; converted text
     * here is computed and dropped.
     */
    private final Handler handler = new Handler()
    {
    	public void handleMessage(Message msg) 
    	{
    		switch (msg.what) 
    		{
        	case 1: // Connection state changed, new state in arg1.
                break;
            case 2: // Get receive data.
                byte[] readBuf = (byte[]) msg.obj;
                // take the valid bytes of the buffer and turn them into text
                byte[] data = StringUtil.subBytes(readBuf, 0, msg.arg1);
                StringUtil.bytesToAscString(data);
                break;
            case 3: // Get send data.
                StringUtil.bytesToAscString((byte[]) msg.obj);
                break;
            case 4: // Get name of device that connected.
                break;
            case 5: // Get state of toast.
                msg.getData().getString("toast");
                break;
            }
    	}
    };
}
