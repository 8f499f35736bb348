/*
 * Receives each loaded native ad for a WarTabFragment, adds it to the fragment's nativeAds, and
 * places the ads into the fragment's item list once loading ends.
 */
package app.tabs;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Iterator;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final WarTabFragment fragment;


    public NativeAdLoadedListener(WarTabFragment warTabFragment) {
        this.fragment = warTabFragment;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        fragment.nativeAds.add(ad);
        // Placement waits until the loader has no request left, so all ads from one loadAds call
        // are placed together; a list of under 5 items gets no ads.
        if (!fragment.adLoader.isLoading() && fragment.nativeAds.size() > 0 && fragment.items.size() >= 5) {
            //从位置2开始，每隔4项放置一个原生广告
            int j = 2;
            Iterator it = fragment.nativeAds.iterator();
            while (it.hasNext() && j < fragment.items.size()) {
                NativeAd nativeAd = (NativeAd) it.next();
                // set replaces the map at j rather than inserting, so the list length and the
                // other positions stay the same.
                fragment.items.set(j, nativeAd);
                WarTabFragment.warAdapter.notifyItemChanged(j);
                // With 10 items and 2 ads, slots 2 and 6 are replaced; a third ad would need slot
                // 10, which fails j < size and is left out.
                j += 4;
            }
        }
        Log.e("devlog", "Native admob ad is loaded");
    }
}
