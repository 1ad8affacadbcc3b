/*
 * Exposes the parent's protected load-more flag. Only the two-argument constructor used when
 * inflating from XML is declared.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The lists' refresh layout: a SmartRefreshLayout that also tells whether load more is on. */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }
}
