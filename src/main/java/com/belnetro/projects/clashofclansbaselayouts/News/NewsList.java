/*
 * Gson target for the feed's top-level news array, read back through getNewsList.
 */
package com.belnetro.projects.clashofclansbaselayouts.News;

import java.util.ArrayList;

public class NewsList {

    @com.google.gson.annotations.SerializedName("news")
    private ArrayList<News> news;

    public ArrayList<News> getNewsList() {
        return news;
    }

}
