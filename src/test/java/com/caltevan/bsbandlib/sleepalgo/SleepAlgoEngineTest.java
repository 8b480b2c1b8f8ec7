/*
 * Runs SleepAlgoEngine.analyze on synthetic motion samples spaced one SLOT (200 s) apart. It
 * checks the sleep and get-up points, the light, deep and wake totals, and the ordered list of
 * status changes. One case splits the record with an hour-long gap, and one case has too much
 * motion to count as sleep.
 */
package com.caltevan.bsbandlib.sleepalgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltevan.bsbandlib.sdk.BSSleepData;

import org.junit.Test;

import java.util.ArrayList;

public class SleepAlgoEngineTest {
    private static final long START = 1709650800000L; // 2024-03-05 15:00 UTC
    private static final long SLOT = 200000L;

    /**
     * Sample i is stamped start + i * SLOT, so each index maps straight to a time in the
     * assertions.
     */
    private static ArrayList<BSSleepData> samples(long start, int... motion) {
        ArrayList<BSSleepData> list = new ArrayList<>();
        for (int i = 0; i < motion.length; i++) {
            BSSleepData d = new BSSleepData(motion[i]);
            d.setmTime(start + i * SLOT);
            list.add(d);
        }
        return list;
    }

    @Test
    public void nightIsSplitIntoLightDeepAndWake() {
        // awake, awake, light, light, deep x4, up once, light, deep, then up for the day
        ArrayList<BSSleepData> night = samples(START, 60, 55, 10, 12, 0, 1, 2, 0, 50, 8, 0, 70, 80);
        // Traced: sleep begins at index 2. Light covers indices 2, 3 and 9 (3 slots), deep covers
        // 4 to 7 and 10 (5 slots), and wake covers index 8 (1 slot). Get-up falls at index 11, the
        // first high reading after the last low one.
        BSSleepAlgoData d = SleepAlgoEngine.getInstance().analyze(night, 2003);

        assertEquals(START + 2 * SLOT, d.getGotoSleepPoint());
        assertEquals(START + 11 * SLOT, d.getGetUpPoint());
        assertEquals(3 * SLOT, d.getLightSleepTime());
        assertEquals(5 * SLOT, d.getDeepSleepTime());
        assertEquals(SLOT, d.getWakeupTime());
        BSSleepAlgoOriData.SleepStatus[] expected = {
                BSSleepAlgoOriData.SleepStatus.BSSleepStateGotoSleep,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateLightSleep,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateDeepSleep,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateWakeup,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateLightSleep,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateDeepSleep,
                BSSleepAlgoOriData.SleepStatus.BSSleepStateGetUp};
        assertEquals(expected.length, d.getListSleepData().size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], d.getListSleepData().get(i).getStatus());
        }
        // The fourth status change, Wakeup, is stamped at index 8, the motion value 50.
        assertEquals(START + 8 * SLOT, d.getListSleepData().get(3).getTime());
    }

    @Test
    public void gapBetweenRecordsAddsNoSleep() {
        // Five samples of motion 3 in two runs an hour apart count as 5 deep slots; the hour
        // between the runs adds nothing. Get-up lands one SLOT after the last sample, at index 2
        // of the second run.
        ArrayList<BSSleepData> night = samples(START, 3, 3, 3);
        night.addAll(samples(START + 3600000L, 3, 3));
        BSSleepAlgoData d = SleepAlgoEngine.getInstance().analyze(night, 2001);
        assertEquals(5 * SLOT, d.getDeepSleepTime());
        assertEquals(START + 3600000L + 2 * SLOT, d.getGetUpPoint());
    }

    @Test
    public void restlessNightGivesNoSleep() {
        // The low readings here last at most two samples between high ones, and the result has no
        // sleep point, no totals and an empty status list.
        BSSleepAlgoData d = SleepAlgoEngine.getInstance().analyze(samples(START, 45, 3, 3, 90, 2, 60), 2002);
        assertEquals(0, d.getGotoSleepPoint());
        assertEquals(0, d.getDeepSleepTime() + d.getLightSleepTime() + d.getWakeupTime());
        assertTrue(d.getListSleepData().isEmpty());
    }
}
