package com.caltevan.bsbandlib.sdk;

/**
 * Remote modes of the band and the events it sends while in one.
 */
public class BSRemoteMode {

    /**
     * 遥控模式; the mode byte is sent to the band to enter the mode and again to leave it.
     */
    public enum RemoteMode {
        /**
         * The code comes from BSBandCore.DeviceMode, so the remote mode byte always equals the
         * device mode byte.
         */
        REMOTE_MODE_PHOTO(BSBandCore.DeviceMode.CODE_PHOTO);

        private final byte mode;

        RemoteMode(byte mode) {
            this.mode = mode;
        }

        /**
         * The same byte is sent both to enter and to leave the mode.
         */
        public byte getMode() {
            return mode;
        }
    }

    /**
     * 遥控事件
     */
    public enum RemoteEvent {
        REMOTE_EVENT_CLICK
    }
}
