/*
 * Robolectric tests for the about-us screen and for the login flow that leads to it, with
 * BackendRule answering the backend URLs from a local server. The first test drives
 * WebView_Fragment directly and checks four things: the URL loaded, the loading view hidden after
 * two seconds of main-looper time, PDF links passed to an ACTION_VIEW intent while page links stay
 * in the WebView, and a single fragment after recreation. The login tests start Dmeo with uname
 * and pass extras and poll with BackendRule.await until the Volley reply has been handled on the
 * main looper.
 */
package com.calsanex.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void launcherShowsAboutUsAndHandsPdfLinksToAViewer() {
        ActivityController<WebView_Fragment> controller = Robolectric.buildActivity(WebView_Fragment.class).setup();
        WebView_Fragment activity = controller.get();
        WebView web = activity.findViewById(R.id.about_webview);
        assertEquals("http://taxi-backend.example/taxiawt/mobAPI.php?awt_users_aboutus=0", shadowOf(web).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.about_li_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Moves the paused main looper's clock forward by two seconds and runs everything posted
        // with a delay up to that point. The next assertion expects the loading view to be gone by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loading.getVisibility());

        String pdf = "http://taxi-backend.example/taxiawt/awt_fares.pdf";
        // A true result means the client handled the URL itself, so the WebView does not load it.
        // The test then expects an ACTION_VIEW intent carrying the same URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(pdf, viewer.getDataString());
        // A false result leaves the page link to the WebView, and no second intent may be started
        // for it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://taxi-backend.example/a.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // recreate destroys the activity and rebuilds it with its saved state. This exercises the
        // savedInstanceState check in WebView_Fragment.onCreate.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void loginOpensTheAboutUsScreen() throws InterruptedException {
        Dmeo dmeo = login("asha@example.com", "1234");
        // On a successful login the test expects Dmeo to finish and to have started
        // WebView_Fragment.
        BackendRule.await(dmeo::isFinishing);
        assertEquals(WebView_Fragment.class.getName(), shadowOf(dmeo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStaysWhenTheBackendRefusesIt() throws InterruptedException {
        // The test relies on 1234 matching the stored password for this email and 9999 not
        // matching it.
        Dmeo dmeo = login("asha@example.com", "9999");
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(dmeo.isFinishing());
        assertNull(shadowOf(dmeo).getNextStartedActivity());
    }

    @Test
    public void loginStaysWhenTheBackendIsUnreachable() throws InterruptedException {
        // With the server stopped the connection fails, so the test waits for Volley's error to be
        // logged under the vollyError tag.
        backend.server.stop();
        Dmeo dmeo = login("asha@example.com", "1234");
        BackendRule.await(() -> !ShadowLog.getLogsForTag("vollyError").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("vollyError").isEmpty());
        assertFalse(dmeo.isFinishing());
        assertNull(shadowOf(dmeo).getNextStartedActivity());
    }

    /**
     * Builds and starts Dmeo with the credentials as intent extras, the way a caller would pass
     * them.
     */
    private static Dmeo login(String uname, String pass) {
        Intent intent = new Intent().putExtra("uname", uname).putExtra("pass", pass);
        return Robolectric.buildActivity(Dmeo.class, intent).setup().get();
    }
}
