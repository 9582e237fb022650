/*
 * Base class for the Robolectric screen tests. Before each test it starts a fresh MockWebServer
 * and points ApiService.baseUrl at it, and after each test it shuts the server down. Queue replies
 * with reply in the order the app will request them. Network callbacks are posted to the main
 * looper, which Robolectric only advances on demand, so waitFor pumps the looper. The other
 * helpers build on waitFor.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.service.ApiService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Points ApiService at a MockWebServer and waits for its replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // This has to run before any activity is created, because ApiService reads baseUrl in its
        // constructor.
        ApiService.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(int code, String json) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(json));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 millisecond sleep make the ten seconds. The looper is idled before
        // each check so that posted callbacks run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The text of view id in row i of the list, once that row is laid out. */
    public static String text(RecyclerView rv, int i, int id) throws InterruptedException {
        // A row has no view holder until the list has data and has been laid out, so this waits
        // instead of reading at once.
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /** The intent that start runs from an activity, as the app's screens call it. */
    public static Intent started(Consumer<Activity> start) {
        // A throwaway host activity. The start method under test launches from it, and the
        // recorded intent is then used to build the real screen.
        Activity from = Robolectric.setupActivity(Activity.class);
        start.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Pulls to refresh, as the user's gesture does, and waits for the one row of the new reply. */
    public static void refreshReplacesRows(Activity activity, RecyclerView rv, int id, String newText) throws Exception {
        // The listener is read from the layout's private field, so the same callback a swipe would
        // fire is invoked directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.refresh))).onRefresh();
        waitFor(() -> {
            // The wait checks the last row, so it ends only once the new reply's text is shown.
            // The count assertion after it proves the old rows were replaced, not appended to.
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            return last != null && ((TextView) last.itemView.findViewById(id)).getText().toString().equals(newText);
        });
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    public static void click(RecyclerView rv, int i) throws InterruptedException {
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
