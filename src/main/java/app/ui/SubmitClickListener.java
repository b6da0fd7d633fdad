/*
 * Submits the clients chosen on the existing-client screen. It checks the comma-ended name text in
 * clientsField, stores the id text from debugText as JSON in the "client_info" preferences, queues
 * a ClientDiscountRequest with the selected ids, and moves the sales tabs to the third tab. Empty
 * name text or empty id text produces a toast instead.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.qualator.axiom.ClientNameCallback;
import com.qualator.axiom.ExistingClientFragment;
import com.qualator.axiom.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {
    public final ExistingClientFragment screen;

    public SubmitClickListener(ExistingClientFragment screen) {
        this.screen = screen;
    }



    @Override
    public final void onClick(View view) {


        // clientIds is cleared here, but debugText still shows the earlier list, so the ids sent
        // below come from that text.
        screen.clientIds.clear();

        String names = screen.clientsField.getText().toString();
        if (names != null && names.length() > 0) {
            // Removes the final character, expected to be a trailing comma: "Ann,Bob," becomes
            // "Ann,Bob".
            names = names.substring(0, names.length() - 1);
            String[] list = names.split(","); // split string into tokens

            SharedPreferences preferences = screen.getActivity().getSharedPreferences("client_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                // The JSON stores the whole debugText string, brackets included, under client_id,
                // for example {"client_id":"[12, 15]"}.
                jsonObject.put("client_id", screen.debugText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

             if (!screen.debugText.getText().toString().isEmpty()) {

                String rawSelection = screen.debugText.getText().toString();
                // Strips the list's brackets, so "[12, 15]" becomes "12, 15" and splits into "12"
                // and " 15", the second token keeping its leading space.
                rawSelection = rawSelection.substring(1, rawSelection.length() - 1); // remove []
                String[] selection = rawSelection.split(",");

                ClientDiscountRequest clientRequest = new ClientDiscountRequest(
                        screen,
                        screen.setClientUrl,
                        new ClientNameCallback(screen),
                        new ClientDiscountErrorListener(screen),
                        selection);

                screen.secondRequestQueue.add(clientRequest);



                // The preference is written after the request is queued; apply saves it
                // asynchronously.
                editor.putString("info", jsonObject.toString());
                editor.apply();

                TabLayout tabs = screen.getActivity().findViewById(R.id.tab_layout_SalesProcess);
                // Tab indexes count from zero, so index 2 selects the third tab.
                tabs.getTabAt(2).select();

            } else {


                Toast.makeText(screen.getContext(), "Enter existing client or Add a new one", Toast.LENGTH_LONG).show();
            }
        } else {
            // With no context, for example a detached fragment, the method returns without a
            // toast.
            if (screen.getContext() == null) return;
            Toast.makeText(screen.getContext(), "Please Select At least One", Toast.LENGTH_SHORT).show();
        }

    }

}
