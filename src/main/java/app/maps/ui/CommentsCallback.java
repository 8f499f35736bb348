/*
 * Retrofit callback for the comments request of Activity_map_details2. A successful response
 * replaces the activity's comments list. Every outcome then sets the comments label from whatever
 * list the activity holds: the count when the list is non-empty, a plain prompt otherwise. So an
 * HTTP error or a network failure falls back to the list held before the call.
 */
package app.maps.ui;

import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.CommentsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentsCallback
    implements Callback<CommentsList> {
    public final Activity_map_details2 activity;

    public CommentsCallback(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
        final Call<CommentsList> apiCall,
        final Response<CommentsList> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // A successful response is expected to carry a body; its list object becomes the
            // activity's shared comments field.
            this.activity.comments = apiResponse.body()
                .getCommentsList();
            if (this.activity.comments.size() != 0) {
                // For example, 3 held comments give "View 3 comments".
                this.activity.commentsText.setText(
                    "View " + this.activity.comments.size() + " comments");

            } else {
                this.activity.commentsText.setText(
                    "View comments");
            }
        } else if (this.activity.comments.size() != 0) {
            this.activity.commentsText.setText(
                "View " + this.activity.comments.size() + " comments");
        } else {
            this.activity.commentsText.setText(
                "View comments");
        }
    }

    @Override
    public final void onFailure(
        final Call<CommentsList> apiCall,
        final Throwable throwable) {
        if (this.activity.comments.size() == 0) {
            this.activity.commentsText.setText(
                "View comments");
        } else {
            this.activity.commentsText.setText(
                "View " + this.activity.comments.size() + " comments");
        }
    }
}
