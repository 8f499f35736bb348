/*
 * Works out whether the app is running as an Instant App and caches the answer for the application
 * context it was computed for.
 */
package app.instant;

import android.content.Context;

import androidx.core.os.BuildCompat;

/**
 * Helper class for detecting whether the app is running as an Instant App.
 */
public final class InstantAppCheck {

    public static Context appContext = null;
    public static Boolean instantAppResult;

    /**
     * From Android 8.1 on it asks PackageManager; before that the answer is whether the instant
     * apps runtime class can be loaded. The cached value is reused only while the same application
     * context is passed in. Because the method is synchronized, the cached context and result are
     * read and written as a pair.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && instantAppResult != null && appContext == applicationContext) {
            return instantAppResult;
        }
        // Cleared before recomputing, so a different context never sees the old answer.
        instantAppResult = null;

        if (BuildCompat.isAtLeastOMR1()) {
            instantAppResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppResult = true;
            } catch (ClassNotFoundException e) {
                instantAppResult = false;
            }
        }

        appContext = applicationContext;
        return instantAppResult;
    }

}
