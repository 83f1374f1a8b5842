/*
 * Activity that shows the AboutUs fragment inside its web_view_fragment_container.
 */
package com.calsanex.awt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WebView_Fragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_fragment);
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores the existing fragment, and adding one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.web_view_fragment_container, new AboutUs()).commit();
        }
    }
}
