/*
 * Walks one path through every screen against a local ApiServer instead of MockWebServer: the
 * category list, a tap into the station grid, a tap into a schedule with links, then the football
 * menu. Each next screen is built from the intent the previous one started, so extras flow as they
 * do in the app. The server is stopped in finally even when an assertion fails.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenvilix.tvonlinelite.service.ApiService;
import com.sun.net.httpserver.HttpServer;

import apistub.ApiServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The app as a user runs it here: launched by the host against the API stand-in of stubs/api. */
public class StandInTest extends AppTest {

    @Test
    public void everyScreenShowsTheStandInsData() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer standIn = ApiServer.start(0);
        try {
            ApiService.baseUrl = "http://localhost:" + standIn.getAddress().getPort() + "/";
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            RecyclerView rvNegara = main.findViewById(R.id.rv_negara);
            assertEquals("Nasional", text(rvNegara, 0, R.id.kategori));

            click(rvNegara, 0);
            TeveActivity teve = Robolectric.buildActivity(TeveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView rvTv = teve.findViewById(R.id.rv_tv);
            assertEquals("TV Satu", text(rvTv, 0, R.id.judul));

            click(rvTv, 0);
            // The first station tap starts its screen only on a later looper turn, so the test
            // waits for the intent before reading it.
            waitFor(() -> shadowOf(teve).peekNextStartedActivity() != null);
            JadwalActivity jadwal = Robolectric.buildActivity(JadwalActivity.class, shadowOf(teve).getNextStartedActivity()).setup().get();
            assertEquals("Morning News", text(jadwal.findViewById(R.id.rv_jadwal), 0, R.id.acara));
            assertEquals("Web", text(jadwal.findViewById(R.id.rv_link), 1, R.id.buttonPlay));

            main.onOptionsItemSelected(new RoboMenuItem(R.id.bola));
            Intent bolaIntent = shadowOf(main).getNextStartedActivity();
            RecyclerView rvBola = Robolectric.buildActivity(BolaActivity.class, bolaIntent).setup().get().findViewById(R.id.rv_bola);
            assertEquals("Garuda FC vs Rajawali FC", text(rvBola, 0, R.id.fc));
            assertEquals(4, rvBola.getAdapter().getItemCount());

            // Reusing the football intent with an unknown league checks that this server's reply
            // for that league gives the No Data! toast.
            Robolectric.buildActivity(BolaActivity.class, bolaIntent.putExtra("liga", "Liga 9")).setup();
            waitFor(() -> "No Data!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            standIn.stop(0);
        }
    }
}
