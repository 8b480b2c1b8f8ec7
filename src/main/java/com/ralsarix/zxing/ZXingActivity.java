/*
 * A full-screen, portrait, screen-on activity that hosts either the scan fragment or the show
 * fragment in a FrameLayout, picked by the intent action. Static fields expose the live instance,
 * its fragment and the listeners, so that ZXing can set listeners, push new codes and finish the
 * activity without holding a reference. onDestroy calls the activity listener and clears all of
 * that shared state.
 */
package com.ralsarix.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralsarix.debug.Log;

public class ZXingActivity extends Activity {

    
    private static final String      logTag                  = "ZXingActivity";
    
    public static final String       ACTION_SCAN             = "SCAN";
    public static final String       ACTION_SHOW             = "SHOW";

    /**
     * Message codes; updateQrCode sends R_id_decode with the code string as the message object.
     */
    public final static int          R_id_decode             = 1;
    public final static int          R_id_quit               = 5;
    public static final int          R_id_decode_succeeded   = 3;
    public static final int          R_id_decode_failed      = 2;
    public static final int          R_id_restart_preview    = 6;
    public static final int          R_id_launch_product_query = 4;
    public static final int          R_id_return_scan_result = 7;
    
    
    
    /**
     * Set in onCreate and cleared in onDestroy, or earlier by ZXing when it finishes this
     * instance.
     */
    public static Activity           activity                = null;
    public static ZXingShowFragment  zxingShowFragment       = null;
    public static ZXingScanFragment   zxingScanFragment       = null;
    private static ZXingListener.ZXingActivityListener     activityListener        = null;
    private static ZXingListener.ZXingScanListener scanListener            = null;
                        
    private FrameLayout              layout                  = null;
    
    
    /**
     * replace drops whatever fragment the layout held, so only one fragment is shown at a time.
     */
    private void switchFragment(Fragment fragment){
        FragmentManager fm         = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layout.getId(), fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which is why this precedes the
        // layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        activity = this;
        String debugMessage = "";
        if(activity != null){
            debugMessage = "activity = "+activity;
        }
        
        layout = new FrameLayout(this);
        try {
            // The layout needs an id so the fragment transaction can target it.
            layout.setId(View.generateViewId());
        } catch (NoSuchMethodError e) {
            // View.generateViewId() is unavailable before API 17
            layout.setId(123);
        }
        setContentView(layout);
                
        Intent intent = getIntent();
        debugMessage = "intent = "+intent;
        if(intent == null) {
            Log.w(logTag, debugMessage);
            finish();
        }
        String action = intent.getAction();
        // The scan fragment receives any listener ZXing stored before this activity was created.
        if(action.equals(ACTION_SCAN)){
            zxingScanFragment = new ZXingScanFragment();
            switchFragment(zxingScanFragment);
            setZXingScanListener(scanListener);
        } else if(action.equals(ACTION_SHOW)){
            String QrCode = intent.getStringExtra("QrCode");
            zxingShowFragment = new ZXingShowFragment();
            switchFragment(zxingShowFragment);
            // Runs after zxingShowFragment is assigned, because updateQrCode ignores the call
            // while that field is null; the initial code is queued on the fragment's handler like
            // any later update.
            updateQrCode(QrCode);
        } else{
            Log.w(logTag, "action = "+action);
            finish();
        }
    }
    
    /**
     * Does nothing while no show fragment exists. Otherwise the code is posted to the fragment's
     * handler rather than applied directly.
     */
    public static void updateQrCode(String QrCode){
        if (zxingShowFragment == null) return;             
        Message message = zxingShowFragment.handler.obtainMessage(R_id_decode, QrCode);
        zxingShowFragment.handler.sendMessage(message);
    }
    
    public static void setZXingActivityListener(ZXingListener.ZXingActivityListener Listener) {
        activityListener = Listener;
    }
    
    /**
     * Keeps the listener for a scan fragment created later and also forwards it to one that
     * already exists.
     */
    public static void setZXingScanListener(ZXingListener.ZXingScanListener Listener) {
        scanListener = Listener;
        if(zxingScanFragment != null)
            zxingScanFragment.setZXingScanListener(Listener);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Only the current instance, or one that ZXing already let go of (clearQrCode and a scan
        // result null activity before finishing it), notifies the listener and clears the static
        // state; a newer instance keeps its own references.
        if (activity == this || activity == null) {
            // ZXing usually sets a listener when it starts this activity, but it may be absent.
            if (activityListener != null)
                activityListener.onDestroy();
                    
            // Clearing zxingShowFragment makes the next ZXing.showQrCode start a new activity
            // instead of updating a destroyed fragment.
            activity = null;
            zxingScanFragment = null;
            zxingShowFragment = null;
            activityListener = null;
            scanListener = null;
        }
    }
    
}
