/*
 * A tap hands the detail screen a copy of the loaded posts, the tapped position, the next page to
 * load, and the classId, or "0" when there is none. The detail screen carries on paging from that
 * page, so its rows follow on from this list's.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import cn.com.elrotor.mobile.xhnmedia.witness.WitnessListFragment;

// The witness tab: the posts of "classId"; a tap opens their detail from the one tapped.
public class WitnessHomeFragment extends WitnessListFragment {
    @Override
    protected void onPostClick(View view, int position) {
        ARouter.getInstance().build("/video/witness/detail")
                .withSerializable("videoList", new ArrayList<>(posts))
                .withString("index", String.valueOf(position))
                .withString("page", String.valueOf(page))
                .withString("classId", getArguments().getString("classId", "0"))
                .navigation(getContext());
    }
}
