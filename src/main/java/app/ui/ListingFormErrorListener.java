package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewLeadDialogFragment;

// Shows a toast describing the request failure while the fragment is still attached.
public final class ListingFormErrorListener implements c2.q_2.a_2
{
    public final NewLeadDialogFragment owner;

    public ListingFormErrorListener(NewLeadDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void a(c2.v_2 error)
    {
        // Without a host there is nothing to show the toast on, so the error is dropped silently.
        if (owner.o() != null) {
            if (error instanceof c2.u_2 || error instanceof c2.m_2) {
                Toast.makeText(owner.o(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.a_2) {
                Toast.makeText(owner.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.t_2) {
                Toast.makeText(owner.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.k_2) {
                Toast.makeText(owner.o(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.n) {
                Toast.makeText(owner.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
