package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.LeadsFragment;

public final class CampaignErrorListener implements c2.q_2.a_2
{
    public final LeadsFragment screen;

    public CampaignErrorListener(final LeadsFragment screen) {
        this.screen = screen;
    }

    /**
     * Toasts a message for the error type, only while the fragment is attached.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        final LeadsFragment screen = this.screen;
        if (screen.o() != null) {
            Context context;
            String s;
            // c2.u_2 and c2.m_2 both give "No Network!".
            if (!(networkError instanceof c2.u_2) && !(networkError instanceof c2.m_2)) {
                if (networkError instanceof c2.a_2) {
                    context = screen.o();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof c2.t_2) {
                    context = screen.o();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof c2.k_2) {
                    context = screen.o();
                    s = "Network Error!";
                }
                else {
                    // Any other error type returns silently.
                    if (!(networkError instanceof c2.n)) {
                        return;
                    }
                    context = screen.o();
                    s = "Parse Error!";
                }
            }
            else {
                context = screen.o();
                s = "No Network!";
            }
            Toast.makeText(context, s, 0).show();
        }
    }
}
