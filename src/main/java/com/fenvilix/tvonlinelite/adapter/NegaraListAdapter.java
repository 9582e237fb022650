/*
 * Lists NegaraData entries as list_item_negara rows showing kategori and info text, and forwards
 * row taps to the listener set through setRecyclerViewItemClickListener. The click handler is
 * attached once per holder in onCreateViewHolder and looks up the holder's position only at tap
 * time. add, remove and clear edit a single backing list with per-item notifications, so the
 * position handed to the listener indexes that list through getItem.
 */
package com.fenvilix.tvonlinelite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.R;
import com.fenvilix.tvonlinelite.listener.RecyclerViewItemClickListener;
import com.fenvilix.tvonlinelite.model.NegaraData;

import java.util.ArrayList;
import java.util.List;

public class NegaraListAdapter extends RecyclerView.Adapter<NegaraListAdapter.NegaraViewHolder> {
    private Context context;
    /**
     * Backing list. Positions passed to the click listener index into it.
     */
    private List<NegaraData> negaraDataList;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public NegaraListAdapter(Context context) {
        this.context = context;
        negaraDataList = new ArrayList<>();
    }

    public void add(NegaraData item) {
        negaraDataList.add(item);
        // Notifies the new last index. With 3 items before, the add notifies position 3.
        notifyItemInserted(negaraDataList.size() - 1);
    }

    public void addAll(List<NegaraData> items) {
        // One add, and one insert notification, per element.
        for (NegaraData item : items) add(item);
    }

    public void remove(NegaraData item) {
        // indexOf relies on equals, and only the first match is removed.
        int pos = negaraDataList.indexOf(item);
        if (pos > -1) {
            negaraDataList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clear() {
        // Repeatedly removes the front item until the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public NegaraData getItem(int i) { return negaraDataList.get(i); }

    @Override
    public NegaraViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_negara, parent, false);
        final NegaraViewHolder negaraViewHolder = new NegaraViewHolder(view);
        // Attached once when the holder is created rather than on each bind, so recycled holders
        // do not pile up listeners.
        negaraViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so it reflects where the holder sits now. NO_POSITION, for
                // example while its item is being removed, drops the tap, and so does a missing
                // listener.
                int pos = negaraViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && recyclerViewItemClickListener != null) {
                    recyclerViewItemClickListener.onItemClick(pos, negaraViewHolder.itemView);
                }
            }
        });
        return negaraViewHolder;
    }

    @Override
    public void onBindViewHolder(final NegaraViewHolder holder, final int position) {
        NegaraData negaraData = negaraDataList.get(position);
        // Both texts are set on every bind, replacing whatever a recycled row showed.
        holder.kategori.setText(negaraData.getKategori());
        holder.info.setText(negaraData.getInfo());
    }

    @Override
    public int getItemCount() {
        return negaraDataList.size();
    }

    static class NegaraViewHolder extends RecyclerView.ViewHolder {
        TextView kategori;
        TextView info;
        ImageView logo;

        public NegaraViewHolder(View v) {
            super(v);
             kategori = v.findViewById(R.id.kategori);
             info = v.findViewById(R.id.info);
        }
    }

    /**
     * Holders read this field when tapped, so a listener set later also applies to rows already
     * created.
     */
    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener r) {
        recyclerViewItemClickListener = r;
    }
}
