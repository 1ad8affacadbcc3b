/*
 * Lets the data binding runtime build this module's bindings. getDataBinder checks a layout id
 * against the root's tag and creates the matching Impl, and getLayoutId turns a tag back into its
 * layout. Layouts it does not know give null.
 */
package com.evnedor.wxhn.newslist;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.databinding.UiVideoPlayerBindingImpl;

import com.evnedor.wxhn.newslist.databinding.FragmentMvpNewsListBindingImpl;
import com.evnedor.wxhn.newslist.databinding.ItemHot24BigpicNewsBindingImpl;
import com.evnedor.wxhn.newslist.databinding.ItemHot24NormalNewsBindingImpl;
import com.evnedor.wxhn.newslist.databinding.ListItemVideoBindingImpl;
import com.evnedor.wxhn.newslist.databinding.NewsListItemCommonBottomViewBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Written by hand for what the data binding compiler generates: maps each data-binding layout,
 * by the tag of its root, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each key is the tag a data binding layout's root carries, the layout name with a "_0"
     * suffix; each value is that layout's resource id.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/fragment_mvp_news_list_0", R.layout.fragment_mvp_news_list);
        LAYOUT_IDS.put("layout/item_hot24_bigpic_news_0", R.layout.item_hot24_bigpic_news);
        LAYOUT_IDS.put("layout/item_hot24_normal_news_0", R.layout.item_hot24_normal_news);
        LAYOUT_IDS.put("layout/list_item_video_0", R.layout.list_item_video);
        LAYOUT_IDS.put("layout/news_list_item_common_bottom_view_0", R.layout.news_list_item_common_bottom_view);
        LAYOUT_IDS.put("layout/ui_video_player_0", R.layout.ui_video_player);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout not in the table gives null rather than an error.
        if (!LAYOUT_IDS.containsValue(layoutId)) {
            return null;
        }
        // The root's tag must map back to the same layout. Example: a root tagged
        // "layout/list_item_video_0" passes only for R.layout.list_item_video, and any other or
        // missing tag throws.
        if (!Objects.equals(LAYOUT_IDS.get(view.getTag()), layoutId)) {
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + view.getTag());
        }
        if (layoutId == R.layout.fragment_mvp_news_list) {
            return new FragmentMvpNewsListBindingImpl(component, view);
        } else if (layoutId == R.layout.item_hot24_bigpic_news) {
            return new ItemHot24BigpicNewsBindingImpl(component, view);
        } else if (layoutId == R.layout.item_hot24_normal_news) {
            return new ItemHot24NormalNewsBindingImpl(component, view);
        } else if (layoutId == R.layout.list_item_video) {
            return new ListItemVideoBindingImpl(component, view);
        } else if (layoutId == R.layout.news_list_item_common_bottom_view) {
            return new NewsListItemCommonBottomViewBindingImpl(component, view);
        }
        // After the checks above, the only id left is ui_video_player, so it needs no test of its
        // own.
        return new UiVideoPlayerBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is handled as several root views, so this form always gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        // An unknown or null tag gives 0, which is not a resource id.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding library's base adapters mapper is consulted as a dependency too.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
