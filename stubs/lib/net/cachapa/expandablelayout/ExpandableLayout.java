// Stand-in for net.cachapa's ExpandableLayout, which no registry here serves: a FrameLayout that
// shows or hides its content. Only the members the app calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        // Switches at once here; the library animates the change.
        setVisibility(expand ? VISIBLE : GONE);
    }
}
