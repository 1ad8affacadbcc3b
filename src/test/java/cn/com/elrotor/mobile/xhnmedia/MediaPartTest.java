/*
 * Runs the media tab, the witness home and detail screens and the personal page against a
 * NewsServer started for each test. The io scheduler is replaced by the trampoline, so a single
 * main looper idle after each step is enough. started() checks the next activity the application
 * was asked to start. media() hosts a freshly routed MediaFragment in a bare AppCompatActivity.
 * detail() builds WitnessDetailActivity from an intent holding two posts plus the given extras.
 */
package cn.com.elrotor.mobile.xhnmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.loginutil.activity.PersonalCenterActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.common.router.xhnmedia.JumpToMediaTabIndexEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment;
import cn.com.elrotor.mobile.xhnmedia.main.MediaPagerAdapter;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import newsserver.NewsServer;

// The media tab, witness screens and personal page against the stand-in news server.
@RunWith(RobolectricTestRunner.class)
public class MediaPartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;

    @Before
    public void start() throws Exception {
        // Requests then complete inside the call that subscribes, before the idle that follows.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new NewsServer(0);
        // The app's API requests go to this server's free port.
        NewsServerApi.setBaseUrl(app, server.url());
        // navigation() without a context uses ARouter's first Application, not this test's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    @After
    public void stop() {
        server.stop();
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MediaFragment media() {
        // ARouter builds a new fragment instance for each navigation, so each call starts from a
        // fresh view.
        MediaFragment media = (MediaFragment) ARouter.getInstance().build("/xhnmedia//mediafragment").navigation(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when media() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).commitNow();
        idle();
        return media;
    }

    private static ViewPager pager(MediaFragment media) {
        return media.getView().findViewById(R.id.mViewPager);
    }

    private static Fragment tab(MediaFragment media, int i) {
        return ((MediaPagerAdapter) pager(media).getAdapter()).getPage(i);
    }

    // Each tab's title and page class.
    private static String tabs(MediaFragment media) {
        // One "title class;" entry per adapter page, in page order.
        String all = "";
        for (int i = 0; i < pager(media).getAdapter().getCount(); i++) {
            all += pager(media).getAdapter().getPageTitle(i) + " " + tab(media, i).getClass().getSimpleName() + ";";
        }
        return all;
    }

    @Test
    public void mediaTabsFollowTheAppTypeAndConfig() {
        MediaFragment media = media();
        // With the default app type, the second tab is a video list whose JSON arguments carry
        // classId video.
        assertEquals("目击者 WitnessHomeFragment;看视频 VideoFragment;", tabs(media));
        assertTrue(tab(media, 1).getArguments().getString("NewsListFragmentParams").contains("\"classId\":\"video\""));

        // sIsXinhunan false plus a config reload turns the second tab into a web page loaded from
        // that config's live address.
        BaseApplication.sIsXinhunan = false;
        AppConfigInstance.load().subscribe();
        idle();
        media = media();
        assertEquals("目击者 WitnessHomeFragment;直播 MediaWebPageFragment;", tabs(media));
        assertEquals("https://live.example.com/", shadowOf((WebView) tab(media, 1).getView()).getLastLoadedUrl());
        ColorDrawable topBar = (ColorDrawable) media.getView().findViewById(R.id.xhn_cloud_media).getBackground();
        assertEquals(app.getColor(R.color.theme_top_bar), topBar.getColor());
        TextView firstTab = media.getView().findViewById(R.id.custom_tab_title);
        // The selected tab's title is drawn bold.
        assertEquals(Typeface.BOLD, firstTab.getTypeface().getStyle()); // selected
        pager(media).setCurrentItem(1);
        // A new MediaFragment opens on the tab last selected in the previous one.
        assertEquals(1, pager(media()).getCurrentItem()); // remembered
        // The jump and login events go out while the fragment has no view; after it is attached
        // again, a jump to 0 still moves the pager.
        media.getParentFragmentManager().beginTransaction().detach(media).commitNow();
        RxBus.getDefault().post(new JumpToMediaTabIndexEvent(1));
        RxBus.getDefault().post(new LoginEvent());
        idle();
        media.getParentFragmentManager().beginTransaction().attach(media).commitNow();
        RxBus.getDefault().post(new JumpToMediaTabIndexEvent(0));
        idle();
        assertEquals(0, pager(media).getCurrentItem());

        ImageView avatar = media.getView().findViewById(R.id.personalCenter);
        // Cleared so that only the following LoginEvent can set the avatar again.
        avatar.setImageDrawable(null);
        RxBus.getDefault().post(new LoginEvent());
        idle();
        assertNotNull(avatar.getDrawable());
        avatar.performClick();
        started(PersonalCenterActivity.class);

        // Hiding the media fragment clears the user-visible hint of its first page.
        media.getParentFragmentManager().beginTransaction().hide(media).commitNow();
        assertFalse(tab(media, 0).getUserVisibleHint());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.witness_list);
    }

    @Test
    public void witnessHomeLoadsPageByPageAndOpensTheDetail() {
        RecyclerView list = list(tab(media(), 0));
        // Reaching row 4 loads the list's second page before the click, so the detail gets 8
        // posts.
        list.scrollToPosition(4);
        idle();
        list.getLayoutManager().findViewByPosition(4).performClick();
        Intent detail = started(WitnessDetailActivity.class);
        assertEquals(8, ((List<?>) detail.getSerializableExtra("videoList")).size()); // 2 pages
        // Passed as strings: the clicked row, the last page loaded and the home list's class id.
        assertEquals("4 2 0", detail.getStringExtra("index") + " " + detail.getStringExtra("page") + " " + detail.getStringExtra("classId"));
    }

    // The extras: flags (is...) and name, value pairs.
    private WitnessDetailActivity detail(String... extras) {
        // Gson's fromJson reads unquoted names, giving two posts by u1 and u2.
        Witness[] posts = new Gson().fromJson("[{uId:u1},{uId:u2}]", Witness[].class);
        Intent intent = new Intent(app, WitnessDetailActivity.class).putExtra("videoList", new ArrayList<>(List.of(posts)));
        // An extra starting with "is" is a true flag taking one slot; any other is a name followed
        // by its string value, which ++i steps over. For example, ("isSingle", "index", "1") gives
        // isSingle true and index "1".
        for (int i = 0; i < extras.length; i++) {
            if (extras[i].startsWith("is")) intent.putExtra(extras[i], true);
            else intent.putExtra(extras[i], extras[++i]);
        }
        WitnessDetailActivity activity = Robolectric.buildActivity(WitnessDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ViewPager pager(WitnessDetailActivity activity) {
        return activity.findViewById(R.id.mViewPager);
    }

    private static Fragment page(WitnessDetailActivity activity, int i) {
        return ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(i);
    }

    // The page shown and whether the screen closed, after a back press.
    private static String back(WitnessDetailActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return pager(activity).getCurrentItem() + " " + activity.isFinishing();
    }

    // Takes the first back only.
    public static class BackTaker extends BaseMvpFragment<BaseMvpFragment.Presenter> {
        private boolean took;

        @Override protected int setContentView() { return R.layout.item_witness; }
        @Override public void init() { }
        @Override public BaseMvpFragment.Presenter createPresenter() { return view -> { }; }
        /**
         * took starts false, so the first call sets it and returns true; from then on !took is
         * false and the assignment is skipped by the short-circuit.
         */
        @Override public boolean interceptBackPressed() { return !took && (took = true); }
    }

    @Test
    public void witnessDetailShowsFromIndexThenTheAuthorsWorksAndBacksOut() {
        // Index 1 of page 1 of class 1, starting from the two posts detail() supplies.
        WitnessDetailActivity activity = detail("index", "1", "page", "1", "classId", "1");
        RecyclerView list = list(page(activity, 0));
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(3, list.getAdapter().getItemCount()); // at the end: w6 of page 1 came
        assertEquals("个人作品集", page(activity, 1).getArguments().getString("title"));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 300, 300, 0));
        assertFalse(activity.isFinishing()); // no swipe-back

        // Tapping the author moves the pager to the works page and loads that author's posts
        // there.
        list.getChildAt(0).findViewById(R.id.witness_author).performClick();
        idle();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(3, list(page(activity, 1)).getAdapter().getItemCount()); // u2's w2, w4, w6
        // An added fragment that intercepts back gets the press before the pager does.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BackTaker()).commitNow();
        // BackTaker takes the first press, the second steps the pager back to page 0, and the
        // third finishes the screen.
        assertEquals("1 false", back(activity));
        assertEquals("0 false", back(activity));
        assertEquals("0 true", back(activity));

        // Opened from the personal page, with a search flag but no keyword.
        WitnessDetailActivity personal = detail("isFromPersonal", "uId", "u1", "isFromSearch", "index", "1");
        assertEquals(1, pager(personal).getAdapter().getCount()); // no works page
        assertFalse(page(personal, 0).getArguments().containsKey("isFromSearch")); // no keyword
        assertEquals(6, list(page(personal, 0)).getAdapter().getItemCount()); // + u1's w1 w3 w5 w7, of all classes
        Bundle args = page(detail("isFromSearch", "keyword", "橘子洲", "isFromManage", "status", "2"), 0).getArguments();
        assertEquals("橘子洲 2", args.getString("keyword") + " " + args.getString("status"));
        // From a news list, page and index are reset to 0 whatever values were passed.
        args = page(detail("isFromNewsList", "witnessId", "w1", "page", "3", "index", "1"), 0).getArguments();
        assertEquals("0 0", args.getString("page") + " " + args.getString("index"));
        // isSingle keeps the list to the two posts given, with nothing more loaded.
        assertEquals(2, list(page(detail("isSingle", "index", "1"), 0)).getAdapter().getItemCount());
    }

    @Test
    public void personalPageShowsTheAvatarAndOpensFontSize() {
        // The avatar is set by the time setup returns, and font_size starts the font size screen.
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertNotNull(((ImageView) page.findViewById(R.id.avatar)).getDrawable());
        page.findViewById(R.id.font_size).performClick();
        started(SettingFontSizeActivity.class);
    }
}
