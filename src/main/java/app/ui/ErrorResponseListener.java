package app.ui;

import android.widget.Toast;

public final class ErrorResponseListener implements c2.q_2.a_2 {
    public final EditClientDialog owner;

    public ErrorResponseListener(EditClientDialog editClientDialog) {
        this.owner = editClientDialog;
    }

	/**
	 * Maps the error type to a short toast; unlisted types show nothing.
	 */
	@Override
	public final void a(c2.v_2 error) {
		androidx.fragment.app.Fragment fragment = owner;
		// Once the fragment is detached there is no context, so no toast is shown.
		if (fragment.o() != null) {
			String message;
			if ((error instanceof c2.u_2) || (error instanceof c2.m_2)) {
				message = "No Network!";
			} else if (error instanceof c2.a_2) {
				message = "Authentication Error!";
			} else if (error instanceof c2.t_2) {
				message = "Server Side Error!";
			} else if (error instanceof c2.k_2) {
				message = "Network Error!";
			} else if (error instanceof c2.n) {
				message = "Parse Error!";
			} else {
				return;
			}
			Toast.makeText(fragment.o(), message, 0).show();
		}
	}
}
