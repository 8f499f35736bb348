/*
 * Takes village maps from MapsLoader and passes them to the fragment's repository save task,
 * together with the village badge and the local list.
 */
package app.base.settings;

import loader.MapsLoader;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.List;

public final class VillageMapsCallback implements MapsLoader.MapsLoadCallback {

    public final HomeFragment homeFragment;

    public VillageMapsCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onMapsLoaded(final List<Maps> villageMaps) {
        // A null result leaves the local query results in place for the save.
        if (villageMaps != null) {
            homeFragment.villageMaps = villageMaps;
        }
        homeFragment.mapsRepository.startSaveTask(HomeFragment.villageBadge, homeFragment.villageMaps  , homeFragment.villageMapsList, false);
    }
}
