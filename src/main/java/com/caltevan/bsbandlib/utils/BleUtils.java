/*
 * Turns a GATT characteristic's property bit mask into readable names.
 */
package com.caltevan.bsbandlib.utils;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleUtils {

    /**
     * Names the property bits of a GATT characteristic, joined by "|", for example
     * "READ|NOTIFY". PROPERTY_WRITE is named WRITE_WITH_RESPONSE.
     */
    public static String getCharPropertie(int properties) {
        // Names always follow this fixed order, whatever order the bits are in. Bits outside these
        // eight add nothing, and a mask of 0 gives "". For example 0x12 (READ 0x02, NOTIFY 0x10)
        // gives "READ|NOTIFY".
        StringBuilder sb = new StringBuilder();
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_BROADCAST, "BROADCAST");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_READ, "READ");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "WRITE_NO_RESPONSE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_WRITE, "WRITE_WITH_RESPONSE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY, "NOTIFY");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_INDICATE, "INDICATE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, "SIGNED_WRITE");
        append(sb, properties, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS, "EXTENDED_PROPS");
        return sb.toString();
    }

    private static void append(StringBuilder sb, int properties, int bit, String name) {
        if ((properties & bit) != 0) {
            // The separator goes before every name but the first, so the text never starts or ends
            // with "|".
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(name);
        }
    }
}
