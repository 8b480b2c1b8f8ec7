/*
 * Holds the shared state of one APDU sequence run: the collected responses, the current step and a
 * running flag. start hands an ApduTask to a single background thread. That task's loop uses
 * isSuccess and selectNextStep to pick each next command. Results reach a Callback through an
 * executor that posts onto the Android main thread, and SharedHolder gives callers one static
 * runner to share.
 */
package nfc.apdu;

import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApduRunner {
    public ArrayList<JSONObject> responses = new ArrayList<>();
    public ApduCommand currentCommand;
    public Executor executor;
    public Executor callbackExecutor;
    public boolean running = false;

    public ApduRunner() {
        executor = Executors.newSingleThreadExecutor();
        callbackExecutor = new MainThreadExecutor();
    }

    // status word 90 00 marks a successful response
    public static boolean isSuccess(ApduRunner runner, byte[] res) {
        boolean success = false;
        // A response of any length is treated as success when it ends in 90
        // 00.
        if (res.length >= 2) {
            // Masking with 0xff turns signed bytes into 0–255, so a trailing byte of -112 compares
            // as 0x90 (144).
            int sw1 = res[res.length - 2] & 0xff;
            int sw2 = res[res.length - 1] & 0xff;
            if (sw1 == 0x90 && sw2 == 0x00) {
                success = true;
            }
        }
        return success;
    }

    // index "0" ends the sequence; otherwise the command with that index becomes current
    public static boolean selectNextStep(ApduRunner runner, List commands, String nextIndex) {
        boolean hasNext = false;
        if (!"0".equals(nextIndex)) {
            // The first command in list order whose index matches wins, so a duplicated index
            // resolves to the earlier entry; no match ends the run.
            for (Iterator iterator = commands.iterator(); iterator.hasNext(); ) {
                ApduCommand c = (ApduCommand) iterator.next();
                if (nextIndex.equals(c.index)) {
                    hasNext = true;
                    runner.currentCommand = c;
                    break;
                }
            }
        }
        return hasNext;
    }

    public static boolean setRunning(ApduRunner runner, boolean running) {
        runner.running = running;
        return running;
    }

    public void start(JSONArray jsonArray, IsoDep isoDep, Callback callback){
        // A second start while a task is running is ignored and its callback is never called;
        // ApduTask clears the flag in its finally block.
        if (running){
            return;
        }
        running = true;
        executor.execute(new ApduTask(this, jsonArray, callback, isoDep));
    }

    public static interface Callback{
        void onResult(List<JSONObject> responses);
    }


    public static class SharedHolder{
        public static ApduRunner instance = new ApduRunner();

    }

    public static class MainThreadExecutor implements Executor{
        public Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
