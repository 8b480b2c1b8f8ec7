/*
 * Decodes a device-information reply into a BSDevFunc table holding type, version, feature flags,
 * chip identifiers and Bluetooth address. parseDevFunc accepts either a full reply of at least 23
 * bytes or a three-byte short reply holding only type and version; the array length must also
 * equal the given len, and any other case yields null. Feature flags come from single bits
 * extracted by getBit. Any field the reply does not set keeps the default declared in BSDevFunc.
 * The table's fields are package-visible, so only code in this package fills them, while public
 * getters expose a subset.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.log.Logger;

import java.util.ArrayList;

public class BSDevFuncManager {
    private static final String TAG = "BSDevFuncUtil";
    static final byte SLOT_A = 0;
    static final byte SLOT_B = 1;
    static final byte SLOT_C = 2;
    static final byte SLOT_D = 3;
    static final byte SLOT_E = 4;
    static final byte OPT_F = 0;
    static final byte OPT_G = 1;
    static final byte OPT_H = 2;
    static final byte KIND_I = 0;
    static final byte KIND_J = 1;
    static final byte FLAG_K = 0;
    static final byte FLAG_L = 1;
    static final byte FLAG_M = 2;
    static final byte FLAG_N = 3;
    static final byte FLAG_O = 4;
    static final byte CODE_P = 0;
    static final byte CODE_Q = 1;
    static final byte CODE_R = 2;
    static final byte CODE_S = 3;
    static final byte CODE_T = 0;
    static final byte CODE_U = 16;
    static final byte CODE_V = 32;
    static final byte CODE_W = 48;
    static final int VALUE_ZERO = 0x0;
    static final int VALUE_MAX = 0xFFFF;
    static final int VALUE_ONE = 0x1;

    static final int DEV_FUNC_FLAG_2 = 2;
    static final int DEV_FUNC_FLAG_3 = 3;

    static ArrayList<Integer> devFuncIds;

    /**
     * Returns bit idx of flag as 0 or 1, or -1 when idx exceeds 7. For flag 0x0A, idx 1 gives 1
     * and idx 2 gives 0. The final mask hides any sign extension of a negative byte.
     */
    private static byte getBit(byte flag, int idx) {
        byte result = -1;
        if (idx > 7) {
            return result;
        }
        result = (byte) ((flag >> idx) & 0x01);
        return result;
    }

    /**
     * parse byte array as BS device function table
     * @param inArr byte array
     * @param len expected length of inArr
     * @return device function table, or null if the array does not match
     */
    static BSDevFunc parseDevFunc(byte[] inArr, int len) {
        Logger.debug(TAG, "createDevFuncTable--->" + Logger.formatBytes(inArr, "cmd") + " Length:" + len);
        BSDevFunc devFuncTable = null;

        // The array length must equal len; a mismatch or a null array returns null before any
        // field is parsed.
        if (inArr == null || inArr.length != len) {
            return null;
        }

        // Lengths 4 to 22 match neither branch and return null. A full reply is read at fixed
        // offsets up to index 22, and any bytes beyond that are ignored.
        if (inArr.length >= 23) {
            devFuncTable = new BSDevFunc();
            devFuncTable.completeCmd = true;
            // Byte 3 becomes the high byte and byte 0 the low byte, so bytes 0x05 and 0x01 give
            // 0x0105, which is 261. Byte 3 on its own is also kept as deviceTypeEx.
            devFuncTable.deviceType = ((inArr[3] & 0x00FF)<<8) | (inArr[0] & 0x00FF);
            devFuncTable.verMajor = (inArr[1] & 0x00FF);
            devFuncTable.verMinor = (inArr[2] & 0x00FF);
            devFuncTable.deviceTypeEx = (inArr[3] & 0x00FF);
            // Bits 0 to 7 of byte 4 each set one flag, in the order assigned below. Byte 5 then
            // supplies three more flags from bits 0 to 2.
            devFuncTable.screenSupport = (getBit(inArr[4], 0) == 0x01);
            devFuncTable.vibrationSupport = (getBit(inArr[4], 1) == 0x01);
            devFuncTable.sleepAlarmSupport = (getBit(inArr[4], 2) == 0x01);
            devFuncTable.sitAlarmSupport = (getBit(inArr[4], 3) == 0x01);
            devFuncTable.ancsSupport = (getBit(inArr[4], 4) == 0x01);
            devFuncTable.weChatSupport = (getBit(inArr[4], 5) == 0x01);
            devFuncTable.apduSupport = (getBit(inArr[4], 6) == 0x01);
            devFuncTable.raise2AwakenSupport = (getBit(inArr[4], 7) == 0x01);
            devFuncTable.locateSupport = (getBit(inArr[5], 0) == 0x01);
            devFuncTable.remoteModeSupport = (getBit(inArr[5], 1) == 0x01);
            devFuncTable.disconnectAlarmSupport = (getBit(inArr[5], 2) == 0x01);
            // The high nibble of byte 7 is used, so 0x3A gives 3. The mask keeps the result
            // between 0 and 15 even for a negative byte. Byte 6 and the low nibble are not read.
            devFuncTable.screenType = (byte) ((inArr[7]>>4) & 0x0F);
            // Masking with 0xFF and then casting back to byte leaves the same byte, so these
            // fields hold the raw reply values.
            devFuncTable.language = (byte) (inArr[8] & 0x00FF);
            devFuncTable.socIcId = (byte) (inArr[9] & 0x00FF);
            devFuncTable.seIcId = (byte) (inArr[10] & 0x00FF);
            devFuncTable.boosterIcId = (byte) (inArr[11] & 0x00FF);
            devFuncTable.commProtocol = (byte) (inArr[12] & 0x00FF);
            // Read big-endian from bytes 13 and 14, so 0x12 and 0x34 give 0x1234. Bytes 15 and 16
            // are not read.
            devFuncTable.manufacturerId = ((inArr[13]&0x00FF)<<8)|(inArr[14]&0x00FF);//two bytes
            StringBuffer sb = new StringBuffer();
            // Bytes 17 to 22 become twelve uppercase hex digits in received order, with no
            // separators; for example, a byte 0x0A is written as 0A.
            for (int idx = 17; idx < 23; idx++) {
                sb.append(String.format("%02x", inArr[idx] & 0x00FF).toUpperCase());
            }
            devFuncTable.bleAddress = sb.toString();
        } else if (inArr.length == 3) {
            /* incomplete command: type and version only */
            devFuncTable = new BSDevFunc();
            // deviceType uses byte 0 alone here. Every other field keeps the BSDevFunc defaults,
            // including an empty bleAddress.
            devFuncTable.completeCmd = false;
            devFuncTable.deviceType = inArr[0] & 0xFF;
            devFuncTable.verMajor = (inArr[1] & 0x00FF);
            devFuncTable.verMinor = (inArr[2] & 0x00FF);
        }
        return devFuncTable;
    }

    /**
     * Default values apply whenever parsing does not overwrite them: type and version fields start
     * at -1, and some support flags start true while others start false. The private constructor
     * lets only the enclosing class create instances.
     */
    public static class BSDevFunc {
        int deviceType=-1;
        int verMajor=-1;
        int verMinor=-1;
        int deviceTypeEx=-1;
        boolean screenSupport=true;
        boolean vibrationSupport=true;
        boolean sleepAlarmSupport=true;
        boolean sitAlarmSupport=true;
        boolean ancsSupport=true;
        boolean weChatSupport=false;
        boolean apduSupport=true;
        boolean raise2AwakenSupport=false;
        boolean locateSupport=false;
        boolean remoteModeSupport=false;
        boolean disconnectAlarmSupport=false;
        byte screenType=0x01;
        byte language = 0x00;
        byte socIcId = 0X00;
        byte seIcId = 0X00;
        byte boosterIcId = 0X00;
        byte commProtocol = 0X00;
        int manufacturerId = 0X01;
        String bleAddress="";
        boolean completeCmd=false;

        private BSDevFunc() {}

        public int getDeviceType() {
            return deviceType;
        }

        public String getBleAddress() {
            return bleAddress;
        }

        public boolean isAncsSupport() {
            return ancsSupport;
        }

        public boolean isApduSupport() {
            return apduSupport;
        }

        public boolean isScreenSupport() {
            return screenSupport;
        }

        public boolean isSleepAlarmSupport() {
            return sleepAlarmSupport;
        }

        public boolean isSitAlarmSupport() {
            return sitAlarmSupport;
        }

        public boolean isVibrationSupport() {
            return vibrationSupport;
        }

        public boolean isWeChatSupport() {
            return weChatSupport;
        }

        /**
         * Private, unlike the other support getters; toDetailString still prints this flag.
         */
        private boolean isRaise2AwakenSupport() {
            return raise2AwakenSupport;
        }

        public boolean isLocateSupport() {
            return locateSupport;
        }

        public boolean isRemoteModeSupport() {
            return remoteModeSupport;
        }

        public boolean isDisconnectAlarmSupport() {
            return disconnectAlarmSupport;
        }

        public int getVerMajor() {
            return verMajor;
        }

        public int getVerMinor() {
            return verMinor;
        }

        /**
         * Single-line, tab-separated dump of every field, with the byte fields as two hex digits
         * and manufacturerId as four.
         */
        String toDetailString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[deviceType]:" + deviceType);
            sb.append("\t[verMajor]:" + verMajor);
            sb.append("\t[verMinor]:" + verMinor);
            sb.append("\t[deviceTypeEx]:"+deviceTypeEx);
            sb.append("\t[isScreenSupport]:" + screenSupport);
            sb.append("\t[isVibrationSupport]:" + vibrationSupport);
            sb.append("\t[isSleepAlarmSupport]:" + sleepAlarmSupport);
            sb.append("\t[isSitAlarmSupport]:" + sitAlarmSupport);
            sb.append("\t[isAncsSupport]:" + ancsSupport);
            sb.append("\t[isWeChatSupport]:" + weChatSupport);
            sb.append("\t[isApduSupport]:" + apduSupport);
            sb.append("\t[isRaise2AwakenSupport]:" + raise2AwakenSupport);
            sb.append("\t[isLocateSupport]:" + locateSupport);
            sb.append("\t[isRemoteModeSupport]:" + remoteModeSupport);
            sb.append("\t[isDisconnectAlarmSupport]:" + disconnectAlarmSupport);
            sb.append("\t[screenType]:" + String.format("%02X", screenType));
            sb.append("\t[language]:" + String.format("%02X", language));
            sb.append("\t[SOC_IC_ID]:" + String.format("%02X", socIcId));
            sb.append("\t[SE_IC_ID]:" + String.format("%02X", seIcId));
            sb.append("\t[BOOSTER_IC_ID]:" + String.format("%02X", boosterIcId));
            sb.append("\t[commProtocol]:" + String.format("%02X", commProtocol));
            sb.append("\t[manufacturerID]:" + String.format("%04X", manufacturerId));
            sb.append("\t[bleAddress]:" + bleAddress);
            sb.append("\t[isCompleteCmd]:" + completeCmd);
            return sb.toString();
        }

        /**
         * Shorter multi-line form that leaves out deviceTypeEx, raise-to-wake, the byte-valued
         * identifiers, the manufacturer ID and completeCmd.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[deviceType]:" + deviceType);
            sb.append("\n[verMajor]:" + verMajor);
            sb.append("\n[verMinor]:" + verMinor);
            sb.append("\n[isScreenSupport]:" + screenSupport);
            sb.append("\n[isVibrationSupport]:" + vibrationSupport);
            sb.append("\n[isSleepAlarmSupport]:" + sleepAlarmSupport);
            sb.append("\n[isSitAlarmSupport]:" + sitAlarmSupport);
            sb.append("\n[isAncsSupport]:" + ancsSupport);
            sb.append("\n[isWeChatSupport]:" + weChatSupport);
            sb.append("\n[isApduSupport]:" + apduSupport);
            sb.append("\n[isLocateSupport]:" + locateSupport);
            sb.append("\n[isRemoteModeSupport]:" + remoteModeSupport);
            sb.append("\n[isDisconnectAlarmSupport]:" + disconnectAlarmSupport);
            sb.append("\n[bleAddress]:" + bleAddress);
            return sb.toString();
        }
    }
}
