/*
 * Handles Audience Network events for the splash interstitial and drives the shared state of
 * SplashActivity_new. A click or a load cancels the activity's redirectTimer. A load while no
 * redirect is pending shows the ad if it is still loaded and valid, and otherwise moves on through
 * goToMainIfReady; either way it then sets pendingRedirect. Errors and dismissal also call
 * goToMainIfReady.
 */
package app.maps.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;

public final class FacebookSplashAdListener implements InterstitialAdListener {
    public final SplashActivity_new activity;

    public FacebookSplashAdListener(SplashActivity_new splashActivity) {
        this.activity = splashActivity;
    }

    public void onAdClicked(Ad ad) {
        this.activity.redirectTimer.cancel();
        this.activity.pendingRedirect = true;
    }

    public void onAdLoaded(Ad ad) {
        Log.e("jlee", "first interstitial facebook loaded");
        this.activity.redirectTimer.cancel();
        // pendingRedirect is already true after a click or an earlier show, so a late load shows
        // nothing.
        if (!this.activity.pendingRedirect) {
            if (this.activity.facebookInterstitial == null || !this.activity.facebookInterstitial.isAdLoaded() || this.activity.facebookInterstitial.isAdInvalidated()) {
                this.activity.goToMainIfReady();
            } else {
                this.activity.facebookInterstitial.show();
            }
            this.activity.pendingRedirect = true;
        }
    }

    public void onError(Ad ad, AdError adError) {

        Log.e("jlee", "first interstitial facebook failed");
        this.activity.goToMainIfReady();
    }

    public void onInterstitialDismissed(Ad ad) {
        this.activity.goToMainIfReady();
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
