package com.caltevan.bsbandlib.sdk;

/**
 * How the band reminds the wearer of a lost connection; the time byte is sent with the switch.
 */
public enum BSDisconnectAlarmMode {
    /**
     * 0 leaves the delay to the band.
     */
    DISCONN_ALARM_MODE_DEFALUT(0);

    /**
     * Sent as one time byte, so only values 0 to 255 fit.
     */
    private final int time;

    BSDisconnectAlarmMode(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
