package app.ui;

import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Timer;

/**
 * The password entry with its strength check: the confirmation field's DebounceTextWatcher rates
 * the password and enables submitButton only for a strong password that matches.
 */
public class LockDialogFragment extends DialogFragment {
    public Timer timer;
    public EditText passwordField;
    public EditText confirmPasswordInput;
    public TextView strengthMessage;
    public Button submitButton;

    public enum STRENGTH {
        WEAK(0), MEDIUM(1), STRONG(2), VERY_STRONG(3);

        /** A password must be longer than this, so at least 8 characters. */
        public static final int MIN_LENGTH = 7;
        public static final int VERY_STRONG_LENGTH = 12;
        public static final boolean REQUIRE_SPECIAL_CHARS = true;
        public static final boolean REQUIRE_UPPER_CASE = true;
        public static final boolean REQUIRE_LOWER_CASE = true;
        public static final boolean REQUIRE_DIGITS = false;

        /**
         * Ranks run from 0 for WEAK to 3 for VERY_STRONG, so levels can be compared by rank.
         */
        public final int rank;

        STRENGTH(int rank) {
            this.rank = rank;
        }
    }

    /** Wires the strength check; submit stays disabled until it passes. */
    protected void watchPassword() {
        // Disabled before the watcher is attached, so submit cannot be pressed before the first
        // check.
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(Color.GRAY);
        // Only the confirmation field is watched; typing in passwordField alone triggers no new
        // check.
        confirmPasswordInput.addTextChangedListener(new DebounceTextWatcher(this));
    }
}
