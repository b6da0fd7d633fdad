/*
 * Picks one status keyword by index: 0 booked, 1 meeting, 2 waiting, 3 potential, 4 open, and any
 * other value sealed. test lowercases the lead's status before matching. Used with removeIf, it
 * keeps only the leads that contain the keyword.
 */
package app.ui;

import java.util.function.Predicate;

// Matches leads whose status does not contain the chosen keyword.
public final class StatusFilterPredicate implements Predicate<LeadItem> {
    public final int status;

    public StatusFilterPredicate(int i) {
        this.status = i;
    }

    @Override
    public final boolean test(LeadItem leadItem) {
        boolean contains;
        switch (this.status) {
            case 0:
                contains = leadItem.leadStatus.toLowerCase().contains("booked");
                break;
            case 1:
                contains = leadItem.leadStatus.toLowerCase().contains("meeting");
                break;
            case 2:
                contains = leadItem.leadStatus.toLowerCase().contains("waiting");
                break;
            case 3:
                contains = leadItem.leadStatus.toLowerCase().contains("potential");
                break;
            case 4:
                contains = leadItem.leadStatus.toLowerCase().contains("open");
                break;
            default:
                contains = leadItem.leadStatus.toLowerCase().contains("sealed");
                break;
        }
        // For example, the status "Open House" with index 4 lowercases to "open house", which
        // contains "open", so test returns false and removeIf keeps the lead.
        return !contains;
    }
}
