/*
 * Lets the user pick a text size index, previews it, saves it and announces it to the rest of the
 * app. onCreate reads the stored index into both textSizeIndex and savedTextSizeIndex before
 * initViews runs, because the seek bar position and the first preview come from them. Releasing
 * the seek bar or tapping one of the four size labels sets textSizeIndex, resizes the preview
 * title and content through changeTextSize, and writes the index to SharedPreferencesTools at
 * once. A WordSizeEvent goes out on RxBus only from finish, and only when the index differs from
 * the one read at start.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.TextSizeDialog;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Screen for picking a text size index from 0 to 3 with a live preview. The seek bar callback
 * and the size labels save the index, and a change is broadcast when the screen closes.
 */
@Route(path = "/user/font_size")
public class SettingFontSizeActivity extends BaseSlideBackActivity implements View.OnClickListener, TextSizeDialog.TextSizeListener {

    private TextView titleText, contentText;
    private IndicatorSeekBar seekBar;
    private TextView minSizeView, normalSizeView, maxSizeView, supMaxSizeView;

    /**
     * Current choice, shared by the seek bar callback, onClick and finish.
     */
    private int textSizeIndex = 0;
    // Size index when the screen was opened; a change is broadcast on finish
    private int savedTextSizeIndex = 0;
    private TextSizeListener listener;

    public interface TextSizeListener{
        void changeTextSize(int index);
    }

    private void initViews() {
        minSizeView = findViewById(R.id.min_size);
        minSizeView.setOnClickListener(this);
        normalSizeView = findViewById(R.id.normal_size);
        normalSizeView.setOnClickListener(this);
        maxSizeView = findViewById(R.id.max_size);
        maxSizeView.setOnClickListener(this);
        supMaxSizeView = findViewById(R.id.supmax_size);
        supMaxSizeView.setOnClickListener(this);

        initCommonTitleBar(getResources().getString(R.string.text_size_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.common_left) {
                    finish();
                }
            }
        });

        seekBar = findViewById(R.id.indicator_seekbar);
        // Puts the slider at the stored index, which onCreate has already loaded by the time
        // initViews runs.
        seekBar.setProgress(textSizeIndex);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Runs only when the thumb is released, so dragging does not resize the preview.
                // The progress value is used as the index, and a value outside 0 to 3 falls to the
                // default branches below.
                textSizeIndex = seekBar.getProgress();
                changeTextSize(textSizeIndex);
                SharedPreferencesTools.setTextSize(mContext, textSizeIndex);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {

            }
        });

        titleText = findViewById(R.id.title_tv);

        contentText = findViewById(R.id.content_tv);

        // Must come after the two findViewById calls above, because changeTextSize writes to
        // titleText and contentText.
        changeTextSize(savedTextSizeIndex);
    }

    /**
     * Maps 0 to 3 onto an event carrying the same value, and any other index onto 1. For example,
     * an index of 5 posts WordSizeEvent(1).
     */
    private void postWordSizeEvent(int textSizeIndex) {
        switch (textSizeIndex) {
            case 0:
                RxBus.getDefault().post(new WordSizeEvent(0));
                break;
            case 1:
                RxBus.getDefault().post(new WordSizeEvent(1));
                break;
            case 2:
                RxBus.getDefault().post(new WordSizeEvent(2));
                break;
            case 3:
                RxBus.getDefault().post(new WordSizeEvent(3));
                break;
            default:
                RxBus.getDefault().post(new WordSizeEvent(1));
                break;
        }
    }

    @Override
    public void changeTextSize(int index) {
        switch (index) {
            case 0:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
            case 1:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x16));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x15));
                break;
            case 2:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x19));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x18));
                break;
            case 3:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x22));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x21));
                break;
            default:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
        }
    }

    @Override
    public void finish() {
        // The test compares with the opening value, not the last save. Going from 1 to 3 and back
        // to 1 posts nothing, though the preference was written each time.
        super.finish();
        if (savedTextSizeIndex != textSizeIndex) {
            postWordSizeEvent(textSizeIndex);
        }
    }

    @Override
    public void onClick(View view) {
        // Each label sets a fixed index. For any other view id the index is left as is, but the
        // slider check and the save below still run.
        if (view.getId() == R.id.min_size) {
            textSizeIndex = 0;
            changeTextSize(textSizeIndex);
        } else if (view.getId() == R.id.normal_size) {
            textSizeIndex = 1;
            changeTextSize(textSizeIndex);
        } else if (view.getId() == R.id.max_size) {
            textSizeIndex = 2;
            changeTextSize(textSizeIndex);
        } else if (view.getId() == R.id.supmax_size) {
            textSizeIndex = 3;
            changeTextSize(textSizeIndex);
        }
        // Moves the slider to the tapped label's index so the two controls agree.
        if (textSizeIndex != seekBar.getProgress()) {
            seekBar.setProgress(textSizeIndex);
        }
        // Saved on every tap, while the broadcast waits for finish.
        SharedPreferencesTools.setTextSize(mContext, textSizeIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_font_size_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.main_layout));
        // Both fields must be set before initViews, which reads them for the slider and the first
        // preview.
        textSizeIndex = SharedPreferencesTools.getTextSize(mContext);
        savedTextSizeIndex = textSizeIndex;
        initViews();
    }

}
