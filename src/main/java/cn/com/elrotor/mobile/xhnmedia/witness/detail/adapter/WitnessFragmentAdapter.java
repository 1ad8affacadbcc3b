/*
 * Keeps the caller's list itself rather than a copy, so the page count follows that list. getItem
 * returns the fragment at each position as it is.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

// Pages of a fixed list of fragments.
public class WitnessFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public WitnessFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
