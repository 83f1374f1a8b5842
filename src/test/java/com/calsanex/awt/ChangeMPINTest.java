/*
 * Tests the change-MPIN screen. The saved mobile number is shown read-only, and a two-digit PIN is
 * refused with a toast. With no connection the user is sent to NoConnection. A known user's new
 * PIN is stored on the backend before Edit_Profile opens, and an unknown user is sent to
 * Registration. open() fakes connectivity through the ConnectivityManager shadow, and change()
 * types into the Pinview and clicks the button.
 */
package com.calsanex.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChangeMPINTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the screen for a logged-in user, on WiFi or with no connection, as the host reports it. */
    private static ChangeMPIN open(String loginId, boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginprefs", Context.MODE_PRIVATE).edit()
                .putString("login_id", loginId).putString("login_mobile", "9800000008").commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The WiFi state follows the online flag and mobile data is always disconnected, so online
        // set to false leaves no connected network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        return Robolectric.buildActivity(ChangeMPIN.class).setup().get();
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        // Builds a NetworkInfo that is marked available, with a connection state of CONNECTED or
        // DISCONNECTED taken from the flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sets the name that getTypeName returns, so code that matches networks by the name WIFI
        // or MOBILE sees the right one.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static void change(ChangeMPIN activity, String pin) {
        ((Pinview) activity.findViewById(R.id.chage_mpin_pinview)).setText(pin);
        activity.findViewById(R.id.change_mpin_btn).performClick();
    }

    /**
     * Each call takes the next started intent from the shadow's queue. It returns that intent's
     * class name, or null when nothing was started.
     */
    private static String started(ChangeMPIN activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void shortPinIsRefusedWithoutARequest() {
        ChangeMPIN activity = open("8", true);
        TextView mobile = activity.findViewById(R.id.change_mpin_edittext);
        assertEquals("9800000008", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        // The test expects the toast and no screen started, which means the PIN is refused before
        // any request is sent.
        change(activity, "12");
        assertEquals("Please Enter Valid MPIN", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void noConnectionOpensNoConnection() {
        ChangeMPIN activity = open("8", false);
        change(activity, "4321");
        assertEquals(NoConnection.class.getName(), started(activity));
    }

    @Test
    public void knownUserGetsTheNewPinAndEditsTheProfile() throws InterruptedException {
        ChangeMPIN activity = open("8", true);
        change(activity, "4321");
        // The test expects the activity to finish once the backend accepts the change.
        BackendRule.await(activity::isFinishing);
        assertEquals(Edit_Profile.class.getName(), started(activity));
        // The backend keeps the MPIN under the password key, so user 8's record now holds the new
        // value.
        assertEquals("4321", backend.server.users.get("8").get("password"));
    }

    @Test
    public void unknownUserIsSentToRegistration() throws InterruptedException {
        // Id 99 is expected to be absent from the backend's users, so the backend answers with
        // error 1.
        ChangeMPIN activity = open("99", true);
        change(activity, "4321");
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Registration.class.getName(), started(activity));
        // After sending the user to Registration, the screen itself is expected to stay open.
        assertFalse(activity.isFinishing());
    }
}
