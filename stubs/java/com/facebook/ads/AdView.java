// Stand-in for Audience Network: see NoFill. A banner that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadableAd.LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return new LoadableAd.LoadConfigBuilder<>();
    }

    /**
     * Here this always answers no fill through the listener; the real SDK requests a banner.
     */
    public void loadAd(LoadableAd.LoadConfig<AdListener> config) {
        NoFill.answer(this, config.listener);
    }

    @Override
    public boolean isAdInvalidated() {
        return true;
    }

    @Override
    public void destroy() {
    }
}
