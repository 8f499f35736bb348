// Stand-in for Audience Network: see NoFill. An empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
