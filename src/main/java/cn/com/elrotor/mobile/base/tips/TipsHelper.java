/*
 * Contract for a helper that shows loading, empty, error and login-prompt overlays. Its setters
 * for mode, margin and padding shape later show calls.
 */
package cn.com.elrotor.mobile.base.tips;

public interface TipsHelper {


    void showEmpty();

    void showEmpty(int resId);

    void showEmpty(int resId, boolean isShowBtn, String btnText);

    void showError(boolean isShowNetError);

    void showError(boolean isShowNetError, String errorMsg);

    void showError(int resId);

    void showError(boolean isShowNetError, String errorMsg, int resId);

    void hideEmpty();

    void hideError();

    /**
     * In DefaultTipsHelper, needShow false marks loading as started without drawing the overlay.
     */
    void showLoading(boolean needShow);

    void hideLoading();

    void hideNoLogin();

    void showNoLogin();
    boolean isLoading();

    void setForNewsList(boolean forNewsList);

    void setNoNetWorkMarginTop(int margin);

    void setPaddingBottom(int paddingBottom);

}
