/*
 * Stand-in for the LoadingDots library (com.eyalbira.loadingdots:loading-dots), which no registry
 * here serves: a small view that shows three loading dots.
 */
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingDots extends TextView {

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Static text here, unlike the library, whose dots animate.
        setText("\u25CF \u25CF \u25CF");
        setGravity(Gravity.CENTER);
    }
}
