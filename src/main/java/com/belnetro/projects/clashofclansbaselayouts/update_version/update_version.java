/*
 * Serializable holder pairing a record id with a new version code, with plain getters and setters
 * and no other logic.
 */
package com.belnetro.projects.clashofclansbaselayouts.update_version;

import java.io.Serializable;

public class update_version implements Serializable {

    private int id;
    private int new_version_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNew_version_code() {
        return new_version_code;
    }

    public void setNew_version_code(int new_version_code) {
        this.new_version_code = new_version_code;
    }
}
