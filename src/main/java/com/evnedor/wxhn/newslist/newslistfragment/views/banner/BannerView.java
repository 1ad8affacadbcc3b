/*
 * Builds a banner row in code: a fixed-height picture with the title laid over its bottom edge.
 * Binding links the view model's onChange callback to this view, shows the current slide and
 * starts the view model's timer. Each tick of that timer then redraws this view with the next
 * slide.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewModel;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;

import com.evnedor.wxhn.newslist.newslistfragment.presenter.NewsListPresenter.NewsItem;
import com.evnedor.wxhn.newslist.newslistfragment.views.ItemView;

// A banner item's view: the current slide's picture under its title; starts the banner when shown.
public class BannerView extends FrameLayout implements ItemView {
    private final ImageView image;
    private final TextView title;

    public BannerView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFDDDDDD);
        // The picture is 180 dp high, so the row has that height no matter what the image's size
        // is.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * dp)));
        title = new TextView(context);
        int padding = (int) (10 * dp);
        title.setPadding(padding, padding, padding, padding);
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0x99000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setData(BaseViewModel viewModel, int position) {
        BannerViewModel banner = (BannerViewModel) viewModel;
        // Replaces any earlier callback, so only the view bound most recently follows the slide
        // changes.
        banner.onChange = () -> show(banner);
        show(banner);
        // start also cancels a pending tick, so binding the row again restarts the 3 second wait
        // instead of adding a second timer.
        banner.start();
    }

    private void show(BannerViewModel banner) {
        // slides must hold at least one item, and index must be in range.
        NewsItem slide = banner.slides.get(banner.index);
        title.setText(slide.title);
        CommonBindingAdapters.loadImage(image, slide.imageUrl);
    }
}
