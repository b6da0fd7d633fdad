package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import c2.a_2;
import c2.k_2;
import c2.m_2;
import c2.n;
import c2.q_2;
import c2.t_2;
import c2.u_2;
import c2.v_2;

//Error listener class for payment dialog request
public final class DialogErrorListener implements q_2.a_2 {
    public final ClientPaymentsDialog fragment;
    public final ProgressDialog dialog;

    public DialogErrorListener(ClientPaymentsDialog fragment_, ProgressDialog dialog_) {
        fragment = fragment_;
        dialog = dialog_;
    }

    @Override
    public void a(v_2 error) {
        dialog.dismiss();

        if (fragment.o() != null) {
            // Each error kind gets its own toast, and any kind not listed shows nothing.
            if (error instanceof u_2 || error instanceof m_2) {
                Toast.makeText(fragment.o(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof a_2) {
                Toast.makeText(fragment.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof t_2) {
                Toast.makeText(fragment.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof k_2) {
                Toast.makeText(fragment.o(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof n) {
                Toast.makeText(fragment.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
