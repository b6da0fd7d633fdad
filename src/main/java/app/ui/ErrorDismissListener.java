package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

// Shows the error and closes the progress dialog.
public final class ErrorDismissListener implements c2.q_2.a_2
{
    public final NewClientFragment owner;

    public ErrorDismissListener(NewClientFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void a(c2.v_2 error)
    {
        if (owner.o() != null) {
            Toast.makeText(owner.o(), error.toString(), Toast.LENGTH_SHORT).show();
        }
        owner.progressDialog.dismiss();
    }
}
