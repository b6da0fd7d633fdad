/*
 * Handles MainActivity's version check reply. The progress dialog is dismissed first. When the
 * JSON's success is false, a bottom sheet shows the installed appVersion beside the server's
 * version_no, and the second line gets an OpenLinkClickListener built with the server's link. When
 * success is true, nothing else happens.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualator.axiom.MainActivity;
import com.qualator.axiom.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckListener implements com.android.volley.Response.Listener {

    public final MainActivity activity;

    public VersionCheckListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String)response;
        final MainActivity activity = this.activity;
        // Dismissed before parsing, so the dialog closes even when the body is not valid JSON.
        activity.mProgressDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // getBoolean accepts a boolean or the strings "true" and "false". A missing or other
            // value throws, the catch only logs it, and no sheet appears.
            if (!jsonObject.getBoolean("success")) {
                // The link and version_no are read only on this branch; if either is missing,
                // getString throws and the sheet is never shown.
                final String string = jsonObject.getString("link");
                final String string2 = jsonObject.getString("version_no");
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                final View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.version_bottom_sheet, null);
                ((TextView)inflate.findViewById(R.id.txt_older_version)).setText("You have an older version \nVersion No:" + activity.appVersion);
                ((TextView)inflate.findViewById(R.id.txt_download_latest_version)).setText("Download Latest Version\nVersion No:" + string2);
                inflate.findViewById(R.id.txt_download_latest_version).setOnClickListener(new OpenLinkClickListener(this, string));
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
