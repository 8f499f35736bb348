/*
 * Fires when the splash timer expires. A java.util.Timer runs its tasks on its own background
 * thread, so the call to goToMainIfReady is posted to the activity's UI thread.
 */
package app.maps.ui;

import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;

import java.util.TimerTask;

public final class SplashTimeoutTask extends TimerTask {
    public final SplashActivity_new activity;

    public SplashTimeoutTask(SplashActivity_new splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                SplashTimeoutTask.this.activity.goToMainIfReady();
            }
        });
    }
}
