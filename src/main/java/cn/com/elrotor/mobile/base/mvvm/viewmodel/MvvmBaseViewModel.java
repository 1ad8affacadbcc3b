/*
 * Holds what a screen observes. dataList starts as a non-null empty list, and viewStatusLiveData
 * starts with no value. errorMessage is a plain field, so changes to it are not observed.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

// Base view model of MvvmActivity: a list of D and a view status.
public class MvvmBaseViewModel<D> extends ViewModel implements LifecycleObserver {
    public String errorMessage;
    public final ListLiveData<D> dataList = new ListLiveData<>();
    public final MutableLiveData<ViewStatus> viewStatusLiveData = new MutableLiveData<>();

    // Starts with an empty list; getValue() is declared as ArrayList so it stays a list when D is left raw.
    public static class ListLiveData<D> extends MutableLiveData<ArrayList<D>> {
        public ListLiveData() {
            // With this starting value, observers see an empty list at once instead of null.
            super(new ArrayList<>());
        }

        @Override
        public ArrayList<D> getValue() {
            return super.getValue();
        }
    }
}
