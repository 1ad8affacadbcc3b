/*
 * Gives typed access to the list, refresh layout and tips container of fragment_mvp_news_list.
 * FragmentMvpNewsListBindingImpl finds them in the inflated tree and passes them here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.widget.MySmartRefreshLayout;

/** Written by hand in the form the data binding compiler generates for fragment_mvp_news_list. */
public abstract class FragmentMvpNewsListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MySmartRefreshLayout refreshLayout;
    public final FrameLayout tipsLayout;

    /**
     * The views arrive in the order declared here, not in slot order; the Impl reorders them.
     */
    protected FragmentMvpNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, MySmartRefreshLayout refreshLayout, FrameLayout tipsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tipsLayout = tipsLayout;
    }
}
