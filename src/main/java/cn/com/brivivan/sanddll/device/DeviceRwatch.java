/*
 * Drives a Bluetooth LE watch-style device. It recognises matching devices and binds the RX and TX
 * characteristics of one GATT service when the connection opens. Commands are split into framed
 * chunks and written to TX, and replies are read from RX until a frame arrives without the
 * continuation flag. The reply frames are then joined, with the two status bytes from the first
 * frame moved to the end. The characteristics are null until onGattConnected finds the service, so
 * exchanges depend on that callback having run.
 */
package cn.com.brivivan.sanddll.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.debug.Log;
import com.ralsarix.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceRwatch extends BaseBleDevice {
    public static final String TAG = DeviceRwatch.class.getSimpleName();
    public static final String UUID_SVC =		"000018B0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_RX = 		"00002AB0-0000-1000-8000-00805f9b34fb"; // notification, read
    public static final String UUID_TX = 		"00002AB1-0000-1000-8000-00805f9b34fb"; // write

    /**
     * These prefixes are matched against the advertised name, but only when the device reports no
     * product model.
     */
    public static final List<String> strPrefix = new ArrayList<String>(){{
        add ("R38");
        add ("R60");
    }};

    private BluetoothGattCharacteristic rxCharacteristic;
    private BluetoothGattCharacteristic txCharacteristic;
    public DeviceRwatch(Context context) {
        super (context);
    }

    /**
     * Checks run in order: a model equal to TAG (ignoring case) matches, and any other non-null
     * model rejects at once. Otherwise the name prefixes are tried, then the advertised service
     * UUIDs, compared as strings ignoring case.
     */
    public static boolean isTargetDevice(DeviceInfo devInfo) {
        if (TAG.equalsIgnoreCase (devInfo.getProductModel ())) {
            return true;
        }
        if (devInfo.getProductModel () != null) {
            return false;
        }
        for(String s : strPrefix){
            if (devInfo.getName ().startsWith (s)) {
                return true;
            }
        }

        List<UUID> uuids = devInfo.getUUID ();
        for(UUID u : uuids) {
            String strUuid = u.toString ();
            if (strUuid.equalsIgnoreCase (UUID_SVC)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Notification on RX is requested even when the service is not found; the characteristics then
     * keep whatever value they already held.
     */
    @Override
    protected void onGattConnected(BluetoothGatt gatt) {
        BluetoothGattService service = null;
        if(gatt != null){
            service = gatt.getService (UUID.fromString (UUID_SVC));
            if(service != null){
                rxCharacteristic = service.getCharacteristic (UUID.fromString (UUID_RX));
                txCharacteristic = service.getCharacteristic (UUID.fromString (UUID_TX));
            }
        }
        Log.d (TAG, "BluetoothGattService：" + service);
        Log.d (TAG, "BluetoothGattCharacteristic RX：" + rxCharacteristic);
        Log.d (TAG, "BluetoothGattCharacteristic TX：" + txCharacteristic);

        super.notification (rxCharacteristic, true);
    }

    @Override
    public String getDeviceName() {
        return TAG;
    }

    @Override
    public int powerOn(){
        byte[] data = new byte[1];
        data[0] = 0x01;
        byte[] recvData = transceiveWrite (data, 5000);
        // The exchange succeeds only if the reassembled reply ends in status 0x90 0x00.
        // unpackFrames appends those two bytes from the first reply frame.
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    @Override
    public int powerOff(){
        byte[] data = new byte[1];
        data[0] = 0x02;
        byte[] recvData = transceiveWrite (data, 5000);
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    /**
     * Uses the same exchange as powerOn and powerOff, with command byte 0x00.
     */
    public int warmReset(){
        byte[] data = new byte[1];
        data[0] = 0x00;
        byte[] recvData = transceiveWrite (data, 5000);
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    @Override
    public synchronized byte[] sendRecv(byte[] send, int timeout) {
        return transceiveRead (send, timeout);
    }

    /**
     * Prefixes the data with a type byte and cuts the result into chunks of at most 14 bytes. Each
     * chunk becomes a frame of STX, a length byte of size+4, 0xA2, a continuation flag, the chunk,
     * ETX and a check byte. For example, 20 data bytes become 21 typed bytes, which give a 20-byte
     * frame (length 18, flag 0x01) and a 13-byte frame (length 11, flag 0x00). Empty input still
     * yields one frame holding only the type byte.
     */
    private List<byte[]> packFrames(byte dataType, byte[] sendData) {
        byte[] typedData = new byte[sendData.length + 1];
        typedData[0] = dataType;
        StringUtil.memcpy (typedData, 1, sendData, 0, sendData.length);
        List<byte[]> list = new ArrayList<> ();
        int offset = 0;
        for (int left = typedData.length; left > 0; ) {
            int size = left > 14 ? 14 : left;
            byte[] frame = new byte[size + 6];

            left -= size;
            frame[0] = 0x02;    // STX
            frame[1] = (byte) (2 + 1 + 1 + size);
            frame[2] = (byte) 0xA2;
            frame[3] = left > 0 ? (byte) 0x01 : (byte) 0x00;
            StringUtil.memcpy (frame, 4, typedData, offset, size);
            offset += size;
            frame[frame.length - 2] = 0x03;    // ETX
            byte lrc = 0;
            // The check byte is the XOR of everything from 0xA2 through ETX, leaving out STX and
            // the length byte.
            for (int i = 2; i < frame.length - 1; i++) {
                lrc ^= frame[i];
            }
            frame[frame.length - 1] = lrc;   // LRC 异或校验

            list.add (frame);
        }

        return list;
    }

    /**
     * Frames that are null, shorter than 6 bytes or not starting with STX are skipped. The rest
     * lose their 4 header and 2 trailer bytes. In the first kept frame, bytes 1–2 of that data are
     * saved as status, and its first 4 bytes are dropped.
     */
    private byte[] unpackFrames(List<byte[]> frames) {
        byte[] payload = new byte[0];
        byte[] state = null;
        boolean first = true;
        for (byte[] frame : frames) {
            if (frame == null || frame.length < 6 || frame[0] != 0x02) {
                Log.v (TAG, "Recv Data Format Error : " + StringUtil.bytesToAscString (frame, false));
                continue;
            }
            byte[] data = StringUtil.subBytes (frame, 4, frame.length - 4 - 2);
            if (first) {
                state = StringUtil.subBytes (data, 1, 2);
                data = StringUtil.subBytes (data, 4, data.length - 4);
                first = false;
            }
            payload = StringUtil.mergerBytes (payload, data);
        }
        payload = StringUtil.mergerBytes (payload, state);
        return payload;
    }

    /**
     * Byte 3 holds the continuation flag, the same position packFrames fills.
     */
    private boolean hasMoreFrames(byte[] frame) {
        if (frame == null || frame.length < 6)
            return false;
        else if (frame[3] == 0x01)
            return true;
        else
            return false;
    }

    /**
     * All request frames are written before any reply is read. Each read uses the full timeout. A
     * null or short read ends the loop but stays in the list, where unpackFrames skips it.
     */
    private synchronized List<byte[]> writeAndReadFrames(List<byte[]> sendFrames, int timeout){
        for (byte[] frame : sendFrames) {
            super.write (txCharacteristic, frame);
        }

        List<byte[]> recvData = new ArrayList<byte[]> ();
        do {
            recvData.add (super.read (rxCharacteristic, timeout));
        } while (hasMoreFrames (recvData.get (recvData.size () - 1)));

        return recvData;
    }

    private synchronized byte[] transceiveRead(byte[] sendData, int timeout) {
        // Type byte 0x00 marks sendRecv traffic, while transceiveWrite sends 0x01 for the power
        // and reset commands.
        List<byte[]> sendFrames = packFrames ((byte) 0x00, sendData);
        List<byte[]> recvFrames = writeAndReadFrames (sendFrames, timeout);
        return unpackFrames (recvFrames);
    }

    private synchronized byte[] transceiveWrite(byte[] sendData, int timeout) {
        List<byte[]> sendFrames = packFrames ((byte) 0x01, sendData);
        List<byte[]> recvFrames = writeAndReadFrames (sendFrames, timeout);
        return unpackFrames (recvFrames);
    }
}
