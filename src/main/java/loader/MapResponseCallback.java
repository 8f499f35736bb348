package loader;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.maps.MapsList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends a maps request: hides the progress bar and the waiting text, when given, and hands the
 * listener the maps of the answer, or null when the request failed.
 */
public final class MapResponseCallback implements Callback<MapsList> {
    public final ProgressBar progressBar;
    public final BuilderBaseMapsListener listener;
    public final TextView waitText;

    public MapResponseCallback(ProgressBar progressBar, BuilderBaseMapsListener listener, TextView waitText) {
        this.progressBar = progressBar;
        this.listener = listener;
        this.waitText = waitText;
    }

    @Override
    public void onResponse(Call<MapsList> call, Response<MapsList> response) {
        MapsList body = response.isSuccessful() ? response.body() : null;
        finish(body == null ? null : body.getMapsList());
    }

    @Override
    public void onFailure(Call<MapsList> call, Throwable t) {
        finish(null);
    }

    private void finish(List<Maps> maps) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (waitText != null) {
            waitText.setVisibility(View.GONE);
        }
        listener.onBuilderBaseMapsLoaded(maps);
    }
}
