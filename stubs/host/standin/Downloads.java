// The host's download service. Robolectric's DownloadManager only records each request; this one
// also fetches it over HTTP to its destination, as a device's service does, answers a query with
// the columns that the app reads, and broadcasts ACTION_DOWNLOAD_COMPLETE once it is done.
package standin;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(DownloadManager.class)
public class Downloads extends ShadowDownloadManager {
    /** A device's download ids count from 1. */
    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, DownloadManager.Request> requests = new ConcurrentHashMap<>();
    /** The media type of each finished download. */
    private static final Map<Long, String> types = new ConcurrentHashMap<>();

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = ids.incrementAndGet();
        requests.put(id, request);
        ShadowRequest shadow = Shadow.extract(request);
        shadow.setId(id);
        // The status stays pending until the transfer ends and then jumps to its final value here,
        // whereas a device's service reports STATUS_RUNNING while the transfer is under way.
        shadow.setStatus(DownloadManager.STATUS_PENDING);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = DownloadManager.STATUS_FAILED;
            String type = shadow.getMimeType() == null ? null : shadow.getMimeType().toString();
            try {
                URLConnection connection = new URL(shadow.getUri().toString()).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    File file = new File(shadow.getDestination().getPath());
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), in.readAllBytes());
                }
                type = type == null ? connection.getContentType() : type;
                status = DownloadManager.STATUS_SUCCESSFUL;
            } catch (IOException e) {
                // a failed download is reported as such
            }
            int done = status;
            String media = type;
            main.post(() -> {
                shadow.setStatus(done);
                if (media != null) {
                    types.put(id, media);
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            });
        }).start();
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        // Only these six columns exist, fewer than the platform's cursor has, so asking for any
        // other column by name finds none.
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_TITLE});
        // A query without ids gives an empty cursor here, whereas the platform's DownloadManager
        // then lists every download; status filters are ignored as well.
        long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
        for (long id : ids == null ? new long[0] : ids) {
            DownloadManager.Request request = getRequest(id);
            if (request != null) {
                ShadowRequest shadow = Shadow.extract(request);
                boolean done = shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL;
                cursor.addRow(new Object[]{id, shadow.getStatus(), shadow.getUri().toString(),
                        done ? shadow.getDestination().toString() : null, types.get(id), String.valueOf(shadow.getTitle())});
            }
        }
        return cursor;
    }

    @Override
    public DownloadManager.Request getRequest(long id) {
        return requests.get(id);
    }
}
