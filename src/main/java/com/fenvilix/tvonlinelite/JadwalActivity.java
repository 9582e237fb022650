/*
 * Shows one category's broadcast schedule and, unless siaran is "baru", a horizontal row of stream
 * links, with a banner and an interstitial ad. start() packs a KategoriData parcelable and the
 * siaran string under class-prefixed keys, and onCreate reads them back. A tap on a link stores
 * its adapter position in pos. If the interstitial is loaded it is shown and the link opens in
 * onAdClosed; otherwise the link opens at once. The schedule is fetched with
 * kategoriData.getJadwal() as the query; an empty value shows the no-schedule layout without any
 * request. Swipe-to-refresh clears the list and fetches again.
 */
package com.fenvilix.tvonlinelite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenvilix.tvonlinelite.adapter.JadwalListAdapter;
import com.fenvilix.tvonlinelite.adapter.LinkListAdapter;
import com.fenvilix.tvonlinelite.model.Jadwal;
import com.fenvilix.tvonlinelite.model.KategoriData;
import com.fenvilix.tvonlinelite.service.ApiService;
import com.fenvilix.tvonlinelite.util.DividerItemDecoration;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadwalActivity extends AppCompatActivity {

    private InterstitialAd interstitial;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    private RecyclerView rvJadwal;
    private RecyclerView rvLink;
    private JadwalListAdapter jadwalListAdapter;
    private LinkListAdapter linkListAdapter;
    private ImageView imgLogo;

    private String siaran, infoJadwal;

    private ApiService apiService;
    private Jadwal jadwal;

    private KategoriData kategoriData;
    private int pos;

    LinearLayout jadwalNol, layoutJadwal;
    TextView nmTv;

    /**
     * Keys are the simple class name plus a suffix, e.g. "JadwalActivity.kategoriData", so
     * onCreate must build the same strings to read them back.
     */
    public static void start(Context context, KategoriData kategoriData, String siaran) {
        Intent intent = new Intent(context, JadwalActivity.class);
        intent.putExtra(JadwalActivity.class.getSimpleName() + ".kategoriData", kategoriData);
        intent.putExtra(JadwalActivity.class.getSimpleName() + ".siaran", siaran);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);

        CardView cardTonton = findViewById(R.id.tonton);
        // kategoriData and siaran are used below without null checks, so this screen expects to
        // be opened through start().
        kategoriData = getIntent().getParcelableExtra(JadwalActivity.class.getSimpleName() + ".kategoriData");
        siaran = getIntent().getStringExtra(JadwalActivity.class.getSimpleName() + ".siaran");


        // banner
        MobileAds.initialize(this, getString(R.string.mobile_ads));
        AdView mAdView = findViewById(R.id.adView);
        // The interstitial uses the same AdRequest as the banner and starts loading immediately;
        // it is only shown from the link tap handler, and only if loading has finished.
        interstitial = new InterstitialAd(JadwalActivity.this);
        interstitial.setAdUnitId(getString(R.string.banner_ad_inter_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {

            // Relies on pos having been set by the tap handler just before show(), so the link
            // that opens is the one that was tapped before the ad appeared.
            @Override
            public void onAdClosed() {
                // links starting with "u" open externally, the rest play in-app
                if (kategoriData.getData().get(pos).getLink().substring(0,1).equals("u")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The leading "u" marker is dropped before parsing, e.g. "uABC" opens "ABC" in
                    // whichever app handles the view intent.
                    intent.setData(Uri.parse(kategoriData.getData().get(pos).getLink().substring(1)));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(JadwalActivity.this, PutarActivity.class);
                    // Unlike the external branch, the link is passed with no prefix removed,
                    // together with siaran, to PutarActivity.
                    intent.putExtra("urlVideo", kategoriData.getData().get(pos).getLink());
                    intent.putExtra("siaran", siaran);
                    startActivity(intent);
                }
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(kategoriData.getJudul());
        actionBar.setDisplayHomeAsUpEnabled(true);

        imgLogo = findViewById(R.id.imglogo);

        // With "baru" the link card is hidden and rvLink and linkListAdapter are never created, so
        // no tap listener exists and pos stays 0.
        if (siaran.equals("baru")) {

            cardTonton.setVisibility(View.GONE);

        } else {

            rvLink = findViewById(R.id.rv_link);
            linkListAdapter = new LinkListAdapter(JadwalActivity.this);

            // The third argument is false, so items run left to right without reversed layout.
            linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            rvLink.setLayoutManager(linearLayoutManager2);
            rvLink.setAdapter(linkListAdapter);
            // The adapter gets the same list as kategoriData.getData(), so an adapter position is
            // also a valid index into that data, which the tap handling depends on.
            linkListAdapter.addAll(kategoriData.getData());

            rvLink.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // onSingleTapUp returning true makes gestureDetector.onTouchEvent report true only
                // for a completed single tap, so scrolls and long presses do not open links.
                GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    // Null when the touch lands between items or past the last one, in which case
                    // nothing opens.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());

                    if (child != null && gestureDetector.onTouchEvent(e)) {

                        // Stored in the field rather than a local because onAdClosed reads it
                        // later, after the ad is dismissed.
                        pos = rv.getChildAdapterPosition(child);

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            // Duplicates the onAdClosed branching so the link still opens when no
                            // interstitial is ready; a change to one branch needs the same change
                            // in the other.
                            if (kategoriData.getData().get(pos).getLink().substring(0,1).equals("u")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(kategoriData.getData().get(pos).getLink().substring(1)));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(JadwalActivity.this, PutarActivity.class);
                                intent.putExtra("urlVideo", kategoriData.getData().get(pos).getLink());
                                intent.putExtra("siaran", siaran);
                                startActivity(intent);
                            }
                        }
                    }
                    // Never intercepting leaves scrolling and child touch handling to the
                    // RecyclerView; the tap is only observed here.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });

        }

        // Kept in a field because refreshData reuses it for every later fetch.
        infoJadwal = kategoriData.getJadwal();
        rvJadwal = findViewById(R.id.rv_jadwal);
        swipeRefreshLayout = findViewById(R.id.refresh);

        linearLayoutManager = new LinearLayoutManager(this);
        jadwalListAdapter = new JadwalListAdapter(JadwalActivity.this);

        rvJadwal.setLayoutManager(linearLayoutManager);
        rvJadwal.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvJadwal.setAdapter(jadwalListAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        layoutJadwal = findViewById(R.id.infoJadwal);
        jadwalNol = findViewById(R.id.noJadwal);
        nmTv = findViewById(R.id.nmTv);

        // An empty schedule value skips the network request entirely and shows the category title
        // in the no-schedule layout.
        if (!infoJadwal.equals("")) {
            layoutJadwal.setVisibility(View.VISIBLE);
            jadwalNol.setVisibility(View.GONE);

            loadData(infoJadwal);

        } else {
            nmTv.setText(kategoriData.getJudul());
            layoutJadwal.setVisibility(View.GONE);
            jadwalNol.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The parameter shadows the field of the same name; both callers pass the field's value.
     */
    private void loadData(final String infoJadwal) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        apiService = new ApiService();
        apiService.getJadwalList(infoJadwal, "API_KEY_PLACEHOLDER", new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit returns a null body for non-2xx responses, which lands in the "Server
                // Down!" branch below.
                jadwal = (Jadwal) response.body();
                if (jadwal != null) {
                    // A status other than "success" switches to the same no-schedule layout used
                    // for an empty schedule value; a later success switches back.
                    if (jadwal.getStatus().equals("success")) {

                        // Appends to the adapter, which refreshData empties first. The layout swap
                        // undoes an earlier no-data result.
                        jadwalListAdapter.addAll(jadwal.getData());
                        layoutJadwal.setVisibility(View.VISIBLE);
                        jadwalNol.setVisibility(View.GONE);

                    } else {

                        Toast.makeText(JadwalActivity.this, "No Data!", Toast.LENGTH_LONG).show();
                        nmTv.setText(kategoriData.getJudul());
                        layoutJadwal.setVisibility(View.GONE);
                        jadwalNol.setVisibility(View.VISIBLE);
                    }
                } else {

                    // A null body shows only a toast and leaves whichever layout was visible
                    // unchanged.
                    Toast.makeText(JadwalActivity.this, "Server Down!", Toast.LENGTH_LONG).show();

                }

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Timeouts get a retry hint; any other failure, such as no network, gets the
                // generic message.
                if (t instanceof SocketTimeoutException){

                    Toast.makeText(JadwalActivity.this, "Request Timeout. Try again", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(JadwalActivity.this, "Connection Error!", Toast.LENGTH_LONG).show();

                }

                if (swipeRefreshLayout != null) {

                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
    }

    private void refreshData() {

        // Posting defers the clear and reload to the next main-looper pass after the swipe
        // callback. Clearing first keeps repeated refreshes from duplicating rows.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                jadwalListAdapter.clear();

                loadData(infoJadwal);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes the activity directly, returning to whatever screen started it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
