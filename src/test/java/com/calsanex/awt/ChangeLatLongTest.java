/*
 * Tests that opening ChangeLatLong enqueues exactly one periodic UploadWorker job, and what that
 * job's first run does. setUp prepares WorkManager for tests, logs in user 7 and grants
 * fine-location permission, so the worker's location read does not throw. With a GPS fix set, the
 * backend's record for user 7 gains the lat and long values sent. Without a fix, the run returns
 * retry and the work stays enqueued with one attempt counted.
 */
package com.calsanex.awt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeLatLongTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must happen before any activity asks for WorkManager, so the test instance, which
        // runs work synchronously, is the one in use.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        app.getSharedPreferences("loginprefs", Context.MODE_PRIVATE).edit().putString("login_id", "7").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens ChangeLatLong and returns the one periodic upload it enqueued, whose first run comes at once. */
    private WorkInfo startUploads() throws Exception {
        Robolectric.buildActivity(ChangeLatLong.class).setup();
        // WorkManager tags every request with its worker's class name, so this lookup finds the
        // job however it was built.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(UploadWorker.class.getName()).get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        return works.get(0);
    }

    @Test
    public void hourlyUploadSendsTheLastKnownPosition() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18.52);
        location.setLongitude(73.85);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        // After a successful run, the periodic work is enqueued again with its attempt count back
        // at 0.
        assertEquals(0, startUploads().getRunAttemptCount());
        Map<String, String> user = backend.server.users.get("7");
        // The upload reaches the server through Volley on another thread, so the test waits until
        // the long key has been stored.
        BackendRule.await(() -> user.containsKey("long"));
        // String.valueOf turns the doubles 18.52 and 73.85 into exactly these strings before they
        // are posted.
        assertEquals("18.52", user.get("lat"));
        assertEquals("73.85", user.get("long"));
    }

    @Test
    public void uploadWithoutAKnownPositionIsRetried() throws Exception {
        WorkInfo work = startUploads();
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // One attempt is counted because doWork returned retry when no location was cached.
        assertEquals(1, work.getRunAttemptCount());
    }
}
