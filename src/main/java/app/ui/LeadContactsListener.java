/*
 * Reacts to the reply after EditLeadDialogFragment submits lead contacts. It reloads the contacts,
 * closes the progress dialog, then reports the outcome in the duplicateText banner. On success it
 * recolours the banner and empties every row in rowIds, otherwise it lists the duplicated values,
 * and both paths scroll to the top.
 */
package app.ui;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;


import com.qualator.axiom.EditLeadDialogFragment;

/**
 * Handles the lead contacts submit reply.
 */
public final class LeadContactsListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final EditLeadDialogFragment fragment;

    public LeadContactsListener(final EditLeadDialogFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final Object o) {
        final int defaultValue = EditLeadDialogFragment.DEFAULT_VALUE;
        // loadContacts runs before the reply is parsed, so the list is refreshed even when parsing
        // fails.
        this.fragment.loadContacts();
        this.progressDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject((String) o);
            // A missing success key throws JSONException, which is only printed.
            if (jsonObject.getBoolean("success")) {
                this.fragment.duplicateText.setVisibility(View.VISIBLE);
                this.fragment.duplicateText.setTextColor(Color.parseColor("#ffffff"));
                this.fragment.duplicateText.setBackgroundColor(Color.parseColor("#006400"));
                this.fragment.duplicateText.setText("Submitted Successfully");
                // scroll back to the top
                this.fragment.contactsScrollView.fullScroll(View.FOCUS_UP);
                // clear every input row after a successful submit
                for (Integer rowId : (ArrayList<Integer>) this.fragment.rowIds) {
                    ((EditText) this.fragment.dialogView.findViewById(rowId)).setText("");
                }
            }
            else {
                // The banner is made visible before values is read, so if that key is missing the
                // banner shows with its previous text.
                this.fragment.duplicateText.setVisibility(View.VISIBLE);
                this.fragment.duplicateText.setText("Duplicate for :" + jsonObject.getString("values"));
                this.fragment.contactsScrollView.fullScroll(View.FOCUS_UP);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
