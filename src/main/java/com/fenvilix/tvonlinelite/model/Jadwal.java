/*
 * Gson fills this from the jadwal reply by field name: a status string and the station's programme
 * rows.
 */
package com.fenvilix.tvonlinelite.model;

import java.util.List;

/**
 * The API's reply for a station's schedule; status is "success" when it has one.
 */
public class Jadwal {
    private String status;
    private List<JadwalTv> data;

    public String getStatus() { return status; }

    public List<JadwalTv> getData() { return data; }
}
