/*
 * Stand-in for the Facebook SDK's ShareDialog: shows when the Facebook app (com.facebook.katana)
 * is installed, by starting its share activity ("com.facebook.SHARE", extra "photos") for a
 * result, which comes back through the callback manager (RESULT_OK: shared, else cancelled).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * canShow only checks whether the Facebook app is installed and ignores the content type, which
 * the SDK's canShow weighs; it reads the context an earlier constructor stored, so a ShareDialog
 * must be constructed first.
 */
public class ShareDialog {
    private static final int REQUEST_CODE = 64207;
    private static Context context;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static boolean canShow(Class<?> contentType) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (SharePhoto photo : content.getPhotos()) {
            photos.add(photo.getBitmap());
        }
        activity.startActivityForResult(new Intent("com.facebook.SHARE")
                .putParcelableArrayListExtra("photos", photos), REQUEST_CODE);
    }
}
