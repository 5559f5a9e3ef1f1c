/*
 * Stand-in for the Facebook SDK's GraphRequest: the "me" and "me/friends" requests, answered from
 * the data of the user the access token belongs to ("me" with the fields asked, else id and name).
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

public class GraphRequest {
    private final AccessToken token;
    final String path;
    final Consumer<Object> callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private GraphRequest(AccessToken token, String path, Consumer<Object> callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", a -> callback.onCompleted((JSONObject) a, new GraphResponse()));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/friends", a -> callback.onCompleted((JSONArray) a, new GraphResponse()));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * In this stub, executeAsync returns nothing and answers from the token's user data, unlike
     * the SDK, where it sends a Graph API request and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new GraphRequestBatch(this).executeAsync();
    }

    Object answer() throws JSONException {
        if (path.equals("me")) {
            return new JSONObject(token.user, parameters.getString("fields", "id,name").split(","));
        }
        JSONArray friends = token.user.optJSONArray("friends");
        return friends == null ? new JSONArray() : friends;
    }
}
