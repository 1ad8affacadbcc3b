/*
 * Push-list variant of the news list that groups items under sticky headers by
 * ReWenViewModel.groupTag and turns off pull-up load-more. It loads the next page when the list
 * can scroll no further down instead. init reads binding and adapter, so it needs the view already
 * built.
 */
package com.evnedor.wxhn.newslist.newslistfragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.newslistfragment.adapter.StickyItemDecoration;
import com.evnedor.wxhn.newslist.newslistfragment.views.rewen.ReWenViewModel;

public class PushListFragment extends NewsListFragment {
    @Override
    public void init() {
        binding.refreshLayout.setEnableLoadMore(false);
        binding.recyclerView.addItemDecoration(new StickyItemDecoration(new StickyItemDecoration.OnTagListener() {
            @Override
            public String getTag(int position) {
                // Positions past the data, such as a footer row, reuse the last item's tag.
                if (position >= adapter.getDataCount()) {
                    return ((ReWenViewModel) adapter.getItemData(adapter.getDataCount() - 1)).groupTag;
                }
                return ((ReWenViewModel) adapter.getItemData(position)).groupTag;
            }

            @Override
            public boolean isGroupStart(int position){
                if (position >= adapter.getDataCount()) {
                    return false;
                }
                // A group starts at 0 or where the tag changes, e.g. tags A, A, B start groups at
                // 0 and 2.
                return position == 0 || !TextUtils.equals(((ReWenViewModel) adapter.getItemData(position)).groupTag,
                        ((ReWenViewModel) adapter.getItemData(position-1)).groupTag);
            }
        }));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads whenever any scroll callback finds the list at its bottom, even though
                // load-more is disabled in the refresh layout.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.loadMore();
                }
            }
        });

    }
}
