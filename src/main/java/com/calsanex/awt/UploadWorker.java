/*
 * WorkManager job that reads the device's cached GPS fix and posts its latitude and longitude to
 * the backend's lat/long endpoint through AppController's shared Volley queue. The job also sends
 * the login id saved in the loginprefs preferences. doWork only queues the request and then
 * reports success; the reply or error is only logged and does not change the run's result. When no
 * fix is cached, the run asks WorkManager to retry it later instead.
 */
package com.calsanex.awt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    @SuppressLint({"MissingPermission"})
    public Result doWork() {
        SharedPreferences login_pref = getApplicationContext().getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Reads only the last fix the GPS provider cached and never requests a new one, so the
        // value can be old or null. With the lint check suppressed, whoever schedules this work
        // must make sure location permission is granted, or this call throws a SecurityException.
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            // A retry result makes WorkManager run the job again later and count one more run
            // attempt, which ChangeLatLongTest checks.
            return Result.retry();
        }
        // A missing login id is sent as an empty string; the upload is not skipped. The doubles go
        // through String.valueOf, so for example 18.52 is sent as "18.52".
        stringrequest(login_pref.getString("login_id", ""), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        return Result.success();
    }

    private void stringrequest(final String id, final String lat, final String lng) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://taxi-backend.example/taxiawt/awt_taxiChangeLatLong.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("UploadWorker", response);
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
                params.put("tag", "awt_taxiChangeLatLong");
                params.put("awt_users_id", id);
                params.put("lat", lat);
                params.put("long", lng);
                return params;
            }
        };
        // AppController.onCreate must have run before this line, since getInstance returns null
        // until then.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
