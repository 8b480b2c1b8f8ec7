/*
 * Runs a Nordic-library firmware update on one BLE device that is picked by both its name and its
 * address. The public startDfu resets the per-attempt state, starts a BLE scan with leScanCallback
 * and starts a RunFindUpdateDevice watcher thread. The first matching scan result stops the scan
 * and sets deviceFound. It then queues a task on the single-thread executor that waits 3 s and
 * calls the private startDfu, which launches BSDfuService with the firmware zip. progressListener
 * passes percent, errors, start and completion on to the OnDfuManagerListener. If the watcher
 * still sees deviceFound false after its timeout, it stops the scan and reports that the device
 * was not found.
 */
package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public final class BSNordicDfuManager extends BSDfuBaseManager{
	
	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully built object. Once
	 * it is set, getInstance returns this object and ignores the new arguments until release sets
	 * it back to null.
	 */
	private static volatile BSNordicDfuManager instance = null;
	
	private String deviceName;
	private String deviceAddress;
	
	private ExecutorService executor;
	private Runnable setupTask;
	
	private BSNordicDfuManager(Context context, File file, String deviceName, String deviceAddress)
	{
		super(context, file);
		this.deviceName=deviceName;
		this.deviceAddress=deviceAddress;
		// A single worker thread, so the delayed launch tasks run one after another and never side
		// by side.
		executor = Executors.newSingleThreadExecutor();
	}
	
	static BSNordicDfuManager getInstance(Context context, File file, String deviceName, String deviceAddress)
	{
		// Returns null without creating anything when the file is missing or the name or address
		// is empty, so callers must check for null.
		if(file == null || !file.exists() || TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceAddress))
			return null;
		if(null == instance)  
        {  
            synchronized (BSNordicDfuManager.class) {  
                 if(null == instance){  
                	 instance = new BSNordicDfuManager(context, file, deviceName, deviceAddress);  
                 }  
            }  
        }
		return instance;	
	}
	
	@Override
	protected void init() {
		// startDfu tests bandCore for null before scanning, so init must run first or startDfu
		// reports DFU_ERR_SDK_IS_DESTROIED.
		bandCore = BSBandCore.getInstance(context);
	}
	
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) 
		{
			// Scan results whose record is null or shorter than 18 bytes are dropped before the
			// name check.
			if(scanRecord == null || scanRecord.length < 18 )
				return;
			// Only the first result that matches name and address acts. Later callbacks return
			// here until startDfu clears deviceFound.
			if(!deviceFound)
			{
				if(deviceName.equals(device.getName()))
				{
					if(deviceAddress.equals(device.getAddress()))
					{
						Logger.log(tag, "Dfu device--->" + device.getName() + " " + device.getAddress());
						deviceFound = true;
						bandCore.stopScanBleDev();
						// setupTask is reset by startDfu, so each start queues at most one delayed
						// DFU launch on the single-thread executor.
						if(setupTask == null)
						{
							// start the DFU 3 s after the device was found
							setupTask = new Runnable() {
								
								@Override
								public void run() 
								{
									try {
										// The 3 s wait runs on the executor thread, not the scan
										// callback thread. If the thread is interrupted, startDfu
										// is skipped and no error reaches the listener.
										Thread.sleep(3000);
										startDfu();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									
								}
							};
							executor.execute(setupTask);
					}
					}
				}
			}
			
		}
	};

	/**
	 * Set by the scan callback, polled by RunFindUpdateDevice and cleared by startDfu(listener).
	 * It is the only signal that ends the watcher early.
	 */
	private boolean deviceFound = false;
    private void startDfu() {
    	// A null firmware file reports DFU_ERR_FILE_IS_WRONG and returns before anything is
    	// registered or started.
    	if(firmwareFile == null)
    	{
    		listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
    		return;
    	}
    	Logger.log(tag,"startSetupFirmware--->");
    	// listenerRegistered makes sure progressListener is registered only once across repeated
    	// attempts. release unregisters it and clears the flag.
    	if(!listenerRegistered)
	    {
    		DfuServiceListenerHelper.registerProgressListener(context, progressListener);
    		listenerRegistered = true;
	    }
	    final DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
	            .setDeviceName(deviceName)
	            .setKeepBond(false);
	    
	    // The same firmware file is passed as both the Uri and the path of the zip package.
	    starter.setZip(Uri.fromFile(firmwareFile), firmwareFile.getPath());
	    
	    // Starts the update in BSDfuService. From here on, results come back only through
	    // progressListener.
	    starter.start(context, BSDfuService.class);
    }

    boolean listenerRegistered = false;
    
    private DfuProgressListener progressListener = new DfuProgressListener() {
		
		@Override
		public void onProgressChanged(String deviceAddress, int percent,
				float speed, float avgSpeed, int currentPart, int partsTotal) {
			Logger.log("Dialog", "onProgressChanged--->deviceAddress=" +deviceAddress + " percent=" + percent + " speed=" + speed + " avgSpeed=" + avgSpeed + " currentPart=" + currentPart + " partsTotal=" + partsTotal);
			listener.onDfuProgress(percent);
		}
		
		@Override
		public void onFirmwareValidating(String deviceAddress) {
			Logger.log("Dialog", "onFirmwareValidating--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onError(String deviceAddress, int error, int errorType,
				String message) {
			Logger.log("Dialog", "onError--->" + "error=" + error + " errorType=" + errorType + " message=" + message);
			// The enum constant is shared, so setErrMsg changes it for every later use. For
			// example, error=4 with message "x" gives "errCode:4\nmsg: x".
			OnDfuManagerListener.EnumDfuErr dfuErr = OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR;
			dfuErr.setErrMsg("errCode:"+error+"\nmsg: "+message);
			listener.onDfuOccurError(dfuErr);
		}
		
		@Override
		public void onEnablingDfuMode(String deviceAddress) {
			Logger.log("Dialog", "onEnablingDfuMode--->");
		}
		
		@Override
		public void onDfuProcessStarting(String deviceAddress) {
			Logger.log("Dialog", "onDfuProcessStarting--->deviceAddress=" +deviceAddress);
			// Only starting, progress, error and completion reach the listener. Aborts, connection
			// changes and validation are only logged.
			listener.onDfuStatusChanged(OnDfuManagerListener.EnumDfuStatus.DFU_STATUS_START_SETUP);
		}
		
		@Override
		public void onDfuProcessStarted(String deviceAddress) {
			Logger.log("Dialog", "onDfuProcessStarted--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onDfuCompleted(String deviceAddress) {
			Logger.log("Dialog", "onDfuCompleted--->deviceAddress=" +deviceAddress);
			listener.onDfuStatusChanged(OnDfuManagerListener.EnumDfuStatus.DFU_STATUS_SETUP_FINISH);
		}
		
		@Override
		public void onDfuAborted(String deviceAddress) {
			Logger.log("Dialog", "onDfuAborted--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onDeviceDisconnecting(String deviceAddress) {
			Logger.log("Dialog", "onDeviceDisconnecting--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onDeviceDisconnected(String deviceAddress) {
			Logger.log("Dialog", "onDeviceDisconnected--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onDeviceConnecting(String deviceAddress) {
			Logger.log("Dialog", "onDeviceConnecting--->deviceAddress=" +deviceAddress);
		}
		
		@Override
		public void onDeviceConnected(String deviceAddress) {
			Logger.log("Dialog", "onDeviceConnected--->deviceAddress=" +deviceAddress);
		}

	};

	/**
	 * A null listener returns false with no callback. A null bandCore reports an error and returns
	 * false. A scan that fails to start reports DFU_ERR_CAN_NOT_FIND_DEVICE but still returns
	 * true.
	 */
	@Override
	protected synchronized boolean startDfu(OnDfuManagerListener listener)
	{
		if(listener == null)
			return false;
		else
			this.listener = listener;
		// Clearing setupTask and deviceFound lets a new attempt match the device again and queue
		// its own delayed launch.
		setupTask = null;
		deviceFound = false;
		
		if(bandCore == null)
		{
			this.listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_SDK_IS_DESTROIED);
			return false;
		}
		if(!bandCore.startScanBleDev(leScanCallback))
			this.listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_CAN_NOT_FIND_DEVICE);
		else
		{
			RunFindUpdateDevice findUpdateDevice = new RunFindUpdateDevice();
			// A new watcher thread is started for each successful scan start.
			new Thread(findUpdateDevice).start();
		}
		return true;
	}
	
	@Override
	protected void release() {
		if(firmwareFile != null && firmwareFile.exists())
		{
			// Deletes the firmware file from disk before the listener is unregistered.
			FileUtil.deleteFileCleanly(firmwareFile);
		}
		if(listenerRegistered)
		{
			DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
			listenerRegistered = false;
		}
		// Clearing the singleton makes the next getInstance build a fresh manager with its new
		// file, name and address.
		instance = null;
	}
	
	/**
	 * Polls deviceFound once per second until the device is found or timeoutMs (20000 ms by
	 * default) has passed. It uses elapsedRealtime, so changes to the wall clock do not shorten or
	 * lengthen the wait.
	 */
	private class RunFindUpdateDevice implements Runnable
	{
		private int timeoutMs = 20000;
		RunFindUpdateDevice()
		{
			
		}
		RunFindUpdateDevice(int timeoutMs)
		{
			this.timeoutMs = timeoutMs;
		}
		@Override
		public void run()
		{
			long startTime = SystemClock.elapsedRealtime();
			// Example: if the device is never seen, the loop runs about 20 times before it stops.
			// If deviceFound becomes true, the loop ends within 1 s and nothing is reported.
			while(!deviceFound && (SystemClock.elapsedRealtime() - startTime < timeoutMs))
			{
				SystemClock.sleep(1000);
			}
			if(!deviceFound)
			{
				bandCore.stopScanBleDev();
				listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_CAN_NOT_FIND_DEVICE);
			}	
		}

	}

}
