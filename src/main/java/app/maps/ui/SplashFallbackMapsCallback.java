package app.maps.ui;

import app.ads.AdManager;
import app.main.MainApplication;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity;
import loader.BuilderBaseMapsListener;

import java.util.List;

public final class SplashFallbackMapsCallback implements BuilderBaseMapsListener {
    public final SplashActivity activity;

    public SplashFallbackMapsCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onBuilderBaseMapsLoaded(List<Maps> list) {
        // This counts every result, including null. A null list leaves telriBexMaps and the
        // done flag unchanged.
        AdManager.mapLoadsFinished++;
        if (list != null) {
            MainApplication.preferencesEditor.putBoolean(AdManager.builderDatabaseDoneKey, true);
            MainApplication.preferencesEditor.commit();
            this.activity.telriBexMaps = list;
        }
        // Called even after a failed load so the splash keeps going. The true flag passed to
        // startSaveTask marks the builder-hall lists; the village callback passes false.
        this.activity.proceedIfReady();
        this.activity.mapRepository.startSaveTask(null,
                this.activity.telriBexMaps, this.activity.telriBexMapList,
                true);
    }
}
