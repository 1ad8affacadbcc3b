/*
 * Static helpers that the data binding layouts call to set images, visibility and publish times
 * from bound values.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.net.NewsServerApi;

// The binding adapters the layouts' expressions call.
public class CommonBindingAdapters {
    public static void loadImage(ImageView view, String url) {
        // Cleared first so a recycled view does not keep its previous image while the new one
        // loads; a failed read leaves it blank.
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) return;
        NewsServerApi.read(url, BitmapFactory::decodeStream).subscribe(view::setImageBitmap, e -> { });
    }

    public static void setVisibleOrInvisible(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibleOrGone(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // "刚刚", "N分钟前", "N小时前", then the date; nothing for 0.
    public static void setPublishTime(TextView view, long publishTime) {
        // Example: a post published 90 minutes ago shows "1小时前"; at 1500 minutes it is past 1440
        // and shows the date.
        long minutes = (System.currentTimeMillis() - publishTime) / 60000;
        view.setText(publishTime == 0 ? "" : minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 24 * 60 ? minutes / 60 + "小时前" : DateFormat.format("yyyy-MM-dd", publishTime));
    }
}
