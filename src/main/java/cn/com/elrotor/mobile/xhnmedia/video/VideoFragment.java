/*
 * Fills in its own arguments on attach: a NewsListParams with this title and classId, stored as
 * JSON under the key the news list reads.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.content.Context;
import android.os.Bundle;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;

import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

// The media screen's video tab: the news list of the video channel.
public class VideoFragment extends NewsListFragment {
    @Override
    public void onAttach(Context context) {
        NewsListParams params = new NewsListParams();
        params.title = "看视频";
        params.classId = "video";
        Bundle args = new Bundle();
        args.putString("NewsListFragmentParams", GsonUtils.toJson(params));
        // Set before super.onAttach, replacing any earlier arguments, so the parent sees these
        // from its attach onward.
        setArguments(args);
        super.onAttach(context);
    }
}
