/*
 * Holds one map record as plain fields behind getters and setters, with string constants for a
 * table name and its keys. Implementing Serializable lets a whole record travel as an Intent
 * extra: ImageActivity2 reads it back under "selected_map" and hands getMap_link to Glide.
 * MapsList holds lists of these records under the Gson name "maps". The class does no checking or
 * conversion, so every getter returns exactly the value last set.
 */
package com.belnetro.projects.clashofclansbaselayouts.maps;

import java.io.Serializable;

public class Maps implements Serializable{

    /**
     * Going by their text, each key matches the field of the same name except the ids. KEY_ID_DB
     * is "id" and goes with field id_db, while KEY_ID is "mapid" and goes with field id. Code that
     * maps keys onto fields has to keep that crossover.
     */
    public static final String KEY_ID_DB = "id";
    public static final String KEY_ID = "mapid";
    public static final String TABLE = "Maps";
    public static final String KEY_MAP_is_new="is_new";
    public static final String KEY_MAP_is_downloaded="is_downloaded";
    public static final String KEY_MAP_is_viewed="is_viewed";
    public static final String KEY_map_layout = "map_layout";
    public static final String KEY_map_townhall = "map_townhall";
    public static final String KEY_map_date = "map_date";
    public static final String KEY_map_by = "map_by";
    public static final String KEY_map_by_link = "map_by_link";
    public static final String KEY_map_copy_link = "map_copy_link";
    public static final String KEY_map_downloads = "map_downloads";
    public static final String KEY_map_viewers = "map_viewers";
    public static final String KEY_map_votes = "map_votes";
    public static final String KEY_map_tags = "map_tags";
    public static final String KEY_map_user_wins = "map_user_wins";
    public static final String KEY_map_user_losts = "map_user_losts";
    public static final String KEY_map_link = "map_link";
    public static final String KEY_like = "like";
    public static final String KEY_favorite = "favorite";

    private int id_db;
    /**
     * id and id_db are separate values, and neither setter ties one to the other.
     */
    private int id;
    /**
     * The three flags are ints, not booleans, and their setters accept any value, so nothing here
     * limits them to 0 and 1.
     */
    private int is_downloaded;
    private int is_new;
    private int is_viewed;
    /**
     * String fields start as null and int fields as 0 until a setter fills them.
     */
    private String map_layout;
    private int map_townhall;
    private String map_date;
    private String map_by;
    private String map_by_link;
    private String map_copy_link;
    private int map_downloads;
    private int map_viewers;
    private int map_votes;
    private String map_tags;
    private int map_user_wins;
    private int map_user_losts;
    private String map_link;
    /**
     * like and favorite are set to 0 explicitly, which matches the int default, so a fresh record
     * reads 0 for both.
     */
    private int like = 0;
    private int favorite = 0;

    public int getFavorite() {
        return favorite;
    }

    public int getId() {
        return id;
    }

    public int getId_db() {
        return id_db;
    }

    public int getIs_downloaded() {
        return is_downloaded;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_viewed() {
        return is_viewed;
    }

    public int getLike() {
        return like;
    }

    public String getMap_by() {
        return map_by;
    }

    public String getMap_by_link() {
        return map_by_link;
    }

    public String getMap_copy_link() {
        return map_copy_link;
    }

    public String getMap_date() {
        return map_date;
    }

    public int getMap_downloads() {
        return map_downloads;
    }

    public String getMap_layout() {
        return map_layout;
    }

    /**
     * ImageActivity2 passes this value straight to Glide's load, so it must be something Glide can
     * load, such as an image address.
     */
    public String getMap_link() {
        return map_link;
    }

    public String getMap_tags() {
        return map_tags;
    }

    public int getMap_townhall() {
        return map_townhall;
    }

    public int getMap_user_losts() {
        return map_user_losts;
    }

    public int getMap_user_wins() {
        return map_user_wins;
    }

    public int getMap_viewers() {
        return map_viewers;
    }

    public int getMap_votes() {
        return map_votes;
    }

    /**
     * Each setter stores its argument as given, with no range or null checks.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public void setIs_downloaded(int is_downloaded) {
        this.is_downloaded = is_downloaded;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_viewed(int is_viewed) {
        this.is_viewed = is_viewed;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMap_by(String map_by) {
        this.map_by = map_by;
    }

    public void setMap_by_link(String map_by_link) {
        this.map_by_link = map_by_link;
    }

    public void setMap_copy_link(String map_copy_link) {
        this.map_copy_link = map_copy_link;
    }

    public void setMap_date(String map_date) {
        this.map_date = map_date;
    }

    public void setMap_downloads(int map_downloads) {
        this.map_downloads = map_downloads;
    }

    public void setMap_layout(String map_layout) {
        this.map_layout = map_layout;
    }

    public void setMap_link(String map_link) {
        this.map_link = map_link;
    }

    public void setMap_tags(String map_tags) {
        this.map_tags = map_tags;
    }

    public void setMap_townhall(int map_townhall) {
        this.map_townhall = map_townhall;
    }

    public void setMap_user_losts(int map_user_losts) {
        this.map_user_losts = map_user_losts;
    }

    public void setMap_user_wins(int map_user_wins) {
        this.map_user_wins = map_user_wins;
    }

    public void setMap_viewers(int map_viewers) {
        this.map_viewers = map_viewers;
    }

    public void setMap_votes(int map_votes) {
        this.map_votes = map_votes;
    }
}
