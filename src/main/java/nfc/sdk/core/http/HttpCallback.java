package nfc.sdk.core.http;

import nfc.transport.http.ResponseCallback;

/**
 * The callback NFC pay steps hand to JsonHttpClient.
 */
public interface HttpCallback extends ResponseCallback {
}
