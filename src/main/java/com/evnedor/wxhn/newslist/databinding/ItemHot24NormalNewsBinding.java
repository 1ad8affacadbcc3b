/*
 * Holds the views of the text-only Hot24 item layout that the code reads, along with its included
 * bottom row. It mirrors the big-picture binding but has a topic name view instead of an image.
 * The constructor receives the left bottom line and the left line layout and keeps neither.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24NewsNormalViewModel;

// Written by hand in the form the data binding compiler generates for item_hot24_normal_news; keeps the views used.
public abstract class ItemHot24NormalNewsBinding extends ViewDataBinding {
    /**
     * Included bottom-row binding; it is registered as contained below so it rebinds together with
     * this item.
     */
    public final NewsListItemCommonBottomViewBinding commonBottom;
    public final TextView newsImorTitle;
    /**
     * Text view for the topic name that NewsNormalViewModel carries over from the server item.
     */
    public final TextView topicName;
    public final View newsTopBottomLine;
    public final View rightLine;
    public final TextView newsTopic;
    protected Hot24NewsNormalViewModel mViewModel;

    protected ItemHot24NormalNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NewsListItemCommonBottomViewBinding commonBottom, TextView newsImorTitle, TextView topicName,
            View leftBottomLine, LinearLayout leftLineLayout, View newsTopBottomLine, View rightLine, TextView newsTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBottom = commonBottom;
        // Without this registration, executing this binding would not push pending changes into
        // the included bottom row.
        setContainedBinding(this.commonBottom);
        this.newsImorTitle = newsImorTitle;
        this.topicName = topicName;
        this.newsTopBottomLine = newsTopBottomLine;
        this.rightLine = rightLine;
        this.newsTopic = newsTopic;
    }

    /**
     * Implemented by the concrete subclass; mViewModel is protected so that subclass can store the
     * model there.
     */
    public abstract void setViewModel(Hot24NewsNormalViewModel viewModel);
}
