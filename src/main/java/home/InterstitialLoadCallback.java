package home;

import android.content.Intent;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the home screen's interstitial once it has loaded, with the screen it leads to; a failed
 * load leaves none.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity_final activity;
    public final Intent intent;

    public InterstitialLoadCallback(MainActivity_final activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}
