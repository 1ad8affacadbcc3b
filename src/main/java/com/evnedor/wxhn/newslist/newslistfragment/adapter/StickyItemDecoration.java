/*
 * Adds a header gap above each item the listener marks as a group start, and paints that group's
 * tag into the gap. It also paints a header pinned at the top for the first visible item's tag.
 * getItemOffsets computes the header height from the screen density, and onDrawOver uses that
 * height, so layout must run before drawing. The listener supplies both the tags and the group
 * boundaries.
 */
package com.evnedor.wxhn.newslist.newslistfragment.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Draws each group's tag above its first item; the current group's header sticks at the top until the next pushes it out.
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    public interface OnTagListener {
        String getTag(int position);

        boolean isGroupStart(int position);
    }

    private final OnTagListener listener;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Header height in pixels, 30 dp times the density. It stays 0 until getItemOffsets has run
     * once.
     */
    private int height;

    public StickyItemDecoration(OnTagListener listener) {
        this.listener = listener;
        background.setColor(0xFFF2F2F2);
        text.setColor(0xFF666666);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Recomputed on every call; at a density of 3 this gives 90 px, with 42 px text.
        height = (int) (30 * density);
        text.setTextSize(14 * density);
        int position = parent.getChildAdapterPosition(view);
        // Children being removed report a negative adapter position, so they get no gap and the
        // listener is not asked about them.
        outRect.set(0, position >= 0 && listener.isGroupStart(position) ? height : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // first is the adapter position of the topmost child still in the adapter. stuckTop is the
        // top edge of the pinned header and is 0 unless a following group pushes it up.
        int first = -1, stuckTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) continue;
            if (first < 0) {
                first = position;
            } else if (listener.isGroupStart(position)) {
                // Keeps the pinned header's bottom at or above the next header's top. For example,
                // with a height of 90 and the next group's item at top 150, that header spans 60
                // to 150, so the pinned one moves to -30 and spans -30 to 60. At top 300 the value
                // would be 120, and the minimum keeps it at 0.
                stuckTop = Math.min(stuckTop, child.getTop() - 2 * height);
                drawHeader(canvas, parent, listener.getTag(position), child.getTop() - height);
            }
        }
        // Drawn last, so it covers any header painted under it. It uses the tag of the first
        // visible item even when that item does not start a group.
        if (first >= 0) drawHeader(canvas, parent, listener.getTag(first), stuckTop);
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, String tag, int top) {
        canvas.drawRect(0, top, parent.getWidth(), top + height, background);
        // The text starts half a header height from the left, and its baseline sits at 0.68 of the
        // height below the header's top.
        canvas.drawText(tag, height / 2f, top + height * 0.68f, text);
    }
}
