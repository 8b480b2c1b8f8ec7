package com.brivivan.sandlife.activity.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sps.Sps;
import com.xys.core.LogPrint;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: the background runner for the services and presenters, the shared Volley
 * queue, and the list of open activities that {@link #exit()} closes.
 */
public class App extends Application {

    private static App instance;

    /**
     * The pool is unbounded: idle threads are reused and new ones are made on demand. Daemon
     * threads never keep the process alive.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "app-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Activity> activities = new ArrayList<>();
    private RequestQueue requestQueue;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so code run from the steps below can already call getInstance.
        instance = this;
        // The offline cart and the pay codes are kept in the local database.
        LitePal.initialize(this);
        // The environment chosen on the switch screen is kept for the next launch.
        Protocol.typeUrl = SpUtil.getInstance().get("api_environment", Protocol.typeUrl);
        // Keep this after the restore above, since typeUrl holds the saved environment from there
        // on.
        Protocol.init();
        String versionCode = Util.getVersionCode(this);
        // A version code of "0" leaves the default appVersion in place.
        if (!"0".equals(versionCode)) {
            Protocol.appVersion = versionCode;
        }
        Protocol.sps = new Sps(new LogPrint("sps"));
        // This must follow the line above, since it reads the Sps just built.
        Protocol.payCore = Protocol.sps.payCore;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every access to the list takes its lock. exit copies the list first, so removals
                // by onActivityDestroyed cannot change it while it is iterated.
                synchronized (activities) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Runs the work on a worker thread, never on the calling one.
     */
    public void start(Runnable runnable) {
        worker.execute(runnable);
    }

    /**
     * synchronized so that two threads cannot each create a queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Cancels the queued and running requests that carry this tag.
     */
    public void cancelRequests(Object tag) {
        // There is nothing to cancel before the first getRequestQueue, and Volley rejects a null
        // tag, so both cases are skipped.
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
