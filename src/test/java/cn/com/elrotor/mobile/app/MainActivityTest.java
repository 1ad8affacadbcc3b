/*
 * Runs MainActivity against a NewsServer started fresh for each test. RxJava's io scheduler is
 * replaced by the trampoline, so requests run on the thread that subscribes. The first test checks
 * the three tab fragments, a back press that scrolls the home list to its top instead of closing,
 * and a back press from the media tab that finishes. The second test checks the error overlay
 * shown when the server is down, and that retrying loads once the server is back on the same port.
 */
package cn.com.elrotor.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.tips.TipsType;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;
import com.evnedor.wxhn.newslist.newslistfragment.PushListFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private NewsServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Set before the activity exists and reset in stopServer, so other tests get the real io
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new NewsServer(0);
        NewsServerApi.setBaseUrl(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void showsItsThreeTabsFromTheServersDataAndHandsBackToTheHomeList() {
        List<Fragment> tabs = start();
        assertEquals(List.of(NewsListFragment.class, PushListFragment.class, MediaFragment.class),
                tabs.stream().map(Object::getClass).toList());
        // The push tab's list already has rows straight after start.
        assertTrue(((RecyclerView) tabs.get(1).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertTrue(tabs.get(0).isVisible() && tabs.get(2).isHidden());
        RecyclerView home = tabs.get(0).getView().findViewById(R.id.recyclerView);
        home.smoothScrollToPosition(4);
        // 3000 ms of looper time lets the smooth scroll reach row 4.
        idle(3000);
        activity.onBackPressed();
        idle(3000);
        assertFalse(activity.isFinishing());
        // The first back press scrolled the home list to its top and kept the activity open.
        assertEquals(0, home.getChildAdapterPosition(home.getChildAt(0)));
        activity.findViewById(R.id.tab_media).performClick();
        assertTrue(tabs.get(2).isVisible() && tabs.get(0).isHidden());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsTheHomeListsErrorOverlayWhoseRetryLoads() throws Exception {
        // Keeps everything after the last colon; for example, a url ending ":43210" gives 43210.
        // The restarted server can then listen at the address the app was already given.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        View home = start().get(0).getView();
        // The tips layout keeps each overlay view as a tag keyed by that type's layout id.
        View error = (View) home.findViewById(R.id.tipsLayout).getTag(TipsType.LOADING_FAILED.layoutId);
        assertEquals(View.VISIBLE, error.getVisibility());
        server = new NewsServer(port);
        error.findViewById(R.id.icon).performClick();
        idle(100);
        assertEquals(View.GONE, error.getVisibility());
        // The retry filled the home list with the restarted server's 5 rows.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private List<Fragment> start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 500 ms of looper time lets the first loads settle; the fragments come back as home,
        // push, media.
        idle(500);
        return activity.getSupportFragmentManager().getFragments();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
