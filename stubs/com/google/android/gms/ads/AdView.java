// Plain stand-in for the ad SDK's banner view (ads are not rebuilt here): it takes the calls that
// loadBanner makes and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        // No ad network here: nothing is loaded.
    }
}
