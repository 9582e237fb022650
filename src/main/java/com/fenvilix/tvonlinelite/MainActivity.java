/*
 * Shows the category list fetched from the API, sends a tapped row to the station screen and sends
 * the menu's bola item to BolaActivity. onCreate wires the adapter, with this activity as its
 * click listener, before the request starts. ApiService delivers the callback on the main thread,
 * and the callback keeps the whole reply in negara and fills the adapter from its data.
 * onItemClick reads siaran and update from that kept reply. Rows only come from a non-null reply,
 * so negara is set whenever a row can be tapped.
 */
package com.fenvilix.tvonlinelite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenvilix.tvonlinelite.adapter.NegaraListAdapter;
import com.fenvilix.tvonlinelite.listener.RecyclerViewItemClickListener;
import com.fenvilix.tvonlinelite.model.Negara;
import com.fenvilix.tvonlinelite.service.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: lists the TV categories. Tapping one opens its stations in TeveActivity with the
 * siaran and update of the same reply.
 */
public class MainActivity extends AppCompatActivity implements RecyclerViewItemClickListener {

    private NegaraListAdapter negaraListAdapter;
    /**
     * Holds the whole reply once it arrives. It is null until onResponse runs, and it stays null
     * when the body was null.
     */
    private Negara negara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView rvNegara = findViewById(R.id.rv_negara);
        negaraListAdapter = new NegaraListAdapter(this);
        negaraListAdapter.setRecyclerViewItemClickListener(this);
        rvNegara.setLayoutManager(new LinearLayoutManager(this));
        rvNegara.setAdapter(negaraListAdapter);

        new ApiService().getNegaraList(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit gives a null body for a non-2xx reply too, so the No Data toast covers
                // server errors as well as empty bodies.
                negara = (Negara) response.body();
                if (negara != null) {
                    negaraListAdapter.addAll(negara.getData());
                } else {
                    Toast.makeText(MainActivity.this, "No Data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Runs when no response came back at all, such as a refused connection.
                // MainActivityTest shuts the server down to reach this toast.
                Toast.makeText(MainActivity.this, "Connection Error!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onItemClick(int i, View v) {
        // Position i indexes the adapter's current rows. The siaran and update strings come from
        // the shared reply, not from the tapped row.
        TeveActivity.start(this, negaraListAdapter.getItem(i), negara.getSiaran(), negara.getUpdate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the bola item is handled here; every other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.bola) {
            startActivity(new Intent(this, BolaActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
