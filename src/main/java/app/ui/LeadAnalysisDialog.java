/*
 * Builds a dialog that shows a lead's score breakdown. Lead details come from the fragment
 * arguments, and each missing key reads as an empty string. The eleven bars and thirteen texts are
 * looked up before a request to leadDetailsAnalytics.php is queued, so AnalysisResponseListener
 * can fill the ten category rows when the reply arrives. The overall total is shown straight from
 * the "total" argument and is not taken from the reply.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualator.axiom.R;

import app.context.ApiConfig;

public class LeadAnalysisDialog extends androidx.appcompat.app.AppCompatDialogFragment
{
    public View dialogView;
    /**
     * Ten category bars plus totalBar. AnalysisResponseListener fills the category bars, and
     * totalBar is set only here.
     */
    public ProgressBar typeBar,budgetBar,locationBar,roomsBar,sizeBar,parkingBar,securityBar,amenityBar, readinessBar, paymentBar,totalBar;
    public TextView typeText,budgetText,locationText,roomsText,sizeText,parkingText,securityText,amenityText,readinessText, paymentText,totalText, titleText, nameText;
    public com.android.volley.RequestQueue requestQueue;
    /**
     * Set before the request is created, and LeadRequest receives this dialog.
     */
    public String leadId, total, leadName, listingId;

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        dialogView = inflater.inflate(R.layout.leadbroaderanalysisdialog, null);
        builder.setView(dialogView)
                .setPositiveButton("OK", new OkClickListener());

        // getArguments must not be null, since the reads below dereference the bundle.
        Bundle bundle = getArguments();

        leadId = bundle.getString("lead_id", "");
        total = bundle.getString("total", "");
        leadName = bundle.getString("lead_name", "");
        listingId = bundle.getString("listing_id", "");

        typeBar = dialogView.findViewById(R.id.progressType);
        budgetBar = dialogView.findViewById(R.id.progressBudget);
        locationBar = dialogView.findViewById(R.id.progressLocation);
        roomsBar = dialogView.findViewById(R.id.progressRooms);
        sizeBar = dialogView.findViewById(R.id.progressSize);
        parkingBar = dialogView.findViewById(R.id.progressParking);
        securityBar = dialogView.findViewById(R.id.progressSecurity);
        amenityBar = dialogView.findViewById(R.id.progressAmenity);
        readinessBar = dialogView.findViewById(R.id.progressReadiness);
        paymentBar = dialogView.findViewById(R.id.progressPayplan);
        totalBar = dialogView.findViewById(R.id.prog);

        typeText = dialogView.findViewById(R.id.textType);
        budgetText = dialogView.findViewById(R.id.textBudget);
        locationText = dialogView.findViewById(R.id.textLocation);
        roomsText = dialogView.findViewById(R.id.textRooms);
        sizeText = dialogView.findViewById(R.id.textSize);
        parkingText = dialogView.findViewById(R.id.textParking);
        securityText = dialogView.findViewById(R.id.textSecurity);
        amenityText = dialogView.findViewById(R.id.textAmenity);
        readinessText = dialogView.findViewById(R.id.textReadiness);
        paymentText = dialogView.findViewById(R.id.textPayplan);
        totalText = dialogView.findViewById(R.id.leadtotaldialog);
        titleText = dialogView.findViewById(R.id.txttitleleadanalysis);
        nameText = dialogView.findViewById(R.id.txtnameleadanalysisdialog);

        // Each dialog creation makes a new queue, and the analytics request below is its only
        // request.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

        String title = bundle.getString("title", "");
        titleText.setText(title);
        nameText.setText(leadName);

        // Queued after every widget field is assigned; the reply is delivered later on the main
        // thread, after the dialog is returned.
        LeadRequest updateRequest = new LeadRequest(this,
                ApiConfig.BASE_URL + "leadDetailsAnalytics.php",
                new AnalysisResponseListener(this),
                new NoOpErrorListener6()
        );

        requestQueue.add(updateRequest);

        // For example a total of "72" sets totalBar to 72 and the text to "72%". A non-numeric
        // total leaves the bar at its layout value, but the text still gets the % suffix.
        try {
            int progress = Integer.parseInt(total);
            totalBar.setProgress(progress);
        } catch (NumberFormatException e) {
            // Leave the bar unchanged when total is not a number
        }
        totalText.setText(total+"%");

        Dialog dialog = builder.create();
        return dialog;
    }
}
