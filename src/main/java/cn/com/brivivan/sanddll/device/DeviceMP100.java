/*
 * Drives a BLE card terminal through one GATT service: it recognises the device, binds an RX
 * characteristic for notifications and a TX characteristic for writes, then exchanges commands as
 * framed packets. Each command goes through packFrames, writeAndReadFrames and unpackFrames. These
 * split the payload into chunks of up to 14 bytes, write every chunk to TX, and read frames from
 * RX until one lacks the continuation flag. The reply is then rebuilt with its two status bytes
 * moved to the end. The data-type byte that leads each payload comes from two static fields, so
 * setDataType changes it for every instance at once. onGattConnected must run before any transfer,
 * since it fills the characteristic fields.
 */
package cn.com.brivivan.sanddll.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.debug.Log;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DeviceMP100 extends BaseBleDevice {
    public static final String TAG = DeviceMP100.class.getSimpleName();

    // MPOS service
    public static final String UUID_SVC =		"49535343-fe7d-4ae5-8fa9-9fafd205e455";
    /**
     * UUID.fromString parses hex digits without regard to case, so the mixed case in the TX string
     * still matches.
     */
    public static final String UUID_RX    	= 	"49535343-1e4d-4bd9-ba61-23c647249616"; // notification, read
    public static final String UUID_TX	    = 	"49535343-8841-43F4-A8D4-ECBE34729BB3"; // write

    public static final List<String> strPrefix = new ArrayList<String>() {
        {
            add("MP100");
            add("MPOS_BLE_1280");
        }
    };

    /**
     * These one-byte codes make up the whole payload of warmReset and powerOn; powerOff and
     * waitCard write their codes 0x02 and 0x03 inline.
     */
    private static final byte CMD_WARM_RESET 		= 0x00;
    private static final byte CMD_POWER_ON 			= 0x01;

    public static final byte DATA_TYPE_eSE	= (byte)0x00;
    public static final byte DATA_TYPE_MAG	= (byte)0x10;
    public static final byte DATA_TYPE_IC	= (byte)0x20;
    public static final byte DATA_TYPE_RF	= (byte)0x40;

    /**
     * The write type is always the read type with bit 0 set; for example, the RF default reads
     * with 0x40 and writes with 0x41.
     */
    private static byte dataTypeRead 	= 	DATA_TYPE_RF;
    private static byte dataTypeWrite 	= 	(byte)(DATA_TYPE_RF | 0x01);
    /**
     * Only the four DATA_TYPE values are accepted; any other byte returns false and leaves both
     * fields unchanged. For IC 0x20 it stores 0x20 for reads and 0x21 for writes.
     */
    public boolean setDataType(byte type){
        switch (type){
            case DATA_TYPE_eSE:
            case DATA_TYPE_MAG:
            case DATA_TYPE_IC:
            case DATA_TYPE_RF:{
                dataTypeRead =	type;
                dataTypeWrite = (byte)(type | 0x01);
                return true;
            }
            default:
                return false;
        }
    }

    private BluetoothGattCharacteristic rxCharacteristic = null;
    private BluetoothGattCharacteristic txCharacteristic = null;
    public DeviceMP100(Context context) {
        super(context);
    }

    /**
     * A non-null product model decides on its own: the device matches only when the model equals
     * the class name, ignoring case, and any other model is rejected. With no model, the
     * advertised name is tested against each prefix, then each advertised service UUID is compared
     * with UUID_SVC.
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
     * If the gatt or the service is missing, the characteristic fields keep their earlier values,
     * and notification is still requested on whatever RX holds.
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

    /**
     * Sends the power-on code in a write-type frame and returns 0 only when the rebuilt reply ends
     * in status bytes 0x90 0x00; a null reply or one shorter than 2 bytes gives -1.
     */
    @Override
    public int powerOn(){
        byte[] data = new byte[1];
        data[0] = CMD_POWER_ON;
        byte[] recvData = transceiveWrite (data, 5000);
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    /**
     * Uses the same exchange and status check as powerOn, with command byte 0x02.
     */
    @Override
    public int powerOff(){
        byte[] data = new byte[1];
        data[0] = (byte) 0x02;
        byte[] recvData = transceiveWrite (data, 5000);
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    /**
     * Uses the same exchange and status check as powerOn, with command byte 0x00.
     */
    public int warmReset(){
        byte[] data = new byte[1];
        data[0] = CMD_WARM_RESET;
        byte[] recvData = transceiveWrite (data, 5000);
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    /**
     * Caller data goes out with the read data type, whereas the power and card commands use the
     * write type.
     */
    @Override
    public synchronized byte[] sendRecv(byte[] send, int timeout) {
        return transceiveRead (send, timeout);
    }

    /**
     * The timeout grows with mode; mode 3 gives 1000 + 3 * 1000 = 4000. The first four reply bytes
     * are copied into ATR whenever both arrays hold at least four bytes, even when the status
     * check then returns -1.
     */
    public int waitCard(byte mode, byte[] ATR){
        byte[] data = new byte[2];
        data[0] = (byte) 0x03;
        data[1] = mode;
        byte[] recvData = transceiveWrite (data, 1000 + mode * 1000);
        if(recvData != null && recvData.length >= 4 && ATR != null && ATR.length >= 4){
            StringUtil.memcpy (ATR, 0, recvData, 0, 4);
        }
        if(recvData == null || recvData.length < 2 || recvData[recvData.length - 2] != (byte)0x90 || recvData[recvData.length - 1] != (byte)0x00)
            return -1;

        return 0;
    }

    /**
     * The data-type byte is put in front of the data, and the result is cut into chunks of at most
     * 14 bytes. For 20 data bytes, the 21 typed bytes give a 20-byte frame with size 18 and flag
     * 0x01, then a 13-byte frame with size 11 and flag 0x00. Empty data still yields one 7-byte
     * frame carrying only the type byte.
     */
    private List<byte[]> packFrames(byte dataType, byte[] sendData){
        byte[] typedData = new byte[sendData.length + 1];
        typedData[0] = dataType;
        StringUtil.memcpy (typedData, 1, sendData, 0, sendData.length);
        List<byte[]> list = new ArrayList<> ();
        int offset = 0;
        for(int left = typedData.length; left > 0; ){
            int size = left > 14 ? 14 : left;
            byte[] frame = new byte[size + 6];

            left -= size;
            frame[0] = 0x02; // STX
            frame[1] = (byte)(2 + 1 + 1 + size); // Size
            frame[2] = (byte)0xA2; // TYPE
            // 0x01 marks that more frames follow; only the last frame carries 0x00.
            frame[3] = left > 0 ? (byte)0x01 : (byte)0x00; // SEQ
            StringUtil.memcpy (frame, 4, typedData, offset, size); // PAYLOAD
            offset += size;
            frame[frame.length - 2] = 0x03; // ETX
            // The check byte XORs everything from the type byte through ETX, skipping STX and the
            // size byte.
            byte lrc = 0;
            for(int i = 2; i < frame.length - 1; i++){
                lrc ^= frame[i];
            }
            frame[frame.length - 1] = lrc;

            list.add (frame);
        }

        return list;
    }

    /**
     * Null, short or non-STX frames are skipped. Each remaining frame contributes the bytes
     * between its 4-byte header and its ETX and check bytes. In the first valid frame, bytes 1-2
     * of that payload are kept as status and its first 4 bytes are dropped. The status is appended
     * after the joined data, so callers find it as the last two bytes.
     */
    private byte[] unpackFrames(List<byte[]> frames){
        byte[] payload = new byte[0];
        byte[] state = null;
        boolean first = true;
        for(byte[] frame : frames){
            if(frame == null || frame.length < 6 || frame[0] != 0x02){
                Log.v (TAG, "Recv Data Format Error : " + StringUtil.bytesToAscString (frame, false));
                continue;
            }
            byte[] data = StringUtil.subBytes (frame, 4, frame.length - 4 - 2);
            if(first) {
                state = StringUtil.subBytes(data, 1, 2);
                data = StringUtil.subBytes(data, 4, data.length - 4);
                first = false;
            }
            payload = StringUtil.mergerBytes (payload, data);
        }
        payload = StringUtil.mergerBytes (payload, state);
        return payload;
    }

    /**
     * Null frames and frames under 6 bytes count as final.
     */
    private boolean hasMoreFrames(byte[] frame){
        if(frame == null || frame.length < 6)
            return false;
        else if(frame[3] == 0x01)
            return true;
        else
            return false;
    }

    /**
     * Every frame is written before any reply is read. A null read ends the loop, because
     * hasMoreFrames treats it as final, and unpackFrames later skips it.
     */
    private synchronized List<byte[]> writeAndReadFrames(List<byte[]> sendFrames, int timeout){
        for(byte[] frame : sendFrames){
            super.write (txCharacteristic, frame);
        }

        List<byte[]> recvData = new ArrayList<> ();
        do{
            recvData.add (super.read (rxCharacteristic, timeout));
        }while(hasMoreFrames (recvData.get (recvData.size () - 1)));

        return recvData;
    }

    private synchronized byte[] transceiveFramed(byte dataType, byte[] sendData, int timeout){
        List<byte[]> sendFrames = packFrames (dataType, sendData);
        List<byte[]> recvFrames = writeAndReadFrames (sendFrames, timeout);
        return unpackFrames (recvFrames);
    }

    /**
     * Uses the read type; transceiveWrite below does the same exchange with the write type.
     */
    private synchronized byte[] transceiveRead(byte[] sendData, int timeout){
        return transceiveFramed(dataTypeRead, sendData, timeout);
    }

    private synchronized byte[] transceiveFramedAlt(byte dataType, byte[] sendData, int timeout){
        List<byte[]> sendFrames = packFrames (dataType, sendData);
        List<byte[]> recvFrames = writeAndReadFrames (sendFrames, timeout);
        return unpackFrames (recvFrames);
    }

    private synchronized byte[] transceiveWrite(byte[] sendData, int timeout){
        return transceiveFramedAlt(dataTypeWrite, sendData, timeout);
    }


    /**
     * Single-DES in ECB mode with no padding, so src must be a multiple of 8 bytes; any listed
     * exception is printed and null is returned.
     */
    private byte[] desCrypt(int opmode, byte[] key, byte[] src) {
        try {
            SecretKeySpec secretkey = new SecretKeySpec (key, "DES");
            Cipher cipher = Cipher.getInstance ("DES/ECB/NOPadding");
            cipher.init (opmode, secretkey);
            return cipher.doFinal (src);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace ();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace ();
        } catch (BadPaddingException e) {
            e.printStackTrace ();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace ();
        } catch (InvalidKeyException e) {
            e.printStackTrace ();
        }
        return null;
    }
    /**
     * Two-key EDE: encrypt with key bytes 0-7, decrypt with bytes 8-15, then encrypt again with
     * bytes 0-7.
     */
    private byte[] tripleDesCrypt(int opmode, byte[] key, byte[] src) {
        byte[] result = desCrypt(Cipher.ENCRYPT_MODE, StringUtil.subBytes(key, 0, 8), src);
        result = desCrypt(Cipher.DECRYPT_MODE, StringUtil.subBytes(key, 8, 8), result);
        result = desCrypt(Cipher.ENCRYPT_MODE, StringUtil.subBytes(key, 0, 8), result);
        return result;
    }
    /**
     * The mask is the first 4 bytes of the encrypted zero block. The plaintext is 8 zero bytes,
     * then the mask, then the data, padded with 0xFF to a multiple of 8; for example, 5 data bytes
     * give 17 bytes plus 7 fill bytes = 24. The ciphertext is then wrapped as STX, a 2-byte
     * length, the ciphertext, ETX and an XOR check byte.
     */
    private byte[] buildSecureCommand(byte[] key, byte[] data){

        byte[] iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        byte maskStep1[] = StringUtil.subBytes(tripleDesCrypt(Cipher.ENCRYPT_MODE, key, iv), 0, 4);

        byte[] plainData = iv;
        plainData = StringUtil.mergerBytes(plainData, maskStep1);
        plainData = StringUtil.mergerBytes(plainData, data);

        if(plainData.length % 8 != 0){
            byte[] fill = new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
            fill = StringUtil.subBytes(fill, 0, 8 - plainData.length % 8);
            plainData = StringUtil.mergerBytes(plainData, fill);
        }

        byte[] cypherData = tripleDesCrypt(Cipher.ENCRYPT_MODE, key, plainData);

        // STX + 2-byte length
        byte[] blockData = new byte[3];
        blockData[0] = 0x02;
        byte[] lenBuff = MathUtil.intToBytes(cypherData.length, 2);
        StringUtil.memcpy(blockData, 1, lenBuff, 0, 2);
        blockData = StringUtil.mergerBytes(blockData, cypherData);
        blockData = StringUtil.mergerBytes(blockData, new byte[]{0x03});
        byte lrc = 0;
        // The check covers the length bytes, the ciphertext and ETX, but not STX.
        for(int i = 1; i < blockData.length; i++){
            lrc ^= blockData[i];
        }
        blockData = StringUtil.mergerBytes(blockData, new byte[]{lrc});

        return blockData;
    }
    /**
     * transceiveWrite frames this block again, so its own STX and check bytes travel as payload
     * inside the 0xA2 frames.
     */
    private synchronized byte[] transceiveEncrypted(byte[] sendData, int timeout){
        String devTdesKey = "TDES_KEY_16BYTES";
        byte[] cipher = buildSecureCommand(devTdesKey.getBytes(), sendData);

        return transceiveWrite(cipher, timeout);
    }

}
