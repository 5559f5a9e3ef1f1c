/*
 * Stand-in for the Facebook SDK's AccessToken: the token the sign-in service issues for the user
 * who signed in (a new random token, valid 60 days), and the current one.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;

public class AccessToken {
    private static AccessToken current;
    private final String token = UUID.randomUUID().toString();
    private final Date expires = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
    /** The signed-in user's data, which the Graph requests answer with. */
    final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return user.optString("id");
    }

    public Date getExpires() {
        return expires;
    }
}
