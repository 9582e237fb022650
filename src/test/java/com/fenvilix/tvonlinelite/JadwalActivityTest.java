/*
 * Tests the schedule screen, which JadwalActivity.start launches with a station parsed from JSON
 * and a siaran value. A station with a jadwal id fetches its schedule using that id and a key as
 * query values, shows the rows and replaces them on refresh. An empty id shows the no-schedule
 * view and makes no request. Error replies raise toasts while the station name stays visible,
 * siaran baru hides the links, and the first link tap opens only after a delay while later taps
 * open at once.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.model.KategoriData;

import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JadwalActivityTest extends AppTest {

    /**
     * A one-row schedule reply; tests change its acara text to recognise a refreshed list.
     */
    static final String SCHEDULE = "{\"status\":\"success\",\"data\":[{\"jam\":\"06:00\",\"acara\":\"Morning News\"}]}";

    private JadwalActivity launch(String jadwal, String siaran) {
        // Gson builds the Parcelable here, because its only constructor is a protected one that
        // takes a Parcel. The second link starts with u, so it exercises the outside-app path.
        KategoriData kategoriData = new Gson().fromJson("{\"judul\":\"TV Satu\",\"jadwal\":\"" + jadwal + "\",\"data\":["
                + "{\"name\":\"Server 1\",\"link\":\"https://example.org/live.m3u8\"},"
                + "{\"name\":\"Web\",\"link\":\"uhttps://example.org/tvsatu\"}]}", KategoriData.class);
        // The intent comes from the app's own start method, so the extras are read back under the
        // keys JadwalActivity itself writes.
        return Robolectric.buildActivity(JadwalActivity.class, started(a -> JadwalActivity.start(a, kategoriData, siaran))).setup().get();
    }

    /** A finger's tap on link i, as the link row's touch listener sees it. */
    private static void tapLink(JadwalActivity activity, int i) throws Exception {
        RecyclerView rvLink = activity.findViewById(R.id.rv_link);
        waitFor(() -> rvLink.findViewHolderForAdapterPosition(i) != null);
        View child = rvLink.findViewHolderForAdapterPosition(i).itemView;
        // The row's midpoint in the list's coordinates, so both touch events land inside that
        // child.
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events go to the list itself, 50 milliseconds apart at the same spot, so
        // a touch listener on the list sees one complete tap.
        rvLink.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rvLink.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsScheduleAndRefreshReplacesIt() throws Exception {
        reply(200, SCHEDULE);
        JadwalActivity activity = launch("tvsatu", "lama");
        RecyclerView rv = activity.findViewById(R.id.rv_jadwal);

        assertEquals("TV Satu", activity.getSupportActionBar().getTitle());
        assertEquals("Morning News", text(rv, 0, R.id.acara));
        // The jadwal id and the key go out as query values. takeRequest returns the first request
        // the server received.
        assertEquals("/jadwal?jadwal=tvsatu&key=API_KEY_PLACEHOLDER", server.takeRequest().getPath());

        reply(200, SCHEDULE.replace("Morning News", "Headlines"));
        refreshReplacesRows(activity, rv, R.id.acara, "Headlines");
    }

    @Test
    public void emptyJadwalShowsNoScheduleWithoutARequest() {
        // With an empty jadwal id no reply is queued, and a request count of zero shows the screen
        // skipped the network.
        JadwalActivity activity = launch("", "lama");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noJadwal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.infoJadwal).getVisibility());
        assertEquals("TV Satu", ((TextView) activity.findViewById(R.id.nmTv)).getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedStatusNullBodyAndFailureShowToastsAndASuccessfulRefreshShowsTheSchedule() throws Exception {
        reply(200, "{\"status\":\"not found\",\"data\":[]}");
        JadwalActivity activity = launch("tvsatu", "lama");
        waitFor(() -> "No Data!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noJadwal).getVisibility());
        assertEquals("TV Satu", ((TextView) activity.findViewById(R.id.nmTv)).getText().toString());

        reply(200, SCHEDULE);
        // A successful refresh after a failed load must show the info view again and hide the
        // no-schedule view.
        refreshReplacesRows(activity, activity.findViewById(R.id.rv_jadwal), R.id.acara, "Morning News");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoJadwal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noJadwal).getVisibility());

        // Each screen has its own toast wording, so this one is matched exactly as Server Down!.
        reply(500, "");
        launch("tvsatu", "lama");
        waitFor(() -> "Server Down!".equals(ShadowToast.getTextOfLatestToast()));

        server.shutdown();
        launch("tvsatu", "lama");
        waitFor(() -> "Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void siaranBaruHidesTheLinks() {
        JadwalActivity activity = launch("", "baru");
        assertEquals(View.GONE, activity.findViewById(R.id.tonton).getVisibility());
    }

    @Test
    public void linksOpenAfterTheInterstitialThenAtOnce() throws Exception {
        JadwalActivity activity = launch("", "lama");
        RecyclerView rvLink = activity.findViewById(R.id.rv_link);
        assertEquals("Web", text(rvLink, 1, R.id.buttonPlay));

        tapLink(activity, 1);
        // Nothing has started right after the first tap. The web link opens only on a later looper
        // turn, which waitFor supplies.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The leading u has been stripped, and the rest is opened with ACTION_VIEW.
        assertEquals("https://example.org/tvsatu", view.getDataString());

        // The second tap needs no wait: the stream link starts PutarActivity directly, passing its
        // URL and the siaran value.
        tapLink(activity, 0);
        Intent putar = shadowOf(activity).getNextStartedActivity();
        assertEquals(PutarActivity.class.getName(), putar.getComponent().getClassName());
        assertEquals("https://example.org/live.m3u8", putar.getStringExtra("urlVideo"));
        assertEquals("lama", putar.getStringExtra("siaran"));
    }
}
