/*
 * Gson fills the maps field from a JSON object's "maps" array; getMapsList returns that list, or
 * null if none was set.
 */
package com.belnetro.projects.clashofclansbaselayouts.maps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MapsList {

    @SerializedName("maps")
    private ArrayList<Maps> maps;

    public void setMaps(ArrayList<Maps> maps) {
        this.maps = maps;
    }

    public ArrayList<Maps> getMapsList() {
        return maps;
    }
}
