/*
 * Draws twelve light grey bars in a vertical column, which read as six list items of two lines
 * each.
 */
package cn.com.elrotor.mobile.base.tips.skelton;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

// Grey placeholder rows of a list, shown while it loads.
public class SkeltonView extends LinearLayout {
    public SkeltonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < 12; i++) {
            View row = new View(context);
            row.setBackgroundColor(Color.rgb(0xE6, 0xE6, 0xE6));
            // Each item: a full title line, then a shorter one.
            LayoutParams params = new LayoutParams(i % 2 == 0 ? LayoutParams.MATCH_PARENT : (int) (200 * dp), (int) (14 * dp));
            // Even rows get a 20dp top gap to start a new item, odd rows 8dp, and both sides keep
            // 16dp. At density 2 these are 40, 16 and 32 px.
            params.setMargins((int) (16 * dp), (int) ((i % 2 == 0 ? 20 : 8) * dp), (int) (16 * dp), 0);
            addView(row, params);
        }
    }
}
