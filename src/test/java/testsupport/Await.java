package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/** Waits for work on other threads, running the main looper meanwhile; captures System.out. */
public final class Await {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static {
        final PrintStream real = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public synchronized void write(int b) {
                real.write(b);
                out.write(b);
            }
        }, true));
    }

    private Await() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Everything printed to System.out since this class was loaded (the native stand-in's lines too). */
    public static String printed() {
        synchronized (out) {
            return out.toString();
        }
    }
}
