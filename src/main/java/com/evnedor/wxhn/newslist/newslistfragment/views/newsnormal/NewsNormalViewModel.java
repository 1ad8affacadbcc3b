/*
 * Holds a news item's topic name, title and bottom-row data for a text layout. All of it is copied
 * from the server item when the object is built.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;

// A news item shown as text, under its topic name if it has one.
public class NewsNormalViewModel extends BaseViewModel {
    public String topicName;
    public SpannableStringBuilder title;
    public CommonBottomViewModel commonBottom;

    public NewsNormalViewModel(NewsItem item) {
        // Copied as is; it may be null when the server sends no topic.
        topicName = item.topicName;
        title = new SpannableStringBuilder(item.title);
        // The same bottom-row data as the big-picture item: the source, the comment count and the
        // publish time.
        commonBottom = new CommonBottomViewModel(item.source, item.commentCount, item.publishTime);
    }
}
