/*
 * A Volley listener for CampaignFragment that parses a body holding a "zones" array and a
 * "projects" object. It first dismisses the progress dialog, then keeps the projects object as a
 * string in the fragment's responseJson. When there are no zones it calls parseListings; otherwise
 * it appends one StringQuad per zone that contains does not find in the fragment's zones list. It
 * then shows a de-duplicated copy of that list through a new ZoneAdapter on zoneRecycler.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.StringQuad;

public final class ZonesResponseHandler
        implements com.android.volley.Response.Listener {

    public final CampaignFragment host;
    public final ProgressDialog dialog;

    public ZonesResponseHandler(
            CampaignFragment host,
            ProgressDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }


    @Override
    public final void onResponse(
            Object response) {
        String content = (String) response;
        CampaignFragment outer = host;
        ProgressDialog pd = dialog;
        pd.dismiss();
        try {
            JSONObject object =
                    new JSONObject(content);
            JSONArray zones =
                    object.getJSONArray("zones");
            // A missing "projects" key throws here, before any zone is read, and the catch below
            // ends the method.
            outer.responseJson =
                    String.valueOf(
                            object.getJSONObject("projects"));

            // With no zones the listings are parsed instead, yet the code below still runs and
            // installs an adapter over whatever the zones list already holds.
            if (zones.length() < 1) {
                CampaignFragment.parseListings(outer);
            }
            for (int i = 0; i < zones.length(); i++) {
                JSONObject obj =
                        zones.getJSONObject(i);
                String zone =
                        obj.getString("li_zonename");
                String project =
                        obj.getString("project_no");
                String units =
                        obj.getString("total_units");
                if (!outer.zones.
                        contains(zone)) {
                    outer.zones.add(
                            new StringQuad(
                                    zone,
                                    String.valueOf(i + 1),
                                    project,
                                    units
                            )
                    );
                }
            }
            // Drop duplicates while keeping the order
            Set<StringQuad> set =
                    new LinkedHashSet<>(
                            outer.zones);
            // temp is a new list, so outer.zones keeps its own entries while the adapter works on
            // the filtered copy.
            ArrayList<StringQuad> temp =
                    new ArrayList<>(set);
            outer.zoneAdapter = new
                    ZoneAdapter(
                    outer.getContext(),
                    temp
            );
            outer.zoneRecycler.
                    setAdapter(outer.zoneAdapter);
            // The listener is only attached when at least one zone is shown, so an empty list has
            // no click listener.
            if (!temp.isEmpty()) {
                outer.zoneAdapter.listener = host;
            }
        } catch (JSONException e) {
            // JSON errors are only printed; the dialog is already dismissed at this point.
            e.printStackTrace();
        }

    }

}
