/*
 * Tests LeadItem objects. The index given at construction picks a keyword, the item's status is
 * lower-cased and searched for it, and the result is inverted.
 */
package app.ui;

import com.qualator.axiom.LeadsFragment;

import java.util.function.Predicate;

// Accepts leads whose status does not contain the keyword chosen by the index.
public final class LeadStatusFilter implements Predicate
{
    public final int status;

    public LeadStatusFilter(int type)
    {
        status = type;
    }

    @Override
    public final boolean test(Object object)
    {
        LeadItem item = (LeadItem) object;
        LeadsFragment current = LeadsFragment.current;
        boolean contains;
        switch (status) {
            // For example index 0 with status "Booked Viewing" finds "booked" and returns false.
            // Indexes 0 to 4 pick the listed keyword, and any other value, negatives included,
            // picks "sealed". The status must be non-null.
            case 0: contains = item.status.toLowerCase().contains("booked");   break;
            case 1: contains = item.status.toLowerCase().contains("meeting");  break;
            case 2: contains = item.status.toLowerCase().contains("waiting");  break;
            case 3: contains = item.status.toLowerCase().contains("potential"); break;
            case 4: contains = item.status.toLowerCase().contains("open");     break;
            default: contains = item.status.toLowerCase().contains("sealed");  break;
        }
        return !contains;
    }
}
