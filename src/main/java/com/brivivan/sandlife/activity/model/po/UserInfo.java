/*
 * Mutable record of a local user and gesture-lock settings: a name, a code, a flag, the gesture
 * password and three switches, all kept as Strings. Unlike the read-only beans beside it, every
 * field except flag has both a getter and a setter, so callers build and update it directly.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 本地保存的用户 (手势密码设置)
 */
public class UserInfo {
    private String userName;
    private String code;
    private String flag;
    /**
     * Stored exactly as given; this class neither checks nor transforms the value.
     */
    private String gesturePwd;
    /**
     * These three switches are Strings, not booleans, so callers compare them as text, and null
     * means the switch was never set.
     */
    private String isGestureSet;
    private String isGestureOn;
    private String showGestureTrack;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGesturePwd() {
        return gesturePwd;
    }

    public void setGesturePwd(String gesturePwd) {
        this.gesturePwd = gesturePwd;
    }

    public String getIsGestureSet() {
        return isGestureSet;
    }

    public void setIsGestureSet(String isGestureSet) {
        this.isGestureSet = isGestureSet;
    }

    public String getIsGestureOn() {
        return isGestureOn;
    }

    public void setIsGestureOn(String isGestureOn) {
        this.isGestureOn = isGestureOn;
    }

    public String getShowGestureTrack() {
        return showGestureTrack;
    }

    public void setShowGestureTrack(String showGestureTrack) {
        this.showGestureTrack = showGestureTrack;
    }
}
