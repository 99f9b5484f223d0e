/*
 * Tracks which activities are running and which one was last started or stopped, using
 * per-activity callbacks and the process-wide lifecycle. onCreate registers this object with both
 * sources, and unregisterCallbacks removes both. It emits a broadcast when an ad activity comes to
 * the front. It emits another when the whole app returns to the foreground on the same
 * MainActivity it was left from.
 */
package com.obralix.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdActivity;
import com.obralix.weather.ui.main.MainActivity;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import logging.AppLogger;

public abstract class AbsLifeCycleApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Counts starts minus stops. It is atomic, so a read from another thread sees the latest
     * value.
     */
    private final AtomicInteger runningActivityCount = new AtomicInteger();
    /**
     * These names are compared in onStateChanged. resumedActivityName is written on both start and
     * resume, and stoppedActivityName on each stop.
     */
    private String resumedActivityName, stoppedActivityName;

    protected final void unregisterCallbacks() {
        this.unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying MainActivity forgets the recorded name, so no foreground event can match
        // until an activity starts again.
        if (isMainActivity(activity.getClass().getName())) {
            this.resumedActivityName = null;
        }

        // If the activity that last stopped is now gone, it is cleared so a later return is not
        // matched against it.
        if (activity.getClass().getName().equals(this.stoppedActivityName)) {
            this.stoppedActivityName = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.resumedActivityName = activity.getClass().getName();
        if (AdActivity.class.getName().equals(this.resumedActivityName)) { // For Interstitial AD
            // This is sent as a normal app broadcast, not through LocalBroadcastManager as the
            // foreground event is, so receivers must register to match.
            sendBroadcast(new Intent("ACTION_ON_INTER_AD_OVERLAY"));
        }
        AppLogger.log("onActivityResumed: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.runningActivityCount.getAndIncrement();
        this.resumedActivityName = activity.getClass().getName();
        AppLogger.log("onActivityStarted: " + activity.getClass().getSimpleName() + " | mNumRunningActivities: " + this.runningActivityCount.get());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.runningActivityCount.getAndDecrement();
        this.stoppedActivityName = activity.getClass().getName();
        AppLogger.log("onActivityStopped: " + activity.getClass().getSimpleName() + " | mNumRunningActivities: " + this.runningActivityCount.get());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The app came back to the foreground on the same MainActivity it left from
        if (event == Lifecycle.Event.ON_START) {
            // Example: the user leaves from MainActivity (stopped name = MainActivity) and returns
            // to it (started name = MainActivity), so the names match and the local broadcast goes
            // out. Returning to another activity sends nothing.
            if (Objects.equals(this.stoppedActivityName, this.resumedActivityName)) {
                if (isMainActivity(this.resumedActivityName)) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_ON_USER_RETURN_APP"));
                }
            }
        }
    }

    private boolean isMainActivity(String activityName) {
        return MainActivity.class.getName().equals(activityName);
    }

    public final boolean hasNoRunningActivities() {
        return runningActivityCount.get() <= 0;
    }
}
