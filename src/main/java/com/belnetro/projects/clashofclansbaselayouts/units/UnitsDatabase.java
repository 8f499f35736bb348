/*
 * Reads and merges cached units in SQLite. getUnitsList returns the rows of one subset in a
 * caller-given order. insert_update_units_list writes an incoming list, calling exists_units_id to
 * update rows whose unitid is in a previously read snapshot and inserting the rest. The fragments
 * call them in the order read snapshot, load, merge, read again. Both methods open their handle
 * through MainApplication.unitsHelper and keep it in MainApplication.unitsDatabaseHandle.
 */
package com.belnetro.projects.clashofclansbaselayouts.units;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.main.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class UnitsDatabase {

    public Context context;
    private UnitsDbHelper dbHelper;

    public UnitsDatabase(Context context) {
        dbHelper = new UnitsDbHelper(context);
        this.context = context;
    }

    /**
     * Linear scan that returns true on the first matching unitid; an empty list gives false.
     */
    public Boolean exists_units_id(int position, List<Units> saved_units_list) {
        Boolean bln=false;

        for(int i=0;i<saved_units_list.size();i++){
            if(saved_units_list.get(i).getId() == position){
                bln=true;
                break;
            }
        }
        return bln;
    }



    public ArrayList<Units> getUnitsList(String category, String order_by_mode) {
        // order_by_mode is pasted into the SQL as is and must start with a space, e.g. " ORDER BY
        // unit_date ASC", while category is bound. LIKE without % matches the whole value, ASCII
        // case-insensitively, and an underscore in category matches any single character.
        String selectQuery = " SELECT * FROM " + Units.TABLE + " WHERE " + Units.KEY_unit_subset + " LIKE ?" + order_by_mode;

        MainApplication.unitsDatabaseHandle = MainApplication.unitsHelper.getReadableDatabase();
        ArrayList<Units> cgs = new ArrayList<Units>();
        Cursor c = MainApplication.unitsDatabaseHandle.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        // With no matching rows the method returns an empty list, never null.
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Units u = new Units();
                    u.setId_db((int) c.getInt(c.getColumnIndex(Units.KEY_ID_DB)));
                    u.setId((int) c.getInt(c.getColumnIndex(Units.KEY_ID)));
                    u.setUnit_levels((int) c.getInt(c.getColumnIndex(Units.KEY_unit_levels)));
                    u.setUnit_name(c.getString(c.getColumnIndex(Units.KEY_unit_name)));
                    u.setUnit_subset(c.getString(c.getColumnIndex(Units.KEY_unit_subset)));
                    u.setUnit_link(c.getString(c.getColumnIndex(Units.KEY_unit_link)));
                    u.setUnit_link_site(c.getString(c.getColumnIndex(Units.KEY_unit_link_site)));
                    u.setUnit_date(c.getString(c.getColumnIndex(Units.KEY_unit_date)));
                    cgs.add(u);
                } while (c.moveToNext());
            }
        }
        c.close();
        return cgs;
    }


    public void insert_update_units_list(List<Units> units,List<Units> saved_units_list) {
        // Insert or update units list
        MainApplication.unitsDatabaseHandle = MainApplication.unitsHelper.getWritableDatabase();
        for(int i=0;i<units.size();i++){
            ContentValues values = new ContentValues();
            values.put(Units.KEY_ID, units.get(i).getId());
            values.put(Units.KEY_unit_link, units.get(i).getUnit_link());
            values.put(Units.KEY_unit_link_site, units.get(i).getUnit_link_site());
            values.put(Units.KEY_unit_name, units.get(i).getUnit_name());
            values.put(Units.KEY_unit_levels, units.get(i).getUnit_levels());
            values.put(Units.KEY_unit_date, units.get(i).getUnit_date());
            values.put(Units.KEY_unit_subset, units.get(i).getUnit_subset());

            // Example: snapshot ids {3, 7} and incoming {3, 9}: rows with unitid 3 are updated, 9
            // gets a new row with its own autoincrement id, and 7 is left untouched.
            if(exists_units_id(units.get(i).getId(),saved_units_list)){
                MainApplication.unitsDatabaseHandle.update(Units.TABLE, values, Units.KEY_ID + " = ?", new String[]{String.valueOf(units.get(i).getId())});
            }else{
                MainApplication.unitsDatabaseHandle.insert(Units.TABLE, null, values);
            }
        }

    }





}
