/*
 * Retrofit callback for an unlike request from Activity_map_details2, the reverse of LikeCallback.
 * A successful response whose body contains "Thanks" clears the like flag and takes one vote off.
 * It then saves the map through MainApplication.mapRepository, redraws the outlined heart and the
 * count, and shows the body in a snackbar. A successful response without "Thanks" returns with no
 * feedback. An HTTP error or a network failure shows a generic error snackbar.
 */
package app.maps.ui;

import android.graphics.PorterDuff;

import com.google.android.material.snackbar.Snackbar;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import app.main.MainApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

public final class UnlikeCallback
    implements Callback<String> {
    public final Activity_map_details2 activity;

    public UnlikeCallback(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
        final Call<String> apiCall,
        final Response<String> apiResponse) {
        if (apiResponse.isSuccessful()) {
            if (!apiResponse.body()
                .contains("Thanks")) {
                // Returning here leaves the map, the icon and the count unchanged.
                return;
            }
            this.activity.map
                .setLike(0);
            // For example, 13 votes become 12; no lower bound is applied.
            this.activity.map.setMap_votes(
                this.activity.map.getMap_votes() - 1);
            MainApplication.mapRepository.update(
                this.activity.map);
            this.activity.likeImage
                .setImageResource(R.drawable.ic_favorite_border);
            this.activity.likeImage.setColorFilter(ContextCompat.getColor(this.activity,
                R.color.text_color), PorterDuff.Mode.MULTIPLY);
            this.activity.likesText.setText(
                this.activity.map.getMap_votes() + "");
            // The body text is shown unchanged.
            Snackbar.make(this.activity.rootLayout,
                apiResponse.body(), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(this.activity.rootLayout,
                "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(
        final Call<String> apiCall,
        final Throwable throwable) {
        Snackbar.make(this.activity.rootLayout,
            "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
    }
}
