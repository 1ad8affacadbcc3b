/*
 * Remembers which view id holds each tab's title once a custom tab view is set. On every page
 * selection it restyles all titles: the selected one bold at 18sp, the rest normal at 15sp.
 * Nothing is restyled until setChangeTitleStyleEnable(true) is called.
 */
package cn.com.elrotor.mobile.base.widget.smarttablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

// A SmartTabLayout that can show the selected tab's title bold and larger.
public class MySmartTabLayout extends SmartTabLayout {
    private boolean changeTitleStyle;
    private int titleId;

    public MySmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeTitleStyleEnable(boolean enable) {
        changeTitleStyle = enable;
    }

    @Override
    public void setCustomTabView(int layoutResId, int textViewId) {
        super.setCustomTabView(layoutResId, textViewId);
        // Call this before setViewPager, so the title id is known when the titles are first
        // styled.
        titleId = textViewId;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                styleTitles(position);
            }
        });
        // Styles the current page once, since the listener fires only on later selections.
        styleTitles(viewPager.getCurrentItem());
    }

    private void styleTitles(int selected) {
        // The loop stops at the first missing tab, and it ends at once when styling is off.
        for (int i = 0; changeTitleStyle && getTabAt(i) != null; i++) {
            TextView title = getTabAt(i).findViewById(titleId);
            title.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            // setTextSize(float) takes sp units.
            title.setTextSize(i == selected ? 18 : 15);
        }
    }
}
