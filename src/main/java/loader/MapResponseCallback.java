package loader;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.maps.MapsList;

import java.util.List;

/**
 * Ends a maps request: hides the progress bar and the waiting text, when given, and hands the
 * listener the maps of the answer, or null when the request failed.
 */
public final class MapResponseCallback extends Answer<MapsList, List<Maps>> {

    public MapResponseCallback(ProgressBar progressBar, BuilderBaseMapsListener listener, TextView waitText) {
        super(MapsList::getMapsList, maps -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (waitText != null) {
                waitText.setVisibility(View.GONE);
            }
            listener.onBuilderBaseMapsLoaded(maps);
        });
    }
}
