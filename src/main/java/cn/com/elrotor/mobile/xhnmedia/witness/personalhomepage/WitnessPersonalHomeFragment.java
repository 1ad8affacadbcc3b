/*
 * Listens on RxBus from onCreate to onDestroy. An event overwrites the "uid" argument, which
 * loadMore sends as a query parameter. reload then clears the list and fetches the first page for
 * the new author.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage;

import android.os.Bundle;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal;
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessListFragment;

// The works of author "uid" under "title"; JumpWitnessPersonal switches the author.
public class WitnessPersonalHomeFragment extends WitnessListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onJumpWitnessPersonal(JumpWitnessPersonal event) {
        getArguments().putString("uid", event.uId);
        reload();
    }
}
