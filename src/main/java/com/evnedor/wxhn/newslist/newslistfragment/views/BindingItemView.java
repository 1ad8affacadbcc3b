/*
 * Hosts a data-binding layout inside a FrameLayout and binds an item view model to it through the
 * layout's viewModel variable. The adapter creates one per Hot24 row with the matching layout id.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

import com.evnedor.wxhn.newslist.BR;

// An item view drawn by a data-binding layout, bound to the item's view model.
public class BindingItemView extends FrameLayout implements ItemView {
    protected final ViewDataBinding binding;
    protected int position;

    public BindingItemView(Context context, int layoutId) {
        super(context);
        // Passing true attaches the inflated layout to this frame, so it is this view's only
        // child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true);
    }

    @Override
    public void setData(BaseViewModel viewModel, int position) {
        this.position = position;
        // If the layout has no viewModel variable, setVariable returns false and the model is
        // silently ignored.
        binding.setVariable(BR.viewModel, viewModel);
        // Writes the new values at once instead of on the next frame, so a recycled row never
        // draws the previous item's data.
        binding.executePendingBindings();
    }
}
