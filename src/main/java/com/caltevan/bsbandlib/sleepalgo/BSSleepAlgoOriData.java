/*
 * One timestamped point of sleep status: an epoch-millisecond time paired with a SleepStatus
 * value. The constructor is package-private, so only code in the sleepalgo package creates these
 * points.
 */
package com.caltevan.bsbandlib.sleepalgo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BSSleepAlgoOriData {

    /**
     * 睡眠状态
     */
    public enum SleepStatus {
        BSSleepStateGotoSleep,  //进入时间
        BSSleepStateLightSleep, //浅睡
        BSSleepStateDeepSleep, //深睡
        BSSleepStateWakeup, //清醒
        BSSleepStateGetUp //离开床时间
    }

    private long time = 0;
    private SleepStatus status;

    BSSleepAlgoOriData(long time, SleepStatus status) {
        this.time = time;
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public SleepStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        StringBuffer str = new StringBuffer(this.getClass().getSimpleName()+"--->");
        // The pattern leaves month and day unpadded but zero-pads hour, minute and second, and the
        // status prints as its enum constant name.
        str.append("[time]:" + sdf.format(new Date(time)) + " ---> [status]:" + status);
        return str.toString();
    }

}
