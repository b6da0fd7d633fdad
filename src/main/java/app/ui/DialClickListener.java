/*
 * Opens the phone dialer with the given number filled in, then closes the bottom sheet the tap
 * came from.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qualator.axiom.LeadsFragment;

public final class DialClickListener implements View.OnClickListener {
    public final LeadsFragment fragment;
    public final String phoneNumber;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public DialClickListener(LeadsFragment fragment, String phoneNumber, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // The DIAL action only fills in the number and the user still places the call, so no call
        // permission is involved.
        Intent callIntent = new Intent("android.intent.action.DIAL");
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(callIntent);
        // The sheet is dismissed after the dialer is launched, so it is gone when the user
        // returns.
        bottomSheet.dismiss();
    }
}
