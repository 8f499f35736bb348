package home;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;

import java.util.List;

import loader.BuilderBaseMapsListener;

/**
 * Saves the builder-base maps of the home screen's refresh (or the stored ones, when it failed)
 * and counts the new ones on the builder card.
 */
public final class BuilderMapsCallback implements BuilderBaseMapsListener {
    public final MainActivity_final activity;

    public BuilderMapsCallback(MainActivity_final activity) {
        this.activity = activity;
    }

    @Override
    public void onBuilderBaseMapsLoaded(List<Maps> maps) {
        if (maps != null) {
            activity.builderBaseMaps = maps;
        }
        activity.mapRepository.startSaveTask(MainActivity_final.builderBaseBadge, activity.builderBaseMaps, activity.builderBaseMapItems, true);
    }
}
