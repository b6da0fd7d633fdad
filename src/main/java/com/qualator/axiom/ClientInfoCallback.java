package com.qualator.axiom;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as the new-client callback, but the response arrives from the multipart upload as the
 * raw network response, whose body is the JSON reply.
 */
public final class ClientInfoCallback implements com.android.volley.Response.Listener {
    public final NewClientFragment fragment;
    public final ProgressDialog dialog;

    public ClientInfoCallback(NewClientFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject response = client(result);
        fragment.listener.onAction();
        TextView debugText = fragment.rootView.findViewById(R.id.textdebugNewclient);
        debugText.setText(response.toString());
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("client_info", 0);
        SharedPreferences.Editor sped = sp.edit();
        sped.putString("info", response.toString());
        // A missing client_name or client_id skips contact submission, yet "info" is still saved
        // and the tab still switches.
        try {
            sped.putString("client_name", response.getString("client_name"));
            NewClientFragment.submitContacts(fragment, response.getString("client_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() writes in the background, unlike the commit() used by the other client
        // callbacks.
        sped.apply();
        TabLayout tabLayout = fragment.getActivity().findViewById(R.id.tab_layout_SalesProcess);
        tabLayout.getTabAt(2).select();
        // The dialog closes only at the end, so an exception above leaves it showing.
        dialog.dismiss();
    }

    /** The saved client from the upload's reply; an empty object if the body is not JSON. */
    private static JSONObject client(Object result) {
        try {
            return new JSONObject(new String(((com.android.volley.NetworkResponse) result).data));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
