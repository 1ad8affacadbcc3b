/*
 * Tracks one VideoView at a time: play hands over the current player, onResume pauses it if it is
 * playing, and onDestroy lets it go only when it belongs to the context being destroyed.
 */
package cn.com.elrotor.mobile.common.router.video;

import android.content.Context;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;

// The video manager at /video_manager/service.
@Route(path = "/video_manager/service")
public class VideoManagerService implements IVideoManagerService {
    private VideoView playing;

    @Override
    public void init(Context context) {
    }

    @Override
    public String getTag() {
        return "VideoManager";
    }

    @Override
    public void play(VideoView player) {
        if (playing != null && playing != player) playing.stopPlayback();
        playing = player;
    }

    @Override
    public void onResume(Context context) {
        if (playing != null && playing.isPlaying()) playing.pause();
    }

    @Override
    public void onDestroy(Context context) {
        // The context check keeps one screen's destroy from suspending a video that another screen
        // is playing.
        if (playing != null && playing.getContext() == context) {
            playing.suspend();
            playing = null;
        }
    }
}
