/*
 * Holds the result of one firmware check: the device's type and current version, the server's
 * newest version, whether an update is needed, the release note, the firmware file's URL and local
 * file, the check time, and the update-mode name and address. Setters are package-private, so only
 * code in this package fills a result in. Code outside the package can read only the device type
 * and current version. copy lets a caller keep a snapshot while the original keeps changing.
 */
package com.caltevan.bsbandlib.sdk;

import java.io.File;

/**
 * The connected device's type and firmware version, the server's newest firmware for it, and the
 * name and address the device takes in update mode.
 */
public class BSDfuCheckResult {
    /**
     * -1 in the type and version fields means not yet set; a new result keeps these values until a
     * setter runs.
     */
    private int mDeviceType = -1;
    private int mOldMajorVersion = -1;
    private int mOldMinorVersion = -1;
    private int mNewMajorVersion = -1;
    private int mNewMinorVersion = -1;
    private boolean mNeedUpdate = false;
    /**
     * Strings start empty rather than null, so a fresh result can be read without null checks; a
     * setter can still store null.
     */
    private String mDescription = "";
    private String mFileUrl = "";
    /**
     * Stays 0 until setCheckTime is called.
     */
    private long mCheckTime = 0;
    private String mUpdateName = "";
    private String mUpdateAddress = "";
    /**
     * Stays null until setDfuFile gives the downloaded image.
     */
    private File mDfuFile = null;

    /**
     * Package-private, so results are created only inside this package.
     */
    BSDfuCheckResult() {
    }

    /**
     * Copies every field one by one. The copy shares the same String and File objects, which are
     * immutable, so a later setter call on one result leaves the other unchanged.
     */
    static BSDfuCheckResult copy(BSDfuCheckResult src) {
        BSDfuCheckResult r = new BSDfuCheckResult();
        r.mDeviceType = src.mDeviceType;
        r.mOldMajorVersion = src.mOldMajorVersion;
        r.mOldMinorVersion = src.mOldMinorVersion;
        r.mNewMajorVersion = src.mNewMajorVersion;
        r.mNewMinorVersion = src.mNewMinorVersion;
        r.mNeedUpdate = src.mNeedUpdate;
        r.mDescription = src.mDescription;
        r.mFileUrl = src.mFileUrl;
        r.mCheckTime = src.mCheckTime;
        r.mUpdateName = src.mUpdateName;
        r.mUpdateAddress = src.mUpdateAddress;
        r.mDfuFile = src.mDfuFile;
        return r;
    }

    /**
     * The server's release note as shown to the user; none gives an empty text.
     */
    static String parseDescription(String description) {
        // trim drops leading and trailing whitespace: "  Fixes  " gives "Fixes".
        return description == null ? "" : description.trim();
    }

    public int getmDeviceType() {
        return mDeviceType;
    }

    void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    public int getmOldMajorVersion() {
        return mOldMajorVersion;
    }

    void setOldMajorVersion(int oldMajorVersion) {
        this.mOldMajorVersion = oldMajorVersion;
    }

    public int getmOldMinorVersion() {
        return mOldMinorVersion;
    }

    void setOldMinorVersion(int oldMinorVersion) {
        this.mOldMinorVersion = oldMinorVersion;
    }

    void setNewMajorVersion(int newMajorVersion) {
        this.mNewMajorVersion = newMajorVersion;
    }

    void setNewMinorVersion(int newMinorVersion) {
        this.mNewMinorVersion = newMinorVersion;
    }

    void setNeedUpdate(boolean needUpdate) {
        this.mNeedUpdate = needUpdate;
    }

    void setDescription(String description) {
        this.mDescription = description;
    }

    String getFileUrl() {
        return mFileUrl;
    }

    void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    long getmCheckTime() {
        return mCheckTime;
    }

    void setCheckTime(long checkTime) {
        this.mCheckTime = checkTime;
    }

    String getUpdateName() {
        return mUpdateName;
    }

    void setUpdateName(String updateName) {
        this.mUpdateName = updateName;
    }

    String getUpdateAddress() {
        return mUpdateAddress;
    }

    void setUpdateAddress(String updateAddress) {
        this.mUpdateAddress = updateAddress;
    }

    File getDfuFile() {
        return mDfuFile;
    }

    void setDfuFile(File dfuFile) {
        this.mDfuFile = dfuFile;
    }
}
