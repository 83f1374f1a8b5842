/*
 * Tests the booking-history screen against BackendRule's local server. For a user with bookings,
 * the list shows one row per booking with labelled text. A click on a row reports its position to
 * the adapter's listener, and up navigation finishes the activity. For a user with no bookings, a
 * No Booking Found toast appears and no adapter is set. The user is chosen by writing login_id
 * into the loginprefs preferences before the activity is built.
 */
package com.calsanex.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static BookingHistory open(String loginId) {
        // commit() rather than apply() writes the preference at once, so the value is there before
        // the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginprefs", Context.MODE_PRIVATE)
                .edit().putString("login_id", loginId).commit();
        return Robolectric.buildActivity(BookingHistory.class).setup().get();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void listsTheUsersBookingsAndReportsClicks() throws InterruptedException {
        BookingHistory activity = open("7");
        RecyclerView list = activity.findViewById(R.id.booking_recycler_view);
        // The rows appear only after the Volley reply is delivered on the main looper, so the test
        // polls until two children exist.
        BackendRule.await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        TextView message = list.getChildAt(1).findViewById(R.id.booking_layout_message);
        TextView driver = list.getChildAt(1).findViewById(R.id.booking_layout_fname);
        assertEquals("Message:    Wait at gate 2", message.getText().toString());
        assertEquals("Name:Meena", driver.getText().toString());

        List<Integer> clicked = new ArrayList<>();
        activity.bookingHistory_adapter.setOnItemClickListener(clicked::add);
        list.getChildAt(1).performClick();
        // Clicking the second row passes its adapter position, 1, to the listener.
        assertEquals(List.of(1), clicked);

        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void userWithoutBookingsIsToldSo() throws InterruptedException {
        BookingHistory activity = open("8");
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Booking Found", ShadowToast.getTextOfLatestToast());
        // A null adapter shows the list was never bound when the backend returned an error.
        assertNull(((RecyclerView) activity.findViewById(R.id.booking_recycler_view)).getAdapter());
    }
}
