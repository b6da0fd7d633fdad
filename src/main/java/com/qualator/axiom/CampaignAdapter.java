/*
 * Shows a list of campaigns in a RecyclerView, one row per Campaign, with its number, type, name,
 * lead count and five unit totals. onCreateViewHolder inflates campaign_item and wraps it in a
 * CampaignViewHolder, which looks up each child view once. onBindViewHolder then fills those views
 * from the Campaign at the same index of the campaigns list. Clicks on a row and on its edit icon
 * are reported, as adapter positions, through the public listener field. That field is assigned
 * after construction, and until then every click is ignored.
 */
package com.qualator.axiom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.Campaign;

public final class CampaignAdapter extends RecyclerView.Adapter {
    /**
     * Both callbacks receive an adapter position, so the receiver can use it as an index into
     * campaigns.
     */
    public interface CampaignClickListener {
        void onCampaignClick(int position);
        void onEditClick(int position);
    }

    /**
     * The caller's list is stored itself, not a copy, so the caller must call the notify methods
     * after changing it for rows to refresh.
     */
    public CampaignAdapter(Context ctx, ArrayList<Campaign> list){
        context = ctx;
        campaigns = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.campaign_item, parent, false);
        return new CampaignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // getItemCount returns campaigns.size(), so position is always between 0 and size
            // minus one here.
            Campaign item = this.campaigns.get(position);
            // For example, number 3 is shown as "3.".
            String numbering = item.number + ".";
            ((CampaignViewHolder)holder).numbering.setText(numbering);
            ((CampaignViewHolder) holder).type.setText(item.type);
            String type = item.kind;
            if (type.toLowerCase().contains("land")) {

            } else if (type.toLowerCase().contains("apartme")) {

            }

            ((CampaignViewHolder) holder).name.setText(item.name);
            ((CampaignViewHolder) holder).leadsNo.setText(item.leadsNo);
            // Each total gets a short prefix written as shown, for example totalAvailable 12 gives
            // "Av: 12" and totalBooked 4 gives "Bo :4".
            String t_avail = "Av: "+ item.totalAvailable;
            ((CampaignViewHolder) holder).totalAvailable.setText(t_avail);
            String t_booked = "Bo :" + item.totalBooked;
            ((CampaignViewHolder)holder).totalBooked.setText(t_booked);
            String t_sold = "So: " + item.totalSold;
            ((CampaignViewHolder)holder).totalSold.setText(t_sold);
            String t_blocked = "Bl :" +item.totalBlocked;
            ((CampaignViewHolder)holder).totalBlocked.setText(t_blocked);
            String t_pending = "Pe :"+ item.totalPending;
            ((CampaignViewHolder)holder).totalPending.setText(t_pending);
            String editable = item.editable;

                // For "0" or "1" the edit icon is set to GONE; for any other value this method
                // makes no visibility call at all.
                if (editable.equals("0") || editable.equals("1")){
                    ((CampaignViewHolder)holder).editImage.setVisibility(View.GONE);}



    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    /**
     * The child views are resolved once per holder, so binding a recycled holder only sets text
     * and never searches the layout again.
     */
    public final class CampaignViewHolder extends RecyclerView.ViewHolder {
            public final TextView numbering;
            public final TextView type;
            public final TextView name;
            public final TextView leadsNo;
            public final ImageView editImage;
            public final TextView totalAvailable;
            public final TextView totalBooked;
            public final TextView totalSold;
            public final TextView totalBlocked;
            public final TextView totalPending;

            public CampaignViewHolder(View view) {
                super(view);
                this.numbering = view.findViewById(R.id.numbering_campaign);
                this.type = view.findViewById(R.id.textcamp_type);
                this.name = view.findViewById(R.id.textcamp_name);
                this.leadsNo = view.findViewById(R.id.text_leads_no);
                this.editImage = view.findViewById(R.id.imgEditListings);
                this.totalAvailable = view.findViewById(R.id.textTotalAvailableUnitsC);
                this.totalBooked = view.findViewById(R.id.textTotalBookedUnitsC);
                this.totalSold = view.findViewById(R.id.textTotalSoldUnitsC);
                this.totalBlocked = view.findViewById(R.id.textTotalBlockedUnitsC);
                this.totalPending = view.findViewById(R.id.textTotalPendingUnitsC);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // getAdapterPosition() returns -1 while the holder has no valid adapter position, for
                            // example during removal, and such clicks are ignored.
                            int pos = getAdapterPosition();
                            if (pos != -1) {
                                listener.onCampaignClick(pos);
                            }
                        }
                    }
                });
                // The edit icon has its own handler, so its clicks report onEditClick, not
                // onCampaignClick.
                editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            int pos = getAdapterPosition();
                            if (pos != -1) {
                                listener.onEditClick(pos);
                            }
                        }
                    }
                });


            }
        }

        /**
         * Used only to get a LayoutInflater for new rows.
         */
        public final Context context;
        public final ArrayList<Campaign> campaigns;
        /**
         * Null until the owner assigns it, and both click handlers check it before using it.
         */
        public CampaignAdapter.CampaignClickListener listener;


}
