/*
 * Lists LinkData entries, showing each one's name as the text of the buttonPlay view in a
 * list_item_link row. add is private, so addAll is the only way in from outside. Removals use
 * equals, and clear empties the list from the front with one notification per item.
 */
package com.fenvilix.tvonlinelite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilix.tvonlinelite.R;
import com.fenvilix.tvonlinelite.listener.RecyclerViewItemClickListener;
import com.fenvilix.tvonlinelite.model.LinkData;

import java.util.ArrayList;
import java.util.List;

public class LinkListAdapter extends RecyclerView.Adapter<LinkListAdapter.LinkViewHolder> {
    private Context context;
    private List<LinkData> linkDataList;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public LinkListAdapter(Context context) {
        this.context = context;
        linkDataList = new ArrayList<>();
    }

    /**
     * Private, so items can only enter through addAll.
     */
    private void add(LinkData item) {
        linkDataList.add(item);
        // Notifies the last index. A list of 1 item notifies position 1 after the add.
        notifyItemInserted(linkDataList.size() - 1);
    }

    public void addAll(List<LinkData> items) {
        // Adds in the given order, notifying each insert separately.
        for (LinkData item : items) add(item);
    }

    public void remove(LinkData item) {
        // Only the first equal item is removed. If none is found, no notification is sent.
        int pos = linkDataList.indexOf(item);
        if (pos > -1) {
            linkDataList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void clear() {
        // Each pass removes getItem(0) until getItemCount reaches 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * ArrayList.get, so an out-of-range index throws.
     */
    public LinkData getItem(int i) { return linkDataList.get(i); }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_link, parent, false);
        return new LinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder holder, final int position) {
        LinkData linkData = linkDataList.get(position);
        // The name becomes the button's label. Only this field is bound.
        holder.buttonPlay.setText(linkData.getName());

    }

    @Override
    public int getItemCount() {
        return linkDataList.size();
    }

    static class LinkViewHolder extends RecyclerView.ViewHolder {
        TextView buttonPlay;

        public LinkViewHolder(View v) {
            super(v);
             buttonPlay = v.findViewById(R.id.buttonPlay);
        }
    }
}
