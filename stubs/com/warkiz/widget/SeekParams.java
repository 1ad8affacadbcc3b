// Stand-in for the unserved com.warkiz IndicatorSeekBar library: a progress change.
package com.warkiz.widget;

/**
 * Unlike the library's class, this one has no progressFloat, thumbPosition or tickText.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
