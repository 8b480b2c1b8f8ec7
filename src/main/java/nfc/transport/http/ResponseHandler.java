package nfc.transport.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries a JsonHttpClient result to the main thread: message what 0 holds the body string, what 1
 * the exception. Without a callback the message is dropped.
 */
public class ResponseHandler {
    public final Handler messageHandler;

    public ResponseHandler(Context context, final ResponseCallback callback) {
        // Bound to the main looper rather than the caller's, so both callbacks may touch views.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callback == null) {
                    return;
                }
                if (msg.what == 0) {
                    callback.onResponse((String) msg.obj);
                } else {
                    callback.onFailure((Exception) msg.obj);
                }
            }
        };
    }
}
