/*
 * Stand-in for the bank-card OCR camera (com.mrxmgd.orcameralib, not served). The camera and its
 * recogniser are a device and a vendor engine that are not rebuilt: the screen closes at once
 * without a photo, and the card number is typed instead. Declared in the manifest.
 */
package com.mrxmgd.orcameralib;

import android.app.Activity;
import android.os.Bundle;

public class BankCardCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
