/*
 * Gson parses this category row, and it is handed to the station screen as a Parcelable Intent
 * extra. The three strings are written and read in one fixed order, kategori, info, file, and only
 * that order ties parcel positions to fields. The tests build one from JSON with no info key, so
 * info can be null; writeString and readString carry null through.
 */
package com.fenvilix.tvonlinelite.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category; file names the station list that belongs to it.
 */
public class NegaraData implements Parcelable {
    private String kategori;
    private String info;
    private String file;

    public String getKategori() { return kategori; }

    public String getInfo() { return info; }

    public String getFile() { return file; }

    protected NegaraData(Parcel in) {
        kategori = in.readString();
        info = in.readString();
        file = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kategori);
        dest.writeString(info);
        dest.writeString(file);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<NegaraData> CREATOR = new Creator<NegaraData>() {
        @Override
        public NegaraData createFromParcel(Parcel in) { return new NegaraData(in); }

        @Override
        public NegaraData[] newArray(int size) { return new NegaraData[size]; }
    };
}
