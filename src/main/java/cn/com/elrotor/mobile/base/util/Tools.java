package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Small device helpers.
public class Tools {
    /**
     * Looks only at the active network: none gives null, so the result is false when offline.
     * Needs the network state permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
