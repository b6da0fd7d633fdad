// Stand-in for com.eyalbira's LoadingDots, which no registry here serves: a row of dots that the
// app shows while it waits. Only the members the app calls.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoadingDots extends TextView {
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed text; the library's dots animate.
        setText("\u2022 \u2022 \u2022");
    }
}
