/*
 * Shows a push item as a padded block of text that holds only its title.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.rewen;

import android.content.Context;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.views.ItemView;

// A push item's view: its title.
public class ReWenView extends TextView implements ItemView {
    public ReWenView(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The minimum height is six times the padding, 96 dp, so short titles still give a
        // full-height row.
        setMinHeight(padding * 6);
        setTextSize(16);
        setTextColor(0xFF222222);
    }

    @Override
    public void setData(BaseViewModel viewModel, int position) {
        // The cast holds because the adapter creates this view for ReWenViewModel items.
        setText(((ReWenViewModel) viewModel).title);
    }
}
