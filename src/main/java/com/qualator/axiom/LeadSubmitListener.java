/*
 * After a lead submission returns, shows a "Sent" toast, queues a StateUpdateRequest to the
 * screen's forwardLeadUrl, reloads the dialog's follow-ups and passes the raw response string to
 * the screen's listener through onLeadSelected.
 */
package com.qualator.axiom;

import android.widget.Toast;

import app.ui.StateUpdateRequest;
import app.ui.JsonValidateListener;
import app.ui.FragmentErrorListener2;

public final class LeadSubmitListener implements com.android.volley.Response.Listener {
        public final FollowUpDialogFragment screen;

        public LeadSubmitListener(FollowUpDialogFragment screen) {
            this.screen = screen;
        }

        @Override
        public void onResponse(Object onResponse) {
            String response = (String)onResponse;Toast.makeText(screen.activity, "Sent", Toast.LENGTH_SHORT).show();
            JsonValidateListener jsonValidateListener = new JsonValidateListener();
            final FragmentErrorListener2 errorListener2 = new FragmentErrorListener2(screen);

            // The state update is only queued here; loadFollowUps and onLeadSelected run without
            // waiting for its result.
            StateUpdateRequest request = new StateUpdateRequest(screen, screen.forwardLeadUrl , jsonValidateListener,errorListener2);

            screen.requestQueue.add(request);
            screen.loadFollowUps();
            screen.listener.onLeadSelected(response);
        }
    }
