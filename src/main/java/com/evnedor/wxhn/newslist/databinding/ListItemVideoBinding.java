/*
 * Holds the views of the video list item that the code reads: the player container, the channel,
 * the comment and like counts, the title, and an included player binding from the common module.
 * The constructor receives every view of the layout, including the row layouts and the comment,
 * share and like icons. It keeps only the views listed as fields.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.databinding.UiVideoPlayerBinding;

import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoViewModel;

// Written by hand in the form the data binding compiler generates for list_item_video; keeps the views used.
public abstract class ListItemVideoBinding extends ViewDataBinding {
    public final FrameLayout playerContainer;
    public final TextView tvChannel;
    public final TextView tvCommentCount;
    public final TextView tvZanCount;
    /**
     * Binding of the included video player layout; its pending bindings run with this item's
     * because of the registration in the constructor.
     */
    public final UiVideoPlayerBinding uiVideoPlayer;
    public final TextView tvTitle;
    protected VideoViewModel mViewModel;

    protected ListItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout channelLl,
            LinearLayout commentLl, FrameLayout playerContainer, ImageView ivComment, ImageView ivShare, ImageView ivZan,
            TextView tvChannel, ImageView tvChannelArrow, TextView tvCommentCount, TextView tvZanCount,
            UiVideoPlayerBinding uiVideoPlayer, TextView tvTitle, LinearLayout zanLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerContainer = playerContainer;
        this.tvChannel = tvChannel;
        this.tvCommentCount = tvCommentCount;
        this.tvZanCount = tvZanCount;
        this.uiVideoPlayer = uiVideoPlayer;
        // Registers the player binding as a child, so executing this binding also flushes the
        // player's bindings.
        setContainedBinding(this.uiVideoPlayer);
        this.tvTitle = tvTitle;
    }

    /**
     * The concrete subclass implements this and receives a VideoViewModel.
     */
    public abstract void setViewModel(VideoViewModel viewModel);
}
