package com.brivivan.sandlife.activity.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;

import com.ralsarix.connection.DeviceInfo;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;

/**
 * The main screen. Its content area holds MainFragment, the bottom-tab host, and curFragment is the
 * fragment shown there; the device screens' activities read it to tell a watch (RwatchFragment)
 * from a band. It extends BaseFActivity because those device fragments take their host as one.
 * It also owns the band connection and passes a code the app was started with to StartAppLink.
 *
 * Screens come back here with CLEAR_TOP and one boolean extra: "home" and "menu" pick the tab,
 * "oil", "phone" and "life" open that recharge screen on top.
 */
public class SlidingActivity extends BaseFActivity {

    /**
     * These are static so other activities can read them. They are reassigned on every onCreate,
     * so after a recreation they point at the new instances.
     */
    public static MainFragment mainFragment;
    public static Fragment curFragment;

    private final int ID_CONTENT = R.id.sliding_content;
    private StartAppLink startAppLink;
    /**
     * The launching or new intent whose extras are still to be acted on. They are applied after the
     * fragments have resumed, because the tabs can only switch once MainFragment's view exists.
     */
    private Intent pendingIntent;

    /**
     * tab is used as the extra's name with the value true. CLEAR_TOP closes the screens above an
     * existing main screen.
     */
    public static void actionStart(Context context, String tab) {
        Intent intent = new Intent(context, SlidingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(tab, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding);
        // The band screens read these before they connect anything, so the main screen sets them.
        Protocol.btAdapter = BluetoothAdapter.getDefaultAdapter();
        // These are created at most once per process and survive recreation of this activity.
        if (Protocol.financeDevice == null) {
            // The application context keeps the long-lived device from holding this activity.
            Protocol.financeDevice = new FinanceDevice(getApplicationContext());
        }
        if (Protocol.rwatchManager == null) {
            Protocol.rwatchManager = new RwatchManager(this);
        }
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored MainFragment into the
        // container. Adding another one here would stack two of them.
        mainFragment = (MainFragment) manager.findFragmentById(ID_CONTENT);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            manager.beginTransaction().add(ID_CONTENT, mainFragment).commitNow();
        }
        curFragment = mainFragment;
        startAppLink = new StartAppLink(this);
        pendingIntent = getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the launching one.
        setIntent(intent);
        pendingIntent = intent;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingIntent != null) {
            Intent intent = pendingIntent;
            // The field is cleared before acting, so a later resume does not apply the same extras
            // twice.
            pendingIntent = null;
            open(intent);
        }
        // Called on every return: a code kept back while nobody was logged in goes out once
        // someone is.
        startAppLink.startapp_link();
    }

    private void open(Intent intent) {
        // Only the first true flag in this order is acted on. An intent with none of them changes
        // nothing.
        if (intent.getBooleanExtra("home", false)) {
            mainFragment.showSpecial();
        } else if (intent.getBooleanExtra("menu", false)) {
            mainFragment.toMenuFrament();
        } else if (intent.getBooleanExtra(MyProtocol.KEY_OIL, false)) {
            MyProtocol.startOilActivity();
        } else if (intent.getBooleanExtra(MyProtocol.KEY_PHONE, false)) {
            MyProtocol.startPhonecActivity();
        } else if (intent.getBooleanExtra(MyProtocol.KEY_LIFE, false)) {
            MyProtocol.startLifeActivity();
        }
    }

    /**
     * Connects the band off the main thread, as the device waits for its callbacks; callers check
     * the outcome later through BandService.
     */
    public static void clickToConn(final DeviceInfo deviceInfo) {
        // The device is read into a local once, so the background task uses the instance seen at
        // call time.
        final FinanceDevice financeDevice = Protocol.financeDevice;
        if (deviceInfo == null || financeDevice == null) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                financeDevice.connect(deviceInfo);
            }
        });
    }

    public static void disconnDevice() {
        // If no device has been created there is nothing to disconnect, and the call returns.
        final FinanceDevice financeDevice = Protocol.financeDevice;
        if (financeDevice == null) {
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                financeDevice.disconnect();
            }
        });
    }
}
