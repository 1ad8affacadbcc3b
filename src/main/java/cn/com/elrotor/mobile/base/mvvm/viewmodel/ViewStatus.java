/*
 * Refresh failures and load-more failures are reported as separate states.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel;

// States a view model reports to its screen.
public enum ViewStatus {
    LOADING, EMPTY, SHOW_CONTENT, NO_MORE_DATA, REFRESH_ERROR, LOAD_MORE_FAILED
}
