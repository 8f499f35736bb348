// Stand-in for Audience Network: see NoFill. Initialising succeeds at once; it serves no ads.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        buildInitSettings(context).initialize();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Succeeds at once here, calling the listener before it returns; the real SDK initializes
         * in the background.
         */
        public void initialize() {
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "Initialized (stand-in: no ads are served)";
                    }
                });
            }
        }
    }

    private AudienceNetworkAds() {
    }
}
