package com.th.yuetan.bean;

import androidx.fragment.app.Fragment;

/**
 * A page of MeFragmentAdapter: the fragment and its tab title.
 */
public class FragmentInfo {

    private Fragment fragment;
    private String title;

    public FragmentInfo(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
