/*
 * Shows the message at once for a short time; call it from a thread with a Looper, such as the
 * main thread.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.widget.Toast;

// Short toast.
public class MyToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
