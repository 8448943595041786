/*
 * Shared base for the app's screens, built on an Rx lifecycle activity. On every resume it
 * reapplies the stored day or night mode to the window background. It also offers a banner loader
 * and the jump to the detail screen for a character or word.
 */
package com.melderen.strokeorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melderen.strokeorder.db.MySPEdit;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

/**
 * Base of the app's screens: title, banner, reading mode and the jump to the detail screen.
 */
public class BaseFragmentActivity extends RxFragmentActivity {
    protected TextView titleText;
    /**
     * loadBanner uses this view but never assigns it, so a subclass must set it first.
     */
    protected AdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a mode changed on another screen shows as soon as this one is
        // back in front.
        checkReadMode();
    }

    /**
     * Applies the day or night mode; screens add their own part.
     */
    protected void checkReadMode() {
        // Day mode, the default when nothing is stored, uses title_bg, and night mode uses
        // bg_color_black.
        int color = MySPEdit.getInstance(this).getIsDayMode() ? R.color.title_bg : R.color.bg_color_black;
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, color));
    }

    protected void loadBanner() {
        mAdView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Passes the text under the key bean, which DetailHanZiActivity reads, whether it is one
     * character or a longer word.
     */
    public void jumpToDetailActivity(String bean) {
        Intent intent = new Intent(this, DetailHanZiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bean", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
