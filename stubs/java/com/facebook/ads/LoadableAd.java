// Stand-in for Audience Network: see NoFill. What the interstitial, native and banner ads share:
// a placement, a load that answers no fill, and the state that follows.
package com.facebook.ads;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;

    protected LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadConfig<L> config) {
        NoFill.answer(this, config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing was ever loaded, so there is no valid ad to show. */
    @Override
    public boolean isAdInvalidated() {
        return true;
    }

    @Override
    public void destroy() {
    }

    public static final class LoadConfigBuilder<L extends AdListener> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }

    public static final class LoadConfig<L extends AdListener> {
        final L listener;

        LoadConfig(L listener) {
            this.listener = listener;
        }
    }
}
