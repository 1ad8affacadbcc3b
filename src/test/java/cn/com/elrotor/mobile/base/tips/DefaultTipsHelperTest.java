/*
 * Runs DefaultTipsHelper on a bare FrameLayout inside a plain activity. Each show call adds or
 * reveals an overlay view stored as a tag of the root under its TipsType layout id. shown returns
 * that view only while it is visible. The shared helper's callbacks append to calls, so each test
 * can check which click reached which callback.
 */
package cn.com.elrotor.mobile.base.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultTipsHelperTest {
    private AppCompatActivity activity;
    private FrameLayout root;
    private final List<String> calls = new ArrayList<>();
    private DefaultTipsHelper tips;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // The third argument is the refresh callback, the fourth the no-data callback (null here,
        // as the four-argument form below shows), the fifth the login callback.
        tips = new DefaultTipsHelper(activity, root, () -> calls.add("refresh"), null, () -> calls.add("login"));
    }

    private View shown(TipsType type) {
        View view = (View) root.getTag(type.layoutId);
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }

    @Test
    public void loadingShowsLottieOrSkeletonRowsAndHides() {
        // Without setForNewsList, the loading overlay shows the xhn_loading view and hides the
        // skeleton.
        tips.showLoading(true);
        View loading = shown(TipsType.LOADING);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.xhn_loading).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.xhn_skeleton).getVisibility());
        tips.hideLoading();
        assertNull(shown(TipsType.LOADING));

        // For news lists the same overlay shows skeleton rows instead, one row in this root.
        tips.setForNewsList(true);
        tips.showLoading(true);
        LinearLayout skeleton = shown(TipsType.LOADING).findViewById(R.id.xhn_skeleton);
        assertEquals(View.VISIBLE, skeleton.getVisibility());
        assertEquals(1, skeleton.getChildCount());
    }

    @Test
    public void loadingOfAnotherAppTypeRunsTheFrameAnimation() {
        Resources base = activity.getResources();
        // Copies the activity's resources but reads app_type as "1", which sends the helper to its
        // DEFULT_LOADING overlay.
        Resources otherType = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.app_type ? "1" : super.getString(id);
            }
        };
        // The helper reads resources through the context it is given, so this wrapper is how the
        // changed app_type reaches it.
        DefaultTipsHelper helper = new DefaultTipsHelper(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return otherType;
            }
        }, root, null);
        helper.showLoading(true);
        ImageView frames = shown(TipsType.DEFULT_LOADING).findViewById(R.id.loading_view);
        // showLoading must start the frame animation, not only set the drawable.
        assertTrue(((AnimationDrawable) frames.getDrawable()).isRunning());
        helper.hideLoading();
        assertNull(shown(TipsType.DEFULT_LOADING));
    }

    @Test
    public void emptyViewClicksReachNoDataOrRefresh() {
        tips.showEmpty();
        View empty = shown(TipsType.EMPTY);
        // The plain showEmpty hides the button; the icon click calls refresh and hides the
        // overlay.
        assertEquals(View.GONE, empty.findViewById(R.id.button).getVisibility());
        empty.findViewById(R.id.icon).performClick();
        assertEquals(List.of("refresh"), calls);
        assertNull(shown(TipsType.EMPTY));

        DefaultTipsHelper noData = new DefaultTipsHelper(activity, root, () -> calls.add("refresh"), () -> calls.add("noData"));
        // With an icon, a visible button and its text, the button click goes to the no-data
        // callback, not to refresh.
        noData.showEmpty(R.drawable.tips_no_login_icon, true, "去看看");
        Button button = shown(TipsType.EMPTY).findViewById(R.id.button);
        assertEquals("去看看", button.getText().toString());
        button.performClick();
        assertEquals(List.of("refresh", "noData"), calls);
    }

    @Test
    public void errorShowsTheOfflineBannerOnlyOfflineAndItOpensNoNetworkPage() {
        tips.showError(true);
        // With the shadow's default connected network, the no-network banner stays hidden.
        assertEquals(View.GONE, shown(TipsType.LOADING_FAILED).findViewById(R.id.iv_top_no_network).getVisibility());

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A null active network is what makes the helper treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tips.showError(true, "网络错误");
        View banner = shown(TipsType.LOADING_FAILED).findViewById(R.id.iv_top_no_network);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(NoNetworkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noLoginSuppressesEmptyAndErrorUntilLoadingAgain() {
        // Once no-login is showing, showEmpty and showError leave their overlays hidden.
        tips.showNoLogin();
        shown(TipsType.NO_LOGIN).findViewById(R.id.login_button).performClick();
        assertEquals(List.of("login"), calls);
        tips.showEmpty();
        tips.showError(true);
        assertNull(shown(TipsType.EMPTY));
        assertNull(shown(TipsType.LOADING_FAILED));

        // Any showLoading ends the no-login state and hides its overlay, so empty can show again.
        tips.showLoading(false);
        assertNull(shown(TipsType.NO_LOGIN));
        tips.showEmpty();
        assertFalse(shown(TipsType.EMPTY) == null);
    }
}
