/*
 * Implements the login service under the route path the personal page asks for. init does nothing,
 * and the avatar is drawn in code as a filled oval.
 */
package cn.com.elrotor.loginutil.service;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.com.elrotor.mobile.common.router.loginutil.LoginService;

// STAND-IN for the sign-in part, not rebuilt: nobody is signed in, so the avatar is the default grey disc.
@Route(path = "/user_service/login_util")
public class LoginServiceImpl implements LoginService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void loadAvatar(Context context, ImageView view, int borderColor, int borderWidth) {
        GradientDrawable avatar = new GradientDrawable();
        avatar.setShape(GradientDrawable.OVAL);
        // The fill color is fixed; only the ring follows the caller's border color and width, in
        // pixels.
        avatar.setColor(0xFFBDBDBD);
        avatar.setStroke(borderWidth, borderColor);
        view.setImageDrawable(avatar);
    }
}
