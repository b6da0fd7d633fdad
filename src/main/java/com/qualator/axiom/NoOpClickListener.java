/*
 * Click listener that does nothing when tapped.
 */
package com.qualator.axiom;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick( View v) {
    }
}
