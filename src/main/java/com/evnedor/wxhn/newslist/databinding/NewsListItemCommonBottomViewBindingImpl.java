/*
 * Binds a CommonBottomViewModel to three text views, which show the source, the comment count and
 * the publish time. A dirty flag tracks whether anything still has to be written. setViewModel and
 * invalidateAll set the flag and ask for a rebind, and executeBindings clears it and writes all
 * three views at once. Nothing in the model is observed, so a changed model shows only after it is
 * set again.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.BR;

// Written by hand in the form the data binding compiler generates: source, comment count and publish time.
public class NewsListItemCommonBottomViewBindingImpl extends NewsListItemCommonBottomViewBinding {
    /**
     * Starts true so the first executeBindings always writes the views; hasPendingBindings reports
     * this flag.
     */
    private boolean dirty = true;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public NewsListItemCommonBottomViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps 4 views of the inflated row, with no includes and no id-only views. Index 0 is the
        // root, and indices 1 to 3 are the three text views in layout order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private NewsListItemCommonBottomViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first pass to run even though no model has been set yet, so the text views
        // start cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel variable; any other id returns false and leaves the binding
        // untouched.
        if (BR.viewModel != variableId) return false;
        setViewModel((CommonBottomViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(CommonBottomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Notifies observers of this binding that its viewModel property changed, then marks it
        // dirty so the new values get written.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before writing, so a rebind requested while the views are being written is not
        // lost.
        dirty = false;
        CommonBottomViewModel ViewModel = mViewModel;
        // A null model writes null text, which empties the views rather than keeping the previous
        // item's values.
        TextViewBindingAdapter.setText(this.mboundView1, ViewModel == null ? null : ViewModel.source);
        TextViewBindingAdapter.setText(this.mboundView2, ViewModel == null ? null : ViewModel.commentCount);
        // A missing model passes 0L as the publish time; how that is shown is up to
        // CommonBindingAdapters.
        CommonBindingAdapters.setPublishTime(this.mboundView3, ViewModel == null ? 0L : ViewModel.publishTime);
    }
}
