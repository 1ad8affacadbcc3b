/*
 * Binds one video item of a news list. The inflated layout is mapped into view fields, a
 * video-player layout is bound through a nested UiVideoPlayerBinding, and a VideoViewModel
 * supplies the title, channel name, counts and publish time. setViewModel and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears them, writes the
 * five text views when bit 0x2 or 0x4 is set, and then always executes the nested player binding.
 * Changes reported by the player binding arrive as local field 0 and set bit 0x1 only.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.databinding.UiVideoPlayerBinding;

import com.evnedor.wxhn.newslist.BR;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoViewModel;

public class ListItemVideoBindingImpl extends ListItemVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots. Slot 2 (playerContainer) holds the included player layout, whose
        // binding goes to slot 7. R here is the common module's, which owns that layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2,
            new String[] {"ui_video_player"},
            new int[] {7},
            new int[] {R.layout.ui_video_player});
        // Slots 8 to 14 are found by id only. Their ids come from the news-list module's R,
        // written out in full because the imported R is the common one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.channel_ll, 8);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.tv_channel_arrow, 9);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.zan_ll, 10);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.iv_zan, 11);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.comment_ll, 12);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.iv_comment, 13);
        sViewsWithIds.put(com.evnedor.wxhn.newslist.R.id.iv_share, 14);
    }
    // dirty flags: 0x1 uiVideoPlayer, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView4;

    public ListItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 15-element array once, and the constructor casts each slot into a
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ListItemVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is reserved, with field 0 being the player binding.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[12]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            , (TextView) bindings[3]
            , (ImageView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (UiVideoPlayerBinding) bindings[7]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[10]
            );
        // Clearing the tags removes the markers used to find these views during mapping.
        this.playerContainer.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvChannel.setTag(null);
        this.tvCommentCount.setTag(null);
        this.tvZanCount.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Leaves every binding pending, so the first pass writes all text views, with nulls and a
        // zero time if no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full invalidation also reaches the player binding.
        uiVideoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The player binding's pending work counts too, even when this binding's flags are zero.
        if (uiVideoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bits are ORed under the lock, so concurrent marks survive until the next snapshot.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.uiVideoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the player binding, and only BR._all changes set bit 0x1 there.
                return onChangeUiVideoPlayer((UiVideoPlayerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiVideoPlayer(UiVideoPlayerBinding UiVideoPlayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long viewModelPublishTime;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The publish time starts at 0 on every pass, so a null view model with a dirty bit
            // passes 0 to setPublishTime.
            viewModelPublishTime = 0L;
            mDirtyFlags = 0L;
        }
        VideoViewModel ViewModel = mViewModel;
        String viewModelZanCount = null;
        // Bit 0x1 alone masks to 0, so none of these text views is rewritten and only the player
        // binding runs.
        long viewModelDirty = dirtyFlags & 0x6L;
        String viewModelTitle;
        String viewModelCommentCount;
        String viewModelChannelName;

        if (viewModelDirty != 0L && ViewModel != null) {
                // The counts come from getZanCount and getCommentCount, while the title, channel
                // name and publish time are read as fields.
                viewModelZanCount = ViewModel.getZanCount();
                viewModelPublishTime = ViewModel.publish_time;
                viewModelTitle = ViewModel.title;
                viewModelCommentCount = ViewModel.getCommentCount();
                viewModelChannelName = ViewModel.channel_name;
        } else {
                // This branch is also taken when nothing is dirty. These nulls are not written
                // then, since the writes below need the same dirty bits.
                viewModelTitle = null;
                viewModelCommentCount = null;
                viewModelChannelName = null;
        }

        if (viewModelDirty != 0L) {
                // TextViewBindingAdapter.setText leaves a view alone when the new text equals what
                // it already shows.
                CommonBindingAdapters.setPublishTime(this.mboundView4, viewModelPublishTime);
                TextViewBindingAdapter.setText(this.tvChannel, viewModelChannelName);
                TextViewBindingAdapter.setText(this.tvCommentCount, viewModelCommentCount);
                TextViewBindingAdapter.setText(this.tvZanCount, viewModelZanCount);
                TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
        }
        // Runs on every pass, so the player binding applies its own pending changes.
        executeBindingsOn(uiVideoPlayer);
    }
}
