/*
 * Gson wrapper that maps the JSON "comments" array onto a list of Comments objects.
 */
package com.belnetro.projects.clashofclansbaselayouts.user_comment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsList {

     @SerializedName("comments")
    private ArrayList<Comments> comments;

    public ArrayList<Comments> getCommentsList() {
        return comments;
    }
}
