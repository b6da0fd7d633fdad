/*
 * Shows SalesItem units as cards whose background color follows the item's stage, and routes taps
 * to the listener, which must be a SalesFragment. Tapping the unit name or type calls
 * onUnitClicked with the row position, and tapping the card opens a ClientPaymentsDialog for the
 * unit unless its stage is "7". Binding reads the adapter's own list, while a card tap reads the
 * fragment's listingItems at the same position, so both lists must hold the same items in the same
 * order.
 */
package com.qualator.axiom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ClientPaymentsDialog;
import app.ui.SalesItem;

public final class SalesAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<SalesItem> items;
    /**
     * Null until the owner sets it, and all three tap handlers do nothing while it is null; any
     * implementation other than SalesFragment throws ClassCastException on a tap.
     */
    public OnSaleClickListener listener;

    public final class SalesViewHolder extends RecyclerView.ViewHolder {
        public final TextView unitTypeView;
        public final TextView unitNameView;
        public final CardView cardView;
        
        public SalesViewHolder(View itemView) {
            super(itemView);
            this.unitNameView = itemView.findViewById(R.id.textUnitName_ItemSale);
            this.unitTypeView = itemView.findViewById(R.id.textUnitType);
            this.cardView = itemView.findViewById(R.id.cardView_ItemSales);
            
            final TextView unitNameView = this.unitNameView;
            // The name and type texts share one action, so a tap on either reports the same
            // position.
            unitNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // getAdapterPosition() yields -1 when the holder no longer maps to a position, so clicks
                        // during a layout change are ignored.
                        int index = getAdapterPosition();
                        if (listener != null && index != -1) {
                            ((SalesFragment) listener).onUnitClicked(index);
                        }
                    }
                });

            final TextView unitTypeView = this.unitTypeView;
            unitTypeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        int index = getAdapterPosition();
                        if (listener != null && index != -1) {
                            ((SalesFragment) listener).onUnitClicked(index);
                        }
                    }
                });

            final CardView cardView = this.cardView;
            cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        int index = getAdapterPosition();
                        if (listener != null && index != -1) {
                            SalesFragment fragment = (SalesFragment) listener;
                            // The item comes from fragment.listingItems, not this adapter's list,
                            // looked up by adapter position.
                            SalesItem item = (SalesItem) fragment.listingItems.get(index);
                            String stage = item.stage;
                            // stage 7 entries are greyed out and open no dialog
                            boolean isGray = stage.equals("7");
                            if (!isGray) {
                                // The dialog gets the unit id, hs value and client name from the
                                // item, and the fragment's own agent_id argument as user_id.
                                Bundle args = new Bundle();
                                args.putString("unit_id", item.unitId);
                                args.putString("hs_value", item.hsValue);
                                args.putString("client_name", item.clientName);
                                args.putString("user_id", fragment.args.getString("agent_id"));
                                ClientPaymentsDialog dialog = new ClientPaymentsDialog();
                                dialog.setArguments(args);
                                String tag = "clients dialog";
                                // getActivity() must be non-null here, so the fragment has to be
                                // attached when the card is tapped.
                                dialog.show(fragment.getActivity().getSupportFragmentManager(), tag);
                            }
                        }
                    }
                });
        }
    }

    public SalesAdapter(Context context, List<SalesItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SalesViewHolder holder2 = (SalesViewHolder) holder;
        // Stage is matched as exact text: "1" uses #4CAF50, "2" and "3" the int -65536, "4"
        // #FFC107, "5" and "8" #000000, "6" #9C27B0 and "7" #808080; any other value leaves the
        // card's background as it was.
        String stage = items.get(position).stage;
        boolean isRed = stage.equals("1");
        CardView cardView;
        if (isRed) {
            cardView = holder2.cardView;
            int green = Color.parseColor("#4CAF50");
            cardView.setCardBackgroundColor(green);
        } else {
            boolean isGreen = stage.equals("2");
            boolean isBlue = stage.equals("3");
            int red = -65536;
            if (isGreen || isBlue) {
                cardView = holder2.cardView;
                cardView.setCardBackgroundColor(red);
            } else {
                boolean isYellow = stage.equals("4");
                if (isYellow) {
                    cardView = holder2.cardView;
                    int yellow = Color.parseColor("#FFC107");
                    cardView.setCardBackgroundColor(yellow);
                } else {
                    boolean isWhite = stage.equals("5");
                    boolean isPurple = stage.equals("8");
                    if (!isWhite && !isPurple) {
                        boolean isBrown = stage.equals("6");
                        if (isBrown) {
                            cardView = holder2.cardView;
                            int purple = Color.parseColor("#9C27B0");
                            cardView.setCardBackgroundColor(purple);
                        } else {
                            boolean isGray = stage.equals("7");
                            if (isGray) {
                                // Only this branch sets text colors; rows of other stages leave
                                // their text colors as they are.
                                cardView = holder2.cardView;
                                int gray = Color.parseColor("#808080");
                                cardView.setCardBackgroundColor(gray);
                                TextView unitNameText = holder2.unitNameView;
                                int light = Color.parseColor("#808080");
                                unitNameText.setTextColor(light);
                                TextView unitTypeText = holder2.unitTypeView;
                                int dark = Color.parseColor("#808080");
                                unitTypeText.setTextColor(dark);
                            }
                        }
                    } else {
                        cardView = holder2.cardView;
                        int black = Color.parseColor("#000000");
                        cardView.setCardBackgroundColor(black);
                    }
                }
            }
        }
        String unitName = items.get(position).unitName;
        TextView unitNameText = holder2.unitNameView;
        unitNameText.setText(unitName);
        // The unit type is wrapped in brackets, so "Villa" shows as "[Villa]".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(items.get(position).unitType);
        sb.append("]");
        String textContent = sb.toString();
        TextView unitTypeText = holder2.unitTypeView;
        unitTypeText.setText(textContent);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.item_sales, parent, false);
        return new SalesViewHolder(itemView);
    }

    public interface OnSaleClickListener {
        void onUnitClicked(int position);
    }
}
