/*
 * Builds the personal page from its layout and wires the title bar's left button to close it. It
 * draws the avatar through the login service, which it finds by route path, and routes the font
 * size row to its own page.
 */
package cn.com.elrotor.loginutil.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.common.router.RouteServiceManager;
import cn.com.elrotor.mobile.common.router.loginutil.LoginService;

// The personal page: the user's avatar and the way to the font size setting.
@Route(path = "/user/personal_center")
public class PersonalCenterActivity extends BaseSlideBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCommonTitleBar, which looks up common_title and
        // common_left in it.
        setContentView(R.layout.activity_personal_center);
        initCommonTitleBar(getString(R.string.personal_center), v -> finish());
        // The avatar gets a light grey ring 4 pixels wide.
        RouteServiceManager.provide(LoginService.class, "/user_service/login_util")
                .loadAvatar(this, findViewById(R.id.avatar), Color.LTGRAY, 4);
        findViewById(R.id.font_size).setOnClickListener(v -> ARouter.getInstance().build("/user/font_size").navigation(this));
    }
}
