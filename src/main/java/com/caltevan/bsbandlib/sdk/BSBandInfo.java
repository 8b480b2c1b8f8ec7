/*
 * Holds the band's sedentary-reminder and alarm settings and converts them to and from a byte
 * packet. Constructors take settings either directly or from a sleep-alarm and sit-alarm pair, and
 * snap the sport interval to the nearest of 30, 60, 90 or 120. buildPacket emits 16 bytes from the
 * current fields; parsePacket accepts exactly 17 bytes and fills the fields, plus a repeat byte
 * and a battery level. The repeat arrays for sport and alarm pass through AttrUtil helpers, while
 * encodeRepeatWeek and decodeRepeatWeek handle a separate three-flag byte that getRepeatDays
 * reads.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.utils.AttrUtil;

import java.util.ArrayList;

public class BSBandInfo {
    /**
     * Bit weights for the three repeat flags: flag 1 is bit 0, flag 2 is bit 1, flag 3 is bit 2.
     * decodeRepeatWeek shifts each bit down and masks it with REPEAT_FLAG_1.
     */
    static final int REPEAT_FLAG_1 = 1;
    static final int REPEAT_FLAG_2 = 2;
    static final int REPEAT_FLAG_3 = 3;

    /**
     * Allowed sedentary-reminder intervals; the settings constructors replace any other value with
     * the nearest entry.
     */
    private int[] sportIntervalOptions = {30,60,90,120};

    /**
     * Last packet built or parsed. parsePacket stores the caller's list itself, and buildPacket
     * clears and refills whatever list is held.
     */
    private ArrayList<Byte> payload;
    /* sitStartTime_24H */
    private int sportStartTime;
    /* sitEndTime_24H */
    private int sportEndTime;
    /* sitMonitorInterval */
    private int sportInterval;
    private boolean[] sportRepeatWeek;


    private boolean sportOpen;
    /* alarmHour */
    private int alarmHour;
    /* alarmMinute */
    private int alarmMinute;
    private boolean[] alarmRepeatWeek;

    private boolean alarmOpen;
    /**
     * Raw three-flag byte from packet index 14; it is set only by parsePacket and read by
     * getRepeatDays.
     */
    private byte repeatBits;
    private int battery;

    /**
     * All numbers start at zero and both open flags start false, with seven-entry repeat arrays
     * that are all false.
     */
    BSBandInfo() {
        payload = new ArrayList<>();
        sportRepeatWeek = new boolean[7];
        alarmRepeatWeek = new boolean[7];

    }

    /**
     * The repeat arrays are kept by reference, so later changes the caller makes to them show up
     * here.
     */
    BSBandInfo(int sportStartTime, int sportEndTime, int sportInterval, boolean[] sportRepeatWeek, boolean sportOpen,
               int alarmHour, int alarmMinute, boolean[] alarmRepeatWeek, boolean alarmOpen) {
        this.sportStartTime = sportStartTime;
        this.sportEndTime = sportEndTime;
        this.sportRepeatWeek = sportRepeatWeek;
        this.sportOpen = sportOpen;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.alarmRepeatWeek = alarmRepeatWeek;
        this.alarmOpen = alarmOpen;

        // Picks the closest allowed interval, with ties going to the later option because of the
        // >= test. For example, 75 gives distances 45, 15, 15 and 45, so 90 wins. An exact match
        // stops the loop at once.
        int minValue = 99999;
        for (int intervalOption : sportIntervalOptions) {
            int absValue = Math.abs(sportInterval - intervalOption);
            if (absValue == 0) {
                this.sportInterval = sportInterval;
                break;
            } else if (minValue >= absValue) {
                minValue = absValue;
                this.sportInterval = intervalOption;
            }
        }

        payload = new ArrayList<>();
    }

    /**
     * Same as the field constructor, including interval snapping and keeping the repeat arrays by
     * reference, but the values are read from the two alarm objects.
     */
    BSBandInfo(BSSleepAlarm bsSleepAlarm, BSSitAlarm bsSitAlarm) {
        this.sportStartTime = bsSitAlarm.getmStartTimeOfSportAlarm_24H();
        this.sportEndTime = bsSitAlarm.getmEndTimeOfSportAlarm_24H();
        this.sportRepeatWeek = bsSitAlarm.getmSportAlarmRepeat_week();
        this.sportOpen = bsSitAlarm.isSportAlarmOpen();
        this.alarmHour = bsSleepAlarm.getmSleepAlarmHour();
        this.alarmMinute = bsSleepAlarm.getmSleepAlarmMinute();
        this.alarmRepeatWeek = bsSleepAlarm.getmSleepAlarmRepeat_week();
        this.alarmOpen = bsSleepAlarm.isSleepAlarmOpen();

        int minValue = 99999;
        for (int intervalOption : sportIntervalOptions) {
            int absValue = Math.abs(bsSitAlarm.getmSportInterval() - intervalOption);
            if (absValue == 0) {
                this.sportInterval = bsSitAlarm.getmSportInterval();
                break;
            } else if (minValue >= absValue) {
                minValue = absValue;
                this.sportInterval = intervalOption;
            }
        }

        payload = new ArrayList<>();
    }

    /**
     * Layout: header AA 06 0D, BCD start and end, the raw interval, the sport repeat byte, the
     * open flag, BCD alarm hour and minute, zero padding around the alarm repeat byte and open
     * flag, then two trailing zeros, for 16 bytes in all. The payload list itself is returned, so
     * a later build or parse changes what the caller holds.
     */
    ArrayList<Byte> buildPacket() {
        if (payload == null) {
            payload = new ArrayList<>();
        } else {
            payload.clear();
        }

        payload.add((byte) 0xAA);
        payload.add((byte) 0x06);
        payload.add((byte) 0x0D);
        payload.add(AttrUtil.Int2BCD(sportStartTime));
        payload.add(AttrUtil.Int2BCD(sportEndTime));
        // Only the low byte is kept. Every allowed interval, up to 120, fits in it unchanged.
        payload.add((byte) ((sportInterval) & 0xFF));
        payload.add(AttrUtil.getRepeatBool2Byte(sportRepeatWeek));
        // Open flags are 0x7F for on and 0x00 for off; parsePacket treats only 0x7F as on and any
        // other byte as off.
        payload.add((byte) (sportOpen ? 0x7F : 0x00));
        payload.add(AttrUtil.Int2BCD(alarmHour));
        payload.add(AttrUtil.Int2BCD(alarmMinute));
        payload.add((byte) 0X00);
        payload.add(AttrUtil.getRepeatBool2Byte(alarmRepeatWeek));
        payload.add((byte) 0X00);
        payload.add((byte) (alarmOpen ? 0x7F : 0x00));
        payload.add((byte) 0x00);
        payload.add((byte) 0x00);
        return payload;
    }


    /**
     * Accepts only a list of exactly 17 bytes, which is 0x0D data bytes plus 4. Null or any other
     * size returns false and leaves every field unchanged. The header bytes are not checked.
     */
    boolean parsePacket(ArrayList<Byte> packet) {
        int dataLen = 0x0D;

        if (packet == null) {
            return false;
        }

        if (packet.size() != dataLen + 4) {
            return false;
        }

        // Indices 10, 12 and 16 are not read. Index 14 supplies the three-flag repeat byte, and
        // index 15 supplies the battery level as an unsigned value from 0 to 255.
        payload = packet;

        /* sitStart */
        sportStartTime = AttrUtil.BCD2Int(packet.get(3));
        /* sitEnd */
        sportEndTime = AttrUtil.BCD2Int(packet.get(4));
        /* sitMonitorInterval */
        sportInterval = packet.get(5) & 0xFF;
        /* sitIsAlarmRepeat */
        sportRepeatWeek = AttrUtil.getRepeatByte2Bool((byte) (packet.get(6) & 0xFF));
        /* sitIsOpenSetting */
        sportOpen = ((packet.get(7) & 0xFF) == 0x7F);
        /* alarmHour */
        alarmHour = AttrUtil.BCD2Int(packet.get(8));
        /* alarmMinute */
        alarmMinute = AttrUtil.BCD2Int(packet.get(9));

        /* alarmIsRepeat */
        alarmRepeatWeek = AttrUtil.getRepeatByte2Bool((byte) (packet.get(11) & 0xFF));
        /* sleepIsOpenSetting */
        alarmOpen = ((packet.get(13) & 0xFF) == 0x7F);

        /* alarmDayOfWeek */
        repeatBits = (byte) (packet.get(14) & 0xFF);

        /* currBattery */
        battery = packet.get(15) & 0xFF;

        return true;
    }

    /**
     * Encode repeat boolean array to byte<br>
     * [flag1:BIT0][flag2:BIT1][flag3:BIT2]
     *
     * @param repeatWeek : repeat boolean array
     * @return repeat byte
     */
    static byte encodeRepeatWeek(boolean[] repeatWeek) {
        // Index 0 adds 1, index 1 adds 2 and index 2 adds 4, so {true,false,true} gives 5. The
        // array should hold at most three entries, because a true fourth entry indexes past this
        // table and throws; a null array throws as well.
        byte[] repeatBits = new byte[]{1, 2, 4};
        byte repeat = 0x00;
        for(int idx = 0; idx < repeatWeek.length; idx++) {
            if (repeatWeek[idx]) {
                repeat += repeatBits[idx];
                repeat &= 0xFF;
            }
        }
        return repeat;
    }

    /**
     * Decode repeat byte to boolean array<br>
     * [flag1:BIT0][flag2:BIT1][flag3:BIT2]
     *
     * @param flag : repeat byte
     * @return boolean array
     */
    static boolean[] decodeRepeatWeek(byte flag) {
        // Each flag is its bit shifted down to position 0 and compared with 1, so byte 0x05 yields
        // {true,false,true}. Bits above bit 2 are ignored.
        boolean isFlag1 = ((flag & REPEAT_FLAG_1) == REPEAT_FLAG_1);
        boolean isFlag2 = (((flag>>1) & REPEAT_FLAG_1) == REPEAT_FLAG_1);
        boolean isFlag3 = (((flag>>2) & REPEAT_FLAG_1) == REPEAT_FLAG_1);
        return new boolean[]{isFlag1, isFlag2, isFlag3};
    }

    int getSportStartTime() {
        return sportStartTime;
    }

    void setSportStartTime(int sportStartTime) {
        this.sportStartTime = sportStartTime;
    }

    int getSportEndTime() {
        return sportEndTime;
    }

    void setSportEndTime(int sportEndTime) {
        this.sportEndTime = sportEndTime;
    }

    int getSportInterval() {
        return sportInterval;
    }

    void setSportInterval(int sportInterval) {
        this.sportInterval = sportInterval;
    }

    boolean isSportOpen() {
        return sportOpen;
    }

    void setSportOpen(boolean sportOpen) {
        this.sportOpen = sportOpen;
    }

    int getAlarmHour() {
        return alarmHour;
    }

    void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    int getAlarmMinute() {
        return alarmMinute;
    }

    void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    boolean isAlarmOpen() {
        return alarmOpen;
    }

    void setAlarmOpen(boolean alarmOpen) {
        this.alarmOpen = alarmOpen;
    }

    /**
     * Maps the three flags of repeatBits, in order, to day numbers 1, 2 and 3; for example,
     * repeatBits 0x06 yields {2,3}. When no flag is set, it returns null rather than an empty
     * array.
     */
    int[] getRepeatDays() {
        boolean[] isSelect = BSBandInfo.decodeRepeatWeek(repeatBits);
        ArrayList<Integer> daysList = new ArrayList<>();
        if (isSelect.length == 3) {
            boolean isFlag1 = isSelect[0];
            boolean isFlag2 = isSelect[1];
            boolean isFlag3 = isSelect[2];
            if (isFlag1) {
                daysList.add(1);
            }
            if (isFlag2) {
                daysList.add(2);
            }
            if (isFlag3) {
                daysList.add(3);
            }

            if (daysList.size() > 0) {
                int[] ret = new int[daysList.size()];
                for(int idx = 0; idx < daysList.size(); idx++) {
                    ret[idx] = daysList.get(idx);
                }

                return ret;
            }
            return null;
        }

        return null;
    }

    int getBattery() {
        return battery;
    }

    void setBattery(int battery) {
        this.battery = battery;
    }

    boolean[] getSportRepeatWeek() {
        return sportRepeatWeek;
    }

    void setSportRepeatWeek(boolean[] sportRepeatWeek) {
        this.sportRepeatWeek = sportRepeatWeek;
    }

    boolean[] getAlarmRepeatWeek() {
        return alarmRepeatWeek;
    }

    void setAlarmRepeatWeek(boolean[] alarmRepeatWeek) {
        this.alarmRepeatWeek = alarmRepeatWeek;
    }

    /**
     * Uses AttrUtil's byte-to-array conversion, the same one parsePacket applies to the sport and
     * alarm repeat bytes, rather than decodeRepeatWeek.
     */
    static String formatRepeatByte(byte repeatByte) {
        boolean[] repeatWeek = AttrUtil.getRepeatByte2Bool(repeatByte);
        return AttrUtil.formatRepeatWeek(repeatWeek);
    }

    /**
     * The copy shares the source's repeat arrays by reference, and its interval is snapped again.
     * Battery and repeatBits are not passed along, so they stay zero.
     */
    public static BSBandInfo copy(BSBandInfo b) {
        BSBandInfo ret = new BSBandInfo(b.getSportStartTime(), b.getSportEndTime(), b.getSportInterval(),
                                        b.getSportRepeatWeek(), b.isSportOpen(),
                                        b.getAlarmHour(), b.getAlarmMinute(), b.getAlarmRepeatWeek(), b.isAlarmOpen());
        return ret;
    }

    /**
     * Prints "null" for a missing repeat array instead of failing. Battery is printed, but
     * repeatBits and the payload are not.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[SitStart_24H]:" + sportStartTime);
        sb.append("\n[SitEnd_24H]:" + sportEndTime);
        sb.append("\n[SitInterval]:" + sportInterval);
        sb.append("\n[SitRepeat]:" + (sportRepeatWeek == null ? "null" : AttrUtil.formatRepeatWeek(sportRepeatWeek)));

        sb.append("\n[SitOpen]:" + sportOpen);

        sb.append("\n[AlarmHour]:" + alarmHour);
        sb.append("\n[AlarmMinute]:" + alarmMinute);
        sb.append("\n[AlarmRepeat]:" + (alarmRepeatWeek != null ? AttrUtil.formatRepeatWeek(alarmRepeatWeek) : "null"));

        sb.append("\n[AlarmOpen]:" + alarmOpen);
        sb.append("\n[Battery]:" + battery);
        return sb.toString();
    }

}
