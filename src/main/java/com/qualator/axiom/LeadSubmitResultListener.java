/*
 * Handles a raw network response for FollowUpDialogFragment: dismisses the progress dialog,
 * reloads follow-ups and hands the response body to the screen's listener.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;

public final class LeadSubmitResultListener implements com.android.volley.Response.Listener {
        public final FollowUpDialogFragment screen;
        public final ProgressDialog progressDialog;

        public LeadSubmitResultListener(FollowUpDialogFragment screen, ProgressDialog progressDialog) {
            this.screen = screen;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onResponse(Object onResponse) {
            com.android.volley.NetworkResponse response = (com.android.volley.NetworkResponse)onResponse;progressDialog.dismiss();
            screen.loadFollowUps();
            // new String(response.data) decodes the body bytes with the platform default charset.
            screen.listener.onLeadSelected(new String(response.data));
            // Clears the queue's cache only after loadFollowUps has queued its request.
            screen.requestQueue.getCache().clear();
        }
    }
