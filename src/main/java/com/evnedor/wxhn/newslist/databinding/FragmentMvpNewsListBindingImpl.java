/*
 * Builds the fragment_mvp_news_list binding. mapBindings places the root and the three views with
 * ids into a four-slot array, and the private constructor passes them to the base class. The
 * layout has no variables, so every update hook does nothing or answers false.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.widget.MySmartRefreshLayout;

import com.evnedor.wxhn.newslist.R;

/** Written by hand in the form the data binding compiler generates: the layout binds no variables. */
public class FragmentMvpNewsListBindingImpl extends FragmentMvpNewsListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tipsLayout, 3);
    }

    public FragmentMvpNewsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentMvpNewsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes recyclerView, refreshLayout, tipsLayout, so the slots are
        // passed as 2, 1, 3.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (MySmartRefreshLayout) bindings[1],
                (FrameLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // With the root's layout tag cleared just above, setRootTag stores this binding on the
        // root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
