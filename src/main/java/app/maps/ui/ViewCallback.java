/*
 * Retrofit callback for the view report of Activity_map_details2. Any successful HTTP response,
 * whatever its body, marks the map as viewed, adds a viewer and saves it through
 * MainApplication.mapRepository. A failed call changes nothing.
 */
package app.maps.ui;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import app.main.MainApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Counts a view locally once the server has accepted it.
 */
public final class ViewCallback
    implements Callback<String> {
    public final Activity_map_details2 activity;

    public ViewCallback(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
        final Call<String> apiCall,
        final Response<String> apiResponse) {
        if (apiResponse.isSuccessful()) {
            this.activity.map.setIs_viewed(1);
            // For example, 250 viewers become 251 in the local copy.
            this.activity.map.setMap_viewers(
                this.activity.map.getMap_viewers() + 1);
            MainApplication.mapRepository.update(
                this.activity.map);
        }
    }

    @Override
    public final void onFailure(
        final Call<String> apiCall,
        final Throwable throwable) {
        //empty
    }
}
