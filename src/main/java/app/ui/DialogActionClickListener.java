/*
 * Click handler for LeadsFragment whose behaviour is fixed by the action code given at
 * construction. Action 0 builds and shows a dialog: it stores the dialog's views in the fragment,
 * resets the fragment's tag state and sends a request whose response goes to
 * SpinnerResponseListener. Actions 1 to 3 rebuild leads, searchLeads and filterResults from
 * stateLeads and searchResults, then drop entries with status predicates. Any other code restores
 * the unfiltered lists. Each filter starts again from stateLeads, so filters replace one another
 * rather than stack.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.R;

import app.context.ApiConfig;

import java.util.ArrayList;

public final class DialogActionClickListener implements View.OnClickListener
{
    private final LeadsFragment fragment;
    /**
     * Set once per listener: 0 opens the dialog, 1, 2 and 3 apply a status filter, and any other
     * value clears the filters.
     */
    private final int action;

    public DialogActionClickListener(final LeadsFragment fragment, final int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        switch (action)
        {
            case 0:
                {
                    // The dialog is built against the fragment's context, so this action needs the
                    // fragment to be attached when clicked.
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(this.fragment.getContext());

                    final View dialogView =
                            this.fragment.getLayoutInflater().inflate(R.layout.dialog_alert, null);

                    // The dialog's views are stored on the fragment, where the listeners created
                    // below, which are given only the fragment, can reach them.
                    this.fragment.filterLayout = dialogView
                            .findViewById(R.id.linear_relation_top);

                    this.fragment.tagInputLayout = dialogView
                            .findViewById(R.id.linear_relation);

                    this.fragment.statusDropdown = dialogView
                            .findViewById(R.id.spinner_tag_type);

                    this.fragment.sortDropdown = dialogView
                            .findViewById(R.id.spinner_tag_relation);

                    this.fragment.tagSearchBox = dialogView
                            .findViewById(R.id.edt_tag_name);

                    this.fragment.inputField = dialogView
                            .findViewById(R.id.edt_tag_description);

                    // Reset To Defaults
                    this.fragment.leadCount = 0;
                    // Opening the dialog sets leadCount to 0 and maxLeads to 100 and replaces both
                    // lists with new empty ones, so nothing from an earlier dialog carries over.
                    this.fragment.maxLeads = 100;
                    this.fragment.selectedFilters = new ArrayList<>();
                    this.fragment.tagIds = new ArrayList<>();

                    // Attach Dialog View To Alert!
                    builder.setView(dialogView);
                    builder.setCancelable(true);

                    // Final
                    final AlertDialog dialog =  builder.create();

                    // One Button variable is reused for the dismiss, add-row and submit buttons;
                    // each gets its listener before the variable moves on.
                    Button button = dialogView
                            .findViewById(R.id.dialog_dismiss);

                    // Dialog Utilities
                    button.setOnClickListener(new DismissOnClickListener(dialog));

                    button = dialogView
                            .findViewById(R.id.dialog_add_row);

                    button.setOnClickListener(new AddRelationClickListener(this.fragment));

                    button = dialogView
                            .findViewById(R.id.dialog_submit);

                    button.setOnClickListener(new AddTagClickListener(this.fragment, dialog));

                    // Dropdown Data & Adapter
                    final String[] statusTypes = new String[] { "PRIVATE", "PUBLIC" };

                    // Position 0 of the status dropdown is "PRIVATE" and position 1 is "PUBLIC",
                    // following the array order.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this.fragment.getContext(),
                            android.R.layout.simple_list_item_1, statusTypes);

                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // Dropdown Data Link
                    this.fragment.statusDropdown.setAdapter(arrayAdapter);

                    // The request is queued while the dialog is still being built; success goes to
                    // SpinnerResponseListener and failure to ForwardErrorListener2, both given the
                    // fragment.
                    Request jsonRequest = new ForwardRequest(this.fragment,
                            (ApiConfig.baseUrl + "check_right.php"), new SpinnerResponseListener(this.fragment), new ForwardErrorListener2(this.fragment));

                    // The first argument is Volley's initial timeout in milliseconds, here 0, used
                    // with the library's default retry count and backoff multiplier.
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    this.fragment.requestQueue.add(jsonRequest);

                    // Mutable Reference Data
                    final LinearLayout linearLayout = this.fragment.tagInputLayout;

                    // tagInputLayout was assigned from this dialog's view above, so the listener
                    // receives the new dialog's layout.
                    this.fragment.sortDropdown.setOnItemClickListener(new ItemTypeToggleListener(this.fragment, linearLayout));

                    // Show Alert!
                    dialog.show();
                }
                break;
            case 1:
                // List.removeIf exists only from API 24 (Build.VERSION_CODES.N), so on older
                // devices this action and those below leave the lists unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // Both lists are cleared and refilled from stateLeads, so the predicate always
                    // runs on the full set and not on an earlier filter's output. Example: if
                    // stateLeads holds 10 leads, leads holds those same 10 again before removeIf
                    // drops any.
                    this.fragment.leads.clear();
                    this.fragment.searchLeads.clear();
                    this.fragment.searchLeads.addAll(this.fragment.stateLeads);
                    this.fragment.leads.addAll(this.fragment.stateLeads);
                    // filterResults is cleared first, so each click fills it from searchResults
                    // once.
                    this.fragment.filterResults.clear();
                    this.fragment.filterResults.addAll(this.fragment.searchResults);

                    // removeIf drops every element for which the predicate returns true. Here
                    // leads uses StatusFilterPredicate and filterResults uses LeadStatusFilter,
                    // each built with 2.
                    this.fragment.leads.removeIf(new StatusFilterPredicate(2));
                    this.fragment.filterResults.removeIf(new LeadStatusFilter(2));

                    // searchLeads is left as the unfiltered copy; only leads and filterResults are
                    // narrowed before the adapter is told to redraw.
                    this.fragment.leadsAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    this.fragment.leads.clear();
                    this.fragment.searchLeads.clear();
                    this.fragment.searchLeads.addAll(this.fragment.stateLeads);
                    this.fragment.leads.addAll(this.fragment.stateLeads);
                    this.fragment.filterResults.clear();
                    this.fragment.filterResults.addAll(this.fragment.searchResults);

                    // Same rebuild as action 1, but both predicates are built with 0.
                    this.fragment.leads.removeIf(new StatusFilterPredicate(0));
                    this.fragment.filterResults.removeIf(new LeadStatusFilter(0));

                    this.fragment.leadsAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    this.fragment.leads.clear();
                    this.fragment.searchLeads.clear();
                    this.fragment.searchLeads.addAll(this.fragment.stateLeads);
                    this.fragment.leads.addAll(this.fragment.stateLeads);
                    this.fragment.filterResults.clear();
                    this.fragment.filterResults.addAll(this.fragment.searchResults);

                    // For code 3 the two predicate classes are applied the other way round:
                    // LeadStatusFilter on leads and StatusFilterPredicate on filterResults.
                    this.fragment.leads.removeIf(new LeadStatusFilter(3));
                    this.fragment.filterResults.removeIf(new StatusFilterPredicate(3));

                    this.fragment.leadsAdapter.notifyDataSetChanged();
                }
                break;
            // Any action outside 0 to 3 rebuilds the lists the same way but removes nothing, so
            // leads again matches stateLeads.
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    // DISABLE ALL FILTERS!!
                    this.fragment.leads.clear();
                    this.fragment.searchLeads.clear();
                    this.fragment.searchLeads.addAll(this.fragment.stateLeads);
                    this.fragment.leads.addAll(this.fragment.stateLeads);
                    this.fragment.filterResults.clear();
                    this.fragment.filterResults.addAll(this.fragment.searchResults);

                    this.fragment.leadsAdapter.notifyDataSetChanged();
                }
        }
    }
}
