package com.calsanex.awt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

public class ChangeLatLong extends AppCompatActivity {
    PeriodicWorkRequest.Builder uploadWorkRequest;
    public ChangeLatLong(){

        this.uploadWorkRequest = new PeriodicWorkRequest.Builder(UploadWorker.class, 1,TimeUnit.HOURS);
    }
}
