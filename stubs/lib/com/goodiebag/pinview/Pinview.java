/*
 * Stand-in for the Pinview library (com.goodiebag:pinview), which no registry here serves:
 * a plain numeric field the user types the PIN into, with the one member the app calls.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One plain text field, unlike the library's row of one-digit boxes.
 */
public class Pinview extends EditText {

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public String getValue() {
        return getText().toString();
    }
}
