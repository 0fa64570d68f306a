/* Plain stand-in for Google Mobile Ads (com.google.android.gms.ads): loads nothing, shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }
}
