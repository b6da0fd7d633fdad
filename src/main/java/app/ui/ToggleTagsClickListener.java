/*
 * Toggles the tag panels of the lead edit dialog, using the fragment's isBusy flag as the shown or
 * hidden state and relabelling the button to match.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.EditLeadDialogFragment;

public final class ToggleTagsClickListener implements View.OnClickListener
{
    public final EditLeadDialogFragment fragment;

    public ToggleTagsClickListener(final EditLeadDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final EditLeadDialogFragment fragment = this.fragment;

        // The flag is flipped first, so a click from false shows the tags and the next click hides
        // them.
        fragment.isBusy = !fragment.isBusy;
        if (fragment.isBusy) {
            fragment.showTagsButton.setText("HIDE TAGS");
            fragment.tagsLayout.setVisibility(View.VISIBLE);
            fragment.relatedTagsLayout.setVisibility(View.VISIBLE);

            return;
        }
        fragment.showTagsButton.setText("SHOW TAGS");
        fragment.tagsLayout.setVisibility(View.GONE);
        fragment.relatedTagsLayout.setVisibility(View.GONE);
    }
}
