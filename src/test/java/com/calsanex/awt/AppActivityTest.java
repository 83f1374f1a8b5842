/*
 * Tests the form checks of AppActivity with FormActivity, a screen built in code that has a
 * Saripaar @NotEmpty text field and a @Select spinner. validate() is expected to return false and
 * set an error on each failing field while the form is incomplete, and true once both fields are
 * filled. For the spinner the error lands on the TextView inside the selected item view. onClick
 * on an emptied field is expected to leave validated false.
 */
package com.calsanex.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** A form screen as the app would write one on AppActivity. */
    public static class FormActivity extends AppActivity {
        @NotEmpty(message = "Enter your name")
        EditText name;
        @Select(message = "Choose a city")
        Spinner city;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout form = new LinearLayout(this);
            name = new EditText(this);
            city = new Spinner(this);
            // Position 0, "City", is what @Select treats as no choice by default, so the form
            // starts out invalid.
            city.setAdapter(new ArrayAdapter<String>(this, 0, new String[] {"City", "Pune"}) {
                // Each row wraps its label in a LinearLayout, so the test reaches the label as
                // child 0 of the selected view. The resource id 0 passed to the adapter is never
                // inflated, because this method builds the rows itself.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LinearLayout item = new LinearLayout(getContext());
                    TextView label = new TextView(getContext());
                    label.setText(getItem(position));
                    item.addView(label);
                    return item;
                }
            });
            form.addView(name);
            form.addView(city);
            setContentView(form);
        }
    }

    @Test
    public void validateMarksEachFailingFieldUntilTheFormIsFilled() {
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        // Lets the spinner finish its pending layout so that getSelectedView returns the row view
        // before the errors are checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView cityLabel = (TextView) ((LinearLayout) form.city.getSelectedView()).getChildAt(0);
        assertFalse(form.validate());
        assertEquals("Enter your name", form.name.getError().toString());
        assertEquals("Choose a city", cityLabel.getError().toString());

        form.name.setText("Asha");
        form.city.setSelection(1);
        // Idles again so the new spinner selection is laid out before validation reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.validate());

        form.name.setText("");
        // Clicking with the name field emptied again is expected to leave validated false.
        form.onClick(form.name);
        assertFalse(form.validated);
    }
}
