// Stand-in for the Google Mobile Ads SDK: the ad service is not rebuilt here. Only the members the
// app calls are kept, and no ad is ever fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments; the SDK initializes itself with the app ID.
     */
    public static void initialize(Context context, String appId) {
    }
}
