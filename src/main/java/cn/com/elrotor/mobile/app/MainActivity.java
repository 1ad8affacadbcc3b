/*
 * Once the activity is created, the welcome load and the app config load run together, and the
 * tabs are built after they finish or after either fails. All three tab fragments are added to one
 * container up front. Switching tabs only shows one fragment and hides the rest, so each keeps its
 * state. A back press is first offered to the visible fragments and reaches the activity only if
 * none takes it.
 */
package cn.com.elrotor.mobile.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.fragment.fragmentbackhandler.BackHandlerHelper;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;
import com.evnedor.wxhn.newslist.newslistfragment.PushListFragment;

import io.reactivex.Observable;

/** The launcher: loads the start-up and app config, then shows the home list, the push list and the media tab. */
public class MainActivity extends AppCompatActivity {
    /**
     * Button i belongs to tabs[i], so TAB_IDS and tabs must keep the same length and order.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_push, R.id.tab_media};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_personal).setOnClickListener(v -> ARouter.getInstance().build("/user/personal_center").navigation(this));
        // zip pairs one value from each load and ignores both. showTabs runs on a paired result
        // and also on an error, so a failed load still shows the tabs.
        Observable.zip(WelcomeInstance.load(), AppConfigInstance.load(), (welcome, appConfig) -> true)
                .subscribe(loaded -> showTabs(), error -> showTabs());
    }

    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) super.onBackPressed();
    }

    private void showTabs() {
        tabs[0] = newsList(new NewsListFragment(), getString(R.string.tab_home), "home");
        tabs[1] = newsList(new PushListFragment(), getString(R.string.tab_push), "push");
        // The media tab comes from another module by route path; the cast needs that route to
        // resolve to a Fragment.
        tabs[2] = (Fragment) ARouter.getInstance().build("/xhnmedia//mediafragment").navigation(this);
        for (int i = 0; i < tabs.length; i++) {
            // The listener lambda needs an effectively final copy of the loop index.
            int index = i;
            // commitNow adds each fragment at once, so showTab(0) below can show and hide them
            // right away.
            getSupportFragmentManager().beginTransaction().add(R.id.tab_content, tabs[i]).commitNow();
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The selected state marks only the active tab's button.
            findViewById(TAB_IDS[i]).setSelected(i == index);
            // show and hide return the same transaction, so the reassignment simply chains the
            // calls.
            transaction = i == index ? transaction.show(tabs[i]) : transaction.hide(tabs[i]);
        }
        transaction.commitNow();
    }

    /**
     * The fragment reads its params back as JSON under the key NewsListFragmentParams. Title and
     * classId come from the caller, and the AI refresh button is always on.
     */
    private static Fragment newsList(NewsListFragment fragment, String title, String classId) {
        NewsListParams params = new NewsListParams();
        params.title = title;
        params.classId = classId;
        params.showAiRefreshButton = true;
        Bundle args = new Bundle();
        args.putString("NewsListFragmentParams", GsonUtils.toJson(params));
        fragment.setArguments(args);
        return fragment;
    }
}
