/*
 * An immutable event that holds one tab index, with no range check here.
 */
package cn.com.elrotor.mobile.common.router.xhnmedia;

// Asks the media screen to select the tab at index.
public class JumpToMediaTabIndexEvent {
    public final int index;

    public JumpToMediaTabIndexEvent(int index) {
        this.index = index;
    }
}
