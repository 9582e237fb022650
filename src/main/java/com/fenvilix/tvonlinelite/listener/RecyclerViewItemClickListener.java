/*
 * Receives the adapter position of the tapped row together with that row's view.
 */
package com.fenvilix.tvonlinelite.listener;

import android.view.View;

/**
 * Told by the list adapters which row was tapped.
 */
public interface RecyclerViewItemClickListener {
    void onItemClick(int i, View v);
}
