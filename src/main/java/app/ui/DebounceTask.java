/*
 * Timer task that fires once typing pauses. Timer runs it on a background thread, so it posts a
 * PasswordStrengthCheck to the main looper, where the check can update views.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import java.util.TimerTask;

public final class DebounceTask extends TimerTask {

    public final DebounceTextWatcher watcher;

    public final Editable text;

    public DebounceTask(DebounceTextWatcher watcher, Editable text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public final void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PasswordStrengthCheck(this));
    }
}
