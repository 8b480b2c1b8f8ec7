/*
 * Delivers the responses collected before an exception stopped the sequence to the task's
 * callback.
 */
package nfc.apdu;

public class ResultNotifierError implements Runnable {
    public final ApduTask task;

    public ResultNotifierError(ApduTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onResult(task.runner.responses);
    }
}
