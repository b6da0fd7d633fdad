package app.ui;

import com.qualator.axiom.MainActivity;

public final class DismissErrorListener2 implements c2.q_2.a_2
{
    public final MainActivity activity;

    public DismissErrorListener2(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the progress dialog; the user sees no error message.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        this.activity.progressDialog.dismiss();
    }
}
