/*
 * After a new listing is sent, shows a confirmation toast and opens PriceAndTextActivity. It
 * passes the listing id from the reply, plus the unit count, the unit types text, the agent id and
 * the selected property type from the form.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.qualator.axiom.NewListing;
import com.qualator.axiom.PriceAndTextActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListingSentResponseListener implements com.android.volley.Response.Listener {
    public final NewListing listing;

    public ListingSentResponseListener(NewListing newListing) {
        this.listing = newListing;
    }

    @Override
    public final void onResponse(Object obj) {
        NewListing newListing = listing;
        // The toast appears before the reply is parsed, so it shows even when parsing fails later.
        Toast.makeText(newListing.getApplicationContext(), "Sent Successfully", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(newListing.getApplicationContext(), PriceAndTextActivity.class);
        intent.putExtra("propertyType", newListing.propertyTypeSpinner.getSelectedItem().toString());
        try {
            // A reply without listing_id throws JSONException here, so the next screen is not
            // started.
            intent.putExtra("listing_id", new JSONObject((String) obj).getString("listing_id"));
            intent.putExtra("number", newListing.totalUnitsField.getText().toString());
            intent.putExtra("description", newListing.unitTypesField.getText().toString());
            intent.putExtra("agent_id", newListing.extras.getString("agent_id"));
            intent.putExtra("projectName", newListing.propertyTypeSpinner.getSelectedItem().toString());
            newListing.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
