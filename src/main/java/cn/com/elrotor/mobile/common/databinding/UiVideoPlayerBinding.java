/*
 * Gives typed access to the three views of the ui_video_player layout. UiVideoPlayerBindingImpl
 * finds them in the inflated tree and passes them to this constructor.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

// Written by hand in the form the data binding compiler generates for ui_video_player.
public abstract class UiVideoPlayerBinding extends ViewDataBinding {
    public final ImageView cover;
    public final ImageView playIcon;
    public final VideoView videoView;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0.
     */
    protected UiVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, ImageView playIcon, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.playIcon = playIcon;
        this.videoView = videoView;
    }
}
