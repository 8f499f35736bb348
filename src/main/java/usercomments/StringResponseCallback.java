/*
 * Retrofit callback that reports the outcome of a server action in a short snackbar on the
 * activity's root layout. A successful reply shows the body text exactly as the server sent it; an
 * error status and a failed call both show the same fixed error message.
 */
package usercomments;

import com.google.android.material.snackbar.Snackbar;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StringResponseCallback implements Callback<String> {
    public final Activity_user_comments activity;

    public StringResponseCallback(Activity_user_comments activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> apiCall, Response<String> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // A successful reply with a null body shows no snackbar at all.
            if (apiResponse.body() == null) return;
            Snackbar.make(activity.rootLayout, apiResponse.body(), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(activity.rootLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<String> apiCall, Throwable t) {
        Snackbar.make(activity.rootLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
    }
}
