/*
 * Serializable record for one unit, plus the table and column names that UnitsDbHelper uses to
 * create the table and UnitsDatabase uses to read and write it. Gson fills it through UnitsList by
 * matching JSON keys to these field names, since none carries a SerializedName annotation.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import java.io.Serializable;

public class Units implements Serializable {

    // Name of Database table
    public static final String TABLE = "Units";

    // Labels Table Columns names
    public static final String KEY_ID = "unitid";
    /**
     * Column "id" is the autoincrement key and goes into field id_db, while field id holds column
     * "unitid", the key the merge matches on.
     */
    public static final String KEY_ID_DB = "id";

    public static final String KEY_unit_levels = "unit_levels";
    public static final String KEY_unit_name = "unit_name";
    public static final String KEY_unit_subset = "unit_subset";
    public static final String KEY_unit_link = "unit_link";
    public static final String KEY_unit_link_site = "unit_link_site";
    /**
     * Stored in a TIMESTAMP column but kept as text here; sorting on it orders by whatever value
     * was stored.
     */
    public static final String KEY_unit_date = "unit_date";

    /**
     * insert_update_units_list never writes id_db; it gets a value when rows are read back from
     * the table.
     */
    private int id,id_db;
    private int unit_levels;
    private String unit_name, unit_link,unit_link_site, unit_date, unit_subset;

    public int getId_db() {
        return id_db;
    }

    public int getId() {
        return id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public int getUnit_levels() {
        return unit_levels;
    }

    public void setUnit_levels(int unit_levels) {
        this.unit_levels = unit_levels;
    }

    public String getUnit_link(){
        return unit_link;
    }

    public void setUnit_link(String unit_link) {
        this.unit_link = unit_link;
    }

    public String getUnit_link_site() {
        return unit_link_site;
    }

    public void setUnit_link_site(String unit_link_site) {
        this.unit_link_site = unit_link_site;
    }

    public String getUnit_date(){
        return unit_date;
    }

    public void setUnit_date(String unit_date) {
        this.unit_date = unit_date;
    }

    public String getUnit_subset(){
        return unit_subset;
    }

    public void setUnit_subset(String unit_subset) {
        this.unit_subset = unit_subset;
    }

}
