/*
 * Holds one item view model and is posted on RxBus to @Subscribe methods that take this event
 * type.
 */
package cn.com.elrotor.mobile.base.customview;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

// RxBus event: remove this item from the list showing it.
public class RemoveRecyclerviewItemEvent {
    public BaseViewModel baseViewModel;

    public RemoveRecyclerviewItemEvent(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }
}
