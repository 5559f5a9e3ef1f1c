/*
 * Sets up the shared state the ad code reads, before any activity runs: the app context, a handler
 * on the main looper, and the most recently resumed activity. It then starts the ad manager with
 * this application.
 */
package com.prirara.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.widget.AdAppContext;
import ads.widget.AdManager;
import ads.widget.MainThread;

/**
 * The SDK's application: keeps the app context, a main-thread handler and the resumed activity
 * for the SDK, and starts the ad data fetch.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdManager.start runs, so anything that reads AdAppContext.context from there
        // already finds it.
        AdAppContext.context = this;
        MainThread.handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resumes update this field, so it keeps the last resumed activity even after
                // that activity pauses or is destroyed; SDKAgent.showVideo shows the video over
                // this activity.
                MainThread.activity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        AdManager.start(this);
    }
}
