/*
 * Handles the Volley response listing tags for the lead being edited. It first dismisses the
 * progress dialog and hides the tags indicator, so both happen even when parsing fails. It then
 * reads the "Mytags" array inside "tags" and appends a RelatedTagItem to the owner's tagsList for
 * each entry. Afterwards it attaches the owner's tagsAdapter to the tags recycler. A JSONException
 * prints the stack trace, skips the adapter step and keeps any tags already added.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.RelatedTagItem;

public final class TagsResponseHandler implements com.android.volley.Response.Listener {
    public TagsResponseHandler(EditLeadDialogFragment editLeadDialogFragment, ProgressDialog progressDialog) {
        owner = editLeadDialogFragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        dialog.dismiss();
        owner.tagsIndicatorText.setVisibility(View.GONE);
        try {

            JSONObject obj = new JSONObject(response);
            JSONObject tag_obj = obj.getJSONObject("tags");
            JSONArray result_tags = tag_obj.getJSONArray("Mytags");
            String tagId, tagName, tagDesc, tagState, tagType, tagRelation, authorId, date, author;
            Boolean isTagged;
            // Every key read below must be present, or getString or getBoolean throws
            // JSONException and the loop stops at that entry.
            for (int i=0; i < result_tags.length(); i++){
                JSONObject ob = result_tags.getJSONObject(i);
                tagId = ob.getString("tag_id");
                tagName = ob.getString("tag_name");
                tagDesc = ob.getString("tag_description");
                tagState = ob.getString("tag_state");
                tagType = ob.getString("tag_type");
                tagRelation = ob.getString("tag_relation");
                authorId = ob.getString("author_id");
                date = ob.getString("post_date");
                author = ob.getString("author_name");
                isTagged = ob.getBoolean("isTagged");

                // Each item keeps only the tag's id, name, author name and whether the lead is
                // already tagged with it.
                owner.tagsList.add(new RelatedTagItem(tagId, tagName, author, isTagged));
            }
            owner.tagsRecycler.setAdapter(owner.tagsAdapter);
            // The owner becomes the adapter's listener only when at least one tag is in the list.
            // If the list is empty, the listener stays whatever it was.
            if(!owner.tagsList.isEmpty()){
                owner.tagsAdapter.listener = owner;
            }
            }
         catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public final EditLeadDialogFragment owner;
    public final ProgressDialog dialog;
}
