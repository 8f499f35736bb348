/*
 * Click listener that forwards any click on its view to the held activity's onBackPressed, so the
 * tap behaves like the system back key.
 */
package usercomments;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

public final class BackButtonListener implements View.OnClickListener {
    public final Activity_user_comments activity;

    public BackButtonListener(Activity_user_comments activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
