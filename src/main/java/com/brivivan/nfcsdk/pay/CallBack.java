package com.brivivan.nfcsdk.pay;

/**
 * Result of an NFC card operation: the server's result JSON, or its error code and text.
 */
public interface CallBack {
    void onSuccess(String result);

    /**
     * errCode is passed as text, not as a number.
     */
    void onError(String errCode, String errDesc);
}
