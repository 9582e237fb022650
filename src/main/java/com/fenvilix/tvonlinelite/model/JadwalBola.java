/*
 * Gson fills these four strings from JSON keys of the same names; after parsing they are only read
 * through the getters.
 */
package com.fenvilix.tvonlinelite.model;

/**
 * One football match: when, who plays, on which station, in which league.
 */
public class JadwalBola {
    private String jadwal;
    private String fc;
    private String stasion;
    private String liga;

    public String getJadwal() { return jadwal; }

    public String getFc() { return fc; }

    public String getStasion() { return stasion; }

    public String getLiga() { return liga; }
}
