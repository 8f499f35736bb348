// Stand-in for Audience Network: see NoFill. Never loaded, so its texts are empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class NativeAd extends LoadableAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Does nothing here; the real SDK attaches clicks and impressions to the given views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
