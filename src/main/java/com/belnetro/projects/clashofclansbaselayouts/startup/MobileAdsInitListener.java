/*
 * Receives the completion callback from MobileAds.initialize in MainActivity2 and does nothing
 * with the status.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
