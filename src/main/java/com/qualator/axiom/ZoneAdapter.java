/*
 * Lists zones in a RecyclerView, with each row showing a StringQuad's name, number, project total
 * and unit total. A row click only acts when listener is set, and that listener must be a
 * CampaignFragment. The click picks that zone's projects from the fragment's saved JSON reply,
 * appends them to its listings and installs a new CampaignAdapter. It then hides the zones layout
 * and shows the layout above it. The fragment's zones list is indexed by this adapter's positions,
 * so both lists must hold the zones in the same order.
 */
package com.qualator.axiom;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.Campaign;
import app.ui.StringQuad;

public final class ZoneAdapter extends RecyclerView.Adapter {
    /**
     * Row data by position: firstValue is the name, secondValue the number, thirdValue the project
     * total and fourthValue the unit total.
     */
    public final List<StringQuad> zones;
    /**
     * Declared as OnZoneClickListener, but a row click casts it to CampaignFragment.
     */
    public OnZoneClickListener listener;
    public final Context context;

    public ZoneAdapter(Context context, ArrayList<StringQuad> zones) {
        this.context = context;
        this.zones = zones;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        View zoneView = LayoutInflater.from(this.context).inflate(R.layout.zone_item, parent, false);
        return new ZoneViewHolder(zoneView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ZoneViewHolder holder = (ZoneViewHolder) viewHolder;
        String projects;
        String units;
        String zoneNameText = this.zones.get(position).firstValue;
        holder.zoneNameText.setText(zoneNameText);
        // A period is appended, so a secondValue of "3" shows as "3.".
        String numbering = this.zones.get(position).secondValue + ".";
        holder.numberingText.setText(numbering);
        projects = this.zones.get(position).thirdValue;
        holder.projectsText.setText(projects);
        units = this.zones.get(position).fourthValue;
        holder.unitsText.setText(units);
    }

    @Override
    public final int getItemCount() {
        return this.zones.size();
    }

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface OnZoneClickListener {
    }

    public final class ZoneViewHolder extends RecyclerView.ViewHolder {
        public final TextView zoneNameText;
        public final TextView numberingText;
        public final TextView projectsText;
        public final TextView unitsText;

        public ZoneViewHolder(View itemView) {
            super(itemView);
            this.zoneNameText = itemView.findViewById(R.id.textZoneName);
            this.numberingText = itemView.findViewById(R.id.text_numbering_zone_name);
            this.projectsText = itemView.findViewById(R.id.textTotalProjectsZ);
            this.unitsText = itemView.findViewById(R.id.textTotalUnitsZ);
            // The handler is set once per holder and reads the position at click time, so a
            // recycled row acts on the zone it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONArray projectNamesArray;
                    ZoneViewHolder holder = ZoneViewHolder.this;
                    ZoneAdapter adapter = ZoneAdapter.this;
                    if (adapter.listener != null) {
                        int position = holder.getAdapterPosition();
                        // -1 is RecyclerView's NO_POSITION, which a row has while it has no
                        // adapter position; the click is ignored then.
                        if (position != -1) {
                            CampaignFragment fragment = (CampaignFragment) adapter.listener;
                            StringQuad zone = fragment.zones.get(position);
                            try {
                                // The "project_name" key of the fragment's saved reply holds the
                                // array of all projects.
                                projectNamesArray = new JSONObject(fragment.responseJson).getJSONArray("project_name");
                                for (int i = 0; i < projectNamesArray.length(); i++) {
                                    JSONObject info = projectNamesArray.getJSONObject(i);
                                    String listingTitle = info.getString("li_title");
                                    String listingType = info.getString("li_type");
                                    String listingCategory = info.getString("li_category");
                                    String listingId = info.getString("listing_id");
                                    String listingFor = info.getString("li_for");
                                    String listingTotalUnits = info.getString("li_units");
                                    String listingTotal = info.getString("li_total");
                                    String listingCountryCode = info.getString("li_countrycode");
                                    String listingTown = info.getString("li_town");
                                    String listingCounty = info.getString("li_county");
                                    String listingLat = info.getString("li_latitude");
                                    String listingLon = info.getString("li_longtude");
                                    String listingAvail = info.getString("total_available");
                                    String listingBook = info.getString("total_bookings");
                                    String listingSold = info.getString("total_sold");
                                    String listingBlock = info.getString("total_blocked");
                                    String listingPending = info.getString("total_pending");
                                    String listingProject = info.getString("name");
                                    String listingZone = info.getString("lizone");
                                    // Only projects whose "lizone" equals the clicked zone's name
                                    // are kept.
                                    if (zone.firstValue.equals(listingZone)) {
                                        // The serial number is the list size plus one before
                                        // adding, so entries are numbered 1, 2, 3 in order.
                                        // Entries already in fragment.listings are kept, and the
                                        // numbering continues after them.
                                        fragment.listings.add(new Campaign(String.valueOf((fragment.listings.size() + 1)), listingTitle, listingType, listingCategory, listingId, listingFor, listingTotalUnits, listingTotal, listingCountryCode, listingTown, listingCounty, listingLat, listingLon, fragment.agentProfile.accessLevel, listingAvail, listingBook, listingBlock, listingSold, listingProject, listingPending));
                                    }
                                }
                                // A fresh adapter is built over the listings on every click.
                                fragment.listingAdapter = new CampaignAdapter(fragment.getContext(), fragment.listings);
                                fragment.campaignRecycler.setAdapter(fragment.listingAdapter);
                                // Listing clicks reach the fragment only when at least one listing
                                // exists.
                                if (!fragment.listings.isEmpty()) {
                                    fragment.listingAdapter.listener = fragment;
                                }
                            } catch (JSONException e2) {
                                // After a JSON failure, execution still reaches the layout switch
                                // below, leaving the listings as far as they were parsed.
                                e2.printStackTrace();
                            }
                            // Enables the CHANGING transition on the root layout, so the
                            // visibility switch below is animated.
                            fragment.rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                            fragment.zonesLayout.setVisibility(View.GONE);
                            fragment.aboveZonesLayout.setVisibility(View.VISIBLE);
                            // Sets the fragment's button state to "buttonA" through its
                            // buttonStateListener.
                            fragment.buttonStateListener.setButtonState("buttonA");
                        }
                    }
                }
            });
        }
    }
}
