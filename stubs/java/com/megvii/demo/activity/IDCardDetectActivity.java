/*
 * Stand-in for the Megvii ID-card scanning screen (com.megvii, a vendor SDK with native code that
 * is not served). It is only reached with a licence, which the stand-in licence check never
 * gives; opened anyway, it closes at once without a result. Declared in the manifest.
 */
package com.megvii.demo.activity;

import android.app.Activity;
import android.os.Bundle;

public class IDCardDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
