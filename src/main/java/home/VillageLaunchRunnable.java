package home;

import android.content.Intent;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdManager;

/**
 * Runs once the home screen has waited for its ad: the loading dialog closes, and the map screen
 * opens behind the interstitial that is ready (the home screen's own, else the lists' one), or at
 * once when none is.
 */
public final class VillageLaunchRunnable implements Runnable {
    public final MainActivity_final activity;
    public final LoadingDialog loadingDialog;
    public final Intent intent;

    public VillageLaunchRunnable(MainActivity_final activity, LoadingDialog loadingDialog, Intent intent) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.intent = intent;
    }

    @Override
    public void run() {
        loadingDialog.dismiss();
        InterstitialAd ad = activity.interstitialAd != null ? activity.interstitialAd : AdManager.admobInterstitial;
        if (ad == null) {
            activity.startActivity(intent);
        } else {
            AdManager.admobInterstitial = ad;
            AdManager.showAdmobInterstitial(activity, intent);
        }
    }
}
