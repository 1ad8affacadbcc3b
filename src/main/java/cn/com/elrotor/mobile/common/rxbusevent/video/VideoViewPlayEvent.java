/*
 * Carries one mutable adapter position, which the constructor sets, so receivers can tell which
 * item is playing.
 */
package cn.com.elrotor.mobile.common.rxbusevent.video;

// RxBus event: the list video at this adapter position started playing.
public class VideoViewPlayEvent {
    public int position;

    public VideoViewPlayEvent(int position) {
        this.position = position;
    }
}
