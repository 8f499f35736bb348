/*
 * A singleton that builds banner ad views and returns them to the caller to place. The banner is
 * either an AdMob AdView or the Appodeal banner view, and each depends on a "banner_1" entry in
 * the config response. Both loaders return null when the unit is inactive or cannot be shown. The
 * public flags are written later by SDK callbacks rather than by the load calls. Because the
 * helper is a singleton, that state lasts across screens.
 */
package com.example.tclasher.helper

import android.app.Activity
import android.content.Context
import android.view.View

import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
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
class AdBannerComposeHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Set to true by the AdMob onAdLoaded callback and to false on failure. A new load does not
     * reset it, so it holds the previous result until the new request finishes.
     */
    var isLoaded = false
    /**
     * While this is true, loadAppodealBannerAd returns null instead of requesting the banner
     * again.
     */
    var appodealDisplayed = false

    /**
     * This returns the fixed test unit ID when BuildVariant.TEST_CLASH equals "Clasher". Otherwise
     * it returns the adUnitValue of the first AdMob entry named "banner_1". It yields null if the
     * config, its ads, the list or that entry is missing.
     */
    private fun getAdmobBannerUnitId(configResponse: ConfigResponse?): String? {
        val adUnits = configResponse?.ads?.admobAds
        return if ("Clasher" == BuildVariant.TEST_CLASH) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitValue
        }
    }

    private fun isAdmobEnabled(configResponse: ConfigResponse?): Boolean {
        val adUnits = configResponse?.ads?.admobAds
        // The flag is compared after lowercasing, so "YES" or "Yes" enables the unit. A missing
        // entry or flag falls back to "no". The test unit ID does not bypass this check.
        return (adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitActive?.lowercase() ?: "no") == "yes"
    }

    private fun isAppodealEnabled(configResponse: ConfigResponse?): Boolean {
        val adUnits = configResponse?.ads?.appodealAds
        // Uses the same "banner_1" and "yes" rule, applied to the Appodeal list.
        return (adUnits?.find { it?.adUnitName == "banner_1" }?.adUnitActive?.lowercase() ?: "no") == "yes"
    }

    /**
     * Load an Admob Banner Ad.
     *
     * @param configResponse Retrieved from API call.
     */
    private fun loadAdmob(configResponse: ConfigResponse?): View? {
        // The view is returned while its ad request is still running in the background. The caller
        // gets an empty view at first, and isLoaded only changes once a callback fires.
        val isEnabled = isAdmobEnabled(configResponse)
        Log.printAd("Is admob banner enabled $isEnabled")
        if (isEnabled) {
            val adUnit = getAdmobBannerUnitId(configResponse)
            // A null or empty unit ID returns null before any AdView is created.
            if (adUnit.isNullOrEmpty()) {
                return null
            }
            val adView = AdView(context)
            Log.printAd("Banner Ad loadAdmobInterstitialAd")
            adView.adSize = AdSize.LARGE_BANNER
            adView.adUnitId = adUnit

            adView.also {
                // The listener is attached before loadAd is called, so it receives the callbacks
                // for this request.
                adView.adListener =  object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoaded = false
                        Log.printAd("------> onAdFailedToLoad")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.printAd("------> onAdImpression")
                    }

                    override fun onAdLoaded() {
                        isLoaded = true
                        Log.printAd("------> onAdLoaded")
                    }
                }
            }

            Log.printAd("Banner Ad listener set")
            val adRequest = AdRequest.Builder().build()
            Log.printAd("------->>> Loading Banner Ad")
            // Each call creates and loads a separate AdView. Nothing here keeps or reuses an
            // earlier one.
            adView.loadAd(adRequest)
            return adView
        } else {
            Log.printAd("Banner Ad is not enabled")
        }

        return null
    }

    /**
     * Load an Admob banner ad.
     *
     * @param configResponse Retrieved from api call.
     */
    fun loadAdmobBannerAd(configResponse: ConfigResponse?): View? {
        // Public entry point that delegates directly to loadAdmob.
        return loadAdmob(configResponse)
    }

    /**
     * Load an appodeal banner ad.
     *
     * @param configResponse Retrieved from api call.
     */
    fun loadAppodealBannerAd(activity: Activity, configResponse: ConfigResponse?): View? {
        Log.printAd("Loading appodeal")
        val isEnabled = isAppodealEnabled(configResponse)
        Log.printAd("Is banner enabled $isEnabled")
        if (isEnabled) {
            // Check if banner is already showing
            // appodealDisplayed becomes true in onBannerShown and false again when the banner view
            // leaves the window, so a later screen can show it.
            if(!appodealDisplayed) {
                Log.printAd("Setting Appodeal banner callback")

                // Banner callbacks are set on the static Appodeal object on every load that gets
                // past the displayed check.
                Appodeal.setBannerCallbacks(object : BannerCallbacks {
                    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                        Log.printAd("onBannerLoaded")
                    }

                    override fun onBannerFailedToLoad() {
                        Log.printAd("onBannerFailedToLoad")
                    }

                    override fun onBannerShown() {
                        Log.printAd("onBannerShown")
                        appodealDisplayed = true
                    }

                    override fun onBannerShowFailed() {
                        Log.printAd("onBannerShowFailed")
                    }

                    override fun onBannerClicked() {
                        Log.printAd("onBannerClicked")
                    }

                    override fun onBannerExpired() {
                        Log.printAd("onBannerExpired")
                    }
                })
                // The SDK supplies the banner view for this activity. The detach listener is the
                // only place appodealDisplayed goes back to false.
                val adView = Appodeal.getBannerView(activity)
                adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        appodealDisplayed = false
                    }
                })

                Log.printAd("Banner Ad loadAdmobInterstitialAd")
                Log.printAd("Request to display banner")
                // The view is returned right after display is requested. appodealDisplayed does
                // not change until onBannerShown fires.
                Appodeal.show(activity, Appodeal.BANNER_VIEW, "banner_1")
                return adView
            }
            else {
                // Returns null in this case, so the caller receives no second banner view.
                Log.printAd("Banner already displayed")
            }
        } else {
            Log.printAd("Banner Ad is not enabled")
        }
        return null
    }

    private fun setListener(listener: AdListener) {}
}
