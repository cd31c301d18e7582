/*
 * Serves a fixed list of fragments to a ViewPager, with a tab title for each page, through the
 * state-saving fragment pager. The page count comes from titles, so fragments must hold at least
 * as many entries, or getItem throws.
 */
package com.torrano.nanyou.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class RecommendPagerAdapter extends FragmentStatePagerAdapter {
    String[] titles;
    private List<Fragment> fragments;

    public RecommendPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
