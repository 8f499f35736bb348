/*
 * Holds one news item with fields matching the columns of the News table. NewsDatabase fills it
 * from cursor rows, and Gson fills it through NewsList by field name from feed data.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import java.io.Serializable;

public class News implements Serializable
{

    /**
     * Table and column names used by the cursor reads; KEY_ID is the feed's news id and KEY_ID_DB
     * is the table's autoincrement key.
     */
    public final static String TABLE = "News";
    public final static String TABLE_SLIDER = "slider";
    public final static String KEY_ID = "newsid";
    public final static String KEY_ID_DB = "id";
    public final static String KEY_news_link = "news_link";
    public final static String KEY_news_img_link = "news_img_link";
    public final static String KEY_news_date = "news_date";
    public final static String KEY_news_title = "news_title";
    public final static String KEY_is_new = "is_new";
    public final static String KEY_news_description = "news_description";

    /**
     * Feed id, stored in the newsid column and used to match fetched items against stored rows.
     */
    private int id;

    /**
     * Local row key from the id column, set by the table readers; writes never store it.
     */
    private int id_db;

    private String news_link;

    private String news_img_link;

    private String news_title;

    private String news_description;

    /**
     * Date kept as text; NewsAdapter parses it with MainApplication.dateFormat, and the list query
     * sorts on the column as stored.
     */
    private String news_date;

    /**
     * 1 marks an item not yet seen, 0 otherwise; items read by getSliderList keep the default 0.
     */
    private int is_new;

    public News() {
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
    public int getId() {
        return id;
    }

    public int getId_db() {
        return id_db;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }
    public String getNews_img_link() {
        return news_img_link;
    }

    public void setNews_img_link(String news_img_link) {
        this.news_img_link = news_img_link;
    }
    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }
    public String getNews_description() {
        return news_description;
    }

    public void setNews_description(String news_description) {
        this.news_description = news_description;
    }

}
