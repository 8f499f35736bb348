// Stand-in for Audience Network: see NoFill.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Never loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
