package com.belnetro.projects.clashofclansbaselayouts.user_comment;

import f6.b_2;

import java.util.ArrayList;

public class CommentsList {

     @b_2("comments")
    private ArrayList<Comments> comments;

    public ArrayList<Comments> getCommentsList() {
        return comments;
    }
}
