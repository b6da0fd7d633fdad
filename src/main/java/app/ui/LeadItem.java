package app.ui;

import java.util.Comparator;

/**
 * One lead row; leadStatus and status are the names under which the filters read the state, name
 * the one under which the search reads the lead's name, and lookFor what the lead asked for.
 */
public class LeadItem {
    public final String number, leadId, campaign, phone, leadName, state, listingId, email, location, budget, type, quietDays, message;
    public final String leadStatus, status, name, lookFor;

    public LeadItem(String number, String leadId, String campaign, String phone, String leadName, String state, String listingId,
                    String email, String location, String budget, String type, String quietDays, String message) {
        this.number = number;
        this.leadId = leadId;
        this.campaign = campaign;
        this.phone = phone;
        // The fields are final, so each alias always equals its source value.
        this.leadName = name = leadName;
        this.state = leadStatus = status = state;
        this.listingId = listingId;
        this.email = email;
        this.location = location;
        this.budget = budget;
        this.type = type;
        this.quietDays = quietDays;
        this.message = lookFor = message;
    }

    /** Orders leads by name. */
    public static class ItemNameComparator implements Comparator<LeadItem> {
        @Override
        public int compare(LeadItem a, LeadItem b) {
            // The order ignores case. A null leadName on either side throws NullPointerException
            // and aborts the sort.
            return a.leadName.compareToIgnoreCase(b.leadName);
        }
    }
}
