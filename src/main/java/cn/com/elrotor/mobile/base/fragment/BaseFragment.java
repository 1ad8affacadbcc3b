/*
 * Keeps the attach context for subclasses (null before onAttach) and lets them register with
 * RxBus. The bus holds the fragment until unBindRxBus is called.
 */
package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.rxbus.RxBus;

// Base fragment: the context it is attached to, and RxBus binding of its @Subscribe methods.
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        RxBus.getDefault().unregister(this);
    }
}
