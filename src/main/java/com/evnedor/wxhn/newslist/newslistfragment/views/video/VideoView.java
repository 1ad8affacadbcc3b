/*
 * A list row that plays its own video in place. setData stores the VideoViewModel and loads its
 * cover image. autoPlay starts videoUrl, hides the cover and play icon, hands the player to the
 * video manager service and posts this row's position on RxBus. A VideoPlayEvent with play false
 * stops playback and brings the cover back. The view receives events only while attached to a
 * window, and setData must run before autoPlay.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.video;

import android.content.Context;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.databinding.UiVideoPlayerBinding;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.video.IVideoManagerService;
import cn.com.elrotor.mobile.common.rxbusevent.VideoPlayEvent;
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayEvent;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ListItemVideoBinding;
import com.evnedor.wxhn.newslist.newslistfragment.views.BindingItemView;

// A video item (list_item_video): plays its video in the ui_video_player include; VideoPlayEvent(false) stops it.
public class VideoView extends BindingItemView {
    /**
     * Looked up once per view through its router path; each autoPlay passes the playing view to
     * it.
     */
    private final IVideoManagerService videoService = RouteServiceManager.provide(IVideoManagerService.class, "/video_manager/service");
    private final UiVideoPlayerBinding player;
    private VideoViewModel viewModel;

    public VideoView(Context context) {
        super(context, R.layout.list_item_video);
        // The include is read from the binding that BindingItemView inflated, so this cast holds
        // only for list_item_video.
        player = ((ListItemVideoBinding) binding).uiVideoPlayer;
        player.videoView.setFocusable(false); // else the list scrolls back to it after each reload
    }

    @Override
    public void setData(BaseViewModel viewModel, int position) {
        super.setData(viewModel, position);
        // Kept because autoPlay reads videoUrl later; any other BaseViewModel type fails here with
        // a ClassCastException.
        this.viewModel = (VideoViewModel) viewModel;
        CommonBindingAdapters.loadImage(player.cover, this.viewModel.imageUrl);
    }

    /**
     * viewModel is null until setData has run, so calling this first throws a
     * NullPointerException.
     */
    public void autoPlay() {
        player.videoView.setVideoPath(viewModel.videoUrl);
        player.videoView.start();
        player.cover.setVisibility(GONE);
        player.playIcon.setVisibility(GONE);
        videoService.play(player.videoView);
        // Other listeners learn from the position which row is now playing.
        RxBus.getDefault().post(new VideoViewPlayEvent(position));
    }

    @Subscribe
    public void onVideoPlayEvent(VideoPlayEvent event) {
        // A play-true event is ignored here; only a stop puts the row back to its cover and icon.
        if (!event.play) {
            player.videoView.stopPlayback();
            player.cover.setVisibility(VISIBLE);
            player.playIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so only rows in a window get stop
        // events.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        RxBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
