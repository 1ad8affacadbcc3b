/*
 * Adapts the presenter's list of item view models to RecyclerView rows. Each item's exact class
 * picks a view type, and each type maps to a view: a data-binding layout for the two Hot24 kinds,
 * and hand-built views for video, banner and push items. Every view implements ItemView, so
 * binding only needs to call setData. Before binding a Hot24 item, the adapter copies the two
 * switches from the adapter config into it.
 */
package com.evnedor.wxhn.newslist.newslistfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.newslistfragment.views.BindingItemView;
import com.evnedor.wxhn.newslist.newslistfragment.views.ItemView;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerView;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24BigPicViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24NewsNormalViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.hot24newsviews.Hot24ViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenView;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoView;
import com.evnedor.wxhn.newslist.newslistfragment.views.video.VideoViewModel;

// The news list's adapter: an item view type per view model class; the config sets the Hot24 items' switches.
public class NewsListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The position in this list is the view type: 0 is the big-picture Hot24 item, 1 the text
     * Hot24 item, 2 video, 3 banner and 4 push. onCreateViewHolder relies on this order.
     */
    private static final List<Class<?>> TYPES = Arrays.asList(Hot24BigPicViewModel.class, Hot24NewsNormalViewModel.class,
            VideoViewModel.class, BannerViewModel.class, ReWenViewModel.class);
    private ArrayList<BaseViewModel> items;
    private final NewsListParams.AdapterConfig adapterConfig;

    public NewsListRecyclerViewAdapter(ArrayList<BaseViewModel> items, NewsListParams.AdapterConfig adapterConfig) {
        this.items = items;
        this.adapterConfig = adapterConfig;
    }

    /**
     * Replaces the list reference and redraws every row, because there is no diff between the old
     * and new lists.
     */
    public void setItems(ArrayList<BaseViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Same as getItemCount; it gives callers the data size without going through the adapter's
     * API.
     */
    public int getDataCount() {
        return items.size();
    }

    public BaseViewModel getItemData(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the item's exact runtime class with indexOf, so a class missing from TYPES gives
        // -1.
        return TYPES.indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Types 0 and 1 inflate a layout through BindingItemView. Types 2 and 3 build their own
        // views, and every other value, including 4, builds a ReWenView.
        View view = viewType == 0 ? new BindingItemView(context, R.layout.item_hot24_bigpic_news)
                : viewType == 1 ? new BindingItemView(context, R.layout.item_hot24_normal_news)
                : viewType == 2 ? new VideoView(context) : viewType == 3 ? new BannerView(context) : new ReWenView(context);
        // The row fills the list's width (-1, MATCH_PARENT) and takes the height of its content
        // (-2, WRAP_CONTENT).
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // The empty anonymous subclass exists only because RecyclerView.ViewHolder is abstract;
        // the row's state lives in the ItemView itself.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewModel item = items.get(position);
        // The switches are written into the view model before setData, so the binding reads the
        // current config values. Other item kinds go straight to setData, and the cast to ItemView
        // holds because every view built above implements it.
        if (item instanceof Hot24ViewModel) {
            ((Hot24ViewModel) item).showBottom = adapterConfig.showBottom;
            ((Hot24ViewModel) item).showElementCommentCount = adapterConfig.showElementCommentCount;
        }
        ((ItemView) holder.itemView).setData(item, position);
    }
}
