/*
 * Shows an animated splash, then hands off to MainActivity2 through goToMainIfReady. On the first
 * run it clears the first-run flag and seeds default levels 10 and 8, zeroed counters and cleared
 * done flags. It also copies those levels into AdManager statics. Each launch starts both ad SDKs,
 * schedules a 10-second SplashTimeoutTask and creates a TokensLoader, giving each a reference to
 * this activity. goToMainIfReady opens the main screen only when none is active and this screen is
 * not destroyed, and it cancels the timer first.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.AdInitListener;
import app.maps.ui.SplashTimeoutTask;
import app.maps.ui.SplashTokenCallback;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.google.android.gms.ads.MobileAds;
import com.belnetro.projects.clashofclansbaselayouts.R;

import loader.TokensLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;


/**
 * This class is for splash screen.
 * It shows the first screen for a while.
 * And then, it opens the main screen (MainActivity2).
 */
public class SplashActivity_new extends AppCompatActivity {
    // static final : 定数
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onDestroy so a late call to goToMainIfReady cannot open the main screen from a dead
     * activity.
     */
    public boolean isDestroyed = false;

    /**
     * onDestroy destroys this ad when it is non-null. It is expected to be assigned outside this
     * class.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitial;

    /**
     * Set only inside goToMainIfReady once a redirect has begun. onResume checks it to call
     * goToMainIfReady again.
     */
    public boolean pendingRedirect;
    public Intent mainIntent;
    /**
     * Created in onCreate and cancelled in both onDestroy and goToMainIfReady, so both paths
     * expect it to be non-null.
     */
    public Timer redirectTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_new);

        mainIntent = new Intent(SplashActivity_new.this, MainActivity2.class);

        // A missing key counts as a first run. The flag is cleared and committed at once so later
        // launches skip this block.
        if (MainApplication.preferences.getBoolean("is_first_run", true)) {
            MainApplication.preferencesEditor.putBoolean("is_first_run", false);
            MainApplication.preferencesEditor.commit();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                dateFormat.parse(dateFormat2.format(new Date()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            MainApplication.preferencesEditor.putInt("KEY_OPEN_MAP_COUNT", 0);

            // These puts store levels 10 and 8. The getInt defaults of 11 and 9 further down apply
            // only when a key is missing.
            MainApplication.preferencesEditor.putInt(AdManager.townHallKey, 10);
            MainApplication.preferencesEditor.putInt(AdManager.telriBexKey, 8);

            MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, 0);
            MainApplication.preferencesEditor.putInt(AdManager.builderBudgeCountKey, 0);
            MainApplication.preferencesEditor.putInt(AdManager.newsBudgeCountKey, 0);

            MainApplication.preferencesEditor.putBoolean(AdManager.villageMapsDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.builderMapsDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.newsDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.villageDatabaseDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.builderDatabaseDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, false);
            MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, false);

            MainApplication.preferencesEditor.putBoolean(AdManager.townLevelChangedKey, true);
            MainApplication.preferencesEditor.putString(AdManager.townLevelChangedDateKey, dateFormat2.format(new Date()));

            MainApplication.preferencesEditor.commit();

            // The static levels are assigned only inside this first-run block.
            AdManager.townHallLevel  = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
            AdManager.userTownHallLevel  = AdManager.townHallLevel;

            AdManager.telribexLevel  = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);
            AdManager.userTelribexLevel  = AdManager.telribexLevel;
        }

        MobileAds.initialize(this, new SplashAdsInitListener());

        // Initialize the SDK before executing any other operations.
        if (!AudienceNetworkAds.isInitialized(this)) {
            // BuildConfig here is the one imported from the ads library, so DEBUG reflects that
            // library's build flag rather than the app's.
            if (BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(this);
            }
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AdInitListener())
                    .initialize();
        }

        redirectTimer = new Timer();
        // The timeout is 10000 ms, which is 10 seconds. java.util.Timer runs the task on its own
        // background thread.
        redirectTimer.schedule(new SplashTimeoutTask(SplashActivity_new.this), 10000);
        // The loader is not stored, and SplashTokenCallback reports back to this activity.
        new TokensLoader(new SplashTokenCallback(SplashActivity_new.this));

        // Animation Builder
        Animation upToDown = AnimationUtils.loadAnimation(this, R.anim.splash_image);
        // One animation object drives both text views, so they move together.
        Animation downToUp = AnimationUtils.loadAnimation(this, R.anim.splash_text);

        // Logo and title views
        ImageView logoImage = findViewById(R.id.img_logo_splash_screen);
        TextView txtTitle = findViewById(R.id.txt_top_clasher_splash_screen_logo);
        TextView txtVersion = findViewById(R.id.txt_top_clasher_splash_screen_version);

        logoImage.setAnimation(upToDown);
        txtTitle.setAnimation(downToUp);
        txtVersion.setAnimation(downToUp);
    }

    @Override
    public final void onDestroy() {
        isDestroyed = true;

        Log.e("dev","splash destroyed");
        // Cancelling discards the pending timeout task so it cannot fire after this activity is
        // gone.
        redirectTimer.cancel();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }


        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Calls goToMainIfReady again only after a redirect has already started.
        if (pendingRedirect) {
            goToMainIfReady();
        }
    }

    public final void goToMainIfReady() {
        // The first check stops a second main screen from opening while one is resumed. The second
        // blocks a redirect after destruction.
        if (!MainActivity2.isActive && !isDestroyed) {
            // Cancelled first so the timeout task cannot trigger another redirect.
            redirectTimer.cancel();
            pendingRedirect = true;

            startActivity(new Intent(SplashActivity_new.this, MainActivity2.class));
            finish();

        }
    }
}
