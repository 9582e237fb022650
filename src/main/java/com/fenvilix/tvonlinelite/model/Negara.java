/*
 * Gson fills this from the negara reply. MainActivity passes siaran and update on unchanged to the
 * station screen along with the tapped category.
 */
package com.fenvilix.tvonlinelite.model;

import java.util.List;

/**
 * The API's reply for the categories, with the siaran and update values that go with them.
 */
public class Negara {
    private String siaran;
    private String update;
    private List<NegaraData> data;

    public String getSiaran() { return siaran; }

    public String getUpdate() { return update; }

    public List<NegaraData> getData() { return data; }
}
