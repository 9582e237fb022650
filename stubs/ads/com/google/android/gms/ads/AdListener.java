// Stand-in for the Google Mobile Ads SDK: the callbacks an ad gives; the app overrides onAdClosed.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here; the SDK class has further callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
