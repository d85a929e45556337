/*
 * Maps each FragmentInfo to a ViewPager page. The position picks the entry, whose fragment becomes
 * the page and whose title becomes the tab text; a null list gives no pages.
 */
package com.th.yuetan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.th.yuetan.bean.FragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen, one fragment per FragmentInfo, titled with its title.
 */
public class MeFragmentAdapter extends FragmentPagerAdapter {

    private final List<FragmentInfo> pages;

    public MeFragmentAdapter(FragmentManager fm, List<FragmentInfo> pages) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the pager reports visibility to its fragments
        // through setUserVisibleHint, rather than capping their lifecycle at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.pages = pages == null ? new ArrayList<FragmentInfo>() : pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
