/*
 * Builds its row in code: a square spinner with a text to its right, centred, with vertical
 * padding. SmartRefreshLayout calls onStateChanged as the pull goes on and onFinish when the
 * refresh ends. Callers set the show-result flag and the count before the refresh ends, so
 * onFinish can print the count and keep the header up for a moment.
 */
package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import cn.com.elrotor.mobile.base.R;

// Pull-to-refresh header: a spinner and a state text; in show-result mode it tells how many items came.
public class MyCircleHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView text;
    private boolean showResult;
    private int showResultSize;

    public MyCircleHeader(Context context) {
        this(context, null);
    }

    public MyCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 12dp in pixels, used as padding and, doubled, as the spinner size; at density 3 that is
        // 36 px of padding and a 72 px spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        row.addView(progress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Read by the next onFinish, so set it, with the count, before the refresh ends.
     */
    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setShowResultSize(int size) {
        showResultSize = size;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The spinner shows only while refreshing; every other state hides it.
        progress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        // States not handled below leave the text as it was.
        if (newState == RefreshState.PullDownToRefresh) {
            text.setText(R.string.refresh_pull);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            text.setText(R.string.refresh_release);
        } else if (newState == RefreshState.Refreshing) {
            text.setText(R.string.refresh_loading);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progress.setVisibility(GONE);
        // The return value is how many milliseconds the layout waits before closing the header; 0
        // closes it at once.
        if (!showResult) {
            return 0;
        }
        // The count fills the format argument of refresh_result; for example, 15 items puts 15
        // into the string.
        text.setText(getResources().getString(R.string.refresh_result, showResultSize));
        // Keeps the result text on screen for 800 ms.
        return 800;
    }
}
