/*
 * Relays the AdMob splash interstitial's full-screen events to SplashActivity_new. A click cancels
 * redirectTimer and marks a redirect pending, while dismissal or a failure to show moves on
 * through goToMainIfReady. Once the ad is shown, the activity's googleInterstitial reference is
 * cleared, since an AdMob interstitial shows only once.
 */
package app.maps.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;

public final class SplashAdCallback extends FullScreenContentCallback {
    public final SplashActivity_new activity;

    public SplashAdCallback(SplashActivity_new splashActivity) {
        super();
        this.activity = splashActivity;
    }

    @Override
    public void onAdClicked() {
        this.activity.redirectTimer.cancel();
        this.activity.pendingRedirect = true;

        super.onAdClicked();
    }

    public void onAdDismissedFullScreenContent() {
        this.activity.goToMainIfReady();
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {

        Log.e("jlee", "The ad failed to show.");
        this.activity.goToMainIfReady();

    }

    public void onAdShowedFullScreenContent() {

        this.activity.googleInterstitial = null;
    }
}
