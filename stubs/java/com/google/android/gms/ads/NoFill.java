// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: not the SDK.
// No ad is ever served: every load answers "no fill" on the main thread, so the app's own failure
// paths run.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void answer(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }

    public static LoadAdError error() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    private NoFill() {
    }
}
