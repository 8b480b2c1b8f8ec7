/*
 * Stand-in for the UnionPay payment plugin's pay screen (com.unionpay, not served): it finishes
 * at once with the answer UPPayAssistEx holds, "fail" (unpaid) unless a test set another one.
 * Declared in the manifest.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.sAnswer));
        finish();
    }
}
