// Stand-in for Meta Audience Network (audience-network-sdk), which no registry serves here: not
// the SDK. No ad is ever served: every load answers "no fill" through the listener's onError on
// the main thread, so the app's own fallback paths run.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static void answer(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }

    private NoFill() {
    }
}
