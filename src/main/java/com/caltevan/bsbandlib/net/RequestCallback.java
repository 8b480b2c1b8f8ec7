package com.caltevan.bsbandlib.net;

/**
 * The two outcomes of a request. An error brings only its status.
 */
public interface RequestCallback {
    void onRequestFinished(RequestResponse response);

    /**
     * @param status the HTTP status, or -1 when the server could not be reached or answered no JSON
     */
    void onRequestOccurError(int status);
}
