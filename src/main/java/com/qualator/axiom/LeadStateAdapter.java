/*
 * Lists lead states in a RecyclerView, each row showing a state name and its lead count. A row
 * click casts the listener to LeadsFragment and shows that fragment's progress dialog. It reports
 * "buttonR" to the fragment's actionListener and shows the chip bar while hiding the filter
 * button. It then queues a StateRequest to get_leads_with_state.php for the clicked state, with
 * LeadsLoadCallback handling success and StateErrorListener handling errors. The click reads the
 * state from the fragment's states list, so that list must hold the same items in the same order
 * as this adapter's states.
 */
package com.qualator.axiom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.context.ApiConfig;
import app.ui.KeyValuePair;
import app.ui.StateErrorListener;
import app.ui.StateRequest;

public final class LeadStateAdapter extends RecyclerView.Adapter {
    public interface LeadStateClickListener {
    }

    /**
     * The list is held by reference, not copied.
     */
    public LeadStateAdapter(Context context, ArrayList<KeyValuePair> data) {
        this.context = context;
        this.states = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_lead_state, parent, false);
        return new LeadStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final KeyValuePair stateItem = this.states.get(position);
        final String stateName = stateItem.key;
        ((LeadStateViewHolder)holder).stateName.setText(stateName);
        // For example, value "4" is shown as "4 lead(s)".
        final String leadNo = stateItem.value + " lead(s)";
        ((LeadStateViewHolder)holder).leadsNo.setText(leadNo);


    }

    @Override
    public int getItemCount() {

        return states.size();
    }

    @Override
    public long getItemId(int position) {

        // The item id is just the position, so it follows the row's index rather than the state it
        // shows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type, so a recycled holder is only
        // reused for the same position.
        return position;
    }

    public final class LeadStateViewHolder extends RecyclerView.ViewHolder {
        public final TextView stateName;
        public final TextView leadsNo;


        public LeadStateViewHolder(View itemView) {
            super(itemView);

            stateName = itemView.findViewById(R.id.text_state_name);
            leadsNo = itemView.findViewById(R.id.text_leads_no);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is ignored when no listener is set or the holder has no valid
                    // position (-1).
                    if (listener != null) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            LeadsFragment leads = (LeadsFragment) listener;

                            // The fragment is flagged as retrieving and the progress dialog is
                            // shown before the request is queued.
                            leads.isRetrieving = true;
                            leads.progressDialog.setTitle("Retrieving data");
                            leads.progressDialog.setMessage("Please Wait");
                            leads.progressDialog.setCancelable(true);
                            leads.progressDialog.show();
                            leads.actionListener.onButtonAction("buttonR");
                            KeyValuePair stateItem = leads.states.get(pos);
                            String leadState = stateItem.key;
                            leads.chipScrollView.setVisibility(View.VISIBLE);
                            leads.filterOptionsButton.setVisibility(View.GONE);
                            String get_leads_state_Url = ApiConfig.BASE_URL + "get_leads_with_state.php";
                            //create new request to php

                            com.android.volley.Request leadsRequest = new StateRequest(leads, get_leads_state_Url,
                                    new LeadsLoadCallback(leads),
                                    new StateErrorListener(leads), leadState);
                            // The retry policy sets an initial timeout of 0 ms and keeps Volley's
                            // default retry count and backoff multiplier.
                            leadsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            leads.requestQueue.add(leadsRequest);
                        }
                    }
                }
            });
        }
    }
    /**
     * It must be a LeadsFragment whenever it is non-null, because the click handler casts it to
     * that type.
     */
    public LeadStateAdapter.LeadStateClickListener listener;
    public final Context context;
    public final ArrayList<KeyValuePair> states;

}
