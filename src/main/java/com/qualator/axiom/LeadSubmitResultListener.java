package com.qualator.axiom;

import android.app.ProgressDialog;

/**
 * Success callback for a raw-bytes lead request: dismisses progress, reloads follow-ups and passes
 * the response body as a String.
 */
public final class LeadSubmitResultListener implements c2.q_2.b_2 {
        public final FollowUpDialogFragment screen;
        public final ProgressDialog progressDialog;

        public LeadSubmitResultListener(FollowUpDialogFragment screen, ProgressDialog progressDialog) {
            this.screen = screen;
            this.progressDialog = progressDialog;
        }

        @Override
        public void a(Object onResponse) {
            c2.l_2 response = (c2.l_2)onResponse;progressDialog.dismiss();
            screen.loadFollowUps();
            // The bytes are decoded with the platform default charset.
            screen.listener.onLeadSelected(new String(response.a));
            ((d2.c_2) screen.requestQueue.e).a();
        }
    }
