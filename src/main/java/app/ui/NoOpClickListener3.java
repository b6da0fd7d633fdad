/*
 * Click listener that ignores every click.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener3 implements View.OnClickListener {
    @Override
    public void onClick(View v) {}
}
