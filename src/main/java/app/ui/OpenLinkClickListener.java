/*
 * Opens the stored url in whatever app handles an ACTION_VIEW intent for it, starting the intent
 * from the host's activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkClickListener implements View.OnClickListener {

    public final VersionCheckListener host;

    public final String url;

    public OpenLinkClickListener(VersionCheckListener host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // lastIndexOf returns -1 for a url without a dot, and substring(-1) then throws
        // StringIndexOutOfBoundsException before the intent starts.
        String extension = url.substring(url.lastIndexOf("."));
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        host.activity.startActivity(intent);
    }
}
