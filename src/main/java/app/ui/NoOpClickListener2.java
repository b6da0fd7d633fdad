/*
 * Click listener whose onClick is empty, so taps on its view have no effect.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2() {
    }

    @Override
    public void onClick(View v) {

    }
}
