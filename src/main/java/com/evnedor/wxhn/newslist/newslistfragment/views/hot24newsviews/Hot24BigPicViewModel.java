/*
 * A Hot24 item whose shown data sits in a nested BigPictureViewModel. It takes the adapter's
 * switches through Hot24ViewModel.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;
import com.evnedor.wxhn.newslist.newslistfragment.views.bigpicture.BigPictureViewModel;

// A Hot24 item with a big picture (item_hot24_bigpic_news).
public class Hot24BigPicViewModel extends Hot24ViewModel {
    public BigPictureViewModel content;

    public Hot24BigPicViewModel(NewsItem item) {
        // The item's fields are read once, here; later changes to the NewsItem do not reach the
        // view model.
        content = new BigPictureViewModel(item);
    }
}
