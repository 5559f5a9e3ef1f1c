/*
 * Stand-in for the Facebook SDK's AppInviteDialog: shows when the share dialog can (the Facebook
 * app is installed); showing starts the app's invite activity ("com.facebook.APP_INVITE", extras
 * "applink_url" and "preview_image_url").
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static boolean canShow() {
        return ShareDialog.canShow(AppInviteContent.class);
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivity(new Intent("com.facebook.APP_INVITE")
                .putExtra("applink_url", content.getApplinkUrl())
                .putExtra("preview_image_url", content.getPreviewImageUrl()));
    }
}
