/*
 * A single boolean query that the list's owner answers.
 */
package cn.com.elrotor.mobile.common.views.fab;

// Asked by a floating button that hides itself while the list loads more.
public interface IAutoHideCallback {
    boolean isLoadingMore();
}
