/*
 * Passes tag and message straight to Log.d, at debug level.
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

// Debug log.
public class Logcat {
    public static void D(String tag, String message) {
        Log.d(tag, message);
    }
}
