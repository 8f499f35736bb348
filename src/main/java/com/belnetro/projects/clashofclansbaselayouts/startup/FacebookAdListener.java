/*
 * Records the time of each Facebook banner click under "startTime_facebook_clicked", so that
 * loadFacebookBanner in the home activity can hold the banner back for five hours afterwards; the
 * other ad callbacks do nothing.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.main.MainApplication;

public final class FacebookAdListener implements AdListener {
    @Override
    public final void onError(Ad ad, AdError adError) {}

    @Override
    public final void onAdLoaded(Ad ad) {}

    @Override
    public final void onAdClicked(Ad ad) {
        // Insert new StartTime when clicked for banner
        MainApplication.preferencesEditor.putLong("startTime_facebook_clicked", System.currentTimeMillis());
        MainApplication.preferencesEditor.commit();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {}
}
