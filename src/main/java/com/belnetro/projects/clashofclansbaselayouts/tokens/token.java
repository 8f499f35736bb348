package com.belnetro.projects.clashofclansbaselayouts.tokens;

/**
 * One entry of the server's token list.
 */
public class token {

    private String token;

    public String getToken() {
        return token;
    }
}
