/*
 * Stand-in for the game engine's GL thread (the engine is native code, not here): one worker
 * thread that runs the events queued to it in order.
 */
package standin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class GLThread {
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "GLThread");
        }
    });

    private GLThread() {
    }

    public static void queueEvent(Runnable event) {
        thread.execute(event);
    }
}
