/*
 * Receives builder-base maps fetched over the network and passes them to the repository's save
 * task, together with the fragment's builder-base badge and its original local list.
 */
package app.base.settings;

import loader.BuilderBaseMapsListener;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.List;

public final class BuilderBaseMapsCallback implements BuilderBaseMapsListener {

    public final HomeFragment homeFragment;

    public BuilderBaseMapsCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onBuilderBaseMapsLoaded(final List<Maps> builderBaseMaps) {
        // A null result keeps the list already read from the local database, so the save task
        // still runs with the offline data.
        if (builderBaseMaps != null) {
            homeFragment.builderBaseMaps = builderBaseMaps;
        }
        homeFragment.mapsRepository.startSaveTask(HomeFragment.builderBaseBadge, homeFragment.builderBaseMaps, homeFragment.builderBaseMapsList, true);
    }
}
