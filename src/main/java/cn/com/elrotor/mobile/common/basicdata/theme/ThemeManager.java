/*
 * Paints the given views with colours from the app's resources, which are read through the
 * fragment's Resources on each call. The class keeps no state, and getInstance hands out a new
 * object every time, so any instance works the same.
 */
package cn.com.elrotor.mobile.common.basicdata.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout;
import cn.com.elrotor.mobile.common.R;

// The app's theme, only the plainest: fixed colours for a top bar, its icon and its tabs.
public class ThemeManager {
    public static ThemeManager getInstance() {
        return new ThemeManager();
    }

    public void setTopBarTheme(Fragment fragment, FrameLayout topBar) {
        topBar.setBackgroundColor(fragment.getResources().getColor(R.color.theme_top_bar));
    }

    public void setIconTheme(Fragment fragment, ImageView icon) {
        icon.setBackgroundColor(fragment.getResources().getColor(R.color.theme_icon));
    }

    public void setTabTheme(Fragment fragment, MySmartTabLayout tabLayout, PagerAdapter adapter, ViewPager viewPager, boolean showIndicator) {
        int selected = fragment.getResources().getColor(R.color.theme_tab_selected);
        // With showIndicator false the indicator colour is transparent, which hides it.
        tabLayout.setSelectedIndicatorColors(showIndicator ? selected : Color.TRANSPARENT);
        // The selected spec comes first because a ColorStateList uses the first spec that matches.
        // The empty spec matches every state, so it supplies the normal colour.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selected, fragment.getResources().getColor(R.color.theme_tab_normal)});
        // Runs over adapter.getCount() tabs, so the tab layout must already hold that many tabs,
        // each with a TextView at R.id.custom_tab_title.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((TextView) tabLayout.getTabAt(i).findViewById(R.id.custom_tab_title)).setTextColor(colors);
        }
    }
}
