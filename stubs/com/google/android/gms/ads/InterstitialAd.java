// Stand-in for the interstitial ad of the ad service, which can't be had here. No ad server
// answers, so no ad ever loads: isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false here, whereas the library's ad reports true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
