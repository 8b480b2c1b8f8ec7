/*
 * Delivers the collected responses to the task's callback after the sequence reaches its normal
 * end.
 */
package nfc.apdu;

public class ResultNotifierNext implements Runnable {
    public final ApduTask task;

    public ResultNotifierNext(ApduTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onResult(task.runner.responses);
    }
}
