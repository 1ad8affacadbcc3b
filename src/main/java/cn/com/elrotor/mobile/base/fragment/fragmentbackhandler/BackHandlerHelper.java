/*
 * Walks fragment managers depth first. For each fragment that is visible and has its user visible
 * hint, its child fragments are asked first, then the fragment itself if it is a BaseMvpFragment.
 * The first true stops the walk.
 */
package cn.com.elrotor.mobile.base.fragment.fragmentbackhandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;

// Offers a back press to a screen's visible fragments, their children first.
public class BackHandlerHelper {
    // True when one of them took it.
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // Hidden fragments, such as MainActivity's inactive tabs, are skipped along with all
            // their children.
            if (f.isVisible() && f.getUserVisibleHint() && (handleBackPress(f.getChildFragmentManager())
                    || f instanceof BaseMvpFragment && ((BaseMvpFragment<?>) f).interceptBackPressed())) {
                return true;
            }
        }
        return false;
    }
}
