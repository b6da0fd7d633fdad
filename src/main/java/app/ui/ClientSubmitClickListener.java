/*
 * On a click, sends a follow-up note for one client to the server. It collects the typed notes
 * plus the client's lead id, state and follow-up id, shows a progress dialog, and queues an
 * UpdateLeadStateRequest. That request's success and error listeners both receive the dialog, so
 * either outcome can close it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpItem;

public final class ClientSubmitClickListener implements View.OnClickListener {
    public final FollowUpFragment fragment;
    public final FollowUpItem client;
    public final EditText input;
    public final TextView status;

    public ClientSubmitClickListener(FollowUpFragment fragment,
                                     FollowUpItem client,
                                     EditText input,
                                     TextView status){
        this.fragment = fragment;
        this.client = client;
        this.input = input;
        this.status = status;
    }
    @Override
    public final void onClick(View view) {
        String newFollowUpState, notes, state, leadId;
        // The client's fpId is sent as the new follow-up state; the note text is taken as typed,
        // so an empty field sends an empty note.
        newFollowUpState    = client.fpId;
        notes               = input.getText().toString();
        state               = client.state;
        leadId              = client.leadId;
        // show progress while submitting
        ProgressDialog dialog = new ProgressDialog(fragment.getContext());
        dialog.setMessage("Submitting...");
        dialog.show();
        // send the notes and the follow up state to the server
        Request<?> request = new UpdateLeadStateRequest(
                fragment,
                fragment.newCommentUrl,
                new SuccessResponseListener(fragment, dialog, status),
                new ListingFragmentErrorListener(fragment, dialog),
                leadId,
                state,
                notes,
                newFollowUpState
        );
        // The retry policy has to be set before the request is queued, since the queue may
        // dispatch it at once.
        request.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        fragment.requestQueue.add(request);
    }
}
