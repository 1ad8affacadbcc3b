/*
 * Base class for the Hot24 items; the adapter fills its two switches on every bind.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

// What the Hot24 items share: the adapter config's bottom line and comment-count element switches.
public class Hot24ViewModel extends BaseViewModel {
    /**
     * Both stay false until onBindViewHolder copies them from the adapter config.
     */
    public boolean showBottom;
    public boolean showElementCommentCount;
}
