/*
 * Serializable record for one user comment that serves as the in-memory form of both local rows
 * and server results. CommentsDatabase copies each column of the local Comments table into these
 * fields, and CommentsList carries a list of them parsed from the server. The static constants
 * give the table name and the column names that the database code uses in SQL and ContentValues.
 */
package com.belnetro.projects.clashofclansbaselayouts.user_comment;

import java.io.Serializable;

public class Comments implements Serializable {

    /**
     * id holds the comment_ID column, which is used to match a server comment with a local row;
     * id_db holds the local table's own id column.
     */
    private int id;
    private int id_db;
    private int comment_user_likes;
    private int comment_user_dislikes;
    private int vote_positive;
    private int vote_negative;
    private String comment_user_name;
    private String comment_user_message;
    /**
     * Defaults to 0, and no column constant exists for it, so comments built by getCommentsList
     * keep 0 here.
     */
    private int comment_user_is_checked = 0;
    private int  comment_map_id;
    private String  comment_user_date;

    public int getId_db() {
        return id_db;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }



    /**
     * Table and column names shared with CommentsDatabase; changing one here changes the SQL and
     * ContentValues keys built from it.
     */
    public static final String TABLE = "Comments";
    public static final String KEY_ID = "comment_ID";
    public static final String KEY_ID_DB = "id";

    /**
     * The like and dislike columns are read into each loaded comment, but
     * insert_update_comments_list does not write them.
     */
    public static final String KEY_like = "comment_user_likes";
    public static final String KEY_dislike = "comment_user_dislikes";
    public static final String KEY_vote_positive = "vote_positive";
    public static final String KEY_vote_negative = "vote_negative";
    public static final String KEY_comment_user_name = "comment_user_name";
    public static final String KEY_comment_user_message = "comment_user_message";
    public static final String KEY_comment_map_id = "comment_map_id";
    public static final String KEY_comment_user_date = "comment_user_date";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComment_user_likes() {
        return comment_user_likes;
    }

    public void setComment_user_likes(int comment_user_likes) {
        this.comment_user_likes = comment_user_likes;
    }

    public int getComment_user_dislikes() {
        return comment_user_dislikes;
    }

    public void setComment_user_dislikes(int comment_user_dislikes) {
        this.comment_user_dislikes = comment_user_dislikes;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_user_message() {
        return comment_user_message;
    }

    public void setComment_user_message(String comment_user_message) {
        this.comment_user_message = comment_user_message;
    }

    public int getComment_user_is_checked() {
        return comment_user_is_checked;
    }

    public void setComment_user_is_checked(int comment_user_is_checked) {
        this.comment_user_is_checked = comment_user_is_checked;
    }

    public int getComment_map_id() {
        return comment_map_id;
    }

    public void setComment_map_id(int comment_map_id) {
        this.comment_map_id = comment_map_id;
    }

    public String getComment_user_date() {
        return comment_user_date;
    }

    public void setComment_user_date(String comment_user_date) {
        this.comment_user_date = comment_user_date;
    }

    public int getVote_positive() {
        return vote_positive;
    }

    public void setVote_positive(int vote_positive) {
        this.vote_positive = vote_positive;
    }

    public int getVote_negative() {
        return vote_negative;
    }

    public void setVote_negative(int vote_negative) {
        this.vote_negative = vote_negative;
    }
}
