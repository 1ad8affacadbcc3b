/*
 * Reads and writes the text size and the auto-play flag in one private preferences file. The
 * setter uses apply, so the write reaches disk in the background.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.mobile.base.application.BaseApplication;

// User settings kept in shared preferences.
public class SharedPreferencesTools {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("base_settings", Context.MODE_PRIVATE);
    }

    // Text size index 0..3, 1 by default.
    public static int getTextSize(Context context) {
        return prefs(context).getInt("text_size", 1);
    }

    public static void setTextSize(Context context, int size) {
        prefs(context).edit().putInt("text_size", size).apply();
    }

    /**
     * Reads through the application instance, so BaseApplication.onCreate must have run; the
     * default is true.
     */
    public static boolean getAutoPlayVideo() {
        return prefs(BaseApplication.INSTANCE).getBoolean("auto_play_video", true);
    }
}
