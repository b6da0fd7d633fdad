/*
 * Shows a dialog with a specs description passed in the fragment arguments under message. The HTML
 * is parsed and turned back into a plain string, so tags are stripped and no styling is kept. An
 * OK button closes the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.qualator.axiom.R;

public class SpecsDetailsDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {
    public TextView detailsText;
    public View dialogView;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, since the AlertDialog hosts the view.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.specsdetailsdialog, null);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        dialogView.setAnimation(animation);
        dialogView.startAnimation(animation);
        builder.setView(dialogView).setPositiveButton("OK", new OkClickListener());
        detailsText = (TextView) dialogView.findViewById(R.id.specsdetails_dialog_text);
        // A missing message key gives an empty string, but getArguments itself must not be null.
        String message = Html.fromHtml(getArguments().getString("message", "")).toString();
        detailsText.setText(message);
        return builder.create();
    }
}
