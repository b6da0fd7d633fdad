/*
 * Fills the lead-name field on the new-client screen from a Volley string response. Each
 * agent_leads entry becomes a label of first name and phone, which is added to leadNameList and
 * mapped to its in_id in leadMap. This lets a chosen label be turned back into its id. The field
 * then gets an adapter over the list.
 */
package app.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.qualator.axiom.NewClientFragment;
import com.qualator.axiom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeadsListener implements com.android.volley.Response.Listener
{
    public final NewClientFragment screen;

    public LeadsListener(final NewClientFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String)response;
        final NewClientFragment screen = this.screen;
        ((ProgressBar)screen.rootView.findViewById(R.id.progressLoadingleadname)).setVisibility(View.GONE);
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final JSONArray jsonArray = jsonObject.getJSONArray("agent_leads");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                final String string = jsonObject2.getString("in_fname");
                final String string2 = jsonObject2.getString("in_phone");
                final String string3 = jsonObject2.getString("in_id");
                // For example, in_fname "X" with in_phone "123" gives the label "X (123)".
                final String string4 = string + " (" + string2 + ")";
                screen.leadNameList.add(string4);
                screen.leadMap.put(string4, string3);
            }
            // An adapter needs a context. After the fragment detaches, the list and map are still
            // filled, but the field is not given an adapter.
            if (screen.getContext() != null) {
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(screen.getContext(), android.R.layout.simple_list_item_1, screen.leadNameList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                screen.leadNamesField.setAdapter(adapter);
            }
        }
        catch (JSONException ex) {
            // If parsing fails partway through, the entries added so far stay in the list and map,
            // and no adapter is set.
            ex.printStackTrace();
        }
    }
}
