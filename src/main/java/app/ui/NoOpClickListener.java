/*
 * Click listener with an empty onClick, so attaching it makes taps do nothing.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {

    }
}
