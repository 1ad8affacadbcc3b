/*
 * Shows a channel's news list in a RecyclerView inside a pull-to-refresh layout, backed by a
 * presenter fetched from the activity's ViewModel store and keyed by the JSON form of the channel
 * params. The presenter loads items and calls onDataLoaded, which hands them to the adapter,
 * closes the refresh or load-more state and runs updateAfterRefresh. When scrolling stops, the
 * list reports visible read ids and news views, autoplays the first fully visible video and pauses
 * or resumes the banner. RxBus is bound on every onResume and unbound in onDestroyView, and the
 * @Subscribe methods carry video positions and AI refresh requests in between. params is parsed in
 * onAttach and must exist before createPresenter, createAdapter and almost every callback.
 */
package com.evnedor.wxhn.newslist.newslistfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.MyCircleHeader;
import cn.com.elrotor.mobile.base.util.ViewPagerUtil;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.video.IVideoManagerService;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.NoAiRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.VideoPlayEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent;
import cn.com.elrotor.mobile.common.views.fab.IAutoHideCallback;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentMvpNewsListBinding;
import com.evnedor.wxhn.newslist.newslistfragment.adapter.NewsListRecyclerViewAdapter;
import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter;
import com.evnedor.wxhn.newslist.newslistfragment.utils.AiRefreshReadDidUtil;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoView;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Acts as the view side of NewsListPresenter: the presenter pushes results through the interface
 * callbacks below, and the fragment queries it back for items, modes and positions.
 */
public class NewsListFragment extends BaseMvpFragment<NewsListPresenter>
        implements NewsListPresenter.INewsListView, IAutoHideCallback {

    protected FragmentMvpNewsListBinding binding;
    protected NewsListRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected TipsHelper tipsHelper;
    private NewsListParams params;
    private final String TAG = "NewsListFragment";

    @Override
    protected int setContentView() {
        // No layout resource id is given here; the layout is inflated in getDataBindingView, since
        // isUserDataBinding returns true.
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean isUserDataBinding() {
        return true;
    }

    @Override
    public View getDataBindingView(ViewGroup viewGroup) {
        // The stored binding is the only route to the recycler and refresh layout, so every later
        // view access depends on this having run; attachToRoot is false and the caller adds the
        // root.
        binding = DataBindingUtil.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.fragment_mvp_news_list, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public boolean interceptBackPressed() {
        // The presenter alone decides whether the back press is handled by this list.
        return presenter.handleBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Parsing here, before the view and presenter exist, lets createPresenter, createAdapter
        // and onViewCreated read params; the arguments must hold the "NewsListFragmentParams"
        // JSON.
        params = GsonUtils.fromLocalJson(getArguments().getString("NewsListFragmentParams"), NewsListParams.class);
    }

    /**
     * Looked up once per instance at construction; its onResume and onDestroy are forwarded from
     * this fragment's lifecycle.
     */
    private IVideoManagerService videoService = RouteServiceManager.provide(IVideoManagerService.class, "/video_manager/service");

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoService.onDestroy(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with bindRxBus in onResume so no event handler runs against a view that is already
        // gone.
        unBindRxBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onBannerPause();
        // Resetting to -1 lets the same item autoplay again after resume; otherwise the equality
        // check in autoPlayVisibleVideo would skip it.
        lastAutoPlayPosition = -1;
        RxBus.getDefault().post(new VideoPlayEvent(false));
        Log.d(TAG, "onPause:::" + params.title);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindRxBus();

        if (presenter != null && isVisibleToUser()) {
            presenter.onBannerResume();
        }

        // reportReadDid checks visibility itself, so calling it on every resume is harmless when
        // the fragment is hidden.
        reportReadDid();

        videoService.onResume(getContext());


        //只有Visible的Fragment才能发送AI刷新事件，并更新气泡显示
        if (params != null && isVisibleToUser() && params.showAiRefreshButton && presenter != null) {
            // The event carries whether AI refresh is enabled for this channel's classId and
            // whether a load-more is in progress.
            RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(WelcomeInstance.getInstance(getContext()).isAiRefreshEnabled(params.classId), presenter != null && presenter.isLoadingMore()));
            Log.d(TAG, "onResume:::" + params.title);
        }

        if (binding!=null && ViewPagerUtil.isVisibleInWholeViewTree(binding.getRoot())) {
            // The 500 ms delay gives the list time to lay out before visible positions are read.
            new Handler().postDelayed(this::autoPlayVisibleVideo, 500);
        }
    }


    // 记录上次自动播放位置，避免频繁切换
    private int lastAutoPlayPosition = -1;

    /**
     * Plays the first fully visible item only if its view is a VideoView. With first visible 4 and
     * first fully visible 5, the relative index is 1, so getChildAt(1) is checked. When no item is
     * fully visible the position is -1, which equals the reset value, so the method returns early.
     */
    private void autoPlayVisibleVideo() {
        if (SharedPreferencesTools.getAutoPlayVideo()) {
            if (layoutManager == null) {
                return;
            }
            // 获取第一个可见Item的位置
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // 获取第一个完全可见的位置
            int firstVisibleCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if(firstVisibleCompletelyPosition == lastAutoPlayPosition){
                return;
            }
            lastAutoPlayPosition = firstVisibleCompletelyPosition;
            // 计算相对位置
            int relativePosition = firstVisibleCompletelyPosition - firstVisiblePosition;

            if (layoutManager != null) {
                //通过相对位置获取View
                if (layoutManager.getChildAt(relativePosition) == null || !(layoutManager.getChildAt(relativePosition) instanceof VideoView)) {
                    return;
                }
                VideoView videoView = (VideoView) layoutManager.getChildAt(relativePosition);
                if (videoView != null) {
                    new Handler().postDelayed(videoView::autoPlay, 200);
                }

            }
        }
    }

    /**
     * Walks up the parent chain; each fragment must be both visible and resumed. Reaching a null
     * parent means the whole chain passed, and any failing ancestor yields false, e.g. a resumed
     * child inside a hidden parent.
     */
    private boolean isVisibleToUser() {
        Fragment targetFragment = this;

        while (targetFragment.isVisible() && targetFragment.isResumed()) {
            targetFragment = targetFragment.getParentFragment();
            if (targetFragment == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在列表数据刷新之后执行，更新一下已读推送的readdid数据并上报
     */
    private void updateAfterRefresh() {
        // The 1200 ms delay waits for the RecyclerView to redraw before the visible rows are
        // scanned; in AI refresh mode without load-more it then scrolls to the last item, e.g. 30
        // items puts position 29 at the top.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("readdid", "updateDidAfterRefresh" + getArguments().getString("TITLE", ""));
                //recycleview刷新后需要更新一次可见区域的推送
                reportReadDid();

                if (presenter.isAiRefreshMode() && !presenter.isLoadingMore()) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                            presenter.getItems().size() - 1, 0);
                }
            }
        }, 1200);

        //当本界面返程刷新的时候应该刷新气泡，同时只有Visible的Fragment才能发送AI刷新事件
        if (isVisibleToUser()) {
            if (WelcomeInstance.getInstance(getContext()).isAiRefreshEnabled(params.classId)) {
                // The second flag tells the button whether AI refresh mode still has more data to
                // fetch.
                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(WelcomeInstance.getInstance(getContext()).isAiRefreshEnabled(params.classId), presenter.isAiRefreshMode() && !presenter.isNoMoreData()));
            }
        }
        // The refresh header's result bubble is shown only in AI refresh mode.
        if (binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader)
            ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setShowResult(presenter.isAiRefreshMode());

        if (presenter.isAiRefreshMode() ) {
            // In AI mode, running out of data disables load-more silently, with no toast.
            if(presenter.isNoMoreData())
                onNoMoreData(false);
            if (binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader)
                ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setShowResultSize(presenter.getRefreshCount());
        }
    }

    /**
     * newsIds already sent as "news_view" since the last onDataLoaded; clearing it there makes
     * reloaded items report again.
     */
    private ArrayList<String> reportedNewsIds = new ArrayList<>();

    /**
     * 扫一遍当前屏内的 readdid 并上报读过的推送
     */
    @SuppressLint("CheckResult")
    private void reportReadDid() {

        //只有在可见情况下才需要执行上报推送
        if (isVisibleToUser()) {
            Log.d("readdid", "updateReaddid" + getArguments().getString("TITLE", ""));
            // The scan covers the visible range inclusively, e.g. positions 3 to 7 is five rows.
            // With no visible rows both bounds are NO_POSITION (-1), so the body runs once with i
            // = -1.
            final ArrayList<String> ids = new ArrayList<>();
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                if (WelcomeInstance.getInstance(getContext()).isReadDidEnabled() && !TextUtils.isEmpty(presenter.getReadDid(i))) {
                    ids.add(presenter.getReadDid(i));
                }

                //上报推送，每条新闻只上报一次
                BaseRouter newsIntentRouter = presenter.getRouter(i);
                if (newsIntentRouter != null && !TextUtils.isEmpty(newsIntentRouter.newsId) && !reportedNewsIds.contains(newsIntentRouter.newsId)) {
                    // The id is recorded before the asynchronous event is sent, so a second scan
                    // during the same load skips it.
                    reportedNewsIds.add(newsIntentRouter.newsId);
                    // The analytics call runs on the scheduler from Schedulers.io(), not on the
                    // calling thread.
                    Observable.just(newsIntentRouter).observeOn(Schedulers.io())
                            .subscribe(router -> Monitor.instance().onEvent("news_view", Monitor.getParamMap(new Pair("title", params.title), new Pair("news_id", router.newsId), new Pair("class_id", router.classId))));
                }
            }

            // Called even when ids is empty.
            AiRefreshReadDidUtil.updateReadDids(ids, true);
        }
    }

    @Override
    public boolean isLoadingMore() {
        return presenter.isLoadingMore();
    }

    /**
     * The two checks are exclusive: the first fully visible position is never below the first
     * visible one. With the banner at 0, a first visible position of 2 pauses it, and a first
     * fully visible position of 0 resumes it.
     */
    public synchronized void updateBannerVideo() {
        if (layoutManager.findFirstVisibleItemPosition() > presenter.getBannerPosition()) {
            Log.i("BannerVideo", "onBannerPause");
            presenter.onBannerPause();
        }
        // Resumes the banner when the first fully visible item is at or above it. NO_POSITION,
        // which means no item is fully visible, is excluded.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= presenter.getBannerPosition() && layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
            Log.i("BannerVideo", "onBannerResume");
            presenter.onBannerResume();
        }
    }

    /**
     * Adapter position of the playing video as reported by VideoViewPlayEvent, or -1 when none is
     * recorded.
     */
    public int playingPosition = -1;

    public synchronized void stopVideoIfOffscreen() {
        // At -1 the second test holds whenever any item is visible, so a stop event is posted even
        // with nothing recorded as playing.
        if (playingPosition > layoutManager.findLastVisibleItemPosition() || playingPosition < layoutManager.findFirstVisibleItemPosition()) {
            RxBus.getDefault().post(new VideoPlayEvent(false));
        }
    }

    public NewsListRecyclerViewAdapter createAdapter() {
        // Starts empty; onDataLoaded fills it from the presenter. Depends on params from onAttach.
        return new NewsListRecyclerViewAdapter(new ArrayList<>(), params.adapterConfig);
    }

    public void resumePresenter() {
        if (presenter != null) presenter.onResume();
    }

    /**
     * A parent fragment that implements this receives the dy of every scroll of this list.
     */
    public interface INewsListScrollListener {
        public void onVerticalScroll(int dy);
    }

    @Override
    public void showEmptyView() {
        // params.type 11 uses its own empty-state image; the rest use the default one.
        if (params.type == 11) {
            tipsHelper.showEmpty(R.mipmap.no_read_history_bg);
        } else {
            tipsHelper.showEmpty();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMore();
            Monitor.instance().onEvent("news_list_loadmore", Monitor.getParamMap(new Pair("title", params.title), new Pair("class_id", params.classId)));
        });
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more, which onNoMoreData turns off, so a pull-down refresh restarts
            // paging.
            binding.refreshLayout.setEnableLoadMore(true);
            presenter.refresh();
            Monitor.instance().onEvent("news_list_refresh", Monitor.getParamMap(new Pair("title", params.title), new Pair("class_id", params.classId)));
        });
        layoutManager = new LinearLayoutManager(getContext());
        adapter = createAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The retry action in the tips view runs the same refresh as a pull-down.
        tipsHelper = new DefaultTipsHelper(mContext, binding.tipsLayout, () -> presenter.refresh());
        tipsHelper.setForNewsList(true);
        tipsHelper.setPaddingBottom(params.paddingBottom);
        // The loading state stays until onDataLoaded hides it.
        tipsHelper.showLoading(true);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("readdid", "scroll stopped.");
                    reportReadDid();
                    autoPlayVisibleVideo();
                    updateBannerVideo();
                }
                // Marks the list as scrolled once the first row is off screen; nothing here sets
                // it back to false.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    presenter.setScrolled(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getParentFragment() instanceof INewsListScrollListener) {
                    ((INewsListScrollListener) getParentFragment()).onVerticalScroll(dy);
                }
                //向下滑动接近列表底部时提前加载下一页
                if (!presenter.isAiRefreshMode() && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 7 && dy > 0) {

                    if (!presenter.isRequesting()) {
                        if (binding.refreshLayout.isEnableLoadMore()) {
                            presenter.loadMore();
                        }
                    }
                }
                //在列表发生移动之后，如果有视频正在播放判断一下后续视频的显示和隐藏，至于具体逻辑在接收到视频控制消息的时候执行。
                if (Math.abs(dy) > 0) {
                    // Any vertical movement re-checks whether the playing video has left the
                    // visible range.
                    stopVideoIfOffscreen();
                }
            }
        });
        //新闻列表性能优化
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        if (BaseApplication.sIsXinhunan && binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader) {
            ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setBackgroundColor(getResources().getColor(R.color.red));
        }

        // The footer is assumed to be a ClassicsFooter; a finish duration of 0 removes the pause
        // after loading ends.
        if (binding.refreshLayout.getRefreshFooter() != null) {
            ((ClassicsFooter) binding.refreshLayout.getRefreshFooter()).setFinishDuration(0);
        }
    }

    @Override
    public void onDataLoaded() {
        // The adapter receives the presenter's whole list, not just the new page.
        adapter.setItems(presenter.getItems());
        tipsHelper.hideLoading();

        if (binding.refreshLayout.isRefreshing()) {
            // A pull-down refresh replaces the rows, so a video that is playing is stopped first.
            if (playingPosition >= 0 && isResumed())
                RxBus.getDefault().post(new VideoPlayEvent(false));
        }
        binding.refreshLayout.finishRefresh();
        // A delay of 0 closes the load-more footer at once.
        binding.refreshLayout.finishLoadMore(0);
        reportedNewsIds.clear();
        updateAfterRefresh();
    }

    @Override
    public boolean isAdapterEmpty() {
        // A null adapter, before onViewCreated runs, counts as empty.
        return adapter == null || adapter.getDataCount() == 0;
    }

    @Override
    public void onNoMoreData(boolean isToast) {
        // Finishes the current load as a success, then disables further loads until the next
        // pull-down refresh.
        binding.refreshLayout.finishLoadMore(true);
        binding.refreshLayout.setEnableLoadMore(false);
        if (isToast) {
            MyToast.show(getContext(), getString(R.string.no_more_data));
        }
    }


    @Override
    public NewsListPresenter createPresenter() {
        NewsListPresenter.NewsListViewModelFactory factory = new NewsListPresenter.NewsListViewModelFactory(params);
        // Scoped to the activity and keyed by the params JSON, so fragments with equal params
        // share one presenter, which lives as long as the activity.
        return ViewModelProviders.of(getActivity(), factory).get(GsonUtils.toJson(params), NewsListPresenter.class);
    }

    @Override
    public void onLoadMoreFailed(String message) {
        // false marks the load-more as failed, leaving load-more enabled.
        binding.refreshLayout.finishLoadMore(false);
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }

    @Override
    public void onRefreshFailed(String message) {
        //下拉刷新失败不显示气泡
        if (binding.refreshLayout.getRefreshHeader() instanceof MyCircleHeader)
            ((MyCircleHeader) binding.refreshLayout.getRefreshHeader()).setShowResult(false);

        binding.refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(getContext(), message);
        }
    }

    @Override
    public void showErrorView(String message) {
        binding.refreshLayout.finishRefresh();
        tipsHelper.showError(true, message);
    }

    @Subscribe
    public void onVideoPlayEvent(VideoViewPlayEvent event) {
        // A position is kept only while this fragment and its parent are resumed; with no parent
        // it is reset to -1.
        if (isResumed() && getParentFragment() != null && getParentFragment().isResumed()) {
            playingPosition = event.position;
        } else {
            playingPosition = -1;
        }
        Logcat.D(videoService.getTag(), params.title + " - Visible:" + isResumed() + " - Received video view play event " + event.position + ":::" + this);
    }

    @Subscribe
    public void onAiRefreshEvent(AiRefreshEvent event) {
        if (isVisibleToUser()) {
            if (WelcomeInstance.getInstance(getContext()).isAiRefreshEnabled(params.classId)) {
                //滚动到最顶端并自动下拉刷新
                ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // A refresh already in progress is not restarted; the user is told to wait and the
                // button is updated. When idle, autoRefresh starts the same refresh path as a
                // manual pull-down.
                if (binding.refreshLayout.getState() != RefreshState.None) {
                    Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                    RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true));
                } else {
                    binding.refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Subscribe
    public void onNoAiRefreshEvent(NoAiRefreshEvent event) {
        // Unlike onAiRefreshEvent this has no visibility check, so every instance whose RxBus
        // binding is active and whose binding exists scrolls to the top and refreshes.
        if (binding != null && binding.refreshLayout != null) {
            //滚动到最顶端并自动下拉刷新
            ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            binding.refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void onRemoveItemEvent(RemoveRecyclerviewItemEvent event) {
        // Removal of the item is left to the presenter.
        presenter.removeItem(event.baseViewModel);
    }
}
