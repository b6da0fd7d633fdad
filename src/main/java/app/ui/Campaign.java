package app.ui;

import java.util.Comparator;

/**
 * A campaign on the leads tab, or a listing (project) on the listing tab. Campaign lists fill only
 * the first five values. The other names are those under which some screens read the same value.
 */
public class Campaign {
    public final String number, title, type, category, listingId, forType, unitTypes, totalUnits, countryCode, town, county,
            latitude, longitude, editable, totalAvailable, totalBooked, totalBlocked, totalSold, createdBy, totalPending;
    public final String name, leadsNo, kind, listingType, campaignType;

    public Campaign(String number, String title, String type, String category, String listingId, String forType,
                    String unitTypes, String totalUnits, String countryCode, String town, String county, String latitude,
                    String longitude, String editable, String totalAvailable, String totalBooked, String totalBlocked,
                    String totalSold, String createdBy, String totalPending) {
        this.number = number;
        this.title = name = title;
        // leadsNo, kind and listingType all take the type argument, so sorting by leads parses
        // whatever type holds.
        this.type = leadsNo = kind = listingType = type;
        this.category = category;
        // campaignType takes the listingId argument, not type.
        this.listingId = campaignType = listingId;
        this.forType = forType;
        this.unitTypes = unitTypes;
        this.totalUnits = totalUnits;
        this.countryCode = countryCode;
        this.town = town;
        this.county = county;
        this.latitude = latitude;
        this.longitude = longitude;
        this.editable = editable;
        this.totalAvailable = totalAvailable;
        this.totalBooked = totalBooked;
        this.totalBlocked = totalBlocked;
        this.totalSold = totalSold;
        this.createdBy = createdBy;
        this.totalPending = totalPending;
    }

    /** Orders campaigns by their number of leads. */
    public static class OrderComparator implements Comparator<Campaign> {
        @Override
        public int compare(Campaign a, Campaign b) {
            // Parsing happens on every compare, and a null or non-numeric leadsNo throws
            // NumberFormatException and aborts the sort. Numbers order numerically: "9" comes
            // before "12", unlike a string compare.
            return Integer.compare(Integer.parseInt(a.leadsNo), Integer.parseInt(b.leadsNo));
        }
    }
}
