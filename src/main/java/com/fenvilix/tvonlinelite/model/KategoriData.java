/*
 * Gson fills this station row from JSON, and it travels between screens inside an Intent as a
 * Parcelable. Parcel values carry no names, so writeToParcel and the Parcel constructor must
 * handle judul, jadwal and the link list in the same order. CREATOR is the entry point Android
 * uses to rebuild the object.
 */
package com.fenvilix.tvonlinelite.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One station: its title, its schedule id (empty when it has none) and its links.
 */
public class KategoriData implements Parcelable {
    private String judul;
    private String jadwal;
    private List<LinkData> data;

    public String getJudul() { return judul; }

    public String getJadwal() { return jadwal; }

    public List<LinkData> getData() { return data; }

    protected KategoriData(Parcel in) {
        judul = in.readString();
        jadwal = in.readString();
        // Each link is rebuilt through LinkData.CREATOR, matching the writeTypedList call below. A
        // null list written there comes back as null.
        data = in.createTypedArrayList(LinkData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(judul);
        dest.writeString(jadwal);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<KategoriData> CREATOR = new Creator<KategoriData>() {
        @Override
        public KategoriData createFromParcel(Parcel in) { return new KategoriData(in); }

        @Override
        public KategoriData[] newArray(int size) { return new KategoriData[size]; }
    };
}
