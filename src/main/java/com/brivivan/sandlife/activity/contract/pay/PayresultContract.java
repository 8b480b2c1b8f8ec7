/*
 * Callbacks for the three payment outcomes: success, cancellation and failure.
 */
package com.brivivan.sandlife.activity.contract.pay;

public interface PayresultContract {

    public void sucResult();

    public void cancelResult();

    public void failResult();
}
