/*
 * Turns the agent-clients reply into autocomplete choices for ExistingClientFragment. Each client
 * becomes a "name (phone)" label, which is added to owner.clientNames and mapped to its client id
 * in owner.clientIdMap. A comma-separated MultiAutoCompleteTextView then offers those labels, and
 * the map lets the fragment turn a chosen label back into an id.
 */
package app.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.qualator.axiom.ExistingClientFragment;
import com.qualator.axiom.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientsLoadListener implements com.android.volley.Response.Listener {
    public final ExistingClientFragment owner;
    public ClientsLoadListener(ExistingClientFragment ownr) {
        owner = ownr;
    }

    @Override
    public void onResponse(Object response) {

        String jsonResponse = (String) response;

        // The loading indicator is hidden first, so it disappears even if the JSON cannot be
        // parsed.
        owner.rootView.findViewById(R.id.progressLoading).setVisibility(View.GONE);

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);

            JSONArray arr = jsonObject.getJSONArray("agent_clients");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject clients = arr.getJSONObject(i);
                String name = clients.getString("client_name");
                String phone = clients.getString("client_phone");
                String clientId = clients.getString("client_id");
                // For example, name "Ann" and phone "0700" give the label "Ann (0700)". Two
                // clients with the same label both appear in the list, but the map keeps only the
                // later client's id.
                String clientName = name + " (" + phone + ")";

                owner.clientIdMap.put(clientName, clientId);
                owner.clientNames.add(clientName);
            }

            // With no context the fragment is detached, so the labels are collected but no adapter
            // is attached.
            if (owner.getContext() != null) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_list_item_1, owner.clientNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.clientsField.setAdapter(dataAdapter);
                // The comma tokenizer lets several clients be typed into one field, each label
                // completed separately.
                owner.clientsField.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
