/*
 * Shows the stations of one category in a grid, loaded from the file path carried in the
 * NegaraData this screen was started with, and lets the user search, refresh and open a station's
 * schedule. start packs three extras under keys built from the class's simple name, and onCreate
 * reads them back under the same keys. onCreate sets up the ads, the grid and the swipe gesture,
 * then calls loadData, whose callback fills tvListAdapter. refreshData clears the adapter before
 * loading again. A tap goes to onItemClick, which either shows a loaded interstitial and opens
 * JadwalActivity from the ad's close callback using pos, or opens JadwalActivity at once.
 */
package com.fenvilix.tvonlinelite;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenvilix.tvonlinelite.adapter.TvListAdapter;
import com.fenvilix.tvonlinelite.listener.RecyclerViewItemClickListener;
import com.fenvilix.tvonlinelite.model.Kategori;
import com.fenvilix.tvonlinelite.model.NegaraData;
import com.fenvilix.tvonlinelite.service.ApiService;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeveActivity extends AppCompatActivity implements RecyclerViewItemClickListener {

    private RecyclerView rvTv;
    GridLayoutManager lLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TvListAdapter tvListAdapter;

    private LinearLayoutManager linearLayoutManager;

    private NegaraData negaraData;
    private String siaran;
    private String update;
    private Kategori kategori;

    /**
     * Number of grid columns: 3 in portrait, 5 in any other orientation.
     */
    private Integer jCol;

    /**
     * Index of the tapped row, kept so the interstitial's close callback can open the matching
     * schedule once the ad is dismissed.
     */
    private Integer pos;
    private InterstitialAd interstitial;

    private ApiService apiService;

    /**
     * These keys must match the ones onCreate reads. For example, the first extra is stored under
     * "TeveActivity.teve". negaraData is passed as a Parcelable and read back with
     * getParcelableExtra.
     */
    public static void start(Context c, NegaraData negaraData, String siaran, String update) {
        Intent starter = new Intent(c, TeveActivity.class);
        starter.putExtra(TeveActivity.class.getSimpleName() + ".teve", negaraData);
        starter.putExtra(TeveActivity.class.getSimpleName() + ".siaran", siaran);
        starter.putExtra(TeveActivity.class.getSimpleName() + ".update", update);
        c.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teve);
        // This screen needs the ".teve" extra, because negaraData is dereferenced below for the
        // title and for the file to load.
        negaraData = getIntent().getParcelableExtra(TeveActivity.class.getSimpleName() + ".teve");
        siaran = getIntent().getStringExtra(TeveActivity.class.getSimpleName() + ".siaran");
        update = getIntent().getStringExtra(TeveActivity.class.getSimpleName() + ".update");

        MobileAds.initialize(this, getString(R.string.mobile_ads));
        AdView mAdView = findViewById(R.id.adView);

        // Loaded straight away so the ad may be ready by the first tap. onItemClick checks
        // isLoaded before showing it.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.banner_ad_inter_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Reads pos, which onItemClick sets when it shows this ad, so the schedule that
                // opens belongs to the row that was tapped.
                JadwalActivity.start(TeveActivity.this, tvListAdapter.getItem(pos),siaran);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(negaraData.getKategori());
        actionBar.setDisplayHomeAsUpEnabled(true);

        rvTv = findViewById(R.id.rv_tv);
        swipeRefreshLayout = findViewById(R.id.refresh);

        tvListAdapter = new TvListAdapter(this);
        tvListAdapter.setRecyclerViewItemClickListener(this);

        // For example, landscape gives new GridLayoutManager(this, 5).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            jCol = 3;
        } else {
            jCol = 5;
        }

        lLayout = new GridLayoutManager(this, jCol);

        rvTv.setHasFixedSize(true);
        rvTv.setLayoutManager(lLayout);
        rvTv.setAdapter(tvListAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The first load uses the same file path that refreshData reloads later.
        loadData(negaraData.getFile());
    }

    private void loadData(String url) {
        // Posting defers setRefreshing until the view is laid out, so the spinner also shows on
        // the very first load.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

        apiService = new ApiService();
        // The same url is passed as both of the first two arguments.
        apiService.getStasionList(url,url,new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                kategori = (Kategori) response.body();
                // A null body shows "No Data" and leaves the rows already shown unchanged.
                if (kategori!=null) {
                    // Appends to the current rows. A refresh clears the adapter first, so rows are
                    // not doubled.
                    tvListAdapter.addAll(kategori.getData());
                }else {
                    Toast.makeText(TeveActivity.this, "No Data",Toast.LENGTH_LONG).show();
                }

                // Both the success and failure paths stop the spinner started at the top of
                // loadData.
                if (swipeRefreshLayout!=null)  swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Timeouts get their own message. Any other error shows the throwable's text.
                if (throwable instanceof SocketTimeoutException) {
                    Toast.makeText(TeveActivity.this, "Request Timeout. Try again!",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(TeveActivity.this, "Connection Error!"+ throwable.toString(),Toast.LENGTH_LONG).show();
                }
                if (swipeRefreshLayout!=null)  swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void refreshData() {
        // The Handler is bound to the main thread's looper, so the clear and reload run after the
        // current refresh callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps loadData's appending callback from duplicating rows.
                tvListAdapter.clear();
                loadData(negaraData.getFile());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(int i,View v) {
        // If no ad is ready, the schedule opens directly without waiting.
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The close callback runs later on the same thread, after the user dismisses the ad,
            // so pos is already set when it is read.
            pos = i;
        }else {
            JadwalActivity.start(TeveActivity.this, tvListAdapter.getItem(i), siaran);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        MenuItem searchLabel = menu.findItem(R.id.search);
        // Connects the search field from menu_sub to the adapter's filter. Returning true lets the
        // menu show.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchLabel);
        search(searchView);
        return true;
    }
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default behaviour, since
                // filtering already runs on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on each keystroke. Empty text restores the full list.
                tvListAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes this screen rather than starting a parent activity.
            finish();
            return true;
        } else if (id == R.id.rating) {
            Intent gPlay = new Intent(Intent.ACTION_VIEW);
            // update is used as the store package id here and in the share text below.
            gPlay.setData(Uri.parse("market://details?id=" + update));
            startActivity(gPlay);
            return true;
        } else if(id == R.id.share) {
            Intent shari = new Intent(Intent.ACTION_SEND);
            shari.setType("text/plain");
            shari.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ", Download at https://play.google.com/store/apps/details?id=" + update);
            startActivity(Intent.createChooser(shari, "Share App Via"));
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
