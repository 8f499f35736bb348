package home;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;

import java.util.List;

import loader.MapsLoader;

/**
 * Saves the village maps of the home screen's refresh (or the stored ones, when it failed) and
 * counts the new ones on the village card.
 */
public final class VillageMapsCallback implements MapsLoader.MapsLoadCallback {
    public final MainActivity_final activity;

    public VillageMapsCallback(MainActivity_final activity) {
        this.activity = activity;
    }

    @Override
    public void onMapsLoaded(List<Maps> maps) {
        if (maps != null) {
            activity.homeVillageMaps = maps;
        }
        activity.mapRepository.startSaveTask(MainActivity_final.homeVillageBadge, activity.homeVillageMaps, activity.homeVillageMapItems, false);
    }
}
