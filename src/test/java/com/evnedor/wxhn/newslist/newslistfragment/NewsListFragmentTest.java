/*
 * Runs Robolectric tests that open NewsListFragment or PushListFragment in a bare
 * AppCompatActivity and point its requests at a local NewsServer. Each test calls open() first,
 * which sets the fragment's arguments, attaches it and sets the list and screen fields that every
 * helper reads. The main looper is paused, so nothing is delayed on its own: idle() moves the
 * clock ahead to let loads, timers and animations finish. Results are read back from adapter
 * counts, the text of visible views, toasts, "Monitor" log lines, ShadowVideoView states and RxBus
 * events.
 */
package com.evnedor.wxhn.newslist.newslistfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.TipsType;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.NoAiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VideoPlayEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoView;

import newsserver.NewsServer;

// The news lists' jobs against the stand-in news server on a free port, its start-up config loaded.
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    private NewsServer server;
    /**
     * Controller for the activity built by the latest open(); a second open() in a test replaces
     * it without destroying the first.
     */
    private ActivityController<AppCompatActivity> screen;
    /**
     * The fragment from the latest open(); PushListFragment is stored here too, so it must be a
     * subclass of NewsListFragment.
     */
    private NewsListFragment list;
    /**
     * Positions from VideoViewPlayEvent, added by onPlay only while the test object is registered
     * on RxBus.
     */
    private final ArrayList<Integer> played = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // requests run in turn, answers on the main looper
        // Port 0 lets the system pick a free port, so the address must be read through url() after
        // construction.
        server = new NewsServer(0);
        // Set before any fragment opens, so every request made during a test goes to this server.
        NewsServerApi.setBaseUrl(RuntimeEnvironment.getApplication(), server.url());
        // Subscribed after the trampoline hook is installed, so its IO work runs on this thread
        // before the test body starts.
        WelcomeInstance.load().subscribe();
    }

    @After
    public void stopServer() {
        server.stop();
        // Undoes the trampoline hook so it does not carry over into other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void channelShowsItsPagesRefreshesAndLoadsMoreUntilNoMoreData() {
        open(new NewsListFragment(), "home", 0);
        // The tips layout keeps each tip view as a tag keyed by its layout id; after the first
        // page, the loading view must be gone.
        assertEquals(View.GONE, ((View) list.binding.tipsLayout.getTag(TipsType.LOADING.layoutId)).getVisibility());
        // Five adapter entries: the banner at position 0 (see the banner test) and the four news
        // rows checked below.
        assertEquals(5, count());
        ViewGroup picture = item(1).findViewById(R.id.channel_news_normal_cardview);
        assertNotNull(((ImageView) picture.getChildAt(0)).getDrawable());
        // texts() puts "|" after each visible TextView in layout order, so these strings also show
        // which labels a card hides.
        assertEquals("洞庭湖迎来候鸟迁徙高峰|湖南日报|12评|5分钟前|", texts(item(1)));
        assertEquals("民生|社区食堂开进老旧小区|新湖南|3评|1小时前|", texts(item(2)));
        assertEquals("高速新增充电桩两百个|交通频道|0评|30分钟前|", texts(item(3)));
        assertEquals("一分钟看橘子洲烟花|视频|10分钟前|8|2|", texts(item(4)));

        list.binding.refreshLayout.autoLoadMore();
        idle(2000);
        // The second page adds one entry, 5 becomes 6; the next load-more gets an empty page.
        assertEquals(6, count());
        list.binding.refreshLayout.autoLoadMore();
        idle(2000);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // After an empty page, load-more stays switched off until a refresh.
        assertFalse(list.binding.refreshLayout.isEnableLoadMore());

        list.binding.refreshLayout.autoRefresh();
        idle(3000);
        // A refresh replaces the data with page one again (back to 5) and switches load-more back
        // on.
        assertEquals(5, count());
        assertTrue(list.binding.refreshLayout.isEnableLoadMore());
    }

    @Test
    public void anEmptyChannelShowsItsEmptyPictureAndAFailedLoadMoreToasts() {
        open(new NewsListFragment(), "history", 11);
        View empty = (View) list.binding.tipsLayout.getTag(TipsType.EMPTY.layoutId);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(R.mipmap.no_read_history_bg, shadowOf(((ImageView) empty.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        open(new NewsListFragment(), "home", 0);
        // Stopped after the first page arrived, so only the load-more request fails.
        server.stop();
        list.binding.refreshLayout.autoLoadMore();
        idle(2000);
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishTimeReadsAsAnAge() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CommonBindingAdapters.setPublishTime(view, System.currentTimeMillis() - 20000);
        assertEquals("刚刚", view.getText().toString());
        // A publish time of 0 counts as unset and gives empty text rather than an age.
        CommonBindingAdapters.setPublishTime(view, 0);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void aiRefreshAppendsRecommendationsNotYetRead() {
        open(new NewsListFragment(), "ai", 0);
        // Lets the first page settle before AI refresh events are posted.
        idle(1300);
        RxBus.getDefault().post(new AiRefreshEvent());
        idle(10);
        // Posted while the first refresh is still running; this second event should only show the
        // please-wait toast.
        RxBus.getDefault().post(new AiRefreshEvent());
        idle(10);
        assertEquals(list.getString(R.string.refreshing_please_wait), ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertEquals(4, count());
        // The header text confirms the count of two items that the server added.
        assertTrue(texts(list.binding.refreshLayout.getRefreshHeader().getView()).contains("为您更新了2条内容"));

        RxBus.getDefault().post(new NoAiRefreshEvent());
        idle(3000);
        assertEquals(5, count());
    }

    @Test
    public void visibleItemsAreReportedOnceUntilTheNextLoad() {
        open(new NewsListFragment(), "home", 0);
        idle(1300);
        // Positions 0 to the last visible one are on screen; for example, if 0 to 4 show, shown is
        // 5 and four news rows should be reported.
        long shown = layout().findLastVisibleItemPosition() + 1;
        assertEquals(shown - 1, events()); // the banner has no news id
        // Pausing and resuming must not report the same rows again.
        screen.pause().resume();
        assertEquals(shown - 1, events());
        list.binding.refreshLayout.autoRefresh();
        idle(3000);
        // A refresh resets what has been reported, so the same visible rows are logged a second
        // time, doubling the count.
        assertEquals(2 * (shown - 1), events());
    }

    @Test
    public void visibleVideoAutoplaysAndStops() {
        // Registered so onPlay receives VideoViewPlayEvent and fills played.
        RxBus.getDefault().register(this);
        open(new NewsListFragment(), "video", 0);
        screen.pause().resume();
        idle(800);
        ShadowVideoView player = shadowOf((android.widget.VideoView) item(0).findViewById(R.id.video_view));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Exactly one play event, for position 0.
        assertEquals("[0]", played.toString());
        RxBus.getDefault().post(new VideoPlayEvent(false));
        idle(10);
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());

        ((VideoView) item(0)).autoPlay();
        // Calling onResume directly while a video plays should leave it paused, not stopped.
        list.onResume();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        ((VideoView) item(0)).autoPlay();
        // After a 400-pixel scroll, the first video's player is expected to be stopped.
        list.binding.recyclerView.scrollBy(0, 400);
        idle(10);
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        ((VideoView) item(1)).autoPlay();
        screen.destroy();
        // Destroying the activity should suspend the player that is still playing.
        assertEquals(ShadowVideoView.SUSPEND, shadowOf((android.widget.VideoView) item(1).findViewById(R.id.video_view)).getCurrentVideoState());
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPlay(VideoViewPlayEvent event) {
        played.add(event.position);
    }

    @Test
    public void bannerAdvancesUntilScrolledOffAndAgainWhenBack() {
        open(new NewsListFragment(), "home", 0);
        // Captured before time passes, so index shows the banner's page as it changes.
        BannerViewModel banner = (BannerViewModel) list.adapter.getItemData(0);
        idle(3000);
        assertEquals(1, banner.index);
        assertTrue(texts(item(0)).contains("长沙地铁新线开通"));
        scrollTo(4);
        idle(6000);
        // While the banner is scrolled off screen, 6 seconds pass without it advancing.
        assertEquals(1, banner.index);
        scrollTo(0);
        idle(3000);
        // Back on screen, one more step takes it from page 1 to page 0.
        assertEquals(0, banner.index);
    }

    @Test
    public void removeEventDropsTheItem() {
        open(new NewsListFragment(), "home", 0);
        RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(list.adapter.getItemData(1)));
        idle(10);
        // One entry fewer, and the row that was at position 2 moves up to 1.
        assertEquals(4, count());
        assertTrue(texts(item(1)).contains("社区食堂开进老旧小区"));
    }

    @Test
    public void pushListKeepsEachGroupsHeaderOnTopAndLoadsMoreAtTheEnd() {
        open(new PushListFragment(), "push", 0);
        assertEquals(5, count());
        // The first row keeps 30 px of space at its top for its group header.
        assertEquals(30, layout().getTopDecorationHeight(item(0)));
        list.binding.recyclerView.scrollBy(0, 1000);
        idle(100);
        // Scrolling near the end loads more, 5 becomes 7.
        assertEquals(7, count());
        int top = item(3).getTop();
        // The header of the group that starts at item 3 is drawn 30 px above that row; the stuck
        // header sits at 0.
        assertEquals("昨天@" + (top - 30) + " 今天@0", headers());
        // Brings item 3 to about 50 px from the top; its header fills 20 to 50 and pushes the
        // stuck header up to top - 60, that is -10 to 20.
        list.binding.recyclerView.scrollBy(0, top - 50);
        top = item(3).getTop();
        assertEquals("昨天@" + (top - 30) + " 今天@" + (top - 60), headers());
    }

    private void open(NewsListFragment fragment, String classId, int type) {
        Bundle args = new Bundle();
        // Builds the argument string with unquoted values, e.g.
        // {title:home,classId:home,type:0,showAiRefreshButton:true}.
        args.putString("NewsListFragmentParams",
                "{title:" + classId + ",classId:" + classId + ",type:" + type + ",showAiRefreshButton:true}");
        fragment.setArguments(args);
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a resumed activity.
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment at once instead of waiting for the looper.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment;
        // Gives the first page time to arrive before the test checks anything.
        idle(100);
    }

    private void idle(long ms) {
        // Moves the paused main looper's clock ahead and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int count() {
        return list.adapter.getDataCount();
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) list.binding.recyclerView.getLayoutManager();
    }

    private View item(int position) {
        // Returns null for a position that is not laid out.
        return layout().findViewByPosition(position);
    }

    // Scrolls the way a finger fling ends: the list settles and goes idle.
    private void scrollTo(int position) {
        list.binding.recyclerView.smoothScrollToPosition(position);
        idle(3000);
    }

    // The texts of the shown text views under a view.
    private static String texts(View view) {
        // An INVISIBLE or GONE view adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Checked before ViewGroup, so a TextView's children are never visited.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition guards the cast; a view that is neither text
        // nor group gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static long events() {
        // Counts only "Monitor" log lines whose message starts with "news_view".
        return ShadowLog.getLogsForTag("Monitor").stream().filter(log -> log.msg.startsWith("news_view")).count();
    }

    // The first and the last header the sticky decoration draws (the stuck one), as tag@top.
    private String headers() {
        ArrayList<String> headers = new ArrayList<>();
        // A fake Canvas: each drawRect keeps its top, and the next drawText pairs the header text
        // with it, so this relies on each header's rect being drawn before its text.
        list.binding.recyclerView.getItemDecorationAt(0).onDrawOver(new Canvas() {
            float top;

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                this.top = top;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                headers.add(text + "@" + (int) top);
            }
        }, list.binding.recyclerView, null);
        // Throws if the decoration drew no text; with one header, the same entry shows twice.
        return headers.get(0) + " " + headers.get(headers.size() - 1);
    }
}
