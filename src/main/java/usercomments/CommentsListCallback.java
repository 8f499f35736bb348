/*
 * Retrofit callback that loads a map's comments into the activity's list when the server answers.
 * On a successful reply it merges the received comments into the local database, rereads that
 * map's comments newest first and binds them to a new adapter; on an error status or a failed call
 * it skips the merge and shows what the database already holds. Every path writes straight into
 * the activity's fields, so its recycler, count view, selected map and comments list must be set
 * before the reply arrives.
 */
package usercomments;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.MainApplication;

import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.CommentsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentsListCallback implements Callback<CommentsList> {
    public final Activity_user_comments activity;

    public CommentsListCallback(Activity_user_comments activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CommentsList> apiCall, Response<CommentsList> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // A successful reply with no body returns at once, leaving the recycler without a
            // layout manager or adapter from this callback.
            if (apiResponse.body() == null) return;

            //RECYCLERVIEW LAYOUT MANAGER
            activity.layoutManager = new LinearLayoutManager(activity);
            activity.commentsRecycler.setLayoutManager(activity.layoutManager);
            // Stops the list from taking part in nested scrolling with its parent view.
            activity.commentsRecycler.setNestedScrollingEnabled(false);

            activity.pendingComments = apiResponse.body().getCommentsList();
            // The merge gets the activity's current comments alongside the server list before
            // anything is read back.
            MainApplication.commentsDatabase.insert_update_comments_list(activity.pendingComments, activity.comments);
            // The shown list is reread from the database instead of taken from the reply, so it
            // can include stored comments for this map that the server did not return.
            activity.pendingComments = MainApplication.commentsDatabase.getCommentsList(activity.selectedMap.getId(), " ORDER BY comment_user_date DESC");

            //SERVER RESPONSE SUCCESSFUL: SHOW COMMENTS COUNT
            if (activity.pendingComments.size() == 0) {
                // The count comes from the reread list: 3 rows give "3 Comments", while 0 gives
                // the bare label.
                activity.commentsCountView.setText("Comments");
            } else {
                activity.commentsCountView.setText(activity.pendingComments.size() + " Comments");
            }

            //COMMENTS LIST ADAPTER
            activity.commentsAdapter = new CommentsAdapter(activity.pendingComments);
            activity.commentsRecycler.setAdapter(activity.commentsAdapter);

        } else {

            //SERVER ERROR
            if (activity.comments.size() == 0) {
                activity.commentsCountView.setText("Comments");
            } else {
                activity.commentsCountView.setText(activity.comments.size() + " Comments");
            }

            //RECYCLERVIEW LAYOUT MANAGER
            activity.layoutManager = new LinearLayoutManager(activity);
            activity.commentsRecycler.setLayoutManager(activity.layoutManager);
            activity.commentsRecycler.setNestedScrollingEnabled(false);

            activity.pendingComments = MainApplication.commentsDatabase.getCommentsList(activity.selectedMap.getId(), " ORDER BY comment_user_date DESC");

            //COMMENTS LIST ADAPTER
            activity.commentsAdapter = new CommentsAdapter(activity.pendingComments);
            activity.commentsRecycler.setAdapter(activity.commentsAdapter);
        }
    }

    @Override
    public final void onFailure(Call<CommentsList> apiCall, Throwable t) {

        //SERVER ERROR
        if (activity.comments.size() == 0) {
            activity.commentsCountView.setText("Comments");
        } else {
            activity.commentsCountView.setText(activity.comments.size() + " Comments");
        }

        //RECYCLERVIEW LAYOUT MANAGER
        activity.layoutManager = new LinearLayoutManager(activity);
        activity.commentsRecycler.setLayoutManager(activity.layoutManager);
        activity.commentsRecycler.setNestedScrollingEnabled(false);

        activity.pendingComments = MainApplication.commentsDatabase.getCommentsList(activity.selectedMap.getId(), " ORDER BY comment_user_date DESC");

        //COMMENTS LIST ADAPTER
        activity.commentsAdapter = new CommentsAdapter(activity.pendingComments);
        activity.commentsRecycler.setAdapter(activity.commentsAdapter);
    }
}
