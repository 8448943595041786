/*
 * Builds the main screen's pager tabs: search, radical, pinyin, then zhuyin and cangjie input.
 * Titles come from the tab_type_names array, which also fixes how many tabs there are.
 */
package com.melderen.strokeorder.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melderen.strokeorder.R;
import com.melderen.strokeorder.fragment.MainBuShouFragment;
import com.melderen.strokeorder.fragment.MainInputFragment;
import com.melderen.strokeorder.fragment.MainPinYinFragment;
import com.melderen.strokeorder.fragment.MainSearchFragment;

/**
 * The search screen's tabs: search, radical, pinyin, zhuyin and cangjie.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public MainFragmentAdapter(FragmentManager fm, Context context) {
        // Only the visible tab is moved to resumed, and the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = context.getResources().getStringArray(R.array.tab_type_names);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainSearchFragment();
            case 1:
                return new MainBuShouFragment();
            case 2:
                return new MainPinYinFragment();
            case 3:
                // Position 3 gets the zhuyin input tab, and every position from 4 on gets the
                // cangjie one.
                return MainInputFragment.newInstance(MainInputFragment.TYPE_ZHUYIN);
            default:
                return MainInputFragment.newInstance(MainInputFragment.TYPE_CANGJIE);
        }
    }

    @Override
    public int getCount() {
        // The tab count is the number of titles, so getItem is asked only for positions below it.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
