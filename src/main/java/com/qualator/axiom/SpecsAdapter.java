/*
 * Shows listing specs as expandable rows with number, type, name and spec number, plus a details
 * panel that only the selected row can open. A row tap first reports to SpecsListener.onItemClick,
 * then updates selectedPosition and expanded and rebinds every row. onBindViewHolder then opens
 * the details of the selected row while expanded and closes any other row that shows them. Icon
 * taps go to onIconClick without changing the selection. The constructor takes a
 * ListingSpecsActivity but stores it as a plain Context.
 */
package com.qualator.axiom;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.ListingSpec;

public final class SpecsAdapter
        extends RecyclerView.Adapter {

    public interface SpecsListener {
        void onItemClick(int position);

        void onIconClick(int position);
    }

    public final Context context;
    public final ArrayList<ListingSpec> items;
    public SpecsListener listener;
    /**
     * -1 means no row is selected; no position matches it, so every row starts collapsed.
     */
    public int selectedPosition = -1;
    /**
     * Whether the selected row shows its details: a tap on another row expands it, a tap on the
     * same row flips it.
     */
    public boolean expanded = false;

    public SpecsAdapter(
            ListingSpecsActivity context,
            ArrayList<ListingSpec> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =
                inflater.inflate(
                        R.layout.listing_specs_item, parent, false);
        return new SpecsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecsViewHolder vh =
                (SpecsViewHolder) holder;
        ListingSpec item =
                items.get(position);

        // Toggle the details of the tapped row
        if (selectedPosition == position || vh.detailsLayout.getVisibility() == View.VISIBLE) {
            // The tap sets the state, so a rebind keeps it, and any other row that shows its
            // details, opened before or recycled, closes.
            if (selectedPosition == position && expanded) {
                // getLayoutTransition returns null unless the root layout has a transition, for
                // example from animateLayoutChanges in the XML, so this line needs one; enabling
                // CHANGING animates the height change.
                vh.rootLayout.getLayoutTransition().
                        enableTransitionType(LayoutTransition.CHANGING);
                vh.detailsLayout.setVisibility(View.VISIBLE);
                vh.detailsView.setText(item.detail);
                vh.typeView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_expand_less_white_24dp, 0
                );
            } else {
                vh.rootLayout.getLayoutTransition().
                        enableTransitionType(LayoutTransition.CHANGING);
                vh.detailsLayout.setVisibility(View.GONE);
                // The text is cleared when closing, so a collapsed row holds no details.
                vh.detailsView.setText("");
                vh.typeView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_expand_more_black_24dp, 0
                );
            }
        }

        String number = item.
                number;
        String type = item.
                type;
        String projectBrief = item.
                name;
        // propertyType actually holds the spec number, which is shown in specNumberView.
        String propertyType = item.
                specsNumber;
        String level = item.level;

        vh.numberingView.setText(number);
        vh.typeView.setText(type);
        vh.nameView.setText(projectBrief);
        vh.specNumberView.setText(propertyType);
        // Levels "0" and "1" hide the icon; other levels leave it as inflated, and a null level
        // throws here.
        if (level.equals("0") || level.equals("1")) {
            vh.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class SpecsViewHolder
            extends RecyclerView.ViewHolder {

        public final TextView numberingView;
        public final TextView typeView;
        public final TextView nameView;
        public final TextView specNumberView;
        public final ImageView iconView;
        public final LinearLayout rootLayout;
        public final LinearLayout detailsLayout;
        public final TextView detailsView;

        public SpecsViewHolder(View itemView) {
            super(itemView);

            numberingView = itemView.findViewById(R.id.numbering_listingSpecs);
            typeView = itemView.findViewById(R.id.specs_type);
            nameView = itemView.findViewById(R.id.specs_name);
            specNumberView = itemView.findViewById(R.id.specs_number);
            iconView = itemView.findViewById(R.id.imageIcon_listingSpecs);
            detailsView = itemView.findViewById(R.id.textMoreDetailsListingSpecsItem);
            detailsLayout = itemView.findViewById(R.id.layoutListingSpecItem);
            rootLayout = itemView.findViewById(R.id.rootlayoutlistingSpecsItem);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                            // selectedPosition is set after the listener call, then the full
                            // rebind shows the tapped row's new state.
                            expanded = position != selectedPosition || !expanded;
                            // Worked through from the start state (-1, false): tapping row 2 gives
                            // expanded true and opens row 2; tapping row 2 again flips it to false
                            // and closes it; tapping row 5 next opens row 5, and the rebind closes
                            // row 2 because its details are visible and it is no longer selected.
                            selectedPosition = position;
                            // Every row is rebound, not just the tapped one, so a row that was
                            // open elsewhere gets closed.
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The icon has its own click handler, so a tap on the icon does not
                            // reach the row handler and leaves the selection unchanged.
                            listener.onIconClick(position);
                        }
                    }
                }
            });
        }
    }

}
