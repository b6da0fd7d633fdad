/*
 * When clicked, opens the listing's location in a map app through a geo: intent built from the
 * activity's coordinates and title.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MapClickListener implements View.OnClickListener {
    public final ListingInfoListener holder;

    public MapClickListener(ListingInfoListener listingInfoListener) {
        this.holder = listingInfoListener;
    }

    @Override
    public void onClick(View view) {
        ListingInfoListener listingInfoListener = this.holder;
        // The coordinates and title are read at click time; for example, 24.8, 67.0 and "Tower"
        // give "geo:24.8,67.0,?q=24.8,67.0(Tower)".
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:" + listingInfoListener.activity.latitude + "," + listingInfoListener.activity.longitude + ",?q=" + listingInfoListener.activity.latitude + "," + listingInfoListener.activity.longitude + "(" + listingInfoListener.activity.listingTitle + ")"));
        listingInfoListener.activity.startActivity(intent);
    }
}
