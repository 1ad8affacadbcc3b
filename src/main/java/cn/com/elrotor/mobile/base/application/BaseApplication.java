/*
 * Runs once at process start. It stores itself as a static instance for code that has no Context
 * and sets the app type flag from a string resource. It then writes ARouter's route cache and the
 * current version into shared preferences before calling ARouter.init, which must come after that
 * write.
 */
package cn.com.elrotor.mobile.base.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

import cn.com.elrotor.mobile.base.R;

// The app's Application: global instance, app type flag and ARouter start-up.
public class BaseApplication extends Application {
    /**
     * Set in onCreate; null until the application has been created.
     */
    public static BaseApplication INSTANCE;
    public static boolean sIsXinhunan;

    // Route classes arouter-compiler generates (module "app") plus arouter-api's own.
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // True only when the app_type resource is exactly "0".
        sIsXinhunan = "0".equals(getString(R.string.app_type));
        // ARouter's dex scan finds nothing on a host VM: fill its route cache for this version so init reads it.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // commit writes synchronously, so the cache is stored before ARouter.init below reads
            // it.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, which ends start-up before ARouter is initialised.
            throw new RuntimeException(e);
        }
        ARouter.init(this);
    }
}
