/*
 * RecyclerView adapter that shows Campaign items as rows of the listingleaditem layout: the item
 * number followed by a period, then title, type and category. The category text gets its own
 * colour and rounded background for "active" and "closed" in any letter case. A row tap is passed
 * to the listener, cast to LeadsFragment, as onCampaignClick with the adapter position.
 */
package com.qualator.axiom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.Campaign;

public final class ListingLeadAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference, so changes to the caller's list appear here after a notify call.
     */
    public ArrayList<Campaign> items;
    /**
     * Stays null until the caller sets it; while it is null, row taps are ignored.
     */
    public OnListingClickListener listener;

    public ListingLeadAdapter(Context context, ArrayList<Campaign> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listingleaditem, parent, false);
        return new ListingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListingViewHolder vh = (ListingViewHolder) holder;
        Campaign item = items.get(position);
        // For example, number "3" is displayed as "3.".
        vh.numberView.setText(item.number + ".");
        vh.titleView.setText(item.title);
        vh.typeView.setText(item.type);
        vh.categoryView.setText(item.category);
        // Lower-casing makes "Active" and "ACTIVE" match. Any other category leaves the view's
        // colour and background as they already were.
        String validationString = item.category.toLowerCase();
        if (validationString.equals("active")) {
            vh.categoryView.setTextColor(Color.parseColor("#32CD32"));
            vh.categoryView.setBackgroundResource(R.drawable.rounded_bg_active);
        } else if (validationString.equals("closed")) {
            vh.categoryView.setTextColor(Color.parseColor("#9E093B"));
            vh.categoryView.setBackgroundResource(R.drawable.rounded_bg_closed);
        }
    }

    // Click listener interface
    public interface OnListingClickListener {
    }

    // ViewHolder
    public final class ListingViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView, titleView, typeView, categoryView;

        public ListingViewHolder( View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.numbering_listingleadsitem);
            titleView = itemView.findViewById(R.id.textlistingleadsitem_title);
            typeView = itemView.findViewById(R.id.textlistingleadsitem_type);
            categoryView = itemView.findViewById(R.id.text_listingleadsitem_category);

            // Clicks go to the listener only when one is set and the holder still has an adapter
            // position. The listener is cast to LeadsFragment, so any other listener type
            // will throw.
            itemView.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // -1 means the holder has no adapter position
                        if (position != -1) {
                            ((LeadsFragment) listener).onCampaignClick(position);
                        }
                    }
                }
            });
        }
    }
}
