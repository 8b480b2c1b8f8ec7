/*
 * Passes the runner's response list to the task's callback when ApduTask finds no start command.
 */
package nfc.apdu;

public class ResultNotifierEmpty implements Runnable {
    public final ApduTask task;

    public ResultNotifierEmpty(ApduTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onResult(task.runner.responses);
    }
}
