/*
 * Retrofit callback for the download report of Activity_map_details2. Only when the call succeeds
 * and the body contains "Thanks" does it mark the map as downloaded, add one download and save the
 * map through MainApplication.mapRepository.
 */
package app.maps.ui;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import app.main.MainApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadCallback
    implements Callback<String> {
    public final Activity_map_details2 activity;

    @Override
    public final void onResponse(
        final Call<String> apiCall,
        final Response<String> apiResponse) {
        if (apiResponse.isSuccessful() &&
            apiResponse.body().contains(
                "Thanks")) {
            this.activity.map.setIs_downloaded(
                1);
            // The count grows locally by one without re-reading the server total; for example, 41
            // becomes 42.
            this.activity.map.setMap_downloads(
                this.activity.map.getMap_downloads() + 1);
            MainApplication.mapRepository.update(
                this.activity.map);
        }
    }

    public DownloadCallback(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(
        final Call<String> apiCall,
        final Throwable throwable) {
        //empty
    }
}
