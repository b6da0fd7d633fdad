/*
 * On click, builds the lead file URL from the server URL and the item's file name, then picks a
 * MIME type. It queues the file with the system DownloadManager and stores both the target File
 * and the returned download id on the fragment.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.context.ApiConfig;
import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpItem;

import java.io.File;

public final class FileDownloadClickListener implements View.OnClickListener {
 public final FollowUpFragment fragment;
    public final FollowUpItem item;

    public FileDownloadClickListener(FollowUpFragment fragment_, FollowUpItem item_) {
        fragment = fragment_;
        item = item_;
    }

    @Override
    public void onClick(View v) {
             /*on press, download the lead file*/
        final String url = ApiConfig.serverUrl
                + "/lead_files/"+ item.fileName;
       // The type comes from the fragment's listingId, not from the item's file name. For example,
       // ".png" has no "pdf", so it gives "image/png" once every dot is removed.
       String type = null;
        if (fragment.listingId.contains("pdf")) {
            type = "application/pdf";
        }
        if (!fragment.listingId.contains("pdf")) {
            type = "image/" + fragment.listingId.replace(".", "");
        }


        Toast.makeText(fragment.getContext(), "Downloading", Toast.LENGTH_SHORT).show();

        // The URL itself is used as a child path under the app's external files directory.
        File direct = new File(fragment.getContext().getExternalFilesDir(null), url);

    fragment.downloadFile =direct;

        // Builder calls run in order, so the later notification setting and
        // setDestinationInExternalPublicDir replace the earlier ones. The file lands in the public
        // Downloads folder. Its title and file name drop the first 36 characters of the URL.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(url.substring(36)).setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE).setDestinationUri(Uri.fromFile(fragment.downloadFile))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(36))

                .setMimeType(type)
                .setAllowedOverMetered(true);
        DownloadManager dm = (DownloadManager) fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue returns the id DownloadManager gives this download, and it is kept on the
        // fragment.
        fragment.downloadId= dm.enqueue(request);
    }
}
