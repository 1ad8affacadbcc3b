/*
 * Passes the fragment manager and page list straight to FragmentPagerItemAdapter, which makes each
 * tab's fragment from its page item.
 */
package cn.com.elrotor.mobile.xhnmedia.main;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

// The media screen's tab pages.
public class MediaPagerAdapter extends FragmentPagerItemAdapter {
    public MediaPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
