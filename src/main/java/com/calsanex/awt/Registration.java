/*
 * Screen that only inflates the activity_registration layout, reading no intent extras and keeping
 * no state.
 */
package com.calsanex.awt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Registration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}
