/*
 * Tests the football screen. Launched with a liga extra, it must request the bola path with that
 * league as a query value, list the reply's match fields, replace them on refresh and finish on
 * home. The second test makes three launches against one server to check three toasts: a
 * non-success status, a 500 reply with an empty body, and no server at all.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class BolaActivityTest extends AppTest {

    static final String MATCHES = "{\"status\":\"success\",\"data\":["
            + "{\"jadwal\":\"Sat 19:30\",\"fc\":\"Garuda FC vs Rajawali FC\",\"stasion\":\"Sport One\",\"liga\":\"Liga 1\"}]}";

    private BolaActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BolaActivity.class).putExtra("liga", "Liga 1");
        return Robolectric.buildActivity(BolaActivity.class, intent).setup().get();
    }

    @Test
    public void showsMatchesOfTheLeagueAndRefreshReplacesThem() throws Exception {
        reply(200, MATCHES);
        BolaActivity activity = launch();
        RecyclerView rv = activity.findViewById(R.id.rv_bola);

        assertEquals("Sat 19:30", text(rv, 0, R.id.jadwal));
        assertEquals("Garuda FC vs Rajawali FC", text(rv, 0, R.id.fc));
        assertEquals("Sport One", text(rv, 0, R.id.stasion));
        assertEquals("Liga 1", text(rv, 0, R.id.liga));
        // The space in the league name is percent-encoded in the query.
        assertEquals("/bola?liga=Liga%201", server.takeRequest().getPath());

        reply(200, MATCHES.replace("Sat 19:30", "Sun 15:00"));
        refreshReplacesRows(activity, rv, R.id.jadwal, "Sun 15:00");

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedStatusNullBodyAndFailureShowToasts() throws Exception {
        reply(200, "{\"status\":\"not found\",\"data\":[]}");
        launch();
        waitFor(() -> "No Data!".equals(ShadowToast.getTextOfLatestToast()));

        // Each launch builds a new activity that makes its own request, so queued replies are
        // consumed in launch order.
        reply(500, "");
        launch();
        waitFor(() -> "Server is Down!".equals(ShadowToast.getTextOfLatestToast()));

        server.shutdown();
        launch();
        waitFor(() -> "Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
