/*
 * Activity that changes the user's four-digit MPIN. It shows the stored login mobile number in a
 * disabled field. The button checks the Pinview length, then connectivity, and only then posts the
 * stored login_id, the flag c and the new pin. A zero error in the JSON reply opens Edit_Profile
 * and closes this screen; any other value shows a toast and opens Registration. Parse and network
 * failures end in a failure toast.
 */
package com.calsanex.awt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.goodiebag.pinview.Pinview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMPIN extends AppCompatActivity {
    TextView ed_mobile;
    Button btn_change;
    SharedPreferences login_pref;
    SharedPreferences.Editor login_editor;
    Pinview pinview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mpin);
        Toolbar toolbar = findViewById(R.id.change_mpin_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

         
        this.login_pref = getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        this.login_editor = this.login_pref.edit();
        this.ed_mobile = findViewById(R.id.change_mpin_edittext);
        this.btn_change = findViewById(R.id.change_mpin_btn);
        this.pinview = findViewById(R.id.chage_mpin_pinview);
        // Disabled so the number is display-only; it comes from login_mobile and is empty if none
        // is stored.
        this.ed_mobile.setEnabled(false);
        this.ed_mobile.setText(this.login_pref.getString("login_mobile", ""));
        this.btn_change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any length other than four, including an empty or partly filled pin, gets a
                // toast and sends nothing.
                if (ChangeMPIN.this.pinview.getValue().length() != 4) {
                    Toast.makeText(ChangeMPIN.this.getApplicationContext(), "Please Enter Valid MPIN", Toast.LENGTH_LONG).show();
                } else if (ChangeMPIN.this.haveNetworkConnection()) {
                    ChangeMPIN.this.stringrequest(ChangeMPIN.this.login_pref.getString("login_id", ""), "c", ChangeMPIN.this.pinview.getValue());
                } else {
                    // Without WiFi or mobile data the NoConnection screen opens instead, and this
                    // activity stays on the back stack.
                    Intent i = new Intent(ChangeMPIN.this, NoConnection.class);
                    ChangeMPIN.this.startActivity(i);
                }
            }
        });
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void stringrequest(final String id, final String flag, final String pass) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://taxi-backend.example/taxiawt/awt_taxiChangeMpin.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ChangeMPIN", response.toString());
                try {
                    JSONObject jObj = new JSONObject(response);
                    int error = jObj.getInt("error");
                    // finish removes this screen so that going back from Edit_Profile does not
                    // return to it.
                    if (error == 0) {
                        Intent intent = new Intent(ChangeMPIN.this, Edit_Profile.class);
                        ChangeMPIN.this.startActivity(intent);
                        ChangeMPIN.this.finish();
                        return;
                    }
                    // Here this activity is not finished, so going back from Registration returns
                    // to the pin screen.
                    Toast.makeText(ChangeMPIN.this.getApplicationContext(), "User Already Exists.Please Try Again", Toast.LENGTH_LONG).show();
                    Intent intent2 = new Intent(ChangeMPIN.this, Registration.class);
                    ChangeMPIN.this.startActivity(intent2);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangeMPIN.this.getApplicationContext(), "MPIN Not Changed.Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error", "Error: " + error.getMessage());
                Log.d("vollyError", String.valueOf(error));
                Toast.makeText(ChangeMPIN.this.getApplicationContext(), "MPIN Not Changed.Please Try Again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "awt_taxiChangeMpin");
                params.put("awt_users_id", String.valueOf(id));
                params.put("awt_users_flag", flag);
                params.put("awt_users_password", pass);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Counts a network only if its type name is WIFI or MOBILE, case-insensitively, and it is
     * connected. Other types such as Ethernet or VPN are not counted, and an empty array yields
     * false.
     */
    private boolean haveNetworkConnection() {
        boolean WifiAvailable = false;
        boolean MobileDataAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfoArr = cm.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfoArr) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI") && netInfo.isConnected()) {
                WifiAvailable = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE") && netInfo.isConnected()) {
                MobileDataAvailable = true;
            }
        }
        if (WifiAvailable || MobileDataAvailable) {
            return true;
        }
        return false;
    }
}
