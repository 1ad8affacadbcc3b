// Stand-in for the unserved com.warkiz IndicatorSeekBar library: its listener (a = touch starts, b = touch ends).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void a(IndicatorSeekBar seekBar);

    void b(IndicatorSeekBar seekBar);
}
