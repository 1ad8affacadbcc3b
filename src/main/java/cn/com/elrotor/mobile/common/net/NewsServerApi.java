/*
 * Turns a path or URL into a read that runs on an io thread and answers on the main thread; get
 * parses the body as UTF-8 JSON into the given class with Gson. The base address lives in a
 * private preferences file, and KEY names both the file and its one key. When nothing is stored, a
 * string resource gives the default.
 */
package cn.com.elrotor.mobile.common.net;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

// The app's news server: its base address (a setting) and GET calls answered in JSON, off the main thread.
public class NewsServerApi {
    private static final String KEY = "news_server_base_url";

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(KEY, context.getString(R.string.news_server_base_url));
    }

    public static void setBaseUrl(Context context, String url) {
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().putString(KEY, url).commit();
    }

    public static <T> Observable<T> get(String path, Class<T> type) {
        return read(path, in -> new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type));
    }

    // Reads a URL off the main thread, answering on it; a path starting with "/" is on the news server.
    public static <T> Observable<T> read(String url, Function<InputStream, T> reader) {
        // The base address is taken when read is called, so a later setBaseUrl does not change an
        // Observable that is already built.
        String full = url.startsWith("/") ? getBaseUrl(BaseApplication.INSTANCE) + url : url;
        return Observable.fromCallable(() -> {
            // The stream is opened again at each subscription and closed after reader returns or
            // throws; failures reach the subscriber's error callback.
            try (InputStream in = new URL(full).openStream()) {
                return reader.apply(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
