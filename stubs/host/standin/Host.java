// The host's part of the stand-in setup, shared by the start and the tests: installs the key store
// stand-in, starts the stand-in backend and points the app's config address at it, delivers the
// connectivity broadcast a device sends, and runs the main looper until a reply has been handled.
package standin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private static Backend backend;

    private Host() {
    }

    /** Starts the backend once per run, with its records fresh for each caller. */
    public static Backend start() {
        AndroidKeyStoreProvider.install();
        try {
            if (backend == null) {
                backend = new Backend();
            } else {
                backend.reset();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("axiom.configUrl", backend.url() + "index.php");
        return backend;
    }

    /** The sticky broadcast by which a device tells that the network is up. */
    public static void online(Context context) {
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper for the given time, so that replies in flight are handled. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }
}
