/*
 * Base for the bottom row shown under news items, bound to a CommonBottomViewModel.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

// Written by hand in the form the data binding compiler generates for news_list_item_common_bottom_view.
public abstract class NewsListItemCommonBottomViewBinding extends ViewDataBinding {
    /**
     * Set by the implementing class in setViewModel and read when the bindings execute.
     */
    protected CommonBottomViewModel mViewModel;

    protected NewsListItemCommonBottomViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(CommonBottomViewModel viewModel);
}
