/*
 * Declares the calls list screens make on the video manager. VideoManagerService keeps one
 * VideoView at a time and stops the old one when play is given another.
 */
package cn.com.elrotor.mobile.common.router.video;

import android.content.Context;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.template.IProvider;

// Keeps the playing list video: pauses it when a list resumes and releases it when the list goes.
public interface IVideoManagerService extends IProvider {
    String getTag();

    void play(VideoView player);

    void onResume(Context context);

    void onDestroy(Context context);
}
