/*
 * Runs on the main thread after a typing pause and checks the confirm-password text of the lock
 * dialog. If the text matches the password field, it scores character classes and length, and
 * enables the submit button only for STRONG or VERY_STRONG. Otherwise it flags a mismatch. Every
 * path that does not return early leaves the submit button disabled and grey.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

public final class PasswordStrengthCheck implements Runnable {

    public final DebounceTask task;

    public PasswordStrengthCheck(DebounceTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Empty text also falls into the mismatch branch, so clearing the field shows "Passwords
        // don't match".
        if (!task.text.toString().isEmpty()
                && task.text.toString().equals(task.watcher.host.passwordField.getText().toString())) {

            String password = task.text.toString();

            boolean hasSpecial = false;
            boolean hasDigit = false;
            boolean hasUpper = false;
            boolean hasLower = false;
            for (int index = 0; index < password.length(); index++) {
                char c = password.charAt(index);
                // In this else-if chain each character sets at most one flag, and a flag that is
                // already set no longer blocks the later tests. Example: in "a1", 'a' sets
                // hasLower and '1' sets hasDigit.
                if (!hasSpecial && !Character.isLetterOrDigit(c)) {
                    hasSpecial = true;
                } else if (!hasDigit && Character.isDigit(c)) {
                    hasDigit = true;
                } else if (!hasUpper || !hasLower) {
                    // Only a lowercase letter counts as lowercase here.
                    if (Character.isUpperCase(c)) {
                        hasUpper = true;
                    } else if (Character.isLowerCase(c)) {
                        hasLower = true;
                    }
                }
            }

            // 0 = weak, 1 = medium, 2 = strong, 3 = very strong
            int score;
            // The length must be strictly greater than STRENGTH.MIN_LENGTH; a shorter password
            // scores 0 whatever characters it contains.
            if (password.length() > LockDialogFragment.STRENGTH.MIN_LENGTH) {
                // A password that passes the length test but misses any required class scores 1.
                // One that has every required class scores 3 if it is longer than
                // VERY_STRONG_LENGTH, otherwise 2.
                if (LockDialogFragment.STRENGTH.REQUIRE_SPECIAL_CHARS && !hasSpecial
                        || LockDialogFragment.STRENGTH.REQUIRE_UPPER_CASE && !hasUpper
                        || LockDialogFragment.STRENGTH.REQUIRE_LOWER_CASE && !hasLower
                        || LockDialogFragment.STRENGTH.REQUIRE_DIGITS && !hasDigit) {
                    score = 1;
                } else if (password.length() > LockDialogFragment.STRENGTH.VERY_STRONG_LENGTH) {
                    score = 3;
                } else {
                    score = 2;
                }
            } else {
                score = 0;
            }

            // Maps the score to its enum constant; any score above 2 becomes VERY_STRONG.
            LockDialogFragment.STRENGTH strength = score == 0 ? LockDialogFragment.STRENGTH.WEAK
                    : score == 1 ? LockDialogFragment.STRENGTH.MEDIUM
                    : score == 2 ? LockDialogFragment.STRENGTH.STRONG
                    : LockDialogFragment.STRENGTH.VERY_STRONG;

            // Passes when the level's rank is at least STRONG's rank. The message is then cleared
            // and hidden, the button enabled and coloured, and the return skips the disabling code
            // at the end.
            if (strength.rank >= LockDialogFragment.STRENGTH.STRONG.rank){
                task.watcher.host.strengthMessage.setText("");
                task.watcher.host.strengthMessage.setVisibility(View.GONE);
                task.watcher.host.submitButton.setEnabled(true);
                task.watcher.host.submitButton.setBackgroundColor(Color.parseColor("#003594"));

                return;
            }

            task.watcher.host.strengthMessage.setText("Password should contain min of 8 characters, 1 upper case, 1 lower case and 1 special character");
            task.watcher.host.strengthMessage.setVisibility(View.VISIBLE);
        } else {
            // Marks the confirm field with an error, then falls through so the submit button is
            // disabled below.
            task.watcher.host.confirmPasswordInput.setError("Passwords don't match");
        }

        task.watcher.host.submitButton.setEnabled(false);
        task.watcher.host.submitButton.setBackgroundColor(Color.GRAY);
    }
}
