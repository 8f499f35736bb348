/*
 * Retrofit callback for a like request from Activity_map_details2. A successful response whose
 * body contains "Thanks" marks the map as liked, adds a vote, saves it through
 * MainApplication.mapRepository, redraws the filled, tinted heart and the count, then shows the
 * body in a snackbar. A successful response without "Thanks" returns silently. An HTTP error or a
 * network failure shows a generic error snackbar. UnlikeCallback reverses these steps.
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

public final class LikeCallback
    implements Callback<String> {
    public final Activity_map_details2 activity;

    @Override
    public final void onResponse(
        final Call<String> apiCall,
        final Response<String> apiResponse) {
        if (apiResponse.isSuccessful()) {
            if (!apiResponse.body()
                .contains("Thanks")) {
                return;
            }
            // The map is changed before update so the repository stores the new flag and count;
            // for example, 12 votes become 13.
            this.activity.map.setLike(1);
            this.activity.map.setMap_votes(
                this.activity.map.getMap_votes() + 1);
            MainApplication.mapRepository.update(
                this.activity.map);
            this.activity.likeImage.setImageResource(
                R.drawable.ic_favorite_white);
            // MULTIPLY blends the toolbar colour into the white icon, in effect tinting it that
            // colour.
            this.activity.likeImage.setColorFilter(
                ContextCompat.getColor(this.activity, R.color.toolbarColor), PorterDuff.Mode.MULTIPLY);
            this.activity.likesText.setText(
                this.activity.map.getMap_votes() + "");
            // Shows the server's body text as-is.
            Snackbar.make(this.activity.rootLayout,
                apiResponse.body(), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(this.activity.rootLayout,
                "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
        }
    }

    public LikeCallback(final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(
        final Call<String> apiCall,
        final Throwable throwable) {
        Snackbar.make(this.activity.rootLayout,
            "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
    }
}
