/*
 * Holds a news item's picture URL, title and bottom-row data for a big-picture layout. All of it
 * is copied from the server item when the object is built.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.bigpicture;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;

// A news item shown with a big picture.
public class BigPictureViewModel extends BaseViewModel {
    public String imageUrl;
    public SpannableStringBuilder title;
    public CommonBottomViewModel commonBottom;

    public BigPictureViewModel(NewsItem item) {
        imageUrl = item.imageUrl;
        title = new SpannableStringBuilder(item.title);
        // The bottom row gets its own view model with the source, the comment count and the
        // publish time, for the included bottom binding.
        commonBottom = new CommonBottomViewModel(item.source, item.commentCount, item.publishTime);
    }
}
