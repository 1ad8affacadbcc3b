/*
 * Drives MvvmActivity through a small ChannelActivity whose view model publishes a two-item list.
 * Each ViewStatus set on viewStatusLiveData must show or hide the matching tips overlay, or raise
 * a toast. Lists set on dataList must reach onNetworkResponded. Overlays are looked up through the
 * tags the tips layout keeps per TipsType, and shown returns one only while it is visible.
 */
package cn.com.elrotor.mobile.base.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.tips.TipsType;

import com.evnedor.wxhn.newslist.databinding.FragmentMvpNewsListBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MvvmActivityTest {

    /** The README's example. */
    public static class ChannelActivity extends MvvmActivity<FragmentMvpNewsListBinding, ChannelViewModel, String> {
        /**
         * A refresh is recorded as its list and a load-more as null, so both the order and the
         * kind of each delivery can be checked.
         */
        final List<Object> responses = new ArrayList<>();

        @Override public int getLayoutId() { return R.layout.fragment_mvp_news_list; }
        @Override public ChannelViewModel createViewModel() { return new ChannelViewModel(); }
        @Override protected String getFragmentTag() { return "ChannelActivity"; }
        /**
         * The retry handed to the tips is load, so an overlay's icon click reloads.
         */
        @Override protected void onViewCreated() { initTips(viewDataBinding.tipsLayout, () -> viewModel.load()); }
        @Override public void onNetworkResponded(List<String> list, boolean isRefresh) { responses.add(isRefresh ? list : null); }
    }

    public static class ChannelViewModel extends MvvmBaseViewModel<String> {
        /**
         * LiveData's setValue delivers at once on the main thread, so all three updates reach the
         * activity before load returns.
         */
        void load() {
            viewStatusLiveData.setValue(ViewStatus.LOADING);
            dataList.setValue(new ArrayList<>(Arrays.asList("first", "second")));
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        }
    }

    private static View shown(ChannelActivity activity, TipsType type) {
        View view = (View) activity.viewDataBinding.tipsLayout.getTag(type.layoutId);
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }

    @Test
    public void statusesDriveTheOverlaysAndListsReachTheScreen() {
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        ChannelViewModel model = activity.viewModel;
        model.viewStatusLiveData.setValue(ViewStatus.LOADING);
        assertTrue(shown(activity, TipsType.LOADING) != null);
        model.viewStatusLiveData.setValue(ViewStatus.EMPTY);
        assertNull(shown(activity, TipsType.LOADING));
        assertTrue(shown(activity, TipsType.EMPTY) != null);

        model.errorMessage = "服务器错误";
        // REFRESH_ERROR toasts errorMessage and, before any content has shown, brings up the
        // failure overlay.
        model.viewStatusLiveData.setValue(ViewStatus.REFRESH_ERROR);
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        shown(activity, TipsType.LOADING_FAILED).findViewById(R.id.icon).performClick();
        assertTrue(shown(activity, TipsType.LOADING_FAILED) == null && shown(activity, TipsType.EMPTY) == null);
        // The retry's two-item list is recorded as a refresh, second to last in responses.
        assertEquals(Arrays.asList("first", "second"), activity.responses.get(activity.responses.size() - 2));

        model.errorMessage = "加载更多失败";
        model.viewStatusLiveData.setValue(ViewStatus.REFRESH_ERROR);
        // After content has been shown, REFRESH_ERROR no longer brings back the failure overlay.
        assertNull(shown(activity, TipsType.LOADING_FAILED));
        model.viewStatusLiveData.setValue(ViewStatus.LOAD_MORE_FAILED);
        assertEquals("加载更多失败", ShadowToast.getTextOfLatestToast());
        model.viewStatusLiveData.setValue(ViewStatus.NO_MORE_DATA);
        // Pending main looper work runs before the NO_MORE_DATA toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        // The last response is null, so the last delivery was treated as a load-more.
        assertNull(activity.responses.get(activity.responses.size() - 1));
    }
}
