package usercomments;

import com.google.android.material.snackbar.Snackbar;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

import d7.b_2;
import d7.d_2;
import d7.y_2;

public final class StringResponseCallback implements d_2<String> {
    public final Activity_user_comments activity;

    public StringResponseCallback(Activity_user_comments activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b_2<String> apiCall, y_2<String> apiResponse) {
        if (apiResponse.a()) {
            // A successful response with a null body shows nothing.
            if (apiResponse.b == null) return;
            // The body text is shown as-is.
            Snackbar.make(activity.rootLayout, apiResponse.b, Snackbar.LENGTH_SHORT).show();
        } else {
            // An unsuccessful status and a failed call both show this same generic message.
            Snackbar.make(activity.rootLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void b(b_2<String> apiCall, Throwable t) {
        Snackbar.make(activity.rootLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();
    }
}
