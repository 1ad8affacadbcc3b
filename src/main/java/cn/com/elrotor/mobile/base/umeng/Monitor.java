/*
 * Keeps one shared instance. getParamMap turns pairs into a string map, and onEvent logs the event
 * name together with that map.
 */
package cn.com.elrotor.mobile.base.umeng;

import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the analytics service: each event is written to the log (tag "Monitor").
public class Monitor {
    private static final Monitor INSTANCE = new Monitor();

    public static Monitor instance() {
        return INSTANCE;
    }

    public static Map<String, String> getParamMap(Pair... pairs) {
        Map<String, String> map = new HashMap<>();
        for (Pair pair : pairs) {
            // String.valueOf turns a null part into "null", and a later pair with the same key
            // replaces an earlier one.
            map.put(String.valueOf(pair.first), String.valueOf(pair.second));
        }
        return map;
    }

    public void onEvent(String name, Map<String, String> params) {
        Log.i("Monitor", name + " " + params);
    }
}
