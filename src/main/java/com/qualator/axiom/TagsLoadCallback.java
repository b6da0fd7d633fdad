/*
 * Fills the host LeadsFragment's leadTags list from a tags response and puts the fragment's
 * existing tags adapter back on the tags recycler. The given progress dialog is dismissed first,
 * and each tag becomes a StringTriple of id, name and lead count.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.StringTriple;

public final class TagsLoadCallback implements com.android.volley.Response.Listener {
    public final com.qualator.axiom.LeadsFragment host;
    public final ProgressDialog dialog;

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        dialog.dismiss();
        com.qualator.axiom.LeadsFragment fragment = this.host;
        // Cleared before parsing, so a malformed response leaves no tags in the list.
        fragment.leadTags.clear();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray tagsArray = json.getJSONArray("tags");
            for (int index = 0; index < tagsArray.length(); index++) {
                JSONObject tag = tagsArray.getJSONObject(index);
                String tagName = tag.getString("tag_name");
                String leads = tag.getString("leads");
                String tagId = tag.getString("tag_id");
                // The argument order differs from the order the values are read in: id first, then
                // name, then leads.
                StringTriple tagItem = new StringTriple(tagId, tagName, leads);
                fragment.leadTags.add(tagItem);
            }
            fragment.leadTagsRecycler.setAdapter(fragment.tagsAdapter);
            if (!fragment.leadTags.isEmpty()) {
                // The fragment receives tag clicks only when at least one tag was read.
                fragment.tagsAdapter.listener = fragment;
            }
            try {
                fragment.tagsAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TagsLoadCallback(com.qualator.axiom.LeadsFragment host, ProgressDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
