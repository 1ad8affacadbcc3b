/*
 * A push item that keeps only its title and its group tag, both copied from the server item.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.rewen;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;

// A push item, in the group of its tag (e.g. its day).
public class ReWenViewModel extends BaseViewModel {
    /**
     * The value a sticky header listener can use as its group label.
     */
    public String groupTag;
    public String title;

    public ReWenViewModel(NewsItem item) {
        groupTag = item.groupTag;
        title = item.title;
    }
}
