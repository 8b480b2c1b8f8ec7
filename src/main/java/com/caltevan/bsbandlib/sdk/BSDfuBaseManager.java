/*
 * Abstract base for firmware-update managers that holds a context, an optional firmware file, a
 * band core reference and a progress listener. Subclasses supply init, startDfu, which receives
 * the listener, and release. The nested listener reports progress as a percent, errors drawn from
 * a fixed set that each carry a readable message, and three install stages.
 */
package com.caltevan.bsbandlib.sdk;

import android.content.Context;

import java.io.File;

public abstract class BSDfuBaseManager {
    protected final String tag = this.getClass().getSimpleName();
    protected File firmwareFile;
    protected BSBandCore bandCore;
    protected Context context;
    protected BSDfuBaseManager.OnDfuManagerListener listener;

    /**
     * init() is called from here, before any subclass field initializers or constructor bodies
     * run, so the fields they assign are still unset inside init.
     */
    protected BSDfuBaseManager(Context context, File bin) {
        this.context = context;
        this.firmwareFile = bin;
        init();
    }

    /**
     * Leaves firmwareFile null.
     */
    protected BSDfuBaseManager(Context context) {
        this(context, null);
    }

    protected abstract void init();

    protected abstract boolean startDfu(BSDfuBaseManager.OnDfuManagerListener listener);

    protected abstract void release();

    public interface OnDfuManagerListener {
        public static enum EnumDfuErr {
            DFU_ERR_SDK_IS_DESTROIED("SDK is destroied !"),
            DFU_ERR_CAN_NOT_FIND_DEVICE("Can't find device !"),
            DFU_ERR_FILE_IS_WRONG("Firmware file is wrong !"),
            DFU_ERR_DFU_ERROR("Occur ERROR during installing !"),
            DFU_ERR_DFU_PROTOCOL_ERROR("get DFU protocol error !"),
            DFU_ERR_DFU_TRANSMIT_TIMEOUT("transmit timeout!"),
            DFU_ERR_NO_MORE_SPACE("device has no more space !");

            private String errMsg;

            EnumDfuErr(String errMsg) {
                this.errMsg = errMsg;
            }

            public String getErrMsg() {
                return errMsg;
            }

            /**
             * Enum constants are shared, so changing the message here changes it for every use of
             * that constant.
             */
            public void setErrMsg(String errMsg) {
                this.errMsg = errMsg;
            }
        }

        public static enum EnumDfuStatus {
            DFU_STATUS_PREPARING,
            DFU_STATUS_START_SETUP,
            DFU_STATUS_SETUP_FINISH;
        }

        /**
         * Report dfu progress
         *
         * @param percent current progress
         */
        public void onDfuProgress(int percent);

        /**
         * Report occur error
         *
         * @param status the error that occurred
         */
        public void onDfuOccurError(BSDfuBaseManager.OnDfuManagerListener.EnumDfuErr status);

        /**
         * Report a change of the firmware install status
         *
         * @param status the new status
         */
        public void onDfuStatusChanged(BSDfuBaseManager.OnDfuManagerListener.EnumDfuStatus status);
    }
}
