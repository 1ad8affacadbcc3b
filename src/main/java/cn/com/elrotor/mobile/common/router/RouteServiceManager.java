/*
 * Asks ARouter to navigate to the path and casts what it returns to T. The type argument is
 * erased, so a wrong type fails only where the caller uses the result.
 */
package cn.com.elrotor.mobile.common.router;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.mobile.base.application.BaseApplication;

// Finds a service (an ARouter provider) by its route path.
public class RouteServiceManager {
    @SuppressWarnings("unchecked")
    public static <T> T provide(Class<T> type, String path) {
        return (T) ARouter.getInstance().build(path).navigation(BaseApplication.INSTANCE);
    }
}
