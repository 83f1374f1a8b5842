/*
 * Activity that enqueues an hourly periodic WorkManager job running UploadWorker. The builder is
 * made in the constructor, and every onCreate builds and enqueues a new request as a separate job.
 */
package com.calsanex.awt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class ChangeLatLong extends AppCompatActivity {
    PeriodicWorkRequest.Builder uploadWorkRequest;
    public ChangeLatLong(){

        this.uploadWorkRequest = new PeriodicWorkRequest.Builder(UploadWorker.class, 1,TimeUnit.HOURS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WorkManager.getInstance(this).enqueue(this.uploadWorkRequest.build());
    }
}
