package home;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.main.MainApplication;

/**
 * The home screen's AdMob banner: a click is remembered (no AdMob banner for the next hours), and
 * a failed load falls back to the Audience Network banner.
 */
public final class HomeBannerAdListener extends AdListener {
    public final MainActivity_final activity;

    public HomeBannerAdListener(MainActivity_final activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        MainApplication.preferencesEditor.putLong("startTime_admob_clicked", System.currentTimeMillis());
        MainApplication.preferencesEditor.commit();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.loadFacebookBanner();
    }
}
