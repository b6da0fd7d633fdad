/*
 * Builds an ACTION_DIAL intent from the shown number and starts it from the follow-up fragment, so
 * the dialer opens prefilled without placing a call.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.qualator.axiom.FollowUpFragment;

/**
 * Opens the dialer on the number that the TextView shows.
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final FollowUpFragment fragment;
    public final TextView phoneView;

    public PhoneClickListener(FollowUpFragment fragment, TextView phoneView) {
        this.fragment = fragment;
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View v) {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        // Read on each click, so later text changes are dialed; trim keeps surrounding spaces out
        // of the tel URI.
        dial.setData(Uri.parse("tel:" + phoneView.getText().toString().trim()));
        fragment.startActivity(dial);
    }
}
