package com.welriren.impl.net;

import android.content.Context;

import com.welriren.impl.Constants;
import com.welriren.impl.model.Payload;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs one payload as JSON to the report server.
 */
public final class Sender implements Runnable {
    /** Send on the calling thread rather than on a new one. */
    public boolean immediate;
    /** How it was sent, passed on to the server. */
    public int mode;

    private final Context context;
    private final Payload payload;
    private final Runnable onSent;
    private final boolean forced;

    /**
     * @param onSent run after the server took the payload; may be null
     * @param forced send even when no network is connected
     */
    public Sender(Context context, Payload payload, Runnable onSent, boolean forced) {
        this.context = context;
        this.payload = payload;
        this.onSent = onSent;
        this.forced = forced;
    }

    public static void dispatch(Context context, Payload payload, Runnable onSent, boolean forced) {
        new Sender(context, payload, onSent, forced).send();
    }

    public void send() {
        if (!forced && Connectivity.getType(context) < 0) {
            return;
        }
        if (immediate) {
            run();
        } else {
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", payload.id);
            json.put("tag", payload.tag);
            json.put("content", payload.content);
            json.put("extra", payload.extra);
            json.put("flags", payload.flags);
            json.put("mode", mode);
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.REPORT_URL).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(Constants.CHARSET));
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && onSent != null) {
                onSent.run();
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
