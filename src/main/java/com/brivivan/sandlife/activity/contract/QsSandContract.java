/*
 * Declares a single view callback, check, which takes no arguments and returns nothing.
 */
package com.brivivan.sandlife.activity.contract;

public class QsSandContract {

    public interface View{
        void check();
    }
}
