/*
 * Holds JadwalBola rows in one list and shows each in a list_item_bola row, copying four text
 * fields into the holder's views. add, remove and clear change the list one item at a time and
 * send the matching per-item notification, so RecyclerView can animate each change. No click
 * handling is attached here.
 */
package com.fenvilix.tvonlinelite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.R;
import com.fenvilix.tvonlinelite.model.JadwalBola;

import java.util.ArrayList;
import java.util.List;

public class BolaListAdapter extends RecyclerView.Adapter<BolaListAdapter.BolaViewHolder> {

    private Context context;
    /**
     * Backing list read by getItemCount, getItem and binding.
     */
    private List<JadwalBola> bolaList;


    public BolaListAdapter(Context context) {
        this.context = context;
        bolaList = new ArrayList<>();
    }

    public void add(JadwalBola item) {
        bolaList.add(item);
        // The new item is last, so its index is size - 1. With 2 items already present, adding one
        // notifies position 2.
        notifyItemInserted(bolaList.size() - 1);
    }

    public void addAll(List<JadwalBola> items) {
        // Sends one insert notification per item rather than a single range notice.
        for (JadwalBola item : items) add(item);
    }

    public void remove(JadwalBola item) {
        // indexOf compares with equals and finds only the first match. An item that is absent
        // changes nothing.
        int pos = bolaList.indexOf(item);
        if (pos > -1) {
            bolaList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clear() {
        // Removes index 0 until the list is empty, notifying a removal at position 0 each pass.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
     */
    public JadwalBola getItem(int i) { return bolaList.get(i); }

    @Override
    public BolaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.list_item_bola, parent, false);
        return new BolaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BolaViewHolder holder, final int position) {
        JadwalBola jadwalBola = bolaList.get(position);
        holder.jadwal.setText(jadwalBola.getJadwal());
        holder.fc.setText(jadwalBola.getFc());
        holder.stasion.setText(jadwalBola.getStasion());
        holder.liga.setText(jadwalBola.getLiga());
    }

    @Override
    public int getItemCount() {
        return bolaList.size();
    }

    static class BolaViewHolder extends RecyclerView.ViewHolder {
        TextView jadwal;
        TextView fc;
        TextView stasion;
        TextView liga;

        public BolaViewHolder(View v) {
            super(v);
             // Views are looked up once per holder and reused on every bind.
             jadwal = v.findViewById(R.id.jadwal);
             fc = v.findViewById(R.id.fc);
             stasion = v.findViewById(R.id.stasion);
             liga = v.findViewById(R.id.liga);
        }
    }
}
