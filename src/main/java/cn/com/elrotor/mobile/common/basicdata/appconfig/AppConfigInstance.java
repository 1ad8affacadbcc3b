/*
 * Holds one process-wide AppConfigBean, which load replaces when the server answers. Until then
 * the getter reads the default bean, whose nav list is empty. Nothing is fetched until the
 * Observable from load is subscribed.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig;

import java.util.List;

import cn.com.elrotor.mobile.common.beans.AppConfigBean;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import io.reactivex.Observable;

// The news server's app config, loaded before the media tab is built.
public class AppConfigInstance {
    private static AppConfigBean config = new AppConfigBean();

    public static Observable<AppConfigBean> load() {
        return NewsServerApi.get("/appconfig", AppConfigBean.class).doOnNext(loaded -> config = loaded);
    }

    public static List<AppConfigBean.ShortVideoNavBean> getShortVideoNavList() {
        return config.shortVideoNav;
    }
}
