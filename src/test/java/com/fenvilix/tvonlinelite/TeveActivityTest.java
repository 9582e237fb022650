/*
 * Tests the station grid, launched through TeveActivity.start with a category parsed from JSON
 * plus siaran and update values. It checks the request's file and kategori query values, three
 * grid columns in portrait and five in landscape, the refresh, and the toasts for a 500 reply and
 * for no server. It also checks the rating, share and home menu items and search. The search test
 * also confirms that the filter's background step leaves the shown rows untouched.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Filter;

import com.fenvilix.tvonlinelite.adapter.TvListAdapter;
import com.fenvilix.tvonlinelite.model.KategoriData;
import com.fenvilix.tvonlinelite.model.NegaraData;

import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class TeveActivityTest extends AppTest {

    /**
     * Three stations. The BERITA search expects More App... to stay listed even though its title
     * lacks that word.
     */
    static final String STATIONS = "{\"data\":["
            + "{\"judul\":\"TV Satu\",\"jadwal\":\"tvsatu\",\"data\":[]},"
            + "{\"judul\":\"Berita TV\",\"jadwal\":\"\",\"data\":[]},"
            + "{\"judul\":\"More App...\",\"jadwal\":\"\",\"data\":[]}]}";

    private TeveActivity launch() {
        // The JSON has no info key, so info stays null. The request then carries nasional for both
        // file and kategori.
        NegaraData negaraData = new Gson().fromJson("{\"kategori\":\"Nasional\",\"file\":\"nasional\"}", NegaraData.class);
        return Robolectric.buildActivity(TeveActivity.class, started(a -> TeveActivity.start(a, negaraData, "lama", "com.example.tv"))).setup().get();
    }

    private static SearchView searchView(TeveActivity activity) {
        // A bare MenuBuilder lets onCreateOptionsMenu inflate the menu without a real toolbar, so
        // the search item's action view can be fetched.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return (SearchView) menu.findItem(R.id.search).getActionView();
    }

    @Test
    public void showsStationsOfTheCategoryAndRefreshReplacesThem() throws Exception {
        reply(200, STATIONS);
        TeveActivity activity = launch();
        RecyclerView rv = activity.findViewById(R.id.rv_tv);

        assertEquals("Nasional", activity.getSupportActionBar().getTitle());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("Berita TV", text(rv, 1, R.id.judul));
        assertEquals("/stasion?file=nasional&kategori=nasional", server.takeRequest().getPath());

        reply(200, "{\"data\":[{\"judul\":\"Kota TV\",\"jadwal\":\"\",\"data\":[]}]}");
        refreshReplacesRows(activity, rv, R.id.judul, "Kota TV");
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGridHasFiveColumns() {
        reply(200, STATIONS);
        RecyclerView rv = launch().findViewById(R.id.rv_tv);
        assertEquals(5, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void nullBodyAndFailureShowToasts() throws Exception {
        // A 500 reply gives this screen a null body, shown as No Data without an exclamation mark,
        // and the text is matched exactly.
        reply(500, "");
        launch();
        waitFor(() -> "No Data".equals(ShadowToast.getTextOfLatestToast()));

        server.shutdown();
        launch();
        // Only the start of the text is matched, so the failure toast may carry more text after
        // Connection Error!.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Connection Error!"));
    }

    @Test
    public void ratingShareAndHome() {
        reply(200, STATIONS);
        TeveActivity activity = launch();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rating));
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        // The rating URI ends with the update value used as the package id.
        assertEquals("market://details?id=com.example.tv", rating.getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share App Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the update value too, so both menu items depend on the update
        // extra passed to start.
        assertEquals("TV Online Lite, Download at https://play.google.com/store/apps/details?id=com.example.tv",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersAndATapOpensTheFilteredRowAfterTheInterstitialThenAtOnce() throws Exception {
        reply(200, STATIONS);
        TeveActivity activity = launch();
        RecyclerView rv = activity.findViewById(R.id.rv_tv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        SearchView searchView = searchView(activity);

        // The query is upper case yet still matches Berita TV, so matching ignores case.
        searchView.setQuery("BERITA", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Berita TV", text(rv, 0, R.id.judul));
        assertEquals("More App...", text(rv, 1, R.id.judul));

        click(rv, 0);
        // As on the schedule screen, the first tap's screen starts only on a later looper turn,
        // while the second tap below starts at once.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent jadwal = shadowOf(activity).getNextStartedActivity();
        assertEquals(JadwalActivity.class.getName(), jadwal.getComponent().getClassName());
        // The extra carries the station of the filtered row, showing that positions map to the
        // filtered list, not the full one.
        KategoriData tapped = jadwal.getParcelableExtra("JadwalActivity.kategoriData");
        assertEquals("Berita TV", tapped.getJudul());
        assertEquals("lama", jadwal.getStringExtra("JadwalActivity.siaran"));

        click(rv, 1);
        tapped = shadowOf(activity).getNextStartedActivity().getParcelableExtra("JadwalActivity.kategoriData");
        assertEquals("More App...", tapped.getJudul());

        searchView.setQuery("", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        // Android runs performFiltering on a worker thread (Robolectric runs it inline in filter()),
        // so it must leave the shown rows to publishResults.
        Filter filter = ((TvListAdapter) rv.getAdapter()).getFilter();
        // Reflection is needed because performFiltering is protected. The shown rows must stay at
        // three until publishResults runs.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "berita"));
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}
