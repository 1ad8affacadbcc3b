/*
 * Loads a channel's news for a list screen and turns each server item into the matching item view
 * model. The shared items list grows page by page, or, in AI refresh mode, by recommendations
 * appended after the items already shown. load is the single path for every request: it sets the
 * requesting and loadingMore flags, updates the page count, the end flag and the items on success,
 * and reports to the attached view when there is one. As an androidx ViewModel created through the
 * nested factory, it keeps its state while a view detaches and reattaches.
 */
package com.evnedor.wxhn.newslist.newslistfragment.presenter;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.rxbusevent.NoAiRefreshEvent;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24BigPicViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24NewsNormalViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoViewModel;

// The news list's presenter: loads a channel's pages, or AI recommendations, into item view models.
public class NewsListPresenter extends ViewModel implements BaseMvpFragment.Presenter<NewsListPresenter.INewsListView> {
    public interface INewsListView {
        void showEmptyView();
        void onDataLoaded();
        boolean isAdapterEmpty();
        void onNoMoreData(boolean isToast);
        void onLoadMoreFailed(String message);
        void onRefreshFailed(String message);
        void showErrorView(String message);
    }

    // A news item as the server sends it.
    public static class NewsItem {
        public String type, newsId, title, imageUrl, topicName, source, channelName, videoUrl, readDid, groupTag;
        public int commentCount, zanCount;
        public long publishTime;
        public List<NewsItem> slides;
    }

    /**
     * The response shape: the server's page body holds only the item list.
     */
    private static class Page { List<NewsItem> list; }

    /**
     * Ignores the requested class and always builds a NewsListPresenter with the given params.
     */
    public static class NewsListViewModelFactory implements ViewModelProvider.Factory {
        private final NewsListParams params;

        public NewsListViewModelFactory(NewsListParams params) { this.params = params; }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new NewsListPresenter(params);
        }
    }

    private final NewsListParams params;
    private final ArrayList<BaseViewModel> items = new ArrayList<>();
    private INewsListView view;
    private int page, refreshCount;
    /**
     * requesting covers any request in flight and loadingMore only a next-page request. noMoreData
     * stops loadMore. aiRefreshMode records which kind of refresh is running, and scrolled is set
     * from outside for the back key.
     */
    private boolean requesting, loadingMore, noMoreData, aiRefreshMode, scrolled;

    public NewsListPresenter(NewsListParams params) { this.params = params; }

    @Override
    public void attachView(INewsListView view) {
        // Passing null detaches the view; results that arrive later still update the items but
        // report nothing.
        this.view = view;
        if (view == null) return;
        // A presenter that already holds items, for example after the view was recreated, just
        // tells the new view to show them instead of requesting again.
        if (items.isEmpty()) onResume();
        else view.onDataLoaded();
    }

    // Loads the list if it has nothing yet.
    public void onResume() {
        if (items.isEmpty() && !requesting) refresh();
    }

    // The first page again, or, once the list has items of a class with AI refresh, recommendations not yet read.
    public void refresh() {
        // Decided again on every refresh. With no items yet, a refresh always loads page 1, even
        // when the class has AI refresh enabled.
        aiRefreshMode = !items.isEmpty() && WelcomeInstance.getInstance(BaseApplication.INSTANCE).isAiRefreshEnabled(params.classId);
        // The AI request sends every read id collected so far, comma-joined, so the server can
        // leave those items out. The normal request always starts at page 1.
        load(aiRefreshMode ? "/ai?classId=" + params.classId + "&readDids=" + TextUtils.join(",", AiRefreshReadDidUtil.getReadDids())
                : "/list?classId=" + params.classId + "&page=1", false);
    }

    public void loadMore() {
        // Only one request at a time, and none after the end has been reached. refresh has no such
        // guard; onResume supplies one.
        if (requesting || noMoreData) return;
        load("/list?classId=" + params.classId + "&page=" + (page + 1), true);
    }

    private void load(String path, boolean more) {
        // Both flags are set before the request starts, so checks made during the request see it
        // as running.
        requesting = true;
        loadingMore = more;
        NewsServerApi.get(path, Page.class).subscribe(result -> {
            // Cleared first on success, so a callback below that calls loadMore is not blocked.
            requesting = loadingMore = false;
            ArrayList<BaseViewModel> got = new ArrayList<>();
            for (NewsItem item : result.list) got.add(toViewModel(item));
            // An empty next page ends paging and leaves page unchanged. For example, after pages 1
            // and 2, an empty page 3 keeps page at 2 and sets noMoreData.
            if (more && got.isEmpty()) {
                noMoreData = true;
                if (view != null) view.onNoMoreData(true);
                return;
            }
            if (more) {
                // Counts only pages that brought items; the next loadMore asks for page + 1.
                page++;
            } else if (aiRefreshMode) {
                // An AI refresh keeps the existing items and appends the new ones. The count of
                // new items is kept for the view, and an empty answer stops paging.
                refreshCount = got.size();
                noMoreData = got.isEmpty();
            } else {
                // A normal refresh replaces everything and resets paging, so loadMore asks for
                // page 2 next.
                items.clear();
                page = 1;
                noMoreData = false;
            }
            // The same list object is kept, so holders of getItems see the change without a new
            // reference.
            items.addAll(got);
            if (view == null) return;
            view.onDataLoaded();
            // onDataLoaded always comes first; the empty view is shown only if nothing at all is
            // in the list afterwards.
            if (items.isEmpty()) view.showEmptyView();
        }, error -> {
            requesting = loadingMore = false;
            if (view == null) return;
            String message = BaseApplication.INSTANCE.getString(R.string.load_failed);
            // A failed next page is reported as such. A failed refresh shows the full error view
            // only when the adapter has nothing to show; otherwise the list stays and a refresh
            // failure is reported.
            if (more) view.onLoadMoreFailed(message);
            else if (view.isAdapterEmpty()) view.showErrorView(message);
            else view.onRefreshFailed(message);
        });
    }

    private BaseViewModel toViewModel(NewsItem item) {
        BaseViewModel viewModel;
        // type must be non-null, because switching on a null String throws NullPointerException.
        switch (item.type) {
            case "hot24big": viewModel = new Hot24BigPicViewModel(item); break;
            case "video": viewModel = new VideoViewModel(item); break;
            case "banner": viewModel = new BannerViewModel(item.slides); break;
            case "push": viewModel = new ReWenViewModel(item); break;
            // Any other type, including an unknown one, becomes a text Hot24 item.
            default: viewModel = new Hot24NewsNormalViewModel(item);
        }
        // Every item gets a router with its news id and the channel's class id, and it keeps its
        // read id for AI refresh.
        viewModel.router = new BaseRouter();
        viewModel.router.newsId = item.newsId;
        viewModel.router.classId = params.classId;
        viewModel.readDid = item.readDid;
        return viewModel;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<BaseViewModel> getItems() { return items; }

    public boolean isLoadingMore() { return loadingMore; }

    public boolean isRequesting() { return requesting; }

    public boolean isNoMoreData() { return noMoreData; }

    public boolean isAiRefreshMode() { return aiRefreshMode; }

    public int getRefreshCount() { return refreshCount; }

    public String getReadDid(int position) {
        // Out-of-range positions give null instead of throwing, so callers can pass any adapter
        // position.
        return position >= 0 && position < items.size() ? items.get(position).readDid : null;
    }

    public BaseRouter getRouter(int position) {
        return position >= 0 && position < items.size() ? items.get(position).router : null;
    }

    public void removeItem(BaseViewModel viewModel) {
        // The view is told only when the item was actually in the list.
        if (items.remove(viewModel) && view != null) view.onDataLoaded();
    }

    public void setScrolled(boolean scrolled) { this.scrolled = scrolled; }

    // Back on a scrolled list sends the bound lists to their top (NoAiRefreshEvent) and is consumed.
    public boolean handleBackPressed() {
        if (!scrolled) return false;
        scrolled = false;
        RxBus.getDefault().post(new NoAiRefreshEvent());
        return true;
    }

    /**
     * Returns the index of the first banner, or -1 when the list has none.
     */
    public int getBannerPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof BannerViewModel) return i;
        }
        return -1;
    }

    public void onBannerPause() {
        // Only the first banner is paused or resumed; other banners keep their own timers.
        if (getBannerPosition() >= 0) ((BannerViewModel) items.get(getBannerPosition())).pause();
    }

    public void onBannerResume() {
        if (getBannerPosition() >= 0) ((BannerViewModel) items.get(getBannerPosition())).start();
    }
}
