/*
 * Each constant's layout id is also the tag key TipsUtils stores the inflated view under, so every
 * type gets its own overlay on each target.
 */
package cn.com.elrotor.mobile.base.tips;

import cn.com.elrotor.mobile.base.R;

// Kinds of tips overlay, each with its layout.
public enum TipsType {
    EMPTY(R.layout.tips_empty),
    NO_LOGIN(R.layout.tips_no_login),
    LOADING_FAILED(R.layout.tips_loading_failed),
    LOADING(R.layout.tips_loading),
    DEFULT_LOADING(R.layout.tips_default_loading);

    public final int layoutId;

    TipsType(int layoutId) {
        this.layoutId = layoutId;
    }
}
