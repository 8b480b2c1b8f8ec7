/*
 * Drives BSBandCore against BandLink, which connects it over Robolectric's Bluetooth, records each
 * frame the core writes in requests and answers with the replies queued in advance. Each case
 * queues replies, calls one core method with a listener that stores its result in an
 * AtomicReference, and awaits it. It then checks the payload bytes sent and the values decoded. In
 * every request payload shown, the last byte is the sum of the bytes before it modulo 256. Replies
 * to 0xAA commands carry the request's command with the high bit set. Times travel as BCD, health
 * pages as big-endian pairs and live counters as little-endian words. Cases that queue no reply
 * check how timeouts and unanswered reads are reported.
 */
package com.caltevan.bsbandlib.sdk;

import static com.caltevan.bsbandlib.sdk.BandLink.await;
import static com.caltevan.bsbandlib.sdk.BandLink.payload;
import static com.caltevan.bsbandlib.sdk.BandLink.reply;
import static com.caltevan.bsbandlib.sdk.BandLink.withSum;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;

import com.caltevan.bsbandlib.listeners.BSOnGetWeChatAddressListener;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Command frames that BSBandCore writes to the band and the answers it reads back, over a
 * connection made through Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class BSBandCoreTest {
    /**
     * Built fresh for each case, so requests start at index 0 and no reply is left over from
     * another case.
     */
    private BandLink band;

    @Before
    public void connect() throws Exception {
        band = new BandLink();
        assertTrue("the core binds the band's send and receive characteristics", band.connected);
    }

    @Test
    public void userInfoIsSentAndReadBack() throws Exception {
        // The first argument of reply is the flag/error byte, where 0 means success. 0x85 answers
        // command 0x05, and 0x0E echoes the request's data length.
        band.replies.add(reply(0, withSum(0xAA, 0x85, 0x0E)));
        final AtomicReference<EnumCmdStatus> set = new AtomicReference<>();
        band.core.setUserInfo(new BSUserInfo(175, 70, 30, BSUserInfo.SEX_MALE, 70, 90),
                new BSBandCore.BSSetUserInfoInternalListener() {
                    @Override
                    public void onSetUserInfo(EnumCmdStatus status) {
                        set.set(status);
                    }
                });
        assertEquals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, await(set));
        byte[] frame = band.requests.get(0);
        // start 1, module 0, sequence 0 0, flag/error 0, target 4, length 18, ..., XOR of bytes 0-5
        assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 4, 0, 18}, java.util.Arrays.copyOf(frame, 8));
        assertEquals(0x05, frame[frame.length - 1]);
        // Byte 3, 0x0E, counts the 14 data bytes. The sum 0xAA+0x05+0x0E+…+0x00 is 1136, and 1136
        // mod 256 = 112 = 0x70.
        assertArrayEquals(new int[]{0xAA, 0x05, 0x0E, 175, 70, 30, 1, 70, 90,
                60, 0x32, 0x01, 0x17, 0x70, 0xFF, 0x0A, 0x00, 0x70}, payload(frame));

        // Data is decoded in the order sent: 160 cm, 52 kg, age 25, sex byte 2 (female, where male
        // went out as 1), then 60 cm and 80 cm per step.
        band.replies.add(reply(0, withSum(0xAA, 0x87, 0x0E, 160, 52, 25, 2, 60, 80,
                60, 0x32, 0x01, 0x17, 0x70, 0xFF, 0x0A, 0x00)));
        final AtomicReference<BSUserInfo> got = new AtomicReference<>();
        band.core.getUserInfo(new BSBandCore.BSGetUserInfoInternalListener() {
            @Override
            public void onGetUserInfo(EnumCmdStatus status, BSUserInfo userInfo) {
                got.set(userInfo);
            }
        });
        BSUserInfo info = await(got);
        // A read request carries no data, so its length is 0 and its sum is 0xAA+0x07 = 0xB1.
        assertArrayEquals(new int[]{0xAA, 0x07, 0x00, 0xB1}, payload(band.requests.get(1)));
        assertEquals(160, info.getmHeight_cm());
        assertEquals(52, info.getmWeight_kg());
        assertEquals(25, info.getmAge());
        assertEquals(BSUserInfo.SEX_FEMALE, info.getmSex());
        assertEquals(60, info.getmLengthWalkSingleStep_cm());
        assertEquals(80, info.getmLengthRunSingleStep_cm());
    }

    @Test
    public void alarmsAreReadChangedAndWritten() throws Exception {
        // sit 09-18 every 60 min Mon-Fri on; wake-up 07:30 Sat+Sun off; battery 85
        band.replies.add(reply(0, withSum(0xAA, 0x88, 0x0D, 0x09, 0x18, 60, 0x1F, 0x7F,
                0x07, 0x30, 0x00, 0x60, 0x00, 0x00, 0x00, 85)));
        final AtomicReference<BSBandInfo> got = new AtomicReference<>();
        band.core.getAlarm(true, new BSBandCore.BSGetAlarmInternalListener() {
            @Override
            public void onGetAlarm(EnumCmdStatus status, BSBandInfo alarm) {
                got.set(alarm);
            }
        });
        BSBandInfo info = await(got);
        assertArrayEquals(new int[]{0xAA, 0x08, 0x00, 0xB2}, payload(band.requests.get(0)));
        // 0x09 and 0x18 read as 9 and 18, so the hours are BCD.
        assertEquals(9, info.getSportStartTime());
        assertEquals(18, info.getSportEndTime());
        assertEquals(60, info.getSportInterval());
        assertTrue(info.isSportOpen());
        // 0x1F sets bits 0 to 4, Monday to Friday; 0x60 later sets bits 5 and 6, Saturday and
        // Sunday.
        assertArrayEquals(new boolean[]{true, true, true, true, true, false, false}, info.getSportRepeatWeek());
        assertEquals(7, info.getAlarmHour());
        assertEquals(30, info.getAlarmMinute());
        assertArrayEquals(new boolean[]{false, false, false, false, false, true, true}, info.getAlarmRepeatWeek());
        assertEquals(85, info.getBattery());

        info.setAlarmHour(6);
        info.setAlarmMinute(45);
        info.setAlarmOpen(true);
        // A bare acknowledgement: 0x86 answers command 0x06.
        band.replies.add(reply(0, withSum(0xAA, 0x86, 0x0D)));
        final AtomicReference<EnumCmdStatus> set = new AtomicReference<>();
        band.core.setAlarm(info, true, new BSBandCore.BSSetAlarmInternalListener() {
            @Override
            public void onSetAlarm(EnumCmdStatus status) {
                set.set(status);
            }
        });
        assertEquals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, await(set));
        // hours and minutes go out as BCD, "on" as 0x7F; battery and day bits are not sent back
        assertArrayEquals(new int[]{0xAA, 0x06, 0x0D, 0x09, 0x18, 60, 0x1F, 0x7F,
                0x06, 0x45, 0x00, 0x60, 0x00, 0x7F, 0x00, 0x00, 0xE2}, payload(band.requests.get(1)));
    }

    @Test
    public void healthDataPagesBecomeSportsAndSleepSamples() throws Exception {
        // The count reply's last data byte, 0x04, makes the core ask for four pages, numbered 0 to
        // 3, after the count request.
        band.replies.add(reply(0, withSum(0xAA, 0x8C, 0x03, 0x00, 0x00, 0x04)));
        // four pages of two 6-byte records: a sports head, its start time and two 10-minute
        // records; then a sleep head (type D), its start time and 200-second motion records
        band.replies.add(reply(0, withSum(0xAA, 0x91, 0x0C, 0xFE, 0xFE, 0xFE, 0xFE, 0xFE, 0xFE, 0x20, 0x24, 0x03, 0x05, 0x09, 0x30)));
        // Each 6-byte record is three big-endian pairs (steps, heat in tenths, distance), so
        // 0x00,100,0x00,10,0x00,50 gives 100 steps, 1.0 heat and 50 distance.
        band.replies.add(reply(0, withSum(0xAA, 0x91, 0x0C, 0x00, 100, 0x00, 10, 0x00, 50, 0x00, 200, 0x00, 20, 0x00, 100)));
        band.replies.add(reply(0, withSum(0xAA, 0x91, 0x0C, 0xFD, 0xFD, 0xFD, 0xFD, 0xFD, 0xFD, 0x20, 0x24, 0x03, 0x05, 0x23, 0x00)));
        // Sleep motion comes as big-endian pairs, so 0x01,0x00 reads as 256; six pairs give six
        // samples.
        band.replies.add(reply(0, withSum(0xAA, 0x91, 0x0C, 0x00, 5, 0x00, 0, 0x00, 80, 0x01, 0x00, 0x00, 0, 0x00, 0)));
        final AtomicReference<Object[]> got = new AtomicReference<>();
        band.core.getHealthData(new BSBandCore.BSGetHealthDataInternalListener() {
            @Override
            public void onGetHealthData(EnumCmdStatus status, ArrayList<BSSportsData> sports, ArrayList<BSSleepData> sleep) {
                got.set(new Object[]{status, sports, sleep});
            }
        });
        Object[] result = await(got);
        assertEquals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, result[0]);
        assertArrayEquals(new int[]{0xAA, 0x0C, 0x00, 0xB6}, payload(band.requests.get(0)));
        // page numbers are big-endian; the last request's checksum 0xC0 travels escaped
        assertArrayEquals(new int[]{0xAA, 0x11, 0x02, 0x00, 0x03, 0xC0}, payload(band.requests.get(4)));

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @SuppressWarnings("unchecked") ArrayList<BSSportsData> sports = (ArrayList<BSSportsData>) result[1];
        assertEquals(2, sports.size());
        // the first record belongs to the 10 minutes before the stated start
        assertEquals(f.parse("2024-03-05 09:20:00").getTime(), sports.get(0).getmTime());
        assertEquals(100, sports.get(0).getmSteps());
        // A heat byte of 10 in tenths becomes 1.0.
        assertEquals(1.0f, sports.get(0).getmHeat(), 0.001f);
        assertEquals(50f, sports.get(0).getmDistance(), 0.001f);
        assertEquals(f.parse("2024-03-05 09:30:00").getTime(), sports.get(1).getmTime());
        assertEquals(200, sports.get(1).getmSteps());

        @SuppressWarnings("unchecked") ArrayList<BSSleepData> sleep = (ArrayList<BSSleepData>) result[2];
        int[] motion = {5, 0, 80, 256, 0, 0};
        assertEquals(motion.length, sleep.size());
        long start = f.parse("2024-03-05 23:00:00").getTime();
        // Samples are 200 s apart, so sample i lies i × 200000 ms after the sleep start; the 256
        // sample lands 600 s in.
        for (int i = 0; i < motion.length; i++) {
            assertEquals(motion[i], sleep.get(i).getmQuantityOfMotion());
            assertEquals(start + i * 200000L, sleep.get(i).getmTime());
        }
        assertEquals(2003, band.core.devType);
    }

    @Test
    public void liveSportCountersAreLittleEndian() throws Exception {
        // Live replies have no 0xAA head and no sum. After 0x50,0x01 come three 4-byte
        // little-endian counters: 0x10,0x27,0,0 is 0x2710 = 10000 steps, 0x012C = 300 and 0x03E8 =
        // 1000.
        band.replies.add(reply(0, 0x50, 0x01, 0x10, 0x27, 0x00, 0x00, 0x2C, 0x01, 0x00, 0x00, 0xE8, 0x03, 0x00, 0x00));
        final AtomicReference<int[]> got = new AtomicReference<>();
        band.core.getActualSportData(new BSBandCore.BSGetActualSportDataInternalListener() {
            @Override
            public void onGetActualSportData(EnumCmdStatus status, int step, int calories, int distance) {
                got.set(new int[]{step, calories, distance});
            }
        });
        assertArrayEquals(new int[]{10000, 300, 1000}, await(got));
        // The request sum is 0x50+0x01 = 0x51.
        assertArrayEquals(new int[]{0x50, 0x01, 0x51}, payload(band.requests.get(0)));
    }

    @Test
    public void bandErrorCodeIsReportedAsIncorrectReply() throws Exception {
        // The same acknowledgement as in the success case, but with error byte 0x01, so the core
        // reports an incorrect reply instead of success.
        band.replies.add(reply(0x01, withSum(0xAA, 0x85, 0x0E)));
        final AtomicReference<EnumCmdStatus> set = new AtomicReference<>();
        band.core.setUserInfo(new BSUserInfo(175, 70, 30, BSUserInfo.SEX_MALE, 70, 90),
                new BSBandCore.BSSetUserInfoInternalListener() {
                    @Override
                    public void onSetUserInfo(EnumCmdStatus status) {
                        set.set(status);
                    }
                });
        assertEquals(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, await(set));
    }

    @Test
    public void apduThatTheBandLeavesUnansweredIsReportedAsTimeout() throws Exception {
        ArrayList<Byte> apdu = new ArrayList<>();
        // The four header bytes of an ISO 7816 SELECT by name.
        for (byte b : new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}) {
            apdu.add(b);
        }
        final AtomicReference<EnumCmdStatus> got = new AtomicReference<>();
        // No reply is queued, so once the 1000 ms limit passes the listener gets CMD_TIMEOUT.
        band.core.sendApduAsync(apdu, 1000, new BSBandCore.BSApduInternalListener() {
            @Override
            public void onAPDU_Async(EnumCmdStatus status, ArrayList<Byte> data) {
                got.set(status);
            }
        });
        assertEquals(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, await(got));
    }

    @Test
    public void weChatAddressThatCannotBeReadIsReportedAsNull() throws Exception {
        final AtomicReference<byte[][]> got = new AtomicReference<>();
        // Nothing is queued, yet the listener is still called, with null. Wrapping the value in an
        // array tells "called with null" apart from "never called".
        band.core.getWeChatAddress(new BSOnGetWeChatAddressListener() {
            @Override
            public void onGetWeChatBleAddress(byte[] address) {
                got.set(new byte[][]{address});
            }
        });
        byte[][] result = await(got);
        assertNotNull("the listener is called", result);
        assertNull(result[0]);
    }

    @Test
    public void stoppingAScanKeepsABandTheSystemKnowsNoNameFor() throws Exception {
        // a band that advertised no name is remembered without one, and the system has none either
        band.core.connectedDevice = new BSBluetoothDevice(null, BandLink.ADDRESS, -40);
        BluetoothManager manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                manager.getAdapter().getRemoteDevice(BandLink.ADDRESS));
        BSBluetoothDevice.BSDeviceStatus before = band.core.getDevStatus();
        band.core.startScanBleDev((device, rssi, record) -> { });
        // Polls up to 300 × 10 ms, about 3 s, because the status can change after startScanBleDev
        // returns.
        for (int i = 0; i < 300 && band.core.getDevStatus() != BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_SEARCHING; i++) {
            Thread.sleep(10);
        }
        assertEquals(BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_SEARCHING, band.core.getDevStatus());
        band.core.stopScanBleDev();
        // Stopping the scan restores the status from before it, instead of leaving the core
        // searching or dropping the nameless device.
        assertEquals(before, band.core.getDevStatus());
    }

    @Test
    public void bandTimeSetOnASundayCarriesTheBandsSunday() throws Exception {
        // Pins the clock to a Sunday at 10:20 before the call, so the core reads that time.
        SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-20 10:20").getTime());
        band.replies.add(reply(0, withSum(0xAA, 0x8A, 0x07)));
        final AtomicReference<EnumCmdStatus> set = new AtomicReference<>();
        band.core.setDeviceTime(new BSBandCore.BSSetTimeInternalListener() {
            @Override
            public void onSetDeviceTime(EnumCmdStatus status) {
                set.set(status);
            }
        });
        assertEquals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, await(set));
        // year, month, day, hour and minute as BCD, the seconds, then the weekday from 0 for Monday
        int[] sent = payload(band.requests.get(0));
        // Length 0x07 covers year through weekday, and 10:20 goes out as 0x10, 0x20; the two-digit
        // year, month and day are BCD bytes too.
        assertArrayEquals(new int[]{0xAA, 0x0A, 0x07, 0x26, 0x12, 0x20, 0x10, 0x20}, java.util.Arrays.copyOf(sent, 8));
        // sent[8] holds the seconds; sent[9] is 6 for Sunday, counting from 0 for Monday.
        assertEquals(6, sent[9]);
    }
}
