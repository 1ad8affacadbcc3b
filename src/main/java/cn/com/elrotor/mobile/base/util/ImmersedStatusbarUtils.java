/*
 * Each entry point first makes the status bar transparent and lets content draw under it. It then
 * adds the status bar's height to the top padding of one view. The three versions differ only in
 * which view is padded and whether dark icons are requested.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

// Transparent status bar with the screen's content kept below it.
public class ImmersedStatusbarUtils {

    // fitStatusBar: pad the view by the status bar's height; darkIcons: dark status bar icons.
    public static void initAfterSetContentViewForActivity(Activity activity, boolean fitStatusBar, boolean darkIcons, View view) {
        setTransparent(activity, darkIcons);
        if (fitStatusBar) {
            padTop(view);
        }
    }

    public static void initAfterSetContentView(Activity activity, boolean darkIcons) {
        setTransparent(activity, darkIcons);
        // Pads the first child of the content frame, the root set by setContentView, so this must
        // run after that call.
        padTop(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static void initAfterSetContentViewForFragment(Activity activity, FrameLayout view) {
        setTransparent(activity, false);
        padTop(view);
    }

    private static void setTransparent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // Clearing translucent mode and drawing system bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // layout insets steady.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag exists only from API 23.
        if (darkIcons && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all of the decor view's system UI flags rather than adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static void padTop(View view) {
        if (view != null) {
            Resources res = view.getResources();
            // The height comes from the framework's status_bar_height dimension; if it is not
            // found, the padding stays unchanged.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
            // The height is added to the existing padding, so a second call pads again: with a 72
            // px bar, the top goes from 0 to 72 px, then to 144 px.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
