/*
 * Stand-in for UpdateAppUtils 2.x (io.github.teprinciple:updateapputils, JitPack only, not
 * served): how the update is fetched.
 */
package model;

public class UpdateConfig {

    private boolean force;
    private boolean checkWifi;
    private boolean showNotification = true;
    private int notifyImgRes;
    private String apkSavePath;
    private String apkSaveName;

    /**
     * A forced update cannot be declined or dismissed.
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * Warns in the dialog when the download would not run over Wi-Fi.
     */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    /**
     * The update carries no MD5 to compare with, so there is nothing to check.
     */
    public void setNeedCheckMd5(boolean needCheckMd5) {
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    /**
     * The file name without ".apk".
     */
    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }
}
