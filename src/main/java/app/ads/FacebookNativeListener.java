/*
 * Listener that AdManager.loadNativeAd attaches to the Facebook native ad it loads after an AdMob
 * failure. It logs load success and errors under the AdsLog tag and ignores clicks, impressions
 * and media downloads.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class FacebookNativeListener implements NativeAdListener {

    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.e("AdsLog", new StringBuilder("Native facebook failed ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Log.e("AdsLog", "Native facebook ad is loaded");
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}
