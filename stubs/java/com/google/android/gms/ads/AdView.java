// Stand-in for Google Mobile Ads: see NoFill. A banner that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, no banner is ever shown: the listener only gets a posted no-fill error, and
     * without a listener nothing happens.
     */
    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        if (listener != null) {
            NoFill.answer(() -> listener.onAdFailedToLoad(NoFill.error()));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
