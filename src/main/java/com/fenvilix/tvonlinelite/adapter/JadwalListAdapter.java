/*
 * Keeps JadwalTv entries in a list and shows each as a list_item_jadwal row with its jam and acara
 * text. Items are added and removed one at a time with per-item notifications. Rows have no click
 * handling.
 */
package com.fenvilix.tvonlinelite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.R;
import com.fenvilix.tvonlinelite.model.JadwalTv;

import java.util.ArrayList;
import java.util.List;

public class JadwalListAdapter extends RecyclerView.Adapter<JadwalListAdapter.JadwalViewHolder> {
    private Context context;
    private List<JadwalTv> tvList;

    public JadwalListAdapter(Context context) {
        this.context = context;
        tvList = new ArrayList<>();
    }

    public void add(JadwalTv item) {
        tvList.add(item);
        // The added item sits at the last index. For example, a list of 4 notifies position 4.
        notifyItemInserted(tvList.size() - 1);
    }

    public void addAll(List<JadwalTv> items) {
        // Calls add for each item, producing one insert notification per element.
        for (JadwalTv item : items) add(item);
    }

    public void remove(JadwalTv item) {
        // Matches with equals and takes the first hit. An unknown item is ignored.
        int pos = tvList.indexOf(item);
        if (pos > -1) {
            tvList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clear() {
        // Empties the list from the front, one notified removal at index 0 at a time.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Index must lie in 0 to size - 1, or ArrayList.get throws.
     */
    public JadwalTv getItem(int i) { return tvList.get(i); }

    @Override
    public JadwalViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_jadwal, parent, false);
        return new JadwalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JadwalViewHolder holder, final int position) {
        JadwalTv jadwalTv = tvList.get(position);
        // Overwrites both text views on every bind, so a recycled row shows none of its old
        // content.
        holder.jam.setText(jadwalTv.getJam());
        holder.acara.setText(jadwalTv.getAcara());
    }

    @Override
    public int getItemCount() {
        return tvList.size();
    }

    static class JadwalViewHolder extends RecyclerView.ViewHolder {
        TextView jam;
        TextView acara;

        public JadwalViewHolder(View v) {
            super(v);
             // Found once when the holder is created, then reused across binds.
             jam = v.findViewById(R.id.jam);
             acara = v.findViewById(R.id.acara);
        }

    }
}
