/*
 * Opens an image-only GET_CONTENT picker with request code 100, distinct from the ID picker's 1.
 * The fragment itself starts it, so the fragment's onActivityResult receives the chosen image.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.qualator.axiom.NewClientFragment;

/**
 * Picks the client's PIN certificate picture from the gallery; NewClientFragment.onActivityResult takes request 100.
 */
public final class UploadPinClickListener implements View.OnClickListener {
    public final NewClientFragment fragment;

    public UploadPinClickListener(NewClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        fragment.startActivityForResult(pick, 100);
    }
}
