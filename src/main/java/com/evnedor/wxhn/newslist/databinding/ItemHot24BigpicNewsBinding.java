/*
 * Holds the views of the big-picture Hot24 item layout that the code reads, along with the bottom
 * row included in it. The constructor receives every view from the concrete subclass but stores
 * only some. The card view and the left bottom line are passed in and dropped. The view model slot
 * is protected, so the subclass that implements setViewModel can keep the model there.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24BigPicViewModel;

// Written by hand in the form the data binding compiler generates for item_hot24_bigpic_news; keeps the views used.
public abstract class ItemHot24BigpicNewsBinding extends ViewDataBinding {
    /**
     * Binding of the included bottom row, which shows the source, the comment count and the
     * publish time.
     */
    public final NewsListItemCommonBottomViewBinding commonBottom;
    public final ImageView mImage;
    public final TextView newsImorTitle;
    public final View newsTopBottomLine;
    public final View rightLine;
    public final TextView newsTopic;
    protected Hot24BigPicViewModel mViewModel;

    protected ItemHot24BigpicNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NewsListItemCommonBottomViewBinding commonBottom, CardView channelNewsNormalCardview, ImageView mImage,
            TextView newsImorTitle, View leftBottomLine, View newsTopBottomLine, View rightLine, TextView newsTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBottom = commonBottom;
        // Makes this binding the container of the included one, so that running this item's
        // pending bindings also runs the bottom row's. Without it, the bottom row would rebind on
        // its own schedule.
        setContainedBinding(this.commonBottom);
        this.mImage = mImage;
        this.newsImorTitle = newsImorTitle;
        this.newsTopBottomLine = newsTopBottomLine;
        this.rightLine = rightLine;
        this.newsTopic = newsTopic;
    }

    /**
     * Left to the concrete subclass; BindingItemView reaches the model through setVariable with
     * BR.viewModel instead of calling this directly.
     */
    public abstract void setViewModel(Hot24BigPicViewModel viewModel);
}
