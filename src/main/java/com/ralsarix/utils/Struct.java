package com.ralsarix.utils;

import com.ralsarix.debug.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Maps the fields of a bean marked with StructField to a packed byte layout, in iIndex order: a
 * byte[] field takes its array's length (a null array takes none), a byte field one byte, and a
 * nested bean its own layout. Nothing is padded or aligned.
 */
public class Struct {

    private static final String TAG = Struct.class.getSimpleName();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface StructClass {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface StructField {
        int iIndex();
    }

    /**
     * How printStruct shows a field: "ASC" as GBK text, "HEX" as hex digits, "IP" as a dotted
     * address, "SHORT" as a big-endian number. Without it, printable bytes show as text and others
     * as hex.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface StructFieldType {
        String strType();
    }

    private static List<Field> fields(Object struct) {
        List<Field> list = new ArrayList<>();
        // The walk goes up to Object, so annotated fields of superclasses count too. iIndex alone
        // sets their order.
        for (Class<?> c = struct.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(StructField.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        // List.sort is stable, so fields with equal iIndex keep getDeclaredFields order, and that
        // order is not fixed.
        list.sort(Comparator.comparingInt((Field f) -> f.getAnnotation(StructField.class).iIndex()));
        return list;
    }

    private static Object get(Field f, Object struct) {
        try {
            return f.get(struct);
        } catch (IllegalAccessException e) {
            // Wrapped as unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void setByte(Field f, Object struct, byte value) {
        try {
            f.setByte(struct, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int length(Object struct) {
        int length = 0;
        for (Field f : fields(struct)) {
            Object value = get(f, struct);
            // A byte field is recognised by its declared type. A byte[] or nested field is
            // recognised by its value, so a null one adds nothing.
            if (f.getType() == byte.class) {
                length++;
            } else if (value instanceof byte[]) {
                length += ((byte[]) value).length;
            } else if (value != null) {
                length += length(value);
            }
        }
        return length;
    }

    public static void fillStruct(Object struct, byte fill) {
        for (Field f : fields(struct)) {
            Object value = get(f, struct);
            if (f.getType() == byte.class) {
                setByte(f, struct, fill);
            } else if (value instanceof byte[]) {
                // The existing array is filled in place, so the layout length does not change.
                Arrays.fill((byte[]) value, fill);
            } else if (value != null) {
                fillStruct(value, fill);
            }
        }
    }

    /**
     * Reads the fields from data starting at offset and returns the position just after the last
     * one. A field that runs past the end of data takes only the bytes that are there.
     */
    public static int byteToStruct(Object struct, byte[] data, int offset) {
        int pos = offset;
        for (Field f : fields(struct)) {
            Object value = get(f, struct);
            if (f.getType() == byte.class) {
                // Past the end of data a byte field keeps its value, but the position still moves
                // on by one.
                if (pos < data.length) {
                    setByte(f, struct, data[pos]);
                }
                pos++;
            } else if (value instanceof byte[]) {
                byte[] field = (byte[]) value;
                // n is clamped at 0 when pos is already past the end. For example, a 4-byte field
                // at pos 10 of 12 bytes copies 2.
                int n = Math.max(0, Math.min(field.length, data.length - pos));
                if (n > 0) {
                    System.arraycopy(data, pos, field, 0, n);
                }
                // The position moves by the full field length even when fewer bytes were copied,
                // so the result can exceed data.length.
                pos += field.length;
            } else if (value != null) {
                pos = byteToStruct(value, data, pos);
            }
        }
        return pos;
    }

    /**
     * Writes the fields into data starting at offset and returns the position after the last one.
     */
    public static int structToByte(Object struct, byte[] data, int offset) {
        int pos = offset;
        for (Field f : fields(struct)) {
            Object value = get(f, struct);
            if (f.getType() == byte.class) {
                // data must hold Struct.length(struct) bytes from offset; writing past its end
                // throws ArrayIndexOutOfBoundsException.
                data[pos++] = (Byte) value;
            } else if (value instanceof byte[]) {
                // A null byte[] field fails the instanceof check above and is skipped, adding no
                // bytes.
                byte[] field = (byte[]) value;
                System.arraycopy(field, 0, data, pos, field.length);
                pos += field.length;
            } else if (value != null) {
                pos = structToByte(value, data, pos);
            }
        }
        return pos;
    }

    public static void printStruct(Object struct) {
        printStruct(struct, struct.getClass().getSimpleName());
    }

    private static void printStruct(Object struct, String prefix) {
        for (Field f : fields(struct)) {
            Object value = get(f, struct);
            // Nested beans print with a dotted path such as Outer.inner.field.
            String name = prefix + "." + f.getName();
            StructFieldType type = f.getAnnotation(StructFieldType.class);
            String strType = type == null ? "" : type.strType();
            if (f.getType() == byte.class) {
                Log.d(TAG, name + " = " + format(new byte[]{(Byte) value}, strType));
            } else if (value instanceof byte[]) {
                Log.d(TAG, name + " = " + format((byte[]) value, strType));
            } else if (value != null) {
                printStruct(value, name);
            } else {
                Log.d(TAG, name + " = null");
            }
        }
    }

    private static String format(byte[] value, String strType) {
        switch (strType) {
            case "ASC":
                return StringUtil.bytesToAscString(value, true);
            case "HEX":
                return StringUtil.bytesToAscString(value, false);
            case "IP": {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < value.length; i++) {
                    // Each byte is shown as 0..255, so 0xC0 prints as 192.
                    sb.append(i == 0 ? "" : ".").append(value[i] & 0xff);
                }
                return sb.toString();
            }
            case "SHORT":
                return String.valueOf(MathUtil.bytesToLong(value, false));
            default:
                for (byte b : value) {
                    // Any byte outside 0x20..0x7E, negatives included, makes the whole field print
                    // as hex.
                    if (b < 0x20 || b > 0x7e) {
                        return StringUtil.bytesToAscString(value, false);
                    }
                }
                // Every byte here is printable ASCII, which the usual default charsets decode to
                // the same text.
                return new String(value);
        }
    }
}
