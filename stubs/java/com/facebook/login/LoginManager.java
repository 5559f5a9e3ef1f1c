/*
 * Stand-in for the Facebook SDK's LoginManager (the sign-in service). Login starts the sign-in
 * activity ("com.facebook.LOGIN", extra "permissions") for a result; its answer comes back through
 * the callback manager: extra "error" is an authorization error, RESULT_OK with extra "user" (the
 * user's JSON) signs that user in, anything else is a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookAuthorizationException(error));
            } else if (resultCode == Activity.RESULT_OK && data.hasExtra("user")) {
                try {
                    AccessToken token = new AccessToken(new JSONObject(data.getStringExtra("user")));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } catch (JSONException e) {
                    callback.onError(new FacebookException(e.getMessage()));
                }
            } else {
                callback.onCancel();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
