/*
 * Shows and hides overlay views for the loading, empty, load-failed and not-logged-in states on a
 * root view, using TipsUtils to attach or detach each overlay by TipsType. Two flags coordinate
 * the states. isLoading blocks a second showLoading until hideLoading clears it. isShowNoLogin
 * suppresses the error page and the no-argument empty page while the login prompt is up. Clicks on
 * the empty or error overlays go to the listeners, and a refresh shows the loading overlay first.
 * The padding and margin setters only store values, so they affect overlays shown afterwards.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.tips.skelton.SkeltonView;
import cn.com.elrotor.mobile.base.util.Tools;

import com.airbnb.lottie.LottieAnimationView;

public class DefaultTipsHelper implements TipsHelper {
    protected final Context context;
    protected final View rootView;
    protected RefreshListener refreshListener;
    protected NoDataListener noDataListener;
    protected ToLoginListener toLoginListener;
    private int noNetWorkMarginTop = 0;
    private int paddingBottom =0;
    /**
     * When true, the loading overlay shows a skeleton instead of the animation; this is only read
     * on the app_type "0" path.
     */
    private boolean isForNewsList = false;
    /**
     * Set by showLoading and cleared by hideLoading, which the show-empty and show-error methods
     * call first.
     */
    private boolean isLoading = false;
    /**
     * Set by showNoLogin and cleared by hideNoLogin, which showLoading also calls.
     */
    private boolean isShowNoLogin = false;

    /**
     * The shorter constructors pass null for the missing listeners. Each click handler checks for
     * null, so a missing listener makes its click do nothing.
     */
    public DefaultTipsHelper(Context context, View root, RefreshListener refreshListener) {
        this( context,  root,  refreshListener,null,null);
    }

    public DefaultTipsHelper(Context context, View root, RefreshListener refreshListener, NoDataListener noDataListener) {
        this( context,  root,  refreshListener,noDataListener,null);
    }

    public DefaultTipsHelper(Context context, View root, RefreshListener refreshListener, NoDataListener noDataListener, ToLoginListener toLoginListener) {
        this.context = context;
        this.rootView = root;
        this.refreshListener = refreshListener;
        this.noDataListener = noDataListener;
        this.toLoginListener = toLoginListener;
    }

    /**
     * Skipped while the login prompt is shown; the int overloads have no such guard.
     */
    @Override
    public void showEmpty() {
        if(!isShowNoLogin){
            showEmpty(0);
        }
    }

    @Override
    public void showEmpty(int resId) {
        showEmpty(resId, false, null);
    }

    /**
     * With a button, the icon wraps its content and the button takes the click. Without one, the
     * icon fills the height and becomes the click target. In both cases a no-data listener takes
     * priority over the refresh listener.
     */
    @Override
    public void showEmpty(int resId, boolean isShowBtn, String btnText) {
        hideLoading();

        View view = TipsUtils.showTips(rootView, TipsType.EMPTY);
        ImageView icon = view.findViewById(R.id.icon);
        Button button = view.findViewById(R.id.button);
        addBottomPadding(icon);
        if (resId > 0) {
            icon.setImageResource(resId);
        }
        if (isShowBtn) {
            icon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            button.setVisibility(View.VISIBLE);
            button.setText(btnText);
            button.setOnClickListener(v -> {
                if (noDataListener != null) {
                    noDataListener.noDataOnClick();
                } else if (refreshListener != null) {
                    showLoading(true);
                    refreshListener.callRefresh();
                }
            });
        } else {
            icon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            button.setVisibility(View.GONE);
            icon.setOnClickListener(v -> {
                if (noDataListener != null) {
                    noDataListener.noDataOnClick();
                } else if (refreshListener != null) {
                    showLoading(true);
                    refreshListener.callRefresh();
                }
            });
        }
    }

    /**
     * Hides the loading and empty overlays but leaves an error overlay already shown; later
     * showError calls return early because of the flag.
     */
    @Override
    public void showNoLogin() {
        isShowNoLogin = true;
        hideLoading();
        hideEmpty();
        View view = TipsUtils.showTips(rootView, TipsType.NO_LOGIN);
        addBottomPadding(view.findViewById(R.id.icon));
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=toLoginListener)
                    toLoginListener.toLogin();
            }
        });
    }

    @Override
    public void hideNoLogin() {
        isShowNoLogin = false;
        TipsUtils.hideTips(rootView, TipsType.NO_LOGIN);
    }

    @Override
    public void showError(boolean isShowNetError) {
        showError(isShowNetError, null, 0);
    }

    @Override
    public void showError(boolean isShowNetError, String errorMsg) {
        showError(isShowNetError, errorMsg, 0);
    }

    @Override
    public void showError(int resId) {
        showError(true, null, resId);
    }

    /**
     * When isShowNetError is false, only the loading overlay is hidden. Otherwise the failed
     * overlay appears with a tap-to-retry icon, a replacement icon when resId is above 0, and a
     * long toast for a non-empty message. When offline, it also shows a marker noNetWorkMarginTop
     * pixels down that opens NoNetworkActivity when tapped.
     */
    @Override
    public void showError(boolean isShowNetError, String errorMsg, int resId) {
        if(isShowNoLogin){//显示登录页面时不显示错误页
            return;
        }
        hideLoading();
        if (isShowNetError) {
            View view = TipsUtils.showTips(rootView, TipsType.LOADING_FAILED);
            addBottomPadding(view.findViewById(R.id.icon));
            view.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        showLoading(true);
                        refreshListener.callRefresh();
                    }
                }
            });
            if (resId > 0) {
                ImageView icon = view.findViewById(R.id.icon);
                icon.setImageResource(resId);
            }
            if (!TextUtils.isEmpty(errorMsg))
                Toast.makeText(BaseApplication.INSTANCE, errorMsg, Toast.LENGTH_LONG).show();
            View topNoNetworkLeft = view.findViewById(R.id.iv_top_no_network);
            // Connectivity is checked only at show time; the marker's visibility is not updated
            // afterwards.
            if (Tools.isNetworkConnected(context)) {
                topNoNetworkLeft.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topNoNetworkLeft.getLayoutParams();
                layoutParams.setMargins(0, noNetWorkMarginTop, 0, 0);
                topNoNetworkLeft.setVisibility(View.VISIBLE);
                topNoNetworkLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, NoNetworkActivity.class));
                    }
                });
            }
        }
    }

    @Override
    public void hideEmpty() {
        TipsUtils.hideTips(rootView, TipsType.EMPTY);
    }

    @Override
    public void hideError() {
        TipsUtils.hideTips(rootView, TipsType.LOADING_FAILED);
    }

    /**
     * The other overlays are cleared and isLoading is set even when needShow is false, so
     * showLoading(false) hides the empty, error and login pages without drawing anything.
     */
    @Override
    public void showLoading(boolean needShow) {
        if(!isLoading) {
            isLoading = true;
            hideEmpty();
            hideError();
            hideNoLogin();
            if (needShow) {

                // The app_type string resource picks the overlay. "0" uses the Lottie or skeleton
                // layout, and any other value uses the frame-animation layout. hideLoading makes
                // the same choice so it removes the matching type.
                if (context.getResources().getString(R.string.app_type).equals("0")) {
                    View view = TipsUtils.showTips(rootView, TipsType.LOADING);

                    addBottomPadding(view.findViewById(R.id.xhn_loading));
                    if (!isForNewsList) {
                        ((LottieAnimationView)view.findViewById(R.id.xhn_loading)).playAnimation();
                        view.findViewById(R.id.xhn_loading).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.xhn_skeleton).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.xhn_loading).setVisibility(View.GONE);
                        view.findViewById(R.id.xhn_skeleton).setVisibility(View.VISIBLE);
                        SkeltonView skeltonView = new SkeltonView(rootView.getContext());
                        ((LinearLayout) view.findViewById(R.id.xhn_skeleton)).addView(skeltonView);
                    }
                } else {

                    View view = TipsUtils.showTips(rootView, TipsType.DEFULT_LOADING);
                    addBottomPadding(view.findViewById(R.id.loading_view));
                    ((AnimationDrawable) ((ImageView) view.findViewById(R.id.loading_view)).getDrawable()).start();
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        if (context.getResources().getString(R.string.app_type).equals("0")) {
            TipsUtils.hideTips(rootView, TipsType.LOADING);
        } else {
            TipsUtils.hideTips(rootView, TipsType.DEFULT_LOADING);
        }
        // Reset even when no loading overlay was shown, so the next showLoading always proceeds.
        isLoading = false;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setForNewsList(boolean forNewsList) {isForNewsList = forNewsList;}

    @Override
    public void setNoNetWorkMarginTop(int margin) {
        this.noNetWorkMarginTop = margin;
    }

    /**
     * Does nothing while paddingBottom is 0. Otherwise it sets horizontal padding from R.dimen.x80
     * and top padding to 0, replacing the old padding; for example, setPaddingBottom(120) gives
     * (x80, 0, x80, 120).
     */
    private void addBottomPadding(View view) {
        if (view != null && paddingBottom != 0) {
            int paddingX = view.getResources().getDimensionPixelOffset(R.dimen.x80);
            view.setPadding(paddingX, 0, paddingX, paddingBottom);
        }
    }

    @Override
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Called after the loading overlay appears, when a retry is tapped on the empty or error page.
     */
    public interface RefreshListener {
        void callRefresh();
    }

    public interface NoDataListener {
        void noDataOnClick();
    }

    public interface ToLoginListener {
        void toLogin();
    }

}
