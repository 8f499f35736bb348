// Stand-in for Google Mobile Ads: see NoFill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Unlike the SDK, whose status map names each adapter, this map is always empty.
        InitializationStatus status = Collections::emptyMap;
        NoFill.answer(() -> listener.onInitializationComplete(status));
    }

    private MobileAds() {
    }
}
