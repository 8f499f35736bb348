/*
 * Gson holder that maps a JSON "units" array to a list of Units.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import java.util.ArrayList;

public class UnitsList {

    @com.google.gson.annotations.SerializedName("units")
    private ArrayList<Units> units;

    public ArrayList<Units> getUnitsList() {
        return units;
    }

}
