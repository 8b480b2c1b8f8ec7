package com.brivivan.band.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.TextView;

import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.device.DeviceRwatch;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandInCard;
import standin.StandInWatch;

/**
 * The bus card on the band: the main screen connects the band (SlidingActivity.clickToConn), the
 * band screen reads the card's balance through BandService and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BandBusCardBalanceTest {
    private static final String TRANSPORT_AID = "A000000632010105";
    private static final String ADDRESS = "11:22:33:44:55:66";

    private StandInCard card;

    @Before
    public void connectBand() throws Exception {
        // the main screen's part: the phone's adapter and the device holder
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        Protocol.btAdapter = adapter;
        Protocol.financeDevice = new FinanceDevice(RuntimeEnvironment.getApplication());

        card = new StandInCard("3100123456789012", "20301231", 12345, TRANSPORT_AID);
        StandInWatch watch = new StandInWatch("R38-0001", DeviceRwatch.UUID_SVC, DeviceRwatch.UUID_RX, DeviceRwatch.UUID_TX, card);
        BluetoothDevice remote = adapter.getRemoteDevice(ADDRESS);
        shadowOf(remote).setName(watch.getName());
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt sg = shadowOf(gatt);
            sg.addDiscoverableService(watch.getService());
            sg.setGattCallback(watch.attach(gatt, sg.getGattCallback()));
            sg.notifyConnection(ADDRESS);
        });

        Protocol.financeDevice.setDeviceFilter(DeviceRwatch.class);
        Protocol.financeDevice.startDiscoveryDevices(new Interface.DiscoveryDevicesListener() {
            public void discoveryStarted() {
            }

            public void deviceFound(DeviceInfo devInfo) {
            }

            public void discoveryFinished() {
            }
        }, 10000);
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) {
            cb.onLeScan(remote, -50, watch.getScanRecord());
        }
        waitFor(() -> Protocol.financeDevice.getDeviceInfoList().size() == 1);
        SlidingActivity.clickToConn(Protocol.financeDevice.getDeviceInfoList().get(0));
        waitFor(() -> Protocol.financeDevice.isConnected());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void balanceScreenShowsTheBusCardReadFromTheBand() throws Exception {
        BraceletActivity band = Robolectric.buildActivity(BraceletActivity.class).setup().get();
        band.openBusCarBanlanceFragment();

        shadowOf(Looper.getMainLooper()).idle();
        TextView money = band.findViewById(R.id.layout_band_buscard_balance_tv_money);
        waitFor(() -> money.getText().length() > 0);
        assertEquals("¥123.45", money.getText().toString());
        assertEquals("2030-12", ((TextView) band.findViewById(R.id.layout_band_buscard_balance_tv_date)).getText().toString());
        TextView cardNo = band.findViewById(R.id.layout_band_buscard_balance_tv_cardNo);
        assertTrue(cardNo.getText().toString().startsWith("3100123456789012"));
        assertEquals(cardNo.getText().toString(), MyProtocol.busCardNo);
        assertEquals("123.45", MyProtocol.busBalance);
    }

    @Test
    public void cardThatNoLongerAnswersGivesTheFailedQueryPrompt() throws Exception {
        card.remove();
        BraceletActivity band = Robolectric.buildActivity(BraceletActivity.class).setup().get();
        band.openBusCarBanlanceFragment();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("本次查询失败", ((TextView) prompt.findViewById(R.id.tv_dlg)).getText().toString());
        TextView money = band.findViewById(R.id.layout_band_buscard_balance_tv_money);
        assertNotNull(money);
        assertEquals("", money.getText().toString());
    }
}
