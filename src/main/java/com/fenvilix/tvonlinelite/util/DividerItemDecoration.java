/*
 * Passes context and orientation straight to the support library's divider and adds no behaviour
 * of its own.
 */
package com.fenvilix.tvonlinelite.util;

import android.content.Context;

/**
 * The support library's divider, under the name the screens import.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
