// Stand-in for Firebase Crashlytics: the real SDK needs the maker's Firebase project values to start, and its crash
// server can't be had. Reports go to the log; custom keys are kept for the process.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal " + keys, throwable);
    }
}
