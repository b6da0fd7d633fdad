/*
 * Formats a money EditText as the user types by putting thousands separators into its integer
 * part, and offers stripCommas as the inverse for code that must parse the shown text.
 * afterTextChanged detaches the watcher, fixes leading "." and "0" input, strips existing commas,
 * reformats the text through formatAmount, moves the cursor to the end and then re-attaches the
 * watcher.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

public final class AmountWatcher implements TextWatcher {
    public final EditText input;

    public AmountWatcher(EditText editText) {
        input = editText;
    }

    /**
     * Groups the integer part in threes from the right. For example, "1234567.89" splits into
     * "1234567" and "89", the loop builds "1,234,567", and the result is "1,234,567.89". A
     * trailing dot with no digits after it is kept, so "1234." gives "1,234.". Only the first two
     * dot-separated parts are used. The input must not be empty, because the last-character check
     * indexes into it.
     */
    public static String formatAmount(String str) {
        String fraction;
        StringTokenizer stringTokenizer = new StringTokenizer(str, ".");
        if (stringTokenizer.countTokens() > 1) {
            String nextToken = stringTokenizer.nextToken();
            fraction = stringTokenizer.nextToken();
            str = nextToken;
        } else {
            fraction = "";
        }
        // Index of the last digit to copy; the loop walks from here down to 0 and counts three
        // digits before each comma.
        int length = str.length() - 1;
        String grouped = "";
        if (str.charAt(str.length() - 1) == '.') {
            length--;
            grouped = ".";
        }
        int i = 0;
        for (int position = length; position >= 0; position--) {
            if (i == 3) {
                grouped = "," + grouped;
                i = 0;
            }
            grouped = str.charAt(position) + grouped;
            i++;
        }
        if (fraction.length() <= 0) {
            return grouped;
        }
        return grouped + "." + fraction;
    }

    /**
     * Undoes formatAmount's grouping so that Double.parseDouble can read the value, e.g. "1,234.5"
     * becomes "1234.5".
     */
    public static String stripCommas(String str) {
        return str.contains(",") ? str.replace(",", "") : str;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditText editText = input;
        try {
            // The watcher is detached while editing so that the setText calls below do not
            // re-enter this method; every path, including the catch, attaches it again.
            editText.removeTextChangedListener(this);
            String obj = editText.getText().toString();
            if (obj != null) {
                if (!obj.equals("")) {
                    // A bare leading dot becomes "0.", which formatAmount keeps as "0.".
                    if (obj.startsWith(".")) {
                        editText.setText("0.");
                    }
                    // Any leading zero that is not followed by a dot clears the field, so input
                    // like "05" is rejected.
                    if (obj.startsWith("0") && !obj.startsWith("0.")) {
                        editText.setText("");
                    }
                    String replaceAll = editText.getText().toString().replaceAll(",", "");
                    if (!obj.equals("")) {
                        editText.setText(formatAmount(replaceAll));
                    }
                    // setText moves the caret, so it is put back at the end for continued typing.
                    editText.setSelection(editText.getText().toString().length());
                }
            }
            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
