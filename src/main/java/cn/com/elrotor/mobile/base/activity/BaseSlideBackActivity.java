/*
 * Gives screens a shared setup: a context field, an optional tips helper over a container, a title
 * bar found by fixed view ids, RxBus registration, and a swipe that closes the screen. The swipe
 * is read from the same touch events after they have been dispatched normally, so child views
 * still receive every touch.
 */
package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;

// Base screen: tips, common title bar, RxBus binding and a left-edge swipe that closes it.
public class BaseSlideBackActivity extends AppCompatActivity {
    protected Context mContext;
    protected TipsHelper tips;
    private boolean swipeBackEnable = true;
    /**
     * -1 means the current gesture did not start near the left edge.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached from the super call can already use it.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    public void initTips(View tipsContainer, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener) {
        tips = new DefaultTipsHelper(this, tipsContainer, refreshListener, noDataListener);
    }

    /**
     * Needs a content view that holds common_title as a TextView and common_left, so call it after
     * setContentView.
     */
    public void initCommonTitleBar(String title, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.common_title)).setText(title);
        findViewById(R.id.common_left).setOnClickListener(listener);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and their result is returned unchanged, so the swipe never
        // consumes a touch.
        boolean handled = super.dispatchTouchEvent(ev);
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only a touch starting within 20dp of the left edge can swipe back.
                swipeStartX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                // The finger must move right by more than a third of the window width. For
                // example, on a 1080 px window, a down at x=10 and an up at x=400 is a 390 px
                // move, which is over 360, so the screen finishes.
                if (ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                    finish();
                }
                // Reset after every tracked up, so the next gesture starts fresh.
                swipeStartX = -1;
            }
        }
        return handled;
    }

    /**
     * Pair it with unBindRxBus; the bus keeps the activity until it is unregistered.
     */
    public void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        RxBus.getDefault().unregister(this);
    }
}
