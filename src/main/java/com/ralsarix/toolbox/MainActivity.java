/*
 * Activity whose onCreate only runs the superclass setup and sets no content view.
 */
package com.ralsarix.toolbox;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
