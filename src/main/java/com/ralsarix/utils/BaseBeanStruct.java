/*
 * Base for structures that the static Struct helpers copy to and from byte arrays, with each call
 * passing this object along. The fill byte chosen at construction is what initStruct writes.
 * toByteArray sizes its array with length() and serializes from offset 0.
 */
package com.ralsarix.utils;

public class BaseBeanStruct {

    private final byte fillValue;

    // default fill 0x00
    public BaseBeanStruct() {
        fillValue = 0x00;
    }

    // custom fill value for diff usage
    public BaseBeanStruct(byte fillValue) {
        this.fillValue = fillValue;
    }

    public void initStruct() {
        fillStruct(fillValue);
    }

    public void fillStruct(byte value) {
        Struct.fillStruct(this, value);
    }

    public void printStruct() {
        Struct.printStruct(this);
    }

    public void fromByteArray(byte[] byteArray) {
        fromByteArray(byteArray, 0);
    }

    public void fromByteArray(byte[] byteArray, int offset) {
        Struct.byteToStruct(this, byteArray, offset);
    }

    public byte[] toByteArray() {
        byte[] byteArray = new byte[length()];
        Struct.structToByte(this, byteArray, 0);
        return byteArray;
    }

    public int length() {
        return Struct.length(this);
    }

}
