/*
 * Shows an edit form for one spec, filled from the fragment arguments, with update and delete
 * actions that each queue a request to the API base URL on a queue owned by this dialog. The
 * hosting context must implement SpecDialogListener, which is checked on attach and dropped on
 * detach. onCreateDialog builds the views and stores them and the arguments in fields, and the
 * request and callback objects are given the dialog itself.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.context.ApiConfig;
import app.ui.SpecDeleteErrorListener;
import app.ui.SpecEditErrorListener;
import app.ui.SpecDeleteRequest;
import app.ui.SpecsUpdateRequest;

public class SpecEditDialog extends androidx.appcompat.app.AppCompatDialogFragment {
    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public EditText briefInput;
    public EditText numberInput;
    public EditText detailsInput;
    public CardView deleteCard;
    public Button updateButton;
    /**
     * Created anew on each onCreateDialog call from the fragment's context.
     */
    public com.android.volley.RequestQueue requestQueue;
    public SpecDialogListener listener;
    public View dialogView;
    /**
     * Holds getArguments(); onCreateDialog dereferences it, so the dialog must be created with
     * arguments set.
     */
    public Bundle arguments;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and its inflater come from getActivity(), so the fragment must be attached when the
        // dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int layoutId = R.layout.speceditdialog;
        // Inflated with a null parent because the AlertDialog hosts the view.
        dialogView = inflater.inflate(layoutId, null);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        dialogView.setAnimation(animation);
        dialogView.startAnimation(animation);
        final CancelClickListener cancelListener = new CancelClickListener();
        AlertDialog.Builder dialogBuilder = builder.setView(dialogView);
        String cancelLabel = "CANCEL";
        // Cancel is the only button set on the builder; update and delete are views inside the
        // layout.
        dialogBuilder.setNegativeButton(cancelLabel, cancelListener);
        titleView = dialogView.findViewById(R.id.textSpecEditDialogTitle);
        briefInput = dialogView.findViewById(R.id.editBriefSpecEditDialog);
        numberInput = dialogView.findViewById(R.id.editNumberSpecEditDialog);
        detailsInput = dialogView.findViewById(R.id.editDetailsSpecEditDialog);
        deleteCard = dialogView.findViewById(R.id.btnDeleteSpecDialog);
        updateButton = dialogView.findViewById(R.id.btnUpdateSpecDialog);
        Context context = getContext();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        Bundle args = getArguments();
        arguments = args;
        // Each field falls back to an empty string when its key is absent, so a missing
        // specs_number leaves the number box empty.
        String type = args.getString("specs_type", "");
        titleView.setText(type);
        String brief = arguments.getString("specs_brief", "");
        briefInput.setText(brief);
        String number = arguments.getString("specs_number", "");
        numberInput.setText(number);
        String details = arguments.getString("specs_detail", "");
        detailsInput.setText(details);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpecEditDialog fragment = SpecEditDialog.this;
                // Each tap queues a separate request; the URL is ApiConfig.baseUrl followed by the
                // script name.
                String childUrl = "updateSpecs.php";
                String updateUrl = ApiConfig.baseUrl + childUrl;
                final SpecsUpdateRequest request = new SpecsUpdateRequest(fragment, updateUrl,
                        new UpdateCallback(fragment), new SpecEditErrorListener(fragment));
                fragment.requestQueue.add(request);
            }
        });

        deleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpecEditDialog fragment = SpecEditDialog.this;
                String childUrl = "deleteSpec.php";
                String deleteUrl = ApiConfig.baseUrl + childUrl;
                // Delete builds its own request, callback and error listener in the same way as
                // update, using the delete script.
                final SpecDeleteRequest request = new SpecDeleteRequest(fragment, deleteUrl,
                        new DeleteCallback(fragment), new SpecDeleteErrorListener(fragment));
                fragment.requestQueue.add(request);
            }
        });

        AlertDialog dialogObj = builder.create();
        return dialogObj;
    }

    public interface SpecDialogListener {
        void onDialogDismissed();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Checked on every attach; a host context without the interface throws a RuntimeException,
        // so the dialog cannot be attached to it.
        if (context instanceof SpecDialogListener) {
            listener = (SpecDialogListener) context;
            return;
        }
        String message = context.toString() + " must implement FragmentAListener";
        throw new RuntimeException(message);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no reference to a detached host.
        this.listener = null;
    }
}
