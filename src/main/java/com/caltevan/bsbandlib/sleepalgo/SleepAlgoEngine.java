package com.caltevan.bsbandlib.sleepalgo;

import com.caltevan.bsbandlib.sdk.BSSleepData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sleep analysis of the band's motion samples (one count per 200 s slot): each slot is deep
 * sleep, light sleep or awake by its count; sleep begins with the first 10 minutes without an
 * awake slot and ends after the last slot that is not awake.
 */
public class SleepAlgoEngine {

    /** Length of one motion slot, as the band records them. */
    static final long SLOT_MS = 200 * 1000L;
    /** A slot with at most this much motion is deep sleep. */
    static final int DEEP_MAX = 5;
    /** A slot with at least this much motion is awake; between the two it is light sleep. */
    static final int WAKE_MIN = 40;
    /** Number of slots in a row without waking that mark falling asleep (10 minutes). */
    static final int ONSET_SLOTS = 3;

    /**
     * Created lazily and guarded by the synchronized getInstance.
     */
    private static SleepAlgoEngine instance = null;

    private SleepAlgoEngine() {
    }

    public static synchronized SleepAlgoEngine getInstance() {
        if (instance == null) {
            instance = new SleepAlgoEngine();
        }
        return instance;
    }

    /**
     * @param sleepDatas motion samples in any order; null or empty gives an empty result
     * @param devType the band's sleep record format (2001 to 2003); all of them record the same
     *                200 s slots, so the analysis is the same for each
     * @return points and durations in milliseconds, and the state changes between the two points
     */
    public BSSleepAlgoData analyze(ArrayList<BSSleepData> sleepDatas, int devType) {
        BSSleepAlgoData result = new BSSleepAlgoData();
        result.listSleepData = new ArrayList<BSSleepAlgoOriData>();
        if (sleepDatas == null || sleepDatas.isEmpty()) {
            return result;
        }
        // A copy is sorted, so the caller's list keeps its order.
        ArrayList<BSSleepData> samples = new ArrayList<BSSleepData>(sleepDatas);
        Collections.sort(samples, new Comparator<BSSleepData>() {
            @Override
            public int compare(BSSleepData a, BSSleepData b) {
                return Long.compare(a.getmTime(), b.getmTime());
            }
        });
        int n = samples.size();
        BSSleepAlgoOriData.SleepStatus[] states = new BSSleepAlgoOriData.SleepStatus[n];
        for (int i = 0; i < n; i++) {
            states[i] = classify(samples.get(i).getmQuantityOfMotion());
        }

        int onset = -1;
        // This finds the first window of ONSET_SLOTS slots with no awake slot. The onset < 0 test
        // stops the scan at the first hit. Fewer than 3 samples never form a window.
        for (int i = 0; i + ONSET_SLOTS <= n && onset < 0; i++) {
            boolean asleep = true;
            for (int k = i; k < i + ONSET_SLOTS; k++) {
                asleep &= states[k] != BSSleepAlgoOriData.SleepStatus.BSSleepStateWakeup;
            }
            if (asleep) {
                onset = i;
            }
        }
        // With no window there is no sleep, and the result keeps zero totals and an empty list.
        if (onset < 0) {
            return result;
        }
        // Trailing awake slots are cut off. The onset window holds no awake slot, so this loop
        // stops by onset + 2 and never runs below 0.
        int end = n - 1;
        while (states[end] == BSSleepAlgoOriData.SleepStatus.BSSleepStateWakeup) {
            end--;
        }

        result.gotoSleepPoint = samples.get(onset).getmTime();
        result.listSleepData.add(new BSSleepAlgoOriData(result.gotoSleepPoint, BSSleepAlgoOriData.SleepStatus.BSSleepStateGotoSleep));
        // Starting from null makes the first slot always add a state point.
        BSSleepAlgoOriData.SleepStatus last = null;
        for (int k = onset; k <= end; k++) {
            long slot = slotLength(samples, k);
            switch (states[k]) {
                case BSSleepStateDeepSleep:
                    result.deepSleepTime += slot;
                    break;
                case BSSleepStateLightSleep:
                    result.lightSleepTime += slot;
                    break;
                // Awake slots between onset and end count as wakeup time.
                default:
                    result.wakeupTime += slot;
                    break;
            }
            if (states[k] != last) {
                result.listSleepData.add(new BSSleepAlgoOriData(samples.get(k).getmTime(), states[k]));
                last = states[k];
            }
        }
        // Get-up is the end of the last sleeping slot. A last slot at time t gives t + 200 000 ms.
        result.getUpPoint = samples.get(end).getmTime() + slotLength(samples, end);
        result.listSleepData.add(new BSSleepAlgoOriData(result.getUpPoint, BSSleepAlgoOriData.SleepStatus.BSSleepStateGetUp));
        return result;
    }

    /**
     * Motion 0 to 5 is deep sleep, 6 to 39 is light sleep, and 40 or more is awake.
     */
    private static BSSleepAlgoOriData.SleepStatus classify(int motion) {
        if (motion <= DEEP_MAX) {
            return BSSleepAlgoOriData.SleepStatus.BSSleepStateDeepSleep;
        }
        if (motion >= WAKE_MIN) {
            return BSSleepAlgoOriData.SleepStatus.BSSleepStateWakeup;
        }
        return BSSleepAlgoOriData.SleepStatus.BSSleepStateLightSleep;
    }

    /**
     * A slot lasts until the next sample, at most SLOT_MS, so a gap between two records adds no
     * sleep.
     */
    private static long slotLength(ArrayList<BSSleepData> samples, int k) {
        if (k + 1 >= samples.size()) {
            return SLOT_MS;
        }
        // Samples 100 s apart give 100 000 ms; samples an hour apart give 200 000 ms.
        return Math.min(SLOT_MS, samples.get(k + 1).getmTime() - samples.get(k).getmTime());
    }
}
