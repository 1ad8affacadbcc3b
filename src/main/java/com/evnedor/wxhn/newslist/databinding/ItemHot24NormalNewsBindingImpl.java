/*
 * Binds one normal item of a hot-24 news list. Views from the inflated layout are stored as
 * fields, a common-bottom layout is bound through a nested binding, and a Hot24NewsNormalViewModel
 * supplies the topic name, title and visibility switches. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, rewrites this
 * item's views only when bit 0x2 or 0x4 is set, and always runs the nested binding afterwards.
 * Field changes in the nested binding arrive through onFieldChange as local field 0.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.BR;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24NewsNormalViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;

public class ItemHot24NormalNewsBindingImpl extends ItemHot24NormalNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 11 slots. Slot 1 (mboundView1) contains the included common-bottom layout,
        // whose binding is placed in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
            new String[] {"news_list_item_common_bottom_view"},
            new int[] {8},
            new int[] {R.layout.news_list_item_common_bottom_view});
        // Slots 9 (a LinearLayout) and 10 are located by id only and carry no bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_line_layout, 9);
        sViewsWithIds.put(R.id.left_bottom_line, 10);
    }
    // dirty flags: 0x1 commonBottom, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final View mboundView2;

    public ItemHot24NormalNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11-element array once, and the constructor below casts each slot
        // to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemHot24NormalNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included common-bottom
        // binding.
        super(bindingComponent, root, 1
            , (NewsListItemCommonBottomViewBinding) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[10]
            , (LinearLayout) bindings[9]
            , (View) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[6]
            );
        // Each tag is cleared after mapping, so the marker used to find the view does not remain
        // on it.
        this.topicName.setTag(null);
        this.newsImorTitle.setTag(null);
        this.rightLine.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.newsTopBottomLine.setTag(null);
        this.newsTopic.setTag(null);
        setRootTag(root);
        // Marks everything pending, so the first pass writes all views even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full invalidation extends into the nested binding, so its views are rewritten too.
        commonBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, even when this binding's flags are all
        // zero.
        if (commonBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false without touching state. A value of the wrong
        // type would fail the cast.
        if (BR.viewModel == variableId) {
            setViewModel((Hot24NewsNormalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable Hot24NewsNormalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing under the lock keeps bits set by other threads between snapshots.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings; no view changes here.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.commonBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommonBottom((NewsListItemCommonBottomViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommonBottom(NewsListItemCommonBottomViewBinding CommonBottom, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true. Any other field id is ignored.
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
        // The snapshot and the reset happen together, so changes made while binding set bits for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Hot24NewsNormalViewModel ViewModel = mViewModel;
        boolean viewModelShowElementCommentCount = false;
        String viewModelContentTopicName = null;
        // Bit 0x1 alone gives 0x1 & 0x6 = 0, so only the nested binding is rebound.
        long viewModelDirty = dirtyFlags & 0x6L;
        boolean viewModelShowBottom;
        CommonBottomViewModel viewModelContentCommonBottom;
        SpannableStringBuilder viewModelContentTitle;
        boolean viewModelHideElementCommentCount;
        boolean viewModelHasTopicName;

        if (viewModelDirty != 0L) {
                NewsNormalViewModel viewModelContent;
                // With a null view model or null content, the topic name, title and common-bottom
                // model stay null and both flags stay false, which clears the views.
                if (ViewModel != null) {
                    viewModelContent = ViewModel.content;
                    viewModelShowBottom = ViewModel.showBottom;
                    viewModelShowElementCommentCount = ViewModel.showElementCommentCount;
                } else {
                    viewModelContent = null;
                    viewModelShowBottom = false;
                }
                if (viewModelContent != null) {
                    viewModelContentTopicName = viewModelContent.topicName;
                    viewModelContentCommonBottom = viewModelContent.commonBottom;
                    viewModelContentTitle = viewModelContent.title;
                } else {
                    viewModelContentTitle = null;
                    viewModelContentCommonBottom = null;
                }
                viewModelHideElementCommentCount = !viewModelShowElementCommentCount;
                // TextUtils.isEmpty treats null and "" alike. A topic name of null or "" gives
                // false and the topicName view is passed false, while "Tech" gives true.
                viewModelHasTopicName = !TextUtils.isEmpty(viewModelContentTopicName);
        } else {
                // These defaults never reach a view, as every write below sits under the same
                // dirty check.
                viewModelContentTitle = null;
                viewModelContentCommonBottom = null;
                viewModelShowBottom = false;
                viewModelHideElementCommentCount = false;
                viewModelHasTopicName = false;
        }

        if (viewModelDirty != 0L) {
                this.commonBottom.setViewModel(viewModelContentCommonBottom);
                TextViewBindingAdapter.setText(this.topicName, viewModelContentTopicName);
                CommonBindingAdapters.setVisibleOrGone(this.topicName, Boolean.valueOf(viewModelHasTopicName));
                TextViewBindingAdapter.setText(this.newsImorTitle, viewModelContentTitle);
                // rightLine gets the inverse of showElementCommentCount, while mboundView2 and
                // newsTopic get it as is, so the two groups switch in opposite ways.
                CommonBindingAdapters.setVisibleOrInvisible(this.rightLine, Boolean.valueOf(viewModelHideElementCommentCount));
                CommonBindingAdapters.setVisibleOrInvisible(this.mboundView2, Boolean.valueOf(viewModelShowElementCommentCount));
                CommonBindingAdapters.setVisibleOrInvisible(this.newsTopBottomLine, Boolean.valueOf(viewModelShowBottom));
                CommonBindingAdapters.setVisibleOrGone(this.newsTopic, Boolean.valueOf(viewModelShowElementCommentCount));
        }
        // Always runs, applying pending nested changes even when this item's own views were left
        // as they were.
        executeBindingsOn(commonBottom);
    }
}
