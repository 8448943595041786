/*
 * Opened from the grid's search button, this screen hosts a ViewPager filled by
 * MainFragmentAdapter, with its tabs bound to a TabLayout. Tapping the title closes the screen,
 * and the buttons open settings and the collection. A banner ad is added only for users without
 * the pro state. On destroy, reflection clears InputMethodManager fields that still point at views
 * of this activity, before the base class tears down.
 */
package com.melderen.strokeorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.melderen.strokeorder.adapter.MainFragmentAdapter;
import com.melderen.strokeorder.db.MySPEdit;

import java.lang.reflect.Field;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private FragmentPagerAdapter adapter;

    private RelativeLayout wrapLayout;

    private MySPEdit mySPEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mySPEdit = MySPEdit.getInstance(this);

        wrapLayout = findViewById(R.id.wrapLayout);
        titleText = findViewById(R.id.titleText);

        titleText.setOnClickListener(this);
        findViewById(R.id.moreButton).setOnClickListener(this);
        findViewById(R.id.collectButton).setOnClickListener(this);

        if (!MySPEdit.getInstance(this).getProState()) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            // Create an AdView and add it to the container.
            mAdView = new AdView(this);
            adContainerView.addView(mAdView);
            loadBanner();
        }

        adapter = new MainFragmentAdapter(getSupportFragmentManager(), this);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        TabLayout mTabLayout = findViewById(R.id.tablayout);
        // Builds the tabs from the pager and the adapter set just above.
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleText:
                finish();
                break;
            case R.id.moreButton:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.collectButton:
                startActivity(new Intent(this, CollectActivity.class));
                break;
        }
    }

    @Override
    protected void checkReadMode() {
        try {
            super.checkReadMode();
            if (MySPEdit.getInstance(this).getIsDayMode()) {
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bg));
            } else {
                wrapLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every declared field of the system InputMethodManager. Null and non-View values are
     * skipped, and a View whose context is this activity is set to null. The first View that
     * belongs to another context ends the scan. A failure on one field is printed and the next
     * field is tried.
     */
    private void fixInputMethod(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (imm == null) {
            return;
        }

        // Clear input method fields that still hold views of this context
        Field[] declaredFields = imm.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                // The manager's fields are not public, so each is made accessible before get or
                // set.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object obj = field.get(imm);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }

                View view = (View) obj;
                if (view.getContext() == context) {
                    field.set(imm, null);
                } else {
                    return;
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from the reflection is printed, so destruction always goes on to
            // super.onDestroy.
            fixInputMethod(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
