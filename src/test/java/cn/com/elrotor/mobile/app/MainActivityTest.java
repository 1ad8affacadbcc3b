package cn.com.elrotor.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;
import com.evnedor.wxhn.newslist.newslistfragment.PushListFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsItsThreeTabsFromTheServersData() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        NewsServer server = new NewsServer(0);
        NewsServerApi.setBaseUrl(RuntimeEnvironment.getApplication(), server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(List.of(NewsListFragment.class, PushListFragment.class, MediaFragment.class),
                tabs.stream().map(Object::getClass).toList());
        for (Fragment list : tabs.subList(0, 2)) {
            assertTrue(((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        }
        assertTrue(tabs.get(0).isVisible() && tabs.get(2).isHidden());
        activity.findViewById(R.id.tab_media).performClick();
        assertTrue(tabs.get(2).isVisible() && tabs.get(0).isHidden());
        server.stop();
        RxJavaPlugins.reset();
    }
}
