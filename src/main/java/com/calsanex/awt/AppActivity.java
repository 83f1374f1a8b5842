/*
 * Base activity that registers itself as listener of a Saripaar Validator. Subclasses trigger
 * validation through validate() or a click and read the outcome from the validated flag that the
 * callbacks set. On failure, each collated message is set as the error of the offending TextView.
 */
package com.calsanex.awt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

public class AppActivity extends AppCompatActivity implements Validator.ValidationListener, View.OnClickListener {
    protected Validator validator;
    protected boolean validated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
    }

    /**
     * Returns the flag last written by the listener callbacks. It is false before any validation
     * has reported, and it is returned unchanged when the validator is null.
     */
    protected boolean validate() {
        if (this.validator != null) {
            this.validator.validate();
        }
        return this.validated;
    }

    @Override
    public void onValidationSucceeded() {
        this.validated = true;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        this.validated = false;
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof Spinner) {
                // Assumes the spinner's selected item view is a LinearLayout whose first child
                // shows the text.
                view = ((LinearLayout) ((Spinner) view).getSelectedView()).getChildAt(0);
            }
            if (view instanceof TextView) {
                ((TextView) view).setError(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        this.validator.validate();
    }
}
