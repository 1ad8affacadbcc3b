/*
 * A Hot24 item whose shown data sits in a nested NewsNormalViewModel. It takes the adapter's
 * switches through Hot24ViewModel.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;

// A Hot24 text item (item_hot24_normal_news).
public class Hot24NewsNormalViewModel extends Hot24ViewModel {
    public NewsNormalViewModel content;

    public Hot24NewsNormalViewModel(NewsItem item) {
        // Built from the server item once; the switches start false until the adapter sets them
        // when binding.
        content = new NewsNormalViewModel(item);
    }
}
