package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.qualator.axiom.NewClientFragment;
import com.qualator.axiom.R;
import com.google.android.material.datepicker.MaterialDatePicker;

import v5.f_2;
import v5.u_2;

/**
 * One listener class for several targets; kind selects the branch and decides what target is cast
 * to, so the two must match or the cast throws.
 */
public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0: {
                NewClientFragment fragment = (NewClientFragment) target;
                fragment.discountLayout.setVisibility(View.VISIBLE);
                break;
            }

            case 1: {
                MaterialDatePicker picker = (MaterialDatePicker) target;
                // Each click switches the picker between its two input modes; w0 flips 0 to 1 and
                // 1 to 0.
                picker.F0.setEnabled(picker.o0().i());
                picker.D0.toggle();
                int nextMode = picker.w0 == 1 ? 0 : 1;
                picker.w0 = nextMode;

                // The description names the mode the next click switches to, not the current one.
                int labelRes = nextMode == 1
                        ? R.string.mtrl_picker_toggle_to_calendar_input_mode
                        : R.string.mtrl_picker_toggle_to_text_input_mode;
                String description = picker.D0.getContext().getString(labelRes);
                picker.D0.setContentDescription(description);

                picker.s0();
                break;
            }

            case 3: {
                f_2 host = (f_2) target;
                if (host.i != null) {
                    Editable editable = host.i.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    // Runs only when the field exists, even if its text was already null.
                    host.q();
                }
                break;
            }

            default: {
                u_2 toggle = (u_2) target;
                if (toggle.f != null) {
                    // Caret position is saved first because replacing the transformation method
                    // moves it.
                    int pos = toggle.f.getSelectionEnd();
                    boolean currentlyVisible = toggle.f != null && toggle.f.getTransformationMethod() instanceof PasswordTransformationMethod;
                    toggle.f.setTransformationMethod((currentlyVisible ? 1 : 0) != 0 ? null : PasswordTransformationMethod.getInstance());
                    if (pos >= 0) {
                        toggle.f.setSelection(pos);
                    }
                    toggle.q();
                }
                break;
            }
        }
    }
}
