/*
 * Activity that lists the logged-in user's bookings in a RecyclerView. onCreate sets up the
 * toolbar and a vertical list, reads login_id from the loginprefs preferences, and posts it to the
 * booking-list endpoint through Volley. In the JSON reply, the integer error field selects the
 * path: 0 turns each element of data into a labelled Booking appended to myBookingList, and any
 * other value shows a toast. The public string fields are overwritten for each row, so after
 * parsing they hold the last row's values.
 */
package com.calsanex.awt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingHistory extends AppCompatActivity {
    public String fname;
    public String mname;
    public String lname;
    public String contactno1;
    public String contactno2;
    public String d_email;
    RecyclerView recyclerView;
    public String passanger;
    public String user_contactno;
    public String email;
    public String message;
    public String pickup_address;
    public String drop_address;
    public String photo;
    SharedPreferences login_pref;
    BookingHistory_adapter bookingHistory_adapter;
    /**
     * Backing list shared by reference with every adapter created in the response handler.
     */
    List<Booking> myBookingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history);
        Toolbar toolbar = findViewById(R.id.booking_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Booking History");
    
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView = findViewById(R.id.booking_recycler_view);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    
        this.login_pref = getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        this.myBookingList = new ArrayList<>();
        // If no login_id is stored, an empty id is sent and the server's answer decides what
        // appears.
        stringrequest(this.login_pref.getString("login_id", ""));
    }
    
    /**
     * Up navigation behaves like the back button; returning true marks the event handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void stringrequest(final String user_id) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://taxi-backend.example/taxiawt/awt_taxiCustBookingList.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("BookingHistory", response.toString());
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException if error is missing or not numeric, which lands
                    // in the catch and shows the retry toast.
                    int error = jObj.getInt("error");
                    if (error == 0) {
                        // An error of 0 with an empty data array runs no iterations, so no adapter
                        // is set and no toast appears; the list stays blank.
                        JSONArray array = jObj.getJSONArray("data");
                        JSONObject obj = null;
                        Log.e("size", String.valueOf(array.length()));
                        for (int i = 0; i < array.length(); i++) {
                            // A missing key in any row makes getString throw. Rows added before it
                            // stay in myBookingList and are shown by the adapter set after the
                            // last of them, and then the catch shows the failure toast.
                            obj = (JSONObject) array.get(i);
                            Log.d("obj", obj.getString("passenger"));
                            BookingHistory.this.passanger = obj.getString("passenger");
                            BookingHistory.this.email = obj.getString("email");
                            BookingHistory.this.user_contactno = obj.getString("contact_no");
                            BookingHistory.this.message = obj.getString("message");
                            BookingHistory.this.fname = obj.getString("awt_d_fname");
                            BookingHistory.this.mname = obj.getString("awt_d_mname");
                            BookingHistory.this.lname = obj.getString("awt_d_lname");
                            BookingHistory.this.user_contactno = obj.getString("contact_no");
                            BookingHistory.this.pickup_address = obj.getString("pickup_address");
                            BookingHistory.this.drop_address = obj.getString("drop_address");
                            BookingHistory.this.contactno1 = obj.getString("awt_d_mob_no1");
                            BookingHistory.this.contactno2 = obj.getString("awt_d_mob_no2");
                            Booking cd = new Booking();
                            cd.setPassenger("Passanger   :" + obj.getString("passenger"));
                            cd.setContact_no("Mobile No   :" + obj.getString("contact_no"));
                            cd.setEmail("Email            :" + obj.getString("email"));
                            cd.setMessage("Message:    " + obj.getString("message"));
                            cd.setPickup_address("PicupLoc   :" + obj.getString("pickup_address"));
                            cd.setDrop_address("DropLoc    :" + obj.getString("drop_address"));
                            cd.setD_fname("Name:" + obj.getString("awt_d_fname"));
                            cd.setD_mname(obj.getString("awt_d_mname"));
                            cd.setD_lname(obj.getString("awt_d_lname"));
                            cd.setD_mob1("MobileNo:" + obj.getString("awt_d_mob_no1"));
                            cd.setD_mob2("SecondMoNo:" + obj.getString("awt_d_mob_no2"));
                            cd.setD_email("Email:" + obj.getString("awt_d_email"));
                            BookingHistory.this.myBookingList.add(cd);
                            // A new adapter over the same list is set after every row; the one set
                            // after the final row shows all of them.
                            BookingHistory.this.bookingHistory_adapter = new BookingHistory_adapter(BookingHistory.this.myBookingList, BookingHistory.this.getApplicationContext());
                            BookingHistory.this.recyclerView.setAdapter(BookingHistory.this.bookingHistory_adapter);
                        }
                        return;
                    }
                    Toast.makeText(BookingHistory.this.getApplicationContext(), "No Booking Found", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BookingHistory.this.getApplicationContext(), "Bookings Not Loaded.Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error", "Error: " + error.getMessage());
                Log.d("vollyError", String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "awt_taxiCustBookingList");
                params.put("user_id", user_id);
                return params;
            }
        };
        // Handed to AppController with the tag string_req. The request runs asynchronously, so
        // onCreate returns before any response arrives.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

  
}
