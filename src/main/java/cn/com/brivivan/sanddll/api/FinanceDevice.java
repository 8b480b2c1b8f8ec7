/*
 * Drives Bluetooth LE discovery of payment devices, connects to one chosen device, and routes each
 * transaction to a finance handler chosen by card type. Scan results are handed to a single-thread
 * executor, so only that thread updates deviceList and allDevices. pendingTasks counts queued
 * results so that stopping a scan can wait for them to drain. A device found this way is passed to
 * connect, which stops discovery and saves the device for getLastConnectDeviceInfo. transSendRecv
 * then binds the cached finance handler to the connected device for one exchange.
 */
package cn.com.brivivan.sanddll.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.device.BaseDevice;
import cn.com.brivivan.sanddll.device.DeviceFM;
import cn.com.brivivan.sanddll.device.DeviceFastFox;
import cn.com.brivivan.sanddll.device.DeviceTortaVia;
import cn.com.brivivan.sanddll.device.DeviceM35;
import cn.com.brivivan.sanddll.device.DeviceMP100;
import cn.com.brivivan.sanddll.device.DeviceRwatch;
import cn.com.brivivan.sanddll.finance.BaseFinance;
import cn.com.brivivan.sanddll.finance.FinanceM35CUP;
import cn.com.brivivan.sanddll.finance.FinanceM35SandPay;
import cn.com.brivivan.sanddll.finance.FinanceSandPay;
import cn.com.brivivan.sanddll.finance.FinanceSptc;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.debug.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinanceDevice
{
	private final static String logTag = FinanceDevice.class.getSimpleName();
    private final static String lastConnectFileName = "lastConnectDeviceInfo";

    private Context context;
    private BaseDevice currentDevice;
    private BaseFinance currentFinance;
    private FinanceDeviceList deviceList, allDevices;
    private Map<String, BaseFinance> financeCache;
    private ExecutorService executor;
    /**
     * Each scan runnable adds itself before it is queued and removes itself on every exit path.
     * stopDiscoveryDevices polls this list until it is empty.
     */
    private volatile List<Runnable> pendingTasks;
    /**
     * This is the executor's thread, recorded by the first scan task to run. It lets
     * stopDiscoveryDevices avoid waiting on itself when it is called from inside a scan task, for
     * example from a deviceFound listener that calls connect. The running task is still in
     * pendingTasks at that point, so waiting would never end.
     */
    private volatile Thread executorThread;
    private List<Class<? extends BaseDevice>> deviceFilters;

    private BluetoothAdapter bluetoothAdapter;
    private Interface.DiscoveryDevicesListener discoveryListener;

    private Timer discoveryTimer;
    private int minRssi = -80;
    private volatile boolean scanning = false;
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {
            // The system delivers the scan callback on its own thread. Moving the work to the
            // executor keeps the list updates in order without locking.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    executorThread = Thread.currentThread();
                    // A result that was queued before the scan stopped is dropped here. It still
                    // removes itself, so the drain wait can finish.
                    if (!scanning) {
                        Log.v(logTag, "超时之后搜索到的设备：" + device.getName() + "(" + device.getAddress() + "~" + rssi + ")");
                        pendingTasks.remove(this);
                        return;
                    }

                    // With the default of -80, a device reported at -85 is ignored and one at -75
                    // is kept.
                    if (rssi < minRssi) {
                        Log.v(logTag, "搜索到弱信号的设备：" + device.getName() + "(" + device.getAddress() + "~" + rssi + ")");
                        pendingTasks.remove(this);
                        return;
                    }

                    // allDevices is never cleared by startDiscoveryDevices, so a device seen in an
                    // earlier scan is reused and updated in place.
                    DeviceInfo info = allDevices.get(device);
                    if (info == null) {
                        info = new DeviceInfo();
                    }
                    info.setFromBluetoothDevice(device);
                    info.setRssi(rssi);
                    info.setScanRecord(scanRecord);

                    info.setUUID(BleUtil.parseAdvertisedData(scanRecord).getUuids());
                    allDevices.add(info);

                    // A device already in deviceList is updated and reported again without
                    // checking the filter. A new device must pass matchesFilter, which also sets
                    // its product model. deviceFound can therefore fire several times for the same
                    // device as its RSSI changes.
                    if (!deviceList.contains(info) && !matchesFilter(info)) {
                        Log.v(logTag, "搜索到不支持的设备：" + info.getName() + "(" + info.getIdentifier() + "~" + info.getRssi() + ")");
                    } else {
                        deviceList.add(info);
                        if (discoveryListener != null) {
                            discoveryListener.deviceFound(info);
                        }
                    }

                    pendingTasks.remove(this);
                }
            };
            pendingTasks.add(r);
            executor.execute(r);
        }
    };

    public FinanceDevice(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
        deviceList = new FinanceDeviceList();
        allDevices = new FinanceDeviceList();
        financeCache = new HashMap<String, BaseFinance>();
        pendingTasks = Collections.synchronizedList(new ArrayList<Runnable>());
        // resetDeviceFilter installs the default filters, so discovery works without any setup by
        // the caller.
        bluetoothAdapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        resetDeviceFilter();
    }

    /**
     * 设置丢弃所有信号强度低于minRssi的设备。默认情况下的minRssi为-80。
     *
     * @param minRssi
     */
    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    /**
     * 获取当前的最小信号强度。
     */
    public int getMinRssi() {
        return minRssi;
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceList.getFinanceDeviceList();
    }

    public BaseDevice getBaseDevice() {
        return currentDevice;
    }

    /**
     * 获取BaseFinance对象的接口。
     * @param cardType
     */
    public BaseFinance getBaseFinance(String cardType) {
        return getOrCreateFinance(cardType);
    }

	/**
	 * 设备对象创建函数。
	 *
	 * @param deviceInfo
	 */
	private BaseDevice createDevice(DeviceInfo deviceInfo)
	{
		// The first matching test wins, so the order matters when a device could satisfy more than
		// one isTargetDevice check. A null result makes connect return iDeviceNotSupportedError.
		if(DeviceM35.isTargetDevice(deviceInfo))
		{
			return new DeviceM35(context);
		}
		else if (DeviceRwatch.isTargetDevice(deviceInfo))
		{
			return new DeviceRwatch(context);
		}
		else if (DeviceTortaVia.isTargetDevice(deviceInfo)) {
			return new DeviceTortaVia(context);
		}
		else if (DeviceFastFox.isTargetDevice(deviceInfo)) {
			return new DeviceFastFox(context);
		}
		else if (DeviceFM.isTargetDevice(deviceInfo)) {
			return new DeviceFM(context);
		}
		else if (DeviceMP100.isTargetDevice(deviceInfo)) {
			return new DeviceMP100(context);
		}

		Log.w(logTag, "不支持的设备类型： " + deviceInfo.getName());
		return null;
	}

	/**
	 * 金融对象创建函数。
	 *
	 * @param cardType
	 */
	private BaseFinance getOrCreateFinance(String cardType)
	{
		// 先从缓存里面取
		BaseFinance baseFinance = financeCache.get(cardType);
		// Handlers are cached by the exact string passed in. The comparisons below ignore case, so
		// "ec" and "EC" build two separate FinanceM35CUP instances, and so do "01" and "EC".
		if (baseFinance != null) {
			return baseFinance;
		}

		if (cardType.equalsIgnoreCase("01")) {
			baseFinance = new FinanceM35CUP(context);
		} else if (cardType.equalsIgnoreCase("EC")) {
			baseFinance = new FinanceM35CUP(context);
		} else if (cardType.equalsIgnoreCase("06")) {
			baseFinance = new FinanceM35SandPay(context);
		} else if (cardType.equalsIgnoreCase("RW")) {
			baseFinance = new FinanceSandPay(context);
		} else if (cardType.equalsIgnoreCase("RS")) {
			baseFinance = new FinanceSptc(context);
		} else {
			// An unknown type is not cached, so every call with it logs the error again and
			// returns null.
			baseFinance = null;
			Log.e(logTag, "不支持的卡类型： " + cardType);
		}

		if (baseFinance != null) {
            financeCache.put(cardType, baseFinance);
        }
        return baseFinance;
    }

    public void addDeviceFilter(Class<? extends BaseDevice> deviceFilter)
    {
        // The list is created on first use, because this method can run before clearDeviceFilter
        // has created it.
        if (deviceFilters == null)
            deviceFilters = new ArrayList<Class<? extends BaseDevice>>();

        if (deviceFilter == null)
        {
            Log.d(logTag, "不能添加NULL设备");
            return;
        }

        if (deviceFilters.contains(deviceFilter))
        {
            Log.d(logTag, "该设备已添加");
            return;
        }

        deviceFilters.add(deviceFilter);
    }

    public void setDeviceFilter(Class<? extends BaseDevice> deviceFilter)
    {
        // clearDeviceFilter guarantees the list exists. Passing null therefore leaves an empty
        // filter, and no newly found device will match.
        clearDeviceFilter();
        if (deviceFilter == null)
        {
            Log.d(logTag, "不能添加NULL设备");
            return;
        }

        deviceFilters.add(deviceFilter);
    }

    public void setDeviceFilter(List<Class<? extends BaseDevice>> deviceFilters)
    {
        clearDeviceFilter();
        if (deviceFilters == null)
        {
            Log.d(logTag, "不能添加NULL设备");
            return;
        }

        // The caller's list is stored by reference. Later addDeviceFilter and clearDeviceFilter
        // calls change that same list.
        this.deviceFilters = deviceFilters;
    }

    public void resetDeviceFilter()
    {
        clearDeviceFilter();
        addDeviceFilter(DeviceTortaVia.class);
        addDeviceFilter(DeviceFastFox.class);
        addDeviceFilter(DeviceFM.class);
        addDeviceFilter(DeviceMP100.class);
    }

    public void clearDeviceFilter()
    {
        if (deviceFilters == null)
            deviceFilters = new ArrayList<Class<? extends BaseDevice>>();
        deviceFilters.clear();
    }

    private boolean matchesFilter(DeviceInfo info)
    {
        // Filters are tried in list order, and only the five classes tested below can match. The
        // first class that accepts the device stamps its TAG as the product model.
        for (Class<? extends BaseDevice> deviceFilter:deviceFilters)
        {
            if (deviceFilter == DeviceRwatch.class)
            {
                if (DeviceRwatch.isTargetDevice(info))
                {
                    info.setProductModel(DeviceRwatch.TAG);
                    return true;
                }
            }

            if (deviceFilter == DeviceTortaVia.class)
            {
                if (DeviceTortaVia.isTargetDevice(info))
                {
                    info.setProductModel(DeviceTortaVia.TAG);
                    return true;
                }
            }

            if (deviceFilter == DeviceFastFox.class)
            {
                if (DeviceFastFox.isTargetDevice(info))
                {
                    info.setProductModel(DeviceFastFox.TAG);
                    return true;
                }
            }

            if (deviceFilter == DeviceFM.class)
            {
                if (DeviceFM.isTargetDevice(info))
                {
                    info.setProductModel(DeviceFM.TAG);
                    return true;
                }
            }

            if (deviceFilter == DeviceMP100.class)
            {
                if (DeviceMP100.isTargetDevice(info))
                {
                    info.setProductModel(DeviceMP100.TAG);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Paired devices skip the RSSI check and go only into deviceList, not allDevices. Their UUIDs
     * come from the system's cached list, which may be null, giving an empty UUID list.
     */
    public void addBondedDevices()
    {
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if (devices != null && devices.size() > 0)
        {
            for (BluetoothDevice d:devices)
            {
                if (d == null)
                    continue;

                DeviceInfo info = new DeviceInfo();
                info.setFromBluetoothDevice(d);

                ParcelUuid[] uuids = d.getUuids();
                List<UUID> uuidList = new ArrayList<>();
                if (uuids != null && uuids.length > 0)
                {
                    for (ParcelUuid u:uuids)
                        uuidList.add(u.getUuid());
                }
                info.setUUID(uuidList);

                if (!matchesFilter(info))
                    continue;

                deviceList.add(info);
                if (discoveryListener != null) {
                    discoveryListener.deviceFound(info);
                }
            }
        }
    }

    public int startDiscoveryDevices(Interface.DiscoveryDevicesListener listener, long stopTime) {
        // The listener is stored before the old scan is stopped. If a previous scan was still
        // running, its discoveryFinished goes to the new listener.
        this.discoveryListener = listener;

        stopDiscoveryDevices();

        discoveryTimer = new Timer();
        // After stopTime milliseconds the timer thread calls stopDiscoveryDevices. An earlier
        // manual stop cancels the timer.
        discoveryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopDiscoveryDevices();
            }
        }, stopTime);

        deviceList.clear();
        listener.discoveryStarted();
        addBondedDevices();
        // scanning is set before startLeScan, so the first callbacks are not dropped by the check
        // in the scan task.
        scanning = true;
        bluetoothAdapter.startLeScan(leScanCallback);
        return 0;
    }

    public int stopDiscoveryDevices() {
        if (discoveryTimer != null) {
            discoveryTimer.cancel();
            discoveryTimer = null;
        }

        // discoveryFinished is reported only when a scan was running, so a repeated stop does
        // nothing and still returns 0.
        if (scanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
            // 等待pendingTasks清零之后再退出
            while (Thread.currentThread() != executorThread && pendingTasks.size() != 0) {
                synchronized (this) {
                    try {
                        // No code shown calls notify, so this re-checks pendingTasks every 100 ms.
                        // An interrupt is printed and the loop continues.
                        wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            discoveryListener.discoveryFinished();
        }
        return 0;
    }

    private void saveDeviceInfo(String filename, DeviceInfo deviceInfo)
    {
        try {
            // MODE_PRIVATE replaces any earlier file. I/O errors are only printed, so the save can
            // fail without the caller knowing.
            FileOutputStream output = context.openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream outObject = new ObjectOutputStream(output);
            outObject.writeObject(deviceInfo);
            outObject.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private DeviceInfo loadDeviceInfo(String filename)
    {
        DeviceInfo deviceInfo = null;
        try {
            FileInputStream input = context.openFileInput(filename);
            ObjectInputStream inObject = new ObjectInputStream(input);
            // Any missing file or read failure leaves deviceInfo null, which is the same result as
            // having no saved device.
            deviceInfo = (DeviceInfo)inObject.readObject();
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return deviceInfo;
    }

    public DeviceInfo getLastConnectDeviceInfo() {
        DeviceInfo deviceInfo = loadDeviceInfo(lastConnectFileName);
        if (deviceInfo != null) {
            deviceInfo.printDeviceInfo();
        }
        return deviceInfo;
    }

    public int connect(DeviceInfo deviceInfo) {
        // Discovery stops before connecting, and an existing connection is closed first, so only
        // one device is held at a time.
        stopDiscoveryDevices();

        if (isConnected()) {
            disconnect();
        }

        currentDevice = createDevice(deviceInfo);
        if (currentDevice == null) {
            return ErrorCode.iDeviceNotSupportedError;
        }

        // The info is saved before connecting, so a failed connection attempt is still remembered
        // as the last device. currentDevice stays set even when connect fails.
        saveDeviceInfo(lastConnectFileName,deviceInfo);
        return currentDevice.connect(deviceInfo);
    }

    public int disconnect() {
        if (currentDevice == null) {
            // Returns success when nothing is connected, and the saved file is kept in that case.
            return 0;
        }
        int ret = currentDevice.disconnect();
        currentDevice = null;
        // A device disconnected on purpose is no longer the last one to connect to again.
        context.deleteFile(lastConnectFileName);
        return ret;
    }

    public boolean isConnected() {
        return currentDevice == null ? false : currentDevice.isConnected();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentFinance is set only while transSendRecv runs and is reset afterwards, so this
        // only reaches a handler during a transaction.
        currentFinance.onActivityResult(requestCode, resultCode, data);

    }

    public int transSendRecv(BeanUpdata beanUpdata, BeanDowndata beanDowndata, int iTimeOutTime) {
        // The card type string is built from the request's 卡类型 field, for example "RS" selects
        // FinanceSptc.
        String cardType = new String(beanUpdata.卡类型);
        currentFinance = getOrCreateFinance(cardType);
        // Cached handlers are rebound on every call, so they always use the currently connected
        // device, which is null when nothing is connected.
        currentFinance.setDevice(currentDevice);

        int ret = currentFinance.transSendRecv(beanUpdata, beanDowndata, iTimeOutTime);

        currentFinance = null;
        return ret;
    }
}
