/*
 * Declares the one call other modules make on the sign-in service: putting an avatar into an
 * ImageView with a border of the given colour and width.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;

// The sign-in part's service, found through ARouter at /user_service/login_util.
public interface LoginService extends IProvider {
    void loadAvatar(Context context, ImageView view, int borderColor, int borderWidth);
}
