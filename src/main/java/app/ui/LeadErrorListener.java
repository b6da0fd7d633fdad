package app.ui;

import android.widget.Toast;

import com.qualator.axiom.EditLeadDialogFragment;

// Shows a toast describing the request failure while the fragment is still attached.
public final class LeadErrorListener implements c2.q_2.a_2
{
    public final EditLeadDialogFragment fragment;

    public LeadErrorListener(EditLeadDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a(c2.v_2 error)
    {
        // Without a host the error is dropped silently.
        if (fragment.o() != null) {
            if (error instanceof c2.u_2 || error instanceof c2.m_2) {
                Toast.makeText(fragment.o(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.a_2) {
                Toast.makeText(fragment.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.t_2) {
                Toast.makeText(fragment.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.k_2) {
                Toast.makeText(fragment.o(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.n) {
                Toast.makeText(fragment.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
