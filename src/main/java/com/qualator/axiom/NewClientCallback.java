/*
 * Handles the string reply to saving a new client. It parses the JSON, submits the client's
 * contacts under the returned client_id, and stores the reply and client name in the "client_info"
 * preferences. It then notifies the fragment's listener and switches the sales-process tabs to the
 * third tab.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewClientCallback implements com.android.volley.Response.Listener {
    public final NewClientFragment fragment;
    public final ProgressDialog dialog;

    public NewClientCallback(NewClientFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        // The progress dialog closes before parsing, so it is gone even when the reply is not
        // valid JSON.
        dialog.dismiss();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // If the reply has no client_id, this line throws, so nothing is saved and the "Client
            // Not Saved" toast appears instead.
            NewClientFragment.submitContacts(fragment, jsonObject.getString("client_id"));
            TextView debugText = fragment.rootView.findViewById(R.id.textdebugNewclient);
            debugText.setText(jsonObject.toString());
            SharedPreferences sp = fragment.getActivity().getSharedPreferences("client_info", 0);
            SharedPreferences.Editor sped = sp.edit();
            sped.putString("info", jsonObject.toString());
            sped.putString("client_name", jsonObject.getString("client_name"));
            // commit() writes the preferences before it returns, so the stored name is in place
            // before the tab switch.
            sped.commit();
            // The listener is told of the save once the reply names the new client.
            fragment.listener.onAction();
            ((TabLayout) fragment.getActivity().findViewById(R.id.tab_layout_SalesProcess)).getTabAt(2).select();
        } catch (JSONException e) {
            e.printStackTrace();
            // The context is checked because the fragment may have been detached by the time the
            // reply arrives.
            if (fragment.getContext() != null) {
                android.widget.Toast.makeText(fragment.getContext(), "Client Not Saved", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
