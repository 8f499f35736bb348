package loader;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.List;

/**
 * Hears the end of a maps request: the maps of the answer, or null when the request failed.
 */
public interface BuilderBaseMapsListener {
    void onBuilderBaseMapsLoaded(List<Maps> maps);
}
