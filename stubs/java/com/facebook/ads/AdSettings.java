// Stand-in for Audience Network: see NoFill.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
    }

    private AdSettings() {
    }
}
