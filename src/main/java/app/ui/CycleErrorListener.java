package app.ui;

import android.widget.Toast;

import c2.a_2;
import c2.k_2;
import c2.m_2;
import c2.n;
import c2.q_2;
import c2.t_2;
import c2.u_2;
import c2.v_2;
import com.qualator.axiom.NewLeadDialogFragment;

//Error listener class for new lead dialog request
public final class CycleErrorListener implements q_2.a_2 {
    public final NewLeadDialogFragment fragment;

    public CycleErrorListener(NewLeadDialogFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void a(v_2 error) {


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
