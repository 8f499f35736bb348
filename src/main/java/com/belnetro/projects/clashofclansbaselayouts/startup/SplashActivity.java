/*
 * Lets the user pick a town-hall level and a builder level from two image spinners, then resets
 * stored progress for those levels. The start button writes the chosen levels and cleared badge
 * counts and done flags to MainApplication preferences, then copies the levels into AdManager
 * statics. It then starts one village-map load and one builder-map load, each reading the local
 * database first and then requesting maps remotely. proceedIfReady acts only when
 * AdManager.mapLoadsFinished equals 2. If both database-done flags are set it opens MainActivity2,
 * and otherwise it shows the button again for a retry.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.ClashApiService;

import app.ads.AdManager;
import app.main.MainApplication;
import app.maps.ui.SplashFallbackMapsCallback;
import app.maps.ui.SplashMapsCallback;
import app.maps.ui.TownLevelSpinnerAdapter;

import clash.maps.db.MapRepository;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import loader.MapResponseCallback;
import loader.MapsLoader;

import network.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SplashActivity extends AppCompatActivity {
    public MapRepository mapRepository;

    public TextView internetStatusText;

    public LinearLayout startButton;

    /**
     * There are ten entries at positions 0 to 9, in the same order as townHallNames. A spinner
     * position plus 4 gives the stored level, so position 7 becomes level 11.
     */
    public int[] townHallImages = new int[]{
            R.drawable.town_hall4, R.drawable.town_hall5,
            R.drawable.town_hall6, R.drawable.town_hall7,
            R.drawable.town_hall8, R.drawable.town_hall9,
            R.drawable.town_hall10, R.drawable.town_hall11,
            R.drawable.town_hall12, R.drawable.town_hall13,
    };

    /**
     * There are six entries, paired by position with the telribex_items string array. The stored
     * level is also the position plus 4, so position 4 becomes level 8.
     */
    public int[] telriBexImages = new int[]{
            R.drawable.builder_hall4, R.drawable.builder_hall5,
            R.drawable.builder_hall6, R.drawable.builder_hall7,
            R.drawable.builder_hall8, R.drawable.builder_hall9,
    };

    public String[] townHallNames, telriBexNames;


    public ProgressBar progressBar;

    public List<Maps> townHallMaps;
    /**
     * Raw ArrayList views of the query results. The casts in the load methods require queryMaps to
     * return an ArrayList instance.
     */
    public ArrayList townHallMapList;
    public List<Maps> telriBexMaps;
    public ArrayList telriBexMapList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate_anim);


        internetStatusText = findViewById(R.id.txt_check_internet);

        progressBar = findViewById(R.id.progressBar);

        // Starts the completion counter at zero so proceedIfReady only counts loads begun from
        // this screen.
        AdManager.mapLoadsFinished = 0;

        townHallNames = new String[]{"Town Hall 4", "Town Hall 5", "Town Hall 6", "Town Hall 7", "Town Hall 8", "Town Hall 9",
                "Town Hall 10", "Town Hall 11", "Town Hall 12", "Town Hall 13"};
        telriBexNames= getResources().getStringArray(R.array.telribex_items);

        final Spinner townHallSpinner = findViewById(R.id.spinner_townhalls);
        TownLevelSpinnerAdapter spinnerTownHallAdapter = new TownLevelSpinnerAdapter(
                getApplicationContext(), townHallImages, townHallNames);
        townHallSpinner.setAdapter(spinnerTownHallAdapter);
        // Preselects position 7, which is "Town Hall 11".
        townHallSpinner.setSelection(7);


        telriBexNames= getResources().getStringArray(R.array.telribex_items);

        final Spinner telriBexSpinner = findViewById(R.id.spinner_builderhalls);
        TownLevelSpinnerAdapter spinnerTelriBexAdapter = new TownLevelSpinnerAdapter(
                getApplicationContext(), telriBexImages, telriBexNames);
        telriBexSpinner.setAdapter(spinnerTelriBexAdapter);
        // Preselects position 4, which is stored as level 8.
        telriBexSpinner.setSelection(4);

        startButton = findViewById(R.id.btn_start_main_activity);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                // dateFormat2 renders the current time in GMT and is reused below to store when
                // the level changed. Its pattern gives text such as 2-digit days but a month
                // without a leading zero.
                dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    dateFormat.parse(dateFormat2.format(new Date()));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // Reset again because the button can be pressed a second time after a failed
                // attempt.
                AdManager.mapLoadsFinished = 0;

                // The progress bar replaces the button and the internet notice while loading.
                // proceedIfReady reverses this on failure.
                progressBar.setVisibility(View.VISIBLE);

                startButton.setVisibility(View.GONE);
                internetStatusText.setVisibility(View.GONE);

                // The counters, badge counts and every done flag are cleared, so each section
                // counts as not yet loaded for the newly chosen levels.
                MainApplication.preferencesEditor.putInt("KEY_OPEN_MAP_COUNT", 0);

                // The spinner position is turned into a level, so position 7 is stored as 11.
                MainApplication.preferencesEditor.putInt(AdManager.townHallKey, townHallSpinner.getSelectedItemPosition() + 4);
                MainApplication.preferencesEditor.putInt(AdManager.telriBexKey, telriBexSpinner.getSelectedItemPosition() + 4);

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

                MainApplication.preferencesEditor.putInt("KEY_RANDOM_SHOW_NATIVE_ADS", 0);

                // commit writes synchronously, so the reads just below see the new keys. The
                // defaults 11 and 9 apply only when a key is absent.
                MainApplication.preferencesEditor.commit();

                AdManager.townHallLevel  = MainApplication.preferences.getInt(AdManager.townHallKey, 11);
                // The current and user levels start equal, so loadVillageMaps can use either one
                // for the same level.
                AdManager.userTownHallLevel  = AdManager.townHallLevel;

                AdManager.telribexLevel  = MainApplication.preferences.getInt(AdManager.telriBexKey, 9);
                AdManager.userTelribexLevel  = AdManager.telribexLevel;

                // Two loads start here, which matches the count of 2 that proceedIfReady waits
                // for.
                loadVillageMaps();
                loadBuilderMaps();
            }
        });
    }

    private void loadVillageMaps(){
        // Local query for the chosen town-hall level, sorted by the shared order clause. The
        // fourth argument is always false here.
        mapRepository = new MapRepository(this);
        townHallMaps = mapRepository.queryMaps(AdManager.townHallLevel, null, AdManager.orderByClause ,false);
        townHallMapList = (ArrayList) townHallMaps;

        // The loader is created and not kept. Its results reach this activity through
        // SplashMapsCallback.
        new MapsLoader(new SplashMapsCallback(SplashActivity.this), null, null, AdManager.userTownHallLevel, null, AdManager.orderByClause);
    }

    private void loadBuilderMaps(){
        mapRepository = new MapRepository(this);
        //Select Builder Hall Maps from database
        telriBexMaps = mapRepository.queryMaps(AdManager.userTelribexLevel, "builderbase", AdManager.orderByClause ,false);
        telriBexMapList = (ArrayList) telriBexMaps;

        SplashFallbackMapsCallback fallbackCallback = new SplashFallbackMapsCallback(SplashActivity.this);
        // For level 8 this reads " WHERE map_layout LIKE 'builderbase' AND map_townhall = 8"
        // followed directly by AdManager.orderByClause, so that clause must supply its own leading
        // space.
        String where = " WHERE map_layout LIKE 'builderbase' AND map_townhall = " + AdManager.userTelribexLevel + AdManager.orderByClause;
        ClashApiService service = ApiClient.getInstance().getService();
        // The request asks for the "readVillageMapsFinal" action with the builder filter.
        // MapResponseCallback receives the fallback callback as its only non-null argument.
        service.readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal", where)
                .enqueue(new MapResponseCallback(null, fallbackCallback, null));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing until the counter reaches exactly 2. Any other value, including more than 2,
     * leaves the screen unchanged.
     */
    public final void proceedIfReady(){
        if (AdManager.mapLoadsFinished == 2) {

            // Both database loads must have marked themselves done. Only then are the four
            // category flags set and the get-started flag stored.
            if (MainApplication.preferences.getBoolean(AdManager.villageDatabaseDoneKey, false)
                    && MainApplication.preferences.getBoolean(AdManager.builderDatabaseDoneKey, false)) {
                MainApplication.preferencesEditor.putBoolean(AdManager.warDoneKey, true);
                MainApplication.preferencesEditor.putBoolean(AdManager.trophyDoneKey, true);
                MainApplication.preferencesEditor.putBoolean(AdManager.farmingDoneKey, true);
                MainApplication.preferencesEditor.putBoolean(AdManager.hybridDoneKey, true);

                progressBar.setVisibility(View.GONE);

                MainApplication.preferencesEditor.putBoolean("IS_GET_STARTED", true);
                MainApplication.preferencesEditor.commit();

                Intent i = new Intent(SplashActivity.this, MainActivity2.class);
                startActivity(i);
                // finish removes the splash from the back stack, so Back on the main screen cannot
                // return here.
                finish();

            } else {
                progressBar.setVisibility(View.GONE);

                startButton.setVisibility(View.VISIBLE);
                internetStatusText.setVisibility(View.VISIBLE);

                // The counter is reset so a new press of the start button counts its two loads
                // from zero.
                AdManager.mapLoadsFinished = 0;
            }


        }
    }
}
