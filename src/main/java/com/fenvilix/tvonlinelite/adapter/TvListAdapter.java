/*
 * Shows KategoriData titles as list_item_tv rows, forwards taps to a listener, and filters rows by
 * title text. Two lists are kept: kategoriDataList is what the rows show, and kategoriSemuaList is
 * the full list from the last addAll that the filter searches. publishResults swaps the shown list
 * for the filter's result, after which getItem and tap positions refer to the filtered rows.
 */
package com.fenvilix.tvonlinelite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.R;
import com.fenvilix.tvonlinelite.listener.RecyclerViewItemClickListener;
import com.fenvilix.tvonlinelite.model.KategoriData;

import java.util.ArrayList;
import java.util.List;

public class TvListAdapter extends RecyclerView.Adapter<TvListAdapter.TvViewHolder> implements Filterable {
    private Context context;
    /**
     * Rows currently displayed. The filter replaces this reference.
     */
    private List<KategoriData> kategoriDataList;
    /**
     * Set only by addAll to the very list passed in, and read only by the filter.
     */
    private List<KategoriData> kategoriSemuaList;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public TvListAdapter(Context context) {
        this.context = context;
        kategoriDataList = new ArrayList<>();
    }

    private void add(KategoriData item) {
        kategoriDataList.add(item);
        // Notifies the last index of the shown list.
        notifyItemInserted(kategoriDataList.size() - 1);
    }

    public void addAll(List<KategoriData> items) {
        for (KategoriData item : items) add(item);

        // Assigned after the rows are added. The filter needs addAll to have run, since this field
        // starts unset.
        kategoriSemuaList = items;
    }

    public void remove(KategoriData item) {
        // First equal item only, and only from the shown list.
        int pos = kategoriDataList.indexOf(item);
        if (pos > -1) {
            kategoriDataList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clear() {
        // Empties only the shown list. kategoriSemuaList still refers to the list last given to
        // addAll.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Indexes the shown list, which may be a filtered subset.
     */
    public KategoriData getItem(int i) { return kategoriDataList.get(i); }

    @Override
    public TvViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_tv, parent, false);
        final TvViewHolder tvViewHolder = new TvViewHolder(view);
        tvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position at tap time, an index into the shown list. Taps at NO_POSITION or with
                // no listener are ignored.
                int pos = tvViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && recyclerViewItemClickListener != null) {
                    recyclerViewItemClickListener.onItemClick(pos, tvViewHolder.itemView);
                }
            }
        });
        return tvViewHolder;
    }

    @Override
    public void onBindViewHolder(TvViewHolder holder, final int position) {
        KategoriData tvData = kategoriDataList.get(position);
        holder.judul.setText(tvData.getJudul());
    }

    @Override
    public int getItemCount() {
        return kategoriDataList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. Each run searches kategoriSemuaList afresh, not the
        // previous result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercasing both sides makes the match case-insensitive: the query "Net" becomes
                // "net" and matches "Net TV".
                String charString = charSequence.toString().toLowerCase();
                // Builds a new list off the main thread; publishResults alone swaps it in.
                List<KategoriData> filteredList = new ArrayList<>();
                // An empty query shows a copy of the full list again.
                if (charString.isEmpty()) {
                    filteredList.addAll(kategoriSemuaList);
                } else {
                    // Example trace with titles "RCTI", "Net TV" and "More Apps" and the query
                    // "net": "Net TV" matches the text, "More Apps" is kept by the extra clause,
                    // and "RCTI" is dropped.
                    for (KategoriData row : kategoriSemuaList) {
                        // entries titled "more app" always stay visible
                        if (row.getJudul().toLowerCase().contains(charString) || row.getJudul().toLowerCase().contains("more app")) {
                            filteredList.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list, and notifyDataSetChanged redraws every row because no
                // per-item change is computed.
                kategoriDataList = (List<KategoriData>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    static class TvViewHolder extends RecyclerView.ViewHolder {

        TextView judul;

        public TvViewHolder(View v) {
            super(v);
            // Looked up once per holder and reused on every bind.
            judul = v.findViewById(R.id.judul);
        }
    }

    /**
     * Holders read this field when tapped, so setting it after rows exist still takes effect.
     */
    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener r) {
        recyclerViewItemClickListener = r;
    }
}
