/*
 * A singleton that loads the AdMob banner straight into a container the caller supplies. It
 * reports the outcome through a callback that takes the pair (enabled, loaded). The callback runs
 * immediately when the unit is disabled or has no ID, and runs later from the AdMob listener once
 * a request finishes. Every enabled load with a valid ID creates a new AdView, stores it in the
 * adView field, and then attaches the listener to that stored view.
 */
package com.example.tclasher.helper

import android.content.Context
import android.view.ViewGroup

import com.example.tclasher.data.appdata.ConfigResponse
import com.example.tclasher.debug.Log
import com.example.tclasher.types.BuildVariant
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdBannerHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Follows the latest AdMob result and is not reset when a new load starts.
     */
    var isLoaded = false
    var appodealDisplayed = false
    /**
     * Assigned only when the unit is enabled and has a non-empty ID. Until then it stays
     * uninitialized, which setListener checks for.
     */
    private lateinit var adView: AdView

    private fun getAdmobBannerUnitId(configResponse: ConfigResponse?): String? {
        val adUnits = configResponse?.ads?.admobAds
        // The fixed test unit ID applies only when BuildVariant.TEST_CLASH equals "Clasher".
        // Otherwise the ID comes from the "banner_1" AdMob entry.
        return if ("Clasher" == BuildVariant.TEST_CLASH) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitValue
        }
    }

    private fun isAdmobEnabled(configResponse: ConfigResponse?): Boolean {
        val adUnits = configResponse?.ads?.admobAds
        // The active flag must equal "yes" after lowercasing. A missing entry counts as disabled.
        return (adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitActive?.lowercase() ?: "no") == "yes"
    }

    private fun isAppodealEnabled(configResponse: ConfigResponse?): Boolean {
        val adUnits = configResponse?.ads?.appodealAds
        return (adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitActive?.lowercase() ?: "no") == "yes"
    }

    /**
     * Load an Admob Banner Ad.
     *
     * @param configResponse Retrieved from API call.
     */
    private fun loadAdmob(configResponse: ConfigResponse?, adContainer: ViewGroup, enabledAndLoaded: (Boolean, Boolean) -> Unit) {
        val isEnabled = isAdmobEnabled(configResponse)
        Log.printAd("Is admob banner enabled $isEnabled")
        if (isEnabled) {
            // The container is cleared before the unit ID check. With no ID it stays empty and
            // the result is reported as enabled but not loaded.
            adContainer.removeAllViews()
            val adUnit = getAdmobBannerUnitId(configResponse)
            if (adUnit.isNullOrEmpty()) {
                // This reports (true, false) immediately, leaving the container empty.
                enabledAndLoaded(true, false)
                return
            }
            // The new view replaces the field. Any earlier view was already detached from this
            // container by removeAllViews.
            adView = AdView(context)
            Log.printAd("Banner Ad loadAdmobInterstitialAd")
            adView.adSize = AdSize.LARGE_BANNER
            adView.adUnitId = adUnit
            // The view goes into the container before the request, so it takes up space while the
            // ad loads.
            adContainer.addView(adView)
            // This must follow the adView assignment, or setListener would skip an uninitialized
            // field or attach to the previous view.
            setListener(object : AdListener() {
                override fun onAdLoaded() {
                    isLoaded = true
                    Log.printAd("onAdLoaded")
                    enabledAndLoaded(true, true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoaded = false
                    Log.printAd("onAdFailedToLoad")
                    enabledAndLoaded(true, false)
                }
            })
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            Log.printAd("Banner Ad is not enabled")
            // A disabled unit leaves the container as it was and reports (false, false).
            enabledAndLoaded(false, false)
        }
    }

    private fun setListener(listener: AdListener){
        Log.printAd("Banner Ad setListener")
        // Without an assigned view the listener is dropped and no result callback will fire.
        if(this::adView.isInitialized){
            adView.adListener = listener
            Log.printAd("Banner Ad listener set")
        }
    }

    /**
     * Load an Admob banner ad.
     *
     * @param configResponse Retrieved from api call.
     */
    fun loadAdmobBannerAd(configResponse: ConfigResponse?, adContainer: ViewGroup, enabledAndLoaded: (Boolean, Boolean) -> Unit) {
        // Public entry point that passes all arguments straight to loadAdmob.
        loadAdmob(configResponse, adContainer, enabledAndLoaded)
    }
}
