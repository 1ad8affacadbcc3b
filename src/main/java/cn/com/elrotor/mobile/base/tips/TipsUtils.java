/*
 * showTips finds or builds an overlay of the given type over a target, then makes it visible and
 * brings it to the front. If the target is not a FrameLayout, it is first moved into a new
 * FrameLayout. hideTips only hides an overlay that was already built. Overlays are cached in the
 * target's keyed tags, so repeat calls reuse them.
 */
package cn.com.elrotor.mobile.base.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Lays tips views over a target view; each type is inflated once and kept in the target's tags.
public class TipsUtils {

    public static View showTips(View target, TipsType type) {
        // A layout id works as a tag key because setTag(int, Object) requires an application
        // resource id.
        View tips = (View) target.getTag(type.layoutId);
        if (tips == null) {
            // A target that is already a FrameLayout takes the overlay as a child on top of its
            // own content.
            FrameLayout container = target instanceof FrameLayout ? (FrameLayout) target : wrap(target);
            tips = LayoutInflater.from(target.getContext()).inflate(type.layoutId, container, false);
            container.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            target.setTag(type.layoutId, tips);
        }
        tips.setVisibility(View.VISIBLE);
        // Keeps this overlay above any other tip types already shown on the same target.
        tips.bringToFront();
        return tips;
    }

    public static void hideTips(View target, TipsType type) {
        View tips = (View) target.getTag(type.layoutId);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    // Puts a FrameLayout in the target's place, holding the target, so tips can lie over it.
    private static FrameLayout wrap(View target) {
        // The target must have a parent. The frame takes its index and layout params, so the
        // surrounding layout stays the same.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        FrameLayout frame = new FrameLayout(target.getContext());
        parent.removeViewAt(index);
        parent.addView(frame, index, target.getLayoutParams());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
