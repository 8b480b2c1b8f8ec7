/*
 * Three boolean callbacks, sure, cancle and reset, each receiving one object.
 */
package com.brivivan.sandaoodevices.interfaces;

public interface DlgInterface {

    public boolean sure(Object obj);

    public boolean cancle(Object obj);

    public boolean reset(Object obj);

}
