/*
 * Gson fills jam and acara from JSON, and they are only read afterwards.
 */
package com.fenvilix.tvonlinelite.model;

/**
 * One programme of a station's schedule.
 */
public class JadwalTv {
    private String jam;
    private String acara;

    public String getJam() { return jam; }

    public String getAcara() { return acara; }
}
