package app.placement;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdManager;

/**
 * Where the loaded AdMob native ads go.
 */
public final class AdPlacements {

    /** Keeps the loaded native ad for the details screen, with the time it arrived. */
    public static final NativeAd.OnNativeAdLoadedListener nativeAdOptions = nativeAd -> {
        AdManager.admobNativeAd = nativeAd;
        AdManager.lastAdTime = System.currentTimeMillis();
    };

    private AdPlacements() {
    }
}
