/*
 * The contract the adapter calls on every row view to show the view model at its adapter position.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

// A list item's view: shows the view model at its adapter position.
public interface ItemView {
    void setData(BaseViewModel viewModel, int position);
}
