package loader;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.List;

import network.ApiClient;

/**
 * Asks the server for the village maps of one town-hall level, of one layout or, with a null
 * layout, of every village layout, in the given order. The request starts at construction; the
 * callback gets the maps, or null when the request failed.
 */
public final class MapsLoader {

    public interface MapsLoadCallback {
        void onMapsLoaded(List<Maps> maps);
    }

    public MapsLoader(MapsLoadCallback callback, ProgressBar progressBar, TextView waitText, int townHall,
                      String layout, String orderClause) {
        String condition = layout != null
                ? " WHERE map_layout LIKE '" + layout + "' AND map_townhall = " + townHall
                : " WHERE map_townhall = " + townHall + " AND map_layout NOT LIKE 'builderbase'";
        ApiClient.getInstance().getService()
                .readMaps(ApiClient.serviceUrl(), "readVillageMapsFinal", condition + orderClause)
                .enqueue(new MapResponseCallback(progressBar, callback::onMapsLoaded, waitText));
    }
}
