/*
 * Receives the town hall map list loaded at startup, records the outcome and lets SplashActivity
 * continue. Every result, null included, raises the shared AdManager.mapLoadsFinished counter
 * before proceedIfReady runs. A non-null list also commits the village done flag and replaces
 * townHallMaps. townHallMaps is then passed with townHallMapList to mapRepository.startSaveTask,
 * with false marking the village lists.
 */
package app.maps.ui;

import app.ads.AdManager;
import app.main.MainApplication;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity;
import loader.MapsLoader;

import java.util.List;

public final class SplashMapsCallback implements MapsLoader.MapsLoadCallback {
    public final SplashActivity activity;

    public SplashMapsCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onMapsLoaded(List<Maps> list) {
        AdManager.mapLoadsFinished++;
        if (list != null) {
            MainApplication.preferencesEditor.putBoolean(AdManager.villageDatabaseDoneKey, true);
            MainApplication.preferencesEditor.commit();
            this.activity.townHallMaps = list;
        }
        // Called even after a failed load so the splash does not wait forever; startSaveTask then
        // receives whatever townHallMaps holds.
        this.activity.proceedIfReady();
        this.activity.mapRepository.startSaveTask(null,
                this.activity.townHallMaps, this.activity.townHallMapList,
                false);
    }
}
