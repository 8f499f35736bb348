/*
 * Gson holder that maps a JSON "tokens" array to a list of token objects, readable and replaceable
 * through its getter and setter.
 */
package com.belnetro.projects.clashofclansbaselayouts.tokens;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class tokens_List {

    @SerializedName("tokens")
    private ArrayList<token> tokens;

    public ArrayList<token> getTokensList() {
        return tokens;
    }

    public void setTokens(ArrayList<token> tokens) {
        this.tokens = tokens;
    }

}
