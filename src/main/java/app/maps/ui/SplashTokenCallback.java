/*
 * Stores ad unit ids from the loaded token list into shared preferences, then loads the AdMob
 * splash interstitial with the id saved under its key. A successful load is shown on
 * SplashActivity_new unless a redirect is already pending, and SplashAdCallback handles its later
 * events. A failed load falls back to an Audience Network interstitial driven by
 * FacebookSplashAdListener. Through these callbacks, the activity's redirectTimer and
 * pendingRedirect decide whether an ad or the timeout moves the app on first.
 */
package app.maps.ui;

import android.util.Log;

import app.main.MainApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;
import com.belnetro.projects.clashofclansbaselayouts.tokens.token;
import loader.TokensLoader.TokensCallback;

import java.util.List;

public final class SplashTokenCallback implements TokensCallback {
    public final SplashActivity_new activity;


    public SplashTokenCallback(SplashActivity_new splashActivity) {
        this.activity = splashActivity;
    }

    public void onTokensLoaded(List<token> list) {

        // A null list skips storing, so preferences keep any ids saved on an earlier launch and
        // the load below still runs.
        if (list != null) {
            // Each key is read from a fixed position in the list, so the list needs at least 113
            // entries; a shorter one throws IndexOutOfBoundsException before commit is reached.
            MainApplication.preferencesEditor.putString("lit_app_admob_Interstitial_home", list.get(91).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_Interstitial_copy_button", list.get(92).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_Interstitial_home_sodi", list.get(94).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_Banner_sodi", list.get(95).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_Interstitial_splash", list.get(97).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_Interstitial_splash", list.get(99).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_Interstitial_list", list.get(100).getToken());
            MainApplication.preferencesEditor.putString("admob_app_id", list.get(102).getToken());
            MainApplication.preferencesEditor.putString("final_app_admob_banner", list.get(104).getToken());
            MainApplication.preferencesEditor.putString("facebook_banner", list.get(105).getToken());
            MainApplication.preferencesEditor.putString("final_app_admob_banner_telribex", list.get(106).getToken());
            MainApplication.preferencesEditor.putString("final_app_admob_app_open", list.get(107).getToken());
            MainApplication.preferencesEditor.putString("final_app_admob_banner_rtaylor", list.get(108).getToken());
            MainApplication.preferencesEditor.putString("final_app_admob_interstitial_splash_rtaylor", list.get(109).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_native_details", list.get(110).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_Interstitial_list", list.get(111).getToken());
            MainApplication.preferencesEditor.putString("lit_app_admob_native_sodi", list.get(112).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_Interstitial_home", list.get(82).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_Interstitial_copy_button", list.get(83).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_native_details", list.get(85).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_native_list", list.get(86).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_banner_home", list.get(87).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_native_list2", list.get(88).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_native_list3", list.get(89).getToken());
            MainApplication.preferencesEditor.putString("lit_app_facebook_native_list4", list.get(90).getToken());

            // The commit comes before the load below, which reads its ad unit id back through
            // MainApplication.preferences.
            MainApplication.preferencesEditor.commit();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // A default id is passed when the splash key has never been stored.
        InterstitialAd.load(MainApplication.appContext,
                MainApplication.preferences.getString("final_app_admob_interstitial_splash_rtaylor", "ca-app-pub-0000000000000000/0000000000"),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.e("jlee", "interstitial admob splash loaded");
                        // Any successful load stops the timeout, even one that ends up not shown.
                        activity.redirectTimer.cancel();
                        // pendingRedirect is already true after a click or an earlier show, and
                        // then the ad is dropped rather than shown late.
                        if (!activity.pendingRedirect) {
                            activity.googleInterstitial = interstitialAd;
                            // The callback is set before show so that dismissal or a failed show
                            // reaches goToMainIfReady.
                            activity.googleInterstitial.setFullScreenContentCallback(new SplashAdCallback(activity));
                            activity.googleInterstitial.show(activity);
                            // Set after show so that a later load does not show a second ad.
                            activity.pendingRedirect = true;
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("jlee", "interstitial admob splash failed");

                        // Fall back to a Facebook interstitial
                        activity.googleInterstitial = null;
                        // With the AdMob reference cleared, a new Audience Network interstitial is
                        // built with the splash placement id from preferences.
                        activity.facebookInterstitial = new com.facebook.ads.InterstitialAd(activity.getApplicationContext(),
                                MainApplication.preferences.getString("lit_app_facebook_Interstitial_splash", "YOUR_FACEBOOK_PLACEMENT_ID"));
                        // On load, the listener decides whether to show this ad; on error it moves
                        // on through goToMainIfReady.
                        FacebookSplashAdListener listener = new FacebookSplashAdListener(activity);
                        activity.facebookInterstitial.loadAd(activity.facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(listener).build());

                    }
                });


    }
}
