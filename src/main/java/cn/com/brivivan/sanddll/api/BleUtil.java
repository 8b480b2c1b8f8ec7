package cn.com.brivivan.sanddll.api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the advertising data of a BLE scan record: a run of [length][type][data] structures,
 * ending at a zero length or the end of the record.
 */
public class BleUtil {

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    public static class BleAdvertisedData {
        private final List<UUID> uuids;

        public BleAdvertisedData(List<UUID> uuids) {
            this.uuids = uuids;
        }

        public List<UUID> getUuids() {
            return uuids;
        }
    }

    /**
     * Collects the service UUIDs of the 16-bit (types 0x02, 0x03) and 128-bit (0x06, 0x07) lists;
     * 16-bit ones are widened with the Bluetooth base UUID. A null record gives an empty list.
     */
    public static BleAdvertisedData parseAdvertisedData(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<>();
        if (advertisedData == null) {
            return new BleAdvertisedData(uuids);
        }
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        // Three bytes are the least a structure is read from: its length byte, its type byte and
        // one data byte.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xff;
            // The length counts the type byte and the data, so it has to fit in what follows it. A
            // zero length, or one running past the record, ends the parse.
            if (length == 0 || length > buffer.remaining()) {
                break;
            }
            int type = buffer.get() & 0xff;
            // From here on, length counts only the data bytes.
            length--;
            switch (type) {
                case 0x02:
                case 0x03:
                    while (length >= 2) {
                        // Little-endian: the bytes 0x0d 0x18 give 0x180d, which becomes "0000180d"
                        // followed by the base suffix.
                        int uuid16 = buffer.getShort() & 0xffff;
                        uuids.add(UUID.fromString(String.format("%08x", uuid16) + BASE_UUID_SUFFIX));
                        length -= 2;
                    }
                    break;
                case 0x06:
                case 0x07:
                    while (length >= 16) {
                        // A 128-bit UUID is stored little-endian, so its low half comes first.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                default:
                    break;
            }
            // Skips data of other types, and any tail too short to hold a whole UUID.
            buffer.position(buffer.position() + length);
        }
        return new BleAdvertisedData(uuids);
    }
}
