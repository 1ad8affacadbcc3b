/*
 * Carries the new size index; the 0..3 range is not checked here.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

// Posted when the text size index (0..3) changes.
public class WordSizeEvent {
    public final int size;

    public WordSizeEvent(int size) {
        this.size = size;
    }
}
