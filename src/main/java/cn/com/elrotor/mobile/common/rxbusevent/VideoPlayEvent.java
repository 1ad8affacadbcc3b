/*
 * Carries one mutable boolean, which the constructor sets.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

// RxBus event: false stops the playing list video.
public class VideoPlayEvent {
    public boolean play;

    public VideoPlayEvent(boolean play) {
        this.play = play;
    }
}
