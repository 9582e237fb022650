/*
 * Shows a football list for the league string passed in the "liga" intent extra, with a banner ad
 * at the top. onCreate wires the RecyclerView to a BolaListAdapter and a swipe-to-refresh
 * listener, then calls loadData once. loadData turns the refresh spinner on and fetches
 * asynchronously through ApiService.getBolaList. Its callback either appends the returned items or
 * shows a toast, and turns the spinner off on every path. A swipe runs refreshData, which empties
 * the adapter before calling loadData again, so the list is replaced rather than appended to.
 */
package com.fenvilix.tvonlinelite;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fenvilix.tvonlinelite.adapter.BolaListAdapter;
import com.fenvilix.tvonlinelite.model.Bola;
import com.fenvilix.tvonlinelite.model.JadwalBola;
import com.fenvilix.tvonlinelite.service.ApiService;
import com.fenvilix.tvonlinelite.util.DividerItemDecoration;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BolaActivity extends AppCompatActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvBola;
    private BolaListAdapter bolaListAdapter;

    private ApiService apiService;
    private Bola bola;
    private JadwalBola jadwalBola;
    String liga;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bola);

        // banner
        MobileAds.initialize(this, getString(R.string.mobile_ads));
        // The banner request is built and loaded once per activity creation; refreshing the list
        // does not reload the ad.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("FootBall Schdulle");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A missing extra gives null here, and that null is passed unchanged to getBolaList.
        liga = getIntent().getStringExtra("liga");

        rvBola = findViewById(R.id.rv_bola);
        swipeRefreshLayout = findViewById(R.id.refresh);

        linearLayoutManager = new LinearLayoutManager(this);
        bolaListAdapter = new BolaListAdapter(BolaActivity.this);

        rvBola.setLayoutManager(linearLayoutManager);
        rvBola.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvBola.setAdapter(bolaListAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        loadData();
    }

    private void loadData() {
        if (swipeRefreshLayout != null) {
            // Posting defers setRefreshing(true) until the view has been laid out, which is the
            // usual way to make the spinner appear when this runs from onCreate.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        apiService = new ApiService();
        apiService.getBolaList(liga, new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit gives a null body for non-2xx responses as well as empty ones, so the
                // "Server is Down!" branch covers both.
                bola = (Bola) response.body();
                if (bola != null) {
                    if (bola.getStatus().equals("success")) {

                        // addAll appends to whatever the adapter already holds; refreshData relies
                        // on clearing first.
                        bolaListAdapter.addAll(bola.getData());

                    } else {

                        Toast.makeText(BolaActivity.this, "No Data!", Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toast.makeText(BolaActivity.this, "Server is Down!", Toast.LENGTH_LONG).show();

                }

                // The spinner is switched off whether data arrived, the status was not "success",
                // or the body was null.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A timeout gets its own retry message; every other throwable is reported as a
                // connection error.
                if (t instanceof SocketTimeoutException){

                    Toast.makeText(BolaActivity.this, "Request Timeout. Try again", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(BolaActivity.this, "Connection Error!", Toast.LENGTH_LONG).show();

                }

                if (swipeRefreshLayout != null) {

                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
    }

    private void refreshData() {
        // Runs on the next pass of the current thread's looper, which is the main thread when
        // called from onRefresh. The clear and the new load therefore happen together, after the
        // swipe callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                bolaListAdapter.clear();

                loadData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow closes this screen instead of navigating up to a declared
        // parent.
        if (id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
