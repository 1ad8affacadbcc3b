package cn.com.elrotor.mobile.base.util;

import android.graphics.Rect;
import android.view.View;

// Whether a view is on screen: shown through all its parents and not clipped away (e.g. an off-screen pager page).
public class ViewPagerUtil {
    public static boolean isVisibleInWholeViewTree(View view) {
        // isShown checks visibility up the parent chain. getGlobalVisibleRect is false when no
        // part of the view lies inside its parents' visible area.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
