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

/**
 * Adapter for lead states; tapping a state loads the leads in that state.
 */
public final class LeadStateAdapter extends RecyclerView.d_2 {
    public interface LeadStateClickListener {
    }

    public LeadStateAdapter(Context context, ArrayList<KeyValuePair> data) {
        this.context = context;
        this.states = data;

    }

    @Override
    public RecyclerView.a0_2 f(RecyclerView parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_lead_state, parent, false);
        return new LeadStateViewHolder(view);
    }

    @Override
    public void e(RecyclerView.a0_2 holder, int position) {
        final KeyValuePair stateItem = this.states.get(position);
        final String stateName = stateItem.key;
        ((LeadStateViewHolder)holder).stateName.setText(stateName);
        // For example, a value of 3 shows "3 lead(s)".
        final String leadNo = stateItem.value + " lead(s)";
        ((LeadStateViewHolder)holder).leadsNo.setText(leadNo);


    }

    @Override
    public int a() {

        return states.size();
    }

    @Override
    public long b(int position) {

        return position;
    }

    @Override
    public int c(int position) {

        return position;
    }

    public final class LeadStateViewHolder extends RecyclerView.a0_2 {
        public final TextView stateName;
        public final TextView leadsNo;


        public LeadStateViewHolder(View itemView) {
            super(itemView);

            stateName = itemView.findViewById(R.id.text_state_name);
            leadsNo = itemView.findViewById(R.id.text_leads_no);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = c();
                        if (pos != -1) {
                            // The listener must be the LeadsFragment, or this cast throws
                            // ClassCastException.
                            LeadsFragment leads = (LeadsFragment) listener;

                            // The retrieving flag and the progress dialog are set before the
                            // request is sent; the callbacks are expected to clear them.
                            leads.isRetrieving = true;
                            leads.progressDialog.setTitle("Retrieving data");
                            leads.progressDialog.setMessage("Please Wait");
                            leads.progressDialog.setCancelable(true);
                            leads.progressDialog.show();
                            leads.actionListener.onAction("buttonR");
                            // The state is read from the fragment's states list, which is assumed
                            // to match this adapter's list.
                            KeyValuePair stateItem = leads.states.get(pos);
                            String leadState = stateItem.key;
                            leads.chipScrollView.setVisibility(View.VISIBLE);
                            leads.filterOptionsButton.setVisibility(View.GONE);
                            String get_leads_state_Url = ApiConfig.BASE_URL + "get_leads_with_state.php";
                            //create new request to php

                            c2.o_2 leadsRequest = new StateRequest(leads, get_leads_state_Url,
                                    new LeadsLoadCallback(leads),
                                    new StateErrorListener(leads), leadState);
                            // The retry policy is created with 0; it is assigned before the
                            // request is queued.
                            leadsRequest.k = new c2.f_2(0);
                            leads.requestQueue.a(leadsRequest);
                        }
                    }
                }
            });
        }
    }
    public LeadStateAdapter.LeadStateClickListener listener;
    public final Context context;
    public final ArrayList<KeyValuePair> states;

}
