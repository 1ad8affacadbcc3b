/*
 * Copies a NewsItem's fields once, in the constructor, into the model of a video row. The two
 * counts stay private ints and are read only as strings for binding.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.video;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;

// A video item: its texts and counts, and the cover and video its player shows.
public class VideoViewModel extends BaseViewModel {
    public String title;
    public long publish_time;
    public String channel_name;
    public String imageUrl;
    public String videoUrl;
    private final int zanCount;
    private final int commentCount;

    public VideoViewModel(NewsItem item) {
        title = item.title;
        publish_time = item.publishTime;
        channel_name = item.channelName;
        imageUrl = item.imageUrl;
        videoUrl = item.videoUrl;
        zanCount = item.zanCount;
        commentCount = item.commentCount;
    }

    /**
     * Decimal text of a value fixed at construction; for example, 12 gives "12".
     */
    public String getZanCount() {
        return String.valueOf(zanCount);
    }

    public String getCommentCount() {
        return String.valueOf(commentCount);
    }
}
