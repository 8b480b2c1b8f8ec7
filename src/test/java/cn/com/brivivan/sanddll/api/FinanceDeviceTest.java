package cn.com.brivivan.sanddll.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.device.DeviceFastFox;
import cn.com.brivivan.sanddll.device.DeviceRwatch;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;

import com.fendaza.library.BluetoothLeManager;
import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInCard;
import standin.StandInFastFoxBand;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FinanceDeviceTest {
    /**
     * The two card applications the card in setUp holds; the read test selects the wallet one by
     * AID.
     */
    private static final String WALLET_AID = "A00000000386980702";
    private static final String TRANSPORT_AID = "A000000632010105";

    private Context context;
    private BluetoothAdapter adapter;
    private StandInCard card;
    private StandInWatch watch;
    /**
     * The listener fills it from the scan's thread while the test thread polls its size, so the
     * list must be safe to share.
     */
    private final List<DeviceInfo> found = new CopyOnWriteArrayList<>();
    private final Interface.DiscoveryDevicesListener listener = new Interface.DiscoveryDevicesListener() {
        public void discoveryStarted() {
        }

        public void deviceFound(DeviceInfo devInfo) {
            found.add(devInfo);
        }

        public void discoveryFinished() {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Cleared here as well, so a manager that earlier code left in the static field does not
        // reach this test's first getInstance.
        forgetBandManager();
        context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The assertions read these values back. Balance 12345 returns as 0x3039 in the balance
        // reply and as 000000012345 in the card-type query, and expiry 20301231 returns as 3012.
        card = new StandInCard("3100123456789012", "20301231", 12345, WALLET_AID, TRANSPORT_AID);
        // The watch is given DeviceRwatch's service and characteristic UUIDs, so the SDK's Rwatch
        // device finds what it expects on the link.
        watch = new StandInWatch("R38-0001", DeviceRwatch.UUID_SVC, DeviceRwatch.UUID_RX, DeviceRwatch.UUID_TX, card);
    }

    /** Each test that makes the FastFox band's manager makes it anew, and leaves none behind. */
    @After
    public void forgetBandManager() throws Exception {
        // Nulling the static field makes the next getInstance build a new manager.
        Field instance = BluetoothLeManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Puts the stand-in watch behind the address, the way Robolectric's Bluetooth lets a device
     * answer a GATT client. The band screen's test puts its bands there too.
     */
    public static BluetoothDevice advertise(final StandInWatch device, final String address) {
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(remote).setName(device.getName());
        // Runs when the app calls connectGatt on this address. It offers the watch's service for
        // discovery, wraps the app's callback so the watch sees every write and can answer, then
        // reports the link as connected.
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt sg = shadowOf(gatt);
            sg.addDiscoverableService(device.getService());
            sg.setGattCallback(device.attach(gatt, sg.getGattCallback()));
            sg.notifyConnection(address);
        });
        return remote;
    }

    private void scan(BluetoothDevice remote, int rssi, byte[] record) {
        // The shadow adapter does not scan, so each sighting is handed to every LE scan callback
        // the code under test has registered.
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) {
            cb.onLeScan(remote, rssi, record);
        }
    }

    private FinanceDevice discover(int expected) throws InterruptedException {
        FinanceDevice financeDevice = new FinanceDevice(context);
        financeDevice.addDeviceFilter(DeviceRwatch.class);
        financeDevice.startDiscoveryDevices(listener, 10000);
        // The watch is seen twice, at -95 and then at -50, and an unrelated device with only a
        // flags record is seen at -40. The first test expects a single entry, the watch at -50, so
        // repeats must merge and the other device must be filtered out.
        scan(advertise(watch, "11:22:33:44:55:66"), -95, watch.getScanRecord());
        scan(advertise(watch, "11:22:33:44:55:66"), -50, watch.getScanRecord());
        scan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), -40, new byte[]{2, 1, 6});
        // Polls at most 100 × 20 ms, about 2 s, for the expected count. A shortfall shows up in
        // the caller's assertions, not here.
        for (int i = 0; i < 100 && found.size() < expected; i++) {
            Thread.sleep(20);
        }
        financeDevice.stopDiscoveryDevices();
        return financeDevice;
    }

    @Test
    public void scansConnectsAndReadsBalanceThroughWatchFrames() throws Exception {
        FinanceDevice financeDevice = discover(1);

        List<DeviceInfo> devices = financeDevice.getDeviceInfoList();
        assertEquals(1, devices.size());
        DeviceInfo info = devices.get(0);
        assertEquals("11:22:33:44:55:66", info.getIdentifier());
        assertEquals(-50, info.getRssi());
        assertEquals(DeviceRwatch.TAG, info.getProductModel());

        // 0 is connect's success code; the unknown-device test gets an error code instead.
        assertEquals(0, financeDevice.connect(info));
        assertTrue(financeDevice.isConnected());

        // The expected reply is an FCI template (6F) holding the AID as DF name (84), then status
        // 9000.
        byte[] select = financeDevice.getBaseDevice().sendRecv(StringUtil.hexStringToBytes("00A4040009" + WALLET_AID), 3000);
        assertEquals("6F0B8409" + WALLET_AID + "9000", StringUtil.bytesToAscString(select, false));
        // 15 payload bytes travel as two frames, the first flagged "more"
        List<byte[]> frames = watch.getReceivedFrames();
        assertEquals(2, frames.size());
        assertEquals(1, frames.get(0)[3]);

        byte[] balance = financeDevice.getBaseDevice().sendRecv(StringUtil.hexStringToBytes("805C000204"), 3000);
        // 0x3039 is 12345, the card's balance from setUp, followed by status 9000.
        assertArrayEquals(new byte[]{0, 0, 0x30, 0x39, (byte) 0x90, 0x00}, balance);

        // the watch's transport card ("RS"): balance query through the card-type finance
        BeanUpdata up = new BeanUpdata((byte) 0x20);
        StringUtil.memcpy(up.卡类型, "RS");
        StringUtil.memcpy(up.操作类型, "A0");
        StringUtil.memcpy(up.交易类型, "80");
        BeanDowndata down = new BeanDowndata();
        // The request's fields are ASCII text. In the reply, the amount is the same balance as 12
        // digits and the expiry is 20301231 as year and month, 3012.
        assertEquals(0, financeDevice.transSendRecv(up, down, 15000));
        assertEquals("00", StringUtil.bytesToAscString(down.交易返回码));
        assertEquals("81", StringUtil.bytesToAscString(down.交易类型));
        assertEquals("000000012345", StringUtil.bytesToAscString(down.交易金额));
        assertEquals("3012", StringUtil.bytesToAscString(down.卡有效期));
        assertTrue(StringUtil.bytesToAscString(down.卡号).startsWith("3100123456789012"));

        financeDevice.disconnect();
        assertEquals(false, financeDevice.isConnected());
    }

    @Test
    public void deviceOfNoKnownTypeIsNotConnected() {
        FinanceDevice financeDevice = new FinanceDevice(context);
        DeviceInfo unknown = new DeviceInfo();
        // Neither the name nor the empty UUID list matches a device class, so connect refuses with
        // iDeviceNotSupportedError.
        unknown.setName("XYZ-1");
        unknown.setIdentifier("AA:BB:CC:DD:EE:FF");
        unknown.setUUID(new java.util.ArrayList<>());
        assertEquals(ErrorCode.iDeviceNotSupportedError, financeDevice.connect(unknown));
        assertEquals(false, financeDevice.isConnected());
    }

    /**
     * Builds a DeviceInfo of name and address with an empty UUID list, so connect has only those
     * two to go by.
     */
    private static DeviceInfo device(String name, String address) {
        DeviceInfo info = new DeviceInfo();
        info.setName(name);
        info.setIdentifier(address);
        info.setUUID(new java.util.ArrayList<>());
        return info;
    }

    /**
     * The band screen connects off the main thread: a FastFox band picked after an FM band, whose
     * licence check refuses, is the device then held, and it connects.
     */
    @Test
    public void fastFoxBandPickedAfterARefusedFmBandIsTheOneConnected() throws Exception {
        adapter.enable();
        FinanceDevice financeDevice = new FinanceDevice(context);
        // Only the FastFox address is advertised; no device answers behind the FM address.
        advertise(new StandInFastFoxBand("F4T-0001", "0000ff00-0000-1000-8000-00805f9b34fb",
                "0000ff01-0000-1000-8000-00805f9b34fb", card), "F4:06:A5:00:00:01");
        // Both connects run in order on one worker thread, and the test thread waits up to 10 s
        // for it.
        Thread worker = new Thread(() -> {
            financeDevice.connect(device("FM-0001", "AA:BB:CC:DD:EE:01"));
            financeDevice.connect(device("F4T-0001", "F4:06:A5:00:00:01"));
        });
        worker.start();
        worker.join(10000);
        assertTrue(financeDevice.getBaseDevice() instanceof DeviceFastFox);
        // The link comes up asynchronously, so isConnected is polled for about 2 s after the
        // device choice is settled.
        for (int i = 0; i < 100 && !financeDevice.isConnected(); i++) {
            Thread.sleep(20);
        }
        assertTrue(financeDevice.isConnected());
    }

    /** The watch's replies come as the app's own broadcast; the receiver the manager sets for them takes none from other apps. */
    @Test
    public void watchRepliesAreTakenFromTheAppOnly() {
        new RwatchManager(Robolectric.buildActivity(Activity.class).setup().get());
        // A local count that hides the found field; it must end at exactly one receiver for the
        // action.
        int found = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction("oviphone_apk")) {
                assertTrue((w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
                found++;
            }
        }
        assertEquals(1, found);
    }

    /**
     * Android 14 refuses an app's receiver of its own broadcasts unless it says whether other apps
     * may send to it: the FastFox band's manager is made with that check on.
     */
    @Test
    public void fastFoxBandIsMadeUnderAndroidsReceiverExportCheck() throws Exception {
        // With this property Robolectric rejects a receiver registered without an export flag. The
        // finally block clears it so later tests run without the check.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            assertEquals(DeviceFastFox.TAG, new DeviceFastFox(context).getDeviceName());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** The manager made without a listener, as getInstance(context) makes it, connects to the band. */
    @Test
    public void fastFoxManagerMadeFromContextAloneConnects() throws Exception {
        adapter.enable();
        assertTrue(BluetoothLeManager.getInstance(context).connect("F4:06:A5:00:00:02"));
    }

    /** The app's login broadcast gives the manager the band's address, and its logout broadcast takes it away. */
    @Test
    public void fastFoxManagerTakesTheBandOfTheLoginAndDropsItAtLogout() throws Exception {
        BluetoothLeManager manager = BluetoothLeManager.getInstance(context, null, false);
        // setPackage makes this a broadcast addressed to the app itself, which a receiver that is
        // not exported still gets. The mac is given without colons.
        context.sendBroadcast(new Intent("com.fendaza.watchassistant.LOGIN_IN_INTENT")
                .putExtra("mac", "F406A5000003").setPackage(context.getPackageName()));
        // Broadcasts are delivered through the main looper, which Robolectric runs only when
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isBinded());
        context.sendBroadcast(new Intent("com.fendaza.watchassistant.LOGIN_OUT_INTENT")
                .setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, manager.isBinded());
    }

    /** A band with only the older characteristics has no packet for the screen setting; asking for one does not crash. */
    @Test
    public void olderFastFoxBandIsSetItsScreenWithoutACrash() throws Exception {
        BluetoothLeManager manager = BluetoothLeManager.getInstance(context, null, false);
        Field write = BluetoothLeManager.class.getDeclaredField("mWriteCharacteristic");
        write.setAccessible(true);
        // Set by reflection because no connection runs in this test. The random UUID matches none
        // of the characteristics the manager knows.
        write.set(manager, new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        assertTrue(manager.sendScreenSetConfig((byte) 1));
    }

    /** Power on and off tell the watch's answer: 0 while it answers, a failure once it is out of reach and its answers no longer come. */
    @Test
    public void watchPowerOnAndOffThatGetNoAnswerFail() throws Exception {
        FinanceDevice financeDevice = discover(1);
        assertEquals(0, financeDevice.connect(financeDevice.getDeviceInfoList().get(0)));
        assertEquals(0, financeDevice.getBaseDevice().powerOn());
        // The newest link to the watch is the one the connect above made.
        List<android.bluetooth.BluetoothGatt> links = shadowOf(adapter.getRemoteDevice("11:22:33:44:55:66")).getBluetoothGatts();
        // The empty callback swallows everything the link reports, so the watch's answers never
        // reach the SDK and both power calls return -1.
        shadowOf(links.get(links.size() - 1)).setGattCallback(new android.bluetooth.BluetoothGattCallback() { });
        assertEquals(-1, financeDevice.getBaseDevice().powerOn());
        assertEquals(-1, financeDevice.getBaseDevice().powerOff());
    }

    /** A classic Bluetooth device built with the context alone, as FinanceDevice builds it, starts and stops discovery. */
    @Test
    public void classicDeviceBuiltWithTheContextAloneDiscovers() {
        adapter.enable();
        cn.com.brivivan.sanddll.device.DeviceM35 device = new cn.com.brivivan.sanddll.device.DeviceM35(context);
        assertEquals(0, device.startDiscoveryDevices(listener, 1000));
        // Checks that discovery really started on the adapter, not only that the call returned 0.
        assertTrue(adapter.isDiscovering());
        assertEquals(0, device.stopDiscoveryDevices());
    }
}
