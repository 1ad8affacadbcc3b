/*
 * Keeps the start-up config as one shared instance, which load swaps for the one Gson builds from
 * the server's JSON; callers read it through getInstance. Before load emits, the defaults apply:
 * no class has AI refresh and read dids are off.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.net.NewsServerApi;
import io.reactivex.Observable;

// The news server's start-up config: which classes have AI refresh and whether read dids are reported.
public class WelcomeInstance {
    private static WelcomeInstance instance = new WelcomeInstance();
    public List<String> aiRefreshClassIds = new ArrayList<>();
    public boolean readDidEnabled;

    public static WelcomeInstance getInstance(Context context) {
        return instance;
    }

    public static Observable<WelcomeInstance> load() {
        // A reference taken from getInstance before this emits keeps the old values.
        return NewsServerApi.get("/config", WelcomeInstance.class).doOnNext(config -> instance = config);
    }

    public boolean isAiRefreshEnabled(String classId) {
        return aiRefreshClassIds.contains(classId);
    }

    public boolean isReadDidEnabled() {
        return readDidEnabled;
    }
}
