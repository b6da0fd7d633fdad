/*
 * Reacts to the server's reply after a client edit. A true success flag hides the progress text,
 * tells the callback the edit is done and closes the dialog; a false flag leaves the dialog open
 * with a retry message.
 */
package app.ui;

import android.view.View;
import android.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the update reply for the edit-client dialog; the raw reply is also shown as a toast.
 */
public final class ClientUpdateListener implements com.android.volley.Response.Listener {
    public final EditClientDialog owner;
    public final AlertDialog dialog;

    public ClientUpdateListener(EditClientDialog editClientDialog, AlertDialog alertDialog) {
        this.owner = editClientDialog;
        this.dialog = alertDialog;
    }

    @Override
    public final void onResponse(Object obj) {
        EditClientDialog editClientDialog = owner;
        try {
            Toast.makeText(editClientDialog.getContext(), (String) obj, Toast.LENGTH_SHORT).show();
            // A reply that is not JSON or has no success key throws JSONException here, after the
            // toast, so the dialog stays open and its text is unchanged.
            if (new JSONObject((String) obj).getBoolean("success")) {
                editClientDialog.updatingText.setVisibility(View.GONE);
                editClientDialog.callback.onEditClientFinished();
                dialog.dismiss();
                return;
            }
            editClientDialog.updatingText.setText("Something Went Wrong, Try Again");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
