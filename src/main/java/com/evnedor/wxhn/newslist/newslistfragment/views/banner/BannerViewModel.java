/*
 * A banner item whose current slide changes on a timer. start schedules the first step 3 seconds
 * out. Each step moves to the next slide, tells onChange, and schedules the next step, while pause
 * removes the pending step. All of it runs on the main thread through one Handler.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;

// A banner item: once started, its slides advance by themselves every 3 seconds until paused.
public class BannerViewModel extends BaseViewModel {
    public final List<NewsItem> slides;
    public int index;
    public Runnable onChange;
    /**
     * Bound to the main looper, so onChange and the index update run on the UI thread even if
     * start is called elsewhere.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 slides, index 2 goes to 0. An empty slide list would make this
            // a division by zero.
            index = (index + 1) % slides.size();
            if (onChange != null) onChange.run();
            // Schedules itself again, so the slides keep turning until pause removes the callback.
            handler.postDelayed(this, 3000);
        }
    };

    public BannerViewModel(List<NewsItem> slides) {
        this.slides = slides;
    }

    public void start() {
        // Removing first ensures at most one step is ever pending, however often start is called.
        pause();
        handler.postDelayed(next, 3000);
    }

    public void pause() {
        handler.removeCallbacks(next);
    }
}
