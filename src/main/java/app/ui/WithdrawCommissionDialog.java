/*
 * Builds the commission withdrawal dialog from an inflated layout that holds an entry field, a
 * withdraw button and an animation, with Back as the dialog's positive button. Tapping withdraw
 * only shows a toast.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualator.axiom.R;

public class WithdrawCommissionDialog extends androidx.appcompat.app.AppCompatDialogFragment {

    public View dialogView;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The parent is null because the AlertDialog supplies the container once setView is
        // called.
        dialogView = inflater.inflate(R.layout.commission_dialog, null);

        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.custom_anim);
        // The animation is attached and started on the inflated view before the dialog is created.
        dialogView.setAnimation(animation);
        dialogView.startAnimation(animation);

        builder.setView(dialogView).setPositiveButton("Back", new WithdrawBackClickListener());
        final EditText value = dialogView.findViewById(R.id.editwithdrawCommissionDialog);
        final Button withdrawBtn = dialogView.findViewById(R.id.btnWithdrawCommissionDialog);

        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Toast.makeText(WithdrawCommissionDialog.this.getContext(), "Not Implemented Yet", Toast.LENGTH_SHORT).show();
            }
        });

        return builder.create();
    }
}
