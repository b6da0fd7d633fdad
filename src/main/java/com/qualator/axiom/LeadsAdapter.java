/*
 * Shows leads in a RecyclerView and filters them by the "look for" text. leads is the list on
 * screen, and allLeads is a copy taken in the constructor that every filter pass starts from.
 * LeadsFilter builds the matching subset, and publishResults rewrites leads in place. Each row has
 * four tap targets. The phone number opens a call or WhatsApp sheet, the name opens
 * EditLeadDialogFragment, the edit icon starts the LeadAnalysis activity and the message icon
 * opens FollowUpDialogFragment. All but the edit icon need the fragment field to be set, cast it
 * to LeadsFragment and show a Snackbar instead when the network is unavailable.
 */
package com.qualator.axiom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.ui.DialClickListener;
import app.ui.LeadItem;
import app.ui.NoOpClickListener;
import app.ui.NoOpClickListener2;
import ui.WhatsAppClickListener;

public final class LeadsAdapter extends RecyclerView.Adapter implements Filterable {
    public interface LeadsClickListener {

    }

    /**
     * leads shares the caller's list, while allLeads is a separate copy. Items the caller adds
     * later are never seen by the filter, and publishResults clears and refills the caller's own
     * list.
     */
    public LeadsAdapter(Context context, ArrayList<LeadItem> leads) {
        this.context = context;
        this.leads = leads;
        this.allLeads = new ArrayList<>(leads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.leads_item, parent, false);
        return new LeadsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeadItem leadItem = leads.get(position);
        // For example, number 7 is shown as "7.".
        String numbering = leadItem.number+".";
        ((LeadsViewHolder) holder).numbering.setText(numbering);
        ((LeadsViewHolder) holder).lookFor.setText(leadItem.lookFor);
        ((LeadsViewHolder) holder).contact.setText(leadItem.phone);
        ((LeadsViewHolder) holder).leadName.setText(leadItem.leadName);
        ((LeadsViewHolder) holder).state.setText(leadItem.state);
        ((LeadsViewHolder) holder).email.setText(leadItem.email);
        ((LeadsViewHolder) holder).quietDays.setText(leadItem.quietDays);
        // The state is shown lowercased and coloured by its value: "booked" black, "open" #006400,
        // "sealed" #5c3064 and "potential" #FFA500. Any other state gets no setTextColor call
        // here.
        String leadState = leadItem.state;
        String curMode = leadState.toLowerCase();
        ((LeadsViewHolder)holder).leadState.setText(curMode);

        if (leadState.toLowerCase().equals("booked")){
            ((LeadsViewHolder)holder).leadState.setTextColor(Color.BLACK);
        } else if(leadState.toLowerCase().equals("open")){
            ((LeadsViewHolder)holder).leadState.setTextColor(Color.parseColor("#006400"));
        } else if (leadState.toLowerCase().equals("sealed")) {
            ((LeadsViewHolder)holder).leadState.setTextColor(Color.parseColor("#5c3064"));
        }
        else if (leadState.toLowerCase().equals("potential")){
            ((LeadsViewHolder)holder).leadState.setTextColor(Color.parseColor("#FFA500"));
        }


    }

    @Override
    public int getItemCount() {
        return leads.size();

    }
    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes when filtering changes which lead sits at an
        // index.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only recycled for the same index.
        return position;
    }

    public final class LeadsViewHolder extends RecyclerView.ViewHolder {
        public final TextView numbering;
        public final TextView lookFor;
        public final TextView contact;
        public final TextView leadName;
        public final TextView state;
        public final TextView email;
        public final TextView quietDays;
        public final TextView leadState;

        public LeadsViewHolder(View itemView) {
            super(itemView);
            numbering = itemView.findViewById(R.id.numbering_leads);
            lookFor = itemView.findViewById(R.id.in_lookfor);
            contact = itemView.findViewById(R.id.in_contact);
            leadName = itemView.findViewById(R.id.in_fname);
            state = itemView.findViewById(R.id.in_state);
            email = itemView.findViewById(R.id.in_email);
            quietDays = itemView.findViewById(R.id.textquietdays);
            // The two icons are locals because they are only needed to attach click listeners.
            ImageView editImage = itemView.findViewById(R.id.imageEditLeads);
            ImageView messageImage = itemView.findViewById(R.id.imagemessage);
            leadState = itemView.findViewById(R.id.leadState);


            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler does nothing until the fragment field is set.
                    if (fragment != null) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            LeadsFragment leadsFragment = (LeadsFragment) fragment;
                            // The lead is read through the fragment's leadsAdapter, which is this
                            // adapter's list only when the fragment's adapter is this instance.
                            LeadItem leadItem = leadsFragment.leadsAdapter.leads.get(pos);
                            String phoneNumbers = leadItem.phone;
                            // The bottom sheet is handed to both button listeners along with the
                            // phone number.
                            final BottomSheetDialog dialog = new BottomSheetDialog(leadsFragment.getContext());
                            dialog.setContentView(R.layout.custom_social);
                            Button callButton = dialog.findViewById(R.id.btnCall);
                            Button whatsAppButton = dialog.findViewById(R.id.btnWhatsApp);
                            callButton.setOnClickListener(new DialClickListener(leadsFragment, phoneNumbers,dialog));
                            whatsAppButton.setOnClickListener(new WhatsAppClickListener(leadsFragment, phoneNumbers,dialog));
                            dialog.show();
                        }
                    }
                }
            });


            leadName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment != null) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            LeadsFragment leadsFragment = (LeadsFragment) fragment;
                            if (leadsFragment.isNetworkAvailable()) {
                                EditLeadDialogFragment importLeadsDialog;
                                // The two branches build the same bundle except for "words". While
                                // filtering it gets the current text of campaignSearchField, and
                                // otherwise it gets the literal "nope". Both branches first store
                                // the lead's campaign and message on the fragment.
                                if (leadsFragment.isFiltering){
                                    // get the searched item clicked
                                    LeadItem leadItem = leadsFragment.leadsAdapter.leads.get(pos);
                                    leadsFragment.searchQuery = leadItem.campaign;
                                    leadsFragment.defaultMessage = leadItem.message;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("lead_id", leadItem.leadId);
                                    bundle.putString("lead_name", leadItem.leadName);
                                    bundle.putString("email", leadItem.email);
                                    bundle.putString("look_for", leadItem.lookFor);
                                    bundle.putString("phone", leadItem.phone);
                                    bundle.putString("location", leadItem.location);
                                    bundle.putString("budget", leadItem.budget);
                                    bundle.putString("type", leadItem.type);
                                    bundle.putString("user_id", leadsFragment.agentProfile.userId);
                                    bundle.putString("words", leadsFragment.campaignSearchField.getText().toString());
                                    importLeadsDialog = new EditLeadDialogFragment();
                                    importLeadsDialog.setArguments(bundle);
                                }
                                else{
                                    LeadItem leadItem = leadsFragment.leadsAdapter.leads.get(pos);
                                    String data = leadItem.leadId;
                                    leadsFragment.searchQuery = leadItem.campaign;
                                    leadsFragment.defaultMessage = leadItem.message;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("lead_id", data);
                                    bundle.putString("lead_name", leadItem.leadName);
                                    bundle.putString("email", leadItem.email);
                                    bundle.putString("look_for", leadItem.lookFor);
                                    bundle.putString("phone", leadItem.phone);
                                    bundle.putString("location", leadItem.location);
                                    bundle.putString("budget", leadItem.budget);
                                    bundle.putString("type", leadItem.type);
                                    bundle.putString("user_id", leadsFragment.agentProfile.userId);
                                    bundle.putString("words", "nope");
                                    importLeadsDialog = new EditLeadDialogFragment();
                                    importLeadsDialog.setArguments(bundle);
                                }
                                // SET TARGET FRAGMENT TO GET RESULTS BACK
                                importLeadsDialog.setTargetFragment(leadsFragment, 1);
                                // The dialog is shown through the agentProfile activity's fragment
                                // manager under the tag "c".
                                importLeadsDialog.show(leadsFragment.agentProfile.getSupportFragmentManager(), "c");
                            } else {
                                // Without a network connection, a long Snackbar on the swipe
                                // refresh layout offers an OK action instead of the dialog.
                                Snackbar snackbar = Snackbar.make((SwipeRefreshLayout) leadsFragment.rootView.findViewById(R.id.swiperefreshlayout),"Make sure you have internet connection", Snackbar.LENGTH_LONG);
                                snackbar.setAction("OK", new NoOpClickListener());
                                snackbar.setActionTextColor(leadsFragment.getResources().getColor(android.R.color.holo_red_light));
                                snackbar.show();
                            }
                        }
                    }
                }
            });



            // The lead's match against the listings opens in LeadAnalysis.
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other handlers, this one doesn't need the fragment. It reads from
                    // this adapter's leads and starts the activity with the adapter's context.
                    int pos = getAdapterPosition();
                    if (pos != -1) {
                        LeadItem leadItem = leads.get(pos);
                        Intent analysis = new Intent(context, LeadAnalysis.class);
                        analysis.putExtra("lead_id", leadItem.leadId);
                        analysis.putExtra("lead_name", leadItem.leadName);
                        context.startActivity(analysis);
                    }
                }
            });

            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (fragment != null) {
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            LeadsFragment leadsFragment = (LeadsFragment) fragment;
                            // Follow-up only opens when a network connection is available.
                            if(leadsFragment.isNetworkAvailable()){
                                LeadItem leadItem = leadsFragment.leadsAdapter.leads.get(pos);
                                Bundle bundle = new Bundle();
                                bundle.putString("lead_id", leadItem.leadId);
                                bundle.putString("listing_id", leadItem.listingId);
                                bundle.putString("name", leadItem.leadName);
                                bundle.putString("state", leadItem.state);
                                bundle.putString("phone", leadItem.email);

                                FollowUpDialogFragment followUpDialogFragment = new FollowUpDialogFragment();
                                followUpDialogFragment.setArguments(bundle);
                                // The dialog receives the lead's id, listing id, name and state,
                                // plus the value stored under "phone".
                                followUpDialogFragment.show(leadsFragment.agentProfile.getSupportFragmentManager(), "new follow_up");

                            }
                            else {
                                Snackbar snackbar = Snackbar.make((SwipeRefreshLayout) leadsFragment.rootView.findViewById(R.id.swiperefreshlayout), "Make Sure You Have Internet Connection", Snackbar.LENGTH_LONG);
                                snackbar.setAction("OK", new NoOpClickListener2());
                                snackbar.setActionTextColor(leadsFragment.getResources().getColor(android.R.color.holo_red_light));
                                snackbar.show();
                            }
                        }
                    }

                }
            });

        }
    }

    /**
     * Used for inflating rows and for starting LeadAnalysis.
     */
    public final Context context;
    /**
     * Not final, because setLeads can replace it. The filter instead changes its contents in
     * place.
     */
    public ArrayList<LeadItem> leads;
    /**
     * The fixed source for every filter pass, taken once in the constructor.
     */
    public final ArrayList<LeadItem> allLeads;
    /**
     * Set by the owner, and it must be a LeadsFragment for the click handlers' casts to succeed.
     */
    public LeadsClickListener fragment;
    public final LeadsFilter filter = new LeadsFilter();


    /**
     * allLeads is not touched here, so later filtering still draws from the constructor's copy and
     * not from filteredList.
     */
    public void setLeads(ArrayList<LeadItem> filteredList) {
        leads = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final class LeadsFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<LeadItem> filteredList = new ArrayList<>();
            // A null or empty constraint returns every lead from allLeads.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allLeads);
            } else {
                // The pattern is lowercased and trimmed, so "  Plot " becomes "plot" and matches a
                // lookFor of "Plot near road".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (LeadItem item : allLeads) {
                    if (item.lookFor.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread. The visible list is cleared and refilled rather than
            // replaced, so any other holder of the same list object sees the filtered contents.
            leads.clear();
            leads.addAll((ArrayList<LeadItem>) results.values);
            notifyDataSetChanged();
        }
    };
}
