/*
 * Stand-in for the UnionPay payment plugin (com.unionpay, not served): the answer to a query for
 * the phone's secure-element payment (phone-maker pay).
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
