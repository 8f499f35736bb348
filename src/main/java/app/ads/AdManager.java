/*
 * Keeps process-wide static state for ads and for map browsing, and loads and shows native and
 * interstitial ads through the Google Mobile Ads and Facebook Audience Network SDKs. Ad unit ids
 * come from MainApplication.preferences, with a default when the key is absent. Native ads try
 * AdMob first and build a Facebook native ad when that load fails. A failed AdMob interstitial
 * load likewise starts a Facebook interstitial load. showInterstitial stores its intent in
 * pendingIntent, and the Facebook dismiss callback later starts it. The remaining fields are
 * shared globals for tabs, filters, paging, badge counters and stored key names.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.ArrayList;
import java.util.Date;

import app.main.MainApplication;
import app.placement.AdPlacements;

public final class AdManager {

    public static int clicksSinceInterstitial = -1;

    /**
     * loadNativeAd destroys any AdMob native ad held here before it requests a new one, and each
     * AdMob failure replaces the Facebook one with a fresh instance.
     */
    public static com.facebook.ads.NativeAd facebookNativeAd;
    public static NativeAd admobNativeAd;

    /**
     * Filled by the load methods. showInterstitial only ever shows the Facebook one and
     * showAdmobInterstitial the AdMob one, which is set back to null when it is shown or when its
     * load fails.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    public static Date currentGmtDate;
    public static Date maybeLaterDate;
    public static int mapLoadsFinished;
    public static int rateStatus;

    /** New maps of the village layouts and of the builder base, and new news, as badges count them. */
    public static int villageMapCounter;
    public static int builderMapCounter;
    public static int newsCounter;

    /**
     * Intent to start once a Facebook interstitial is dismissed; each showInterstitial call
     * overwrites it, so only the latest request is launched.
     */
    public static Intent pendingIntent;
    public static long lastAdTime;

    /**
     * Reset to false at the start of every loadNativeAd and set to true by the AdMob click
     * callback, so it reflects the current native ad only.
     */
    public static boolean nativeAdClicked;
    public static boolean adsPaused;

    /**
     * SQL ORDER BY fragment whose default lists rows by map_date, newest first; it keeps its
     * leading space.
     */
    public static String orderByClause = " ORDER BY map_date DESC";
    public static int currentTab;
    public static int currentPage;
    public static int currentFilter;
    public static int currentSort;
    /**
     * Starts as an empty array rather than null, so code can loop over it before any filter is
     * set.
     */
    public static String[] filterValues = new String[0];
    public static ArrayList<Maps> mapsList = new ArrayList<>();
    public static boolean refreshWarTab = false;
    public static boolean refreshTrophyTab = false;
    public static boolean refreshFarmingTab = false;
    public static boolean refreshHybridTab = false;
    public static boolean refreshFunnyTab = false;
    public static boolean adsEnabled = true;
    public static int townHallLevel = 0;
    public static int userTownHallLevel = 0;
    public static int telribexLevel = 0;
    public static int userTelribexLevel = 0;
    public static int gridType = 0;

    /**
     * Table and stored key names; the strings must stay exactly as written, because a changed
     * spelling reads and writes a different stored entry.
     */
    public static String userInfoTable = "user_informations";
    public static String townHallKey = "key_townhall";
    public static String telriBexKey = "key_telribex";
    public static String gridListKey = "key_grid_list";
    public static String villageBudgeCountKey = "KEY_MAPS_VILLAGE_BUDGE_COUNT";
    public static String builderBudgeCountKey = "KEY_MAPS_BUILDER_BUDGE_COUNT";
    public static String newsBudgeCountKey = "KEY_News_BUDGE_COUNT";
    public static String villageMapsDoneKey = "KEY_isFirstRecieve_village_maps_done";
    public static String builderMapsDoneKey = "KEY_isFirstRecieve_builderbase_maps_done";
    public static String newsDoneKey = "KEY_isFirstRecieve_news_done";
    public static String villageDatabaseDoneKey = "KEY_isFirst_Add_Database_village_done";
    public static String builderDatabaseDoneKey = "KEY_isFirst_Add_Database_builderbase_done";
    public static String warDoneKey = "KEY_isFirstRecieve_War_done";
    public static String trophyDoneKey = "KEY_isFirstRecieve_Trophy_done";
    public static String farmingDoneKey = "KEY_isFirstRecieve_Farming_done";
    public static String hybridDoneKey = "KEY_isFirstRecieve_Hybrid_done";
    public static String funnyDoneKey = "KEY_isFirstRecieve_Funny_done";
    public static String mapsFirstRunKey = "KEY_isFirstHomeFragmentRun";
    public static String townLevelChangedDateKey = "KEY_date_changed_town_level";
    public static String maybeLaterDateKey = "KEY_date_click_maybe_later";
    public static String maybeLaterUpdateDateKey = "KEY_date_click_maybe_later_update";
    public static String userNameKey = "KEY_user_name";
    public static String townLevelChangedKey = "KEY_town_level_changed";

    /**
     * Per-category lists of newly received item ids, each created in the static block below so
     * none is null once the class is initialised.
     */
    public static ArrayList<Integer> newNewsIds;
    public static ArrayList<Integer> newBuilderMapIds;
    public static ArrayList<Integer> newWarMapIds;
    public static ArrayList<Integer> newTrophyMapIds;
    public static ArrayList<Integer> newFarmingMapIds;
    public static ArrayList<Integer> newHybridMapIds;
    public static ArrayList<Integer> newFunnyMapIds;

    static {
        newNewsIds = new ArrayList<>();
        newBuilderMapIds = new ArrayList<>();
        newWarMapIds = new ArrayList<>();
        newTrophyMapIds = new ArrayList<>();
        newFarmingMapIds = new ArrayList<>();
        newHybridMapIds = new ArrayList<>();
        newFunnyMapIds = new ArrayList<>();
    }

    /**
     * Requests one AdMob native ad and passes AdPlacements.nativeAdOptions to forNativeAd, which
     * receives the loaded ad. The annotation only silences the lint permission check.
     */
    @SuppressLint("MissingPermission")
    public static void loadNativeAd(final Context context) {
        nativeAdClicked = false;
        // Releases the previous native ad before a new request; the field itself is not cleared
        // here.
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }

        // Without a stored id, the default string is used as the ad unit id.
        String localAdUnitId = MainApplication.preferences.getString("lit_app_admob_native_details", "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        // The loader is built on MainApplication.appContext, while the Facebook fallback below
        // uses the passed context.
        AdLoader.Builder builder = new AdLoader.Builder(MainApplication.appContext, localAdUnitId);
        builder.withAdListener(new AdListener() {

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                // Stays true until the next loadNativeAd call resets it.
                nativeAdClicked = true;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("AdsLog", "Native admob failed to load");

                // Fall back to a Facebook native ad
                facebookNativeAd = new com.facebook.ads.NativeAd(context, MainApplication.preferences.getString("lit_app_facebook_native_details", context.getString(R.string.facebook_native_details)));
                // Each AdMob failure creates and loads a new Facebook native ad, and its result is
                // only logged by FacebookNativeListener.
                facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(new FacebookNativeListener()).build());
            }
        });

        builder.forNativeAd(AdPlacements.nativeAdOptions);
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Creates a new Facebook interstitial, replacing the field, and starts loading it. Load errors
     * are only logged and are not retried. After a dismissal it loads the next ad, then starts
     * pendingIntent so the user continues to the screen that was requested.
     */
    public static void loadFacebookInterstitial(final Context context) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, MainApplication.preferences.getString("lit_app_facebook_Interstitial_list", context.getString(R.string.facebook_interstitial_copy)));
        InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
            @Override
            public final void onInterstitialDismissed(Ad ad) {
                // Preloads the next ad before launching, and reads pendingIntent at dismissal
                // time, so the intent from the latest showInterstitial call is the one started.
                loadFacebookInterstitial(context);
                launchIntentIfSet(context, pendingIntent);
            }

            @Override
            public final void onError(Ad ad, AdError adError) {
                Log.e("AdsLog", "interstitial facebook failed");
            }

            @Override
            public final void onAdLoaded(Ad ad) {
                Log.e("AdsLog", "interstitial facebook loaded");
            }

            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }

            @Override
            public final void onInterstitialDisplayed(Ad ad) {
            }
        };

        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookAdListener).build());
    }

    /**
     * Stores the loaded AdMob interstitial in admobInterstitial. On failure it clears the field
     * and loads a Facebook interstitial instead, so showInterstitial can still find an ad.
     */
    public static void loadAdmobInterstitial(Context context) {
        String localAdUnitId = MainApplication.preferences.getString("lit_app_admob_Interstitial_list", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, localAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                Log.e("AdsLog", "interstitial admob loaded");
                admobInterstitial = interstitialAd;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("AdsLog", "interstitial admob failed");
                admobInterstitial = null;
                loadFacebookInterstitial(context);
            }
        });
    }

    /**
     * Checks only the Facebook interstitial and shows it when it is loaded and not invalidated;
     * otherwise it starts the intent at once. For example, a call made before any ad has loaded
     * finds facebookInterstitial null and starts the intent immediately. When the ad is shown, the
     * intent waits for the dismiss callback.
     */
    public static void showInterstitial(Context context, Intent intent) {
        pendingIntent = intent;
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
            facebookInterstitial.show();
        } else {
            launchIntentIfSet(context, intent);
        }
    }

    /**
     * Expects admobInterstitial to be loaded and the context to be an Activity, since it is cast
     * for show. The intent starts after the ad is dismissed or when it fails to show.
     */
    public static void showAdmobInterstitial(Context context, Intent intent) {
        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                Log.e("AdsLog", "onAdDismissed");
                // Reloads with the application context, so the next load does not depend on the
                // Activity that showed this ad.
                loadAdmobInterstitial(MainApplication.appContext);
                launchIntentIfSet(context, intent);
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                Log.e("AdsLog", "The ad failed to show.");
                launchIntentIfSet(context, intent);
            }

            @Override
            public final void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                // Clearing the field on display means the same ad is never shown twice; the next
                // one only arrives through the reload on dismissal.
                admobInterstitial = null;
            }
        });
        admobInterstitial.show((Activity) context);
    }

    /**
     * A null intent does nothing, so callers may pass null to show an ad without navigating.
     */
    public static void launchIntentIfSet(Context context, Intent intent) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
