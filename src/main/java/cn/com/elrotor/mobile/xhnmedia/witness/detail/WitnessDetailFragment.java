/*
 * Starts from the posts, next page and end flag that WitnessHomeFragment hands over, and stretches
 * each row to the list's height. Because posts is already filled, no request runs until the last
 * row is bound.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessListFragment;

// Posts one a screen: "videoList" from "index", then more from "page" unless isSingle; the author asks for the works.
public class WitnessDetailFragment extends WitnessListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreenItems = true;
        posts.addAll((ArrayList<Witness>) getArguments().getSerializable("videoList"));
        // "page" holds the next page to load; a non-numeric value makes parseInt throw.
        page = Integer.parseInt(getArguments().getString("page"));
        noMore = getArguments().getBoolean("isSingle");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, once the adapter is set, so the list opens on the tapped post.
        list.scrollToPosition(Integer.parseInt(getArguments().getString("index")));
    }

    @Override
    protected void onPostClick(View view, int position) {
        if (view.getId() == R.id.witness_author) {
            RxBus.getDefault().post(new JumpWitnessPersonal(posts.get(position).uId));
        }
    }
}
