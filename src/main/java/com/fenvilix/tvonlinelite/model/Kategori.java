/*
 * Gson fills this from the stasion reply, which holds only the list of stations.
 */
package com.fenvilix.tvonlinelite.model;

import java.util.List;

/**
 * The API's reply for the stations of one category.
 */
public class Kategori {
    private List<KategoriData> data;

    public List<KategoriData> getData() { return data; }
}
