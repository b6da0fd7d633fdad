/*
 * Keeps the approvals details screen's actionState in step with the spinner. Each selection stores
 * the chosen item's text, and losing the selection leaves the last value in place.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public final ApprovalsDetails details;

    public ApprovalSpinnerListener(final ApprovalsDetails details) {
        this.details = details;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long id) {
        // The cast expects String items in the spinner's adapter; any other item type throws
        // ClassCastException.
        this.details.actionState = (String)adapterView.getItemAtPosition(n);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
