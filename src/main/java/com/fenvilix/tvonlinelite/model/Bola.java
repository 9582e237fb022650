/*
 * Gson fills this from the bola reply by field name: a status string and the list of matches.
 */
package com.fenvilix.tvonlinelite.model;

import java.util.List;

/**
 * The API's reply for the football schedule; status is "success" when it has matches.
 */
public class Bola {
    private String status;
    private List<JadwalBola> data;

    public String getStatus() { return status; }

    public List<JadwalBola> getData() { return data; }
}
