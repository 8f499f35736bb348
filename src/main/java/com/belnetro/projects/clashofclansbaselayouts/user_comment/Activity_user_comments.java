/*
 * Shows the comments for one map, which arrives as the "selected_map" intent extra. On creation it
 * loads that map's locally stored comments, newest first. It then asks the server for the map's
 * checked comments and passes the asynchronous result to CommentsListCallback. Tapping the send
 * row opens a dialog whose name field is prefilled from shared preferences. Valid input stores the
 * name, posts the comment through insertComment and closes the dialog. The callbacks are given
 * this activity, and its views and lists are public fields.
 */
package com.belnetro.projects.clashofclansbaselayouts.user_comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.main.MainApplication;
import network.ApiClient;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import java.util.ArrayList;

import usercomments.BackButtonListener;
import usercomments.CommentsAdapter;
import usercomments.CommentsListCallback;
import usercomments.StringResponseCallback;

public class Activity_user_comments extends AppCompatActivity {

    public TextView commentsCountView;
    public RecyclerView.LayoutManager layoutManager;
    public CommentsAdapter commentsAdapter;
    public CoordinatorLayout rootLayout;
    public Toolbar toolbar;
    public ArrayList<Comments> comments;
    public ArrayList<Comments> pendingComments;
    public RecyclerView commentsRecycler;
    public View dialogView;
    public AlertDialog dialog;
    public Maps selectedMap;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__comments);


        rootLayout = findViewById(R.id.root_coordinator_user_comments);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.toolbar.setNavigationOnClickListener(new BackButtonListener(this));


        /* Getting selected map */

        selectedMap = (Maps) this.getIntent().getSerializableExtra("selected_map");


        commentsCountView = findViewById(R.id.txt_comments_numbers);

        /* Getting comments list */

        commentsRecycler =  findViewById(R.id.recycler_view);
        // The activity must be started with a "selected_map" extra; without it selectedMap is null
        // and getId throws here. For map id 7 this reads rows whose comment_map_id is 7, ordered
        // by comment_user_date descending.
        comments =  MainApplication.commentsDatabase.getCommentsList(selectedMap.getId(), " ORDER BY comment_user_date DESC");

        /* Fetching the checked comments of this map from the server */

        MainApplication.commentsCache =
               ApiClient.getInstance().getService().readComments(ApiClient.serviceUrl(), "readComments", " WHERE comment_map_id = " + selectedMap.getId() + " AND comment_user_is_checked = 1 ORDER BY comment_user_date DESC");

        // The call object is kept in MainApplication.commentsCache before being enqueued, so the
        // server response arrives later on CommentsListCallback, after onCreate has returned.
        MainApplication.commentsCache.enqueue(new CommentsListCallback(this));

        LinearLayout layout_user_comment_send = findViewById(R.id.layout_user_comment_send);
        layout_user_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each tap inflates a fresh dialog and overwrites the dialogView and dialog
                // fields, so these fields always refer to the most recently opened dialog.
                dialogView = LayoutInflater.from(Activity_user_comments.this).inflate(R.layout.dialog_send_comment, null);
                AlertDialog.Builder dialog_builder = new AlertDialog.Builder(Activity_user_comments.this);
                dialog_builder.setView(dialogView);

                dialog = dialog_builder.create();
                dialog.show();

                // This local shadows the outer variable of the same name; it is looked up in
                // dialogView, so it is the send row inside the dialog.
                LinearLayout layout_user_comment_send = dialogView.findViewById(R.id.layout_user_comment_send);
                final EditText nameInput = dialogView.findViewById(R.id.edittext_name);
                final EditText commentInput = dialogView.findViewById(R.id.edittext_comment);
                final TextView errorText = dialogView.findViewById(R.id.txt_fill_edittexts);


                // The empty-string default leaves the name field blank until a name has been saved
                // by a successful send.
                nameInput.setText(MainApplication.preferences.getString(AdManager.userNameKey, ""));
                layout_user_comment_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The four branches cover every empty/non-empty combination of the two
                        // fields, with emptiness judged after trimming. For example, name "  "
                        // with comment "hi" takes this first branch.
                        if ((isTextEmpty(Activity_user_comments.this,nameInput)) && (!isTextEmpty(Activity_user_comments.this,commentInput))){
                            errorText.setText("Please Enter your name");
                            errorText.setVisibility(View.VISIBLE);
                        }

                        else if ((isTextEmpty(Activity_user_comments.this,commentInput)) && (!isTextEmpty(Activity_user_comments.this,nameInput))){
                            errorText.setText("Please write your comment");
                            errorText.setVisibility(View.VISIBLE);
                        }

                        else if ((isTextEmpty(Activity_user_comments.this,nameInput)) && (isTextEmpty(Activity_user_comments.this,commentInput))){
                            errorText.setText("Please Enter your name and comment");
                            errorText.setVisibility(View.VISIBLE);
                        }

                        else if ((!isTextEmpty(Activity_user_comments.this,nameInput)) && (!isTextEmpty(Activity_user_comments.this,commentInput))){
                            // commit writes synchronously, so the next dialog opened in this run
                            // is prefilled with this name.
                            MainApplication.preferencesEditor.putString(AdManager.userNameKey, nameInput.getText().toString());
                            MainApplication.preferencesEditor.commit();
                            insertComment(nameInput.getText().toString(), commentInput.getText().toString());
                            // The dialog closes right after the request is enqueued, without
                            // waiting for StringResponseCallback to receive the server response.
                            dialog.dismiss();
                        }




                    }
                });


            }


        });






    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the author name, message and the current map's id; the reply is handled asynchronously
     * by StringResponseCallback.
     */
    private void insertComment(String commentUserName,String commentUserMessage){
        ApiClient.getInstance().getService().insertComment(ApiClient.serviceUrl(),"insertComment",commentUserName,commentUserMessage,selectedMap.getId())
                .enqueue(new StringResponseCallback(this));


    }

    /**
     * Returns true when the field holds only whitespace or nothing: "  " gives true, while " a "
     * trims to "a" (length 1) and gives false.
     */
    public static boolean isTextEmpty(Activity_user_comments Activity, EditText fieldName) {
        boolean error = true;
        if (fieldName.getText().toString().trim().length() > 0) {
            error = false;

        }


        return error;
    }
}
