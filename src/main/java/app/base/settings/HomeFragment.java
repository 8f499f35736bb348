/*
 * Builds the home screen: six tappable tiles whose images Glide loads, two count badges, a banner
 * ad, and prebuilt update and rate dialogs. When the IS_GET_STARTED preference holds, view
 * creation copies levels and counters from preferences into AdManager's static fields. It then
 * uses run counters and a stored dismissal time to decide whether to show the rate prompt. On runs
 * after the first it also reads local maps and refreshes them over the network through the
 * callback classes in this package, which write back into the public fields here and call the
 * repository's save task. onResume refreshes the badges, and the click listener resets shared
 * AdManager state before opening each maps screen.
 */
package app.base.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

import app.ads.AdManager;
import app.main.MainApplication;
import app.network.UpdateChecker;
import loader.MapResponseCallback;
import loader.MapsLoader;
import network.ApiClient;
import clash.maps.db.MapRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeFragment extends Fragment {

    /**
     * Results of the local database queries, replaced by the callbacks when a network load returns
     * a non-null list.
     */
    public List<Maps> villageMaps;
    public List<Maps> builderBaseMaps;

    /**
     * Point at the same objects the local queries returned, by cast, so they still hold the local
     * lists after the callbacks replace villageMaps or builderBaseMaps; both kinds are handed to
     * the save task.
     */
    public ArrayList villageMapsList;
    public ArrayList builderBaseMapsList;

    /**
     * Created in onCreateView only on runs past the first, and reassigned before the builder-base
     * query, so a callback that runs after that point uses the second instance.
     */
    public MapRepository mapsRepository;

    /**
     * Static so the callbacks can pass them as HomeFragment.villageBadge and
     * HomeFragment.builderBaseBadge; each view creation overwrites them with the new layout's
     * views.
     */
    public static TextView villageBadge;
    public static TextView builderBaseBadge;

    /**
     * Stays null unless IS_GET_STARTED is true, which is why onResume, onPause and onDestroy check
     * it first.
     */
    public AdView adView;

    public LinearLayout updateButton;
    public LinearLayout rateButton;
    /**
     * Reused for both dialogs: after the rate dialog is built it refers to that dialog's button,
     * while the update dialog's button keeps the listener set on it earlier.
     */
    public LinearLayout maybeLaterButton;

    /**
     * updateDialog is shown only from UpdateCheckCallback; rateDialog only from the prompt logic
     * in onCreateView.
     */
    public AlertDialog updateDialog;
    public AlertDialog rateDialog;

    public View updateDialogView;
    public View rateDialogView;

    /**
     * One listener instance serves all six tiles and branches on the clicked view's id.
     */
    public HomeClickListener clickListener = new HomeClickListener();

    public ImageView homeVillageImage;
    public ImageView builderBaseImage;
    public ImageView rateImage;
    public ImageView shareImage;
    public ImageView privacyImage;
    public ImageView guideImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_item_one_update, container, false);
        homeVillageImage = view.findViewById(R.id.img_home_home_village_maps);
        builderBaseImage = view.findViewById(R.id.img_home_builder_base_maps);
        rateImage = view.findViewById(R.id.img_home_rate_us);
        shareImage = view.findViewById(R.id.img_home_share_ap);
        privacyImage = view.findViewById(R.id.img_home_privacy_policy);
        guideImage = view.findViewById(R.id.img_home_guide_strategys);


        // Each tile image is loaded with a cross-fade; the empty RequestOptions adds no settings.
        Glide.with(this)
                .load(R.drawable.home_home_village_maps)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(homeVillageImage);

        Glide.with(this)
                .load(R.drawable.home_builder_base_maps)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(builderBaseImage);
        Glide.with(this)
                .load(R.drawable.home_rate)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(rateImage);
        Glide.with(this)
                .load(R.drawable.home_share)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(shareImage);
        Glide.with(this)
                .load(R.drawable.home_privacy)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(privacyImage);
        Glide.with(this)
                .load(R.drawable.home_guide_strategy)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions())
                .into(guideImage);


        LinearLayout homeVillageLayout = view.findViewById(R.id.layout_home_home_village_maps);
        LinearLayout builderBaseLayout = view.findViewById(R.id.layout_home_builder_base_maps);
        LinearLayout rateLayout = view.findViewById(R.id.layout_home_rate_us);
        LinearLayout shareLayout = view.findViewById(R.id.layout_home_share_app);
        LinearLayout privacyLayout = view.findViewById(R.id.layout_home_privacy_policy);
        LinearLayout attackMapperLayout = view.findViewById(R.id.layout_home_attack_mapper);

        // Listeners go on the tile layouts rather than the images, so a tap anywhere in a tile
        // reaches HomeClickListener.
        homeVillageLayout.setOnClickListener(clickListener);
        builderBaseLayout.setOnClickListener(clickListener);
        rateLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        privacyLayout.setOnClickListener(clickListener);
        attackMapperLayout.setOnClickListener(clickListener);


        villageBadge = view.findViewById(R.id.cart_badge_home_village_layouts);
        builderBaseBadge = view.findViewById(R.id.cart_badge_builderbase_layouts);
        TextView strategyBadge = view.findViewById(R.id.cart_badge_guide_strategy);


        // Defaults to true when unset; if false, none of the ads, dialogs, counters or map loading
        // below run, and adView stays null.
        if (MainApplication.preferences.getBoolean("IS_GET_STARTED", true)) {

            DateFormat localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            DateFormat gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // Formats the current time in GMT and parses that text as local time, giving a
                // Date whose local fields read as the GMT clock; the rate-prompt age check
                // subtracts against this value. On a parse failure the previous currentGmtDate is
                // kept.
                AdManager.currentGmtDate = localDateFormat.parse(gmtDateFormat.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Context context = getContext();
            // Create a new ad view.

            adView = new AdView(context);
            // Medium-rectangle banner whose unit id comes from preferences, with a built-in
            // fallback.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(MainApplication.preferences.getString("final_app_admob_banner", "ca-app-pub-0000000000000000/0000000000"));

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad.
            adView.loadAd(adRequest);

            // Add the AdView to the view hierarchy.
            LinearLayout bannerAdLayout = view.findViewById(R.id.banner_adplaceholder);
            bannerAdLayout.addView(adView);

            // Preloads an interstitial using the application context rather than the fragment's.
            AdManager.loadAdmobInterstitial(MainApplication.appContext);

            ///////////////////////////////UPDATE DIALOG INIT///////////////////////////////

            updateDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);
            AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(getActivity());

            updateDialogBuilder.setView(updateDialogView);
            updateDialog = updateDialogBuilder.create();

            updateButton = updateDialogView.findViewById(R.id.layout_update);
            maybeLaterButton = updateDialogView.findViewById(R.id.layout_maybe_later);


            // Opens the store page and closes the dialog without storing anything, unlike the
            // other button.
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppStore();
                    updateDialog.dismiss();
                }
            });

            maybeLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DateFormat localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    DateFormat gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        localDateFormat.parse(gmtDateFormat.format(new Date()));

                        // Saves the current time as GMT text under maybeLaterUpdateDateKey, and
                        // commit writes it at once; if a ParseException is thrown nothing is
                        // saved, but the dialog still closes.
                        MainApplication.preferencesEditor.putString(AdManager.maybeLaterUpdateDateKey, gmtDateFormat.format(new Date()));
                        MainApplication.preferencesEditor.commit();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    updateDialog.dismiss();

                }
            });

            ///////////////////////////////RATE DIALOG INIT///////////////////////////////


            rateDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate, null);
            AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(getActivity());

            rateDialogBuilder.setView(rateDialogView);
            rateDialog = rateDialogBuilder.create();

            rateButton = rateDialogView.findViewById(R.id.layout_rate);
            maybeLaterButton = rateDialogView.findViewById(R.id.layout_maybe_later);


            // Accepting stores 1 both in KEY_rate and in AdManager.rateStatus, so the rate-prompt
            // check is skipped on later view creations while that preference stays 1.
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppStore();
                    MainApplication.preferencesEditor.putInt("KEY_rate", 1);
                    MainApplication.preferencesEditor.commit();
                    AdManager.rateStatus = 1;
                    rateDialog.dismiss();
                }
            });

            maybeLaterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DateFormat localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    DateFormat gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        // Records the dismissal time in memory and as GMT text under
                        // maybeLaterDateKey, the value the age check reads back on later runs; the
                        // dismiss listener attached below records it again when the dialog closes.
                        AdManager.maybeLaterDate = localDateFormat.parse(gmtDateFormat.format(new Date()));
                        MainApplication.preferencesEditor.putString(AdManager.maybeLaterDateKey, gmtDateFormat.format(new Date()));
                        MainApplication.preferencesEditor.commit();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    rateDialog.dismiss();

                }
            });


            // Stays 0 until the user accepts the rate dialog.
            AdManager.rateStatus = MainApplication.preferences.getInt("KEY_rate", 0);

            // The chained assignment copies the stored level, or 11 if unset, into both the
            // working and the user town hall level; the next line does the same for the telribex
            // level, with 9 as its default.
            AdManager.townHallLevel = AdManager.userTownHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
            AdManager.telribexLevel = AdManager.userTelribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);


            // Stored counts of new maps. A badge is made visible with its number only when its
            // count is positive; otherwise it keeps the layout's own visibility.
            AdManager.villageMapCounter = MainApplication.preferences.getInt(AdManager.villageBudgeCountKey, 0);
            AdManager.builderMapCounter = MainApplication.preferences.getInt(AdManager.builderBudgeCountKey, 0);


            if (AdManager.villageMapCounter > 0) {
                villageBadge.setText(AdManager.villageMapCounter + "");
                villageBadge.setVisibility(View.VISIBLE);
            }
            if (AdManager.builderMapCounter > 0) {
                builderBaseBadge.setText(AdManager.builderMapCounter + "");
                builderBaseBadge.setVisibility(View.VISIBLE);
            }


            // Gates both the rate prompt and the map loading; it is cleared after the maps are
            // requested on a non-first run, so later view creations skip both until something sets
            // it true again.
            if (AdManager.adsEnabled) {

                if (AdManager.rateStatus == 0) {
                    try {


                        // Reads the stored dismissal time; if the stored text can't be parsed, the
                        // exception is only printed and maybeLaterDate keeps its previous value.
                        AdManager.maybeLaterDate = MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.maybeLaterDateKey, "2019"));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // KEY_app_run_times counts runs up to the first prompt; KEY_app_run_times2
                    // counts runs since the last prompt once a dismissal date exists.
                    int count = MainApplication.preferences.getInt("KEY_app_run_times", 0);
                    int countDate = MainApplication.preferences.getInt("KEY_app_run_times2", 0);
                    int maxCount = 3;

                    // The rate dialog shows on the third run without a stored date, later only
                    // after more than three further runs and more than two days since its last dismissal.
                    if (count + 1 == maxCount && AdManager.maybeLaterDate == null) {

                        rateDialog.show();

                    } else if (count + 1 < maxCount) {

                        // Stops at 2, since once count is 2 either the first branch or the date
                        // branch applies. With no stored date, the first two runs see count 0 and
                        // 1 and store 1 and 2, and the third run shows the dialog.
                        MainApplication.preferencesEditor.putInt("KEY_app_run_times", count + 1);
                        MainApplication.preferencesEditor.commit();

                    } else if (AdManager.maybeLaterDate != null) {
                        // countDate is stored incremented but compared below at its value before
                        // incrementing. Starting from 0, the values 0 to 3 fail, so the fifth run
                        // that reaches this branch is the first that can pass.
                        MainApplication.preferencesEditor.putInt("KEY_app_run_times2", countDate + 1);
                        MainApplication.preferencesEditor.commit();

                        Date startDate, endDate;
                        long difference;

                        startDate = AdManager.maybeLaterDate;
                        endDate = AdManager.currentGmtDate;
                        // Milliseconds between the last dismissal and currentGmtDate; when this
                        // code writes both, each is parsed the same way from GMT text.
                        difference = endDate.getTime() - startDate.getTime();
                        System.out.println("startDate : " + startDate);
                        System.out.println("endDate : " + endDate);
                        System.out.println("different : " + difference);

                        // Integer division by 86,400,000 truncates to whole days: 3 days gives
                        // 259,200,000 / 86,400,000 = 3 and passes, while 2 days 23 hours gives 2
                        // and fails. Passing resets the second counter, so the next prompt needs
                        // another run of increments.
                        if ((int) (difference / (1000 * 60 * 60 * 24)) > 2 && countDate > 3) {
                            MainApplication.preferencesEditor.putInt("KEY_app_run_times2", 0);
                            MainApplication.preferencesEditor.commit();

                            rateDialog.show();

                        }

                    }


                    // Any close of the rate dialog, by either button or by cancelling, stores a
                    // fresh dismissal time through RateDialogDismissListener; the listener is
                    // attached on every pass through this block, whether or not the dialog was
                    // shown.
                    rateDialog.setOnDismissListener(new RateDialogDismissListener());

                }
                // The very first time, this only clears the first-run flag and loads no maps.
                if (MainApplication.preferences.getBoolean(AdManager.mapsFirstRunKey, true)) {

                    MainApplication.preferencesEditor.putBoolean(AdManager.mapsFirstRunKey, false);
                    MainApplication.preferencesEditor.commit();

                } else {
                    mapsRepository = new MapRepository(getActivity());
                    // Reads village maps for the stored town hall level from the local database
                    // before any network request.
                    villageMaps = mapsRepository.queryMaps(AdManager.townHallLevel, null, AdManager.orderByClause, false);
                    villageMapsList = (ArrayList) villageMaps;

                    if (isNetworkAvailable()) {

                        VillageMapsCallback callback = new VillageMapsCallback(this);

                        // No reference to the loader is kept; its results reach the fragment only
                        // through VillageMapsCallback.
                        new MapsLoader(callback, null, null, AdManager.userTownHallLevel, null, AdManager.orderByClause);

                    } else {

                        // Offline, the local results go straight to the save task with the village
                        // badge; the village calls pass false and the builder-base calls pass
                        // true.
                        mapsRepository.startSaveTask(villageBadge, villageMaps, villageMapsList, false);

                    }

                    mapsRepository = new MapRepository(getActivity());
                    // Filters on builderbase with the user's telribex level, mirroring the WHERE
                    // clause of the network query below.
                    builderBaseMaps = mapsRepository.queryMaps(AdManager.userTelribexLevel, "builderbase", AdManager.orderByClause, false);
                    builderBaseMapsList = (ArrayList) builderBaseMaps;

                    if (isNetworkAvailable()) {

                        BuilderBaseMapsCallback builderBaseMapsCallback = new BuilderBaseMapsCallback(this);

                        int telriBexLevel = AdManager.userTelribexLevel;
                        String orderClause = AdManager.orderByClause;
                        // Queries the service with a WHERE clause built by concatenation; with
                        // level 9 and orderByClause " ORDER BY map_date DESC" it sends " WHERE
                        // map_layout LIKE 'builderbase' AND map_townhall = 9 ORDER BY map_date
                        // DESC", and MapResponseCallback carries the result to
                        // BuilderBaseMapsCallback.
                        ApiClient.getInstance().getService()
                                .readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal",
                                        " WHERE map_layout LIKE 'builderbase' AND map_townhall = " + telriBexLevel + orderClause)
                                .enqueue(new MapResponseCallback(null, builderBaseMapsCallback, null));

                    } else {

                        mapsRepository.startSaveTask(builderBaseBadge, builderBaseMaps, builderBaseMapsList, true);

                    }

                    // The update check runs only when online; a positive result shows updateDialog
                    // through UpdateCheckCallback.
                    if (isNetworkAvailable()) {

                        UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);

                        new UpdateChecker(updateCheckCallback);

                    }
                    AdManager.adsEnabled = false;
                }

            }


        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        Log.e("app_log", "home_fragment resumed");
        // The village count is reread from preferences each time, while the builder-base badge
        // uses AdManager.builderMapCounter as held in memory, which the builder-base tile sets to
        // 0. Each badge's text is updated even when it is hidden.
        if (MainApplication.preferences.getBoolean("IS_GET_STARTED", true)) {

            AdManager.villageMapCounter = MainApplication.preferences.getInt(AdManager.villageBudgeCountKey, 0);
            if (AdManager.villageMapCounter > 0) {
                villageBadge.setVisibility(View.VISIBLE);
                villageBadge.setText(AdManager.villageMapCounter + "");
            } else {
                villageBadge.setText(AdManager.villageMapCounter + "");
                villageBadge.setVisibility(View.GONE);
            }

            if (AdManager.builderMapCounter > 0) {
                builderBaseBadge.setText(AdManager.builderMapCounter + "");
                builderBaseBadge.setVisibility(View.VISIBLE);
            } else {
                builderBaseBadge.setText(AdManager.builderMapCounter + "");
                builderBaseBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.e("app_log", "home_fragment Destroyed");
        // Drops the shared interstitial reference and destroys the banner before the superclass
        // call.
        AdManager.admobInterstitial = null;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass call; resume happens in onResume.
        if (adView != null) {
            adView.pause();
        }
        Log.e("app_log", "home_fragment Paused");
        super.onPause();
    }


    /**
     * Needs an attached activity, since getActivity() is dereferenced. Returns true only when an
     * active network exists and reports connected, and it is called separately before each of the
     * three network actions.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Unknown ids match no case in the switch and do nothing.
     */
    private class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent intent;
            DateFormat localDateFormat;
            DateFormat gmtDateFormat;

            switch (v.getId()) {

                // Before opening the village maps screen, refreshes the GMT time, clears the five
                // sets of new-map ids and the counter, resets sorting to newest first, and
                // restores the town hall level from preferences (11 if unset), replacing any level
                // chosen elsewhere.
                case R.id.layout_home_home_village_maps:

                    localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        AdManager.currentGmtDate = localDateFormat.parse(gmtDateFormat.format(new Date()));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    AdManager.newWarMapIds.clear();
                    AdManager.newTrophyMapIds.clear();
                    AdManager.newFarmingMapIds.clear();
                    AdManager.newHybridMapIds.clear();
                    AdManager.newFunnyMapIds.clear();
                    AdManager.villageMapCounter = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    AdManager.userTownHallLevel = AdManager.townHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
                    intent = new Intent(getActivity(), ActivityVillageMaps2.class);
                    startActivity(intent);

                    break;

                // Same reset for the builder-base screen: one id set, its counter, newest-first
                // sorting, and the telribex level from preferences (9 if unset).
                case R.id.layout_home_builder_base_maps:

                    localDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        AdManager.currentGmtDate = localDateFormat.parse(gmtDateFormat.format(new Date()));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    AdManager.newBuilderMapIds.clear();
                    AdManager.builderMapCounter = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    AdManager.userTelribexLevel = AdManager.telribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);
                    intent = new Intent(getActivity(), ActivityTelribexMaps2.class);
                    startActivity(intent);

                    break;

                case R.id.layout_home_share_app:

                    // Plain-text share sent through a chooser, so the user picks the target app
                    // each time.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share with");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Hi , install TClasher and get best bases for clash of clans :\nhttps://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts");

                    startActivity(Intent.createChooser(intent, "Share"));
                    break;

                case R.id.layout_home_rate_us:

                    openAppStore();

                    break;

                case R.id.layout_home_privacy_policy:

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.example/privacy-policy/privacy_policy_tclasher.html"));
                    // With no app able to open the page, the exception is swallowed and the tap
                    // does nothing.
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ignored) {
                    }

                    break;

                case R.id.layout_home_attack_mapper:
                    Toast.makeText(getActivity(), "Not available in this version", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * Tries the market scheme first so a store app handles it, and falls back to the store's web
     * page when nothing can handle that scheme.
     */
    public void openAppStore() {
        Uri uri = Uri.parse("market://details?id=com.belnetro.projects.clashofclansbaselayouts");
        Intent goToRateApp = new Intent(Intent.ACTION_VIEW, uri);
        // On API 21 and above, these flags open the store as its own task and document and leave
        // it out of the history once the user leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToRateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            startActivity(goToRateApp);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts")));
        }

    }
}
