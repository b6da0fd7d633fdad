// The host's part of the stand-in setup, shared by the start and the tests: installs the key store
// stand-in and the manifest's content providers, starts the stand-in backend and points the app's config address at it, delivers the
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
        installProviders();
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
        // a device keeps its public folders, such as Download, on its external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        return backend;
    }

    /**
     * Creates the content providers that the manifest declares, as a device does when the app's
     * process starts (Robolectric creates none of them by itself).
     */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            // Robolectric gives each test a new files folder, but FileProvider keeps the roots of
            // the first one in a static cache: a device starts with it empty.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                org.robolectric.Robolectric.buildContentProvider(
                        (Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the activity as a device does: its screen is drawn before the backend's replies arrive. */
    public static <T extends android.app.Activity> T launch(Class<T> activity, Intent intent) {
        return open(activity, intent).get();
    }

    /** As launch, and hands back the controller that moves the activity through its lifecycle. */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(
            Class<T> activity, Intent intent) {
        backend.hold(true);
        try {
            return org.robolectric.Robolectric.buildActivity(activity, intent).setup();
        } finally {
            backend.hold(false);
        }
    }

    /** The sticky broadcast by which a device tells that the network is up. */
    public static void online(Context context) {
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The sticky broadcast by which a device tells that the network is gone. */
    public static void offline(Context context) {
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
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

    /** The texts of the shown views under the view, in layout order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Draws the view's frames for the given time, as a display does, so that its view animations
     * run to their end: Robolectric's window has no surface and draws none itself.
     */
    public static void frames(android.view.View view, long millis) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        try {
            java.lang.reflect.Field attachInfo = android.view.View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(view);
            java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            for (long end = android.os.SystemClock.uptimeMillis() + millis; android.os.SystemClock.uptimeMillis() < end; ) {
                drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
                view.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Acts with the backend's replies held, closes the screen before they arrive, then lets them
     * arrive; gives the number of toasts that they showed.
     */
    public static int toastsAfterClosing(Runnable act, Runnable close) {
        backend.hold(true);
        act.run();
        close.run();
        idleFor(100);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        backend.hold(false);
        idleFor(500);
        return org.robolectric.shadows.ShadowToast.shownToastCount() - toasts;
    }

    /**
     * Lets the replies still on their way arrive and be handled before a test ends, so that none
     * reaches the main looper while the next test sets up.
     */
    public static void settle() {
        backend.hold(false);
        for (int i = 0; i < 2; i++) {
            idleUntil(() -> !backend.busy());
            idleFor(150);
        }
    }

    /** Runs the main looper for the given time, so that replies in flight are handled. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }
}
