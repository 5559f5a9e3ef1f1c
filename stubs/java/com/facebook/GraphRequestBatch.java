/*
 * Stand-in for the Facebook SDK's GraphRequestBatch: answers its requests (printing each answer as
 * a server log), then calls their callbacks and the batch's on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each request at once on the calling thread, whereas the SDK's executeAsync sends them in
 * the background and returns a GraphRequestAsyncTask.
 */
public class GraphRequestBatch {
    private final GraphRequest[] requests;
    private final List<Callback> callbacks = new ArrayList<>();

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        final Object[] answers = new Object[requests.length];
        try {
            for (int i = 0; i < requests.length; i++) {
                answers[i] = requests[i].answer();
                System.out.println("facebook graph " + requests[i].path + ": " + answers[i]);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < requests.length; i++) {
                requests[i].callback.accept(answers[i]);
            }
            for (Callback callback : callbacks) {
                callback.onBatchCompleted(this);
            }
        });
    }
}
