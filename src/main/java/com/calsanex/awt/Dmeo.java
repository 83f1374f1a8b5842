/*
 * Activity with no layout of its own that posts the uname and pass extras from its launching
 * intent as a login form. When the JSON reply has error 0, it opens WebView_Fragment and finishes.
 * Every other outcome leaves this empty screen open: a nonzero error returns silently, and parse
 * or network failures are only logged. The raw reply is shown in a toast before parsing.
 */
package com.calsanex.awt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Dmeo extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        Intent in1 = getIntent();
        
        // getExtras is null when the intent carries no extras, and then this line throws; a
        // missing key gives null for that field.
        stringrequest(in1.getExtras().getString("uname"), in1.getExtras().getString("pass"));
    }

    private void stringrequest(final String uname, final String pass) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://taxi-backend.example/taxiawt/mobAPI.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Demo", response.toString());
                Toast.makeText(Dmeo.this.getApplicationContext(), "response" + response.toString(), Toast.LENGTH_LONG).show();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A missing or non-numeric error field throws here and goes to the catch.
                    if (jObj.getInt("error") != 0) {
                        return;
                    }
                    Toast.makeText(Dmeo.this.getApplicationContext(), "Intent" + response.toString(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Dmeo.this, WebView_Fragment.class);
                    Dmeo.this.startActivity(intent);
                    Dmeo.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JError", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error", "Error: " + error.getMessage());
                Log.d("vollyError", String.valueOf(error));
            }
        }) {
            // Only the two credentials are sent as form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("awt_users_email", uname);
                params.put("awt_users_password", pass);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
