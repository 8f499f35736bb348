/*
 * Drives the home screen: onCreate starts both ad SDKs, wires the drawer and six home tiles to one
 * click listener, picks an AdMob or a Facebook banner, requests an interstitial, builds the update
 * and rate dialogs and copies stored preferences into static AdManager fields. It then reads
 * village and builder-base maps from the local MapRepository and either refreshes them over the
 * network or hands them to a save task when offline. Most state is shared through static AdManager
 * fields and MainApplication's preferences, which is why the tile handlers reset counters, ID
 * lists, the order clause and the date before opening a map screen. The lifecycle callbacks pause,
 * resume and destroy the ad views and cancel the timer.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import home.BuilderMapsCallback;
import home.HomeBannerAdListener;
import home.HomeTimerTask;
import home.InterstitialLoadCallback;
import home.LoadingDialog;
import home.VillageLaunchRunnable;
import home.VillageMapsCallback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import app.ads.AdManager;
import app.base.settings.RateDialogDismissListener;
import app.main.MainApplication;
import app.maps.ui.NavigationListener;
import clash.maps.db.MapRepository;
import loader.MapResponseCallback;
import loader.MapsLoader;
import network.ApiClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

public class MainActivity_final extends AppCompatActivity {

    public MapRepository mapRepository;
    /**
     * onCreate assigns the same list to homeVillageMaps and homeVillageMapItems, and likewise to
     * the two builder-base fields, so each pair names one list.
     */
    public List<Maps> homeVillageMaps;
    public ArrayList homeVillageMapItems;
    public List<Maps> builderBaseMaps;
    public ArrayList builderBaseMapItems;

    //popups
    public View rateDialogView, updateDialogView;
    public AlertDialog rateDialog, updateDialog;
    public LinearLayout rateButton, updateButton, maybeLaterButton;

    public InterstitialAd interstitialAd;
    public LinearLayout bannerContainer;
    public AdView adView;
    public TextView waitText;
    /**
     * Static fields, so they point at the views of the most recently created instance of this
     * activity.
     */
    public static TextView homeVillageBadge, builderBaseBadge;
    public LinearLayout allItemsLayout;
    public Timer timer;
    public ProgressBar progressBar;
    /**
     * Read in onStop: while false, stopping the activity drops interstitialAd.
     */
    public boolean keepInterstitialAd;
    public LinearLayout bannerPlaceholder;
    /**
     * Set true in onResume and false in onStop and onDestroy.
     */
    public boolean isResumed;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public com.facebook.ads.AdView facebookAdView;

    public ImageView homeVillageImage, builderBaseImage, rateImage, shareImage, privacyImage, guideImage;
    // Click Listeners
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_home_home_village_maps:
                    // Display Maps
                    DateFormat weekDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {AdManager.currentGmtDate = weekDateFormat.parse(dateFormat.format(new Date()));} catch (ParseException e) {e.printStackTrace();}
                    // Clearing the new-map ID lists and zeroing the counter gives the map screen a
                    // fresh start; the order clause is reset to newest first.
                    AdManager.newWarMapIds.clear();
                    AdManager.newTrophyMapIds.clear();
                    AdManager.newFarmingMapIds.clear();
                    AdManager.newHybridMapIds.clear();
                    AdManager.newFunnyMapIds.clear();
                    AdManager.villageMapCounter = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    // Both the user and the current town hall level come from preferences, with 11
                    // when nothing is stored.
                    AdManager.userTownHallLevel = AdManager.townHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);

                    Intent intent1 = new Intent(MainActivity_final.this, ActivityVillageMaps2.class);
                    // The loading dialog is shown when either this activity's interstitial or
                    // AdManager's is present. The builder-base branch below checks only
                    // AdManager.admobInterstitial.
                    if (interstitialAd != null || AdManager.admobInterstitial != null){
                        LoadingDialog loadingDialog = new LoadingDialog(MainActivity_final.this);
                        loadingDialog.show();
                        // The Handler is bound to the main thread, so VillageLaunchRunnable
                        // receives the dialog and intent and runs there 2500 ms later.
                        new Handler().postDelayed(new VillageLaunchRunnable(MainActivity_final.this, loadingDialog, intent1), 2500);
                    }
                    else {
                        startActivity(intent1);
                    }
                    break;
                case R.id.layout_home_builder_base_maps:
                    // Display Maps
                    DateFormat weekDateFormat1 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    DateFormat dateFormat1 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    dateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {AdManager.currentGmtDate = weekDateFormat1.parse(dateFormat1.format(new Date()));} catch (ParseException e) {e.printStackTrace();}
                    AdManager.newBuilderMapIds.clear();
                    AdManager.builderMapCounter = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    // Builder-base levels default to 9 when no preference is stored.
                    AdManager.userTelribexLevel = AdManager.telribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);

                    Intent intent2 = new Intent(MainActivity_final.this, ActivityTelribexMaps2.class);
                    if (AdManager.admobInterstitial == null){
                        startActivity(intent2);
                    }
                    else{
                        LoadingDialog loadingDialog = new LoadingDialog(MainActivity_final.this);
                        loadingDialog.show();
                        new Handler().postDelayed(new VillageLaunchRunnable(MainActivity_final.this, loadingDialog, intent2), 2500);
                    }
                    break;
                case R.id.layout_home_rate_us:
                    openStoreListing();
                    break;
                case R.id.layout_home_share_app:
                    shareApp("Share with", "Hi , install TClasher and get best bases for clash of clans :\n" +
                            "https://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts");
                    break;
                case R.id.layout_home_privacy_policy:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://basemaps.example/privacy-policy/privacy_policy_tclasher.html"));
                    // With no app able to open the link, the exception is swallowed and the tap
                    // does nothing.
                    try {startActivity(browserIntent);} catch (ActivityNotFoundException e) {}
                    break;
                case R.id.layout_home_attack_mapper:
                    Toast.makeText(MainActivity_final.this, "Not available in this version", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_final);
        // Both ad SDKs are initialised before the banner and interstitial requests further down in
        // onCreate.
        MobileAds.initialize(this, new MobileAdsInitListener());
        AudienceNetworkAds.initialize(this);

        // Toolbar //
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just set, so it is not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.open();
            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));

        allItemsLayout= findViewById(R.id.linear_home_all_items);
        this.progressBar = findViewById(R.id.progressBar);
        waitText = findViewById(R.id.txt_please_wait);
        LinearLayout homeLayout = findViewById(R.id.layout_home);

        homeVillageImage = findViewById(R.id.img_home_home_village_maps);
        builderBaseImage = findViewById(R.id.img_home_builder_base_maps);
        rateImage = findViewById(R.id.img_home_rate_us);
        shareImage = findViewById(R.id.img_home_share_ap);
        privacyImage = findViewById(R.id.img_home_privacy_policy);
        guideImage = findViewById(R.id.img_home_guide_strategys);

        // Glide.with(this) ties each load to this activity's lifecycle; each tile image fades in
        // once decoded.
        Glide.with(this).load(R.drawable.home_home_village_maps).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(homeVillageImage);
        Glide.with(this).load(R.drawable.home_builder_base_maps).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(builderBaseImage);
        Glide.with(this).load(R.drawable.home_rate).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(rateImage);
        Glide.with(this).load(R.drawable.home_share).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(shareImage);
        Glide.with(this).load(R.drawable.home_privacy).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(privacyImage);
        Glide.with(this).load(R.drawable.home_guide_strategy).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).into(guideImage);

        LinearLayout layout_home_home_village_maps = findViewById(R.id.layout_home_home_village_maps);
        LinearLayout layout_home_builder_base_maps = findViewById(R.id.layout_home_builder_base_maps);
        LinearLayout layout_home_rate_us = findViewById(R.id.layout_home_rate_us);
        LinearLayout layout_home_share_app = findViewById(R.id.layout_home_share_app);
        LinearLayout layout_home_privacy_policy = findViewById(R.id.layout_home_privacy_policy);
        LinearLayout layout_home_attack_mapper = findViewById(R.id.layout_home_attack_mapper);

        // Every tile shares homeClickListener, which dispatches on the view ID.
        layout_home_home_village_maps.setOnClickListener(homeClickListener);
        layout_home_builder_base_maps.setOnClickListener(homeClickListener);
        layout_home_rate_us.setOnClickListener(homeClickListener);
        layout_home_share_app.setOnClickListener(homeClickListener);
        layout_home_privacy_policy.setOnClickListener(homeClickListener);
        layout_home_attack_mapper.setOnClickListener(homeClickListener);

        homeVillageBadge = findViewById(R.id.cart_badge_home_village_layouts);
        builderBaseBadge = findViewById(R.id.cart_badge_builderbase_layouts);
        TextView guideBadge = findViewById(R.id.cart_badge_guide_strategy);

        // The same GMT conversion as in the tile handler; the rate-dialog check further down
        // subtracts maybeLaterDate from this value.
        DateFormat weekDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {AdManager.currentGmtDate = weekDateFormat.parse(dateFormat.format(new Date()));} catch (ParseException e) {e.printStackTrace();}

        // Banner Ad
        bannerPlaceholder = findViewById(R.id.banner_adplaceholder);
        bannerContainer = findViewById(R.id.banner_container);
        // Elapsed time since the stored AdMob click time, with 0 when none is stored, so a user
        // who never clicked gets a very large value and sees the AdMob banner. A click two hours
        // ago gives 7200 seconds, which is below 18000, so the Facebook banner is tried instead.
        long longTime = System.currentTimeMillis() - MainApplication.preferences.getLong("startTime_admob_clicked", 0);
        long longTime_second = longTime / 1000;
        if (longTime_second >= 18000) { // 5h * 60m * 60s = 18000
            adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // The unit ID is read from preferences, with a fallback string when the key is absent.
            adView.setAdUnitId(MainApplication.preferences.getString("app_admob_banner_home_kian", "YOUR_ADMOB_BANNER_UNIT_ID"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new HomeBannerAdListener(this));
            adView.loadAd(adRequest);
            // The AdMob view goes into bannerPlaceholder, while the Facebook view goes into
            // bannerContainer.
            bannerPlaceholder.addView(adView);
        }
        else {loadFacebookBanner();}

        // HomeTimerTask runs once, 5000 ms from now, on the Timer's own thread; onDestroy cancels
        // the timer.
        timer = new Timer(); // Delay 5 sec
        timer.schedule(new HomeTimerTask(this), 5000);
        // Interstitial Ad
        Intent intent = new Intent(MainActivity_final.this, ActivityVillageMaps2.class);
        // The field is cleared, and the load result goes to InterstitialLoadCallback together with
        // the village-maps intent. The same five-hour AdMob rule as the banner decides whether a
        // request is made at all.
        interstitialAd = null;
        longTime = System.currentTimeMillis() - MainApplication.preferences.getLong("startTime_admob_clicked", 0);
        longTime_second = longTime / 1000;
        if (longTime_second >= 18000) { // 5h * 60m * 60s = 18000
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(MainActivity_final.this, MainApplication.preferences.getString("app_admob_interstitial_home_kian","YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
                    adRequest, new InterstitialLoadCallback(this, intent));
        }

        // UPDATE //
        updateDialogView=LayoutInflater.from(this).inflate(R.layout.dialog_update,null);
        AlertDialog.Builder updateBuilder=new AlertDialog.Builder(this);
        updateBuilder.setView(updateDialogView);
        // The update dialog is only built here; nothing in this method shows it.
        updateDialog=updateBuilder.create();
        updateButton= updateDialogView.findViewById(R.id.layout_update);
        maybeLaterButton= updateDialogView.findViewById(R.id.layout_maybe_later);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreListing();
                updateDialog.dismiss();
            }
        });

        maybeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parsed Date is not kept; only the GMT string is stored, and nothing is
                // stored if parsing throws.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {dateFormat.parse(dateFormat2.format(new Date()));
                    MainApplication.preferencesEditor.putString(AdManager.maybeLaterUpdateDateKey, dateFormat2.format(new Date()));
                    MainApplication.preferencesEditor.commit();
                } catch (ParseException e) {e.printStackTrace();}
                updateDialog.dismiss();
            }
        });

        // Rate Dialog //
        rateDialogView=LayoutInflater.from(this).inflate(R.layout.dialog_rate,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(rateDialogView);
        rateDialog=builder.create();
        rateButton= rateDialogView.findViewById(R.id.layout_rate);
        // The field is reassigned to the rate dialog's button. The update dialog's button keeps
        // the listener set above, and from here on the field refers to the rate dialog's button.
        maybeLaterButton= rateDialogView.findViewById(R.id.layout_maybe_later);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreListing();
                // Stores KEY_rate as 1 and mirrors it in AdManager.rateStatus, which stops the
                // rate prompt on later launches.
                MainApplication.preferencesEditor.putInt("KEY_rate", 1);
                MainApplication.preferencesEditor.commit();
                AdManager.rateStatus = 1;
                rateDialog.dismiss();
            }
        });

        maybeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The maybe-later time is kept in memory as the shifted local Date and stored as a
                // GMT string; the next launch parses that string back at the rate check.
                try {AdManager.maybeLaterDate = dateFormat.parse(dateFormat2.format(new Date()));
                    MainApplication.preferencesEditor.putString(AdManager.maybeLaterDateKey, dateFormat2.format(new Date()));
                    MainApplication.preferencesEditor.commit();
                } catch (ParseException e) {e.printStackTrace();}
                rateDialog.dismiss();
            }
        });

        // Constants
        AdManager.rateStatus = MainApplication.preferences.getInt("KEY_rate", 0);
        AdManager.townHallLevel = AdManager.userTownHallLevel = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
        AdManager.telribexLevel = AdManager.userTelribexLevel = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);
        AdManager.villageMapCounter = MainApplication.preferences.getInt(AdManager.villageBudgeCountKey, 0);
        AdManager.builderMapCounter = MainApplication.preferences.getInt(AdManager.builderBudgeCountKey, 0);

        // Badges
        if (AdManager.villageMapCounter > 0){
            homeVillageBadge.setText(AdManager.villageMapCounter+"");
            homeVillageBadge.setVisibility(View.VISIBLE);
        }
        if (AdManager.builderMapCounter > 0){
            builderBaseBadge.setText(AdManager.builderMapCounter+"");
            builderBaseBadge.setVisibility(View.VISIBLE);
        }

        if (AdManager.rateStatus == 0){
            // If parsing throws, maybeLaterDate keeps whatever value the static field already
            // held.
            try {AdManager.maybeLaterDate = MainApplication.dateFormat.parse(MainApplication.preferences.getString(AdManager.maybeLaterDateKey, "2019"));} catch (ParseException e) {e.printStackTrace();}
            // Rate Dialog
            int appRunTimes = MainApplication.preferences.getInt("KEY_app_run_times", 0);
            int appRunTimes2 = MainApplication.preferences.getInt("KEY_app_run_times2", 0);
            appRunTimes = appRunTimes + 1;
            if ((appRunTimes == 3) && (AdManager.maybeLaterDate == null)) {rateDialog.show();} // 3 times main activity launched
            else if (appRunTimes < 3){MainApplication.preferencesEditor.putInt("KEY_app_run_times", appRunTimes); MainApplication.preferencesEditor.commit();}
            else {
                if (AdManager.maybeLaterDate != null) {
                    // The second counter is stored incremented, but the test below uses the value
                    // read before the increment.
                    MainApplication.preferencesEditor.putInt("KEY_app_run_times2", appRunTimes2+1);
                    MainApplication.preferencesEditor.commit();
                    // Whole days are found by integer division by 86,400,000 ms. For example, a
                    // maybe-later click 3 days ago with a stored counter of 4 gives 3 > 2 and 4 >
                    // 3, so the counter resets and the dialog shows.
                    if (((AdManager.currentGmtDate.getTime() - AdManager.maybeLaterDate.getTime()) / (24 * 60 * 60 * 1000) > 2) && (appRunTimes2 > 3)) {MainApplication.preferencesEditor.putInt("KEY_app_run_times2", 0); MainApplication.preferencesEditor.commit(); rateDialog.show();}
                }
            }

            // The dismiss listener is attached only while the user has not rated.
            rateDialog.setOnDismissListener(new RateDialogDismissListener());
        }

        // Read Maps
        mapRepository = new MapRepository(this);
        // Locally stored maps for the current town hall level, in the order set by orderByClause.
        ArrayList<Maps> villageMaps = mapRepository.queryMaps(AdManager.townHallLevel, null, AdManager.orderByClause, false);
        homeVillageMaps = villageMaps;
        homeVillageMapItems = villageMaps;
        // Online, the refresh goes to MapsLoader with a VillageMapsCallback for this activity.
        // Offline, startSaveTask receives the badge and the lists just read, with false for the
        // home village.
        if (isNetworkAvailable()) {new MapsLoader(new VillageMapsCallback(this), null, null,
                AdManager.userTownHallLevel, null, AdManager.orderByClause);}
        else {mapRepository.startSaveTask(homeVillageBadge, homeVillageMaps, homeVillageMapItems, false);}

        // A new repository replaces the field, which from here on is the one used for builder-base
        // maps.
        mapRepository = new MapRepository(this);
        ArrayList<Maps> builderMaps = mapRepository.queryMaps(AdManager.userTelribexLevel, "builderbase", AdManager.orderByClause, false);
        builderBaseMaps = builderMaps;
        builderBaseMapItems = builderMaps;
        if (isNetworkAvailable()){
            BuilderMapsCallback builderMapsCallback = new BuilderMapsCallback(this);
            int villageTownHall = AdManager.userTelribexLevel;
            String mapsOrderClause = AdManager.orderByClause;
            // Built by concatenation. With level 9 and " ORDER BY map_date DESC", it reads " WHERE
            // map_layout LIKE 'builderbase' AND map_townhall = 9 ORDER BY map_date DESC".
            String whereClause = " WHERE map_layout LIKE 'builderbase' AND map_townhall = " + villageTownHall + mapsOrderClause;
            // enqueue sends the request asynchronously; MapResponseCallback receives the builder
            // callback in its second argument.
            ApiClient.getInstance().getService()
                    .readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal", whereClause)
                    .enqueue(new MapResponseCallback(null, builderMapsCallback, null));
        }
        else {mapRepository.startSaveTask(builderBaseBadge, builderBaseMaps, builderBaseMapItems, true);}

        // The application context lets these preloads outlive this activity.
        AdManager.loadNativeAd(getApplicationContext());
        AdManager.loadAdmobInterstitial(getApplicationContext());
    }

    @Override
    public final void onBackPressed() {
        // While the drawer is open, Back only closes it; otherwise the default handling applies.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        isResumed = false;
        // AdManager.adsEnabled is set back to true when this screen is destroyed.
        AdManager.adsEnabled = true;
        interstitialAd = null;
        // Cancelling stops HomeTimerTask if it has not run yet; timer is never null here because
        // onCreate creates it.
        timer.cancel();
        if (facebookAdView != null) {facebookAdView.destroy();}
        if (adView != null) {adView.destroy();}
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.e("devlog", "home_fragment Paused");
        // Only the AdMob banner is paused and resumed; the Facebook view is released only in
        // onDestroy.
        if (adView != null) {adView.pause();}
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        if (adView != null) {adView.resume();}
    }

    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
        Log.e("devlog", "home_fragment stopped");
        // Unless keepInterstitialAd is set, a stopped activity drops its interstitial reference,
        // so a later tap takes the path for when no interstitial is loaded.
        if (!keepInterstitialAd){interstitialAd = null; Log.e("devlog", "make interstitial_home null");}
    }

    /**
     * Returns false when there is no active network or it is not connected; onCreate calls it once
     * for each map source.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A second five-hour window, this time counted from the Facebook click time written by
     * FacebookAdListener. If both networks were clicked within five hours, neither banner is
     * added.
     */
    public final void loadFacebookBanner() {
        long facebookTime = System.currentTimeMillis() - MainApplication.preferences.getLong("startTime_facebook_clicked", 0);
        long facebookTime_second = facebookTime / 1000;
        if (facebookTime_second >= 18000) { // 5h * 60m * 60s = 18000
            facebookAdView = new com.facebook.ads.AdView(MainActivity_final.this,
                    MainApplication.preferences.getString("lit_app_facebook_banner_home", "YOUR_FACEBOOK_PLACEMENT_ID"),
                    com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            bannerContainer.addView(facebookAdView);
            com.facebook.ads.AdListener adListener = new FacebookAdListener();
            // FacebookAdListener only reacts to clicks, so load errors leave the container without
            // an ad.
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    /**
     * Opens the store app's listing and, if no app handles the market URI, falls back to the web
     * listing; the fallback call is not wrapped in a try.
     */
    public final void openStoreListing() {
        Uri uri = Uri.parse("market://details?id=com.belnetro.projects.clashofclansbaselayouts");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so the flags that open the store as
        // a separate task are added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {startActivity(goToMarket);} catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts")));
        }
    }

    /**
     * Sends plain text through the system chooser titled "Share", with a fixed subject of "Share
     * with".
     */
    public final void shareApp(String shareString, String textToShare)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share with");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}
