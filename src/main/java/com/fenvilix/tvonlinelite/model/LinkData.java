/*
 * Holds a station's name and link pair, which Gson parses and which travels inside KategoriData's
 * parcel. The constructor reads the two strings in the order writeToParcel writes them, so
 * reordering only one side would swap name and link. KategoriData's createTypedArrayList uses
 * CREATOR to rebuild each link.
 */
package com.fenvilix.tvonlinelite.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One link of a station. A link starting with "u" opens outside the app without that "u".
 */
public class LinkData implements Parcelable {
    private String name;
    private String link;

    public String getName() { return name; }

    public String getLink() { return link; }

    protected LinkData(Parcel in) {
        name = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {
        @Override
        public LinkData createFromParcel(Parcel in) { return new LinkData(in); }

        @Override
        public LinkData[] newArray(int size) { return new LinkData[size]; }
    };
}
