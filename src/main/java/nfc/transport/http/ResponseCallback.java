package nfc.transport.http;

/**
 * Result of JsonHttpClient.postAsync, delivered on the main thread.
 */
public interface ResponseCallback {
    void onFailure(Exception e);

    /**
     * result is the body string that the handler carried as message what 0.
     */
    void onResponse(String result);
}
