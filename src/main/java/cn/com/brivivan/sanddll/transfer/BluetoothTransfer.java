package cn.com.brivivan.sanddll.transfer;

import cn.com.brivivan.sanddll.api.ErrorCode;
import cn.com.brivivan.sanddll.bean.BeanRs232;

import com.ralsarix.connection.bluetooth.Bluetooth;
import com.ralsarix.debug.Log;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;

/**
 * One request and its reply over a classic Bluetooth serial link, each wrapped in a BeanRs232
 * frame (4 reserved bytes, 2 check bytes, 2 length bytes, payload).
 */
public class BluetoothTransfer {
    private static final String TAG = BluetoothTransfer.class.getSimpleName();
    /**
     * Four reserved, two check and two length bytes come before the payload.
     */
    private static final int HEAD_LEN = 8;

    /**
     * Sends cmd and copies the reply's payload into response. Returns the payload length, or a
     * negative ErrorCode: not connected, nothing or too little received in time, a payload larger
     * than response, or a frame whose length or check does not match.
     */
    public static int sendRecv(Bluetooth bluetooth, byte[] cmd, byte[] response, int timeoutMillis) {
        if (bluetooth == null || cmd == null || response == null) {
            return ErrorCode.iInputDataError;
        }
        if (!bluetooth.isConnected()) {
            return ErrorCode.iDeviceNotConnectError;
        }

        BeanRs232 request = new BeanRs232((byte) 0x00);
        request.串口数据 = cmd;
        request.setLen();
        request.setCrc();
        // Drops stale bytes so they are not read as the start of this reply.
        bluetooth.flush();
        bluetooth.write(request.toByteArray());

        byte[] received = new byte[0];
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // Reads in pieces until the length field says the frame is whole; each read waits at most
        // the time left. A null piece is skipped.
        while (!isComplete(received)) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                Log.w(TAG, "接收超时，已收到 " + received.length + " 字节");
                return ErrorCode.iRecvError;
            }
            byte[] part = bluetooth.readOnce((int) left);
            if (part != null) {
                received = StringUtil.mergerBytes(received, part);
            }
        }

        BeanRs232 reply = new BeanRs232();
        reply.fromByteArray(received);
        if (!reply.checkLen() || !reply.checkCrc()) {
            return ErrorCode.iRecvDataFormatError;
        }
        // A payload too big for response is rejected rather than cut to fit.
        if (reply.串口数据.length > response.length) {
            return ErrorCode.iRecvBufLenError;
        }
        StringUtil.memcpy(response, reply.串口数据);
        return reply.串口数据.length;
    }

    /**
     * True once the header and as many payload bytes as its length field (offset 6, two bytes)
     * announces are in. A length of 20 needs 28 bytes.
     */
    private static boolean isComplete(byte[] received) {
        if (received.length < HEAD_LEN) {
            return false;
        }
        int len = MathUtil.bytesToInt(StringUtil.subBytes(received, 6, 2), false) & 0xffff;
        return received.length >= HEAD_LEN + len;
    }
}
