/*
 * Runs one APDU sequence on the runner's background thread. It rebuilds the JSON array as
 * ApduCommand objects, starts at the lowest orderIndex and sends each command over IsoDep. Every
 * response is recorded in the runner's shared list, and the status word picks the success or fail
 * jump index for the next step. The run ends by posting a notifier that hands that list to the
 * callback on the main thread, then clears the running flag.
 */
package nfc.apdu;

import nfc.util.HexUtil;

import android.nfc.tech.IsoDep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApduTask implements Runnable {
    public final JSONArray array;
    public final ApduRunner.Callback callback;
    public final IsoDep dep;
    public final ApduRunner runner;

    public ApduTask(ApduRunner apduRunner, JSONArray array, ApduRunner.Callback callback, IsoDep dep) {
        this.runner = apduRunner;
        this.array = array;
        this.callback = callback;
        this.dep = dep;
    }

    @Override
    public void run() {
        boolean hasNext = true;
        try {
            // Results from the previous run are dropped here, and the callback receives this same
            // list instance rather than a copy.
            runner.responses.clear();
            ArrayList<ApduCommand> commands = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                commands.add(new ApduCommand(array.optJSONObject(i).toString()));
            }
            // An empty array makes Collections.min throw, and a missing or non-numeric orderIndex
            // makes parseInt throw; both end in the catch block and the error notifier.
            ApduCommand startCommand = Collections.min(commands, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ApduCommand first = (ApduCommand) o1;
                    ApduCommand second = (ApduCommand) o2;
                    return Integer.parseInt(first.orderIndex) - Integer.parseInt(second.orderIndex);
                }
            });
            if (startCommand == null) {
                runner.callbackExecutor.execute(new ResultNotifierEmpty(this));
                return;
            }
            runner.currentCommand = startCommand;
            do {
                ApduCommand currentCommand = runner.currentCommand;
                String apdu = currentCommand.command;
                String index = currentCommand.index;

                byte[] res = dep.transceive(HexUtil.hexToBytes(apdu));
                //获取响应报文，分割状态字
                String hexRes = HexUtil.bytesToHex(res);
                String sw = "";
                String resData = hexRes;
                // Example: hex ABCD9000 splits into resData ABCD and sw 9000; exactly four
                // characters become sw only, and a shorter reply is kept whole as resData with an
                // empty sw.
                if (hexRes.length() > 4) {
                    resData = hexRes.substring(0, hexRes.length() - 4);
                    sw = hexRes.substring(hexRes.length() - 4);
                } else if (hexRes.length() == 4) {
                    sw = hexRes;
                    resData = "";
                }
                JSONObject resObj = new JSONObject();
                resObj.put("apduCommand", apdu);
                resObj.put("apduIndex", index);
                resObj.put("resData", resData);
                resObj.put("sw", sw);
                runner.responses.add(resObj);

                String nextIndex;
                if (ApduRunner.isSuccess(runner, res)) {
                    nextIndex = currentCommand.successJumpIndex;
                } else {
                    nextIndex = currentCommand.failJumpIndex;
                }

                hasNext = ApduRunner.selectNextStep(runner, commands, nextIndex);
                if (!hasNext) {
                    runner.callbackExecutor.execute(new ResultNotifierNext(this));
                    break;
                }
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
            runner.callbackExecutor.execute(new ResultNotifierError(this));
        } finally {
            ApduRunner.setRunning(runner, false);
        }
    }


}
