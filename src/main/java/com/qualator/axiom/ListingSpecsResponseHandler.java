/*
 * A Volley listener that turns a JSON body with a "specs" array into ListingSpec entries on
 * ListingSpecsActivity and then shows them through a new SpecsAdapter. It dismisses the progress
 * dialog before parsing, so the dialog closes even when parsing fails. Each element needs
 * specs_type, specs_number, specs_name, specs_detail and specs_id; a missing key throws, stops the
 * loop with the earlier entries already added, and leaves no adapter set. An entry whose type is
 * "type" also fills the activity's project fields.
 */
package com.qualator.axiom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ListingSpec;

public final class ListingSpecsResponseHandler
        implements com.android.volley.Response.Listener {

    public final ListingSpecsActivity activity;

    public ListingSpecsResponseHandler(ListingSpecsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
            Object response) {
        // The cast assumes the request delivers its body as a String.
        final String content = (String) response;
        ListingSpecsActivity outer = activity;
        outer.progressDialog.dismiss();
        try {
            JSONObject object =
                    new JSONObject(content);
            JSONArray specs =
                    object.getJSONArray("specs");
            for (int i = 0; i < specs.length(); i++) {
                JSONObject obj =
                        specs.getJSONObject(i);
                String specsType =
                        obj.getString("specs_type");
                String specsNumber =
                        obj.getString("specs_number");
                String specsName =
                        obj.getString("specs_name");
                // propertyType receives specsType, which inside this branch is always "type".
                if (specsType.equals("type")) {
                    outer.projectBrief = specsName;
                    outer.projectNumber = specsNumber;
                    outer.propertyType = specsType;
                }
                String specsDetail =
                        obj.getString("specs_detail");
                String specsId =
                        obj.getString("specs_id");
                // Numbering is one-based: index 0 becomes "1".
                String number =
                        String.valueOf(i + 1);
                ListingSpec spec =
                        new ListingSpec(
                                specsId,
                                number,
                                specsType,
                                specsName,
                                specsDetail,
                                specsNumber
                        );
                // Entries are appended; the list is not cleared first, so a second response adds
                // after the first one's entries.
                outer.specs.add(spec);
            }
            outer.adapter =
                    new SpecsAdapter(activity,
                            outer.specs);
            outer.recyclerView.setAdapter(
                    outer.adapter);
            // Assigned after setAdapter; row taps in between are ignored because the adapter
            // checks for a null listener.
            outer.adapter.listener = activity;
        } catch (JSONException e) {
            // JSON errors are only printed, and the screen keeps whatever was added before the
            // failure.
            e.printStackTrace();
        }

    }

}
