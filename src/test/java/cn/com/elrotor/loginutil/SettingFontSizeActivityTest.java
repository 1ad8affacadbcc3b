/*
 * Opens the font size screen through its ARouter path and drives it. One test checks that each
 * size tap resizes the preview texts, moves the seek bar and saves that index, that closing posts
 * the saved index once as a WordSizeEvent, and that reopening restores it. The other test checks
 * the left-edge swipe that closes the screen. The test object subscribes to RxBus itself and
 * records every posted size in posted.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFontSizeActivityTest {
    /**
     * Sizes seen by onWordSize, in order; entries arrive only while this object is registered on
     * RxBus.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onWordSize(WordSizeEvent event) {
        posted.add(event.size);
    }

    /**
     * ARouter starts the screen from the application, so the started intent is taken from the
     * application's shadow and the activity is built and set up from it by hand.
     */
    private SettingFontSizeActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/user/font_size").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SettingFontSizeActivity.class, intent).setup().get();
    }

    @Test
    public void tapsResizeThePreviewAndClosingPostsTheSavedIndex() {
        // Registered before opening, so no size the screen posts can be missed.
        RxBus.getDefault().register(this);
        SettingFontSizeActivity activity = open();
        TextView title = activity.findViewById(R.id.title_tv);
        TextView content = activity.findViewById(R.id.content_tv);
        IndicatorSeekBar seekBar = activity.findViewById(R.id.indicator_seekbar);
        assertEquals(1, seekBar.getProgress());
        int[] taps = {R.id.min_size, R.id.normal_size, R.id.max_size, R.id.supmax_size};
        // For tap index i, the expected title and content dimensions; i is also the expected seek
        // bar progress and saved size.
        int[][] sizes = {{R.dimen.x13, R.dimen.x12}, {R.dimen.x16, R.dimen.x15}, {R.dimen.x19, R.dimen.x18}, {R.dimen.x22, R.dimen.x21}};
        for (int i = 0; i < taps.length; i++) {
            activity.findViewById(taps[i]).performClick();
            assertEquals(activity.getResources().getDimension(sizes[i][0]), title.getTextSize(), 0.01);
            assertEquals(activity.getResources().getDimension(sizes[i][1]), content.getTextSize(), 0.01);
            assertEquals(i, seekBar.getProgress());
            assertEquals(i, SharedPreferencesTools.getTextSize(activity));
        }
        seekBar.setProgress(2);
        // Delivers the end of a drag straight to the seek bar's listener, where the screen saves
        // index 2.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(2, SharedPreferencesTools.getTextSize(activity));

        activity.findViewById(R.id.common_left).performClick();
        // Runs queued main looper work, so the post made on closing arrives before posted is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Only closing posts: the four taps and the drag before it added nothing to posted.
        assertEquals(List.of(2), posted);

        SettingFontSizeActivity reopened = open();
        assertEquals(2, ((IndicatorSeekBar) reopened.findViewById(R.id.indicator_seekbar)).getProgress());
        reopened.finish();
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.getDefault().unregister(this);
        // This post comes after unregistering, so it must not reach onWordSize, and posted stays
        // [2].
        RxBus.getDefault().post(new WordSizeEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), posted);
    }

    @Test
    public void leftEdgeSwipeClosesUnlessSwipeBackIsOff() {
        SettingFontSizeActivity activity = open();
        // With swipe back off, the same gesture leaves the screen open.
        activity.setSwipeBackEnable(false);
        swipe(activity);
        assertFalse(activity.isFinishing());
        activity.setSwipeBackEnable(true);
        swipe(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Down at x 2, at the left edge, and up 100 ms later at 80% of the window width, both at y
     * 300: a left-to-right swipe.
     */
    private static void swipe(SettingFontSizeActivity activity) {
        long now = SystemClock.uptimeMillis();
        float width = activity.getWindow().getDecorView().getWidth();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width * 0.8f, 300, 0));
    }
}
