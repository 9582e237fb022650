/*
 * Tests the launcher. It must request the negara path and list each category's name and info. A
 * row tap starts TeveActivity with that row's category plus the reply's siaran and update, under
 * keys prefixed with TeveActivity. The menu's bola item starts the football screen, and with no
 * server a connection toast appears.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenvilix.tvonlinelite.model.NegaraData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void listsCategoriesAndOpensTheTappedOne() throws Exception {
        reply(200, "{\"siaran\":\"lama\",\"update\":\"com.example.tv\",\"data\":["
                + "{\"kategori\":\"Nasional\",\"info\":\"National stations\",\"file\":\"nasional\"},"
                + "{\"kategori\":\"Sport\",\"info\":\"Sport channels\",\"file\":\"sport\"}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_negara);

        assertEquals("Sport", text(rv, 1, R.id.kategori));
        assertEquals("Sport channels", text(rv, 1, R.id.info));
        assertEquals("/negara", server.takeRequest().getPath());

        // Row 1 is tapped, not row 0, so the test can tell that the tapped row was the one sent.
        click(rv, 1);
        Intent teve = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeveActivity.class.getName(), teve.getComponent().getClassName());
        NegaraData negaraData = teve.getParcelableExtra("TeveActivity.teve");
        assertEquals("sport", negaraData.getFile());
        assertEquals("lama", teve.getStringExtra("TeveActivity.siaran"));
        assertEquals("com.example.tv", teve.getStringExtra("TeveActivity.update"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.bola));
        assertEquals(BolaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCallShowsAToast() throws Exception {
        // Shutting the server down before launch makes the request fail outright, so onFailure
        // runs instead of onResponse.
        server.shutdown();
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
