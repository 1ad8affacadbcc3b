/*
 * Binds one big-picture item of a hot-24 news list. It maps the inflated layout into view fields,
 * including a nested common-bottom binding, and turns a Hot24BigPicViewModel into an image, a
 * title and several visibility switches. Setting the view model or invalidating sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, writes
 * this item's views only when the view-model or invalidate-all bit is set, and then always runs
 * the nested binding. Changes inside the nested binding are observed as local field 0 and set
 * their own bit, which on its own reaches only the nested binding.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.BR;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.views.bigpicture.BigPictureViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24BigPicViewModel;

public class ItemHot24BigpicNewsBindingImpl extends ItemHot24BigpicNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout yields 11 binding slots. Slot 1 (mboundView1) holds an included common-bottom
        // layout, whose binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
            new String[] {"news_list_item_common_bottom_view"},
            new int[] {8},
            new int[] {R.layout.news_list_item_common_bottom_view});
        // Slots 9 and 10 are views found by id only, and they get no expressions in
        // executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_news_normal_cardview, 9);
        sViewsWithIds.put(R.id.left_bottom_line, 10);
    }
    // dirty flags: 0x1 commonBottom, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final View mboundView2;

    public ItemHot24BigpicNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 11-element array by slot index, which
        // the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemHot24BigpicNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, used for the included binding as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (NewsListItemCommonBottomViewBinding) bindings[8]
            , (CardView) bindings[9]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[10]
            , (View) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[6]
            );
        // Each tag is cleared after mapping, so the marker used to locate the view does not stay
        // on it.
        this.mImage.setTag(null);
        this.newsImorTitle.setTag(null);
        this.rightLine.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.newsTopBottomLine.setTag(null);
        this.newsTopic.setTag(null);
        setRootTag(root);
        // Starts with every binding pending, so the first executeBindings writes all views even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so a full rebind also refreshes the common-bottom
        // views.
        commonBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the nested-binding bit 0x1, before
            // the nested binding's own state is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here. Any other id returns false and leaves state
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((Hot24BigPicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable Hot24BigPicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bits are ORed under the lock, so a flag set while another thread takes the snapshot
            // is not lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // A rebind is only requested here. The views change when executeBindings runs.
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
        // Only a whole-object change sets bit 0x1. Other field ids return false and cause no
        // rebind.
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
        // Taking and clearing the flags in one locked step means any change made during binding
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Hot24BigPicViewModel ViewModel = mViewModel;
        boolean viewModelShowElementCommentCount = false;
        String viewModelContentImageUrl = null;
        // Masks out bit 0x1. With only the nested binding changed, 0x1 & 0x6 is 0, so no view of
        // this item is rewritten.
        long viewModelDirty = dirtyFlags & 0x6L;
        boolean viewModelShowBottom;
        CommonBottomViewModel viewModelContentCommonBottom;
        SpannableStringBuilder viewModelContentTitle;
        boolean viewModelHideElementCommentCount;

        if (viewModelDirty != 0L) {
                BigPictureViewModel viewModelContent;
                // A null view model or null content leaves the URL, title and common-bottom model
                // null and both flags false, so the views are cleared rather than skipped.
                if (ViewModel != null) {
                    viewModelShowBottom = ViewModel.showBottom;
                    viewModelContent = ViewModel.content;
                    viewModelShowElementCommentCount = ViewModel.showElementCommentCount;
                } else {
                    viewModelContent = null;
                    viewModelShowBottom = false;
                }
                if (viewModelContent != null) {
                    viewModelContentImageUrl = viewModelContent.imageUrl;
                    viewModelContentCommonBottom = viewModelContent.commonBottom;
                    viewModelContentTitle = viewModelContent.title;
                } else {
                    viewModelContentTitle = null;
                    viewModelContentCommonBottom = null;
                }
                // When showElementCommentCount is true, rightLine gets false while mboundView2 and
                // newsTopic get true; when it is false, the reverse.
                viewModelHideElementCommentCount = !viewModelShowElementCommentCount;
        } else {
                // These defaults never reach a view, since the writes below run under the same
                // dirty check.
                viewModelContentTitle = null;
                viewModelContentCommonBottom = null;
                viewModelShowBottom = false;
                viewModelHideElementCommentCount = false;
        }

        if (viewModelDirty != 0L) {
                // The nested binding gets the content's common-bottom model here, and its views
                // are written by executeBindingsOn below.
                this.commonBottom.setViewModel(viewModelContentCommonBottom);
                CommonBindingAdapters.loadImage(this.mImage, viewModelContentImageUrl);
                TextViewBindingAdapter.setText(this.newsImorTitle, viewModelContentTitle);
                CommonBindingAdapters.setVisibleOrInvisible(this.rightLine, Boolean.valueOf(viewModelHideElementCommentCount));
                CommonBindingAdapters.setVisibleOrInvisible(this.mboundView2, Boolean.valueOf(viewModelShowElementCommentCount));
                CommonBindingAdapters.setVisibleOrInvisible(this.newsTopBottomLine, Boolean.valueOf(viewModelShowBottom));
                CommonBindingAdapters.setVisibleOrGone(this.newsTopic, Boolean.valueOf(viewModelShowElementCommentCount));
        }
        // Runs on every pass, even when this item's views were not rewritten, so pending nested
        // changes are still applied.
        executeBindingsOn(commonBottom);
    }
}
