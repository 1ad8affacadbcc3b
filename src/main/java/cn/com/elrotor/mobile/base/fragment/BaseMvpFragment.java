/*
 * onCreateView creates the presenter, then builds the view, then calls init. The presenter
 * receives the fragment once the activity is created and null when the view is destroyed.
 * Subclasses pick data binding over a layout id by overriding isUserDataBinding.
 */
package cn.com.elrotor.mobile.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Base of the fragments with a presenter: builds the view (data binding or a layout id), runs init(), and gives the presenter its view.
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class BaseMvpFragment<P extends BaseMvpFragment.Presenter> extends BaseFragment {
    protected P presenter;

    public interface Presenter<V> {
        void attachView(V view);
    }

    protected abstract int setContentView();

    public abstract void init();

    public abstract P createPresenter();

    public boolean isUserDataBinding() {
        return false;
    }

    public View getDataBindingView(ViewGroup viewGroup) {
        return null;
    }

    // Returning true makes BackHandlerHelper treat the back press as handled.
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        // init runs before onCreateView returns, so getView() is still null inside it.
        View view = isUserDataBinding() ? getDataBindingView(container) : inflater.inflate(setContentView(), container, false);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so the presenter drops the fragment before its view is torn down.
        presenter.attachView(null);
        super.onDestroyView();
    }
}
