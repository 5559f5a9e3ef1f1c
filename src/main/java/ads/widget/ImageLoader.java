/*
 * Downloads and decodes images one at a time on a single worker thread, then hands each bitmap to
 * the main-thread handler, because views may only be touched there.
 */
package ads.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image on a worker thread and sets it on its view on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(final String url, final ImageView view) {
        // A null url or view is ignored, with no callback and no log.
        if (url == null || view == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, which clears the view's
                    // image; network errors are only logged.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MainThread.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    AdLogger.log("image " + url, e);
                }
            }
        });
    }
}
