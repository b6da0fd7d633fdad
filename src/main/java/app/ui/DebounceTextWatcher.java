/*
 * Debounces edits in a lock dialog field. Each change cancels the host's pending timer, and each
 * finished edit starts a new Timer that runs a DebounceTask 200 ms later, so the check runs only
 * after a 200 ms pause.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

public final class DebounceTextWatcher implements TextWatcher {

    public final LockDialogFragment host;

    public DebounceTextWatcher(LockDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // timer is null before the first edit. A cancelled Timer cannot schedule again, which is
        // why afterTextChanged creates a new one.
        if (host.timer != null)
            host.timer.cancel();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        host.timer = new Timer();
        host.timer.schedule(new DebounceTask(this, s), 200);
    }
}
