// Stand-in for Audience Network: see NoFill. The SDK's own build flag.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
