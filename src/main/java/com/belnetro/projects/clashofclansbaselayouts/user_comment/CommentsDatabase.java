/*
 * Reads and writes the local Comments table. Both methods use the static
 * MainApplication.dataDatabase, which they reopen from MainApplication.dataHelper on each call.
 * getCommentsList turns one map's rows into Comments objects in the caller's chosen order.
 * insert_update_comments_list stores incoming comments, using exists_comments_id to choose between
 * updating and inserting by comment_ID.
 */
package com.belnetro.projects.clashofclansbaselayouts.user_comment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.main.MainApplication;

import usercomments.CommentsDatabaseHelper;

public class CommentsDatabase {

    public Context context;
    private CommentsDatabaseHelper dbHelper_comments;

    public CommentsDatabase(Context context) {
        // The helper created here is stored, but neither method below goes through it.
        dbHelper_comments = new CommentsDatabaseHelper(context);
        this.context = context;

    }






    /**
     * Linear scan by comment_ID; an empty list gives false, and the first match returns at once,
     * so duplicate ids do not matter.
     */
    public Boolean exists_comments_id(int rawId, List<Comments> rawList) {

        for (int i = 0; i < rawList.size(); i++) {

            if (rawList.get(i).getId() == rawId) {
                return true;
            }

        }
        return false;
    }



    public ArrayList<Comments> getCommentsList(int mapId, String orderBy) {

        // orderBy is appended verbatim and must begin with a space: mapId 7 with " ORDER BY
        // comment_user_date DESC" yields "SELECT * FROM Comments WHERE comment_map_id =7 ORDER BY
        // comment_user_date DESC".
        String selectQuery = " SELECT * FROM " + Comments.TABLE + " WHERE " + Comments.KEY_comment_map_id + " =" + mapId + orderBy;
        // Replaces the shared static database handle on every call, so other code reading
        // MainApplication.dataDatabase sees this readable handle afterwards.
        MainApplication.dataDatabase = MainApplication.dataHelper.getReadableDatabase();
        Comments comments;
        ArrayList<Comments> commentsArrayList = new ArrayList<>();
        Cursor cur = MainApplication.dataDatabase.rawQuery(selectQuery, null);
        // With no matching rows the loop is skipped and an empty list is returned, never null.
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {

                    comments = new Comments();
                    comments.setId_db(cur.getInt(cur.getColumnIndex(Comments.KEY_ID_DB)));
                    comments.setId(cur.getInt(cur.getColumnIndex(Comments.KEY_ID)));

                    comments.setComment_user_likes(cur.getInt(cur.getColumnIndex(Comments.KEY_like)));
                    comments.setComment_user_dislikes(cur.getInt(cur.getColumnIndex(Comments.KEY_dislike)));
                    comments.setVote_positive(cur.getInt(cur.getColumnIndex(Comments.KEY_vote_positive)));
                    comments.setVote_negative(cur.getInt(cur.getColumnIndex(Comments.KEY_vote_negative)));
                    comments.setComment_user_name(cur.getString(cur.getColumnIndex(Comments.KEY_comment_user_name)));
                    comments.setComment_user_message(cur.getString(cur.getColumnIndex(Comments.KEY_comment_user_message)));
                    comments.setComment_map_id(cur.getInt(cur.getColumnIndex(Comments.KEY_comment_map_id)));
                    comments.setComment_user_date(cur.getString(cur.getColumnIndex(Comments.KEY_comment_user_date)));



                    commentsArrayList.add(comments);




                } while (cur.moveToNext());
            }
        }
        // The cursor is closed on both the empty and non-empty paths before the list is returned.
        cur.close();
        return commentsArrayList;
    }




   /**
    * rawList holds the incoming comments, and rawCommentsList holds those already known. For
    * example, incoming ids 5 and 9 with a known list containing 5 update row 5 and insert row 9.
    * Membership is checked against the list, not the table, and each check scans the whole known
    * list.
    */
   public void insert_update_comments_list(List<Comments> rawList, List<Comments> rawCommentsList) {
       MainApplication.dataDatabase = MainApplication.dataHelper.getWritableDatabase();
        for (int i = 0; i < rawList.size(); i++) {

            ContentValues values = new ContentValues();
            // Only these seven columns are written; likes, dislikes and the checked flag are not
            // part of the insert or update.
            values.put(Comments.KEY_ID, rawList.get(i).getId());
            values.put(Comments.KEY_vote_positive, rawList.get(i).getVote_positive());
            values.put(Comments.KEY_vote_negative, rawList.get(i).getVote_negative());
            values.put(Comments.KEY_comment_user_name, rawList.get(i).getComment_user_name());
            values.put(Comments.KEY_comment_user_message, rawList.get(i).getComment_user_message());
            values.put(Comments.KEY_comment_map_id, rawList.get(i).getComment_map_id());
            values.put(Comments.KEY_comment_user_date, rawList.get(i).getComment_user_date());
            if (exists_comments_id(rawList.get(i).getId(), rawCommentsList)) {
                MainApplication.dataDatabase.update(Comments.TABLE, values, Comments.KEY_ID + "= ?", new String[]
                        {String.valueOf(rawList.get(i).getId())});
            } else {
                MainApplication.dataDatabase.insert(Comments.TABLE, null, values);
            }


        }

    }

}
