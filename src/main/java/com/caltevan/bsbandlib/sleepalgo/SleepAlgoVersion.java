package com.caltevan.bsbandlib.sleepalgo;

/**
 * Versions of the sleep analysis; the SDK reports the one SleepAlgoEngine implements.
 */
public enum SleepAlgoVersion {
    /**
     * getVersion returns this lower-case string, not the constant's name.
     */
    VCOMB_NEW_V001("vcomb_new_v001");

    private final String version;

    SleepAlgoVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
